package com.alrelix.developer.gtpllabel

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Shared steps of the job tests: start the app as a user would, tap, wait for its background work. */
object TestSupport {

    /** Idles the main looper until [done] holds, letting background threads (AsyncTask, coroutines) finish. */
    fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Lets background tasks run and posts settle, for steps with nothing to poll. */
    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clears what the app keeps across activities in statics, so each test starts fresh. */
    fun reset() {
        MainActivity.mReceiverService?.stop()
        MainActivity.mReceiverService = null
        Constant.WHICH_SCREEN = ""
        for (name in listOf("itemsManager", "billManager", "billItemsManager")) {
            val f = MainActivity::class.java.getDeclaredField(name)
            f.isAccessible = true
            f.set(null, null)
        }
        val helper = Class.forName("com.alrelix.developer.gtpllabel.dbManager.DbHelper").getDeclaredField("dbHelper")
        helper.isAccessible = true
        helper.set(null, null)
        val prefs = PreferenceUtils::class.java.getDeclaredField("preferenceUtils")
        prefs.isAccessible = true
        prefs.set(null, null)
    }

    /** Copies the bundled database the way SplashActivity's first start does, then opens MainActivity on Home. */
    fun startMain(): ActivityController<MainActivity> {
        reset()
        val app = RuntimeEnvironment.getApplication()
        val db = app.getDatabasePath(Constant.DATABASE_NAME)
        db.parentFile!!.mkdirs()
        app.assets.open(Constant.DATABASE_NAME).use { input -> db.outputStream().use { input.copyTo(it) } }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { currentFragment(controller.get()) != null }
        settle()
        return controller
    }

    fun currentFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container)

    /** Taps a side-menu item and waits for its screen. */
    fun openMenu(activity: MainActivity, itemId: Int): Fragment {
        activity.findViewById<View>(itemId).performClick()
        settle()
        return currentFragment(activity)!!
    }

    fun header(activity: Activity): String = activity.findViewById<android.widget.TextView>(R.id.tv_header).text.toString()

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Presses a button of the latest AlertDialog (DialogInterface.BUTTON_POSITIVE, ...). */
    fun pressDialogButton(which: Int) {
        (latestDialog() as AlertDialog).getButton(which).performClick()
        settle()
    }

    /** Answers the password dialog that guards deletes with [password] and presses Yes. */
    fun enterPassword(password: String = "admin") {
        val dialog = latestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edt_item)!!.setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** Answers the next startActivityForResult of [activity] (e.g. a document picker) with [data]. */
    fun answerActivityResult(activity: Activity, data: Intent) {
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        settle()
    }
}
