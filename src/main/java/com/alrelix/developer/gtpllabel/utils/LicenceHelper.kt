/*
 * Derives a 16-character serial from the device ID and checks licence text against it. A caller
 * decrypts AES-CBC Base64 text with decrypt, then passes the plain text and the serial to
 * getValidity, which stores the extracted expiry in preferences. checkValidity only reads that
 * stored value, so it returns true only after getValidity has stored a usable expiry.
 */
package com.alrelix.developer.gtpllabel.utils

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import java.nio.charset.Charset
import java.util.Calendar
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.text.Charsets

object LicenceHelper {
    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/CBC/PKCS5PADDING"
    private const val initVector = "encryptionIntVec"
    /**
     * Field separator in the decrypted licence text.
     */
    private var splitKey = "#"

    fun getSerialKey(context: Context): String {
        var serialKey = StringBuilder()
        try {
            // Example: a 20-character ID keeps its first 16 characters, and a 10-character ID gets
            // six trailing '0's; if reading the ID fails, an empty string is returned.
            serialKey = StringBuilder(Utils.getDeviceID(context).toUpperCase(Locale.getDefault()))
            if (serialKey.length > 16) {
                serialKey = StringBuilder(serialKey.substring(0, 16))
            } else {
                while (serialKey.length < 16) {
                    serialKey.append("0")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return serialKey.toString()
    }

    // Reorders the four 4-character blocks of the key as 3, 4, 1, 2
    private fun getSwipeKey(key: String): String {
        // Needs at least 16 characters or substring throws; example: "ABCDEFGHIJKLMNOP" becomes
        // "IJKLMNOPABCDEFGH".
        val key1 = key.substring(0, 4)
        val key2 = key.substring(4, 8)
        val key3 = key.substring(8, 12)
        val key4 = key.substring(12, 16)
        return key3 + key4 + key1 + key2
    }

    // Expects "swipedKey#GTPL Label#...#validity"; stores and returns the last part, or "" if it doesn't match
    fun getValidity(decodedString: String, serialKey: String): String {
        var validity = ""
        try {
            if (decodedString.contains(splitKey)) {
                val splitString = decodedString.split(splitKey).toTypedArray()
                if (splitString.size >= 3) {
                    // The first field must equal the reordered serial, not the serial itself.
                    if (splitString[0] == getSwipeKey(serialKey)) {
                        if (splitString[1] == "GTPL Label") {
                            validity = splitString[splitString.size - 1]
                        }
                    }
                }
            }
            // Runs even when the text does not match, so a failed check overwrites any earlier
            // stored validity with an empty string.
            PreferenceUtils.getInstance().licenceValidity = validity
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return validity
    }

    fun checkValidity(): Boolean {
        try {
            val licenceValidity = PreferenceUtils.getInstance().licenceValidity
            if (!TextUtils.isEmpty(licenceValidity)) {
                // The stored text must follow the dd/MM/yyyy pattern for this parse.
                val validity = Utils.getDateInFormat(licenceValidity, "dd/MM/yyyy")
                val currentDate = Calendar.getInstance().time
                // The comparison is strict, so a current time equal to or after the parsed expiry
                // returns false.
                if (currentDate.before(validity)) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    fun decrypt(encrypted: String?): String? {
        return try {
            // The IV is the UTF-8 bytes of a 16-character string, matching AES's 16-byte block.
            val iv = IvParameterSpec(initVector.toByteArray(Charset.forName("UTF-8")))
            val skeySpec = SecretKeySpec("PLACEHOLDER_SECRET_KEY24".toByteArray(Charset.forName("UTF-8")), ALGORITHM)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            // Input is Base64 without padding; a wrong key or IV, bad padding or malformed text
            // throws here and makes decrypt return null.
            val original = cipher.doFinal(Base64.decode(encrypted, Base64.NO_PADDING))
            String(original, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
