/*
 * Abstract base for objects that report text ranges as two-element int arrays and track readiness.
 * The no-argument constructor gives a plain int[2] buffer for makeRange, while the resources
 * constructor installs holders whose ready flags isReady reads.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextRangeState {
   // Either a reusable int[2] or a RangeHolder
   public final Object rangeBuffer;
   // Either a TextHolder or the text itself
   public Object textState;

   public TextRangeState() {
      this.rangeBuffer = new int[2];
   }

   public TextRangeState(Object resources) {
      this.textState = new TextHolder(0, this);
      this.rangeBuffer = new RangeHolder(this, resources);
   }

   public abstract void release();

   public void reset() {
   }

   public abstract int[] getStartOffset(int offset);

   public abstract int[] getEndOffset(int offset);

   /**
    * Returns the same array on every call, so a caller must copy the pair before calling again.
    * Negative or empty ranges give null, for example makeRange(4, 4).
    */
   public int[] makeRange(int start, int end) {
      if (start >= 0 && end >= 0 && start != end) {
         int[] range = (int[])this.rangeBuffer;
         range[0] = start;
         range[1] = end;
         return range;
      } else {
         return null;
      }
   }

   public String getText() {
      String text = (String)this.textState;
      if (text == null) {
         Intrinsics.throwUninitializedPropertyAccessException("text");
         throw null;
      }
      return text;
   }

   public void onEvent(Object event) {
   }

   public void onStart() {
   }

   public boolean isReady() {
      return ((TextHolder)this.textState).ready && ((RangeHolder)this.rangeBuffer).ready;
   }
}
