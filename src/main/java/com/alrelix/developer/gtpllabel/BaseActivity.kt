package com.alrelix.developer.gtpllabel

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Common parent of the app's activities.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * This activity, typed as Activity, for calls that need an Activity or a Context (dialogs,
     * toasts, intents, fragment navigation). It is valid from construction on, and inner classes
     * and listeners can use it in place of this@Activity.
     */
    val context: Activity
        get() = this
}
