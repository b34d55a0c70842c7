/*
 * Lets any Context ask DeviceIdProvider whether a package is installed.
 */
package apps

import android.content.Context
import app.device.DeviceIdProvider

fun Context.isPackageInstalled(packageName: String): Boolean = DeviceIdProvider.isAppInstalled(this, packageName)
