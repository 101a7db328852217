// Pending: moves to src/test/java/unnamed/ once ModalSheetContent joins the build (it waits for RepeatPeriod and
// UiUtils.padAll/padSymmetricDefault/padding). Passed locally against temporary placeholders of those.
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** J1: the repeat-rule sheet (ModalSheetContent) hosted in a real ModalBottomSheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SheetsTest {
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        roots().map { it as View }.forEach { v ->
            v.measure(View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY))
            v.layout(v.left, v.top, v.right, v.bottom)
        }
    }

    private fun roots(): List<RootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST") val views = field.get(instance) as List<View>
        val out = ArrayList<RootForTest>()
        fun walk(v: View) {
            if (v is RootForTest) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        views.forEach(::walk)
        return out
    }

    private fun nodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(text: String) {
        val target = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        var n: SemanticsNode? = target
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun repeatSheetPicksPeriodAndGoesBack() {
        val saved = ArrayList<Any?>()
        val mode = mutableStateOf<Any>(ViewMode.INTERVAL)
        val sheet = ModalSheetContent(
            false, 30, 1, mode, mutableStateOf<Any?>(null), mutableStateOf<Any>(""), 1.toByte(),
            { a: Any?, b: Any?, c: Any? -> saved.addAll(listOf(a, b, c)) }, mutableIntStateOf(0),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The sheet's popup polls its position every frame; like ui-test, stop infinite animations.
        val policy = object : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
        }
        val context = AndroidUiDispatcher.Main + policy
        val recomposer = Recomposer(context)
        CoroutineScope(context).launch { recomposer.runRecomposeAndApplyChanges() }
        val view = ComposeView(activity).apply { setParentCompositionContext(recomposer) }
        activity.setContentView(view)
        view.setContent {
            MaterialTheme {
                ModalBottomSheet(onDismissRequest = {}, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
                    sheet.invoke(this, currentComposer, 0)
                }
            }
        }
        settle()
        assertTrue(texts().toString(), texts().containsAll(listOf("Repeat", "Repeat every", "Every day", "Every week", "Every month", "Every year")))
        click("Every month")
        assertTrue(texts().toString(), "Interval" in texts() && "Every month" in texts() && "Back" in texts() && "Every day" !in texts())
        click("Save")
        assertTrue(saved.toString(), saved.size == 3 && saved[0] == 1.toByte() && (saved[1] as Enum<*>).ordinal == 2)
        click("Back")
        assertTrue(texts().toString(), texts().containsAll(listOf("Every day", "Every year")))
        // A weekly period goes on to the weekday chips; Monday and Wednesday are saved as bits 0 and 2.
        click("Every week")
        click("Next")
        assertTrue(texts().toString(), texts().containsAll(listOf("On these days", "Mon", "Sun")))
        click("Mon")
        click("Wed")
        click("Save")
        assertTrue(saved.toString(), saved.size == 6 && (saved[4] as Enum<*>).ordinal == 1 && saved[5] == 5)
    }
}
