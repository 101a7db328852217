/*
 * Immutable record of one item as exchanged with a serializer: an identifier, name, optional
 * category, creation and update stamps, notes, reminder, repetition rule, schedule, state and time
 * zone. The masked constructor is the decoding path, where a bitmask says which fields were read
 * and absent optional ones get defaults; the plain constructor builds an item directly from
 * values. equals, hashCode and toString cover all eleven fields, so two items match only when
 * every field matches.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ItemApi {
    public static final ArrangementSerializers Companion = new ArrangementSerializers();
    /**
     * Dereferenced without a null check in hashCode; the plain constructor rejects null here.
     */
    public final String id;
    public final String categoryId;
    public final Long created;
    public final String name;
    public final String notes;
    public final ReminderState reminder;
    /**
     * Never null: the masked constructor substitutes a default rule when the field is absent, and
     * the plain constructor rejects null.
     */
    public final RepeatRule repetition;
    public final Schedule schedule;
    public final int state;
    public final int timeZone;
    public final Long updatedAt;

    // Deserialization constructor: each bit of the mask marks a field that was present.
    public ItemApi(int seen, String id, String categoryId, Long created, String name, String notes, ReminderState reminder, RepeatRule repetition, Schedule schedule, int state, int timeZone, Long updatedAt) {
        // Bit n of seen stands for the n-th field in declaration order. Every bit of 937 must be
        // set, and those are exactly the fields assigned below without a test; each remaining
        // field checks its own bit (2, 4, 16, 64, 1024). Example: seen equal to 937 leaves
        // categoryId, created, notes and updatedAt null and repetition at the default rule.
        if (937 != (seen & 937)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 937, ItemApiSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        if ((seen & 2) == 0) {
            this.categoryId = null;
        } else {
            this.categoryId = categoryId;
        }
        if ((seen & 4) == 0) {
            this.created = null;
        } else {
            this.created = created;
        }
        this.name = name;
        if ((seen & 16) == 0) {
            this.notes = null;
        } else {
            this.notes = notes;
        }
        this.reminder = reminder;
        if ((seen & 64) == 0) {
            // An absent repetition gets a fresh default rule rather than null, which keeps the
            // field safe to hash.
            this.repetition = new RepeatRule();
        } else {
            this.repetition = repetition;
        }
        this.schedule = schedule;
        this.state = state;
        this.timeZone = timeZone;
        if ((seen & 1024) == 0) {
            this.updatedAt = null;
        } else {
            this.updatedAt = updatedAt;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares field by field in declaration order, object fields through areEqual and
        // the two ints directly; the first difference returns false.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemApi)) {
            return false;
        }
        ItemApi itemApi = (ItemApi) obj;
        if (!Intrinsics.areEqual(this.id, itemApi.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryId, itemApi.categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.created, itemApi.created)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, itemApi.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notes, itemApi.notes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reminder, itemApi.reminder)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.repetition, itemApi.repetition)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.schedule, itemApi.schedule)) {
            return false;
        }
        if (this.state != itemApi.state) {
            return false;
        }
        if (this.timeZone != itemApi.timeZone) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updatedAt, itemApi.updatedAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, adding 0 for a null
        // categoryId, created, notes or updatedAt. id, reminder, repetition and schedule are
        // dereferenced directly, so a null in any of them throws. name, state and
        // timeZone are added to the running value, which is then multiplied by 31.
        int hashCode = this.id.hashCode() * 31;
        int fallback = 0;
        String categoryId = this.categoryId;
        int withCategory = (hashCode + (categoryId == null ? 0 : categoryId.hashCode())) * 31;
        Long created = this.created;
        int withName = (((withCategory + (created == null ? 0 : created.hashCode())) * 31) + this.name.hashCode()) * 31;
        String notes = this.notes;
        int withNotes = (withName + (notes == null ? 0 : notes.hashCode())) * 31;
        int withReminder = (this.reminder.hashCode() + withNotes) * 31;
        int withRepetition = (this.repetition.hashCode() + withReminder) * 31;
        int withSchedule = (this.schedule.hashCode() + withRepetition) * 31;
        int withState = (withSchedule + this.state) * 31;
        int withTimeZone = (withState + this.timeZone) * 31;
        Long updatedAt = this.updatedAt;
        return withTimeZone + (updatedAt != null ? updatedAt.hashCode() : fallback);
    }

    @Override
    public final String toString() {
        return "ItemApi(id=" + this.id + ", categoryId=" + this.categoryId + ", created=" + this.created + ", name=" + this.name + ", notes=" + this.notes + ", reminder=" + this.reminder + ", repetition=" + this.repetition + ", schedule=" + this.schedule + ", state=" + this.state + ", timeZone=" + this.timeZone + ", updatedAt=" + this.updatedAt + ")";
    }

    /**
     * id, name and repetition are checked through checkNotNullParameter; the other object fields are
     * stored exactly as given, null included.
     */
    public ItemApi(String id, String categoryId, Long created, String name, String notes, ReminderState reminder, RepeatRule repetition, Schedule schedule, int state, int timeZone, Long updatedAt) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(repetition, "repetition");
        this.id = id;
        this.categoryId = categoryId;
        this.created = created;
        this.name = name;
        this.notes = notes;
        this.reminder = reminder;
        this.repetition = repetition;
        this.schedule = schedule;
        this.state = state;
        this.timeZone = timeZone;
        this.updatedAt = updatedAt;
    }
}
