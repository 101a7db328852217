/*
 * Returns the shared SpacedAlignedArrangementSerializer instance.
 */
package unnamed;

public final class ArrangementSerializers {

    public final KSerializer serializer() {
        return SpacedAlignedArrangementSerializer.INSTANCE;
    }
}
