/*
 * Stands in for Compose runtime's internal SourceInformationGroupPath (its AnchoredGroupPath form):
 * the identity path of a group, equal when it names the same group.
 */
package unnamed;

public final class GroupScope {
    public final int group;

    public GroupScope(int group) {
        this.group = group;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GroupScope && ((GroupScope) other).group == group;
    }

    @Override
    public int hashCode() {
        return group;
    }
}
