/*
 * The other interface BaseHandlerAdapter joins (a library interface whose class is not
 * known; BaseHandlerAdapter calls none of its members).
 */
package unnamed;

public interface bh0 {
}
