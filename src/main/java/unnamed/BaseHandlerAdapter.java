/*
 * Abstract base that adds no members and only joins the vn3 and bh0 interfaces.
 */
package unnamed;

public abstract class BaseHandlerAdapter implements vn3, bh0 {
}
