/*
 * Wraps an Android SQLiteProgram behind BindableStatement and passes every bind, clear and close
 * straight to it.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SQLiteProgramStatement implements BindableStatement {
    public final SQLiteProgram delegate;

    public SQLiteProgramStatement(SQLiteProgram delegate) {
        super();
        UiUtils.requireNonNullParam(delegate, "delegate");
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
    public final void bindBlob(byte[] value, int index) {
        // For blobs and doubles the interface takes the value before the index, so these two
        // methods swap the order to match SQLiteProgram.
        this.delegate.bindBlob(index, value);
    }

    @Override
    public final void bindString(int index, String value) {
        // A null string is rejected here. SQL NULL is bound through bindNull instead.
        UiUtils.requireNonNullParam(value, "value");
        this.delegate.bindString(index, value);
    }

    @Override
    public final void bindDouble(double value, int index) {
        this.delegate.bindDouble(index, value);
    }
}
