/*
 * Shared Easing instances, one per CurveType, created once at class load.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class EasingCurves {
   public static final ComposableLambda FADE_IN;
   public static final ComposableLambda FADE_OUT;
   public static final ComposableLambda SLIDE_IN;
   public static final ComposableLambda SLIDE_OUT;

   static {
      CurveType curve = CurveType.FADE_IN;
      // Each Easing gets its own fixed int, its curve type and false; only the int and curve
      // differ between the four.
      FADE_IN = ComposableLambdaKt.composableLambdaInstance(-39202156, false, curve);
      curve = CurveType.FADE_OUT;
      FADE_OUT = ComposableLambdaKt.composableLambdaInstance(1582488484, false, curve);
      curve = CurveType.SLIDE_IN;
      SLIDE_IN = ComposableLambdaKt.composableLambdaInstance(414328099, false, curve);
      curve = CurveType.SLIDE_OUT;
      SLIDE_OUT = ComposableLambdaKt.composableLambdaInstance(-1514016380, false, curve);
   }
}
