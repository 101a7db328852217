/*
 * Countdown block whose report is read from the wrapped DataSource's getReport on every call.
 */
package unnamed;

public final class DelegatingDataSource extends ReportBlock {

    public final DataSource delegate;

    public DelegatingDataSource(DataSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object report() {
        return this.delegate.getReport();
    }
}
