/* androidx.compose.ui.Alignment.Companion under the names the date/time sheet reads. */
package unnamed;

import androidx.compose.ui.Alignment;

public final class LayoutAlignment {
    public static final Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Horizontal startHorizontally = Alignment.Companion.getStart();
    public static final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
    public static final Alignment.Vertical topVertically = Alignment.Companion.getTop();

    private LayoutAlignment() {
    }
}
