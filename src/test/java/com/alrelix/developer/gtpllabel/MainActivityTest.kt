/*
 * Checks MainActivity's navigation shell under Robolectric. The side menu swaps fragments and
 * header titles, and Back pops the fragment back stack until, on the root, it asks before exiting.
 * The header icons and the drawer lock follow whichever screen is shown. A fresh MainActivity is
 * started for each test, and TestSupport helpers open menu items, read the header and press dialog
 * buttons, settling the main looper between steps.
 */
package com.alrelix.developer.gtpllabel

import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.alrelix.developer.gtpllabel.fragments.*
import com.alrelix.developer.gtpllabel.pojo.ItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        main = TestSupport.startMain().get()
    }

    /**
     * Compares with VISIBLE exactly, so INVISIBLE and GONE both count as hidden.
     */
    private fun visible(id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun homeFirstAndEachSideMenuItemOpensItsScreenWithItsTitle() {
        assertTrue(TestSupport.currentFragment(main) is HomeFragment)
        assertEquals(main.getString(R.string.home), TestSupport.header(main))
        // Each triple is the menu view, the expected fragment class and the expected title. Home
        // comes last, so the loop ends back at the root with an empty back stack.
        val items = listOf(
            Triple(R.id.tv_sidemenu_add_product, AddProductFragment::class.java, R.string.add_product),
            Triple(R.id.tv_sidemenu_products, ProductsFragment::class.java, R.string.products),
            Triple(R.id.tv_sidemenu_update_rates, UpdateRatesFragment::class.java, R.string.update_rates),
            Triple(R.id.tv_sidemenu_bills, BillsFragment::class.java, R.string.bills),
            Triple(R.id.tv_sidemenu_reports, ReportsFragment::class.java, R.string.reports),
            Triple(R.id.tv_sidemenu_settings, SettingsFragment::class.java, R.string.settings),
            Triple(R.id.tv_sidemenu_contact_us, ContactUsFragment::class.java, R.string.contact_us),
            Triple(R.id.tv_sidemenu_home, HomeFragment::class.java, R.string.home))
        for ((menu, screen, title) in items) {
            val shown = TestSupport.openMenu(main, menu)
            assertEquals(screen, shown.javaClass)
            assertEquals(main.getString(title), TestSupport.header(main))
            // The tapped menu entry is marked selected, so the drawer highlights the current
            // screen.
            assertTrue(main.findViewById<View>(menu).isSelected)
        }
        // Home went back to the root: nothing left to pop
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun backPopsScreensAndOnTheLastOneAsksToExit() {
        TestSupport.openMenu(main, R.id.tv_sidemenu_products)
        TestSupport.openMenu(main, R.id.tv_sidemenu_settings)
        // Products and then Settings were pushed over Home, so two Backs walk from Settings to
        // Products to Home.
        main.onBackPressed(); TestSupport.settle()
        assertEquals(main.getString(R.string.products), TestSupport.header(main))
        main.onBackPressed(); TestSupport.settle()
        assertTrue(TestSupport.currentFragment(main) is HomeFragment)

        // On the last screen: the exit dialog; No stays
        main.onBackPressed(); TestSupport.settle()
        // A third Back on Home has nothing to pop and shows the exit dialog instead.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.exit), shadowOf(dialog).title.toString())
        TestSupport.pressDialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(main.isFinishing)

        // Yes: Bluetooth off, the phone's home screen, MainActivity finishes
        main.onBackPressed(); TestSupport.settle()
        TestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(main.isFinishing)
        // Yes starts the launcher's home intent and finishes. Bluetooth is disabled and the
        // receiver service cleared, as on logout.
        assertTrue(shadowOf(main).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled)
        assertEquals(null, MainActivity.mReceiverService)
    }

    @Test
    fun headerIconsFollowTheScreens() {
        // Home: menu, connection status and reconnect
        assertTrue(visible(R.id.iv_menu) && visible(R.id.iv_connected_status) && visible(R.id.iv_reconnect))
        assertFalse(visible(R.id.iv_back) || visible(R.id.tv_delete))
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START))
        // Laid out at a phone's width: the title fills the room, status and reconnect sit right of it, clear of the menu icon
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Nothing is laid out on its own here. Measuring and laying out the decor view at 1080 ×
        // 1920 gives real positions to compare.
        main.window.decorView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        val (menu, title) = main.findViewById<View>(R.id.iv_menu) to main.findViewById<TextView>(R.id.tv_header)
        val (status, reconnect) = main.findViewById<View>(R.id.iv_connected_status) to main.findViewById<View>(R.id.iv_reconnect)
        assertEquals(main.getString(R.string.home), title.text.toString())
        assertTrue(title.width > 0 && title.left >= menu.right && status.width > 0)
        // Expected left-to-right order: menu, title, status, reconnect, with reconnect flush
        // against the right edge at 1080.
        assertTrue(status.left >= title.right && reconnect.left >= status.right && reconnect.right == 1080)

        // Add Product hides status and reconnect; Products shows them and its delete menu
        TestSupport.openMenu(main, R.id.tv_sidemenu_add_product)
        assertFalse(visible(R.id.iv_connected_status) || visible(R.id.iv_reconnect))
        // One product is stored so the Products list has a row to open below.
        MainActivity.getItemsManager(main).addItem(ItemData().apply { itemId = 1; pluNo = 7; name = "Apples"; rate = 80.0 })
        val products = TestSupport.openMenu(main, R.id.tv_sidemenu_products)
        assertTrue(visible(R.id.iv_connected_status) && visible(R.id.iv_reconnect) && visible(R.id.tv_delete))

        // A product row opens Edit Product with the back icon and the drawer locked
        val list = products.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The list binds its rows after loading, so the test waits for position 0 before clicking
        // it.
        TestSupport.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.lnr_item).performClick()
        TestSupport.settle()
        assertEquals(main.getString(R.string.edit_product), TestSupport.header(main))
        assertTrue(visible(R.id.iv_back))
        assertFalse(visible(R.id.iv_menu))
        // Edit Product swaps the menu icon for Back and locks the drawer closed, so a swipe cannot
        // open the side menu over the form.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START))

        // Back icon pops to Products
        main.findViewById<View>(R.id.iv_back).performClick(); TestSupport.settle()
        // The back icon pops Edit Product and restores both the menu icon and the unlocked drawer.
        assertEquals(main.getString(R.string.products), TestSupport.header(main))
        assertTrue(visible(R.id.iv_menu))
        assertFalse(visible(R.id.iv_back))
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START))
    }
}
