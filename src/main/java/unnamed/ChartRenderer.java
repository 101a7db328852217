/*
 * Captures every argument of ChartPainter.draw (PlainTooltip; the caret shape, which R8 dropped,
 * goes in as null) so the drawing can be replayed later as a two-argument function. The first
 * argument is the Composer, and the second is ignored.
 */
package unnamed;

import androidx.compose.material3.TooltipScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChartRenderer implements Function2 {
   public final TooltipScope scene;
   public final Modifier paint;
   public final float strokeWidth;
   public final Shape shader;
   public final long startTime;
   public final long endTime;
   public final float startValue;
   public final float endValue;
   public final Function2 easing;
   public final int flags;
   public final int count;

   public ChartRenderer(TooltipScope scene, Modifier paint, float strokeWidth, Shape shader, long startTime, long endTime, float startValue, float endValue, Function2 easing, int flags, int count) {
      super();
      this.scene = scene;
      this.paint = paint;
      this.strokeWidth = strokeWidth;
      this.shader = shader;
      this.startTime = startTime;
      this.endTime = endTime;
      this.startValue = startValue;
      this.endValue = endValue;
      this.easing = easing;
      this.flags = flags;
      this.count = count;
   }

   @Override
   public Object invoke(Object first, Object second) {
      Composer composer = (Composer)first;
      // Bit 0 is set on the stored flags before they pass through
      // RecomposeScopeImplKt.updateChangedFlags, so every replayed call carries that bit whatever flags
      // were captured.
      int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      // count goes through unchanged as the final argument.
      ChartPainter.draw(this.scene, this.paint, null, this.strokeWidth, this.shader, this.startTime, this.endTime, this.startValue, this.endValue, this.easing, composer, changed, this.count);
      return Unit.INSTANCE;
   }
}
