/*
 * Holds one suspended step's result and resume label for ContinuationOwner, and hands control back
 * to it on resume.
 */
package unnamed;

public final class ContinuationState extends a80 {
    public sk3 lock;
    public Object result;
    public final ContinuationOwner owner;
    public int label;
    public boolean ownerIsHeld;

    public ContinuationState(ContinuationOwner continuationOwner, y70 continuation) {
        super(continuation);
        this.owner = continuationOwner;
    }

    @Override
    public final Object s(Object obj) {
        this.result = obj;
        // Sets the sign bit, so a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return ContinuationOwner.resume(this.owner, false, this);
    }
}
