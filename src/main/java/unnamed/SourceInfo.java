/*
 * Stands in for Compose runtime's internal GroupSourceInformation; nothing here reads its members.
 */
package unnamed;

public final class SourceInfo {
}
