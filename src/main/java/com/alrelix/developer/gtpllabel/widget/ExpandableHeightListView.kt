package com.alrelix.developer.gtpllabel.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView that, while expanded, measures to the full height of all its rows, so it can sit in a
 * ScrollView (device_list) without scrolling on its own. Expanded by default.
 */
class ExpandableHeightListView : ListView {

    var isExpanded = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isExpanded) {
            // A ScrollView measures its child with UNSPECIFIED height, where a ListView shows a
            // single row; a very large AT_MOST bound makes it measure every row instead.
            val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
            super.onMeasure(widthMeasureSpec, expandSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
