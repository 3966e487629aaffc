package com.alrelix.developer.gtpllabel.adapter

import android.app.Activity

/**
 * Spinner adapter for the report and scale filters of the bills and reports screens. It shows
 * the strings the same way as SpinnerAdapter, in row_spinner's TextView [textViewId].
 */
class SpinnerReportAdapter(activity: Activity, textViewId: Int, list: List<String>) :
    SpinnerAdapter(activity, textViewId, list)
