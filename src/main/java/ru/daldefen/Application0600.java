/*
 * Sets up the app on start: builds the shared AppContainer from the user_preferences data store,
 * makes sure the task_reminders_v1 notification channel exists, launches StartupCoroutine in scope
 * and registers a ContainerObserver with ObserverHub. container must be assigned before that
 * registration, because the registration reads it through getContainer.
 */
package ru.daldefen;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import unnamed.AppComponent;
import unnamed.AppContainer;
import unnamed.ContainerObserver;
import unnamed.StartupCoroutine;

public final class Application0600 extends Application implements AppComponent {

    /**
     * Property reference for dataStore, passed as index 0 to userPreferences.getValue.
     */
    public static final KProperty[] dataStoreProperties = {
            new PropertyReference1Impl(CallableReference.NO_RECEIVER, Application0600.class, "dataStore",
                    "getDataStore()Landroidx/datastore/core/DataStore;", 0),
    };

    public final ReadOnlyProperty<Context, DataStore<Preferences>> userPreferences = PreferenceDataStoreDelegateKt.preferencesDataStore("user_preferences", null, context -> CollectionsKt.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));

    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    public AppContainer container;
    public static Application0600 instance;

    /**
     * Never returns null: an unassigned container leads to UiUtils.throwUninitialized and, failing
     * that, to throw null.
     */
    public final AppContainer getContainer() {
        AppContainer xe0Var = container;
        if (xe0Var == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
        return xe0Var;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Published first so every later step of onCreate already sees it set.
        instance = this;
        DataStore<Preferences> dataStore = userPreferences.getValue(this, dataStoreProperties[0]);
        container = new AppContainer(dataStore, this);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            NotificationChannel channel = notificationManager.getNotificationChannel("task_reminders_v1");
            if (channel == null) {
                int soundRes = R.raw.lumi_important_reminder;
                Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + getResources().getResourceEntryName(soundRes));
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                channel = new NotificationChannel(
                        "task_reminders_v1",
                        "Task reminders",
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                channel.setDescription("Reminders for scheduled tasks");
                channel.setSound(soundUri, audioAttributes);
                notificationManager.createNotificationChannel(channel);
            } else {
                // Канал уже существует: обновляются только имя и описание.
                channel.setName("Task reminders");
                channel.setDescription("Reminders for scheduled tasks");
                notificationManager.createNotificationChannel(channel);
            }
        }

        BuildersKt.launch(
                scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new StartupCoroutine(this, null, 6)
        );
        Lifecycle apiSource = ProcessLifecycleOwner.get().getLifecycle();
        // Cannot throw here, since container was assigned earlier in this method.
        final AppContainer container = getContainer();
        apiSource.addObserver(new ContainerObserver(container, this));

    }
}
