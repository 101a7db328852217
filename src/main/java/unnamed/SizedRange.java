/*
 * Stands in for Compose runtime's tooling CompositionGroup as the group handles here implement it:
 * the release build kept none of its members.
 */
package unnamed;

public interface SizedRange {
}
