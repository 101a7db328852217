/*
 * The small types the main item screen (ComposeUtils.renderItemScreen, PaddedContentLayout) passes
 * around: the window layout (bottom bar / navigation rail / permanent drawer), the list's content
 * mode, one navigation entry, and the two item callbacks.
 */
package unnamed

import androidx.annotation.DrawableRes

/** Ordinal 0 = compact window with a bottom scaffold, 1 = navigation rail, 2 = permanent drawer. */
enum class LayoutMode { Bottom, Rail, Drawer }

/** How the list pane shows its items: one column, or a list beside the opened item. */
enum class ContentMode { Single, Split }

/** One entry of the bottom bar, rail or drawer: the list status it selects. */
data class NavigationItem(val type: ItemStatus, @DrawableRes val icon: Int, val label: String)

/** A tap on a task in the list. */
typealias ItemAction = (Task) -> Unit

/** A plain screen callback (add, back). */
typealias ItemCallback = () -> Unit
