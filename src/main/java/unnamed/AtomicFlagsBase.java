/*
 * Thread-safe bit set held in one atomic cell that starts at 0. hasFlag is true when any bit of
 * flag is set, and addFlag only ever adds bits.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicFlagsBase {
    public final AtomicInteger flags = new AtomicInteger(0);

    public final boolean hasFlag(int flag) {
        return (flag & this.flags.get()) != 0;
    }

    public final void addFlag(int flag) {
        int current;
        // Retry until the bit is already present or the CAS sets it.
        do {
            current = this.flags.get();
            // Returns as soon as any bit of flag is already present.
            if ((current & flag) != 0) {
                return;
            }
        } while (!this.flags.compareAndSet(current, current | flag));
    }
}
