/*
 * Combines two summaries: totals are added through PackedValues.plus, the larger maximum is kept,
 * flagged is set if either side is, and a new instance is returned.
 */
package unnamed;

public final class ValueRange {

    public final long total;
    public final long maximum;
    public final boolean flagged;

    public ValueRange(long total, long maximum, boolean flagged) {
        this.total = total;
        this.maximum = maximum;
        this.flagged = flagged;
    }

    public final ValueRange merge(ValueRange other) {
        return new ValueRange(PackedValues.plus(total, other.total), Math.max(maximum, other.maximum), flagged | other.flagged);
    }
}
