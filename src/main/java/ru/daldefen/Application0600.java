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

import unnamed.AppComponent;
import unnamed.AppContainer;
import unnamed.CallableReceiver;
import unnamed.ContainerObserver;
import unnamed.ContextDefaults;
import unnamed.DataStoreDelegate;
import unnamed.DelegatedProperty;
import unnamed.IndexedLambda;
import unnamed.JobFactory;
import unnamed.LayoutModifierApplier;
import unnamed.ListPicker;
import unnamed.MarkerValue;
import unnamed.ObserverHub;
import unnamed.ObserverRegistry;
import unnamed.PropertyRefImpl;
import unnamed.StartupCoroutine;
import unnamed.StringResources;
import unnamed.TaskScope;
import unnamed.UiUtils;

public final class Application0600 extends Application implements AppComponent {

    /**
     * Property reference for dataStore, passed as index 0 to userPreferences.getValue.
     */
    public static final DelegatedProperty[] dataStoreProperties = {
            new PropertyRefImpl(CallableReceiver.NONE, Application0600.class, "dataStore",
                    "getDataStore()Landroidx/datastore/core/DataStore;", 0),
    };
    public static final IndexedLambda preferencesSerializer = new IndexedLambda(19);

    public final DataStoreDelegate userPreferences = StringResources.dataStoreDelegate("user_preferences", null, null, 14);

    public final TaskScope scope = ListPicker.scopeOf(LayoutModifierApplier.combine(JobFactory.newJob(), ContextDefaults.BACKGROUND));

    public AppContainer container;
    public static Application0600 instance;

    /**
     * Never returns null: an unassigned container leads to UiUtils.throwUninitialized and, failing
     * that, to throw null.
     */
    public final AppContainer getContainer() {
        AppContainer xe0Var = container;
        if (xe0Var == null) {
            UiUtils.throwUninitialized("container");
            throw null;
        }
        return xe0Var;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Published first so every later step of onCreate already sees it set.
        instance = this;
        MarkerValue dataStore = userPreferences.getValue(this, dataStoreProperties[0]);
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

        LayoutModifierApplier.launch(
                scope,
                null,
                null,
                new StartupCoroutine(this, null, 6),
                3
        );
        ObserverRegistry apiSource = ObserverHub.INSTANCE.observers;
        // Cannot throw here, since container was assigned earlier in this method.
        final AppContainer container = getContainer();
        apiSource.register(new ContainerObserver(container, this));

    }
}
