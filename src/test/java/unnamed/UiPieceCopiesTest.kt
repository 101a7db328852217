/*
 * Drives several small UI classes through their public calls under Robolectric: a spaced, aligned
 * Arrangement, a fade alpha ramp, a subtracting consumer, layout-params and listener wrappers,
 * text-field semantics actions, an anchored-drag settle and a dialog layout. Each block builds its
 * object directly and checks the numbers it returns, so a change to one class fails only its own
 * block.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.snap
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.FillableData
import androidx.compose.ui.autofill.createFromBoolean
import androidx.compose.ui.autofill.createFromText
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.jvm.internal.Ref

/** The UI-piece copies do their work through their own public calls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UiPieceCopiesTest {
    @Test
    fun uiPiecesWork() {
        // arrangement: 30 and 20 in 100 with a 10 gap, start / centre / right-to-left start
        val out = IntArray(2)
        val start: Arrangement.HorizontalOrVertical = SpacedAlignedArrangement(10f, BiasAlignment.Horizontal(-1f))
        val centre: Arrangement.Vertical = SpacedAlignedArrangement(10f, BiasAlignment.Horizontal(0f))
        // Start alignment packs from 0: 30, then a gap of 10, gives 0 and 40.
        with(start) { Density(1f).arrange(100, intArrayOf(30, 20), LayoutDirection.Ltr, out) }
        assertArrayEquals(intArrayOf(0, 40), out)
        // Centred, the 30 + 10 + 20 = 60 used leaves 40, split 20 on each side, so the children
        // start at 20 and 60.
        with(centre) { Density(1f).arrange(100, intArrayOf(30, 20), out) }
        assertArrayEquals(intArrayOf(20, 60), out)
        // At density 2 the 10 dp gap is 20 px, and start in right-to-left packs from the right
        // edge: 100 − 30 = 70, then 70 − 20 − 20 = 30.
        with(start) { Density(2f).arrange(100, intArrayOf(30, 20), LayoutDirection.Rtl, out) }
        assertArrayEquals(intArrayOf(70, 30), out)
        assertEquals(10.dp, start.spacing)

        // fade ramp: half way up the ramp-in, then half way through the ramp-down
        val fade = FadeState().apply { startTime = 0; stopTime = -1; fadeInDuration = 100; fadeOutDuration = 100; restAlpha = 0.6f }
        assertEquals(0.25f, fade.alphaAt(50), 1e-6f)
        fade.stopTime = 200
        assertEquals(0.7f, fade.alphaAt(250), 1e-6f)

        // subtracting consumer forwards the new total
        val sent = mutableListOf<Any?>()
        // The total of 10, less the 3 passed in, gives 7, and that is what reaches the callback.
        SubtractingConsumer(Ref.FloatRef().apply { element = 10f }, { v: Any? -> sent += v }, 0).invoke(3f)
        assertEquals(listOf<Any?>(7f), sent)

        // layout params copy margins; listeners forward
        val params = ViewLayoutParams(ViewGroup.MarginLayoutParams(5, 6).apply { setMargins(1, 2, 3, 4) })
        // Width 5, height 6 and all four margins carry over from the source params.
        assertEquals(listOf(5, 6, 1, 2, 3, 4), listOf(params.width, params.height, params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
        var dismissed = false
        DismissListener { dismissed = true }.onDismiss()
        assertTrue(dismissed)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build()
        // The callback insets each side by exactly the system-bar amounts 1, 2, 3, 4, so the
        // returned system-bar insets come out as none.
        val listener = InsetsListener(View(activity)) { _, insets -> insets.inset(1, 2, 3, 4) }
        val applied = WindowInsetsCompat.toWindowInsetsCompat(listener.onApplyWindowInsets(View(activity), bars.toWindowInsets()!!))
        assertEquals(Insets.NONE, applied.getInsets(WindowInsetsCompat.Type.systemBars()))
        // lastInsets keeps the insets as received, before the callback's inset.
        assertEquals(bars, listener.lastInsets)

        // constants
        assertEquals(10f, Dimens.SPACING_DP)
        assertEquals(1f, ThemeDefaults.defaultStrokeWidth)

        // text-field semantics actions: autofill, set text, insert at the cursor
        val values = mutableListOf<TextFieldValue>()
        // The owner holds "hello" with 1 to 3 ("el") selected. Each action starts from this value,
        // because the callback only records results and does not feed them back.
        val owner = TextFieldSemanticsOwner(TextFieldEditState(EditProcessor()) { values += it }, TextFieldValue("hello", TextRange(1, 3)), true)
        // Action 0 fills from autofill data: boolean data is refused with false, while text is
        // taken with true, sets the autofilled flag and puts the cursor at the end (4).
        assertEquals(false, ViewActionFunction(owner, 0).invoke(FillableData.createFromBoolean(true)))
        assertEquals(true, ViewActionFunction(owner, 0).invoke(FillableData.createFromText("mail")))
        assertTrue(owner.fieldState.autofilled.value)
        // Action 2 replaces the whole text and puts the cursor at its end.
        ViewActionFunction(owner, 2).invoke(AnnotatedString("abc"))
        // Action 3 replaces the selection 1..3 of "hello" with "XY": "h" + "XY" + "lo" = "hXYlo",
        // with the cursor after the insert at 3.
        ViewActionFunction(owner, 3).invoke(AnnotatedString("XY"))
        assertEquals(listOf(TextFieldValue("mail", TextRange(4)), TextFieldValue("abc", TextRange(3)), TextFieldValue("hXYlo", TextRange(3))), values)

        // settle drags to the target anchor
        val drags = mutableListOf<Float>()
        val scope = object : AnchoredDragScope { override fun dragTo(newOffset: Float, lastKnownVelocity: Float) { drags += newOffset } }
        // The clock runs each frame at once at time 0, so with snap() the settle finishes without
        // real waiting.
        val clock = object : MonotonicFrameClock { override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(0L) }
        @Suppress("UNCHECKED_CAST")
        val anchors = DraggableAnchors { "a" at 0f; "b" at 50f } as DraggableAnchors<Any?>
        runBlocking(clock) { SettleDragState(snap()).settle(scope, anchors, "b", 0f) }
        // Only the last drag is checked, and it must land on anchor b's 50.
        assertEquals(50f, drags.last())

        // dialog layout centres its content inside its padding
        val dialog = DialogLayout(activity, activity.window)
        val content: @Composable () -> Unit = { Box(Modifier.requiredSize(60.dp, 40.dp)) }
        @Suppress("UNCHECKED_CAST")
        dialog.contentState.value = content as (Composer, Int) -> Unit
        dialog.setPadding(20, 20, 20, 20)
        activity.setContentView(dialog)
        // 1000 × 800 exactly, with 20 padding on each side, leaves 960 × 760 for the content.
        dialog.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        dialog.layout(0, 0, 1000, 800)
        val child = dialog.getChildAt(0)
        // The child must sit centred in the whole view, and its width must be nonzero and below
        // the 960 left inside the padding.
        assertEquals(listOf((1000 - child.width) / 2, (800 - child.height) / 2), listOf(child.left, child.top))
        assertTrue(child.width in 1..959)
    }
}
