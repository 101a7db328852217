/* R8 outline: key-hash step plus reconcile of the inlined Layout (same as KeyHashes.apply). */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NodeHashHelper {
    private NodeHashHelper() {
    }

    public static void updateHash(int keyHash, Composer composer, Function2 setKeyHash, Composer sameComposer, Function1 reconcile) {
        KeyHashes.apply(keyHash, composer, setKeyHash, sameComposer, reconcile);
    }
}
