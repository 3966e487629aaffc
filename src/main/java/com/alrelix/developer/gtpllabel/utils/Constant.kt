/*
 * App-wide constants: names, database settings, date patterns, and request, handler and action
 * codes, plus two getters that choose Bluetooth permissions by Android version. Values repeat
 * across groups, and sometimes within one, so a code only has meaning against the set it is
 * compared with.
 */
package com.alrelix.developer.gtpllabel.utils

import android.Manifest
import android.os.Build

object Constant {

    const val APP_PACKAGE_NAME = "com.goldfieldtech.gtpllabel"
    const val TAG = "GTPL Label"
    const val APP_NAME = "GTPL Label"
    const val CSV_SUB_FOLDER = "CSV"
    const val PDF_SUB_FOLDER = "PDF"

    const val DATABASE_NAME = "GTPL_LABEL.db"
    const val DATABASE_VERSION = 3

    /**
     * String templates fill in the package and database names at compile time, giving the path of
     * the app's private database file.
     */
    const val DBPath = "/data/data/$APP_PACKAGE_NAME/databases/$DATABASE_NAME"

    const val HEADER = "SAMPLE MART."
    const val SUB_HEADER = "SAMPLE CITY"
    const val FOOTER = "THANKS VISIT AGAIN"

    const val DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss"
    const val DATE_FORMAT = "dd/MM/yyyy"
    const val TIME_FORMAT = "HH:mm:ss"
    /**
     * The DB patterns put the year first, so stored date strings sort chronologically as plain
     * text.
     */
    const val DB_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val DB_DATE_FORMAT = "yyyy-MM-dd"
    const val SHORT_DATE_TIME_FORMAT = "dd/MM/yy HH:mm"
    const val SHORT_DATE_FORMAT = "dd/MM/yy"
    const val SHORT_DAY_MONTH_FORMAT = "dd/MM"
    const val SHORT_TIME_FORMAT = "HH:mm"

    const val LIMIT = 100

    const val DEFAULT_TIME = "2019-01-01 00:00:00"

    /**
     * JvmField makes this a public static field for Java callers; because it is a var, it is
     * shared, mutable state for the whole process.
     */
    @JvmField
    var WHICH_SCREEN: String = ""

    // COLORS
    const val GREEN = 0
    const val RED = 1
    const val YELLOW = 2
    const val BLUE = 3
    const val WHITE = 4

    // FILE TYPES
    const val PDF = 0
    const val CSV = 1

    // SCALE TYPE
    const val WEIGHING_SCALE = 0
    /**
     * Scale constants reuse 0 and 1, so WEIGHING_SCALE equals LED_SCALE and CONNECT_SCALE equals
     * LED_LCD_SCALE.
     */
    const val CONNECT_SCALE = 1
    const val LED_SCALE = 0
    const val LED_LCD_SCALE = 1

    // REQUEST PERMISSIONS TYPES
    const val REQUEST_INTENT = 1
    const val REQUEST_LOCATION_PERMISSION = 3
    const val REQUEST_WRITE_PERMISSION = 4
    const val REQUEST_PHONE_PERMISSION = 5
    const val REQUEST_SCAN_PERMISSION = 6

    // MESSAGE KEYS
    const val TOAST = "toast"
    const val DEVICE_NAME = "device_name"
    const val DEVICE_ADDRESS = "device_address"

    // INTENT REQUEST  CODE
    const val REQUEST_ALL_CODE = 2
    const val REQUEST_CONNECT_DEVICE_SECURE = 1
    const val REQUEST_CONNECT_DEVICE_INSECURE = 2
    const val REQUEST_CONNECT_DEVICE_WEIGHING_SCALE = 4
    const val REQUEST_ENABLE_BT = 3

    // BLUETOOTH HANDLERS
    const val MESSAGE_STATE_CHANGE = 1
    const val MESSAGE_READ = 2
    const val MESSAGE_WRITE = 3
    const val MESSAGE_DEVICE_NAME = 4
    const val MESSAGE_TOAST = 5
    const val MESSAGE_LOG = 6
    /**
     * From Android 12 (S) Bluetooth scanning and connecting need their own runtime permissions;
     * earlier versions need fine location permission to scan.
     */
    val permissionsUniversal: Array<String>
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            }
            return arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * Returns only the scan permission, so on Android 12 and later it leaves out
     * BLUETOOTH_CONNECT, which permissionsUniversal includes.
     */
    val scanPermission: String
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return Manifest.permission.BLUETOOTH_SCAN
            }
            return Manifest.permission.ACCESS_FINE_LOCATION
        }

    /**
     * None and Gm are both 0, so a stored 0 cannot tell them apart.
     */
    const val None = 0
    const val Gm = 0
    const val Kg = 1

    const val TOTAL_SALES = 0
    const val ITEM_WISE_SALES = 1

    const val TOAST_TIME = 1500

    const val EXTRA_ITEM_DATA = "item_data"
    const val EXTRA_BILL_DATA = "bill_data"

    /**
     * Several action codes coincide: NONE and CARD are 0, DELETE and PRINT are 2, and ADD and SHOW
     * are 3.
     */
    const val NONE = 0
    const val CARD = 0
    const val EDIT = 1
    const val DELETE = 2
    const val PRINT = 2
    const val ADD = 3
    const val SHOW = 3
    const val UPDATE = 4
    const val SEARCH = 7
    const val STATUS = 5
    const val MANDATORY = 6
    const val Up = 1
    const val Down = 2
}
