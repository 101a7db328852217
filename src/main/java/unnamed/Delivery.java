/*
 * Owner of CallbackTask's third kind (an R8-merged library Runnable whose class is not known): it
 * holds the sink that receives an index and a payload.
 */
package unnamed;

public final class Delivery {
    public final Sink sink;

    public Delivery(Sink sink) {
        this.sink = sink;
    }

    public interface Sink {
        void deliver(int index, Object payload);
    }
}
