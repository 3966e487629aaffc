package com.alrelix.developer.gtpllabel

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alrelix.developer.gtpllabel.pojo.BillItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar

/** Shared steps of the tests: start the app as a user would, tap, wait for its background work. */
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

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the latest dialog, framework or appcompat. */
    fun pressDialogButton(which: Int) {
        val id = when (which) {
            DialogInterface.BUTTON_POSITIVE -> android.R.id.button1
            DialogInterface.BUTTON_NEGATIVE -> android.R.id.button2
            else -> android.R.id.button3
        }
        latestDialog().findViewById<View>(id).performClick()
        settle()
    }

    /** Answers the password dialog that guards deletes with [password] and presses Yes. */
    fun enterPassword(password: String = "admin") {
        latestDialog().findViewById<EditText>(R.id.edt_item).setText(password)
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
    }

    /** Answers the next startActivityForResult of [activity] (e.g. a document picker) with [data]. */
    fun answerActivityResult(activity: Activity, data: Intent) {
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        settle()
    }

    fun daysAgo(n: Int): Calendar = Calendar.getInstance().apply { add(Calendar.DATE, -n) }

    /** A bill as checkNAddBill stores it: the header from line 1, one BillItemsTable row per line (plu to weight at rate 50; tax 2, discount 1, delivery 3, round-off 0.5). */
    fun addBill(activity: Activity, billNo: Int, ago: Int, scale: Int, vararg lines: Pair<Int, Double>) {
        val sub = lines.sumOf { it.second * 50 }
        lines.forEachIndexed { i, (plu, w) ->
            val d = BillItemData().apply {
                this.billNo = billNo; itemCounter = i + 1; time = "10:15"; scaleId = scale
                date = SimpleDateFormat("yyyy-MM-dd").format(daysAgo(ago).time)
                pluNo = plu; weight = w; pluRate = 50.0; total = w * 50
                subTotalAmount = sub; taxAmount = 2.0; discountAmount = 1.0; deliveryCharges = 3.0; roundOffAmount = 0.5
                totalAmount = sub + 4.5
            }
            if (i == 0) MainActivity.getBillsManager(activity).addUpdateBill(d)
            MainActivity.getBillItemsManager(activity).addUpdateBillItem(d)
        }
    }

    /** Lays out the list and returns every row's view. */
    fun rows(rv: RecyclerView): List<View> {
        val spec = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        rv.measure(spec, spec); rv.layout(0, 0, 4000, 4000)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** Taps a date field and picks the day [ago] days back in its date picker. */
    fun pickDate(root: View, fieldId: Int, ago: Int) {
        root.findViewById<View>(fieldId).performClick()
        val c = daysAgo(ago)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }
}
