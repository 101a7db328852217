/*
 * Maps an integer id to one of many small one-argument functions, so a single class can stand in
 * for many lambdas. Each id casts its argument to the type that branch expects and returns a
 * value, Unit or a new object. Some branches query or change a categories table through the passed
 * connection. Two branches build view models from the application's container.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.semantics.liveRegion
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.CoroutineDispatcher
import ru.daldefen.Application0600
import java.util.Arrays
import kotlin.coroutines.CoroutineContext

/**
 * The id is fixed at construction and picks the branch on every call; an argument of the wrong
 * type makes that branch's cast throw ClassCastException.
 */
class DispatchLambda(val id: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        return when (id) {
            0 -> {
                obj as SemanticsPropertyReceiver?
                Unit
            }
            1 -> {
                val context = obj as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            // Halves the input, so 3.0f gives 1.5f.
            2 -> (obj as Float) / 2.0f
            3 -> {
                obj as PointerInputChange?
                true
            }
            4 -> {
                obj as Int
                // The Int argument is only cast and then ignored; the result is always NaN.
                Float.NaN
            }
            5 -> true
            // True for null and for any value that is not a zl2.
            6 -> (obj as Modifier.Element?) !is ComposedElement
            7 -> {
                val jz = obj as AnchorsScope
                // the upper 32 bits of the packed value go in as an int
                jz.c(AnchorsScope.END, (jz.a().M() shr 32).toInt())
                jz.c(AnchorsScope.START, 0.0f)
                Unit
            }
            8 -> {
                obj as Any?
                Unit
            }
            9 -> {
                (obj as ContentDrawScope).drawContent()
                Unit
            }
            10 -> {
                val scope = obj as CompositionLocalAccessorScope
                // the leanback feature marks Android TV devices
                if (!(with(scope) { LocalContext.currentValue } as Context).packageManager.hasSystemFeature("android.software.leanback")) {
                    DefaultSpec
                } else {
                    PivotSpec
                }
            }
            11 -> {
                (obj as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
                Unit
            }
            12 -> {
                val extras = obj as CreationExtras
                // The cast throws unless the application object is Application0600, which holds
                // the repositories passed below.
                val application = extras.get(APPLICATION_KEY) as Application0600
                CategoriesViewModel(
                    application.container.categoriesRepository,
                    application.container.userRepository
                )
            }
            13 -> {
                val connection = obj as SQLiteConnection
                // Newest first: rows are sorted by lastUsedDate, most recent at the head of the
                // list.
                val cur2 = connection.prepare("SELECT * FROM categories ORDER BY lastUsedDate DESC")
                try {
                    // Each column is looked up by name once, before the loop, rather than for
                    // every row.
                    val columnIndexOfCursor = getColumnIndexOrThrow(cur2, "id")
                    val columnIndexOfCursor2 = getColumnIndexOrThrow(cur2, "color")
                    val columnIndexOfCursor3 = getColumnIndexOrThrow(cur2, "created")
                    val columnIndexOfCursor4 = getColumnIndexOrThrow(cur2, "isSynced")
                    val columnIndexOfCursor5 = getColumnIndexOrThrow(cur2, "lastUsedDate")
                    val columnIndexOfCursor6 = getColumnIndexOrThrow(cur2, "name")
                    val columnIndexOfCursor7 = getColumnIndexOrThrow(cur2, "userId")
                    val columnIndexOfCursor8 = getColumnIndexOrThrow(cur2, "updatedAt")
                    val arrayList = ArrayList<Category>()
                    while (cur2.step()) {
                        // isSynced is stored as an integer, so any nonzero value maps to true.
                        arrayList.add(Category(cur2.getText(columnIndexOfCursor), cur2.getText(columnIndexOfCursor2), cur2.getLong(columnIndexOfCursor3), cur2.getLong(columnIndexOfCursor4).toInt() != 0, cur2.getLong(columnIndexOfCursor5), cur2.getText(columnIndexOfCursor6), cur2.getText(columnIndexOfCursor7), cur2.getLong(columnIndexOfCursor8)))
                    }
                    arrayList
                } finally {
                    // The finally block closes the cursor even when reading a row throws.
                    cur2.close()
                }
            }
            14 -> {
                val connection = obj as SQLiteConnection
                // Same mapping as id 13, but only rows not yet synced and in no set order.
                val cur2 = connection.prepare("SELECT * FROM categories WHERE isSynced = 0")
                try {
                    val columnIndexOfCursor9 = getColumnIndexOrThrow(cur2, "id")
                    val columnIndexOfCursor10 = getColumnIndexOrThrow(cur2, "color")
                    val columnIndexOfCursor11 = getColumnIndexOrThrow(cur2, "created")
                    val columnIndexOfCursor12 = getColumnIndexOrThrow(cur2, "isSynced")
                    val columnIndexOfCursor13 = getColumnIndexOrThrow(cur2, "lastUsedDate")
                    val columnIndexOfCursor14 = getColumnIndexOrThrow(cur2, "name")
                    val columnIndexOfCursor15 = getColumnIndexOrThrow(cur2, "userId")
                    val columnIndexOfCursor16 = getColumnIndexOrThrow(cur2, "updatedAt")
                    val arrayList3 = ArrayList<Category>()
                    while (cur2.step()) {
                        arrayList3.add(Category(cur2.getText(columnIndexOfCursor9), cur2.getText(columnIndexOfCursor10), cur2.getLong(columnIndexOfCursor11), cur2.getLong(columnIndexOfCursor12).toInt() != 0, cur2.getLong(columnIndexOfCursor13), cur2.getText(columnIndexOfCursor14), cur2.getText(columnIndexOfCursor15), cur2.getLong(columnIndexOfCursor16)))
                    }
                    arrayList3
                } finally {
                    cur2.close()
                }
            }
            15 -> {
                val connection = obj as SQLiteConnection
                val cur2 = connection.prepare("DELETE FROM categories WHERE isSynced = 1")
                try {
                    // The DELETE goes through the same call as a query; it is stepped once and its
                    // result ignored.
                    cur2.step()
                } finally {
                    cur2.close()
                }
                Unit
            }
            16 -> {
                val connection = obj as SQLiteConnection
                val cur2 = connection.prepare("SELECT COUNT(*) FROM categories WHERE isSynced = 0")
                try {
                    // An empty result gives 0 instead of reading a row that is not there.
                    val count = if (cur2.step()) cur2.getLong(0).toInt() else 0
                    count
                } finally {
                    cur2.close()
                }
            }
            17 -> (obj as ValueBox).a
            18 -> {
                val node = obj as VisitedNode
                node.p = false
                VisitedNode.w(node)
                false
            }
            // A safe cast, so anything that is not a CoroutineDispatcher gives null.
            19 -> (obj as CoroutineContext.Element?) as? CoroutineDispatcher
            20 -> {
                val entry = obj as Map.Entry<*, *>
                val str = entry.key as String?
                val value = entry.value
                // arrays are printed by their contents
                str + " : " + (if (value is Array<*>) Arrays.toString(value) else value)
            }
            21 -> {
                obj as SemanticsPropertyReceiver?
                Unit
            }
            // Ids 22 and 23 do the same thing, as do ids 26 and 27.
            22 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.set(SemanticsProperties.IsTraversalGroup, true)
                Unit
            }
            23 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.set(SemanticsProperties.IsTraversalGroup, true)
                Unit
            }
            // Returns the Int unchanged.
            24 -> obj as Int
            25 -> {
                val receiver = obj as SemanticsPropertyReceiver
                val range = ScrollAxisRange({ 0f }, { 0f })
                receiver.set(SemanticsProperties.VerticalScrollAxisRange, range)
                Unit
            }
            26 -> {
                (obj as SemanticsPropertyReceiver).dialog()
                Unit
            }
            27 -> {
                (obj as SemanticsPropertyReceiver).dialog()
                Unit
            }
            28 -> {
                val extras = obj as CreationExtras
                val application = extras.get(APPLICATION_KEY) as Application0600
                val container = application.container
                DeviceInfoViewModel(application.container.deviceInfoRepository, container.networkMonitor)
            }
            else -> {
                obj as Any?
                Unit
            }
        }
    }

    /**
     * Modifier elements built by Modifier.composed; the library's own class is private, so those
     * that this check should skip implement this type.
     */
    interface ComposedElement : Modifier.Element

    /**
     * Kind 7's receiver (the library type is not identified): a packed size whose upper 32 bits
     * are the width, and the anchor positions set on it.
     */
    class AnchorsScope(@JvmField val packedSize: Long) {
        @JvmField
        val positions = LinkedHashMap<Any, Float>()

        fun a(): AnchorsScope = this

        fun M(): Long = packedSize

        fun c(key: Any, position: Number) {
            positions[key] = position.toFloat()
        }

        companion object {
            const val START = "start"
            const val END = "end"
        }
    }

    /** Kind 17's argument (library type not identified): a box whose value kind 17 reads. */
    class ValueBox(@JvmField val a: Any?)

    /**
     * Kind 18's node (library type not identified): its flag p is cleared and w hands the node on
     * to its invalidation callback.
     */
    class VisitedNode(@JvmField var p: Boolean, @JvmField val onInvalidate: (VisitedNode) -> Unit) {
        companion object {
            fun w(node: VisitedNode) = node.onInvalidate(node)
        }
    }

    companion object {
        /** foundation's default BringIntoViewSpec (internal there): all default members. */
        val DefaultSpec: BringIntoViewSpec = object : BringIntoViewSpec {}

        /**
         * foundation's PivotBringIntoViewSpec (internal there): brings a child to 30% of the parent
         * size, or keeps it in view when it does not fit.
         */
        val PivotSpec: BringIntoViewSpec = object : BringIntoViewSpec {
            override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
                val leadingEdgeOfItemRequestingFocus = offset
                val trailingEdgeOfItemRequestingFocus = offset + size
                val sizeOfItemRequestingFocus = kotlin.math.abs(trailingEdgeOfItemRequestingFocus - leadingEdgeOfItemRequestingFocus)
                val childSmallerThanParent = sizeOfItemRequestingFocus <= containerSize
                val initialTargetForLeadingEdge = 0.3f * containerSize - 0f * sizeOfItemRequestingFocus
                val spaceAvailableToShowItem = containerSize - initialTargetForLeadingEdge
                val targetForLeadingEdge =
                    if (childSmallerThanParent && spaceAvailableToShowItem < sizeOfItemRequestingFocus) {
                        containerSize - sizeOfItemRequestingFocus
                    } else {
                        initialTargetForLeadingEdge
                    }
                return leadingEdgeOfItemRequestingFocus - targetForLeadingEdge
            }
        }
    }
}
