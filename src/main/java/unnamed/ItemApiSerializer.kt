/*
 * ItemApi's serializer (in place of the plugin's ItemApi.$serializer: ItemApi is a Java class, so
 * it is written here). Every field is written, nulls included; reading accepts the
 * fields in any order and hands the seen-mask to ItemApi's decoding constructor, which rejects a
 * missing id, name, reminder, schedule, state or timeZone.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * serialize writes all eleven elements in descriptor order. deserialize loops on
 * decodeElementIndex until DECODE_DONE, keeps each value in a local, and sets bit index of seen
 * for it. It then passes seen and the locals to ItemApi's constructor. The descriptor's element
 * order fixes the indices that both methods use and the bit each field owns. Adding or moving an
 * element therefore means changing the descriptor, both index lists and the constructor call
 * together.
 */
object ItemApiSerializer : KSerializer<ItemApi> {
    /**
     * Built once and reused by both directions for elements 1, 2, 4 and 10.
     */
    private val nullableString = String.serializer().nullable
    private val nullableLong = Long.serializer().nullable

    /**
     * Element positions here are the indices 0 to 10 used below. The elements not marked
     * isOptional are the ones expected in every input.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("unnamed.ItemApi") {
        element("id", String.serializer().descriptor)
        element("categoryId", nullableString.descriptor, isOptional = true)
        element("created", nullableLong.descriptor, isOptional = true)
        element("name", String.serializer().descriptor)
        element("notes", nullableString.descriptor, isOptional = true)
        element("reminder", ReminderState.serializer().descriptor)
        // Repetition is optional but not nullable: its descriptor and serializer are the plain
        // RepeatRule ones.
        element("repetition", RepeatRule.serializer().descriptor, isOptional = true)
        element("schedule", Schedule.serializer().descriptor)
        element("state", Int.serializer().descriptor)
        element("timeZone", Int.serializer().descriptor)
        element("updatedAt", nullableLong.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ItemApi) {
        val out = encoder.beginStructure(descriptor)
        out.encodeStringElement(descriptor, 0, value.id)
        out.encodeNullableSerializableElement(descriptor, 1, nullableString, value.categoryId)
        out.encodeNullableSerializableElement(descriptor, 2, nullableLong, value.created)
        out.encodeStringElement(descriptor, 3, value.name)
        out.encodeNullableSerializableElement(descriptor, 4, nullableString, value.notes)
        out.encodeSerializableElement(descriptor, 5, ReminderState.serializer(), value.reminder)
        out.encodeSerializableElement(descriptor, 6, RepeatRule.serializer(), value.repetition)
        out.encodeSerializableElement(descriptor, 7, Schedule.serializer(), value.schedule)
        out.encodeIntElement(descriptor, 8, value.state)
        out.encodeIntElement(descriptor, 9, value.timeZone)
        out.encodeNullableSerializableElement(descriptor, 10, nullableLong, value.updatedAt)
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ItemApi {
        val input = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been decoded. For example, input holding only id, name
        // and state gives bits 0, 3 and 8, which is 1 + 8 + 256 = 265.
        var seen = 0
        var id: String? = null
        var categoryId: String? = null
        var created: Long? = null
        var name: String? = null
        var notes: String? = null
        var reminder: ReminderState? = null
        var repetition: RepeatRule? = null
        var schedule: Schedule? = null
        // Both fields start at 0 when absent. The mask, not the 0, tells the constructor they were
        // missing.
        var state = 0
        var timeZone = 0
        var updatedAt: Long? = null
        while (true) {
            // Indices come in input order, not descriptor order. A field given twice overwrites
            // its local and sets the same bit again.
            val index = input.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> id = input.decodeStringElement(descriptor, 0)
                1 -> categoryId = input.decodeNullableSerializableElement(descriptor, 1, nullableString)
                2 -> created = input.decodeNullableSerializableElement(descriptor, 2, nullableLong)
                3 -> name = input.decodeStringElement(descriptor, 3)
                4 -> notes = input.decodeNullableSerializableElement(descriptor, 4, nullableString)
                5 -> reminder = input.decodeSerializableElement(descriptor, 5, ReminderState.serializer())
                6 -> repetition = input.decodeSerializableElement(descriptor, 6, RepeatRule.serializer())
                7 -> schedule = input.decodeSerializableElement(descriptor, 7, Schedule.serializer())
                8 -> state = input.decodeIntElement(descriptor, 8)
                9 -> timeZone = input.decodeIntElement(descriptor, 9)
                10 -> updatedAt = input.decodeNullableSerializableElement(descriptor, 10, nullableLong)
                else -> throw SerializationException("Unknown element index $index")
            }
            // Indices top out at 10, so every bit fits in an Int.
            seen = seen or (1 shl index)
        }
        // This closes the structure only after DECODE_DONE, once every field has been consumed.
        input.endStructure(descriptor)
        // seen goes first; the locals follow in descriptor order, still null or 0 where the input
        // lacked them.
        return ItemApi(seen, id, categoryId, created, name, notes, reminder, repetition, schedule, state, timeZone, updatedAt)
    }
}
