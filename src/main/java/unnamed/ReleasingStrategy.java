/*
 * Operation object whose apply step only calls writer.j(). DEFAULT is the shared instance built
 * with arguments 0, 0 and 3.
 */
package unnamed;

public final class ReleasingStrategy extends sj2 {
  public static final ReleasingStrategy DEFAULT;

  public ReleasingStrategy(int intArgs, int objectArgs, int mode) {
    super(intArgs, objectArgs, mode);
  }

  static {
    DEFAULT = new ReleasingStrategy(0, 0, 3);
  }

  @Override
  public void a(dz applier, uh anchor, fh3 writer, o03 manager, tj2 args) {
    writer.j();
  }
}
