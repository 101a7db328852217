/*
 * Operation object whose apply step only calls writer.j(). DEFAULT is the shared instance built
 * with arguments 0, 0 and 3.
 */
package unnamed;

import androidx.compose.runtime.Applier;

public final class ReleasingStrategy extends Operation {
  public static final ReleasingStrategy DEFAULT;

  public ReleasingStrategy(int intArgs, int objectArgs, int mode) {
    super(intArgs, objectArgs, mode);
  }

  static {
    DEFAULT = new ReleasingStrategy(0, 0, 3);
  }

  @Override
  public void execute(OpArgs applier, Applier anchor, SlotEditor writer, RememberTracker manager, ErrorContext args) {
    writer.skipToGroupEnd();
  }
}
