/*
 * The activity-result registry CallbackTask runs against (androidx.activity's
 * ActivityResultRegistry keeps these maps private, so the copy needs its own holder): request code
 * to key, key to callback and contract, results still to parse, parsed results waiting for a
 * callback, and the keys launched and not yet answered.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ResultRegistry {
    public final Map<Integer, String> keys = new HashMap<>();
    public final Map<String, CallbackEntry> entries = new HashMap<>();
    public final Bundle pendingValues = new Bundle();
    public final Map<String, Object> values = new HashMap<>();
    public final List<String> pendingSet = new ArrayList<>();

    /**
     * Delivers a raw result for a request code: parsed by the key's contract to its callback when
     * the key is launched and still waiting, otherwise kept unparsed for later. False when the
     * request code has no key.
     */
    public boolean dispatch(int requestCode, int resultCode, Intent data) {
        String key = keys.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackEntry entry = entries.get(key);
        if (entry != null && entry.callback != null && pendingSet.contains(key)) {
            entry.callback.onActivityResult(entry.contract.parseResult(resultCode, data));
            pendingSet.remove(key);
        } else {
            values.remove(key);
            pendingValues.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }

    public static final class CallbackEntry {
        public final ActivityResultCallback callback;
        public final ActivityResultContract contract;

        public CallbackEntry(ActivityResultCallback callback, ActivityResultContract contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }
}
