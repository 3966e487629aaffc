/*
 * Robolectric tests of the bills screen. Each test starts MainActivity, waits for the home screen
 * to finish loading, inserts bills through TestSupport.addBill, opens the bills side menu and
 * waits for its load. They then check the rendered rows, the date, number and scale filters, the
 * password-guarded deletions and the bill details screen. Deletion results are read straight from
 * the database file, so they show what was stored and not only what the list displays.
 */
package com.alrelix.developer.gtpllabel

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrelix.developer.gtpllabel.fragments.BillDetailsFragment
import com.alrelix.developer.gtpllabel.fragments.BillsFragment
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class BillsTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // startMain returns the activity controller; get gives the activity that is already set
        // up.
        main = TestSupport.startMain().get()
        homeLoaded()
    }

    /**
     * The home screen counts as loaded once its rl_progress view is GONE.
     */
    private fun homeLoaded() = TestSupport.waitFor { main.findViewById<View>(R.id.rl_progress).visibility == View.GONE }

    /**
     * openMenu returns the fragment it shows; idle then waits for that fragment's own load.
     */
    private fun openBills(): BillsFragment = (TestSupport.openMenu(main, R.id.tv_sidemenu_bills) as BillsFragment).also { idle(it) }

    private fun idle(f: Fragment) {
        // Each fragment has its own rl_progress. Waiting on it and then settling lets the list be
        // rendered before rows are read.
        TestSupport.waitFor { f.requireView().findViewById<View>(R.id.rl_progress).visibility == View.GONE }
        TestSupport.settle()
    }

    private fun rows(f: Fragment) = TestSupport.rows(f.requireView().findViewById(R.id.recycler_view))

    private fun billNos(f: Fragment) = rows(f).map { it.findViewById<TextView>(R.id.tv_bill_no).text.toString() }

    /**
     * tv_delete opens a popup menu. The menu item is fired through the popup's listener, taken
     * from Robolectric's latest popup, instead of clicking a rendered item.
     */
    private fun menu(itemId: Int) {
        main.findViewById<View>(R.id.tv_delete).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
        TestSupport.settle()
    }

    /** bill_no to is_deleted over the whole table, read past the app. */
    private fun flags(table: String): Map<Int, Int> {
        // The file is opened read-only and directly, bypassing the app's managers. MIN(is_deleted)
        // per bill_no is 1 only when every row of that bill is flagged. For example, bill 1 with
        // two item rows gives 1 only if both rows are flagged. An empty table gives an empty map,
        // and bills sharing a number collapse to one key.
        val db = SQLiteDatabase.openDatabase(main.getDatabasePath(Constant.DATABASE_NAME).path, null, SQLiteDatabase.OPEN_READONLY)
        return db.rawQuery("SELECT bill_no, MIN(is_deleted) FROM $table GROUP BY bill_no", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getInt(0) to c.getInt(1) else null }.toMap()
        }.also { db.close() }
    }

    @Test
    fun billsBetweenTwoDatesAndBillNumberSearch() {
        // The arguments are bill number, days before today, scale number, and PLU-to-weight pairs,
        // as the later assertions show.
        TestSupport.addBill(main, 120, 0, 1, 1 to 1.0)
        TestSupport.addBill(main, 101, 3, 1, 1 to 1.0, 2 to 0.5)
        TestSupport.addBill(main, 101, 4, 1, 2 to 1.0) // the same number on another day is a bill of its own
        TestSupport.addBill(main, 102, 1, 1, 2 to 2.0)
        TestSupport.addBill(main, 200, 10, 1, 1 to 1.0)
        val f = openBills()
        assertEquals(main.getString(R.string.bills), TestSupport.header(main))
        assertEquals(listOf("120"), billNos(f)) // both dates start at today

        // The range runs from five days ago to one day ago. It keeps the bills at 1, 3 and 4 days
        // and leaves out the ones at 0 and 10 days.
        TestSupport.pickDate(f.requireView(), R.id.edt_from, 5)
        TestSupport.pickDate(f.requireView(), R.id.edt_to, 1)
        f.requireView().findViewById<View>(R.id.btn_search).performClick()
        idle(f)
        assertEquals(listOf("102", "101", "101"), billNos(f)) // newest first, 120 and 200 outside the range
        // drop(1) skips bill 102. The two 101 bills, newest first, have 2 items (3 days ago) and 1
        // item (4 days ago).
        assertEquals(listOf("2", "1"), rows(f).drop(1).map { it.findViewById<TextView>(R.id.tv_items).text.toString() })

        val search = f.requireView().findViewById<TextView>(R.id.edt_search)
        // The search matches by substring: "01" is in 101 but not in 102, and "9" is in none.
        // Asserting right after setting the text shows that the filter applies without a new load.
        search.text = "01"
        assertEquals(listOf("101", "101"), billNos(f))
        search.text = "9"
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.tv_record_not_found).visibility)
        search.text = ""
        assertEquals(listOf("102", "101", "101"), billNos(f))
    }

    @Test
    fun scaleFilterShowsOnlyWithTwoScalesAndNarrowsTheList() {
        TestSupport.addBill(main, 1, 0, 2, 1 to 1.0)
        // With only one distinct scale among the bills, the scale filter stays hidden.
        assertEquals(View.GONE, openBills().requireView().findViewById<View>(R.id.fl_scale).visibility)

        TestSupport.addBill(main, 2, 0, 5, 1 to 1.0)
        TestSupport.addBill(main, 3, 0, 5, 1 to 1.0)
        // Going back to home and reopening the screen makes the fragment read the scales again
        // after the new bills.
        main.onBackPressed(); TestSupport.settle(); homeLoaded()
        val f = openBills()
        val spinner = f.requireView().findViewById<Spinner>(R.id.sp_scale)
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.fl_scale).visibility)
        // The spinner lists All and then each scale in ascending order, so position 2 is scale 5
        // and position 1 is scale 2.
        assertEquals(listOf("All", "Scale 2", "Scale 5"), (0 until spinner.count).map { spinner.getItemAtPosition(it).toString() })
        assertEquals(3, billNos(f).size)
        spinner.setSelection(2); idle(f)
        assertEquals(setOf("2", "3"), billNos(f).toSet())
        spinner.setSelection(1); idle(f)
        assertEquals(listOf("1"), billNos(f))
    }

    @Test
    fun deleteOneAndSelectedMarkTheBillAndItsItemsDeletedOnlyAfterThePassword() {
        TestSupport.addBill(main, 1, 0, 1, 1 to 1.0, 2 to 1.0)
        TestSupport.addBill(main, 2, 0, 1, 1 to 1.0)
        TestSupport.addBill(main, 3, 0, 1, 1 to 1.0)
        val f = openBills()
        val one = rows(f).first { it.findViewById<TextView>(R.id.tv_bill_no).text == "1" }
        // iv_delete asks for the password first. The wrong one keeps the dialog open and changes
        // nothing in either table.
        one.findViewById<View>(R.id.iv_delete).performClick()
        TestSupport.settle()
        TestSupport.enterPassword("wrong")
        assertTrue(TestSupport.latestDialog().isShowing)
        assertEquals(mapOf(1 to 0, 2 to 0, 3 to 0), flags("BillsTable"))
        TestSupport.enterPassword()
        // Deletion flags rows instead of removing them. Both of bill 1's item rows are flagged,
        // since MIN gives 1.
        assertEquals(mapOf(1 to 1, 2 to 0, 3 to 0), flags("BillsTable"))
        assertEquals(mapOf(1 to 1, 2 to 0, 3 to 0), flags("BillItemsTable"))
        assertEquals(listOf("3", "2"), billNos(f).sortedDescending())

        // cb_bill checks the row, and delete_selected then acts only on the checked bills.
        rows(f).first { it.findViewById<TextView>(R.id.tv_bill_no).text == "2" }.findViewById<View>(R.id.cb_bill).performClick()
        menu(R.id.delete_selected)
        TestSupport.enterPassword(); idle(f)
        assertEquals(mapOf(1 to 1, 2 to 1, 3 to 0), flags("BillsTable"))
        assertEquals(mapOf(1 to 1, 2 to 1, 3 to 0), flags("BillItemsTable"))
        assertEquals(listOf("3"), billNos(f))
        // After two deletions only bill 3 remains unflagged, so the count is 1.
        assertEquals(1, MainActivity.getBillsManager(main).getTotalBillData().id) // Home's bill count
    }

    @Test
    fun deleteAllRemovesEveryBillAndItem() {
        TestSupport.addBill(main, 1, 0, 1, 1 to 1.0, 2 to 1.0)
        TestSupport.addBill(main, 2, 2, 2, 1 to 1.0)
        val f = openBills()
        menu(R.id.delete_all)
        TestSupport.enterPassword(); idle(f)
        // Unlike the other deletes, delete_all removes the rows themselves. This includes bill 2,
        // which has another day and another scale.
        assertEquals(emptyMap<Int, Int>(), flags("BillsTable"))
        assertEquals(emptyMap<Int, Int>(), flags("BillItemsTable"))
        assertEquals(0, rows(f).size)
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.tv_record_not_found).visibility)
    }

    @Test
    fun tappingABillShowsItsFiguresAndItems() {
        // Only PLU 7 has an item record. PLU 9 has none, so its detail row shows an empty name.
        MainActivity.getItemsManager(main).addItem(ItemData().apply { itemId = 1; pluNo = 7; name = "Apples"; rate = 50.0; unit = 1 })
        TestSupport.addBill(main, 5, 0, 1, 7 to 1.25, 9 to 0.5)
        val f = openBills()
        rows(f)[0].findViewById<View>(R.id.lnr_item).performClick()
        TestSupport.settle()
        val d = TestSupport.currentFragment(main) as BillDetailsFragment
        idle(d)
        assertEquals(main.getString(R.string.bill_details), TestSupport.header(main))
        val v = d.requireView()
        val today = SimpleDateFormat("dd/MM/yyyy").format(TestSupport.daysAgo(0).time)
        // 87.5 is 62.5 + 25. The total fits 87.5 − 1 + 2 + 3 + 0.5 = 92 for discount, tax,
        // delivery and round amount. The other figures and the 10:15 time come from what addBill
        // stores.
        assertEquals(listOf("5", "$today 10:15", "87.5", "1", "2", "3", "0.5", "92"),
            listOf(R.id.tv_bill_no, R.id.tv_bill_date, R.id.tv_sub_total, R.id.tv_discount, R.id.tv_tax,
                R.id.tv_delivery_charge, R.id.tv_round_amount, R.id.tv_total).map { v.findViewById<TextView>(it).text.toString() })
        val items = rows(d).map { r ->
            listOf(R.id.tv_sr_no, R.id.tv_plu_no, R.id.tv_name, R.id.tv_weight, R.id.tv_total).map { r.findViewById<TextView>(it).text.toString() }
        }
        // Weights are shown with three decimals. 62.5 is 1.25 × 50, PLU 7's rate, and serial
        // numbers start at 1.
        assertEquals(listOf(listOf("1", "7", "Apples", "1.250 Kg", "62.5"), listOf("2", "9", "", "0.500 Gm", "25")), items)
    }
}
