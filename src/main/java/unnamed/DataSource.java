/*
 * Source that DelegatingDataSource reads its report from.
 */
package unnamed;

public interface DataSource {
    Object getReport();
}
