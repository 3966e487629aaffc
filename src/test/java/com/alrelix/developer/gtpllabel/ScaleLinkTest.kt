/*
 * Exercises the scale link end to end under Robolectric: a saved scale address makes MainActivity
 * connect over the shadow device's RFCOMM socket. Bytes fed into that socket play the scale's bill
 * records, and bytes the app writes are read back as what the scale would receive. Each test
 * starts from TestSupport.reset and a reset shadow device, so it gets a fresh shared socket.
 * tearDown stops the static receiver service so its link does not carry into the next test. Other
 * tests drive the Settings scale row, the scan-permission grant path and DeviceListActivity's
 * paired and found lists.
 */
package com.alrelix.developer.gtpllabel

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScaleLinkTest {

    /**
     * The app's link, the fed input and the drained output all meet on the shadow socket of this
     * one remote device.
     */
    private val address = "00:11:22:33:44:55"
    private lateinit var device: BluetoothDevice
    private lateinit var main: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        TestSupport.reset()
        ShadowBluetoothDevice.reset() // a fresh shared socket: the last test's is closed
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        // This name is what the connected toast and the Settings row are expected to show.
        shadowOf(device).setName("Scale")
    }

    @After
    fun tearDown() {
        // mReceiverService is static on MainActivity and outlives the activity; the ?. skips tests
        // where it was never created.
        MainActivity.mReceiverService?.stop()
    }

    /**
     * Asks the shadow device for a socket with the app's SPP UUID. As the comments above note,
     * Robolectric hands back the one socket the app also uses, so its streams can be fed and
     * drained here.
     */
    private fun socket(): BluetoothSocket = device.createRfcommSocketToServiceRecord(BluetoothReceiverService.SPP_UUID)

    /** Saves the scale as Settings does and opens MainActivity; onResume's block runs 2 s later. */
    private fun startWithSavedScale() {
        // Auto-connect's retry pass would start a second attempt in the same instant, which on
        // Robolectric's one shared socket closes the first; only the reconnect icon retries here.
        PreferenceUtils.getInstance().autoConnectBluetooth = false
        // Connection type 1 together with the saved address is what makes the delayed onResume
        // block start a link in these tests.
        PreferenceUtils.getInstance().connectionType = 1
        PreferenceUtils.getInstance().weighingScaleAddress = address
        controller = TestSupport.startMain()
        main = controller.get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    /**
     * Looks only at link position 0; the !! throws if MainActivity has not created the service
     * yet.
     */
    private fun connected() = MainActivity.mReceiverService!!.isDeviceConnectedAtPosition(0)

    /**
     * Compares the status icon by the resource id its drawable was built from, so green and red
     * can be told apart by id.
     */
    private fun statusIcon() =
        shadowOf(main.findViewById<ImageView>(R.id.iv_connected_status).drawable).createdFromResId

    /**
     * Puts the text on the socket's input as though the scale had sent it; the tests then wait for
     * its effects rather than checking at once.
     */
    private fun scaleSends(text: String) = shadowOf(socket()).inputStreamFeeder.write(text.toByteArray())

    /**
     * Drains every byte the app has written so far, so a second call would return only what was
     * written after the first.
     */
    private fun writtenToScale(): String {
        val sink = shadowOf(socket()).outputStreamSink
        return String(ByteArray(sink.available()).also { sink.read(it) })
    }

    /**
     * Collects every TextView text under a view, depth first; Buttons and EditTexts count too, as
     * they extend TextView. It is used to find the snackbar message anywhere in the window.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Builds one 14-field line ending in CRLF: first field 12, the number getBillItems is later
     * queried by, dated 05/03/24, a bill total of 200.00, then PLU, weight, rate and a final 1.
     */
    private fun record(counter: Int, plu: Int, weight: String, rate: String) =
        "12,$counter,05/03/24,10:15:00,200.00,0.00,0.00,200.00,0.00,0.00,$plu,$weight,$rate,1\r\n"

    @Test
    fun savedScaleConnectsAndItsBillsAreStoredAndShownOnHome() {
        startWithSavedScale()
        // Waits for both the service link and the green icon, since either check alone could pass
        // before the other is updated.
        TestSupport.waitFor { connected() && statusIcon() == R.drawable.ic_on_green }
        assertTrue(ShadowToast.showedToast(main.getString(R.string.connected_to) + " Scale"))

        // Two items, then the batch terminator: 1.250 × 80.00 = 100 and 2.500 × 40.00 = 100, which
        // add up to the records' 200.00, so one bill of 200 is expected.
        scaleSends(record(1, 7, "1.250", "80.00") + record(2, 8, "2.500", "40.00") + "@END@")
        val totalBills = main.findViewById<TextView>(R.id.tv_total_bills)
        TestSupport.waitFor { totalBills.text.toString() == "1" }
        assertEquals("200", main.findViewById<TextView>(R.id.tv_total_sales).text.toString())

        // Both records share bill 12 and one date, so they are stored as one bill with two items,
        // in the order sent.
        val bills = MainActivity.getBillsManager(main).bills
        assertEquals(1, bills.size)
        assertEquals(200.0, bills[0].totalAmount, 0.001)
        // The date field 05/03/24 is read as day/month/year and stored as 2024-03-05.
        val items = MainActivity.getBillItemsManager(main).getBillItems(12, "2024-03-05")
        assertEquals(listOf(7, 8), items.map { it.pluNo })
        assertEquals(listOf(1.25, 2.5), items.map { it.weight })
        assertEquals(listOf(100.0, 100.0), items.map { it.total })
    }

    @Test
    fun aRecreatedMainWindowConnectsThroughALinkOfItsOwn() {
        startWithSavedScale()
        TestSupport.waitFor { connected() }
        ShadowBluetoothDevice.reset() // the old window's link closes the shared socket as it goes
        main = controller.recreate().get() // e.g. the screen turned
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Without the reset above, the new link would open on a socket the old window already
        // closed, and this wait would time out.
        TestSupport.waitFor { connected() && statusIcon() == R.drawable.ic_on_green }
    }

    @Test
    fun badRecordsStoreNothingAndANonNumberShowsItsMessage() {
        startWithSavedScale()
        TestSupport.waitFor { connected() }
        // 13 fields: skipped without a word
        scaleSends("12,1,05/03/24,10:15:00,200.00,0.00,0.00,200.00,0.00,0.00,7,1.250,80.00\r\n")
        // Half a second lets a dialog appear, had one been raised, before the check below.
        TestSupport.settle(500)
        assertEquals(null, ShadowDialog.getLatestDialog())
        // A full 14-field line whose rate is not a number: the dialog's message must quote the bad
        // value, and no bill or item is stored.
        scaleSends(record(1, 7, "1.250", "abc"))
        TestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = TestSupport.latestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("abc"))
        assertEquals(0, MainActivity.getBillsManager(main).bills.size)
        assertEquals(0, MainActivity.getBillItemsManager(main).getBillItems(12, "2024-03-05").size)
    }

    @Test
    fun failedOrLostLinkTurnsTheStatusRedAndReconnectTriesAgain() {
        socket().close() // the scale does not answer
        startWithSavedScale()
        // The expected end state is an absence, so a fixed second lets the failed attempt finish
        // and the icon turn red.
        TestSupport.settle(1000) // the attempt fails
        assertFalse(connected())
        assertEquals(R.drawable.ic_off_red, statusIcon())

        ShadowBluetoothDevice.reset() // the scale answers now
        // With auto-connect off, only this icon starts another attempt; the same two-second idle
        // as at start-up follows before waiting.
        main.findViewById<View>(R.id.iv_reconnect).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        TestSupport.waitFor { connected() && statusIcon() == R.drawable.ic_on_green }

        shadowOf(socket()).inputStreamFeeder.close() // the scale goes away
        TestSupport.waitFor { !connected() && statusIcon() == R.drawable.ic_off_red }
    }

    @Test
    fun productsAreSentToTheConnectedScaleAsFixedWidthRecords() {
        startWithSavedScale()
        TestSupport.waitFor { connected() }
        val items = MainActivity.getItemsManager(main)
        items.addItem(ItemData().apply { itemId = 1; pluNo = 7; name = "Apples"; rate = 80.0; unit = 1 })
        items.addItem(ItemData().apply { itemId = 2; pluNo = 12; name = "Pears"; rate = 120.5; barcode = "123" })
        val products = TestSupport.openMenu(main, R.id.tv_sidemenu_products).requireView()
        // Waits until both products are listed before the send.
        TestSupport.waitFor { products.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }

        products.findViewById<View>(R.id.btn_send_to_scale).performClick()
        // Four seconds of clock lets the whole send finish before the output is drained.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        // Each field padded to its width and reversed, as the scale reads it: plu, name, unit, rate,
        // stock, gst on, gst %, gst incl., discount %, barcode, expiry days
        val rest = "00.0000" + "0" + "00.0000" + "0" + "00.0000"
        // Apples: PLU 7 padded to 0007 and reversed is 7000; the name padded to 30 with trailing
        // spaces and reversed; rate 80.0 as 0080.00 reversed is 00.0800; an empty barcode gives 13
        // zeros.
        val apples = "7000" + " ".repeat(24) + "selppA" + "\u0001" + "00.0800" + rest + "0".repeat(13) + "0000\r\n"
        // Pears: 12 becomes 0012, then 2100; five letters leave 25 spaces; 120.5 as 0120.50
        // reverses to 05.0210; barcode 123, zero-padded on the left to 13 digits, reverses to
        // 3210000000000.
        val pears = "2100" + " ".repeat(25) + "sraeP" + "\u0000" + "05.0210" + rest + "3210000000000" + "0000\r\n"
        // The whole upload is framed by @ and #, with the records in the order the products were
        // added.
        assertEquals("@$apples$pears#", writtenToScale())
    }

    @Test
    fun sendToScaleWithoutAConnectionShowsTheSnackbar() {
        // No saved scale here, so nothing connects; connected() still needs the service object, so
        // this also expects MainActivity to create it without a scale.
        main = TestSupport.startMain().get()
        val products = TestSupport.openMenu(main, R.id.tv_sidemenu_products).requireView()
        products.findViewById<View>(R.id.btn_send_to_scale).performClick()
        TestSupport.settle()
        // The snackbar is found by its text anywhere in the window.
        assertTrue(texts(main.window.decorView).contains(main.getString(R.string.plz_connect_Scale)))
        assertFalse(connected())
    }

    @Test
    fun settingsPicksAPairedScaleAndStoresIt() {
        // A bonded device and the granted scan permission let the Settings row open the picker
        // straight away instead of asking.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(device))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.scanPermission)
        main = TestSupport.startMain().get()
        val settings = TestSupport.openMenu(main, R.id.tv_sidemenu_settings).requireView()
        settings.findViewById<View>(R.id.lnr_weighing_scale).performClick()
        TestSupport.settle()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(DeviceListActivity::class.java.name, started.intent.component!!.className)

        val picker = pickFirstPaired(started.intent)
        // The picker's result code and intent are handed back to MainActivity as the platform
        // would deliver them after it finishes.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        TestSupport.settle()
        assertEquals("Scale", PreferenceUtils.getInstance().weighingScaleName)
        assertEquals(address, PreferenceUtils.getInstance().weighingScaleAddress)
        assertEquals("Scale\n$address", settings.findViewById<TextView>(R.id.tv_weighing_scale).text.toString())
    }

    @Test
    fun withoutScanPermissionTheGrantOpensThePickerAndThePickedScaleConnects() {
        main = TestSupport.startMain().get()
        val settings = TestSupport.openMenu(main, R.id.tv_sidemenu_settings).requireView()
        settings.findViewById<View>(R.id.lnr_weighing_scale).performClick()
        TestSupport.settle()
        // Without the scan permission, the tap asks for it first instead of opening the picker.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Constant.scanPermission), asked.requestedPermissions.toList())
        shadowOf(main).nextStartedActivityForResult // the permission request

        // Allowed: MainActivity opens the picker itself (request 2) and connects what is picked
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(device))
        // Answers the request as allowed; the bonded device is set just before, so the picker
        // opened next has a row to pick.
        main.onRequestPermissionsResult(6, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(2, started.requestCode)
        val picker = pickFirstPaired(started.intent)
        // RESULT_OK is passed directly, and the pick must lead to a live link, not only to stored
        // settings.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        TestSupport.waitFor { connected() && statusIcon() == R.drawable.ic_on_green }
    }

    @Test
    fun pickerOffersFoundDevicesOnceAndNoteRowsCannotBePicked() {
        // Built with no bonded devices, so the paired list holds only the none_paired note row.
        val picker = Robolectric.buildActivity(DeviceListActivity::class.java).setup().get()
        val paired = picker.findViewById<ListView>(R.id.paired_devices)
        assertEquals(picker.getString(R.string.none_paired), paired.adapter.getItem(0).toString())
        // Tapping the note row leaves the picker open.
        paired.performItemClick(null, 0, 0)
        assertFalse(picker.isFinishing)

        picker.findViewById<View>(R.id.button_scan).performClick()
        val other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:55:44:33:22:11")
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED) // already in the paired list
        // The other device arrives twice and the bonded one once; the new list must keep a single
        // row, the other device.
        for (found in listOf(other, other, device)) {
            picker.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found))
        }
        TestSupport.settle()
        val list = picker.findViewById<ListView>(R.id.new_devices)
        assertEquals(1, list.adapter.count)
        list.performItemClick(null, 0, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("66:55:44:33:22:11", shadowOf(picker).resultIntent.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS))
    }

    /** Opens DeviceListActivity as started and taps its first paired row. */
    private fun pickFirstPaired(intent: Intent): DeviceListActivity {
        // Built from the intent MainActivity started, so whatever extras it passed reach the
        // picker.
        val picker = Robolectric.buildActivity(DeviceListActivity::class.java, intent).setup().get()
        val list = picker.findViewById<ListView>(R.id.paired_devices)
        // Unlike the other taps, which pass null, this passes the adapter's own row view as the
        // clicked view.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        return picker
    }
}
