/*
 * Size constants and a default inset modifier, all built once at class load.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutModifierKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class Dimens {
   public static final float SIZE_DP;
   public static final float SPACING_DP;
   public static final Modifier DEFAULT_INSET;

   static {
      // SPACING_DP copies this value, so both are 10.
      SIZE_DP = 10;
      SPACING_DP = SIZE_DP;
      SizeModifierBlock firstBlock = new SizeModifierBlock(0);
      Modifier.Companion companion = Modifier.Companion;
      SemanticsBoundsPadding.padSymmetricDefault(SemanticsModifierKt.semantics(LayoutModifierKt.layout(companion, firstBlock), true, (Function1<SemanticsPropertyReceiver, Unit>) receiver -> Unit.INSTANCE), SPACING_DP, 0.0F, 2);
      // Uses SPACING_DP as the second padding value and 0 as the first.
      DEFAULT_INSET = SemanticsBoundsPadding.padSymmetricDefault(SemanticsModifierKt.semantics(LayoutModifierKt.layout(companion, new SizeModifierBlock(1)), true, (Function1<SemanticsPropertyReceiver, Unit>) receiver -> Unit.INSTANCE), 0.0F, SPACING_DP, 1);
   }
}
