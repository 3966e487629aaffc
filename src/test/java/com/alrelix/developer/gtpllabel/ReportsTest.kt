/*
 * Tests the Reports screen under Robolectric, against three stored bills over two products. It
 * covers the total-sales list between two dates with its CSV export, and the item-wise list per
 * scale with its PDF export. It also covers the file-name check and the share path of the export
 * dialog. setUp opens the screen, sets the from date five days back and searches, so every test
 * starts from the same filtered list. Exports end in a create-document request that the test
 * answers with a temp file, which is then read back with OpenCSV or iText.
 */
package com.alrelix.developer.gtpllabel

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrelix.developer.gtpllabel.fragments.ReportsFragment
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.opencsv.CSVReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private lateinit var main: MainActivity
    private lateinit var f: ReportsFragment

    @Before
    fun setUp() {
        main = TestSupport.startMain().get()
        TestSupport.waitFor { main.findViewById<View>(R.id.rl_progress).visibility == View.GONE } // Home's load
        for ((plu, name) in listOf(7 to "Apples", 9 to "Pears"))
            MainActivity.getItemsManager(main).addItem(ItemData().apply { itemId = plu; pluNo = plu; this.name = name; rate = 50.0; unit = 1 })
        // Bill 1 holds 1.0 Kg of Apples and 2.0 Kg of Pears at 50 each. Bill 2 holds 0.5 Kg of
        // Apples. Bill 3 is ten days old.
        TestSupport.addBill(main, 1, 0, 2, 7 to 1.0, 9 to 2.0)   // 150 + 4.5
        TestSupport.addBill(main, 2, 2, 5, 7 to 0.5)             // 25 + 4.5
        TestSupport.addBill(main, 3, 10, 2, 7 to 1.0)            // outside the range picked below
        // Robolectric's spinner calls onItemSelected inside setSelection (a phone does it on the next
        // layout), so the search it starts would race initData's scale query: hold tasks until the screen is built.
        val held = ArrayList<Runnable>()
        // While the fragment is built, every AsyncTask it starts is collected instead of run. The
        // default executor is then restored and the held tasks run in order on the serial
        // executor.
        ShadowPausedAsyncTask.overrideExecutor { held += it }
        f = TestSupport.openMenu(main, R.id.tv_sidemenu_reports) as ReportsFragment
        ShadowPausedAsyncTask.overrideExecutor(null)
        held.forEach { AsyncTask.SERIAL_EXECUTOR.execute(it) }
        idle()
        // A from date five days back keeps bills 1 and 2 and leaves out bill 3.
        TestSupport.pickDate(f.requireView(), R.id.edt_from, 5)
        view<View>(R.id.btn_search).performClick()
        idle()
    }

    /**
     * The date as the list and the CSV show it, followed by the time the bills were stored with.
     */
    private fun shown(n: Int) = SimpleDateFormat("dd/MM/yyyy").format(TestSupport.daysAgo(n).time) + " 10:15"
    private fun <T : View> view(id: Int): T = f.requireView().findViewById(id)

    private fun idle() {
        // Waits out the fragment's progress overlay, then settles any queued main-thread work.
        TestSupport.waitFor { view<View>(R.id.rl_progress).visibility == View.GONE }
        TestSupport.settle()
    }

    private fun select(spinnerId: Int, position: Int) {
        view<Spinner>(spinnerId).setSelection(position)
        idle()
    }

    /** Each shown row's texts, in the given view ids. */
    private fun rows(vararg ids: Int): List<List<String>> {
        return TestSupport.rows(view(R.id.recycler_view)).map { row -> ids.map { row.findViewById<TextView>(it).text.toString() } }
    }

    private fun dialogButton(which: Int): Button = (TestSupport.latestDialog() as android.app.AlertDialog).getButton(which)

    /** Taps CSV or PDF, names the file in the dialog, taps [which] and answers the create-document picker with a temp file. */
    private fun export(buttonId: Int, which: Int = DialogInterface.BUTTON_POSITIVE): File {
        view<View>(buttonId).performClick()
        TestSupport.settle()
        val out = File.createTempFile("report", ".out")
        dialogButton(which).performClick()
        // The export asks where to write through ACTION_CREATE_DOCUMENT. Answering with a file URI
        // makes it write into the temp file.
        val started = shadowOf(main).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, started.action)
        TestSupport.answerActivityResult(main, Intent().setData(Uri.fromFile(out)))
        return out
    }

    @Test
    fun totalSalesBetweenTwoDatesWithTheirTotalGoToTheCsvDocument() {
        assertEquals(main.getString(R.string.reports), TestSupport.header(main))
        assertEquals(listOf(listOf("1", shown(0), "2", "154.5"), listOf("2", shown(2), "1", "29.5")),
            rows(R.id.tv_bill_no, R.id.tv_date, R.id.tv_items, R.id.tv_total_amount))
        // The bottom total is 154.5 + 29.5 = 184.
        assertEquals("184", view<TextView>(R.id.tv_total_bottom).text.toString())

        val csv = CSVReader(FileReader(export(R.id.btn_csv))).use { it.readAll() }.map { it.toList() }
        // After a blank row, the last row holds the bill count 2 and the column sums. These are
        // sub total 150 + 25 = 175, discount 2, tax 4, delivery 6 and total 184, with --- under
        // date and items.
        assertEquals(listOf(
            listOf("Bill No", "Date", "Items", "Sub Total", "Discount", "Tax", "Delivery Charge", "Total"),
            listOf("1", shown(0), "2", "150", "1", "2", "3", "154.5"),
            listOf("2", shown(2), "1", "25", "1", "2", "3", "29.5"),
            listOf("", "", "", ""),
            listOf("2", "---", "---", "175", "2", "4", "6", "184")), csv)
    }

    @Test
    fun itemWiseSalesPerScaleGoToThePdfDocument() {
        select(R.id.sp_report_type, 1)
        assertEquals("Approx. Total", view<TextView>(R.id.tv_total_bottom_title).text.toString())
        // Apples sum over both bills to 1.5 Kg × 50 = 75 and Pears come to 2.0 Kg × 50 = 100,
        // together 175 under the Approx. Total heading.
        assertEquals(listOf(listOf("7", "Apples", "1.500 Kg", "75"), listOf("9", "Pears", "2.000 Kg", "100")),
            rows(R.id.tv_plu_no, R.id.tv_name, R.id.tv_weight, R.id.tv_total))
        assertEquals("175", view<TextView>(R.id.tv_total_bottom).text.toString())

        // The scale picker is visible for the item-wise report. Position 2 leaves only bill 2's
        // 0.5 Kg of Apples.
        assertEquals(View.VISIBLE, view<View>(R.id.fl_scale).visibility)
        select(R.id.sp_scale, 2)
        assertEquals(listOf(listOf("7", "Apples", "0.500 Kg", "25")), rows(R.id.tv_plu_no, R.id.tv_name, R.id.tv_weight, R.id.tv_total))
        assertEquals("25", view<TextView>(R.id.tv_total_bottom).text.toString())

        val pdf = export(R.id.btn_pdf)
        // A PDF file begins with the bytes %PDF. The first page's text must then hold the filtered
        // row and must not mention Pears.
        assertEquals("%PDF", pdf.readBytes().copyOf(4).toString(Charsets.US_ASCII))
        val text = PdfTextExtractor.getTextFromPage(PdfReader(pdf.path), 1)
        for (s in listOf("Item Wise Sales Report", "Apples", "0.500 Kg", "25")) assertTrue(s, text.contains(s))
        assertTrue(!text.contains("Pears"))
    }

    @Test
    fun aFileNameWithoutItsExtensionIsRefusedAndShareStartsAChooser() {
        for ((button, error) in listOf(R.id.btn_csv to R.string.plz_enter_valid_file_name, R.id.btn_pdf to R.string.plz_enter_valid_pdf_name)) {
            view<View>(button).performClick()
            TestSupport.settle()
            val name = TestSupport.latestDialog().findViewById<EditText>(R.id.edt_item)
            // A .txt name is refused with the error that matches the button, and no document
            // request is started.
            name.setText("report.txt")
            dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertEquals(main.getString(error), name.error.toString())
            assertNull(shadowOf(main).peekNextStartedActivityForResult())
            // Dismissed so that the next pass reads the PDF button's own dialog.
            TestSupport.latestDialog().dismiss()
        }

        // The neutral button still writes the CSV through the document request. After 300 ms of
        // main-looper time, a share chooser is started.
        assertTrue(export(R.id.btn_csv, DialogInterface.BUTTON_NEUTRAL).length() > 0)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
    }
}
