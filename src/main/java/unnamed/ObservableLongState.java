/*
 * Long-valued state that notifies its listener only on a real change and ignores equal values.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

public final class ObservableLongState extends Modifier.Node implements LongState {
    public Function1 listener;
    public long value;

    @Override
    public final boolean getShouldAutoInvalidate() {
        return true;
    }

    @Override
    public final void setValue(long value) {
        if (!LongValue.areEqual(this.value, value)) {
            // The field is stored before the listener runs, so the listener reads the new number.
            this.value = value;
            this.listener.invoke(new LongValue(value));
        }
    }
}
