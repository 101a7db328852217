/*
 * Base of DelegatingDataSource (an R8-merged library base whose class is not known): a block that
 * yields its current report.
 */
package unnamed;

public abstract class ReportBlock {
    public abstract Object report();
}
