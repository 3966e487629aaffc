package com.alrelix.developer.gtpllabel.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView that measures to the full height of all its rows, so it can sit in a ScrollView
 * (device_list) without scrolling on its own.
 */
class ExpandableHeightListView : ListView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A ScrollView measures its child with UNSPECIFIED height, where a ListView shows a
        // single row; a very large AT_MOST bound makes it measure every row instead.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
