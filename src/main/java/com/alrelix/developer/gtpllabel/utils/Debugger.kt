package com.alrelix.developer.gtpllabel.utils

import android.util.Log

/**
 * Thin wrapper over android.util.Log. Without a tag, or with an empty one, Constant.TAG is used.
 */
object Debugger {

    @JvmStatic
    fun logE(message: String) {
        Log.e(Constant.TAG, message)
    }

    @JvmStatic
    fun logE(tag: String, message: String) {
        Log.e(tag.ifEmpty { Constant.TAG }, message)
    }

    @JvmStatic
    fun logI(message: String) {
        Log.i(Constant.TAG, message)
    }

    @JvmStatic
    fun logI(tag: String, message: String) {
        Log.i(tag.ifEmpty { Constant.TAG }, message)
    }

    @JvmStatic
    fun logD(message: String) {
        Log.d(Constant.TAG, message)
    }

    @JvmStatic
    fun logD(tag: String, message: String) {
        Log.d(tag.ifEmpty { Constant.TAG }, message)
    }
}
