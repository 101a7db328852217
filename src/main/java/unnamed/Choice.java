/*
 * A two-way choice handed to StateUpdater kind 4: the state takes whenTrue when selected is set,
 * else whenFalse.
 */
package unnamed;

public final class Choice {
    public final boolean selected;
    public final Object whenTrue;
    public final Object whenFalse;

    public Choice(boolean selected, Object whenTrue, Object whenFalse) {
        this.selected = selected;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }
}
