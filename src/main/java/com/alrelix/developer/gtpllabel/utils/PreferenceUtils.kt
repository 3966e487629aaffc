/*
 * Exposes the app's default SharedPreferences as typed Kotlin properties covering licence, login,
 * scale connection, company details, units, print text and report settings. Each getter reads
 * straight from the preference store, so values are not cached in memory. When a key was never
 * written, the getter returns a built-in fallback. Each setter opens an editor, puts one value and
 * commits it with apply(), which queues the write to disk but updates the in-memory store at once.
 * Callers normally obtain the shared object through getInstance(), which builds it lazily from the
 * application context.
 */
package com.alrelix.developer.gtpllabel.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.preference.PreferenceManager
import com.alrelix.developer.gtpllabel.App
import com.alrelix.developer.gtpllabel.R

/**
 * Constructing any instance reassigns the companion-level DEFAULT_PREF, so every instance reads
 * and writes through the most recently obtained store.
 */
class PreferenceUtils(private val mContext: Context){
    companion object {
        /**
         * These strings are the persisted key names. Changing one makes values already saved under
         * the old name unreachable, and the getter then falls back to its default.
         */
        private const val LICENCE_VALIDITY = "licence_validity"
        private const val LICENCE_STATUS = "licence_status"

        private const val LOGIN_STATUS = "login_status"
        private const val LOGIN_DATA = "login_data"
        private const val USER_ID = "user_id"
        private const val COMPANY_ID = "company_id"
        private const val USER_CODE = "user_code"
        private const val PASSWORD = "password"
        private const val USER_PASSWORD = "user_password"
        private const val MAX_BILL_ID = "max_bill_id"

        private const val WEIGHING_SCALE_NAME = "weighing_scale_name"
        private const val WEIGHING_SCALE_ADDRESS = "weighing_scale_address"
        private const val AUTO_CONNECT_BLUETOOTH = "auto_connect_bluetooth"
        private const val CONNECTION_TYPE = "connection_type"

        private const val COMPANY_NAME = "company_name"
        private const val COMPANY_ADDRESS = "company_address"
        private const val COMPANY_EMAIL = "company_email"
        private const val COMPANY_NUMBER = "company_number"
        private const val COMPANY_IMAGE = "company_image"
        private const val SHOW_COMPANY_NAME = "show_company_name"
        private const val SHOW_LOGO = "show_logo"

        private const val SCALE_UNIT_ID = "scale_unit_id"
        private const val SCALE_UNIT = "scale_unit"
        private const val ROUNDING_ID = "rounding_id"
        private const val WEIGHT_COLOR = "weight_color"
        private const val PRINT_COUNT = "print_count"

        private const val PRINT_HEADER = "print_header"
        private const val PRINT_SUB_HEADER1 = "print_sub_header1"
        private const val PRINT_SUB_HEADER2 = "print_sub_header2"
        private const val PRINT_SUB_HEADER3 = "print_sub_header3"
        private const val PRINT_SUB_HEADER4 = "print_sub_header4"
        private const val PRINT_FOOTER1 = "print_footer1"
        private const val PRINT_FOOTER2 = "print_footer2"
        private const val PRINT_FOOTER3 = "print_footer3"
        private const val PRINT_FOOTER4 = "print_footer4"
        private const val REPORT_FILE_TYPE = "report_file_type"
        private const val APP_ORIENTATION = "app_orientation"

        private const val SCALE_TYPE = "scale_type"

        private const val LINE_FEED_COUNT = "line_feed_count"
        private const val DELAY = "delay"

        /**
         * Holds the object returned by getInstance(). It stays null until the first call.
         */
        private var preferenceUtils: PreferenceUtils? = null
        /**
         * Lives in the companion but is assigned only in init. Every property is an instance
         * member, so an instance, and therefore this assignment, always exists before any property
         * is read.
         */
        private lateinit var DEFAULT_PREF: SharedPreferences

        /**
         * The first call creates the instance from App.appContext. Every later call returns that
         * same object without reading the context again.
         */
        fun getInstance(): PreferenceUtils {
            if (preferenceUtils == null)
                preferenceUtils = PreferenceUtils(App.appContext)
            return preferenceUtils!!
        }
    }

    init {
        // Uses the package-wide default preference file, so other code reading default preferences
        // sees the same keys and values.
        DEFAULT_PREF = PreferenceManager.getDefaultSharedPreferences(mContext)
    }

    /**
     * Reads back as an empty string until something is stored, so an empty value cannot be told
     * apart from "never set".
     */
    var licenceValidity: String?
        get() = DEFAULT_PREF.getString(LICENCE_VALIDITY, "")
        set(value) = DEFAULT_PREF.edit().putString(LICENCE_VALIDITY, value).apply()

    /**
     * For every Boolean and Int property, getBoolean and getInt throw ClassCastException if a
     * value of another type was stored under the same key.
     */
    var licenceStatus: Boolean
        get() = DEFAULT_PREF.getBoolean(LICENCE_STATUS, false)
        set(value) = DEFAULT_PREF.edit().putBoolean(LICENCE_STATUS, value).apply()

    var loginStatus: Boolean
        get() = DEFAULT_PREF.getBoolean(LOGIN_STATUS, false)
        set(value) = DEFAULT_PREF.edit().putBoolean(LOGIN_STATUS, value).apply()
    /**
     * Unlike most string properties here, this one defaults to null when absent. Assigning null
     * through the setter removes the key, so the getter returns null again.
     */
    var loginData: String?
        get() = DEFAULT_PREF.getString(LOGIN_DATA, null)
        set(value) = DEFAULT_PREF.edit().putString(LOGIN_DATA, value).apply()

    /**
     * Both ids read as 0 until stored, so 0 also stands for "no value saved".
     */
    var userId: Int
        get() = DEFAULT_PREF.getInt(USER_ID, 0)
        set(value) = DEFAULT_PREF.edit().putInt(USER_ID, value).apply()
    var companyId: Int
        get() = DEFAULT_PREF.getInt(COMPANY_ID, 0)
        set(value) = DEFAULT_PREF.edit().putInt(COMPANY_ID, value).apply()
    var userCode: String?
        get() = DEFAULT_PREF.getString(USER_CODE, "")
        set(value) = DEFAULT_PREF.edit().putString(USER_CODE, value).apply()
    var password: String?
        get() = DEFAULT_PREF.getString(PASSWORD, "")
        set(value) = DEFAULT_PREF.edit().putString(PASSWORD, value).apply()

    /**
     * Returns "admin" until a different value is saved.
     */
    var userPassword: String?
        get() = DEFAULT_PREF.getString(USER_PASSWORD, "admin")
        set(value) = DEFAULT_PREF.edit().putString(USER_PASSWORD, value).apply()

    /**
     * Stores whatever it is given. Nothing here increments it or checks that it only grows.
     */
    var maxBillId: Int
        get() = DEFAULT_PREF.getInt(MAX_BILL_ID, 0)
        set(value) {
            DEFAULT_PREF.edit().putInt(MAX_BILL_ID, value).apply()
        }

    var weighingScaleName: String?
        get() = DEFAULT_PREF.getString(WEIGHING_SCALE_NAME, "")
        set(value) {
            DEFAULT_PREF.edit().putString(WEIGHING_SCALE_NAME, value).apply()
        }

    var weighingScaleAddress: String?
        get() = DEFAULT_PREF.getString(WEIGHING_SCALE_ADDRESS, "")
        set(value) {
            DEFAULT_PREF.edit().putString(WEIGHING_SCALE_ADDRESS, value).apply()
        }

    /**
     * Defaults to true, so a fresh install reads auto-connect as on.
     */
    var autoConnectBluetooth : Boolean
        get() = DEFAULT_PREF.getBoolean(AUTO_CONNECT_BLUETOOTH, true)
        set(value) {
            DEFAULT_PREF.edit().putBoolean(AUTO_CONNECT_BLUETOOTH, value).apply()
        }

    /**
     * Reads 1 when no value has been saved.
     */
    var connectionType : Int
        get() = DEFAULT_PREF.getInt(CONNECTION_TYPE, 1)
        set(value) = DEFAULT_PREF.edit().putInt(CONNECTION_TYPE, value).apply()

    /**
     * The fallback is resolved from a string resource on every read, so until a value is stored
     * the result follows the current resource configuration. Assigning null removes the key, and
     * the resource default returns.
     */
    var companyName : String?
        get() = DEFAULT_PREF.getString(COMPANY_NAME, mContext.getString(R.string.gtpl))
        set(value) = DEFAULT_PREF.edit().putString(COMPANY_NAME, value).apply()

    var companyAddress : String?
        get() = DEFAULT_PREF.getString(COMPANY_ADDRESS, mContext.getString(R.string.mumbai))
        set(value) = DEFAULT_PREF.edit().putString(COMPANY_ADDRESS, value).apply()
    var companyEmail : String?
        get() = DEFAULT_PREF.getString(COMPANY_EMAIL, mContext.getString(R.string.goldfield_email1))
        set(value) = DEFAULT_PREF.edit().putString(COMPANY_EMAIL, value).apply()
    var companyNumber : String?
        get() = DEFAULT_PREF.getString(COMPANY_NUMBER, mContext.getString(R.string.goldfield_name_number))
        set(value) = DEFAULT_PREF.edit().putString(COMPANY_NUMBER, value).apply()
    var companyImage : String?
        get() = DEFAULT_PREF.getString(COMPANY_IMAGE, "")
        set(value) = DEFAULT_PREF.edit().putString(COMPANY_IMAGE, value).apply()
    /**
     * Both display flags default to false, so the name and logo read as hidden until enabled.
     */
    var showCompanyName : Boolean
        get() = DEFAULT_PREF.getBoolean(SHOW_COMPANY_NAME, false)
        set(value) = DEFAULT_PREF.edit().putBoolean(SHOW_COMPANY_NAME, value).apply()
    var showCompanyLogo : Boolean
        get() = DEFAULT_PREF.getBoolean(SHOW_LOGO, false)
        set(value) = DEFAULT_PREF.edit().putBoolean(SHOW_LOGO, value).apply()

    /**
     * This id and scaleUnit below use separate keys. Neither setter updates the other, so callers
     * must assign both to keep them matching.
     */
    var scaleUnitId : Int
        get() = DEFAULT_PREF.getInt(SCALE_UNIT_ID, Constant.Kg)
        set(value) = DEFAULT_PREF.edit().putInt(SCALE_UNIT_ID, value).apply()
    /**
     * The fallback is element index 1 of R.array.scale_units, read on each call while the key is
     * absent. It throws ArrayIndexOutOfBoundsException if that array has fewer than two items.
     */
    var scaleUnit : String?
        get() = DEFAULT_PREF.getString(SCALE_UNIT, mContext.resources.getStringArray(R.array.scale_units)[1])
        set(value) = DEFAULT_PREF.edit().putString(SCALE_UNIT, value).apply()

    /**
     * Reads 0 until a rounding choice is saved.
     */
    var roundingId : Int
        get() = DEFAULT_PREF.getInt(ROUNDING_ID, 0)
        set(value) = DEFAULT_PREF.edit().putInt(ROUNDING_ID, value).apply()
    var weightColor : Int
        get() = DEFAULT_PREF.getInt(WEIGHT_COLOR, Constant.RED)
        set(value) = DEFAULT_PREF.edit().putInt(WEIGHT_COLOR, value).apply()

    /**
     * The header defaults to "SAMPLE COMPANY" and the first sub-header to "SAMPLE CITY". The
     * remaining sub-headers default to empty strings.
     */
    var printHeader : String?
        get() = DEFAULT_PREF.getString(PRINT_HEADER, "SAMPLE COMPANY")
        set(value) = DEFAULT_PREF.edit().putString(PRINT_HEADER, value).apply()
    var printSubHeader1 : String?
        get() = DEFAULT_PREF.getString(PRINT_SUB_HEADER1, "SAMPLE CITY")
        set(value) = DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER1, value).apply()
    var printSubHeader2 : String?
        get() = DEFAULT_PREF.getString(PRINT_SUB_HEADER2, "")
        set(value) = DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER2, value).apply()
    var printSubHeader3 : String?
        get() = DEFAULT_PREF.getString(PRINT_SUB_HEADER3, "")
        set(value) = DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER3, value).apply()
    var printSubHeader4 : String?
        get() = DEFAULT_PREF.getString(PRINT_SUB_HEADER4, "")
        set(value) = DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER4, value).apply()

    /**
     * Only the first footer has a non-empty default. The other three read as empty strings until
     * set.
     */
    var printFooter1 : String?
        get() = DEFAULT_PREF.getString(PRINT_FOOTER1, "THANKS VISIT AGAIN")
        set(value) = DEFAULT_PREF.edit().putString(PRINT_FOOTER1, value).apply()
    var printFooter2 : String?
        get() = DEFAULT_PREF.getString(PRINT_FOOTER2, "")
        set(value) = DEFAULT_PREF.edit().putString(PRINT_FOOTER2, value).apply()
    var printFooter3: String?
        get() = DEFAULT_PREF.getString(PRINT_FOOTER3, "")
        set(value) = DEFAULT_PREF.edit().putString(PRINT_FOOTER3, value).apply()
    var printFooter4: String?
        get() = DEFAULT_PREF.getString(PRINT_FOOTER4, "")
        set(value) = DEFAULT_PREF.edit().putString(PRINT_FOOTER4, value).apply()

    var reportFileType : Int
        get() = DEFAULT_PREF.getInt(REPORT_FILE_TYPE, Constant.PDF)
        set(value) = DEFAULT_PREF.edit().putInt(REPORT_FILE_TYPE, value).apply()
    /**
     * Defaults to the platform's sensor-portrait constant. Any int can be stored, and nothing here
     * checks that it is a valid orientation value.
     */
    var appOrientation : Int
        get() = DEFAULT_PREF.getInt(APP_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
        set(value) = DEFAULT_PREF.edit().putInt(APP_ORIENTATION, value).apply()

    var scaleType : Int
        get() = DEFAULT_PREF.getInt(SCALE_TYPE, Constant.LED_SCALE)
        set(value) = DEFAULT_PREF.edit().putInt(SCALE_TYPE, value).apply()

    /**
     * Reads 2 when unset. The setter accepts any int, including zero or negative values.
     */
    var lineFeedCount : Int
        get() = DEFAULT_PREF.getInt(LINE_FEED_COUNT, 2)
        set(value) = DEFAULT_PREF.edit().putInt(LINE_FEED_COUNT, value).apply()
    /**
     * Reads 500 when unset. The unit depends on how callers use it, since nothing here interprets
     * the value.
     */
    var delay : Int
        get() = DEFAULT_PREF.getInt(DELAY, 500)
        set(value) = DEFAULT_PREF.edit().putInt(DELAY, value).apply()
}
