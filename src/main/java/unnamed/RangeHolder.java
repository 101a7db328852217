/*
 * The range part of a TextRangeState built with resources; isReady needs its flag set.
 */
package unnamed;

public final class RangeHolder {
    public final TextRangeState owner;
    public final Object resources;
    public boolean ready;

    public RangeHolder(TextRangeState owner, Object resources) {
        this.owner = owner;
        this.resources = resources;
    }
}
