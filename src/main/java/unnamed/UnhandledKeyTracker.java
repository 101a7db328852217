/*
 * Own minimal type for UiUtils.dispatchUnhandledKeyEvent (a copy of androidx.core's
 * ViewCompat.UnhandledKeyEventManager, which is private): the per-view state stored as a view tag.
 */
package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class UnhandledKeyTracker {

    public WeakHashMap<View, Boolean> views;
    /** Key code to the view that captured its key-down. */
    public SparseArray<WeakReference<View>> capturedKeys;
    /** The last event seen, so the same event is not dispatched twice. */
    public WeakReference<KeyEvent> lastEvent;
}
