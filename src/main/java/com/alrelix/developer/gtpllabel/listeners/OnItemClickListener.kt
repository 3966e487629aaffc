/*
 * Click callback passing the view, position, item and view type.
 */
package com.alrelix.developer.gtpllabel.listeners

import android.view.View

interface OnItemClickListener {
    fun onItemClickListener(view: View?, position: Int, item: Any?, viewType: Int)
}
