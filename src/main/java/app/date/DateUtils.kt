package app.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date strings: days as "yyyy-MM-dd" (also the key of per-day records), times as "HH:mm". */
object DateUtils {

    fun formatDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(millis))

    fun getYmdTime(millis: Long): String = formatDate(millis)

    fun formatTime(millis: Long): String = SimpleDateFormat("HH:mm", Locale.US).format(Date(millis))

    fun isToday(millis: Long): Boolean = formatDate(millis) == formatDate(System.currentTimeMillis())

    /** A call length: "mm:ss", or "h:mm:ss" from one hour on. */
    fun formatDuration(millis: Long): String {
        val seconds = (if (millis < 0) 0 else millis) / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
