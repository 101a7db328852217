/*
 * Wraps an Android SQLiteProgram behind SupportSQLiteProgram and passes every bind, clear and close
 * straight to it.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;
import androidx.sqlite.db.SupportSQLiteProgram;
import kotlin.jvm.internal.Intrinsics;

public class SQLiteProgramStatement implements SupportSQLiteProgram {
    public final SQLiteProgram delegate;

    public SQLiteProgramStatement(SQLiteProgram delegate) {
        super();
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public final void bindNull(int index) {
        // Indices follow SQLiteProgram, which numbers parameters from 1.
        this.delegate.bindNull(index);
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final void bindLong(int index, long value) {
        this.delegate.bindLong(index, value);
    }

    @Override
    public final void clearBindings() {
        this.delegate.clearBindings();
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.delegate.bindBlob(index, value);
    }

    @Override
    public final void bindString(int index, String value) {
        // A null string is rejected here. SQL NULL is bound through bindNull instead.
        Intrinsics.checkNotNullParameter(value, "value");
        this.delegate.bindString(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.delegate.bindDouble(index, value);
    }
}
