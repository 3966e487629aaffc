/*
 * Exercises the login session round trip under Robolectric. Logout from MainActivity's side menu
 * is answered through its confirm dialog, and LoginActivity checks the typed password against the
 * stored one. Preferences are reset before each test. Assertions read the shared PreferenceUtils
 * singleton and the intents that the shadows record as started.
 */
package com.alrelix.developer.gtpllabel

import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() = TestSupport.reset()

    private fun answerLogout(which: Int, main: MainActivity) {
        main.findViewById<android.view.View>(R.id.tv_sidemenu_logout).performClick()
        TestSupport.settle()
        // Clicking the menu item only shows the dialog; the button press is what logs out or keeps
        // the session.
        TestSupport.pressDialogButton(which)
    }

    private fun enter(activity: LoginActivity, password: String): EditText {
        val field = activity.findViewById<EditText>(R.id.edt_password)
        field.setText(password)
        activity.findViewById<android.view.View>(R.id.btn_login).performClick()
        // Returns the field so the caller can read the error the button left on it.
        TestSupport.settle()
        return field
    }

    @Test
    fun logoutClearsTheLoginAndTheRightPasswordOpensMainAgain() {
        val prefs = PreferenceUtils.getInstance()
        prefs.userId = 3; prefs.companyId = 4; prefs.loginStatus = true
        val main = TestSupport.startMain().get()
        answerLogout(DialogInterface.BUTTON_POSITIVE, main)

        // A confirmed logout switches Bluetooth off, drops the receiver service, and zeroes the
        // ids and the login flag before handing over to LoginActivity.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled)
        assertNull(MainActivity.mReceiverService)
        assertEquals(0, prefs.userId)
        assertEquals(0, prefs.companyId)
        assertFalse(prefs.loginStatus)
        assertTrue(main.isFinishing)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        // Starting LoginActivity from the recorded intent continues the same flow. With no changed
        // password stored, admin is accepted.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        enter(login, "admin")
        assertTrue(prefs.loginStatus)
        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun emptyOrWrongPasswordStaysWithItsError() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // An empty field and a wrong password each leave their own error string on the field.
        assertEquals(login.getString(R.string.plz_enter_password), enter(login, "").error.toString())
        assertEquals(login.getString(R.string.password_wrong), enter(login, "secret").error.toString())
        // A changed password replaces the default
        PreferenceUtils.getInstance().userPassword = "1234"
        assertEquals(login.getString(R.string.password_wrong), enter(login, "admin").error.toString())
        assertFalse(login.isFinishing)
        assertFalse(PreferenceUtils.getInstance().loginStatus)
        // No refused attempt finishes the activity, sets the login flag or starts another screen.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun logoutNoKeepsTheSession() {
        PreferenceUtils.getInstance().loginStatus = true
        val main = TestSupport.startMain().get()
        answerLogout(DialogInterface.BUTTON_NEGATIVE, main)
        assertTrue(PreferenceUtils.getInstance().loginStatus)
        assertFalse(main.isFinishing)
        // Answering No leaves Bluetooth on, unlike the Yes path in the first test.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled)
    }
}
