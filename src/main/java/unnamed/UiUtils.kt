/*
 * Collects static helpers in a companion object, marked @JvmStatic so callers use them as UiUtils
 * members. They cover null and lateinit checks that strip this class's frames from the stack trace
 * before throwing, numeric and geometry routines, StaticLayout construction, cookie-style date
 * parsing, drawing a graphics layer, pre-API-28 key dispatch, and walks over composition group
 * tables that build source tracebacks. The composable functions share one protocol: open a restart
 * group, fold each argument's change state into a dirty mask of three-bit slots, emit or skip to
 * the group end, then register a restart block with the same arguments. Remembered values are read
 * in call order, so the order of remember blocks must stay fixed.
 */
@file:OptIn(InternalComposeApi::class, ExperimentalMaterial3Api::class)

package unnamed

import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Typography
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.compose.LocalSavedStateRegistryOwner
import android.graphics.text.LineBreakConfig
import java.util.TimeZone
import kotlinx.coroutines.flow.FlowCollector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.text.InputFilter
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Arrays
import java.util.Calendar
import java.util.ConcurrentModificationException
import java.util.GregorianCalendar
import java.util.Locale
import ru.daldefen.R

// The file's names for real Compose types (file-private, so no other file sees them).
private typealias MutableValue = MutableState<Any?>
private typealias ObservedValue = State<Any?>
private typealias LayerSet = MutableScatterSet<GraphicsLayerNode>
private typealias LazyListStateRef = LazyGridState
private typealias ListScopeBlock = GridCells
private typealias ListArrangement = Arrangement.Vertical
private typealias ListAlignment = Arrangement.Horizontal
private typealias FlingBehaviorRef = FlingBehavior
private typealias OverscrollRef = OverscrollEffect
private typealias StateMap = SnapshotStateMap<Any?, Any?>
private typealias Palette = ColorScheme
private typealias TypeScale = Typography

// The colour and type slots the app composables read, as packed colours and styles.
private val ColorScheme.containerColor: Long get() = surface.value.toLong()
private val ColorScheme.completedColor: Long get() = tertiary.value.toLong()
private val ColorScheme.inactiveColor: Long get() = outline.value.toLong()
private val ColorScheme.trackColor: Long get() = surfaceVariant.value.toLong()
private val Typography.titleStyle get() = titleLarge
private val Typography.bodyStyle get() = bodyLarge

/**
 * Declares three abstract members for subclasses to supply, but all working code sits in the
 * companion, and nothing in the companion calls those abstract members.
 */
abstract class UiUtils {

    /**
     * Receives the current input filters and returns the array to use; whether that is the same
     * array or a new one is left to the subclass.
     */
    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    companion object {
        // @JvmField turns each companion property into a plain static field, so Java code reads
        // and assigns it directly without accessors and every caller in the process sees the same
        // value.
        @JvmField
        var iconCache: ImageVector? = null

        @JvmField
        var iconCacheSecondary: ImageVector? = null

        @JvmField
        var methodFetched: Boolean = false

        @JvmField
        var cachedMethod: Method? = null

        // Returns at once for a non-null value. Otherwise it names the method that received the
        // null by scanning the current thread's stack: it skips frames until the first one whose
        // class is UiUtils, skips the whole run of UiUtils frames after it, and takes the next
        // frame as the caller. Example: frames [Thread, UiUtils, UiUtils, Caller.run] produce
        // "Parameter specified as non-null is null: method Caller.run, parameter name".
        @JvmStatic
        fun checkParameterNotNull(value: Any?, name: String) {
            if (value != null) {
                return
            }
            val stackTrace = Thread.currentThread().stackTrace
            val className = UiUtils::class.java.name
            var index = 0
            while (stackTrace[index].className.substringBefore('$') != className) {
                index++
            }
            while (stackTrace[index].className.substringBefore('$') == className) {
                index++
            }
            val element = stackTrace[index]
            val message = StringBuilder().append(
                "Parameter specified as non-null is null: method ").append(element.className).append(".")
                .append(element.methodName).append(", parameter "
            ).append(name).toString()
            val exception = NullPointerException(message)
            // Trimming happens after the message is built, so the thrown trace starts at the same
            // caller the message names.
            sanitizeStackTrace(exception, UiUtils::class.java.name)
            throw exception
        }

        // Three-way comparison that returns exactly -1, 0 or 1 instead of a difference, so it
        // cannot overflow: compareInts(Int.MIN_VALUE, 1) is -1, whereas Int.MIN_VALUE - 1 would
        // wrap to a large positive number.
        @JvmStatic
        fun compareInts(first: Int, second: Int): Int {
            if (first < second) {
                return -1
            }
            if (first == second) {
                return 0
            }
            return 1
        }

        // Same -1, 0 or 1 result for Long values; compareLongs(5L, 5L) is 0 and
        // compareLongs(Long.MIN_VALUE, 0L) is -1.
        @JvmStatic
        fun compareLongs(first: Long, second: Long): Int {
            if (first < second) {
                return -1
            }
            if (first == second) {
                return 0
            }
            return 1
        }

        // All four edges count as inside because every comparison is inclusive: with left 0 and
        // right 10, x = 10 passes. The vertical test runs only after the horizontal one succeeds.
        @JvmStatic
        fun containsPoint(bounds: Rect, x: Float, y: Float): Boolean {
            val left = bounds.left
            if (x <= bounds.right && left <= x) {
                val top = bounds.top
                if (y <= bounds.bottom && top <= y) {
                    return true
                }
            }
            return false
        }

        // Checks the numeric arguments first, throwing IllegalArgumentException for a bad value. It
        // then configures a StaticLayout.Builder over text[0, end) with no extra line spacing (add
        // 0, multiplier 1) and no indents. Settings that exist only on newer platform versions sit
        // behind SDK_INT checks at 28, 33 and 35, so older devices never reach those builder
        // methods. lineBreakStyle and lineBreakWordStyle only take effect from API 33 through a
        // LineBreakConfig; below that both arguments are ignored.
        @JvmStatic
        fun createStaticLayout(
            text: CharSequence, paint: TextPaint, width: Int, end: Int,
            textDirection: TextDirectionHeuristic, alignment: Layout.Alignment, maxLines: Int,
            ellipsize: TextUtils.TruncateAt?, ellipsizedWidth: Int, justificationMode: Int, includePad: Boolean,
            breakStrategy: Int, lineBreakStyle: Int, lineBreakWordStyle: Int, hyphenationFrequency: Int
        ): StaticLayout {
            if (end < 0) {
                throw IllegalArgumentException("invalid start value")
            }
            val length = text.length
            // end may equal text.length, which lays out the whole text; any value past the length
            // is rejected here, before the builder sees it.
            if (end < 0 || end > length) {
                throw IllegalArgumentException("invalid end value")
            }
            if (maxLines < 0) {
                throw IllegalArgumentException("invalid maxLines value")
            }
            if (width < 0) {
                throw IllegalArgumentException("invalid width value")
            }
            if (ellipsizedWidth < 0) {
                throw IllegalArgumentException("invalid ellipsizedWidth value")
            }
            // The start offset is always 0, so the layout always begins at the first character of
            // text.
            val builder = StaticLayout.Builder.obtain(text, 0, end, paint, width)
            builder.setTextDirection(textDirection)
            builder.setAlignment(alignment)
            builder.setMaxLines(maxLines)
            builder.setEllipsize(ellipsize)
            builder.setEllipsizedWidth(ellipsizedWidth)
            builder.setLineSpacing(0.0f, 1.0f)
            builder.setIncludePad(includePad)
            builder.setBreakStrategy(breakStrategy)
            builder.setHyphenationFrequency(hyphenationFrequency)
            builder.setIndents(null, null)
            // SDK_INT is read once, so all three version gates below see the same value.
            val sdk = Build.VERSION.SDK_INT
            builder.setJustificationMode(justificationMode)
            if (sdk >= 28) {
                builder.setUseLineSpacingFromFallbacks(true)
            }
            if (sdk >= 33) {
                builder.setLineBreakConfig(
                    LineBreakConfig.Builder().setLineBreakStyle(lineBreakStyle)
                        .setLineBreakWordStyle(lineBreakWordStyle).build()
                )
            }
            if (sdk >= 35) {
                builder.setUseBoundsForWidth(false)
            }
            return builder.build()
        }

        // Scans input[start, end) and returns the first index whose class matches the request, or
        // end when none does. A date character is a control character other than tab, DEL or
        // anything above it, an ASCII digit, an ASCII letter, or ':'. Everything else, such as
        // space, tab, ',' or '-', is a delimiter. With invert false it finds the next date
        // character; with invert true it finds the next delimiter. Example: in "12 Jan", starting
        // at 0 with invert true it returns 2, and starting at 3 with invert false it returns 3.
        @JvmStatic
        fun dateCharacterOffset(input: String, start: Int, end: Int, invert: Boolean): Int {
            var pos = start
            while (pos < end) {
                val character = input[pos]
                val dateCharacter = character < ' ' && character != '\t' || character >= '\u007f' || '0' <= character && character < ':' ||
                    'a' <= character && character < '{' || 'A' <= character && character < '[' || character == ':'
                if (dateCharacter == !invert) {
                    return pos
                }
                pos++
            }
            return end
        }

        // Does work only below API 28; on newer versions it always returns false. Its state lives
        // in an UnhandledKeyTracker stored as a view tag and created with empty fields on first
        // use. The weak reference to the last event makes a second dispatch of the very same
        // KeyEvent object return false instead of being handled twice. When the key code has a
        // captured entry, the method returns true even if the captured view has been collected or
        // is detached.
        @JvmStatic
        fun dispatchUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
            if (Build.VERSION.SDK_INT < 28) {
                var tracker = view.getTag(R.id.tag_unhandled_key_event_manager) as UnhandledKeyTracker?
                var reference: Reference<*>? = null
                if (tracker == null) {
                    tracker = UnhandledKeyTracker()
                    tracker.views = null
                    tracker.capturedKeys = null
                    tracker.lastEvent = null
                    view.setTag(R.id.tag_unhandled_key_event_manager, tracker)
                }
                val lastEvent = tracker.lastEvent
                // The comparison is by identity, so a different event object with equal contents
                // still counts as new.
                if (lastEvent == null || lastEvent.get() !== event) {
                    tracker.lastEvent = WeakReference(event)
                    if (tracker.capturedKeys == null) {
                        tracker.capturedKeys = SparseArray()
                    }
                    val capturedKeys = tracker.capturedKeys
                    // Action 1 is KeyEvent.ACTION_UP. On release, the captured entry for this key
                    // code is taken out of the array, so later events for that key code find
                    // nothing.
                    if (event.action == 1) {
                        val indexOfKey = capturedKeys.indexOfKey(event.keyCode)
                        if (indexOfKey >= 0) {
                            reference = capturedKeys.valueAt(indexOfKey) as WeakReference<*>
                            capturedKeys.removeAt(indexOfKey)
                        }
                    }
                    // For any other action, the entry is only looked up and stays in place.
                    if (reference == null) {
                        reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                    }
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                            if (listeners != null) {
                                val last = listeners.size - 1
                                if (last >= 0) {
                                    listeners[last]!!.javaClass
                                    throw ClassCastException()
                                }
                            }
                        }
                        return true
                    }
                }
            }
            return false
        }

        // Draws a graphics layer into the scope's current canvas, and does nothing for a released
        // layer. A display list is recorded first if the layer has none. On a canvas without
        // hardware acceleration, the layer's position, size, alpha, blend mode, colour filter and
        // matrix are applied by hand on the native canvas, and the content is drawn through a
        // reusable LayerDrawScope. On a hardware canvas the layer's impl draws itself. When the
        // scope already has a current layer, this layer is registered as that parent's dependency.
        @JvmStatic
        fun drawLayer(scope: DrawScopeHost, layer: GraphicsLayerNode) {
            val canvas = scope.drawContext().currentCanvas()
            val parentLayer = scope.drawContext().layer as GraphicsLayerNode?
            val impl = layer.impl
            if (!layer.released) {
                layer.prepare()
                if (!impl.hasDisplayList()) {
                    try {
                        layer.impl.record(layer.density, layer.layoutDirection, layer, layer.drawBlock)
                    } catch (ignored: Throwable) {
                    }
                }
                // Z is enabled only for a positive shadow elevation, and the disableZ at the end
                // uses the same flag, so the two calls stay paired.
                val elevated = impl.shadowElevation() > 0.0f
                if (elevated) {
                    canvas.enableZ()
                }
                val nativeCanvas = canvas.nativeCanvas
                val hardwareAccelerated = nativeCanvas.isHardwareAccelerated
                if (!hardwareAccelerated) {
                    val topLeft = layer.topLeft
                    // topLeft packs two 32-bit ints into one Long, x in the high half and y in the
                    // low half; size packs width and height the same way. Example: topLeft (10L
                    // shl 32) or 20L with size (100L shl 32) or 50L gives left 10, top 20, right
                    // 110, bottom 70.
                    val left = (topLeft shr 32).toInt().toFloat()
                    val top = (topLeft and 0xffffffffL).toInt().toFloat()
                    val size = layer.size
                    val right = (size shr 32).toInt() + left
                    val bottom = (size and 0xffffffffL).toInt() + top
                    val alpha = impl.alpha()
                    val colorFilter = impl.colorFilter()
                    val blendMode = impl.blendMode()
                    // A plain save is used only when the layer needs no offscreen pass: full
                    // alpha, blend mode SrcOver, no colour filter and a compositing strategy other
                    // than 1. Any other combination goes through saveLayer with a paint carrying
                    // those values, so they apply to the layer's content as a whole.
                    if (!(alpha < 1.0f) && blendMode == BlendMode.SrcOver && colorFilter == null && impl.compositingStrategy() != 1) {
                        nativeCanvas.save()
                    } else {
                        // The paint is created once, cached on the layer and reconfigured on every
                        // draw, so repeated draws allocate nothing here.
                        var paint = layer.paint
                        if (paint == null) {
                            paint = Paint()
                            layer.paint = paint
                        }
                        paint.alpha = alpha
                        paint.blendMode = blendMode
                        paint.colorFilter = colorFilter
                        nativeCanvas.saveLayer(left, top, right, bottom, paint.asFrameworkPaint())
                    }
                    // The translation and matrix are applied after the save, so the final
                    // nativeCanvas.restore undoes them together with the layer.
                    nativeCanvas.translate(left, top)
                    nativeCanvas.concat(impl.matrix())
                }
                // Clipping to the outline is done here only for software canvases.
                val clip = !hardwareAccelerated && layer.clip
                if (clip) {
                    canvas.save()
                    val outline = layer.outline()
                    if (outline is Outline.Rectangle) {
                        canvas.clipRect(outline.rect)
                    } else if (outline is Outline.Rounded) {
                        // The clip path is cached on the layer and rewound for reuse; a rounded
                        // outline refills it from its roundRect on every draw.
                        var path = layer.clipPath
                        if (path != null) {
                            path.rewind()
                        } else {
                            path = Path()
                            layer.clipPath = path
                        }
                        path.addRoundRect(outline.roundRect)
                        canvas.clipPath(path)
                    } else {
                        // Only rectangle, rounded and generic outlines are handled; any other
                        // outline type throws NoWhenBranchMatchedException.
                        if (outline !is Outline.Generic) {
                            throw NoWhenBranchMatchedException()
                        }
                        canvas.clipPath(outline.path)
                    }
                }
                // The parent keeps its first dependency in a single field and switches to a
                // LayerSet when a second one arrives, moving the earlier layer into the set and
                // clearing the field.
                if (parentLayer != null) {
                    val dependencies = parentLayer.dependencies
                    // Dependencies may only be added while the parent is tracking; otherwise
                    // IllegalStateException is thrown before any update.
                    if (!dependencies.tracking) {
                        throw IllegalStateException("Only add dependencies during a tracking")
                    }
                    val dependencySet = dependencies.dependencySet as LayerSet?
                    if (dependencySet != null) {
                        dependencySet.add(layer)
                    } else if (dependencies.single as GraphicsLayerNode? != null) {
                        val newSet = LayerSet()
                        val previous = (dependencies.single as GraphicsLayerNode?)!!
                        newSet.add(previous)
                        newSet.add(layer)
                        dependencies.dependencySet = newSet
                        dependencies.single = null
                    } else {
                        dependencies.single = layer
                    }
                    // oldSet and oldSingle hold the parent's dependencies from the previous pass.
                    // If this layer is found there, it is removed and counts as kept, so
                    // parentRefCount is not raised again. If it is absent, it counts as newly
                    // added and gains one reference. A layer drawn under the same parent on two
                    // passes is therefore counted once.
                    val oldSet = dependencies.oldSet as LayerSet?
                    val added: Boolean
                    if (oldSet != null) {
                        added = !oldSet.remove(layer)
                    } else if (dependencies.oldSingle as GraphicsLayerNode? !== layer) {
                        added = true
                    } else {
                        dependencies.oldSingle = null
                        added = false
                    }
                    if (added) {
                        layer.parentRefCount++
                    }
                }
                // The software path swaps the draw context's density, direction, canvas, size and
                // layer for this layer's values, draws, and in finally puts every previous value
                // back. An exception from drawContent therefore cannot leave the shared context
                // pointing at this layer.
                if (!canvas.nativeCanvas.isHardwareAccelerated) {
                    var drawScope = layer.drawScope
                    if (drawScope == null) {
                        drawScope = LayerDrawScope()
                        layer.drawScope = drawScope
                    }
                    val context = drawScope.drawContext
                    val density = layer.density
                    val direction = layer.layoutDirection
                    val size = Size((layer.size shr 32).toInt().toFloat(), (layer.size and 0xffffffffL).toInt().toFloat())
                    val params = (context.owner as LayerDrawScope).params
                    val previousDensity = params.density
                    val previousDirection = params.layoutDirection
                    val previousCanvas = context.currentCanvas()
                    val previousSize = context.currentSize()
                    val previousLayer = context.layer as GraphicsLayerNode?
                    context.setDensity(density)
                    context.setLayoutDirection(direction)
                    context.setCanvas(canvas)
                    context.setSize(size)
                    context.layer = layer
                    canvas.save()
                    try {
                        layer.drawContent(drawScope)
                    } finally {
                        canvas.restore()
                        context.setDensity(previousDensity)
                        context.setLayoutDirection(previousDirection)
                        context.setCanvas(previousCanvas)
                        context.setSize(previousSize)
                        context.layer = previousLayer
                    }
                } else {
                    impl.draw(canvas)
                }
                // Restores run in reverse of setup: first the clip save, then Z, then the native
                // save or saveLayer.
                if (clip) {
                    canvas.restore()
                }
                if (elevated) {
                    canvas.disableZ()
                }
                if (!hardwareAccelerated) {
                    nativeCanvas.restore()
                }
            }
        }

        // Approximates a cube root without a library call. An integer operation on the float's raw
        // bits gives a first estimate, and two Newton steps for x³ = value refine it, each
        // computing x - (x - value / x²) / 3. For 8.0f the result comes out very close to 2.0f.
        // The precision of the result depends on that first estimate, so the bit step and the two
        // refinements belong together.
        @JvmStatic
        fun fastCbrt(value: Float): Float {
            val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        // Searches groups in [start, end) depth first. It looks for a group with key 206, an
        // object key equal to CompositionKeys.reference, and a first slot wrapping a
        // ReferenceHolder whose ref equals reference. It returns that group's index, or null. Each
        // group takes five ints in reader.groups and the fourth holds its size, so index plus that
        // value jumps to the next sibling. Example: a group at 4 with size 3 sends the loop to 7,
        // after children 5 and 6 have been searched. Children are searched only when containsMark
        // is true for the group.
        @JvmStatic
        fun findReferenceGroup(reader: GroupReader, reference: CompositionContext, start: Int, end: Int): Int? {
            var index = start
            val groups = reader.groups
            while (true) {
                var holder: ReferenceHolder? = null
                if (index >= end) {
                    return null
                }
                val next = groups[index * 5 + 3] + index
                if (reader.hasKeyFlag(index) && reader.groupKey(index) == 206 &&
                    areEqual(reader.objectKey(groups, index), CompositionKeys.reference)
                ) {
                    val value = reader.groupSlot(index, 0)
                    val wrapper = if (value is RememberWrapper) value else null
                    val wrapped = wrapper?.wrapped()
                    if (wrapped is ReferenceHolder) {
                        holder = wrapped
                    }
                    if (holder != null && holder.ref == reference) {
                        return index
                    }
                }
                if (reader.containsMark(index)) {
                    index++
                    val found = findReferenceGroup(reader, reference, index, next)
                    if (found != null) {
                        return found
                    }
                }
                index = next
            }
        }

        // then appends, so DefaultElement sits after every element already in the chain.
        @JvmStatic
        fun withDefaultElement(modifier: Modifier): Modifier {
            return modifier.then(DefaultElement())
        }

        // Finds key in parallel arrays sorted by hash. A binary search finds some entry with the
        // hash, and because several keys can share a hash, the run of equal hashes is then scanned
        // forward and backward with areEqual. A negative search result is returned unchanged. When
        // the hash exists but the key does not, the result is end.inv(), the complement of the
        // slot just past the run. Example: hashes [3,5,5,5,9] with an absent key of hash 5: the
        // search hits 2, checks 3 and stops at 4, checks 1 and stops at 0, and returns -5.
        @JvmStatic
        fun indexOfKey(array: HashedArray, key: Any?, hash: Int): Int {
            val size = array.size
            if (size == 0) {
                return -1
            }
            val index: Int
            try {
                index = UiUtilsSupport.binarySearch(size, hash, array.hashes)
            } catch (outOfBounds: IndexOutOfBoundsException) {
                throw ConcurrentModificationException()
            }
            if (index < 0 || areEqual(key, array.keys[index])) {
                return index
            }
            var end = index + 1
            while (end < size && array.hashes[end] == hash) {
                if (areEqual(key, array.keys[end])) {
                    return end
                }
                end++
            }
            var before = index - 1
            while (before >= 0 && array.hashes[before] == hash) {
                if (areEqual(key, array.keys[before])) {
                    return before
                }
                before--
            }
            return end.inv()
        }

        // Inverts a 4x4 matrix held in 16 floats, using twelve 2x2 sub-determinants (b00 to b11)
        // shared by the determinant and the adjugate. It returns false when either array has fewer
        // than 16 elements or the determinant is exactly 0, and in both cases inverse is not
        // written. The inverse of a transpose is the transpose of the inverse, so the code works
        // for row-major and column-major layouts alike, as long as both arrays use the same one.
        @JvmStatic
        fun invertMatrix(matrix: FloatArray, inverse: FloatArray): Boolean {
            if (matrix.size >= 16 && inverse.size >= 16) {
                val m00 = matrix[0]
                val m01 = matrix[1]
                val m02 = matrix[2]
                val m03 = matrix[3]
                val m10 = matrix[4]
                val m11 = matrix[5]
                val m12 = matrix[6]
                val m13 = matrix[7]
                val m20 = matrix[8]
                val m21 = matrix[9]
                val m22 = matrix[10]
                val m23 = matrix[11]
                val m30 = matrix[12]
                val m31 = matrix[13]
                val m32 = matrix[14]
                val m33 = matrix[15]
                val b00 = m00 * m11 - m01 * m10
                val b01 = m00 * m12 - m02 * m10
                val b02 = m00 * m13 - m03 * m10
                val b03 = m01 * m12 - m02 * m11
                val b04 = m01 * m13 - m03 * m11
                val b05 = m02 * m13 - m03 * m12
                val b06 = m20 * m31 - m21 * m30
                val b07 = m20 * m32 - m22 * m30
                val b08 = m20 * m33 - m23 * m30
                val b09 = m21 * m32 - m22 * m31
                val b10 = m21 * m33 - m23 * m31
                val b11 = m22 * m33 - m23 * m32
                // Expansion over the top and bottom row pairs: det = b00·b11 − b01·b10 + b02·b09 +
                // b03·b08 − b04·b07 + b05·b06.
                val det = b05 * b06 + (b03 * b08 + (b02 * b09 + (b00 * b11 - b01 * b10)) - b04 * b07)
                if (det != 0.0f) {
                    // Each output is a cofactor scaled by 1/det. For the identity matrix, only b00
                    // and b11 are 1, det is 1, and the identity is written back.
                    val invDet = 1.0f / det
                    inverse[0] = (m13 * b09 + (m11 * b11 - m12 * b10)) * invDet
                    inverse[1] = (m02 * b10 + -m01 * b11 - m03 * b09) * invDet
                    inverse[2] = (m33 * b03 + (m31 * b05 - m32 * b04)) * invDet
                    inverse[3] = (m22 * b04 + -m21 * b05 - m23 * b03) * invDet
                    val negM10 = -m10
                    inverse[4] = (m12 * b08 + negM10 * b11 - m13 * b07) * invDet
                    inverse[5] = (m03 * b07 + (b11 * m00 - m02 * b08)) * invDet
                    val negM30 = -m30
                    inverse[6] = (m32 * b02 + negM30 * b05 - m33 * b01) * invDet
                    inverse[7] = (m23 * b01 + (b05 * m20 - m22 * b02)) * invDet
                    inverse[8] = (m13 * b06 + (m10 * b10 - m11 * b08)) * invDet
                    inverse[9] = (b08 * m01 + -m00 * b10 - m03 * b06) * invDet
                    inverse[10] = (m33 * b00 + (m30 * b04 - m31 * b02)) * invDet
                    inverse[11] = (b02 * m21 + -m20 * b04 - m23 * b00) * invDet
                    inverse[12] = (m11 * b07 + negM10 * b09 - m12 * b06) * invDet
                    inverse[13] = (m02 * b06 + (m00 * b09 - m01 * b07)) * invDet
                    inverse[14] = (m31 * b01 + negM30 * b03 - m32 * b00) * invDet
                    inverse[15] = (m22 * b00 + (m20 * b03 - m21 * b01)) * invDet
                }
                return !(det == 0.0f)
            }
            return false
        }

        // Blends as fraction·stop + (1 − fraction)·start, which lands exactly on stop at fraction
        // 1. fraction is not clamped, so values outside 0..1 extrapolate: lerp(0f, 10f, 1.5f) is
        // 15.
        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            return fraction * stop + (1 - fraction) * start
        }

        // The scaled difference is rounded half up through Math.round on a double: lerpInt(0.25f,
        // 10, 20) is 10 + round(2.5) = 13.
        @JvmStatic
        fun lerpInt(fraction: Float, start: Int, stop: Int): Int {
            return start + Math.round((stop - start).toDouble() * fraction).toInt()
        }

        @JvmStatic
        fun paddingValues(modifier: Modifier, insets: PaddingValues): Modifier {
            return modifier.padding(insets)
        }

        // Uses the same value on all four sides, in the start, top, end, bottom order
        // PaddingElement takes.
        @JvmStatic
        fun paddingAll(modifier: Modifier, all: Float): Modifier {
            return modifier.padding(Dp(all), Dp(all), Dp(all), Dp(all))
        }

        // horizontal goes to start and end, and vertical to top and bottom.
        @JvmStatic
        fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier {
            return modifier.padding(Dp(horizontal), Dp(vertical), Dp(horizontal), Dp(vertical))
        }

        // Mask value 1 replaces horizontal with 0 and mask value 2 replaces vertical with 0, so a
        // caller can leave an argument unspecified; categoryHeader passes (8f, 0f, mask 2), giving
        // 8 horizontally and 0 vertically.
        @JvmStatic
        fun paddingSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier {
            return paddingSymmetric(
                modifier,
                if ((mask and 1) != 0) 0f else horizontal,
                if ((mask and 2) != 0) 0f else vertical
            )
        }

        @JvmStatic
        fun paddingSides(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier {
            return modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))
        }

        // Mask values 1, 2, 4 and 8 zero start, top, end and bottom respectively.
        // registrationScreen passes mask 5 (1 + 4), so start and end become 0 while top and bottom
        // keep their dimension values.
        @JvmStatic
        fun paddingSidesDefault(
            modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int
        ): Modifier {
            return paddingSides(
                modifier,
                if ((mask and 1) != 0) 0f else start,
                if ((mask and 2) != 0) 0f else top,
                if ((mask and 4) != 0) 0f else end,
                if ((mask and 8) != 0) 0f else bottom
            )
        }

        // Parses a cookie-style date in input[0, limit) into UTC epoch milliseconds. The text is
        // split into tokens of date characters separated by delimiters, and each token is tried
        // against the time, day-of-month, month and year patterns in that order. Each field takes
        // the first token that matches it, and later matches for that field are ignored. Two-digit
        // years are widened, every field is range-checked, and any failure throws
        // IllegalArgumentException.
        @JvmStatic
        fun parseCookieDate(limit: Int, input: String): Long {
            var pos = dateCharacterOffset(input, 0, limit, false)
            val matcher = CookieDatePatterns.timePattern.matcher(input)
            var year = -1
            var hour = -1
            var dayOfMonth = -1
            var month = -1
            var minute = -1
            var second = -1
            while (pos < limit) {
                // end is the first delimiter after the token start; searching from pos + 1 keeps
                // every token at least one character long.
                var end = dateCharacterOffset(input, pos + 1, limit, true)
                // region confines each match to the current token, and matches() requires the
                // whole token to fit the pattern.
                matcher.region(pos, end)
                if (hour == -1 && matcher.usePattern(CookieDatePatterns.timePattern).matches()) {
                    hour = matcher.group(1).toInt()
                    minute = matcher.group(2).toInt()
                    second = matcher.group(3).toInt()
                } else if (dayOfMonth == -1 && matcher.usePattern(CookieDatePatterns.dayOfMonthPattern).matches()) {
                    dayOfMonth = matcher.group(1).toInt()
                } else if (month == -1 && matcher.usePattern(CookieDatePatterns.monthPattern).matches()) {
                    val monthString = matcher.group(1).lowercase(Locale.US)
                    val monthPattern = CookieDatePatterns.monthPattern.pattern()
                    // The month number is the position of the lowercased name inside the month
                    // pattern's own source text, divided by 4. The layout of that pattern string
                    // and this division must therefore stay in step. The result is 1-based, as the
                    // month - 1 further down shows.
                    month = monthPattern.indexOf(monthString) / 4
                } else if (year == -1 && matcher.usePattern(CookieDatePatterns.yearPattern).matches()) {
                    year = matcher.group(1).toInt()
                }
                // Steps past the delimiter that ended the token, then skips any further
                // delimiters. At the end of input this yields limit, which ends the loop.
                end++
                pos = dateCharacterOffset(input, end, limit, false)
            }
            // Two-digit years: 70 to 99 become 1970 to 1999 and 0 to 69 become 2000 to 2069, so 94
            // gives 1994 and 5 gives 2005. A year still at -1 stays negative and fails the next
            // check.
            if (70 <= year && year < 100) {
                year += 1900
            }
            if (year >= 0 && year < 70) {
                year += 2000
            }
            if (year < 1601) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (month == -1) {
                throw IllegalArgumentException("Failed requirement.")
            }
            // Only 1 to 31 is checked here; whether the day exists in that month is decided by the
            // non-lenient calendar, whose timeInMillis throws for a day such as 31 in a 30-day
            // month instead of rolling it over.
            if (1 > dayOfMonth || dayOfMonth >= 32) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (hour < 0 || hour >= 24) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (minute < 0 || minute >= 60) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (second < 0 || second >= 60) {
                throw IllegalArgumentException("Failed requirement.")
            }
            // The field numbers are java.util.Calendar constants: 1 YEAR, 2 MONTH (0-based, hence
            // month - 1), 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND and 14 MILLISECOND.
            // MILLISECOND is zeroed so no leftover from the calendar's construction remains.
            val calendar: Calendar = GregorianCalendar(TimeZone.getTimeZone("GMT"))
            calendar.isLenient = false
            calendar.set(1, year)
            calendar.set(2, month - 1)
            calendar.set(5, dayOfMonth)
            calendar.set(11, hour)
            calendar.set(12, minute)
            calendar.set(13, second)
            calendar.set(14, 0)
            return calendar.timeInMillis
        }

        // Combines two characters into one Int as first·128 + second; character codes 1 and 5 give
        // 133. index + 1 must lie inside text.
        @JvmStatic
        fun decodePair(index: Int, text: String): Int {
            return (text[index].code shl 7) + text[index + 1].code
        }

        // Creates and remembers an AccessibilityState, then connects it to the system
        // AccessibilityManager through lifecycleEffect with an observer and a release callback.
        // Three remembered slots are read in a fixed order: state, observer, release. The state is
        // rebuilt when any of its three inputs is reported changed. The observer and release are
        // rebuilt whenever the state or manager instance differs, so a new state always gets new
        // callbacks. Defaults mask values 2 and 4 force the second and third flags to true.
        @JvmStatic
        fun rememberAccessibilityState(
            changed: Int, defaults: Int, composer: Composer, observeSwitch: Boolean
        ): AccessibilityState {
            var switchEnabled = observeSwitch
            if ((defaults and 2) != 0) {
                switchEnabled = true
            }
            val otherEnabled: Boolean
            if ((defaults and 4) != 0) {
                otherEnabled = true
            } else {
                otherEnabled = false
            }
            val systemService = composer.consume(LocalContext).getSystemService("accessibility")
            val manager = systemService as AccessibilityManager
            // Each argument has a three-bit slot in changed. When a slot reads 2, 4 or 6, no
            // comparison is made and only 4 counts as changed; any other slot value asks the
            // composer to compare. The results of all three inputs are or-ed, so one change
            // rebuilds the state.
            val firstTwoChanged =
                ((changed and 0xe xor 6) > 4 && composer.changed(true) || (changed and 6) == 4) or
                    ((changed and 0x70 xor 0x30) > 32 && composer.changed(switchEnabled) || (changed and 0x30) == 32)
            val anyChanged =
                ((changed and 0x380 xor 0x180) > 256 && composer.changed(otherEnabled) || (changed and 0x180) == 256) or
                    firstTwoChanged
            var remembered = composer.rememberedValue()
            val empty = Composer.Empty
            // Composer.Empty marks a slot that has never been written, so the first
            // composition always builds the value.
            if (anyChanged || remembered === empty) {
                remembered = AccessibilityState(true, switchEnabled, otherEnabled)
                composer.updateRememberedValue(remembered)
            }
            val state = remembered as AccessibilityState
            val owner = composer.consume(LocalLifecycleOwner)
            val observerChanged = composer.changed(state) or composer.changedInstance(manager)
            var observer = composer.rememberedValue()
            if (observerChanged || observer === empty) {
                observer = AccessibilityObserver(1, state, manager)
                composer.updateRememberedValue(observer)
            }
            val onEvent = observer as Function1<*, *>
            val releaseChanged = composer.changed(state) or composer.changedInstance(manager)
            var release = composer.rememberedValue()
            if (releaseChanged || release === empty) {
                release = AccessibilityRelease(0, state, manager)
                composer.updateRememberedValue(release)
            }
            lifecycleEffect(owner, onEvent, release as Function0<*>, composer, 0)
            return state
        }

        // Removes every frame up to and including the last frame of className, so the trace begins
        // at the code that called into that class. Example: frames [A, UiUtils, UiUtils, B, C]
        // keep [B, C]. With no matching frame, last stays -1, becomes 0, and the full trace is
        // kept.
        @JvmStatic
        fun sanitizeStackTrace(exception: RuntimeException, className: String) {
            val stackTrace = exception.stackTrace
            val length = stackTrace.size
            var last = -1
            for (index in 0 until length) {
                if (className == stackTrace[index].className) {
                    last = index
                }
            }
            last++
            exception.stackTrace = Arrays.copyOfRange(stackTrace, last, length)
        }

        // Emits a composition node that hosts an Android View. Argument changes are folded into
        // dirty. When the composer executes, a view factory is remembered, keyed on the context,
        // factory, composition context, state registry, compound key hash and host view. The node
        // is then created on insertion or reused, and receives the local map, modifier, density,
        // lifecycle and saved-state owners, layout direction, key hash, update and release.
        // release is always the shared UiUtilsSupport.noOp.
        @JvmStatic
        fun androidViewHost(
            factory: Function1<*, *>, modifier: Modifier, update: Function1<*, *>, composer: Composer, changed: Int
        ) {
            val release = UiUtilsSupport.noOp
            composer.startRestartGroup(-180024211)
            val factoryDirty: Int
            if ((changed and 6) == 0) {
                factoryDirty = (if (composer.changedInstance(factory)) 4 else 2) or changed
            } else {
                factoryDirty = changed
            }
            // The 0x180 slot is always set. Each other slot the caller left at 0 is filled with
            // the changed value (4, 32, 2048 or 16384) when the composer reports a change, and
            // with half of it otherwise.
            var dirty = (if ((changed and 0x30) == 0) factoryDirty or (if (composer.changed(modifier)) 32 else 16) else factoryDirty) or 0x180
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(release)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(update)) 16384 else 8192)
            }
            // The second argument is false only when bit 0 is clear and the lowest bit of each of
            // the five slots is set (slot values 2 and 6, not 4). 0x2493 keeps bit 0 plus those
            // five bits, and 9362 is 0x2492. When shouldExecute declines, skipToGroupEnd runs
            // instead.
            if (composer.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val materialized = ComposeUtilsWidgets.materializeModifier(
                    composer,
                    modifier.then(UiUtilsSupport.hostFocusGroup).then(UiUtilsSupport.hostFocusTarget)
                        .then(UiUtilsSupport.hostFocusProperties).then(UiUtilsSupport.hostFocusEvents)
                )
                val density = composer.consume(LocalDensity) as Density?
                val direction = composer.consume(LocalLayoutDirection) as LayoutDirection?
                val localMap = composer.currentCompositionLocalMap
                val lifecycleOwner = composer.consume(LocalLifecycleOwner) as LifecycleOwner?
                val savedStateOwner = composer.consume(LocalSavedStateRegistryOwner) as SavedStateRegistryOwner?
                composer.startReplaceGroup(1314774735)
                val factoryKeyHash = composer.compositeKeyHashCode.hashCode()
                val context = composer.consume(LocalContext) as Context?
                val compositionContext = ComposeUtilsWidgets.rememberCompositionContext(composer)
                val registry = composer.consume(LocalSaveableStateRegistry) as SaveableStateRegistry?
                val factoryBits = dirty and 0xe
                val view = composer.consume(LocalView) as View?
                val factoryChanged = composer.changedInstance(context) or
                    ((factoryBits and 0xe xor 6) > 4 && composer.changed(factory) || (factoryBits and 6) == 4) or
                    composer.changedInstance(compositionContext) or composer.changedInstance(registry) or
                    composer.changed(factoryKeyHash) or composer.changedInstance(view)
                var created = composer.rememberedValue()
                // A change in any of the six inputs produces a new factory lambda; otherwise the
                // remembered instance is passed on to createNode.
                if (factoryChanged || created === Composer.Empty) {
                    val viewFactory = UiUtilsNodes.viewFactory(context, factory, compositionContext, registry, factoryKeyHash, view)
                    composer.updateRememberedValue(viewFactory)
                    created = viewFactory
                }
                val nodeFactory = created as Function0<*>
                // The node group is opened before createNode or useNode so the setters that follow
                // target that node. endNode closes the node group and endReplaceGroup the replace
                // group opened above.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UiUtilsNodes.set(UiUtilsNodes.setLocalMap, composer, localMap)
                UiUtilsNodes.set(UiUtilsNodes.setModifier, composer, materialized)
                UiUtilsNodes.set(UiUtilsNodes.setDensity, composer, density)
                UiUtilsNodes.set(UiUtilsNodes.setLifecycleOwner, composer, lifecycleOwner)
                UiUtilsNodes.set(UiUtilsNodes.setSavedStateOwner, composer, savedStateOwner)
                UiUtilsNodes.set(UiUtilsNodes.setLayoutDirection, composer, direction)
                UiUtilsNodes.set(UiUtilsNodes.setCompositeKeyHash, composer, keyHash)
                UiUtilsNodes.set(UiUtilsNodes.setUpdate, composer, update)
                UiUtilsNodes.set(UiUtilsNodes.setRelease, composer, release)
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { restartComposer, _ -> androidViewHost(factory, modifier, update, restartComposer, ComposeUtilsWidgets.updateChangedFlags(changed or 1)) }
            }
        }

        // Fills defaults and forwards to androidViewHost. Defaults mask value 4 means update was
        // not supplied: UiUtilsSupport.noOp is used and its slot is marked with 0x180. The forwarded
        // mask keeps factory's slot, sets the host's modifier and release slots to fixed values
        // (0xc30) so the host does not compare them, and moves update's slot from bits 7–9 here to
        // bits 13–15 in the host by shifting left 6.
        @JvmStatic
        fun androidView(
            factory: Function1<*, *>, modifier: Modifier, update: Function1<*, *>?, composer: Composer,
            changed: Int, defaults: Int
        ) {
            val noOp = UiUtilsSupport.noOp
            composer.startRestartGroup(-1783766393)
            val factoryDirty = (if (composer.changedInstance(factory)) 4 else 2) or changed
            val updateDefaulted = defaults and 4
            val dirty: Int
            if (updateDefaulted != 0) {
                dirty = factoryDirty or 0x180
            } else {
                dirty = factoryDirty or (if (composer.changedInstance(update)) 256 else 128)
            }
            var currentUpdate = update
            // The same skip test as in androidViewHost, over three slots: 0x93 against 146 (0x92).
            if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                if (updateDefaulted != 0) {
                    currentUpdate = noOp
                }
                androidViewHost(
                    factory, modifier, currentUpdate!!, composer,
                    (dirty and 0xe) or 0xc30 or ((dirty shl 6) and 0xe000)
                )
            } else {
                composer.skipToGroupEnd()
            }
            // When composition is skipped, currentUpdate keeps the caller's value, possibly null,
            // and the restart block receives that value.
            val finalUpdate = currentUpdate
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { restartComposer, _ -> androidView(factory, modifier, finalUpdate, restartComposer, ComposeUtilsWidgets.updateChangedFlags(changed or 1), defaults) }
            }
        }

        // Wraps color in a SolidColor; width passes through unchanged.
        @JvmStatic
        fun strokeOf(width: Float, color: Long): BorderStroke {
            return BorderStroke(Dp(width), SolidColor(Color(color)))
        }

        // Builds the message "lateinit property <name> has not been initialized", trims this
        // class's frames with sanitizeStackTrace, and always throws.
        @JvmStatic
        fun throwUninitialized(name: String) {
            val message = "lateinit property " + name + " has not been initialized"
            val exception = UninitializedPropertyAccessException(message)
            sanitizeStackTrace(exception, UiUtils::class.java.name)
            throw exception
        }

        // The Canvas draws directly into the image's Bitmap, so drawing through the wrapper
        // changes that bitmap, and Android's Canvas constructor rejects an immutable bitmap.
        // bitmapOf throws UnsupportedOperationException when no bitmap can be obtained.
        @JvmStatic
        fun canvasFor(image: BitmapImage): CanvasWrapper {
            val wrapper = CanvasWrapper()
            wrapper.canvas = Canvas(bitmapOf(image))
            return wrapper
        }

        // Maps 0 to 4 onto ARGB_8888, ALPHA_8, RGB_565, RGBA_F16 and HARDWARE; any other value
        // falls back to ARGB_8888, so 0 and an unknown code give the same result.
        @JvmStatic
        fun bitmapConfig(config: Int): Bitmap.Config {
            if (config == 0) {
                return Bitmap.Config.ARGB_8888
            }
            if (config == 1) {
                return Bitmap.Config.ALPHA_8
            }
            if (config == 2) {
                return Bitmap.Config.RGB_565
            }
            if (config == 3) {
                return Bitmap.Config.RGBA_F16
            }
            if (config == 4) {
                return Bitmap.Config.HARDWARE
            }
            return Bitmap.Config.ARGB_8888
        }

        // Shows a bottom sheet for picking a date and time. The initial values come from time when
        // given, otherwise from the current moment plus one hour. The date and time picker states
        // feed a chain of remembered values: a DateTimeSelection (date, time and all-day flag),
        // the selected LocalDateTime, a display label, and whether the selection lies in the past.
        // Each value is recomputed only when its own inputs change, and all of them go with the
        // callbacks to DatePickerContent inside the sheet.
        @JvmStatic
        fun dateTimePickerSheet(
            onDismiss: Function0<*>, time: LocalDateTime?, allDay: Boolean, onSave: Function2<*, *, *>,
            withTime: Boolean, composer: Composer, changed: Int
        ) {
            composer.startRestartGroup(1806510986)
            // Only the first four arguments are compared; withTime has no slot and is read only
            // when timeEnabled is first created.
            val dirty = changed or (if (composer.changedInstance(onDismiss)) 4 else 2) or
                (if (composer.changedInstance(time)) 32 else 16) or (if (composer.changed(allDay)) 256 else 128) or
                (if (composer.changedInstance(onSave)) 2048 else 1024)
            if (composer.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
                var timeEnabledValue = composer.rememberedValue()
                val empty = Composer.Empty
                if (timeEnabledValue === empty) {
                    timeEnabledValue = mutableStateOf(withTime)
                    composer.updateRememberedValue(timeEnabledValue)
                }
                val timeEnabled = timeEnabledValue as MutableValue
                val currentTimeMillis = System.currentTimeMillis()
                val now = LocalDateTime.now()
                // The fallback is now + 3,600,000 ms, one hour ahead. The hour default matches it
                // by taking the next hour modulo 24, so at 23:40 the picker starts at hour 0,
                // minute 40.
                val initialMillis = time?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
                    ?: (3600000L + currentTimeMillis)
                val initialHour = if (time != null) time.hour else (1 + now.hour) % 24
                val initialMinute = if (time != null) time.minute else now.minute
                val sheetState = UiUtilsWidgets.rememberModalBottomSheetState(6, 2, composer)
                var allDayValue = composer.rememberedValue()
                if (allDayValue === empty) {
                    allDayValue = mutableStateOf(allDay)
                    composer.updateRememberedValue(allDayValue)
                }
                val allDayState = allDayValue as MutableValue
                // Today's local midnight is computed once, remembered, and passed as
                // SelectableRange's second argument; it is not recomputed while this composition
                // stays alive.
                var midnight = composer.rememberedValue()
                if (midnight === empty) {
                    val calendar = Calendar.getInstance()
                    calendar.set(11, 0)
                    calendar.set(12, 0)
                    calendar.set(13, 0)
                    calendar.set(14, 0)
                    midnight = calendar.timeInMillis
                    composer.updateRememberedValue(midnight)
                }
                val todayStart = (midnight as Number).toLong()
                val range = SelectableRange(0, todayStart)
                val dateState = UiUtilsWidgets.rememberDatePickerState(initialMillis, range, composer)
                val timeState = UiUtilsWidgets.rememberTimePickerState(initialHour, initialMinute, composer)
                val selectedMillis = dateState.selectedDateMillis
                val hourValue = timeState.hour
                val minuteValue = timeState.minute
                val hour = hourValue
                val minute = minuteValue
                val allDayNow = allDayState.value as Boolean
                val millisOrHourChanged = composer.changed(selectedMillis) or composer.changed(hour)
                val selectionChanged = composer.changed(minute) or millisOrHourChanged or composer.changed(allDayNow)
                var selection = composer.rememberedValue()
                // With no date selected, the current time supplies the date. Hour and minute
                // always come from the time picker, while seconds and smaller units keep whatever
                // the source instant carried.
                if (selectionChanged || selection === empty) {
                    val millis = dateState.selectedDateMillis
                    val dateTime = Instant.ofEpochMilli(millis ?: System.currentTimeMillis())
                        .atZone(ZoneId.systemDefault()).toLocalDateTime().withHour(hourValue)
                        .withMinute(minuteValue)
                    val allDaySelected = allDayState.value as Boolean
                    selection = DateTimeSelection(dateTime, allDaySelected)
                    composer.updateRememberedValue(selection)
                }
                val dateTimeSelection = selection as DateTimeSelection
                val millisKey = dateState.selectedDateMillis
                val hourKey = hourValue
                val minuteKey = minuteValue
                val dateTimeChanged = composer.changed(millisKey) or composer.changed(hourKey) or composer.changed(minuteKey)
                var selected = composer.rememberedValue()
                // The same conversion as the selection, without the all-day flag, and with the
                // fallback fixed to the currentTimeMillis read at the start of this composition.
                if (dateTimeChanged || selected === empty) {
                    val millis = dateState.selectedDateMillis
                    selected = Instant.ofEpochMilli(millis ?: currentTimeMillis)
                        .atZone(ZoneId.systemDefault()).toLocalDateTime().withHour(hourValue)
                        .withMinute(minuteValue)
                    composer.updateRememberedValue(selected)
                }
                val selectedDateTime = selected as LocalDateTime
                val allDaySelected = allDayState.value as Boolean
                val selectionKeyChanged = composer.changed(dateTimeSelection)
                val labelChanged = composer.changed(allDaySelected) or selectionKeyChanged
                var label = composer.rememberedValue()
                // The year is left out when the selection falls in the current year. All-day
                // selections show only the date, and others append ", " plus the time as HH:mm.
                // Both patterns use the default locale, so month names follow it.
                if (labelChanged || label === empty) {
                    val year = LocalDateTime.now().year
                    val dateTime = dateTimeSelection.dateTime
                    val formatter = DateTimeFormatter.ofPattern(
                        if (dateTime.year == year) "dd MMMM" else "dd MMMM yyyy", Locale.getDefault()
                    )
                    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
                    val text = dateTime.format(formatter)
                    label = if (dateTimeSelection.allDay) text else text + ", " + dateTime.format(timeFormatter)
                    composer.updateRememberedValue(label)
                }
                val labelText = label as String
                val pastChanged = composer.changed(selectedDateTime)
                var inPast = composer.rememberedValue()
                // With time enabled, the full date-time is compared with now; otherwise only the
                // date, so a selection earlier today does not count as past.
                if (pastChanged || inPast === empty) {
                    inPast = if (timeEnabled.value as Boolean) {
                        selectedDateTime.isBefore(LocalDateTime.now(ZoneId.systemDefault()))
                    } else {
                        selectedDateTime.toLocalDate().isBefore(LocalDate.now(ZoneId.systemDefault()))
                    }
                    composer.updateRememberedValue(inPast)
                }
                val isPast = inPast as Boolean
                UiUtilsWidgets.modalBottomSheet(
                    onDismiss, null, sheetState, 0.0f, false, null,
                    (composer.consume(ComposeUtilsWidgets.LocalColorScheme) as Palette).containerColor, 0L, 0.0f, 0L, null, null, null,
                    UiUtilsWidgets.rememberComposableLambda(
                        1980395624,
                        DatePickerContent(
                            dateState, timeState, labelText, timeEnabled, onDismiss, range, onSave,
                            selectedDateTime, isPast, allDayState
                        ),
                        composer
                    ),
                    composer, (dirty and 0xe) or 0x6000, 8106
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { restartComposer, _ -> dateTimePickerSheet(onDismiss, time, allDay, onSave, withTime, restartComposer, ComposeUtilsWidgets.updateChangedFlags(changed or 1)) }
            }
        }

        // Walks from group up through its parents to the root, recording each group's key, its
        // object key (or Composer.Empty when it has none), its source info and a position
        // value. The first record carries child, and each later record carries the anchor of the
        // group recorded just before it, so every entry says where the path came from. The loop
        // ends once parentOf gives a negative index.
        @JvmStatic
        fun readerTraceback(reader: GroupReader, group: Int, child: Int?): ArrayList<*> {
            var current: Any? = child
            val collector: SourceCollector = TraceCollector(0, reader)
            var index = group
            var parent = reader.parentOf(index)
            var anchor = reader.anchorAt(index)
            while (index >= 0) {
                val key = if (reader.hasObjectKey(index)) reader.objectKey(reader.groups, index) else Composer.Empty
                collector.record(reader.groupKey(index), key, reader.table.sourceInfo(index), current)
                if (parent >= 0) {
                    val parentAnchor = reader.anchorAt(parent)
                    val grandParent = reader.parentOf(parent)
                    val previousAnchor = anchor
                    anchor = parentAnchor
                    index = parent
                    parent = grandParent
                    current = previousAnchor
                    continue
                }
                index = parent
                current = anchor
            }
            return collector.entries as ArrayList<*>
        }

        // Stores x's raw IEEE bits in the high 32 bits and y's in the low 32. The mask on y stops
        // sign extension: -1.0f has bits 0xBF800000, which as a Long would otherwise set the whole
        // high half and corrupt x. Example: (1.0f, 2.0f) packs to 0x3F80000040000000.
        @JvmStatic
        fun packFloats(x: Float, y: Float): Long {
            val high = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        // Composes the category list screen. While list is null it shows only a centered circular
        // progress indicator. Otherwise it shows a lazy column of the items and, for every kind
        // except ItemStatus.New, a header surface aligned to the top of the box. Per-header
        // expansion lives in a remembered StateMap shared by the list content and that header. A
        // ScrollEffect and a ScrollRestoreEffect run as launched effects keyed on the list state,
        // item kind, query and both options.
        @JvmStatic
        fun categoryList(
            list: List<*>?, padding: PaddingValues, headerProgress: Float, decor: ItemDecor, onItemAction: Function1<*, *>,
            handleToggle: Function1<*, *>, activeItemType: ItemStatus, categoriesViewModel: CategoriesViewModel,
            uiState: ListUiState, composer: Composer, changed: Int
        ) {
            composer.startRestartGroup(-126293300)
            var dirty = (if (composer.changed(list)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(headerProgress)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(decor)) 2048 else 1024)
            }
            // The slots follow parameter order, three bits each starting at bit 1: list 0xe,
            // padding 0x70, headerProgress 0x380, decor 0x1c00, onItemAction 0xe000, handleToggle
            // 0x70000, activeItemType 0x380000, categoriesViewModel 0x1c00000, uiState 0xe000000.
            // In each slot the changed value is twice the unchanged one, e.g. 1048576 against
            // 524288 for activeItemType. handleToggle and activeItemType are always compared,
            // whatever the caller's bits.
            var flags = (if ((changed and 0x6000) == 0) dirty or (if (composer.changedInstance(onItemAction)) 16384 else 8192) else dirty) or
                (if (composer.changedInstance(handleToggle)) 131072 else 65536) or
                (if (composer.changed(activeItemType.ordinal)) 1048576 else 524288)
            if ((changed and 0xc00000) == 0) {
                flags = flags or (if (composer.changedInstance(categoriesViewModel)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                flags = flags or (if (composer.changedInstance(uiState)) 67108864 else 33554432)
            }
            // The second argument is false only when bit 0 is clear and all nine slots have their
            // lowest bit set; 38347922 is 0x2492492.
            if (composer.shouldExecute((flags and 0x2492493) != 38347922, flags and 1)) {
                var expandedValue = composer.rememberedValue()
                val empty = Composer.Empty
                if (expandedValue === empty) {
                    expandedValue = StateMap()
                    composer.updateRememberedValue(expandedValue)
                }
                val expanded = expandedValue as StateMap
                val categories = UiUtilsWidgets.collectAsState(categoriesViewModel.categories, composer)
                val listState = uiState.listState
                val scrollTarget = UiUtilsWidgets.collectAsState(uiState.pendingScroll, composer)
                val queryState = UiUtilsWidgets.collectAsState(uiState.query, composer)
                val primaryState = UiUtilsWidgets.collectAsState(uiState.primaryOption, composer)
                val secondaryState = UiUtilsWidgets.collectAsState(uiState.secondaryOption, composer)
                val query = queryState.value as String?
                val primary = primaryState.value as Boolean
                val secondary = secondaryState.value as Boolean
                val kindBits = flags and 0x380000
                // True only when activeItemType's slot holds its changed value, 1048576.
                val kindChanged = kindBits == 1048576
                val resetChanged = composer.changed(query) or kindChanged or composer.changed(primary) or
                    composer.changed(secondary)
                var resetValue = composer.rememberedValue()
                // The scrolled flag is recreated as false whenever the query, the item kind or
                // either option changes, and the same values make up the key arrays of both
                // launched effects below.
                if (resetChanged || resetValue === empty) {
                    resetValue = mutableStateOf(false)
                    composer.updateRememberedValue(resetValue)
                }
                val scrolled = resetValue as MutableValue
                val keys = arrayOf<Any?>(
                    listState, activeItemType, queryState.value as String?, primaryState.value as Boolean,
                    secondaryState.value as Boolean
                )
                val scrollEffectChanged = composer.changed(listState) or composer.changed(scrolled)
                var scrollEffect = composer.rememberedValue()
                if (scrollEffectChanged || scrollEffect === empty) {
                    scrollEffect = ScrollEffect(listState, scrolled, null, 0)
                    composer.updateRememberedValue(scrollEffect)
                }
                ComposeUtilsWidgets.launchedEffect(keys, scrollEffect as Function2<*, *, *>, composer)
                val restoreKeys = arrayOf<Any?>(
                    listState, activeItemType, queryState.value as String?, primaryState.value as Boolean,
                    secondaryState.value as Boolean
                )
                val restoreInputsChanged = composer.changed(listState) or composer.changed(scrolled) or composer.changed(scrollTarget)
                val uiBits = flags and 0xe000000
                // uiState counts as changed either through its slot or through a fresh instance
                // comparison.
                val restoreChanged = restoreInputsChanged or (uiBits == 67108864 || ((flags and 0x8000000) != 0 && composer.changedInstance(uiState)))
                var restore = composer.rememberedValue()
                if (restoreChanged || restore === empty) {
                    val effect = ScrollRestoreEffect(listState, scrolled, scrollTarget, uiState, null, 7)
                    composer.updateRememberedValue(effect)
                    restore = effect
                }
                ComposeUtilsWidgets.launchedEffect(restoreKeys, restore as Function2<*, *, *>, composer)
                val categoriesChanged = composer.changed(categories.value as List<*>?)
                var lookup = composer.rememberedValue()
                if (categoriesChanged || lookup === empty) {
                    // Each entry is stored under both key and altKey, so a lookup by either finds
                    // it; a later entry sharing a key replaces an earlier one. A null categories
                    // value gives an empty map.
                    val map = LinkedHashMap<Any?, Any?>()
                    lookup = map
                    val entries = categories.value as List<*>?
                    if (entries != null) {
                        for (item in entries) {
                            val entry = item as Category
                            map[entry.id] = entry
                            map[entry.name] = entry
                        }
                    }
                    composer.updateRememberedValue(lookup)
                }
                val categoryMap = lookup as Map<*, *>
                // With no list yet, only the loading indicator is emitted, and the restart block
                // is registered here before returning, because the code after this branch does not
                // run.
                if (list == null) {
                    composer.startReplaceGroup(-9912650)
                    val fill = Modifier.fillMaxSize()
                    val policy = ComposeUtilsWidgets.boxMeasurePolicy(Alignment.Center, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposeUtilsWidgets.materializeModifier(composer, fill)
                    val factory = UiUtilsNodes.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    UiUtilsNodes.set(UiUtilsNodes.setMeasurePolicy, composer, policy)
                    UiUtilsNodes.set(UiUtilsNodes.setLocalMap, composer, localMap)
                    UiUtilsNodes.set(UiUtilsNodes.setCompositeKeyHash, composer, keyHash)
                    UiUtilsNodes.apply(composer, UiUtilsNodes.applyKeyHash)
                    UiUtilsNodes.set(UiUtilsNodes.setNodeModifier, composer, materialized)
                    UiUtilsWidgets.circularProgress(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                    composer.endNode()
                    composer.endReplaceGroup()
                    val scope = composer.endRestartGroup()
                    if (scope != null) {
                        scope.updateScope { restartComposer, _ -> categoryList(
                            list, padding, headerProgress, decor, onItemAction, handleToggle, activeItemType,
                            categoriesViewModel, uiState, restartComposer, ComposeUtilsWidgets.updateChangedFlags(changed or 1)
                        ) }
                        return
                    }
                    return
                }
                composer.startReplaceGroup(-9728138)
                composer.endReplaceGroup()
                val listBits = flags and 0xe
                val listChanged = listBits == 4
                // The derived header is rebuilt when the list state instance, list or item kind
                // changes; list and kind are tested through their slots rather than compared
                // again.
                val headerChanged = composer.changed(listState) or listChanged or (kindBits == 1048576)
                var header = composer.rememberedValue()
                if (headerChanged || header === empty) {
                    header = UiUtilsSupport.derived(VisibleHeaderCalc(activeItemType, listState, list, expanded, 1))
                    composer.updateRememberedValue(header)
                }
                val visibleHeader = header as ObservedValue
                val fill = Modifier.fillMaxSize()
                val policy = ComposeUtilsWidgets.boxMeasurePolicy(Alignment.TopStart, false)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = ComposeUtilsWidgets.materializeModifier(composer, fill)
                val factory = UiUtilsNodes.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                UiUtilsNodes.set(UiUtilsNodes.setMeasurePolicy, composer, policy)
                UiUtilsNodes.set(UiUtilsNodes.setLocalMap, composer, localMap)
                UiUtilsNodes.set(UiUtilsNodes.setCompositeKeyHash, composer, keyHash)
                UiUtilsNodes.apply(composer, UiUtilsNodes.applyKeyHash)
                UiUtilsNodes.set(UiUtilsNodes.setNodeModifier, composer, materialized)
                val boxScope = UiUtilsWidgets.boxScope
                // The content lambda is rebuilt when list, kind, the category map instance,
                // headerProgress, onItemAction, decor, handleToggle or uiState changes. Each mask
                // picks one parameter's slot and tests it against that slot's changed value.
                val contentChanged = (listBits == 4) or (kindBits == 1048576) or composer.changedInstance(categoryMap) or
                    ((flags and 0x380) == 256) or ((0xe000 and flags) == 16384) or
                    ((flags and 0x1c00) == 2048 || ((flags and 0x1000) != 0 && composer.changedInstance(decor))) or
                    ((0x70000 and flags) == 131072) or (uiBits == 67108864 || ((flags and 0x8000000) != 0 && composer.changedInstance(uiState)))
                var content = composer.rememberedValue()
                if (contentChanged || content === empty) {
                    val listContent = ListContent(
                        list, expanded, activeItemType, categoryMap, headerProgress, onItemAction, handleToggle,
                        uiState, decor
                    )
                    composer.updateRememberedValue(listContent)
                    content = listContent
                }
                // ((flags shl 3) and 0x380) moves padding's slot from bits 4–6 to bits 7–9,
                // padding's third position in lazyColumn; the 6 is a fixed value for the first
                // slot.
                UiUtilsWidgets.lazyColumn(
                    fill, listState, padding, null, null, null, false, null, content as Function1<*, *>, composer,
                    ((flags shl 3) and 0x380) or 6, 504
                )
                // The header surface is left out for ItemStatus.New; otherwise it appears only while
                // the derived header value is non-null.
                if (activeItemType != ItemStatus.New) {
                    composer.startReplaceGroup(-1318070058)
                    val info = visibleHeader.value as HeaderInfo?
                    if (info == null) {
                        composer.startReplaceGroup(2089501163)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(2089501164)
                        val headerKey = info.key
                        val stored = expanded.get(headerKey) as Boolean?
                        val isExpanded = stored ?: (activeItemType != ItemStatus.Category)
                        val color: Long
                        if (activeItemType == ItemStatus.Category) {
                            composer.startReplaceGroup(1792236970)
                            color = UiUtilsWidgets.colorsFor(headerKey, categoryMap, composer).color
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1792337751)
                            color = (composer.consume(ComposeUtilsWidgets.LocalColorScheme) as Palette).inactiveColor
                            composer.endReplaceGroup()
                        }
                        val topCenter = Alignment.TopCenter
                        UiUtilsWidgets.surface(
                            UiUtilsSupport.fillWidth(UiUtilsSupport.align(boxScope, Modifier, topCenter), 1.0f), null,
                            (composer.consume(ComposeUtilsWidgets.LocalColorScheme) as Palette).containerColor, 0L, 0.0f, 0.0f, null,
                            UiUtilsWidgets.rememberComposableLambda(
                                835826707,
                                StickyHeaderContent(headerKey, info, isExpanded, color, activeItemType, expanded),
                                composer
                            ),
                            composer, 12582912, 122
                        )
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(2090760508)
                    composer.endReplaceGroup()
                }
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup() ?: return
            scope.updateScope { restartComposer, _ -> categoryList(
                list, padding, headerProgress, decor, onItemAction, handleToggle, activeItemType,
                categoriesViewModel, uiState, restartComposer, ComposeUtilsWidgets.updateChangedFlags(changed or 1)
            ) }
        }

        // Composes one group header: a clickable, padded column holding a row with the title, an
        // optional count, an optional completion badge and an expand arrow, followed by an
        // optional progress bar. activeItemType picks the variant. Category shows the count and no
        // progress; other kinds show the badge and progress, and New also drops the arrow and
        // disables the click. A progress of 1 or more outside Category switches the title, arrow
        // and bar to the palette's completed colour.
        @JvmStatic
        fun categoryHeader(
            date: String, progress: Float, expanded: Boolean, onToggle: Function0<*>, count: Int, color: Long,
            activeItemType: ItemStatus, composer: Composer, changed: Int
        ) {
            composer.startRestartGroup(53436125)
            val dirty = changed or (if (composer.changed(date)) 4 else 2) or (if (composer.changed(progress)) 32 else 16) or
                (if (composer.changed(expanded)) 256 else 128) or (if (composer.changedInstance(onToggle)) 2048 else 1024) or
                (if (composer.changed(count)) 16384 else 8192) or (if (composer.changed(color)) 131072 else 65536) or
                (if (composer.changed(activeItemType.ordinal)) 1048576 else 524288)
            if (composer.shouldExecute((0x92493 and dirty) != 599186, dirty and 1)) {
                // The defaults group computes nothing. When bit 0 of changed is set and defaults
                // are still valid, the composer skips to the end of that group.
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                val category = ItemStatus.Category
                val showProgress = activeItemType != category
                val showCount = activeItemType == category
                // progress animates over 500 ms; the alpha below animates over 400 ms to 1 when
                // expanded or 0.6 when collapsed.
                val progressState = UiUtilsWidgets.animateFloatAsState(
                    progress, tween<Float>(500), "HeaderProgress", composer,
                    ((dirty shr 3) and 0xe) or 0xc30, 20
                )
                val alphaTarget = if (expanded) 1.0f else 0.6f
                val alphaState = UiUtilsWidgets.animateFloatAsState(
                    alphaTarget, tween<Float>(400), "HeaderAlpha", composer, 3120, 20
                )
                val completed = showProgress && progress >= 1.0f
                val barColor: Long
                if (completed) {
                    composer.startReplaceGroup(-187461905)
                    barColor = (composer.consume(ComposeUtilsWidgets.LocalColorScheme) as Palette).completedColor
                } else {
                    composer.startReplaceGroup(-187460316)
                    barColor = (composer.consume(ComposeUtilsWidgets.LocalColorScheme) as Palette).primary.value.toLong()
                }
                composer.endReplaceGroup()
                // The date slot follows the same rule as in rememberAccessibilityState: slot
                // values 2, 4 and 6 avoid a comparison, and only 4 means changed.
                val dateChanged = (dirty and 0xe xor 6) > 4 && composer.changed(date) || (dirty and 6) == 4
                var label = composer.rememberedValue()
                val empty = Composer.Empty
                // The label is computed once per date. An empty date gives an empty title. A
                // parseable ISO-8601 instant becomes a weekday, day and month in the system zone,
                // with a two-digit year only outside the current year, dots removed and the first
                // letter title-cased. Today and tomorrow become placeholder strings, and an
                // unparseable date is shown as given.
                if (dateChanged || label === empty) {
                    label = ""
                    if (date.length != 0) {
                        var text: String
                        try {
                            val instant = Instant.parse(date)
                            val zone = ZoneId.systemDefault()
                            val today = LocalDate.now(zone)
                            val day = instant.atZone(zone).toLocalDate()
                            val tomorrow = today.plusDays(1L)
                            val year = day.year
                            val formatted = DateTimeFormatter.ofPattern(
                                if (year == today.year) "E, d MMM" else "E, d MMM yy"
                            ).withLocale(Locale.getDefault()).format(day)
                            text = formatted.replace(".", "")
                            if (text.length > 0) {
                                val first = text[0]
                                val locale = Locale.getDefault()
                                val head = first.titlecase(locale).toString()
                                val tail = text.substring(1)
                                text = head + tail
                            }
                            if (today.isEqual(day)) {
                                text = "TodayPlaceholder"
                            } else if (tomorrow.isEqual(day)) {
                                text = "TomorrowPlaceholder"
                            }
                        } catch (parseFailure: Exception) {
                            text = date
                        }
                        label = text
                    }
                    composer.updateRememberedValue(label)
                }
                var title = label as String
                // The placeholders are what is remembered; they are turned into string resources
                // through ComposeUtilsWidgets.stringResource on every composition.
                if (areEqual(title, "TodayPlaceholder")) {
                    composer.startReplaceGroup(-187456599)
                    title = ComposeUtilsWidgets.stringResource(R.string.today, composer)
                    composer.endReplaceGroup()
                } else if (areEqual(title, "TomorrowPlaceholder")) {
                    composer.startReplaceGroup(-187454132)
                    title = ComposeUtilsWidgets.stringResource(R.string.tomorrow, composer)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-187452123)
                    composer.endReplaceGroup()
                }
                val emptyModifier = Modifier
                val fullWidth = UiUtilsSupport.fillWidth(emptyModifier, 1.0f)
                val newKind = ItemStatus.New
                val clickEnabled = activeItemType != newKind
                // The click lambda is rebuilt only when onToggle's slot holds its changed value,
                // 2048. For ItemStatus.New the click stays attached but disabled.
                val toggleChanged = (dirty and 0x1c00) == 2048
                var click = composer.rememberedValue()
                if (toggleChanged || click === empty) {
                    click = ToggleClick(0, onToggle)
                    composer.updateRememberedValue(click)
                }
                val container = paddingAll(
                    UiUtilsSupport.clickable(fullWidth, clickEnabled, null, null, null, click as Function0<*>, 14),
                    ComposeUtilsWidgets.dimensionResource(R.dimen.padding_medium, composer)
                )
                val columnPolicy = ComposeUtilsWidgets.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = ComposeUtilsWidgets.materializeModifier(composer, container)
                val factory = UiUtilsNodes.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = UiUtilsNodes.setMeasurePolicy
                UiUtilsNodes.set(setPolicy, composer, columnPolicy)
                val setLocalMap = UiUtilsNodes.setLocalMap
                UiUtilsNodes.set(setLocalMap, composer, localMap)
                val setKeyHash = UiUtilsNodes.setCompositeKeyHash
                UiUtilsNodes.set(setKeyHash, composer, keyHash)
                val applyKeyHash = UiUtilsNodes.applyKeyHash
                UiUtilsNodes.apply(composer, applyKeyHash)
                val setModifier = UiUtilsNodes.setNodeModifier
                UiUtilsNodes.set(setModifier, composer, materialized)
                val rowAlign = Alignment.CenterVertically
                val rowModifier = UiUtilsSupport.fillWidth(emptyModifier, 1.0f)
                val rowPolicy = ComposeUtilsWidgets.rowMeasurePolicy(Arrangement.Start, rowAlign, composer, 48)
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowMaterialized = ComposeUtilsWidgets.materializeModifier(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                UiUtilsNodes.set(setPolicy, composer, rowPolicy)
                UiUtilsNodes.set(setLocalMap, composer, rowLocalMap)
                UiUtilsNodes.set(setKeyHash, composer, rowKeyHash)
                UiUtilsNodes.apply(composer, applyKeyHash)
                UiUtilsNodes.set(setModifier, composer, rowMaterialized)
                val textColor: Long
                if (completed) {
                    composer.startReplaceGroup(-719559415)
                    textColor = (composer.consume(ComposeUtilsWidgets.LocalColorScheme) as Palette).completedColor
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-719558656)
                    composer.endReplaceGroup()
                    textColor = color
                }
                val typographyLocal = ComposeUtilsWidgets.LocalTypography
                val baseStyle = (composer.consume(typographyLocal) as TypeScale).titleStyle
                val fontSize = 20.sp
                val weight = FontWeight.Bold
                val titleStyle = UiUtilsSupport.copyStyle(baseStyle, 0L, fontSize, weight, null, 0L, null, 0L, null, 16777209)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                TextDisplay.Text(
                    title, UiUtilsWidgets.weight(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true), textColor,
                    null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 131064
                )
                // The count uses the body style at 20 sp in bold, drawn in color at 70% alpha,
                // with 8 horizontal padding and vertical padding zeroed by mask 2.
                if (showCount) {
                    composer.startReplaceGroup(-831105111)
                    val countText = count.toString()
                    val countStyle = UiUtilsSupport.copyStyle(
                        (composer.consume(typographyLocal) as TypeScale).bodyStyle, 0L, 20.sp, weight,
                        null, 0L, null, 0L, null, 16777209
                    )
                    val countColor = UiUtilsSupport.withAlpha(0.7f, color)
                    TextDisplay.Text(
                        countText, paddingSymmetricDefault(emptyModifier, 8f, 0.0f, 2), countColor, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, countStyle, composer, 48, 0, 131064
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-830720277)
                    composer.endReplaceGroup()
                }
                if (showProgress) {
                    composer.startReplaceGroup(-830672971)
                    UiUtilsWidgets.completionBadge(completed, null, null, null, null, composer, 1572870)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-830159797)
                    composer.endReplaceGroup()
                }
                if (activeItemType != newKind) {
                    composer.startReplaceGroup(-830100804)
                    // Each arrow vector is built on first use and stored in a shared static
                    // (iconCache or iconCacheSecondary), so later headers reuse that
                    // instance instead of rebuilding the path.
                    var icon: ImageVector?
                    if (expanded) {
                        icon = iconCache
                        if (icon == null) {
                            val builder = ImageVector.Builder(
                                "Filled.KeyboardArrowUp", 24.dp, 24.dp, 24.0f, 24.0f
                            )
                            val fill = SolidColor(Color.Black)
                            val nodes = ArrayList<Any>(32)
                            nodes.add(PathNode.MoveTo(7.41f, 15.41f))
                            nodes.add(PathNode.LineTo(12.0f, 10.83f))
                            nodes.add(PathNode.RelativeLineTo(4.59f, 4.58f))
                            nodes.add(PathNode.LineTo(18.0f, 14.0f))
                            nodes.add(PathNode.RelativeLineTo(-6.0f, -6.0f))
                            nodes.add(PathNode.RelativeLineTo(-6.0f, 6.0f))
                            nodes.add(PathNode.Close)
                            UiUtilsSupport.addPath(builder, nodes, fill)
                            icon = builder.build()
                            iconCache = icon
                        }
                    } else {
                        icon = iconCacheSecondary
                        if (icon == null) {
                            val builder = ImageVector.Builder(
                                "Filled.KeyboardArrowDown", 24.dp, 24.dp, 24.0f, 24.0f
                            )
                            val fill = SolidColor(Color.Black)
                            val nodes = ArrayList<Any>(32)
                            nodes.add(PathNode.MoveTo(7.41f, 8.59f))
                            nodes.add(PathNode.LineTo(12.0f, 13.17f))
                            nodes.add(PathNode.RelativeLineTo(4.59f, -4.58f))
                            nodes.add(PathNode.LineTo(18.0f, 10.0f))
                            nodes.add(PathNode.RelativeLineTo(-6.0f, 6.0f))
                            nodes.add(PathNode.RelativeLineTo(-6.0f, -6.0f))
                            nodes.add(PathNode.RelativeLineTo(1.41f, -1.41f))
                            nodes.add(PathNode.Close)
                            UiUtilsSupport.addPath(builder, nodes, fill)
                            icon = builder.build()
                            iconCacheSecondary = icon
                        }
                    }
                    val tint: Long
                    if (completed) {
                        composer.startReplaceGroup(-719506295)
                        tint = (composer.consume(ComposeUtilsWidgets.LocalColorScheme) as Palette).completedColor
                    } else {
                        composer.startReplaceGroup(-719504962)
                        tint = composer.consume(LocalContentColor).value.toLong()
                    }
                    composer.endReplaceGroup()
                    UiUtilsWidgets.icon(icon, null, null, tint, composer, 48, 4)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-829778869)
                    composer.endReplaceGroup()
                }
                composer.endNode()
                // The 4-unit spacer appears whenever progress is shown, but the bar only once
                // progress is above 0. The bar reads the animated value through a remembered
                // provider, and its layer alpha comes from the expand animation.
                if (showProgress) {
                    composer.startReplaceGroup(-1893117754)
                    UiUtilsWidgets.spacerFirst(composer, UiUtilsSupport.height(emptyModifier, 4f))
                    if (progress > 0.0f) {
                        composer.startReplaceGroup(-1893035418)
                        val progressChanged = composer.changed(progressState)
                        var provider = composer.rememberedValue()
                        if (progressChanged || provider === empty) {
                            provider = ProgressProvider(progressState, 0)
                            composer.updateRememberedValue(provider)
                        }
                        UiUtilsWidgets.linearProgress(
                            provider as Function0<*>,
                            UiUtilsSupport.graphicsLayer(
                                UiUtilsSupport.clip(
                                    UiUtilsSupport.height(
                                        UiUtilsSupport.fillWidth(emptyModifier, 1.0f),
                                        ComposeUtilsWidgets.dimensionResource(R.dimen.spacing_item, composer)
                                    ),
                                    CircleShape
                                ),
                                (alphaState.value as Number).toFloat(), 0.0f, null, false, 524283
                            ),
                            barColor,
                            UiUtilsSupport.withAlpha(0.5f, (composer.consume(ComposeUtilsWidgets.LocalColorScheme) as Palette).trackColor),
                            0, 0.0f, null, composer, 0
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1892534737)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1892524817)
                    composer.endReplaceGroup()
                }
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { restartComposer, _ -> categoryHeader(date, progress, expanded, onToggle, count, color, activeItemType, restartComposer, ComposeUtilsWidgets.updateChangedFlags(changed or 1)) }
            }
        }

        // Wraps UiUtilsWidgets.lazyList. It resolves defaults, remembers a ListIntervalProvider
        // built from content and alignment, and forwards everything else. When the defaults group
        // is not skipped, padding becomes zero padding, fling becomes UiUtilsWidgets.flingBehavior,
        // overscroll becomes a remembered default and enabled becomes true. Only a call with bit 0
        // of changed set and valid defaults keeps the passed values. The restart block receives
        // the values actually used.
        @JvmStatic
        fun lazyColumn(
            content: ListScopeBlock, modifier: Modifier, state: LazyListStateRef, padding: PaddingValues,
            arrangement: ListArrangement, alignment: ListAlignment, fling: FlingBehaviorRef, enabled: Boolean,
            overscroll: OverscrollRef, itemCallback: Function1<*, *>, composer: Composer, changed: Int
        ) {
            composer.startRestartGroup(-2072102870)
            // Only content, modifier and state are compared here; 0x16406c00 puts fixed values
            // into other slots, and itemCallback is compared separately into callbackBits (4
            // changed, 2 unchanged).
            val dirty = changed or (if (composer.changed(content)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16) or
                (if (composer.changed(state)) 256 else 128) or 0x16406c00
            val callbackBits: Int
            if (composer.changedInstance(itemCallback)) {
                callbackBits = 4
            } else {
                callbackBits = 2
            }
            var scrollEnabled = enabled
            val currentPadding: PaddingValues
            val currentOverscroll: OverscrollRef
            val currentFling: FlingBehaviorRef
            // The second argument is false only when bit 0 is clear, every slot has its lowest bit
            // set (306783378 is 0x12492492) and callbackBits reads unchanged (2 and 3 is 2).
            if (composer.shouldExecute((0x12492493 and dirty) != 306783378 || (callbackBits and 3) != 2, dirty and 1)) {
                composer.startDefaults()
                val masked: Int
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    // 0x8e3fffff clears the slots at bits 22–24 and 28–30 on both branches,
                    // leaving the rest of dirty as it was.
                    masked = dirty and 0x8e3fffff.toInt()
                    currentPadding = padding
                    currentOverscroll = overscroll
                    currentFling = fling
                } else {
                    val zero = 0f
                    currentPadding = PaddingValues(Dp(zero), Dp(zero), Dp(zero), Dp(zero))
                    val defaultFling = UiUtilsWidgets.flingBehavior(composer)
                    currentOverscroll = UiUtilsWidgets.rememberOverscrollEffect(composer)
                    masked = dirty and 0x8e3fffff.toInt()
                    currentFling = defaultFling
                    scrollEnabled = true
                }
                composer.endDefaults()
                // contentBits keeps content's slot and forces a fixed value into the next one;
                // contentChanged follows the same rule used throughout this file.
                val contentBits = (masked and 0xe) or 0x30
                val contentChanged =
                    !(((contentBits and 0xe xor 6) <= 4 || !composer.changed(content)) && (contentBits and 6) != 4)
                var provider = composer.rememberedValue()
                if (contentChanged || provider === Composer.Empty) {
                    provider = ListIntervalProvider(ItemProviderLambda(content, alignment))
                    composer.updateRememberedValue(provider)
                }
                val intervals = provider as ListIntervalProvider
                // Shifting right by 3 moves modifier's slot to bits 1–3 and state's slot to bits
                // 4–6, their positions as lazyList's first two arguments.
                val shifted = masked shr 3
                UiUtilsWidgets.lazyList(
                    modifier, state, intervals, currentPadding, currentFling, scrollEnabled, currentOverscroll,
                    arrangement, alignment, itemCallback, composer,
                    (shifted and 0x70) or ((shifted and 0xe) or 0x30000) or 0x30c06c00,
                    6 or ((callbackBits shl 3) and 0x70)
                )
            } else {
                composer.skipToGroupEnd()
                currentPadding = padding
                currentFling = fling
                currentOverscroll = overscroll
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { restartComposer, _ -> lazyColumn(
                    content, modifier, state, currentPadding, arrangement, alignment, currentFling, scrollEnabled,
                    currentOverscroll, itemCallback, restartComposer, ComposeUtilsWidgets.updateChangedFlags(changed or 1)
                ) }
            }
        }

        // Registers a disposable effect keyed on owner, whose body is a remembered MultiCallback
        // holding owner, onEvent and onDispose. The callback is rebuilt when onEvent's or
        // onDispose's slot holds its changed value, or when owner is a different instance.
        @JvmStatic
        fun lifecycleEffect(
            owner: LifecycleOwner, onEvent: Function1<*, *>, onDispose: Function0<*>, composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-1868327245)
            val dirty = (if (composer.changedInstance(owner)) 4 else 2) or changed or
                (if (composer.changedInstance(onEvent)) 32 else 16) or (if (composer.changedInstance(onDispose)) 256 else 128)
            // 0x93 against 146 (0x92): bit 0 clear and all three slots with their lowest bit set.
            if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                val keysChanged = ((dirty and 0x70) == 32) or composer.changedInstance(owner) or ((dirty and 0x380) == 256)
                var effect = composer.rememberedValue()
                if (keysChanged || effect === Composer.Empty) {
                    effect = MultiCallback(owner, onEvent, onDispose, 0)
                    composer.updateRememberedValue(effect)
                }
                ComposeUtilsWidgets.disposableEffect(owner, effect as Function1<*, *>, composer)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { restartComposer, _ -> lifecycleEffect(owner, onEvent, onDispose, restartComposer, ComposeUtilsWidgets.updateChangedFlags(changed or 1)) }
            }
        }

        // Gives a PaddingValues instead of a modifier. Mask value 1 zeroes horizontal and 2 zeroes
        // vertical, so (16, 8, mask 1) gives start 0, top 8, end 0, bottom 8.
        @JvmStatic
        fun paddingSymmetricValues(horizontal: Float, vertical: Float, mask: Int): PaddingValues {
            var start = horizontal
            var top = vertical
            if ((mask and 1) != 0) {
                start = 0f
            }
            if ((mask and 2) != 0) {
                top = 0f
            }
            return PaddingValues(Dp(start), Dp(top), Dp(start), Dp(top))
        }

        @JvmStatic
        fun paddingValuesOf(start: Float, top: Float, end: Float, bottom: Float): PaddingValues {
            return PaddingValues(Dp(start), Dp(top), Dp(end), Dp(bottom))
        }

        // Mask values 1, 2, 4 and 8 zero start, top, end and bottom; mask 0 passes all four
        // through and mask 15 gives all zeros.
        @JvmStatic
        fun paddingValuesDefault(start: Float, top: Float, end: Float, bottom: Float, mask: Int): PaddingValues {
            val startValue = if ((mask and 1) != 0) 0f else start
            val topValue = if ((mask and 2) != 0) 0f else top
            val endValue = if ((mask and 4) != 0) 0f else end
            val bottomValue = if ((mask and 8) != 0) 0f else bottom
            return PaddingValues(Dp(startValue), Dp(topValue), Dp(endValue), Dp(bottomValue))
        }

        // Collects the view model's screen state and renders it through
        // UiUtilsWidgets.screenContent with VerificationContent. A VerificationEffect holding the
        // view model and verification code is remembered and recreated when either instance
        // changes. It is passed to launchedOnce with the constant key Unit, so its key never changes.
        @JvmStatic
        fun verificationScreen(
            viewModel: AuthViewModel, verificationCode: VerificationCode, composer: Composer, changed: Int
        ) {
            composer.startRestartGroup(883454469)
            val dirty = (if (composer.changedInstance(viewModel)) 4 else 2) or changed or
                (if (composer.changedInstance(verificationCode)) 32 else 16)
            // 0x13 against 18 (0x12): bit 0 clear and both slots with their lowest bit set.
            if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                val screenState = UiUtilsWidgets.collectAsState(viewModel.screenState, composer)
                val keysChanged = ((dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.changedInstance(viewModel))) or
                    ((dirty and 0x70) == 32 || ((dirty and 0x40) != 0 && composer.changedInstance(verificationCode)))
                var effect = composer.rememberedValue()
                if (keysChanged || effect === Composer.Empty) {
                    effect = VerificationEffect(viewModel, verificationCode, null, 1)
                    composer.updateRememberedValue(effect)
                }
                UiUtilsWidgets.launchedOnce(effect as Function2<*, *, *>, composer, Unit)
                UiUtilsWidgets.screenContent(
                    screenState.value as ScreenState, null, null,
                    UiUtilsWidgets.rememberComposableLambda(-1212257450, VerificationContent(viewModel, 1), composer), composer, 3080
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { restartComposer, _ -> verificationScreen(viewModel, verificationCode, restartComposer, ComposeUtilsWidgets.updateChangedFlags(changed or 1)) }
            }
        }

        // Builds the registration form from the view model's registration, token and loading
        // flows. The email field has a fixed change handler, the name field is editable and
        // prefilled from the email, the password field starts empty, and a next button submits.
        // The screen is a padded column whose form part has weight 4 and whose trailing spacer has
        // weight 2, so the form gets two thirds of the free height.
        @JvmStatic
        fun registrationScreen(viewModel: AuthViewModel, composer: Composer, changed: Int) {
            composer.startRestartGroup(1495262017)
            val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2)
            if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
                val infoState = UiUtilsWidgets.collectAsState(viewModel.registration, composer)
                val tokenState = UiUtilsWidgets.collectAsState(viewModel.token, composer)
                val loadingState = UiUtilsWidgets.collectAsState(viewModel.loading, composer)
                val email = (infoState.value as RegistrationInfo).email
                val code = (infoState.value as RegistrationInfo).code
                val screenModifier = UiUtilsSupport.testTag(
                    paddingSidesDefault(
                        Modifier.fillMaxSize(), 0.0f, ComposeUtilsWidgets.dimensionResource(R.dimen.padding_registration, composer), 0.0f,
                        ComposeUtilsWidgets.dimensionResource(R.dimen.padding_registration, composer), 5
                    ),
                    "registration"
                )
                val columnPolicy = ComposeUtilsWidgets.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = ComposeUtilsWidgets.materializeModifier(composer, screenModifier)
                val factory = UiUtilsNodes.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = UiUtilsNodes.setMeasurePolicy
                UiUtilsNodes.set(setPolicy, composer, columnPolicy)
                val setLocalMap = UiUtilsNodes.setLocalMap
                UiUtilsNodes.set(setLocalMap, composer, localMap)
                val setKeyHash = UiUtilsNodes.setCompositeKeyHash
                UiUtilsNodes.set(setKeyHash, composer, keyHash)
                val applyKeyHash = UiUtilsNodes.applyKeyHash
                UiUtilsNodes.apply(composer, applyKeyHash)
                val setModifier = UiUtilsNodes.setNodeModifier
                UiUtilsNodes.set(setModifier, composer, materialized)
                var nameValue = composer.rememberedValue()
                val empty = Composer.Empty
                // The name is prefilled once: the part of the email before the first '@' (the
                // whole email when there is none), with its first character title-cased. Later
                // email changes do not prefill it again, because the slot is written only while
                // empty.
                if (nameValue === empty) {
                    val atIndex = email.indexOf("@")
                    var name: String
                    if (atIndex == -1) {
                        name = email
                    } else {
                        name = email.substring(0, atIndex)
                    }
                    if (name.length > 0) {
                        val head = name[0].titlecaseChar().toString()
                        val tail = name.substring(1)
                        name = head + tail
                    }
                    nameValue = mutableStateOf(name)
                    composer.updateRememberedValue(nameValue)
                }
                val nameState = nameValue as MutableValue
                var passwordValue = composer.rememberedValue()
                if (passwordValue === empty) {
                    passwordValue = mutableStateOf("")
                    composer.updateRememberedValue(passwordValue)
                }
                val passwordState = passwordValue as MutableValue
                val formWeight = 4.0f
                if (!(4.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                val formModifier = UiUtilsSupport.fillWidth(
                    UiUtilsWidgets.weight(if (4.0f > Float.MAX_VALUE) Float.MAX_VALUE else formWeight, true), 1.0f
                )
                val formAlign = Alignment.CenterHorizontally
                val formPolicy = ComposeUtilsWidgets.columnMeasurePolicy(Arrangement.Center, formAlign, composer, 54)
                val formKeyHash = composer.compositeKeyHashCode.hashCode()
                val formLocalMap = composer.currentCompositionLocalMap
                val formMaterialized = ComposeUtilsWidgets.materializeModifier(composer, formModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                UiUtilsNodes.set(setPolicy, composer, formPolicy)
                UiUtilsNodes.set(setLocalMap, composer, formLocalMap)
                UiUtilsNodes.set(setKeyHash, composer, formKeyHash)
                UiUtilsNodes.apply(composer, applyKeyHash)
                UiUtilsNodes.set(setModifier, composer, formMaterialized)
                UiUtilsWidgets.formHeader(0, composer)
                val emailLabel = UiUtilsLabels.emailLabel
                var emailChange = composer.rememberedValue()
                if (emailChange === empty) {
                    emailChange = EmailChange(0)
                    composer.updateRememberedValue(emailChange)
                }
                UiUtilsWidgets.inputField(
                    emailLabel, email, emailChange as Function1<*, *>, UiUtilsLabels.emailExtra, false, "email", 0, null,
                    composer, 224646, 192
                )
                val nameLabel = UiUtilsLabels.nameLabel
                val nameText = nameState.value as String
                var nameChange = composer.rememberedValue()
                if (nameChange === empty) {
                    nameChange = StateUpdater(nameState, 14)
                    composer.updateRememberedValue(nameChange)
                }
                UiUtilsWidgets.inputField(
                    nameLabel, nameText, nameChange as Function1<*, *>, UiUtilsLabels.nameExtra, false, "name", 0, null,
                    composer, 200070, 208
                )
                val passwordLabel = UiUtilsLabels.passwordLabel
                val passwordText = passwordState.value as String
                var passwordChange = composer.rememberedValue()
                if (passwordChange === empty) {
                    passwordChange = StateUpdater(passwordState, 15)
                    composer.updateRememberedValue(passwordChange)
                }
                UiUtilsWidgets.inputField(
                    passwordLabel, passwordText, passwordChange as Function1<*, *>, UiUtilsLabels.passwordExtra, false,
                    "password", 0, null, composer, 200070, 208
                )
                val canSubmit: Boolean
                // The button is enabled only when the token is not blank, the name is 4 to 20
                // characters, the password is 6 to 20 characters and nothing is loading; a
                // 3-character name keeps it disabled whatever the password.
                if (!(tokenState.value as String).isBlank()) {
                    val name = nameState.value as String
                    val password = passwordState.value as String
                    val nameLength = name.length
                    if (4 <= nameLength && nameLength < 21) {
                        val passwordLength = password.length
                        if (6 <= passwordLength && passwordLength < 21 && !(loadingState.value as Boolean)) {
                            canSubmit = true
                        } else {
                            canSubmit = false
                        }
                    } else {
                        canSubmit = false
                    }
                } else {
                    canSubmit = false
                }
                val buttonModifier = UiUtilsSupport.testTag(Modifier, "next_button")
                val viewModelChanged = (dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.changedInstance(viewModel))
                // The click handler is rebuilt when the token state, view model, email or code
                // changes; it receives the name and password states themselves rather than their
                // current text.
                val clickChanged = composer.changed(tokenState) or viewModelChanged or composer.changed(email) or
                    composer.changed(code)
                var click = composer.rememberedValue()
                if (clickChanged || click === empty) {
                    val registerClick = RegisterClick(viewModel, email, code, tokenState, nameState, passwordState)
                    composer.updateRememberedValue(registerClick)
                    click = registerClick
                }
                UiUtilsWidgets.button(
                    click as Function0<*>, buttonModifier, canSubmit, null, null, null, null, UiUtilsLabels.nextLabel,
                    composer, 805306416, 504
                )
                composer.endNode()
                val spacerWeight = 2.0f
                if (!(2.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                UiUtilsWidgets.spacer(
                    UiUtilsSupport.fillWidth(
                        UiUtilsWidgets.weight(if (2.0f > Float.MAX_VALUE) Float.MAX_VALUE else spacerWeight, true), 1.0f
                    ),
                    composer, 0
                )
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { restartComposer, _ -> registrationScreen(viewModel, restartComposer, ComposeUtilsWidgets.updateChangedFlags(changed or 1)) }
            }
        }

        // Runs block with the collector and cause. If block throws while a cause is present, cause
        // is attached to the new throwable as suppressed before rethrowing, so the earlier failure
        // travels with it. When block rethrows cause itself, it passes through unchanged, because
        // a throwable cannot suppress itself.
        @JvmStatic
        suspend fun invokeCatching(
            collector: FlowCollector<Any?>, block: suspend (FlowCollector<Any?>, Throwable?) -> Unit, cause: Throwable?
        ) {
            try {
                block(collector, cause)
            } catch (thrown: Throwable) {
                if (cause != null && cause !== thrown) {
                    thrown.addSuppressed(cause)
                }
                throw thrown
            }
        }

        // Throws IllegalStateException("Required value was null.") when the node has no owner;
        // otherwise returns the owner.
        @JvmStatic
        fun requireOwner(node: HostNode): NodeOwner {
            val owner = node.owner
            if (owner == null) {
                throw IllegalStateException("Required value was null.")
            }
            return owner
        }

        // Replaces both backing arrays with new ones of the given length, hashes zeroed and keys
        // null. array.size is not touched, so the caller must keep it consistent.
        @JvmStatic
        fun allocateArrays(array: HashedArray, size: Int) {
            array.hashes = IntArray(size)
            array.keys = arrayOfNulls(size)
        }

        // Null-safe equality: two nulls are equal, null never equals a non-null value, and
        // otherwise the first value's equals decides, so an asymmetric equals can give different
        // results depending on argument order.
        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean {
            if (first == null) {
                return second == null
            }
            return first.equals(second)
        }

        // The type check fails only for null here, and that case is reported as
        // UnsupportedOperationException rather than NullPointerException.
        @JvmStatic
        fun bitmapOf(image: BitmapImage?): Bitmap {
            if (image !is BitmapImage) {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Bitmap")
            }
            return image.bitmap
        }

        // Builds the same kind of traceback as readerTraceback, but from a group writer; a closed
        // or empty writer gives an empty list. The starting parent comes from parentHint, else
        // from the writer's current parentIndex, else from the group's stored parent. Object keys
        // are read only when bit 0x20000000 is set in the group's second word.
        @JvmStatic
        fun writerTraceback(writer: GroupWriter, child: Int?, group: Int, parentHint: Int?): List<*> {
            var current: Any? = child
            if (!writer.closed && writer.size() != 0) {
                val collector: SourceCollector = TraceCollector(1, writer)
                var index = group
                var parent: Int
                if (parentHint != null) {
                    parent = parentHint
                } else {
                    parent = writer.parentIndex
                    if (parent < 0) {
                        parent = writer.parentOf(writer.groups, index)
                    }
                }
                if (child == null) {
                    // Without a child, the first position counts slots from the group's data start
                    // to slotsEnd and adds any count recorded in the source map: slotsEnd 40, data
                    // at 32 and a count of 2 give 10.
                    val offset = writer.slotsEnd - writer.dataIndex(writer.groups, writer.addressOf(index))
                    val sourceMap = writer.sourceMap
                    val info: SlotInfo? = if (sourceMap != null) sourceMap.get(index) as SlotInfo? else null
                    val recordedCount = info?.count ?: 0
                    current = offset + recordedCount
                }
                val address = writer.addressOf(index) * 5
                val groups = writer.groups
                var key: Int
                // An address past the end of groups means index is not a stored group, so the walk
                // starts at its parent and moves the parent pointer one level up.
                if (address < groups.size) {
                    key = writer.keyAt(index)
                } else {
                    val next = if (parent >= 0) writer.parentOf(groups, parent) else parent
                    key = writer.keyAt(parent)
                    index = parent
                    parent = next
                }
                while (index >= 0) {
                    val groupAddress = writer.addressOf(index)
                    collector.record(
                        key,
                        if ((writer.groups[groupAddress * 5 + 1] and 0x20000000) != 0) writer.objectKeyAt(index) else Composer.Empty,
                        writer.sourceInfoAt(index),
                        current
                    )
                    current = writer.anchorAt(index)
                    if (parent >= 0) {
                        val next = writer.parentOf(writer.groups, parent)
                        key = writer.keyAt(parent)
                        index = parent
                        parent = next
                        continue
                    }
                    index = parent
                }
                return collector.entries as ArrayList<*>
            }
            return emptyList<Any?>()
        }

        // In left-to-right layouts the end is the right side, otherwise the left; startPadding
        // below mirrors this. The direction is also passed on to the insets' own accessors.
        @JvmStatic
        fun endPadding(insets: PaddingValues, direction: LayoutDirection): Float {
            if (direction == LayoutDirection.Ltr) {
                return insets.calculateRightPadding(direction).value
            }
            return insets.calculateLeftPadding(direction).value
        }

        @JvmStatic
        fun startPadding(insets: PaddingValues, direction: LayoutDirection): Float {
            if (direction == LayoutDirection.Ltr) {
                return insets.calculateLeftPadding(direction).value
            }
            return insets.calculateRightPadding(direction).value
        }

        // Throws NullPointerException only for null, after removing this class's frames from its
        // trace; the two variants below differ only in the message, either the given text or
        // "<expression> must not be null".
        @JvmStatic
        fun throwIfNull(value: Any?) {
            if (value == null) {
                val exception = NullPointerException()
                sanitizeStackTrace(exception, UiUtils::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun throwIfNullWithMessage(value: Any?, message: String) {
            if (value == null) {
                val exception = NullPointerException(message)
                sanitizeStackTrace(exception, UiUtils::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun throwIfNullExpression(value: Any?, expression: String) {
            if (value == null) {
                val exception = NullPointerException(expression + " must not be null")
                sanitizeStackTrace(exception, UiUtils::class.java.name)
                throw exception
            }
        }

        // The names the Java callers use for the checks and padding adapters above.
        @JvmStatic
        fun requireNonNullParam(value: Any?, name: String) = checkParameterNotNull(value, name)

        @JvmStatic
        fun checkNotNullWithMessage(value: Any?, name: String) = checkParameterNotNull(value, name)

        @JvmStatic
        fun equalsNullable(first: Any?, second: Any?): Boolean = areEqual(first, second)

        @JvmStatic
        fun throwUninitializedProperty(name: String) = throwUninitialized(name)

        @JvmStatic
        fun requireNonNull(value: Any?) = throwIfNull(value)

        @JvmStatic
        fun checkNotNullMessage(value: Any?, expression: String) = throwIfNullExpression(value, expression)

        @JvmStatic
        fun applyPaddingValues(modifier: Modifier, insets: PaddingValues): Modifier = paddingValues(modifier, insets)

        @JvmStatic
        fun padAll(modifier: Modifier, all: Float): Modifier = paddingAll(modifier, all)

        @JvmStatic
        fun padSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
            paddingSymmetric(modifier, horizontal, vertical)

        @JvmStatic
        fun padSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
            paddingSymmetricDefault(modifier, horizontal, vertical, mask)

        // ModalDrawerContent:160 calls padTlbr with the four arguments of paddingSymmetricDefault.
        @JvmStatic
        fun padTlbr(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
            paddingSymmetricDefault(modifier, horizontal, vertical, mask)

        @JvmStatic
        fun padTlbr(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
            paddingSides(modifier, start, top, end, bottom)

        @JvmStatic
        fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
            paddingSides(modifier, start, top, end, bottom)

        @JvmStatic
        fun padTlbrDefault(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
            paddingSidesDefault(modifier, start, top, end, bottom, mask)

        @JvmStatic
        fun padStart(modifier: Modifier, start: Float): Modifier = paddingSides(modifier, start, 0f, 0f, 0f)
    }
}
