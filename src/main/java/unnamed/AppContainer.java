/*
 * Builds the app's shared objects and hands them out through getters. The network monitor, the
 * preferences repository and the contact settings are made in the constructor. The database,
 * Retrofit, the AI service and every repository are Kotlin Lazy values chained on one another, so
 * the first getter call for a repository also builds the database and/or Retrofit it needs. The
 * OkHttp client behind Retrofit gets an AuthInterceptor over the same preferences repository that
 * the repositories receive. Two pairs of getters are aliases for one object each.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;
import ru.daldefen.Application0600;
import ru.daldefen.R;

/**
 * The app's objects, built once by Application0600. Nothing here touches the network or the
 * database while it is constructed: the database, the API client and the repositories that use
 * them are made on first use. The server's address is the string resource server_url.
 */
public final class AppContainer {
    /** The support address that the sign-in screen's "contact support" writes to. */
    public static final class ContactSettings {
        /**
         * Emits the single address it was built with and then completes.
         */
        public final Flow<String> supportEmail;

        ContactSettings(String email) {
            supportEmail = FlowKt.flowOf(email);
        }
    }

    public final NetworkMonitor networkMonitor;
    public final UserPreferencesRepository userPreferencesRepository;
    public final Lazy<AppDatabase> database;
    public final Lazy<Retrofit> retrofit;
    public final Lazy<TaskRepository> lazyTaskRepository;
    public final Lazy<CategoriesRepository> lazyCategoriesRepository;
    public final Lazy<AiService> lazyAiService;
    public final Lazy<AuthRepository> lazyAuthRepository;
    public final Lazy<UserRepository> lazyUserRepository;
    public final Lazy<Repository> lazyDeviceInfoRepository;
    public final ContactSettings contactSettings;

    public AppContainer(DataStore<Preferences> dataStore, Application0600 application) {
        Context context = application.getApplicationContext();
        networkMonitor = new NetworkMonitor(context);
        userPreferencesRepository = new UserPreferencesRepository(dataStore);
        // The support address is read from resources once, at construction, unlike the server URL,
        // which is read only when Retrofit is first built.
        contactSettings = new ContactSettings(context.getString(R.string.support_email));
        // Forced by the first task or category repository or by AuthRepository's clear lambda; the
        // file name is daldefen.db.
        database = LazyKt.lazy(() -> AppDatabase.Companion.builder(context, "daldefen.db").build());
        retrofit = LazyKt.lazy(() -> {
            // Unknown keys are ignored, so extra fields in server JSON do not fail decoding.
            Json json = JsonKt.Json(Json.Default, builder -> {
                builder.setIgnoreUnknownKeys(true);
                return kotlin.Unit.INSTANCE;
            });
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AuthInterceptor(userPreferencesRepository))
                    .build();
            return new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_url))
                    .client(client)
                    .addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")))
                    .build();
        });
        // Kotlin's lazy is synchronized by default, so concurrent first calls still yield a single
        // repository, database and Retrofit.
        lazyTaskRepository = LazyKt.lazy(() -> new TaskRepository(database.getValue().itemDao(),
                retrofit.getValue().create(ItemsApi.class), userPreferencesRepository, networkMonitor));
        // The categories repository gets its own Mutex, created unlocked (the false argument).
        lazyCategoriesRepository = LazyKt.lazy(() -> new CategoriesRepository(database.getValue().categoryDao(),
                retrofit.getValue().create(CategoriesApi.class), userPreferencesRepository, networkMonitor,
                kotlinx.coroutines.sync.MutexKt.Mutex(false)));
        lazyAiService = LazyKt.lazy(() -> retrofit.getValue().create(AiService.class));
        // The clear lambda calls clearAllTables on the database, and builds the database first if
        // no repository has done so yet; AuthRepository.clearLocalSession runs it after clearing
        // the stored session.
        lazyAuthRepository = LazyKt.lazy(() -> new AuthRepository(retrofit.getValue().create(AuthApi.class),
                userPreferencesRepository, networkMonitor, () -> {
                    database.getValue().clearAllTables();
                    return kotlin.Unit.INSTANCE;
                }));
        // This is a second AuthApi created from the same Retrofit, separate from the one
        // AuthRepository holds.
        lazyUserRepository = LazyKt.lazy(() -> new UserRepository(retrofit.getValue().create(AuthApi.class),
                userPreferencesRepository, networkMonitor));
        lazyDeviceInfoRepository = LazyKt.lazy(() -> new Repository(retrofit.getValue().create(DeviceApi.class), networkMonitor));
    }

    public NetworkMonitor getNetworkMonitor() { return networkMonitor; }
    public UserPreferencesRepository getUserPreferencesRepository() { return userPreferencesRepository; }
    /**
     * Returns the same instance as getUserPreferencesRepository.
     */
    public UserPreferencesRepository getSessionSource() { return userPreferencesRepository; }
    public TaskRepository getTaskRepository() { return lazyTaskRepository.getValue(); }
    /**
     * Returns the same TaskRepository instance as getTaskRepository.
     */
    public TaskRepository getItemsRepository() { return lazyTaskRepository.getValue(); }
    public CategoriesRepository getCategoriesRepository() { return lazyCategoriesRepository.getValue(); }
    public AiService getAiService() { return lazyAiService.getValue(); }
    public AuthRepository getAuthRepository() { return lazyAuthRepository.getValue(); }
    public UserRepository getUserRepository() { return lazyUserRepository.getValue(); }
    public Repository getDeviceInfoRepository() { return lazyDeviceInfoRepository.getValue(); }
    public ContactSettings getContactSettings() { return contactSettings; }
}
