/*
 * Checks the start-up path from SplashActivity: it asks for Constant.permissionsUniversal, the
 * database is already on disk at the version and schema the managers expect, and granting the
 * permissions leads to exactly one MainActivity start showing the home screen. Denying them shows
 * a dialog that Back does not close, and its Cancel button finishes without starting MainActivity.
 * ImportDatabase must pass a read failure on to its caller, and the splash shows the company name
 * only while the preference is on.
 */
package com.alrelix.developer.gtpllabel

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alrelix.developer.gtpllabel.dbManager.BillItemsManager
import com.alrelix.developer.gtpllabel.dbManager.BillManager
import com.alrelix.developer.gtpllabel.dbManager.ItemsManager
import com.alrelix.developer.gtpllabel.fragments.HomeFragment
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.ImportDatabase
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.IOException
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * Waits for the permission request before the splash is returned, so every test can read it.
     */
    private fun startSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().also { c ->
        TestSupport.waitFor { shadowOf(c.get()).lastRequestedPermission != null }
    }

    @Test
    fun firstStartCopiesTheDatabaseAndOpensMainWhenPermissionsAreGranted() {
        val controller = startSplash()
        val splash = controller.get()
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(Constant.permissionsUniversal.toList(), request.requestedPermissions.toList())

        // The bundled schema is on the file DbHelper opens, as the managers' constants give it
        val db = SQLiteDatabase.openDatabase(splash.getDatabasePath(Constant.DATABASE_NAME).path, null, SQLiteDatabase.OPEN_READONLY)
        // The database file must already carry version 3.
        assertEquals(3, db.version)
        for ((table, create) in listOf("ItemsTable" to ItemsManager.CREATE_TABLE, "BillsTable" to BillManager.CREATE_TABLE,
                "BillItemsTable" to BillItemsManager.CREATE_TABLE)) {
            // sqlite_master keeps each table's CREATE text, so the bundled schema must match the
            // managers' constants character for character.
            db.rawQuery("SELECT sql FROM sqlite_master WHERE name = ?", arrayOf(table)).use {
                assertTrue(it.moveToFirst()); assertEquals(create, it.getString(0))
            }
        }
        db.close()

        // The user taps Allow: the system dialog pauses the splash, which resumes after the result
        controller.pause()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        splash.onRequestPermissionsResult(2, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        controller.resume()
        TestSupport.settle() // the resume checks the database and the permissions again
        // The 3 s timer then starts MainActivity.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        // Drains every started intent and keeps only those naming a component.
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.filter { it.component != null }.toList()
        assertEquals(listOf(MainActivity::class.java.name), started.map { it.component!!.className }) // once
        val next = started.single()
        assertTrue(splash.isFinishing)

        // MainActivity is built from the splash's own intent, as the platform would start it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        TestSupport.settle()
        assertTrue(TestSupport.currentFragment(main) is HomeFragment)
        assertEquals(main.getString(R.string.home), TestSupport.header(main))

        // The copied tables work through the app's own manager
        val item = ItemData().apply { itemId = 1; pluNo = 7; name = "Apples"; rate = 80.0 }
        // A positive return marks the insert as done.
        assertTrue(MainActivity.getItemsManager(main).addItem(item) > 0)
        assertEquals("Apples", MainActivity.getItemsManager(main).getItems().single().name)
    }

    @Test
    fun deniedPermissionsShowTheDialogAndCancelCloses() {
        val splash = startSplash().get()
        val perms = shadowOf(splash).lastRequestedPermission.requestedPermissions
        splash.onRequestPermissionsResult(2, perms, IntArray(perms.size) { PackageManager.PERMISSION_DENIED })
        TestSupport.settle()
        val dialog = TestSupport.latestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.onBackPressed() // Back leaves the choice open, the splash would wait for nothing
        assertTrue(dialog.isShowing)
        // Cancel finishes the splash; even after the 3 s timer, no MainActivity start is found.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        TestSupport.settle()
        assertTrue(splash.isFinishing)
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(generateSequence { shadowOf(splash).nextStartedActivity }.none { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun aFailedDatabaseCopyIsReportedToItsCaller() {
        // Every read throws, so the copy fails on its first byte.
        val broken = object : InputStream() { override fun read(): Int = throw IOException("unreadable") }
        assertThrows(IOException::class.java) { ImportDatabase(broken).copyDataBase() }
    }

    @Test
    fun splashShowsTheCompanyNameOnlyWhenSwitchedOn() {
        PreferenceUtils.getInstance().companyName = "Fresh Mart"
        PreferenceUtils.getInstance().showCompanyName = true
        // A fresh splash per case, so each one is created under the preference just set.
        var name = startSplash().get().findViewById<TextView>(R.id.tv_company_name)
        assertEquals(View.VISIBLE, name.visibility)
        assertEquals("Fresh Mart", name.text.toString())

        PreferenceUtils.getInstance().showCompanyName = false
        name = startSplash().get().findViewById(R.id.tv_company_name)
        assertEquals(View.GONE, name.visibility)
    }
}
