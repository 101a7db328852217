/*
 * Declares two device endpoint calls, each completing through a continuation that receives a
 * Response-wrapped answer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceApi {
    @POST("devices/checkAndAddDevice")
    @AuthRequired
    Object checkAndAddDevice(@Body SessionInfo device, Continuation<? super Response<DeviceResponse>> continuation);

    @AuthRequired
    @POST("devices/clearReminderNotifications")
    Object clearReminderNotifications(Continuation<? super Response<Unit>> continuation);
}
