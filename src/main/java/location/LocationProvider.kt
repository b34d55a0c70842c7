/*
 * Returns the last position the system has stored, not a fresh fix, as latitude and longitude
 * joined by a comma.
 */
package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.AppContextHolder

/** The device's last known position as "latitude,longitude", or "" when none may be read. */
object LocationProvider {

    @JvmStatic
    fun getInstance(): LocationProvider = this

    val location: String
        get() {
            val context = AppContextHolder.context
            val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            // Without coarse location permission nothing is read and the result is empty.
            if (!granted) return ""
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return ""
            val last = try {
                // Tries each enabled provider in the order the manager lists them and takes the
                // first one that has a stored position. If none has one, or reading throws
                // SecurityException, the result is empty.
                manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
            } catch (e: SecurityException) {
                null
            } ?: return ""
            // Latitude 1.5 and longitude 2.25 give "1.5,2.25".
            return "${last.latitude},${last.longitude}"
        }
}
