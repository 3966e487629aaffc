/*
 * Drives the update-rates screen as a user would. Each test seeds four items, opens the screen
 * from the side menu and waits for the list to load. It then types rates into the rows in list
 * order, saves, and reads the stored rates back from the items manager. Blank, zero and "."
 * entries must leave the seeded rates unchanged.
 */
package com.alrelix.developer.gtpllabel

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alrelix.developer.gtpllabel.fragments.UpdateRatesFragment
import com.alrelix.developer.gtpllabel.pojo.ItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateRatesTest {

    private lateinit var main: MainActivity
    /**
     * Reads the stored items rather than the screen, so the checks show what the save persisted.
     */
    private fun rates() = MainActivity.getItemsManager(main).getItems().associate { it.name to it.rate }

    @Before
    fun setUp() {
        main = TestSupport.startMain().get()
        // Seeds item ids 10 to 40 and PLU numbers 1 to 4; the tests expect the rows in this order.
        listOf("Apples" to 80.0, "Bananas" to 40.0, "Cherries" to 300.0, "Dates" to 120.0).forEachIndexed { i, (n, r) ->
            MainActivity.getItemsManager(main).addItem(ItemData().apply { itemId = 10 * (i + 1); pluNo = i + 1; name = n; rate = r })
        }
        assertTrue(TestSupport.openMenu(main, R.id.tv_sidemenu_update_rates) is UpdateRatesFragment)
        // Reading rows before the progress view hides would find the list still empty.
        TestSupport.waitFor { main.findViewById<View>(R.id.rl_progress).visibility == View.GONE }
    }

    private fun rows() = TestSupport.rows(main.findViewById(R.id.recycler_view))

    /**
     * zip pairs rows with rates by position and stops at the shorter list, so a shorter rate list
     * leaves the later rows untouched.
     */
    private fun typeRates(vararg rates: String) = rows().zip(rates).forEach { (row, r) -> row.findViewById<EditText>(R.id.edt_price).setText(r) }

    private fun save() { main.findViewById<View>(R.id.btn_save).performClick(); TestSupport.settle() }

    @Test
    fun ratesTypedForTwoProductsAreSavedAndZeroOrBlankAreSkipped() {
        assertEquals(main.getString(R.string.update_rates), TestSupport.header(main))
        assertEquals(listOf("Apples", "Bananas", "Cherries", "Dates"), rows().map { it.findViewById<TextView>(R.id.tv_product_name).text.toString() })
        // Bananas (blank) and Cherries ("0") must keep their seeded 40 and 300.
        typeRates("85.5", "", "0", "110")
        save()
        assertEquals(mapOf("Apples" to 85.5, "Bananas" to 40.0, "Cherries" to 300.0, "Dates" to 110.0), rates())
        assertEquals(main.getString(R.string.rate_updated_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun allBlankOrZeroShowsTheAlertAndSavesNothing() {
        // "." is not a usable rate either, so no row holds a valid entry.
        typeRates("", "0", ".", "")
        save()
        val alert = TestSupport.latestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        assertEquals(main.getString(R.string.plz_enter_rate), alert.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(mapOf("Apples" to 80.0, "Bananas" to 40.0, "Cherries" to 300.0, "Dates" to 120.0), rates())
    }

    @Test
    fun searchNarrowsTheListAndARateTypedThereIsSaved() {
        main.findViewById<EditText>(R.id.edt_search).setText("an")
        assertEquals(listOf("Bananas"), rows().map { it.findViewById<TextView>(R.id.tv_product_name).text.toString() })
        typeRates("45")
        save()
        assertEquals(45.0, rates()["Bananas"]!!, 0.0)
        // Clearing the search must bring back all four rows.
        main.findViewById<EditText>(R.id.edt_search).setText("")
        assertEquals(4, rows().size)
    }
}
