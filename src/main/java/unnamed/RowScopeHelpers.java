/* Forwarder: RowScope.weight (RowScopeInstance) with fill = true. */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.Modifier;

public final class RowScopeHelpers {
    private RowScopeHelpers() {
    }

    public static Modifier weighted(RowScope scope, Modifier modifier, float weight) {
        return scope.weight(modifier, weight, true);
    }
}
