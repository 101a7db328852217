/*
 * Forwarder holder for several R8-merged helpers: string and plural resources
 * (StringResources_androidKt.stringResource / pluralStringResource), the restart-lambda changed
 * flags (RecomposeScopeImplKt.updateChangedFlags) and the non-observable snapshot switch of
 * Snapshot.Companion (currentSnapshot / makeCurrent / restoreCurrent).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.jvm.functions.Function1;

public final class StringResources {
    private StringResources() {
    }

    public static String getStringRes(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String get(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String getPluralRes(int id, int count, Object[] args, Composer composer) {
        return StringResources_androidKt.pluralStringResource(id, count, args, composer, 0);
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static Snapshot currentSnapshot() {
        return Snapshot.Companion.getCurrentThreadSnapshot();
    }

    public static Snapshot makeCurrent(Snapshot snapshot) {
        return Snapshot.Companion.makeCurrentNonObservable(snapshot);
    }

    public static void restoreCurrent(Snapshot snapshot, Snapshot previous, Function1 readObserver) {
        Snapshot.Companion.restoreNonObservable(snapshot, previous, readObserver);
    }
}
