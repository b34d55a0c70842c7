/*
 * Checks the profile screen's birthday picker for a logged-in account. setUp clears the stored
 * session and logs in as account 10001. The test then opens ProfileActivity, picks a date through
 * pick, and reads back the shown birthday and the stored age. Picking the current year must leave
 * selectYear at 0. Picking 1995 must show 1995-03-07 and store an age that counts both the birth
 * year and the current year.
 */
package app.clicklistener

import android.view.View
import android.widget.TextView
import app.network.RequestParams
import app.session.UserSession
import com.cb.http.model.UserModel
import com.cb.mineui.R
import com.cb.mineui.activity.ProfileActivity
import com.net.httpworker.entity.UserData
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.awaitMain
import dialog.DateSelectDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** U1's own profile shows the user; its birthday picker confirms through QuickReplyOrDateClickListener's date branch. */
@RunWith(AppTestRunner::class)
class BirthdayPickTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        // Clearing the preferences with a synchronous commit first keeps a session from an earlier
        // test out of the login below.
        UserSession.store.sharedPreferences.edit().clear().commit()
        val body = RequestParams().put("10001", "id").put("pass1234", "pwd").build()
        // blockingFirst waits for the login reply, so the user is saved before any activity is
        // built.
        UserData.saveUser(UserModel().loginService.value.loginByAccount(body).blockingFirst()!!.data!!)
    }

    private fun ProfileActivity.pick(year: Int): DateSelectDialog {
        requireViewById<View>(R.id.btn_action).performClick()
        // Runs the posted work so the DateSelectDialog is attached before it is looked up.
        shadowOf(mainLooper).idle()
        // last() takes the newest dialog, because each call to pick opens another one.
        val dialog = supportFragmentManager.fragments.filterIsInstance<DateSelectDialog>().last()
        // Month 3 and day 7 are expected back as "03-07" in the saved text that is checked below.
        dialog.datePicker!!.setDate(year, 3, 7)
        dialog.requireView().requireViewById<View>(R.id.btn_confirm).performClick()
        return dialog
    }

    @Test
    fun aBirthYearBeforeThisOneIsSavedAndThisYearIsRefused() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertTrue(profile.requireViewById<TextView>(R.id.tv_content).text.contains("10001"))
        profile.pick(Calendar.getInstance().get(Calendar.YEAR))
        assertEquals(0, profile.selectYear)
        profile.pick(1995)
        val birthday = profile.requireViewById<TextView>(R.id.btn_action)
        awaitMain("saved") { birthday.text.contains("1995-03-07") }
        // The expected age is the year difference plus one, so a birth in the year before the
        // current one gives 2.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1995 + 1, UserSession.getInstance().store.getInt("user_age"))
    }
}
