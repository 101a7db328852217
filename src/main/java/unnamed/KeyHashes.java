/*
 * Forwarder for R8's outline of the key-hash step of the inlined Layout: write the compound key
 * hash into the node, then run the reconcile step.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KeyHashes {
    private KeyHashes() {
    }

    public static void apply(int keyHash, Composer composer, Function2 setKeyHash, Composer sameComposer, Function1 reconcile) {
        Updaters.set(setKeyHash, composer, keyHash);
        Updaters.update(sameComposer, reconcile);
    }
}
