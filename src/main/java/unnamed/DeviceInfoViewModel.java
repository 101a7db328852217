/*
 * Collects device and session details and passes them to background jobs launched in the view
 * model's scope. onPermissionResult reads the Android ID and launches an InitJob with it.
 * sendDeviceInfo gathers the locale, time zone, app version, device label and a UTC timestamp into
 * a SessionInfo, then launches a task with it. The mutable state flow is exposed only through the
 * read-only uiState, and each SessionInfo copies uiState's current label.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DeviceInfoViewModel extends BaseViewModel {
    public static final ViewModelProvider.Factory viewModelFactory;
    public final Repository repository;
    public final NetworkMonitor networkMonitor;
    public final MutableStateFlow state;
    public final StateFlow uiState;
    public boolean active;
    public boolean deviceInfoSent;

    static {
        // Registers an initializer keyed by this class; the built factory is shared through
        // viewModelFactory.
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        builder.addInitializer(Reflection.getOrCreateKotlinClass(DeviceInfoViewModel.class), (Function1) new DispatchLambda(28));
        viewModelFactory = builder.build();
    }

    public DeviceInfoViewModel(Repository repository, NetworkMonitor networkMonitor) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
        this.repository = repository;
        this.networkMonitor = networkMonitor;
        // Starts the flow with two false flags and two empty strings. uiState wraps this same
        // flow, so anything written to state shows through it.
        MutableStateFlow flow = StateFlowKt.MutableStateFlow(new UiState(false, false, "", ""));
        this.state = flow;
        this.uiState = FlowKt.asStateFlow(flow);
    }

    public final void onPermissionResult(Context context, boolean hasPermission) {
        String androidId;
        Intrinsics.checkNotNullParameter(context, "context");
        Log.d("FLOW_DEBUG", "5. VM entry: hasPermission=" + hasPermission);
        // A null Android ID becomes "unknown". Only an empty string returned by the system stops
        // the method before the job is launched.
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (string != null) {
            androidId = string;
        } else {
            androidId = "unknown";
        }
        if (androidId.length() == 0) {
            return;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitJob(hasPermission, this, androidId, context, null, 0));
    }

    public final void sendDeviceInfo(Context context, String deviceId, String token) {
        String version;
        String timestamp;
        Intrinsics.checkNotNullParameter(context, "context");
        // Sent at most once per view model.
        if (this.deviceInfoSent) {
            return;
        }
        // The flag is set before the ID check, so a call with an empty deviceId also uses up the
        // single send, and every later call returns at once.
        this.deviceInfoSent = true;
        if (deviceId.length() == 0) {
            return;
        }
        String locale = context.getResources().getConfiguration().getLocales().get(0).toString();
        Intrinsics.checkNotNullExpressionValue(locale, "toString(...)");
        String zoneId = TimeZone.getDefault().getID();
        // A failed package lookup falls back to "unknown", which the parsing below turns into 0.0.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception unused) {
            version = "unknown";
        }
        String deviceLabel = DeviceUtils.getDeviceLabel(context);
        Intrinsics.checkNotNullExpressionValue(Build.BRAND, "BRAND");
        Intrinsics.checkNotNullExpressionValue(Build.MODEL, "MODEL");
        Intrinsics.checkNotNullExpressionValue(Build.VERSION.RELEASE, "RELEASE");
        // The local time is placed in the system zone and converted to an Instant, so ISO_INSTANT
        // prints it in UTC with a trailing Z. Any exception leaves timestamp null.
        LocalDateTime time = LocalDateTime.now();
        if (time != null) {
            try {
                Instant instant = time.atZone(ZoneId.systemDefault()).toInstant();
                timestamp = DateTimeFormatter.ISO_INSTANT.format(instant);
            } catch (DateTimeException e) {
                e.printStackTrace();
                timestamp = null;
            } catch (Exception e2) {
                e2.printStackTrace();
                timestamp = null;
            }
        } else {
            timestamp = null;
        }
        Intrinsics.checkNotNull(timestamp);
        Intrinsics.checkNotNull(zoneId);
        // Version names that are not plain numbers count as 0.0.
        double versionNumber;
        // For example, "2" gives 2.0 and "1.5" gives 1.5. "1.2.3" gives 0.0, whether isNumeric
        // rejects it or parseDouble throws.
        if (version != null) {
            Double parsed;
            try {
                if (StringsKt.toDoubleOrNull(version) != null) {
                    parsed = Double.parseDouble(version);
                } else {
                    parsed = null;
                }
            } catch (NumberFormatException e) {
                parsed = null;
            }
            if (parsed != null) {
                versionNumber = parsed;
            } else {
                versionNumber = 0.0;
            }
        } else {
            versionNumber = 0.0;
        }
        DeviceInfo deviceInfo = new DeviceInfo(deviceLabel, versionNumber);
        // The label is read from the current value behind uiState at send time.
        SessionInfo sessionInfo = new SessionInfo(deviceId, timestamp, locale, zoneId, token, deviceInfo, ((UiState) this.uiState.getValue()).getLabel());
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskLambda(this, sessionInfo, null, 26));
    }
}
