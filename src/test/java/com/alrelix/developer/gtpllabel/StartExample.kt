package com.alrelix.developer.gtpllabel

import android.content.pm.PackageManager
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Starts the app in its host here (README): Robolectric launches SplashActivity, the Bluetooth
 * permissions are allowed as a user would, the 3 s timer runs, and what MainActivity then shows is
 * printed. Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestSupport.waitFor { shadowOf(splash).lastRequestedPermission != null }
        val permissions = shadowOf(splash).lastRequestedPermission.requestedPermissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        splash.onRequestPermissionsResult(2, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        TestSupport.settle(1000)
        fun text(id: Int) = main.findViewById<TextView>(id).text
        println("Header: " + text(R.id.tv_header))
        println("Bills: " + text(R.id.tv_total_bills) + "  Discount: " + text(R.id.tv_total_discount) +
            "  Tax: " + text(R.id.tv_total_tax) + "  Delivery: " + text(R.id.tv_total_delivery) +
            "  Sales: " + text(R.id.tv_total_sales))
    }
}
