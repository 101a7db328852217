/*
 * Builds two text constants at class load: a run of ten H characters, and two such runs joined by
 * a newline.
 */
package unnamed;

import kotlin.text.StringsKt;

public abstract class Strings {
   public static final String REPEATED_MARKER;
   public static final String DOUBLE_MARKER;

   static {
      REPEATED_MARKER = StringsKt.repeat("H", 10);
      StringBuilder builder = new StringBuilder();
      builder.append(REPEATED_MARKER);
      builder.append('\n');
      builder.append(REPEATED_MARKER);
      // The result is 21 characters: 10 + 1 + 10.
      DOUBLE_MARKER = builder.toString();
   }
}
