/*
 * Declares two device endpoint calls, each completing through a continuation that receives an
 * i33-wrapped response.
 */
package unnamed;

public interface DeviceApi {
    @gl2("devices/checkAndAddDevice")
    @ae1
    Object checkAndAddDevice(@to DeviceInfo device, y70<? super i33<DeviceResponse>> continuation);

    @ae1
    @gl2("devices/clearReminderNotifications")
    Object clearReminderNotifications(y70<? super i33<h64>> continuation);
}
