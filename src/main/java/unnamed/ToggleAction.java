/*
 * Click callback that changes one MutableState according to a mode fixed at construction. It
 * returns Unit except in the fallback mode.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
   public final int mode;
   public final MutableState state;

   public ToggleAction(MutableState state, int mode) {
      super();
      this.mode = mode;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.mode) {
      case 0:
         // Mode 0 goes through CountdownBlock instead of setting the state directly.
         this.state.setValue(false);
         result = Unit.INSTANCE;
         break;
      case 1:
         MutableState toggled = this.state;
         // XOR with true flips the stored Boolean, so true becomes false and false becomes true.
         // The state must hold a Boolean or the cast fails.
         toggled.setValue(((Boolean)toggled.getValue()).booleanValue() ^ true);
         result = Unit.INSTANCE;
         break;
      case 2:
         this.state.setValue(true);
         result = Unit.INSTANCE;
         break;
      case 3:
         this.state.setValue(true);
         result = Unit.INSTANCE;
         break;
      case 4:
         this.state.setValue(ViewMode.FREQUENCY);
         result = Unit.INSTANCE;
         break;
      case 5:
         this.state.setValue(ViewMode.INTERVAL);
         result = Unit.INSTANCE;
         break;
      case 6:
         this.state.setValue(ViewMode.FREQUENCY);
         result = Unit.INSTANCE;
         break;
      default:
         // Any mode above 6 returns the current value, which must be a SelectedItem, instead of
         // changing it.
         result = this.state.getValue();
      }

      return result;
   }
}
