/*
 * Builds a prefixed log tag once, when the class loads.
 */
package unnamed;

public final class WorkProgressTags {
    static {
        Logger.tagWithPrefix("WorkProgressUpdater");
    }
}
