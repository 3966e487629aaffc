/*
 * Tests the product screens of a started MainActivity under Robolectric. These are the add form,
 * its reuse as an edit form for a tapped row, the Products list with search, and deleting one,
 * selected or all products. Products are put straight into the database through the ItemsManager
 * that MainActivity hands out, and results are read back with getItems. Each test therefore checks
 * both what the screens show and what was stored. Saves and deletions take effect only after a
 * confirm dialog or password dialog answered through TestSupport.
 */
package com.alrelix.developer.gtpllabel

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.alrelix.developer.gtpllabel.dbManager.DbHelper
import com.alrelix.developer.gtpllabel.dbManager.ItemsManager
import com.alrelix.developer.gtpllabel.fragments.AddProductFragment
import com.alrelix.developer.gtpllabel.fragments.ProductsFragment
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Add product, edit product and the Products list. */
@RunWith(RobolectricTestRunner::class)
class ProductsTest {

    private lateinit var main: MainActivity
    /**
     * A getter, so each read queries the database again and sees the latest rows.
     */
    private val items get() = MainActivity.getItemsManager(main).getItems()

    @Before
    fun setUp() {
        main = TestSupport.startMain().get()
    }

    private fun addItem(itemId: Int, plu: Int, name: String, rate: Double) =
        MainActivity.getItemsManager(main).addItem(ItemData().apply { this.itemId = itemId; pluNo = plu; this.name = name; this.rate = rate })

    private fun edit(id: Int) = main.findViewById<EditText>(id)
    /**
     * Only sets text; nothing is submitted until a button is tapped.
     */
    private fun type(vararg fields: Pair<Int, String>) = fields.forEach { (id, s) -> edit(id).setText(s) }
    /**
     * Settles after the click so dialogs and fragment changes are in place before the next
     * assertion.
     */
    private fun tap(id: Int) { main.findViewById<View>(id).performClick(); TestSupport.settle() }

    private fun openProducts(): ProductsFragment {
        val f = TestSupport.openMenu(main, R.id.tv_sidemenu_products) as ProductsFragment
        // The list loads behind a progress overlay, so rows are read only once the overlay is
        // gone.
        TestSupport.waitFor { main.findViewById<View>(R.id.rl_progress).visibility == View.GONE }
        return f
    }

    private fun rows() = TestSupport.rows(main.findViewById(R.id.recycler_view))

    private fun shownNames() = rows().map { it.findViewById<TextView>(R.id.tv_name).text.toString() }

    @Test
    fun addProductSavesWithNextItemIdAfterConfirmAndClearsTheForm() {
        // With 41 as the highest item id, the next save is expected to take 42.
        addItem(41, 10, "Apples", 80.0)
        assertTrue(TestSupport.openMenu(main, R.id.tv_sidemenu_add_product) is AddProductFragment)
        assertEquals(main.getString(R.string.add_product), TestSupport.header(main))
        // The name has spaces around it, which the save trims.
        type(R.id.edt_plu_no to "11", R.id.edt_name to " Bananas ", R.id.edt_rate to "40.5", R.id.edt_stock to "2.5",
            R.id.edt_barcode to "8901", R.id.edt_expiry_days to "7")
        main.findViewById<Spinner>(R.id.sp_unit).setSelection(1)
        main.findViewById<CheckBox>(R.id.cb_gst_enabled).isChecked = true
        tap(R.id.btn_save)
        // Save only opens the confirm dialog, so the single stored row is still Apples.
        assertEquals(1, items.size)             // nothing before the confirm dialog
        TestSupport.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        val saved = items.single { it.pluNo == 11 }
        assertEquals(42, saved.itemId)
        assertEquals("Bananas", saved.name)
        assertEquals(40.5, saved.rate, 0.0)
        // Spinner position 1 is stored as unit 1, and the ticked GST box as 1.
        assertEquals(listOf(2.5, 1.0, 1.0, 7.0), listOf(saved.stock, saved.unit.toDouble(), saved.gstEnabled.toDouble(), saved.expiryDays.toDouble()))
        assertEquals("8901", saved.barcode)
        // After a confirmed add the form is empty again, with the spinner back at 0 and GST
        // unticked, ready for the next product.
        assertEquals("", edit(R.id.edt_plu_no).text.toString())
        assertEquals("", edit(R.id.edt_name).text.toString())
        assertEquals("", edit(R.id.edt_rate).text.toString())
        assertEquals(0, main.findViewById<Spinner>(R.id.sp_unit).selectedItemPosition)
        assertFalse(main.findViewById<CheckBox>(R.id.cb_gst_enabled).isChecked)
    }

    @Test
    fun managersGiveTheirFailureValuesWhenTheDatabaseCannotOpen() {
        // The shared helper is closed first, so the managers built next must open the file
        // themselves.
        DbHelper.getInstance(main)!!.close()
        // A directory at the database path makes opening fail. The managers then fall back to 0
        // for the max id and -1 for an insert.
        main.getDatabasePath(Constant.DATABASE_NAME).apply { delete(); mkdirs() } // a folder, not a database
        assertEquals(0L, ItemsManager(main).getMaxId())
        assertEquals(-1L, ItemsManager(main).addItem(ItemData()))
    }

    @Test
    fun addProductRefusesBadPluExistingPluAndZeroRateWithFieldErrors() {
        addItem(1, 10, "Apples", 80.0)
        TestSupport.openMenu(main, R.id.tv_sidemenu_add_product)
        val before = ShadowDialog.getLatestDialog()
        // Each call types a PLU and a rate, taps Save, and checks the exact error on each field,
        // where null means no error. The PLU string labels any failure.
        fun save(plu: String, rate: String, pluError: Int?, rateError: Int?) {
            type(R.id.edt_plu_no to plu, R.id.edt_rate to rate)
            tap(R.id.btn_save)
            assertEquals(plu, pluError?.let { main.getString(it) }, edit(R.id.edt_plu_no).error?.toString())
            assertEquals(plu, rateError?.let { main.getString(it) }, edit(R.id.edt_rate).error?.toString())
        }
        // 0 and 2001 are refused while 2000 passes the PLU check, so the accepted PLU reaches up
        // to 2000. PLU 10 is already taken by Apples.
        save("0", "5", R.string.plz_enter_valid_plu_no, null)
        save("2001", "5", R.string.plz_enter_valid_plu_no, null)
        save("10", "5", R.string.plu_no_already_exists, null)
        // With a valid PLU, a zero rate is the remaining refusal.
        save("2000", "0", null, R.string.plz_enter_rate)
        // The latest dialog is still the same one, so none of the refused saves reached the
        // confirm step.
        assertTrue(before === ShadowDialog.getLatestDialog())  // no confirm dialog was offered
        assertEquals(1, items.size)
    }

    @Test
    fun clearEmptiesTheFormOnlyAfterYes() {
        TestSupport.openMenu(main, R.id.tv_sidemenu_add_product)
        type(R.id.edt_plu_no to "5", R.id.edt_name to "Figs", R.id.edt_rate to "9", R.id.edt_barcode to "123")
        tap(R.id.btn_clear)
        // Answering No keeps every field as typed.
        TestSupport.pressDialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("Figs", edit(R.id.edt_name).text.toString())
        tap(R.id.btn_clear)
        TestSupport.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        for (id in listOf(R.id.edt_plu_no, R.id.edt_name, R.id.edt_rate, R.id.edt_barcode)) assertEquals("", edit(id).text.toString())
    }

    @Test
    fun tappingAProductOpensItInEditModeAndSaveUpdatesThatRow() {
        addItem(1, 10, "Apples", 80.0)
        // Pears is stored with isDeleted set, yet it still appears as the second row, PLU 20 after
        // 10.
        MainActivity.getItemsManager(main).addItem(ItemData().apply { itemId = 2; pluNo = 20; name = "Pears"; rate = 60.0; unit = 1; barcode = "555"; gstEnabled = 1; isDeleted = 1 })
        openProducts()
        rows()[1].findViewById<View>(R.id.lnr_item).performClick()
        TestSupport.settle()
        assertTrue(TestSupport.currentFragment(main) is AddProductFragment)
        assertEquals(main.getString(R.string.edit_product), TestSupport.header(main))
        assertEquals("20", edit(R.id.edt_plu_no).text.toString())
        assertEquals("Pears", edit(R.id.edt_name).text.toString())
        // The stored rate 60.0 is shown as 60.
        assertEquals("60", edit(R.id.edt_rate).text.toString())
        assertEquals("555", edit(R.id.edt_barcode).text.toString())
        assertEquals(1, main.findViewById<Spinner>(R.id.sp_unit).selectedItemPosition)
        assertTrue(main.findViewById<CheckBox>(R.id.cb_gst_enabled).isChecked)

        type(R.id.edt_name to "Green pears", R.id.edt_rate to "65")
        tap(R.id.btn_save)
        TestSupport.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        val pears = items.single { it.pluNo == 20 }
        assertEquals(2, items.size)
        // The item id is kept, so the save updates the row instead of adding one.
        assertEquals(2, pears.itemId)
        assertEquals("Green pears", pears.name)
        assertEquals(65.0, pears.rate, 0.0)
        assertEquals("555", pears.barcode)
        assertEquals(1, pears.unit)
        assertEquals(1, pears.isDeleted) // read with the row, so the save keeps it

        // Another product's PLU is still refused in edit mode
        type(R.id.edt_plu_no to "10")
        // Changing the PLU to Apples' 10 is refused, while keeping its own 20 was accepted above.
        tap(R.id.btn_save)
        assertEquals(main.getString(R.string.plu_no_already_exists), edit(R.id.edt_plu_no).error?.toString())
    }

    @Test
    fun productsListInPluOrderSearchByNameAndDeleteOneBehindThePassword() {
        addItem(1, 30, "Cherries", 300.0)
        addItem(2, 10, "Apples", 80.0)
        addItem(3, 20, "Bananas", 40.0)
        openProducts()
        assertEquals(main.getString(R.string.products), TestSupport.header(main))
        // Items were added out of order; the list sorts them by PLU.
        assertEquals(listOf("10", "20", "30"), rows().map { it.findViewById<TextView>(R.id.tv_plu_no).text.toString() })

        // The search ignores case, so BAN finds Bananas.
        edit(R.id.edt_search).setText("BAN")
        assertEquals(listOf("Bananas"), shownNames())
        edit(R.id.edt_search).setText("")
        assertEquals(3, rows().size)

        // Row 0 is Apples. Its delete icon asks for the password, and admin removes it from both
        // the list and the database.
        rows()[0].findViewById<View>(R.id.iv_delete).performClick()
        TestSupport.settle()
        TestSupport.enterPassword("admin")
        assertEquals(listOf("Bananas", "Cherries"), shownNames())
        assertEquals(listOf("Bananas", "Cherries"), items.map { it.name })
    }

    private fun headerMenu(item: Int) {
        // tv_delete opens a popup menu; its click listener is called directly with the chosen
        // item.
        tap(R.id.tv_delete)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        TestSupport.settle()
    }

    @Test
    fun selectAllDeleteSelectedAndDeleteAllAndAWrongPasswordKeepsRows() {
        addItem(1, 10, "Apples", 80.0)
        addItem(2, 20, "Bananas", 40.0)
        addItem(3, 30, "Cherries", 300.0)
        openProducts()

        // The header checkbox ticks every row, and a second tap unticks them. Only row 1, Bananas,
        // is then chosen below.
        tap(R.id.cb_bill)                      // select all ticks every row
        assertTrue(rows().all { it.findViewById<CheckBox>(R.id.cb_bill).isChecked })
        tap(R.id.cb_bill)
        rows()[1].findViewById<View>(R.id.cb_bill).performClick()
        headerMenu(R.id.delete_selected)
        // A wrong password leaves an error on the dialog's field and keeps the dialog open. Cancel
        // then deletes nothing.
        TestSupport.enterPassword("wrong")
        assertEquals(main.getString(R.string.password_wrong), TestSupport.latestDialog().findViewById<EditText>(R.id.edt_item).error?.toString())
        assertTrue(TestSupport.latestDialog().isShowing)
        TestSupport.pressDialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(3, items.size)

        headerMenu(R.id.delete_selected)
        TestSupport.enterPassword("admin")
        // The test waits for the list to shrink before checking, since the rows are not gone at
        // once.
        TestSupport.waitFor { shownNames().size == 2 }
        assertEquals(listOf("Apples", "Cherries"), shownNames())
        assertEquals(listOf("Apples", "Cherries"), items.map { it.name })

        // Delete all also needs the password, and it empties both the list and the table.
        headerMenu(R.id.delete_all)
        TestSupport.enterPassword("admin")
        TestSupport.waitFor { shownNames().isEmpty() }
        assertEquals(0, items.size)
    }
}
