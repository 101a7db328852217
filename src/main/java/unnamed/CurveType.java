/*
 * The four slot bodies EasingCurves wraps: material3 Scaffold's default topBar, bottomBar,
 * snackbarHost and floatingActionButton contents (ComposableSingletons$ScaffoldKt, keys
 * -39202156, 1582488484, 414328099, -1514016380). Each is an empty composable: it emits nothing and
 * skips its group when the composer allows.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public enum CurveType implements Function2<Composer, Integer, Unit> {
    FADE_IN, FADE_OUT, SLIDE_IN, SLIDE_OUT;

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
