/*
 * Composes four RepeatRule labels as Text nodes prefixed `a=` to `d=` and reads them back from the
 * visible texts. The prefixes let each label be matched exactly, even when it is empty. The weekly
 * rule uses a day mask, and the check requires exactly the days its set bits select.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.daldefen.AppDriver
import unnamed.AppUiUtils.repetitionLabel

/** The repeat rule's label as the task screens show it: singular, plural and weekly forms. */
@RunWith(RobolectricTestRunner::class)
class AppUiUtilsTest {
    @Test
    fun repetitionLabelReadsTheRule() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Text("a=" + RepeatRule(frequency = 1, interval = RepeatPeriod.Day).repetitionLabel(currentComposer))
            Text("b=" + RepeatRule(frequency = 3, interval = RepeatPeriod.Month).repetitionLabel(currentComposer))
            // Mask 5 is binary 101, bits 0 and 2, and the label must list Mon and Wed but not Tue.
            Text("c=" + RepeatRule(frequency = 2, interval = RepeatPeriod.Week, daysOfWeekMask = 5).repetitionLabel(currentComposer))
            // A default rule must give an empty label, because the check is for the exact text
            // `d=`.
            Text("d=" + RepeatRule().repetitionLabel(currentComposer))
        }
        AppDriver.frames()
        val texts = AppDriver.texts()
        assertTrue(texts.toString(), "a=Every day" in texts && "b=Every 3 months" in texts && "d=" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("c=Every 2 weeks") && "Mon" in it && "Wed" in it && "Tue" !in it })
    }
}
