/*
 * Value holder that pairs a matched string with its index range and builds equality, hashing and
 * its text form from both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class MatchGroup {
   public final String value;
   public final IntRange range;

   public MatchGroup(String value, IntRange range) {
      super();
      this.value = value;
      this.range = range;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MatchGroup)) {
         return false;
      } else {
         MatchGroup group = (MatchGroup)other;
         // Fields are compared with a null-tolerant helper, so two groups are equal exactly when
         // both value and range match.
         if (!Intrinsics.areEqual(this.value, group.value)) {
            return false;
         } else if (!Intrinsics.areEqual(this.range, group.range)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier combination, so equal groups hash alike.
      return this.value.hashCode() * 31 + this.range.hashCode();
   }

   @Override
   public String toString() {
      return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
   }
}
