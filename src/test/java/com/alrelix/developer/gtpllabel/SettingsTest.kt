/*
 * Checks the Settings screen of MainActivity; each test opens it from the side menu and waits for
 * its progress overlay to hide before touching any view. Spinner, switch and delay changes are
 * read back from PreferenceUtils, and dialogs are filled and confirmed through TestSupport. File
 * actions go through pick, which answers the document picker with a cache-dir File Uri and idles
 * the looper. Product and bill data are set up and checked through MainActivity's static managers,
 * so import, restore and password changes are judged by what those managers return.
 */
package com.alrelix.developer.gtpllabel

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.alrelix.developer.gtpllabel.pojo.BillData
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var main: MainActivity
    /**
     * A getter, so each use fetches the current singleton.
     */
    private val prefs get() = PreferenceUtils.getInstance()

    @Before
    fun setUp() {
        main = TestSupport.startMain().get()
        TestSupport.openMenu(main, R.id.tv_sidemenu_settings)
        // Views are touched only after the progress overlay is gone.
        TestSupport.waitFor { main.findViewById<View>(R.id.rl_progress).visibility == View.GONE }
    }

    private fun <T : View> view(id: Int): T = main.findViewById(id)

    /** Taps [id], says Yes to its confirm dialog (reading: open, else create a document) and answers the picker with [file]. */
    private fun pick(id: Int, file: File, confirm: Boolean = false) {
        view<View>(id).performClick()
        TestSupport.settle()
        if (confirm) TestSupport.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        val action = if (confirm) Intent.ACTION_OPEN_DOCUMENT else Intent.ACTION_CREATE_DOCUMENT
        // peek leaves the started intent in place for answerActivityResult to answer.
        assertEquals(action, shadowOf(main).peekNextStartedActivityForResult().intent.action)
        TestSupport.answerActivityResult(main, Intent().setData(Uri.fromFile(file)))
        // Gives the read or write work started by the result 200 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /**
     * Sets itemId to the PLU and fixes unit, barcode and expiry, so two items differ only by PLU,
     * name and rate.
     */
    private fun item(plu: Int, name: String, rate: Double) = ItemData().apply {
        itemId = plu; pluNo = plu; this.name = name; this.rate = rate; unit = 1; barcode = "B$plu"; expiryDays = 3
    }

    /**
     * One comma-joined line per product in getItems order; names containing commas are harmless
     * here, as the lists are only compared whole.
     */
    private fun items() = MainActivity.getItemsManager(main).getItems().map { "${it.itemId},${it.pluNo},${it.name},${it.rate},${it.barcode},${it.expiryDays}" }

    /**
     * The time is 10:0 followed by the bill number, well formed only for single-digit numbers.
     */
    private fun bill(no: Int) = BillData().apply { billNo = no; date = "2024-05-01"; time = "10:0$no" }

    private fun tmp(name: String) = File(main.cacheDir, name)

    @Test
    fun spinnersSwitchAndDelayStoreTheirPreferences() {
        // Each case is a spinner, the position to select and a reader for the preference it should
        // store.
        val cases = listOf<Triple<Int, Int, () -> Int>>(
            Triple(R.id.sp_connect, 0) { prefs.connectionType },
            Triple(R.id.sp_unit, 0) { prefs.scaleUnitId },
            Triple(R.id.sp_weight_color, 3) { prefs.weightColor },
            Triple(R.id.sp_report_file_type, 1) { prefs.reportFileType },
            Triple(R.id.sp_orientation_type, 0) { prefs.appOrientation },
            Triple(R.id.sp_scale_type, 1) { prefs.scaleType })
        for ((id, position, stored) in cases) {
            view<Spinner>(id).setSelection(position)
            TestSupport.settle()
            // Orientation is the one spinner that stores a platform constant rather than its
            // position: position 0 maps to SENSOR_LANDSCAPE.
            val expected = if (id == R.id.sp_orientation_type) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else position
            assertEquals(main.resources.getResourceEntryName(id), expected, stored())
        }
        // Unit position 0 also stores the label Gm alongside its id.
        assertEquals("Gm", prefs.scaleUnit)
        // The orientation is applied to the running activity as well.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.requestedOrientation)

        // A single click turns auto-connect off, so the switch starts on.
        view<View>(R.id.sw_auto_connect_bluetooth).performClick()
        assertEquals(false, prefs.autoConnectBluetooth)
        val delay = view<EditText>(R.id.edt_delay)
        delay.setText("750")
        assertEquals(750, prefs.delay)
        // An unparsable delay is ignored and the last good value is kept.
        delay.setText("5a")
        assertEquals(750, prefs.delay)
        // A blank delay falls back to 500.
        delay.setText(" ")
        assertEquals(500, prefs.delay)
    }

    @Test
    fun headerFooterDialogSavesItsNineTexts() {
        view<View>(R.id.tv_header_footer).performClick()
        TestSupport.settle()
        val ids = listOf(R.id.edt_header, R.id.edt_sub_header1, R.id.edt_sub_header2, R.id.edt_sub_header3, R.id.edt_sub_header4,
            R.id.edt_footer1, R.id.edt_footer2, R.id.edt_footer3, R.id.edt_footer4)
        // The header field starts from the stored default.
        assertEquals("SAMPLE COMPANY", TestSupport.latestDialog().findViewById<EditText>(R.id.edt_header).text.toString())
        // Fields get T0 to T8 in header, sub-header, then footer order, matching the preference
        // list read back below.
        ids.forEachIndexed { i, id -> TestSupport.latestDialog().findViewById<EditText>(id).setText("T$i") }
        TestSupport.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals((0..8).map { "T$it" }, with(prefs) {
            listOf(printHeader, printSubHeader1, printSubHeader2, printSubHeader3, printSubHeader4, printFooter1, printFooter2, printFooter3, printFooter4)
        })
    }

    @Test
    fun changedPasswordIsTheOneProductsDeleteAccepts() {
        // One product exists so the delete-all steps below can show whether a password was
        // accepted.
        MainActivity.getItemsManager(main).addItem(item(1, "Apples", 80.0))
        view<View>(R.id.tv_settings_change_password).performClick()
        TestSupport.settle()
        // Looks the field up in the latest dialog each time; the dialog stays open while any check
        // fails.
        val field = { id: Int -> TestSupport.latestDialog().findViewById<EditText>(id) }
        field(R.id.edt_old_password).setText("ADMIN_PASSWORD_PLACEHOLDER") // built into the code, not the stored password
        field(R.id.edt_new_password).setText("secret")
        field(R.id.edt_confirm_password).setText("secret")
        TestSupport.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        // A wrong old password sets an error on that field.
        assertEquals(main.getString(R.string.old_password_wrong), field(R.id.edt_old_password).error)
        // admin is the stored password at this point, as the userPassword check below confirms.
        field(R.id.edt_old_password).setText("admin")
        field(R.id.edt_new_password).setText("secret")
        field(R.id.edt_confirm_password).setText("secreT")
        TestSupport.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        // A confirmation differing only in letter case is refused, the dialog stays open and the
        // password is unchanged.
        assertTrue(TestSupport.latestDialog().isShowing)
        assertEquals(main.getString(R.string.confirm_password_not_matched), field(R.id.edt_confirm_password).error)
        assertEquals("admin", prefs.userPassword)
        field(R.id.edt_confirm_password).setText("secret")
        TestSupport.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("secret", prefs.userPassword)

        TestSupport.openMenu(main, R.id.tv_sidemenu_products)
        // The old password no longer deletes anything, leaving one product; the new one deletes
        // all.
        for ((password, left) in listOf("admin" to 1, "secret" to 0)) {
            main.findViewById<View>(R.id.tv_delete).performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            // The popup's listener is called directly with its delete_all item.
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.delete_all))
            TestSupport.settle()
            TestSupport.latestDialog().findViewById<EditText>(R.id.edt_item).setText(password)
            TestSupport.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
            TestSupport.waitFor { MainActivity.getItemsManager(main).getItems().size == left }
        }
    }

    @Test
    fun backupWritesTheDatabaseAndRestoreBringsItBack() {
        val bills = MainActivity.getBillsManager(main)
        bills.addUpdateBill(bill(1))
        val backup = tmp("backup.db")
        pick(R.id.tv_backup, backup)
        // The backup is a byte-for-byte copy of the live database file.
        assertArrayEquals(main.getDatabasePath(Constant.DATABASE_NAME).readBytes(), backup.readBytes())
        SQLiteDatabase.openDatabase(backup.path, null, 0).apply { version = 2 }.close() // as an older app version wrote it

        assertTrue(bills.addUpdateBill(bill(2)) > 0) // leaves its connection open, as after a bill from the scale
        // Restore replaces the database, so bill 2, added after the backup, is gone afterwards.
        pick(R.id.tv_restore, backup, confirm = true)
        assertEquals(main.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(1), MainActivity.getBillsManager(main).bills.map { it.billNo })
    }

    @Test
    fun exportedProductsCsvImportsBackAndAWrongHeaderIsRefused() {
        val manager = MainActivity.getItemsManager(main)
        manager.addItem(item(1, "Apples", 80.0))
        // A name with a comma checks that the CSV quoting survives the round trip.
        manager.addItem(item(2, "Pears, green", 95.5))
        val saved = items()
        val csv = tmp("products.csv")
        pick(R.id.tv_export_products, csv)
        // Every header cell is quoted.
        assertTrue(csv.readText().startsWith("\"item_id\",\"plu_no\",\"name\""))

        manager.addItem(item(3, "Plums", 60.0))
        // Import replaces all products, so Plums, added after the export, is gone afterwards.
        pick(R.id.tv_import_products, csv, confirm = true)
        assertEquals(main.getString(R.string.import_success), ShadowToast.getTextOfLatestToast())
        assertEquals(saved, items())

        // Unquoted headers with other names: the file is refused and the products stay as they
        // were.
        val bad = tmp("bad.csv").apply { writeText("id,plu,name,unit,rate,stock,a,b,c,d,e,f\n9,9,X,1,1,0,0,0,0,0,,0\n") }
        pick(R.id.tv_import_products, bad, confirm = true)
        assertEquals(main.getString(R.string.import_try_again), ShadowToast.getTextOfLatestToast())
        assertEquals(saved, items())

        // A bad value in a later row refuses the whole file and keeps the products
        manager.addItem(item(3, "Plums", 60.0))
        val kept = items()
        // Appends a row with rate abc after the well-formed exported rows.
        val broken = tmp("broken.csv").apply { writeText(csv.readText() + "\"9\",\"9\",\"X\",\"1\",\"abc\",\"0\",\"0\",\"0\",\"0\",\"0\",\"\",\"0\"\n") }
        // Clears toasts so the check below sees this import's message and not the identical one
        // from the previous refusal.
        ShadowToast.reset()
        pick(R.id.tv_import_products, broken, confirm = true)
        assertEquals(main.getString(R.string.import_try_again), ShadowToast.getTextOfLatestToast())
        assertEquals(kept, items())
    }

    /**
     * Writes a 12-column sheet with the CSV's header names and one product row, numbers as numeric
     * cells and text as string cells, then saves and closes the book.
     */
    private fun workbook(book: Workbook, name: String): File {
        val sheet = book.createSheet("Products")
        val header = listOf("item_id", "plu_no", "name", "unit", "rate", "stock", "gst_enabled", "gst_perc", "gst_inc", "disc_perc", "barcode", "expiry_days")
        val first = sheet.createRow(0)
        header.forEachIndexed { i, h -> first.createCell(i).setCellValue(h) }
        val row = sheet.createRow(1)
        listOf<Any>(7, 7, "Figs", 1, 120.5, 0, 0, 0, 0, 0, "B7", 3).forEachIndexed { i, v ->
            if (v is String) row.createCell(i).setCellValue(v) else row.createCell(i).setCellValue((v as Number).toDouble())
        }
        return tmp(name).also { f -> f.outputStream().use { book.write(it) }; book.close() }
    }

    @Test
    fun importsProductsFromXlsxAndXls() {
        // XSSF writes the xlsx format and HSSF the older xls; both must import.
        for ((book, name) in listOf(XSSFWorkbook() to "products.xlsx", HSSFWorkbook() to "products.xls")) {
            // Apples is added before each import, and the result must be Figs alone, so import
            // replaces rather than merges.
            MainActivity.getItemsManager(main).addItem(item(1, "Apples", 80.0))
            pick(R.id.tv_import_products, workbook(book, name), confirm = true)
            assertEquals(name, main.getString(R.string.import_success), ShadowToast.getTextOfLatestToast())
            assertEquals(listOf("7,7,Figs,120.5,B7,3"), items())
        }
    }
}
