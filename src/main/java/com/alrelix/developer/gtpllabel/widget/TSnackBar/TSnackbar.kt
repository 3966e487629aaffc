package com.alrelix.developer.gtpllabel.widget.TSnackBar

import android.view.View

import com.google.android.material.snackbar.Snackbar

/**
 * A message bar over the given view, built on material's Snackbar. The caller reaches the bar's
 * view through [view] to colour and place it, then calls [show].
 */
class TSnackbar private constructor(private val snackbar: Snackbar) {

    val view: View
        get() = snackbar.view

    fun show() {
        snackbar.show()
    }

    companion object {
        /**
         * The duration is passed through unchanged: Snackbar.LENGTH_LONG (0), LENGTH_SHORT (-1),
         * LENGTH_INDEFINITE (-2) or a time in milliseconds. Throws IllegalArgumentException when
         * the view has no suitable parent to show the bar in.
         */
        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Int): TSnackbar {
            return TSnackbar(Snackbar.make(view, text, duration))
        }
    }
}
