/*
 * The owner DismissListener reports to when its popup window is dismissed (in appcompat this is the
 * popup helper's own onDismiss). Only the member DismissListener calls.
 */
package unnamed;

public interface PopupOwner {
    void dismissed();
}
