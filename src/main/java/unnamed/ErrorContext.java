/*
 * Stands in for Compose runtime's internal changelist.OperationErrorContext, which Operation.execute
 * receives; none of the operations here reads it.
 */
package unnamed;

public interface ErrorContext {
}
