/*
 * Stands in for Guava's Preconditions.checkElementIndex / checkPositionIndexes (Guava is not on the app's
 * class path): both throw IndexOutOfBoundsException for an index or range outside a list of the given size.
 */
package unnamed;

public final class IndexChecks {
    private IndexChecks() {
    }

    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") must be within [0, " + size + "]");
        }
    }
}
