/*
 * Calls LicenceHelper directly on the Robolectric application, with preferences reset before each
 * test. The serial key is derived from the ANDROID_ID written into secure settings. Validity
 * parsing and decryption are given strings they must refuse.
 */
package com.alrelix.developer.gtpllabel

import android.provider.Settings
import com.alrelix.developer.gtpllabel.utils.LicenceHelper
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicenceHelperTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSupport.reset()

    private fun serialFor(deviceId: String): String {
        // The id is written first so that getSerialKey reads the chosen value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        return LicenceHelper.getSerialKey(app)
    }

    @Test
    fun serialKeyIsSixteenCharactersOfTheDeviceId() {
        // The pair shows the rule: characters other than letters and digits are dropped and
        // letters are upper-cased. The result is then cut to 16 characters or padded with zeros up
        // to 16.
        assertEquals("ABCD1234567890EF", serialFor("ab-cd 1234567890ef99"))
        assertEquals("12AB000000000000", serialFor("12ab"))
    }

    @Test
    fun validityRefusesAWrongSerialOrProductAndStoresNothing() {
        val serial = "ABCD1234EFGH5678"
        for (decoded in listOf("ABCD1234EFGH5678#GTPL Label#31/12/2099", "EFGH5678ABCD1234#Other App#31/12/2099", "no separator")) {
            // An old date is stored before each call, so the test can see that a refusal clears it
            // rather than leaving it in place.
            PreferenceUtils.getInstance().licenceValidity = "01/01/2000"
            assertEquals(decoded, "", LicenceHelper.getValidity(decoded, serial))
            assertEquals(decoded, "", PreferenceUtils.getInstance().licenceValidity)
        }
    }

    @Test
    fun checkValidityIsFalseWithoutAStoredDateAndDecryptRefusesBadInput() {
        assertFalse(LicenceHelper.checkValidity())
        assertNull(LicenceHelper.decrypt("not a licence"))
        assertNull(LicenceHelper.decrypt(null))
    }
}
