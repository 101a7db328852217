/*
 * Size constants and a default inset modifier, all built once at class load.
 */
package unnamed;

public abstract class Dimens {
   public static final float SIZE_DP;
   public static final float SPACING_DP;
   public static final Modifier DEFAULT_INSET;

   static {
      // SPACING_DP copies this value, so both are 10.
      SIZE_DP = 10;
      SPACING_DP = SIZE_DP;
      SizeModifierBlock firstBlock = new SizeModifierBlock(0);
      ModifierCompanion companion = ModifierCompanion.INSTANCE;
      UiUtils.padSymmetricDefault(ClipOps.clip(ModifierOps.then(companion, firstBlock), true, new DispatchLambda(0)), SPACING_DP, 0.0F, 2);
      // Uses SPACING_DP as the second padding value and 0 as the first.
      DEFAULT_INSET = UiUtils.padSymmetricDefault(ClipOps.clip(ModifierOps.then(companion, new SizeModifierBlock(1)), true, new DispatchLambda(0)), 0.0F, SPACING_DP, 1);
   }
}
