package com.alrelix.developer.gtpllabel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.alrelix.developer.gtpllabel.R

/**
 * Spinner adapter over a list of strings. Both the closed spinner and its drop-down show each
 * string in row_spinner, in the TextView with id [textViewId] (R.id.tv_item).
 */
open class SpinnerAdapter(context: Context, private val textViewId: Int, list: List<String?>) :
    ArrayAdapter<String?>(context, R.layout.row_spinner, textViewId, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getRowView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getRowView(position, convertView, parent)
    }

    private fun getRowView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.row_spinner, parent, false)
        try {
            view.findViewById<TextView>(textViewId)?.text = getItem(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }
}
