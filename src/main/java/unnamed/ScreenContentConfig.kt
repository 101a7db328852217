/*
 * The configuration ScreenContent hands to AppScreen: the app's version name and version code, read
 * from the package manager (shown as "version %s" in the navigation drawer).
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object ScreenContentConfig {
    @JvmStatic
    fun getConfig(context: Context): Pair<String, Long> {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            val code = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
            Pair(info.versionName ?: "", code)
        } catch (e: PackageManager.NameNotFoundException) {
            Pair("", 0L)
        }
    }
}
