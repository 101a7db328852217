/*
 * Pins raw resource ids to the type and name they resolve to in the resources Robolectric loads. A
 * resource build that reassigns any of these ids fails here rather than wherever the raw id is
 * used.
 */
package ru.daldefen

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The numeric ids the code uses keep their type and name in the resources Robolectric loads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {
    @Test
    fun pinnedIdsResolveToTheirTypeAndName() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("ru.daldefen:string/today", res.getResourceName(2131820707))
        assertEquals("Today", res.getString(2131820707))
        assertEquals("dimen", res.getResourceTypeName(2131165345))
        assertEquals("plurals", res.getResourceTypeName(2131689476))
        assertEquals("drawable", res.getResourceTypeName(2131230970))
        assertEquals("view_tree_view_model_store_owner", res.getResourceEntryName(2131362052))
        // Quantity 3 selects the plural form, and the same 3 fills its format argument.
        assertEquals("Every 3 weeks", res.getQuantityString(2131689474, 3, 3))
    }
}
