/*
 * The column slots of UiUtils.lazyColumn (a copy of foundation's LazyVerticalGrid). The slot types
 * (GridSlotCache, LazyGridSlots) are internal to foundation, so this one file opts into them.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridSlotCache
import androidx.compose.foundation.lazy.grid.LazyGridSlots
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection

/**
 * The cached column widths and offsets of a vertical grid (foundation rememberColumnWidthSums):
 * the columns split the available width, and the arrangement places them.
 */
class ListIntervalProvider(calculation: ItemProviderLambda) : androidx.compose.foundation.lazy.grid.LazyGridSlotsProvider by GridSlotCache({ constraints ->
    calculation.slots(this, constraints)
})

/** The width calculation for the columns and their horizontal arrangement. */
class ItemProviderLambda(private val columns: GridCells, private val arrangement: Arrangement.Horizontal) {
    internal fun slots(density: androidx.compose.ui.unit.Density, constraints: Constraints): LazyGridSlots {
        require(constraints.maxWidth != Constraints.Infinity) {
            "LazyVerticalGrid's width should be bound by parent."
        }
        val gridWidth = constraints.maxWidth
        with(density) {
            val sizes = with(columns) {
                calculateCrossAxisCellSizes(gridWidth, arrangement.spacing.roundToPx()).toIntArray()
            }
            val positions = IntArray(sizes.size)
            with(arrangement) { arrange(gridWidth, sizes, LayoutDirection.Ltr, positions) }
            return LazyGridSlots(sizes, positions)
        }
    }
}
