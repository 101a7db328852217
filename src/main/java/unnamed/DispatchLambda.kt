/*
 * Maps an integer id to one of many small one-argument functions, so a single class can stand in
 * for many lambdas. Each id casts its argument to the type that branch expects and returns a
 * value, Unit or a new object. Some branches query or change a categories table through the passed
 * connection. Two branches build view models from the application's container.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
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
            // True for null and for any value that is not a ComposedElement.
            6 -> (obj as Modifier.Element?) !is ComposedElement
            7 -> {
                val anchors = obj as AnchorsScope
                // the upper 32 bits of the packed value go in as an int
                anchors.at(AnchorsScope.END, (anchors.layout().size() shr 32).toInt())
                anchors.at(AnchorsScope.START, 0.0f)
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
                if (!(with(scope) { LocalContext.currentValue } as Context).packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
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
                val statement = connection.prepare("SELECT * FROM categories ORDER BY lastUsedDate DESC")
                try {
                    // Each column is looked up by name once, before the loop, rather than for
                    // every row.
                    val columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val columnIndexOfColor = getColumnIndexOrThrow(statement, "color")
                    val columnIndexOfCreated = getColumnIndexOrThrow(statement, "created")
                    val columnIndexOfIsSynced = getColumnIndexOrThrow(statement, "isSynced")
                    val columnIndexOfLastUsedDate = getColumnIndexOrThrow(statement, "lastUsedDate")
                    val columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                    val columnIndexOfUserId = getColumnIndexOrThrow(statement, "userId")
                    val columnIndexOfUpdatedAt = getColumnIndexOrThrow(statement, "updatedAt")
                    val categories = ArrayList<Category>()
                    while (statement.step()) {
                        // isSynced is stored as an integer, so any nonzero value maps to true.
                        categories.add(Category(statement.getText(columnIndexOfId), statement.getText(columnIndexOfColor), statement.getLong(columnIndexOfCreated), statement.getLong(columnIndexOfIsSynced).toInt() != 0, statement.getLong(columnIndexOfLastUsedDate), statement.getText(columnIndexOfName), statement.getText(columnIndexOfUserId), statement.getLong(columnIndexOfUpdatedAt)))
                    }
                    categories
                } finally {
                    // The finally block closes the cursor even when reading a row throws.
                    statement.close()
                }
            }
            14 -> {
                val connection = obj as SQLiteConnection
                // Same mapping as id 13, but only rows not yet synced and in no set order.
                val statement = connection.prepare("SELECT * FROM categories WHERE isSynced = 0")
                try {
                    val columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val columnIndexOfColor = getColumnIndexOrThrow(statement, "color")
                    val columnIndexOfCreated = getColumnIndexOrThrow(statement, "created")
                    val columnIndexOfIsSynced = getColumnIndexOrThrow(statement, "isSynced")
                    val columnIndexOfLastUsedDate = getColumnIndexOrThrow(statement, "lastUsedDate")
                    val columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                    val columnIndexOfUserId = getColumnIndexOrThrow(statement, "userId")
                    val columnIndexOfUpdatedAt = getColumnIndexOrThrow(statement, "updatedAt")
                    val categories = ArrayList<Category>()
                    while (statement.step()) {
                        categories.add(Category(statement.getText(columnIndexOfId), statement.getText(columnIndexOfColor), statement.getLong(columnIndexOfCreated), statement.getLong(columnIndexOfIsSynced).toInt() != 0, statement.getLong(columnIndexOfLastUsedDate), statement.getText(columnIndexOfName), statement.getText(columnIndexOfUserId), statement.getLong(columnIndexOfUpdatedAt)))
                    }
                    categories
                } finally {
                    statement.close()
                }
            }
            15 -> {
                val connection = obj as SQLiteConnection
                val statement = connection.prepare("DELETE FROM categories WHERE isSynced = 1")
                try {
                    // The DELETE goes through the same call as a query; it is stepped once and its
                    // result ignored.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            16 -> {
                val connection = obj as SQLiteConnection
                val statement = connection.prepare("SELECT COUNT(*) FROM categories WHERE isSynced = 0")
                try {
                    // An empty result gives 0 instead of reading a row that is not there.
                    val count = if (statement.step()) statement.getLong(0).toInt() else 0
                    count
                } finally {
                    statement.close()
                }
            }
            17 -> (obj as ValueBox).value
            18 -> {
                val node = obj as VisitedNode
                node.pending = false
                VisitedNode.invalidate(node)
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

        fun layout(): AnchorsScope = this

        fun size(): Long = packedSize

        fun at(key: Any, position: Number) {
            positions[key] = position.toFloat()
        }

        companion object {
            const val START = "start"
            const val END = "end"
        }
    }

    /** Kind 17's argument (library type not identified): a box whose value kind 17 reads. */
    class ValueBox(@JvmField val value: Any?)

    /**
     * Kind 18's node (library type not identified): its pending flag is cleared and invalidate hands the node on
     * to its invalidation callback.
     */
    class VisitedNode(@JvmField var pending: Boolean, @JvmField val onInvalidate: (VisitedNode) -> Unit) {
        companion object {
            fun invalidate(node: VisitedNode) = node.onInvalidate(node)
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
