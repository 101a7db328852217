/*
 * Own minimal type for UiUtils.findReferenceGroup (a copy of runtime code): the object key of a
 * composition-context reference group (runtime ComposerKt.reference, an OpaqueKey that is
 * internal to Kotlin callers).
 */
package unnamed;

import androidx.compose.runtime.OpaqueKey;

public final class CompositionKeys {
    private CompositionKeys() {
    }

    public static final Object reference = new OpaqueKey("reference");
}
