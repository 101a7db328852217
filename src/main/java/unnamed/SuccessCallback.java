/*
 * Single-method callback that receives an operation's result as an untyped Object.
 */
package unnamed;

public interface SuccessCallback {
    void onSuccess(Object result);
}
