/*
 * One ActionFunction class holds many small callbacks, chosen by kind, that all act on a single
 * MutableState state holder. Most kinds write the argument into the state, some after a null check on it.
 * Others read the state to decide what to do, forward to a function stored in it, or return a
 * computed float instead of Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StateUpdater implements Function1 {
    /**
     * Selects the branch in invoke; values outside 0 to 21 take the default branch, which stores
     * the argument the same way kind 0 does.
     */
    public final int kind;
    public final MutableState state;

    public StateUpdater(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                mutableState.setValue(obj);
                return unit;
            case 1:
                ContentDrawScope drawScope = (ContentDrawScope) obj;
                Intrinsics.checkNotNullParameter(drawScope, "$this$drawWithContent");
                // Kind 1 calls drawScope.drawContent() only while the state holds true; with false
                // it returns without calling it.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    return unit;
                }
                drawScope.drawContent();
                return unit;
            case 2:
                mutableState.setValue(obj);
                return unit;
            case 3:
                List list = (List) obj;
                // Kind 3 is the only branch that tolerates a null state holder; in that case it
                // drops the list and returns.
                if (mutableState == null) {
                    return unit;
                }
                mutableState.setValue(list);
                return unit;
            case 4:
                Choice choice = (Choice) obj;
                // Picks one of the two stored values: selected true stores whenTrue, and false
                // stores whenFalse.
                mutableState.setValue(choice.selected ? choice.whenTrue : choice.whenFalse);
                return unit;
            case 5:
                FocusState focusState = (FocusState) obj;
                Intrinsics.checkNotNullParameter(focusState, "focusState");
                // Stores the focus state's isFocused(), not the focus state object itself.
                mutableState.setValue(focusState.isFocused());
                return unit;
            case 6:
                SemanticsPropertyReceiver screenEvent = (SemanticsPropertyReceiver) obj;
                // Sets the current string as the state description only when it is not blank;
                // otherwise nothing is set.
                if (!StringsKt.isBlank((CharSequence) mutableState.getValue())) {
                    String str = (String) mutableState.getValue();
                    screenEvent.set(SemanticsProperties.INSTANCE.getStateDescription(), str);
                    return unit;
                }
                return unit;
            case 7:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "it");
                mutableState.setValue(str2);
                return unit;
            case 8:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "it");
                mutableState.setValue(str3);
                return unit;
            case 9:
                Object itemValue = obj;
                Intrinsics.checkNotNullParameter(itemValue, "it");
                mutableState.setValue(itemValue);
                return unit;
            case 10:
                String str4 = (String) obj;
                Intrinsics.checkNotNullParameter(str4, "it");
                mutableState.setValue(str4);
                return unit;
            case 11:
                String str5 = (String) obj;
                Intrinsics.checkNotNullParameter(str5, "it");
                mutableState.setValue(str5);
                return unit;
            case 12:
                String str6 = (String) obj;
                Intrinsics.checkNotNullParameter(str6, "it");
                mutableState.setValue(str6);
                return unit;
            case 13:
                mutableState.setValue(obj);
                return unit;
            case 14:
                String str7 = (String) obj;
                Intrinsics.checkNotNullParameter(str7, "it");
                mutableState.setValue(str7);
                return unit;
            case 15:
                String str8 = (String) obj;
                Intrinsics.checkNotNullParameter(str8, "it");
                mutableState.setValue(str8);
                return unit;
            case 16:
                RepeatPeriod repeatPeriod = (RepeatPeriod) obj;
                Intrinsics.checkNotNullParameter(repeatPeriod, "it");
                mutableState.setValue(repeatPeriod);
                return unit;
            case 17:
                String str9 = (String) obj;
                Intrinsics.checkNotNullParameter(str9, "it");
                mutableState.setValue(str9);
                return unit;
            case 18:
                Float f = (Float) obj;
                f.getClass();
                // Kind 18 reads a function from the state, applies it to the float and returns its
                // numeric result as a float, so callers get a value rather than Unit; the
                // getClass call makes a null argument throw first.
                return ((Number) ((Function1) mutableState.getValue()).invoke(f)).floatValue();
            case 19:
                String str10 = (String) obj;
                Intrinsics.checkNotNullParameter(str10, "it");
                mutableState.setValue(str10);
                return unit;
            case 20:
                Boolean bool = (Boolean) obj;
                // Unboxing makes a null Boolean throw before the state is written.
                bool.booleanValue();
                mutableState.setValue(bool);
                return unit;
            case 21:
                ((Function1) mutableState.getValue()).invoke(obj);
                return unit;
            default:
                mutableState.setValue(obj);
                return unit;
        }
    }
}
