/*
 * The text part of a TextRangeState built with resources; isReady needs its flag set.
 */
package unnamed;

public final class TextHolder {
    public final int state;
    public final TextRangeState owner;
    public boolean ready;

    public TextHolder(int state, TextRangeState owner) {
        this.state = state;
        this.owner = owner;
    }
}
