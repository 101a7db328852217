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
            // The listener runs before the field is stored, so during the call value still holds
            // the old number.
            this.listener.invoke(new LongValue(value));
            this.value = value;
        }
    }
}
