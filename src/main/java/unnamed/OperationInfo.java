/*
 * Stands in for Compose runtime's internal Anchor, the group location an Operation may report
 * through createInfo.
 */
package unnamed;

public final class OperationInfo {
    public final int location;

    public OperationInfo(int location) {
        this.location = location;
    }
}
