/*
 * The registration request body; RegisterUserRequestSerializer is its serializer.
 * timeZone defaults to the device's UTC offset in whole hours, and the serializer leaves it out
 * when it has that default.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = RegisterUserRequestSerializer::class)
data class RegisterUserRequest(
    @JvmField val verificationCode: String,
    @JvmField val userName: String,
    @JvmField val password: String,
    @JvmField val email: String,
    @JvmField val locale: String,
    @JvmField val timeZone: Int = currentOffsetHours(),
) {
    /** Decoding constructor: bit n of [seen] marks element n as read; the five strings are required. */
    constructor(
        seen: Int,
        verificationCode: String?,
        userName: String?,
        password: String?,
        email: String?,
        locale: String?,
        timeZone: Int,
    ) : this(
        requireSeen(seen).let { verificationCode!! },
        userName!!,
        password!!,
        email!!,
        locale!!,
        if (seen and 32 != 0) timeZone else currentOffsetHours(),
    )
}

@OptIn(InternalSerializationApi::class)
private fun requireSeen(seen: Int): Int {
    if (seen and 31 != 31) {
        throwMissingFieldException(seen, 31, RegisterUserRequestSerializer.INSTANCE.descriptor)
    }
    return seen
}
