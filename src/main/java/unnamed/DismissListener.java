/*
 * Passes a popup window's dismiss event to its owner by calling dismissed.
 */
package unnamed;

import android.widget.PopupWindow;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final PopupOwner owner;

    public DismissListener(PopupOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.dismissed();
    }
}
