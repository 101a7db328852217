package unnamed

import androidx.activity.result.ActivityResultCallback
import ru.daldefen.MainActivity

/** Activity result callbacks of MainActivity; kind 6 hands the notification permission answer on. */
class ActivityCallback(private val kind: Int, private val activity: MainActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        when (kind) {
            6 -> activity.deviceInfoViewModel.onPermissionResult(activity, result)
        }
    }
}
