/*
 * Callback pair: a save that carries a possibly null file Uri, or a decline.
 */
package com.alrelix.developer.gtpllabel.listeners

import android.net.Uri

interface OnSaveClickListener {
    fun onSaveClickListener(fileUri: Uri?)
    fun onNoClickListener()
}
