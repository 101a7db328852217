/*
 * The members of material3's internal AnalogTimePickerState that ClockDragCoroutine calls, kept on
 * a real TimePickerState: the selected field as 0 (hour) or 1 (minute), and setters for the hour,
 * the minute and the selected field.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerSelectionMode
import androidx.compose.material3.TimePickerState

@OptIn(ExperimentalMaterial3Api::class)
class ClockDragState(val state: TimePickerState) {
    fun selectedType(): Int = if (state.selection == TimePickerSelectionMode.Hour) 0 else 1

    fun setHour(hour: Int) {
        state.hour = hour
    }

    fun setMinute(minute: Int) {
        state.minute = minute
    }

    fun setSelectedMode(mode: Int) {
        state.selection = if (mode == 0) TimePickerSelectionMode.Hour else TimePickerSelectionMode.Minute
    }
}
