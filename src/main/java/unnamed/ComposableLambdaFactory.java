/* Forwarder: ComposableLambdaKt.rememberComposableLambda (a tracked composable lambda kept in a slot). */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableLambdaFactory {
    private ComposableLambdaFactory() {
    }

    /** Typed as the content parameter it is handed to (a ComposableLambda is every FunctionN of Compose). */
    @SuppressWarnings("unchecked")
    public static <T> T composableLambda(int key, Object block, Composer composer) {
        return (T) ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
