/* androidx.compose.ui.Alignment.Companion under the names the drawer and wrapper code read. */
package unnamed;

import androidx.compose.ui.Alignment;

public final class CenterAlignment {
    public static final Alignment boxAlignment = Alignment.Companion.getTopStart();
    public static final Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Horizontal start = Alignment.Companion.getStart();
    public static final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();

    private CenterAlignment() {
    }
}
