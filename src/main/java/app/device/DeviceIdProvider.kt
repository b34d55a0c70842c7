package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.provider.Settings
import app.AppContextHolder
import java.util.Locale

/** Facts about this device and this app install. */
object DeviceIdProvider {

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
        Settings.Secure.getString(AppContextHolder.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The id the app reports for this device: its Android id. */
    fun getDeviceId(): String = getAndroidId()

    fun getVersion(): String {
        val context = AppContextHolder.context
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun appName(): String {
        val context = AppContextHolder.context
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /** The app icon, or the system's default app icon when the app declares none. */
    fun getIconRes(): Int = AppContextHolder.context.applicationInfo.icon.takeIf { it != 0 }
        ?: android.R.drawable.sym_def_app_icon

    fun notificationIcon(): Int = getIconRes()

    /** The phone's own language setting, whatever language the app shows. */
    fun getLocale(): Locale = Resources.getSystem().configuration.locales[0]

    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
