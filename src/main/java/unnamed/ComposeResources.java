/* Forwarders: dimensionResource, and collectAsState of a StateFlow. */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import kotlinx.coroutines.flow.StateFlow;

public final class ComposeResources {
    private ComposeResources() {
    }

    public static float dimension(int id, Composer composer) {
        return PrimitiveResources_androidKt.dimensionResource(id, composer, 0);
    }

    public static State collectState(StateFlow flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, null, composer, 0, 1);
    }
}
