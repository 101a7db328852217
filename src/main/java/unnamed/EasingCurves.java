/*
 * Shared Easing instances, one per CurveType, created once at class load.
 */
package unnamed;

public abstract class EasingCurves {
   public static final Easing FADE_IN;
   public static final Easing FADE_OUT;
   public static final Easing SLIDE_IN;
   public static final Easing SLIDE_OUT;

   static {
      CurveType curve = CurveType.FADE_IN;
      // Each Easing gets its own fixed int, its curve type and false; only the int and curve
      // differ between the four.
      FADE_IN = new Easing(-39202156, curve, false);
      curve = CurveType.FADE_OUT;
      FADE_OUT = new Easing(1582488484, curve, false);
      curve = CurveType.SLIDE_IN;
      SLIDE_IN = new Easing(414328099, curve, false);
      curve = CurveType.SLIDE_OUT;
      SLIDE_OUT = new Easing(-1514016380, curve, false);
   }
}
