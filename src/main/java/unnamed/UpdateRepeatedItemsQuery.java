/*
 * Holds new field values for a repeated item's series and writes them in a single UPDATE when
 * invoke runs on a SQL connection. The statement changes the siblings that share
 * repetition_parentId, have state 1 and have a schedule_value greater than scheduleValue. It skips
 * itemId itself and marks every changed row unsynced with isSynced = 0.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateRepeatedItemsQuery implements Function1 {
    public final String name;
    public final String notes;
    public final String categoryId;
    public final boolean allDay;
    public final int timeZone;
    public final long updatedAt;
    public final String parentId;
    public final String itemId;
    public final Long scheduleValue;

    public UpdateRepeatedItemsQuery(String name, String notes, String categoryId, boolean allDay, int timeZone, long updatedAt, String parentId, String itemId, Long scheduleValue) {
        this.name = name;
        this.notes = notes;
        this.categoryId = categoryId;
        this.allDay = allDay;
        this.timeZone = timeZone;
        this.updatedAt = updatedAt;
        this.parentId = parentId;
        this.itemId = itemId;
        this.scheduleValue = scheduleValue;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteConnection sqlConnection = (SQLiteConnection) connection;
        Intrinsics.checkNotNullParameter(sqlConnection, "_connection");
        // Placeholders are numbered in SQL order, so the binds below must keep positions 1 to 9
        // aligned with the SET and WHERE columns.
        SQLiteStatement statement = sqlConnection.prepare("\n        UPDATE items \n        SET name = ?, notes = ?, categoryId = ?, schedule_allDay = ?, timeZone=?, updatedAt = ?, isSynced = 0 \n        WHERE repetition_parentId = ? AND state = 1 AND id != ? AND schedule_value > ?\n    ");
        try {
            statement.bindText(1, this.name);
            if (this.notes == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, this.notes);
            }
            if (this.categoryId == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, this.categoryId);
            }
            // The boolean is stored as 1 or 0 because the column is bound as an integer.
            long allDayValue = this.allDay ? 1 : 0;
            int zone = this.timeZone;
            long updated = this.updatedAt;
            statement.bindLong(4, allDayValue);
            statement.bindLong(5, zone);
            statement.bindLong(6, updated);
            statement.bindText(7, this.parentId);
            statement.bindText(8, this.itemId);
            // A null scheduleValue binds NULL. In SQL, schedule_value > NULL is never true, so no
            // row is updated in that case.
            if (this.scheduleValue == null) {
                statement.bindNull(9);
            } else {
                statement.bindLong(9, this.scheduleValue.longValue());
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            // Closing in finally releases the statement even when a bind or step throws.
            statement.close();
        }
    }
}
