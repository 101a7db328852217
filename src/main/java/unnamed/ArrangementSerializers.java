/*
 * Returns the shared ItemApiSerializer instance (ItemApi's Companion).
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ArrangementSerializers {

    public final KSerializer serializer() {
        return ItemApiSerializer.INSTANCE;
    }
}
