/*
 * Turns a call into a ResultCall and enqueues the call right away with a ResultCallback, so the
 * request starts inside adapt.
 */
package unnamed;

import java.lang.reflect.Type;
import retrofit2.Call;
import retrofit2.CallAdapter;

public final class CallAdapterWrapper implements CallAdapter {
   public final int kind;
   public final Type type;

   public CallAdapterWrapper(int kind, Type type) {
      super();
      this.kind = kind;
      this.type = type;
   }

   @Override
   public Type responseType() {
      switch(this.kind) {
         case 0:
            return this.type;
         default:
            return this.type;
      }
   }

   @Override
   public Object adapt(Call call) {
      switch(this.kind) {
         // Both branches build the same wrapper and differ only in the callback mode. Kind 0
         // passes 0, and every other kind passes 1.
         case 0: {
            ResultCall resultCall = new ResultCall(call);
            call.enqueue(new ResultCallback(resultCall, 0));
            return resultCall;
         }
         default: {
            ResultCall resultCall = new ResultCall(call);
            call.enqueue(new ResultCallback(resultCall, 1));
            return resultCall;
         }
      }
   }
}
