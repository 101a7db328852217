/*
 * Builds two text constants at class load: a run of ten H characters, and two such runs joined by
 * a newline.
 */
package unnamed;

public abstract class Strings {
   public static final String REPEATED_MARKER;
   public static final String DOUBLE_MARKER;

   static {
      REPEATED_MARKER = StringUtils.repeat(10, "H");
      StringBuilder builder = new StringBuilder();
      builder.append(REPEATED_MARKER);
      builder.append('\n');
      builder.append(REPEATED_MARKER);
      // The result is 21 characters: 10 + 1 + 10.
      DOUBLE_MARKER = builder.toString();
   }
}
