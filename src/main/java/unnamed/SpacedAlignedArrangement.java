/*
 * Places child sizes along one axis with a fixed gap, then shifts the whole run by the free space
 * left over, according to the alignment kind. arrange fills the output positions from the sizes
 * and packs right-to-left layouts from the far end; the vertical arrange forwards to it with Ltr. Equality
 * and hashing use spacing and alignment.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class SpacedAlignedArrangement implements SpacedArrangement, Arrangement.Horizontal {
    public final float spacing;
    /**
     * Holds the same value as spacing, and getSpacing returns this copy.
     */
    public final float cachedSpacing;
    public final BiasAlignment.Horizontal alignment;

    public SpacedAlignedArrangement(final float spacing, final BiasAlignment.Horizontal alignment) {
        this.spacing = spacing;
        this.alignment = alignment;
        this.cachedSpacing = spacing;
    }

    @Override
    public final float getSpacing() {
        return this.cachedSpacing;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof SpacedAlignedArrangement) {
            SpacedAlignedArrangement that = (SpacedAlignedArrangement) o;
            return FloatMath.equal(this.spacing, that.spacing) && this.alignment.equals(that.alignment);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.spacing);
        result = (result * 31 + Boolean.hashCode(true)) * 31;
        BiasAlignment.Horizontal a = this.alignment;
        result += (a == null ? 0 : a.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Arrangement#spacedAligned(" + FloatMath.format(this.spacing) + ", " + this.alignment + ')';
    }

    @Override
    public final void arrange(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        // With no children there is nothing to place, and the output array is left untouched.
        if (sizes.length == 0) {
            return;
        }
        // The gap is converted to whole pixels through the scope before any index is computed.
        int spacePx = Math.round(this.spacing * density.getDensity());
        boolean reversed = layoutDirection == LayoutDirection.Rtl;
        int freeSpace;
        if (reversed) {
            // Items are placed from the end of the available space.
            int current = totalSize;
            int lastSpace = 0;
            for (int index = 0; index < sizes.length; index++) {
                // Each child ends where the previous one began, minus the gap, and is clamped at
                // 0; the gap shrinks when less room remains. Total 100, sizes 30 and 20, gap 10
                // gives positions 70 and 40, with current at 30 and free space 30+10=40.
                outPositions[index] = Math.max(0, current - sizes[index]);
                lastSpace = Math.min(spacePx, outPositions[index]);
                current = outPositions[index] - lastSpace;
            }
            freeSpace = current + lastSpace;
        } else {
            int occupied = 0;
            int lastSpace = 0;
            int index = 0;
            for (int size : sizes) {
                // Each child starts at the running end but never past total minus its size, and
                // the last gap is taken back out of the used length. Total 100, sizes 30 and 20,
                // gap 10 gives positions 0 and 40, occupied 70 and free space 100-60=40.
                outPositions[index] = Math.min(occupied, totalSize - size);
                lastSpace = Math.min(spacePx, totalSize - outPositions[index] - size);
                occupied = outPositions[index] + size + lastSpace;
                index++;
            }
            freeSpace = totalSize - (occupied - lastSpace);
        }
        // No leftover space, or overflow, means no alignment shift.
        if (freeSpace <= 0) {
            return;
        }
        int offset;
        // Kind 0 yields 0 in Ltr and the whole free space in other directions; any other kind
        // yields half the free space, rounded, e.g. 40 gives 20.
        switch (Float.compare(this.alignment.getBias(), -1.0F)) {
            case 0:
                offset = Math.round((1 + (layoutDirection != LayoutDirection.Ltr ? -1.0F * -1 : -1.0F)) * (freeSpace / 2.0F));
                break;
            default:
                offset = Math.round((1 + (layoutDirection != LayoutDirection.Ltr ? 0.0F * -1 : 0.0F)) * ((freeSpace + 0) / 2.0F));
                break;
        }
        // Right-to-left runs were packed at the end, so the offset is taken back by the free
        // space: kind 0 nets 0, and other kinds move left by half, e.g. 20-40=-20.
        if (reversed) {
            offset -= freeSpace;
        }
        // Every position moves by the same offset, so the gaps between children are kept.
        if (offset != 0) {
            for (int index = 0; index < outPositions.length; index++) {
                outPositions[index] = outPositions[index] + offset;
            }
        }
    }

    @Override
    public final void arrange(Density density, int totalSize, int[] sizes, int[] outPositions) {
        arrange(density, totalSize, sizes, LayoutDirection.Ltr, outPositions);
    }
}
