/*
 * Robolectric tests of the contact-us screen. They cover the company details form, which stays
 * disabled until the admin password dialog is answered. They also cover the form's validation
 * order, saving to PreferenceUtils and the splash screen showing the saved name. The remaining
 * tests check that each link span starts its intent and that a logo picked from the gallery is
 * stored. Each test starts MainActivity and opens the contact-us side menu first.
 */
package com.alrelix.developer.gtpllabel

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContactUsTest {

    private lateinit var main: MainActivity
    /**
     * A getter, so each access reads the current PreferenceUtils instance.
     */
    private val prefs get() = PreferenceUtils.getInstance()

    @Before
    fun setUp() {
        main = TestSupport.startMain().get()
        TestSupport.openMenu(main, R.id.tv_sidemenu_contact_us)
    }

    private fun edit(id: Int) = main.findViewById<EditText>(id)

    /** Ticks the edit box and answers the admin password dialog with [password] (the stored one by default). */
    private fun unlock(password: String = "admin") {
        // The same checkbox both unlocks and saves. The first tap while locked asks for the
        // password, and the next tap validates and stores the form.
        main.findViewById<View>(R.id.cb_company_edit).performClick()
        TestSupport.settle()
        TestSupport.enterPassword(password)
    }

    private fun fill(name: String, address: String, email: String, number: String) {
        listOf(R.id.edt_company_name to name, R.id.edt_company_address to address, R.id.edt_company_email to email,
            R.id.edt_company_contact to number).forEach { (id, text) -> edit(id).setText(text) }
    }

    private fun save() {
        main.findViewById<View>(R.id.cb_company_edit).performClick()
        TestSupport.settle()
    }

    @Test
    fun editUnlockedByTheAdminPasswordSavesDetailsThatTheSplashShows() {
        // The form starts filled from the stored company details and stays disabled until it is
        // unlocked.
        assertEquals(listOf("GTPL", "Mumbai", "info@example.com", "+1 555 555 0100"),
            listOf(R.id.edt_company_name, R.id.edt_company_address, R.id.edt_company_email, R.id.edt_company_contact).map { edit(it).text.toString() })
        assertFalse(edit(R.id.edt_company_name).isEnabled)

        unlock()
        assertTrue(edit(R.id.edt_company_name).isEnabled)
        fill("Fresh Mart", "Market Road 4", "shop@fresh.in", "9876543210")
        // The switch is tapped before saving, and a freshly built splash screen then shows the
        // saved name.
        main.findViewById<View>(R.id.sw_show_company_name).performClick()
        save()
        assertEquals(listOf("Fresh Mart", "Market Road 4", "shop@fresh.in", "9876543210"),
            listOf(prefs.companyName, prefs.companyAddress, prefs.companyEmail, prefs.companyNumber))
        assertFalse(edit(R.id.edt_company_name).isEnabled)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Fresh Mart", splash.findViewById<TextView>(R.id.tv_company_name).text.toString())
    }

    @Test
    fun wrongPasswordKeepsTheFormLockedAndChecksStopTheSaveInOrder() {
        // A password other than the stored one sets an error on the dialog's field and leaves the
        // form disabled. The negative button closes that dialog before the next unlock.
        unlock("ADMIN_PASSWORD_PLACEHOLDER") // a string built into the code is no password
        assertEquals(main.getString(R.string.password_wrong), (TestSupport.latestDialog() as AlertDialog).findViewById<EditText>(R.id.edt_item).error)
        assertFalse(edit(R.id.edt_company_name).isEnabled)
        (TestSupport.latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        unlock()
        // The checks run in order and stop at the first failure. With an empty name, the email is
        // not checked yet. With the name and address filled, the bad email fails before the
        // contact is checked. Nothing is saved, and the form stays enabled.
        fill("", "", "bad@", "")
        save()
        assertEquals(main.getString(R.string.plz_enter_company_name), edit(R.id.edt_company_name).error)
        assertNull(edit(R.id.edt_company_email).error)
        fill("Fresh Mart", "Market Road 4", "bad@", "")
        save()
        assertEquals(main.getString(R.string.plz_enter_valid_email), edit(R.id.edt_company_email).error)
        assertNull(edit(R.id.edt_company_contact).error)
        assertEquals("GTPL", prefs.companyName)
        assertTrue(edit(R.id.edt_company_name).isEnabled)
    }

    @Test
    fun linksStartTheirIntents() {
        // Clicks the text's only ClickableSpan, failing if there is none or more than one, and
        // returns the activity intent the click started.
        fun tap(id: Int): Intent {
            val view = main.findViewById<TextView>(id)
            (view.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(view) }
            return shadowOf(main).nextStartedActivity
        }
        val mail = tap(R.id.tv_email1)
        // Email links wrap an ACTION_SEND intent, with the recipient in EXTRA_EMAIL, inside a
        // chooser.
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        val send = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertArrayEquals(arrayOf("info@example.com"), send.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertArrayEquals(arrayOf("support@example.com"),
            tap(R.id.tv_email2).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val dial = tap(R.id.tv_contact)
        // The dial URI carries the shown number with its spaces removed.
        assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:+15555550100"), dial.action to dial.data)
        val web = tap(R.id.tv_website)
        assertEquals(Intent.ACTION_VIEW to Uri.parse("http://www.example.com"), web.action to web.data)
    }

    @Test
    fun logoPickedFromTheGalleryIsStoredOnSave() {
        // The storage permission is granted so the image pick is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val png = File(main.cacheDir, "logo.png")
        // A real PNG is written so that the picked image can be decoded.
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        unlock()
        main.findViewById<View>(R.id.iv_company_image).performClick()
        // The gallery result is answered with the file's URI, as a picker would return it.
        TestSupport.answerActivityResult(main, Intent().setData(Uri.fromFile(png)))
        save()
        // companyImage holds the path of a written, non-empty file.
        assertTrue(File(prefs.companyImage!!).length() > 0)
    }
}
