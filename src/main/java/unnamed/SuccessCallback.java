/*
 * Single-method callback that receives an operation's result as an untyped Object.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

public interface SuccessCallback extends OnSuccessListener<Object> {
    void onSuccess(Object result);
}
