/*
 * Drives the Home screen of a started MainActivity under Robolectric. Bills and their items are
 * written straight through the managers that MainActivity hands out. Home is then reloaded, either
 * by reopening it from the side menu or by firing its swipe-refresh listener. The summary
 * TextViews and the seven-day rows are read as text, so the expected strings also pin the number
 * format: 170.5, 9 and 0.
 */
package com.alrelix.developer.gtpllabel

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alrelix.developer.gtpllabel.fragments.HomeFragment
import com.alrelix.developer.gtpllabel.pojo.BillItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        main = TestSupport.startMain().get()
    }

    /**
     * Formats today minus daysAgo days. The default pattern is the one addBill stores; tests pass
     * dd/MM/yyyy to build the dates the rows display.
     */
    private fun day(daysAgo: Int, pattern: String = "yyyy-MM-dd") =
        SimpleDateFormat(pattern).format(Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }.time)

    /** Puts a bill and its one item in as checkNAddBill does for a scale line. */
    private fun addBill(no: Int, daysAgo: Int, total: Double, tax: Double = 1.0, disc: Double = 2.0, delivery: Double = 3.0): BillItemData {
        val bill = BillItemData().apply {
            // The last digit of the time is the bill number, so bill numbers 1 to 9 give distinct,
            // valid seconds.
            billNo = no; itemCounter = 1; date = day(daysAgo); time = "10:00:0$no"; scaleId = 1
            subTotalAmount = total; taxAmount = tax; discountAmount = disc; totalAmount = total; deliveryCharges = delivery
            pluNo = 1; weight = 1.0; pluRate = total; this.total = total
        }
        // The same object is stored as the bill and as its single item, which is why one
        // BillItemData carries both the bill totals and the PLU line.
        MainActivity.getBillsManager(main).addUpdateBill(bill)
        MainActivity.getBillItemsManager(main).addUpdateBillItem(bill)
        return bill
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    /** The user swipes down: the layout's own refresh listener reloads. */
    private fun swipeRefresh() {
        val layout = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // mListener is the private listener the fragment registers. Calling its onRefresh runs the
        // same reload a swipe would, without simulating touches.
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Returns only after the reload has turned the spinner off, so the assertions read the new
        // totals.
        TestSupport.waitFor { !layout.isRefreshing }
    }

    /** Rows of the last-7-days list as (date, bills, sales). */
    private fun rows(): List<Triple<String, String, String>> {
        return TestSupport.rows(main.findViewById(R.id.recycler_view)).map { v ->
            Triple(v.findViewById<TextView>(R.id.tv_date).text.toString(), v.findViewById<TextView>(R.id.tv_day_bills).text.toString(),
                v.findViewById<TextView>(R.id.tv_day_sales).text.toString())
        }
    }

    @Test
    fun homeFromTheSideMenuAndSwipeRefreshShowTotalsAndLastSevenDays() {
        assertEquals("0", text(R.id.tv_total_bills))
        addBill(1, 0, 100.5)
        // Leaving for Products and coming back makes Home load again, and this load sees the first
        // bill.
        TestSupport.openMenu(main, R.id.tv_sidemenu_products)
        assertTrue(TestSupport.openMenu(main, R.id.tv_sidemenu_home) is HomeFragment)
        TestSupport.waitFor { main.findViewById<View>(R.id.rl_progress).visibility == View.GONE }
        assertEquals("1", text(R.id.tv_total_bills))

        addBill(2, 0, 50.0, tax = 4.0, disc = 0.5)
        addBill(3, 2, 20.0)
        // Expected totals over bills 1 to 3: discount 2 + 0.5 + 2 = 4.5, tax 1 + 4 + 1 = 6,
        // delivery 3 × 3 = 9, and sales 100.5 + 50 + 20 = 170.5.
        swipeRefresh()
        assertEquals("3", text(R.id.tv_total_bills))
        assertEquals("4.5", text(R.id.tv_total_discount))
        assertEquals("6", text(R.id.tv_total_tax))
        assertEquals("9", text(R.id.tv_total_delivery))
        assertEquals("170.5", text(R.id.tv_total_sales))
        val rows = rows()
        // There is one row per day from today back to six days ago, newest first. Today holds
        // bills 1 and 2 (100.5 + 50 = 150.5), and a day with no bills still shows, with zeros.
        assertEquals(7, rows.size)
        assertEquals(Triple(day(0, "dd/MM/yyyy"), "2", "150.5"), rows[0])
        assertEquals(Triple(day(1, "dd/MM/yyyy"), "0", "0"), rows[1])
        assertEquals(Triple(day(2, "dd/MM/yyyy"), "1", "20"), rows[2])
        assertEquals(day(6, "dd/MM/yyyy"), rows[6].first)
        assertFalse(main.findViewById<View>(R.id.rl_progress).visibility == View.VISIBLE)
    }

    @Test
    fun deletedAndOlderBillsAreLeftOutWhereTheRulesSay() {
        val deleted = addBill(1, 0, 40.0)
        addBill(2, 0, 10.0)
        addBill(3, 7, 5.0)   // a week ago: in the totals, not in the 7-day list
        // The deleted 40.0 bill drops out of everything, leaving 10 + 5 = 15 across two bills. The
        // rows reach back only to day 6, so the week-old bill counts in the totals but not in any
        // row.
        MainActivity.getBillsManager(main).deleteItem(deleted)

        swipeRefresh()
        assertEquals("2", text(R.id.tv_total_bills))
        assertEquals("15", text(R.id.tv_total_sales))
        val rows = rows()
        assertEquals(Triple(day(0, "dd/MM/yyyy"), "1", "10"), rows[0])
        assertEquals(listOf("0"), rows.drop(1).map { it.second }.distinct())
    }
}
