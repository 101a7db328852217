/*
 * Long-valued state that notifies its listener only on a real change and ignores equal values.
 */
package unnamed;

public final class ObservableLongState extends ObservableState implements LongState {
    public ActionFunction listener;
    public long value;

    @Override
    public final boolean autoInvalidate() {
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
