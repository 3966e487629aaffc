package com.alrelix.developer.gtpllabel.utils

import android.util.Log

/**
 * Thin wrapper over android.util.Log; Constant.TAG is the tag where none is given.
 */
object Debugger {

    fun logE(message: String) {
        Log.e(Constant.TAG, message)
    }

    fun logE(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun logI(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun logD(tag: String, message: String) {
        Log.d(tag, message)
    }
}
