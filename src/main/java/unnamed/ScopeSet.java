/*
 * Stands in for Compose runtime's internal PausedCompositionRemembers: the placeholder a paused
 * scope holds, sharing the tracker's set of abandoned objects.
 */
package unnamed;

import java.util.Set;

public final class ScopeSet {
    public final Set abandoning;

    public ScopeSet(Set abandoning) {
        this.abandoning = abandoning;
    }
}
