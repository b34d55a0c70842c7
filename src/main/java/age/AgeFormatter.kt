/*
 * Turns a "yyyy-MM-dd" birthday into whole years of age against the device clock; format, toAge
 * and formatAge all return calculateAge's result as text.
 */
package age

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Age in whole years from a "yyyy-MM-dd" birthday. */
object AgeFormatter {

    /** 0 when the birthday is missing or unreadable. */
    fun calculateAge(birthday: String?): Int {
        if (birthday.isNullOrEmpty()) return 0
        val birth = Calendar.getInstance()
        try {
            birth.time = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday) ?: return 0
        } catch (e: Exception) {
            return 0
        }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // A birthday still to come this year takes one off: born 2000-08-15, on 2024-08-14 it
        // gives 24 - 1 = 23.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--
        return if (age < 0) 0 else age
    }

    fun format(birthday: String?): String = calculateAge(birthday).toString()

    fun toAge(birthday: String?): String = format(birthday)

    fun formatAge(birthday: String?): String = format(birthday)
}
