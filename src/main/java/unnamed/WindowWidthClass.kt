/*
 * The window width class that AppScreen and AppUiUtils.ProfileScreen receive (material3's
 * window-size-class artifact is not served): 0 = compact (< 600 dp), 1 = medium (< 840 dp),
 * 2 = expanded.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class WindowWidthClass(@JvmField val widthSizeClass: Int) {
    override fun equals(other: Any?): Boolean = other is WindowWidthClass && other.widthSizeClass == widthSizeClass

    override fun hashCode(): Int = widthSizeClass

    companion object {
        @JvmStatic
        fun fromWidthDp(widthDp: Int): WindowWidthClass =
            WindowWidthClass(if (widthDp < 600) 0 else if (widthDp < 840) 1 else 2)
    }
}
