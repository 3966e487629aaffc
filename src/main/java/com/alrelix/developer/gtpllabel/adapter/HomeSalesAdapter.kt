/*
 * Shows one row per BillData record with its date, total amount and id. Rows are inflated from
 * view_home_sales through data binding and filled only in onBindViewHolder, and setList swaps in a
 * new list and redraws every row.
 */
package com.alrelix.developer.gtpllabel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.databinding.ViewHomeSalesBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.BillData
import com.alrelix.developer.gtpllabel.utils.Utils

class HomeSalesAdapter(private var billsList: ArrayList<BillData>, private var onItemClickListener: OnItemClickListener?) :
    RecyclerView.Adapter<HomeSalesAdapter.MyViewHolder>() {

    /**
     * Replaces the list reference rather than its contents, then redraws all rows because no diff
     * is computed.
     */
    fun setList(billsList: ArrayList<BillData>) {
        this.billsList = billsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = DataBindingUtil.inflate<ViewHomeSalesBinding>(
            LayoutInflater.from(parent.context),
            R.layout.view_home_sales,
            parent,
            false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            // The stored year-month-day date is shown as day/month/year. If any step in this block
            // fails, the error is printed and the row stays partly filled.
            holder.binding.tvDate.text = Utils.getDateInFormat(billsList[position].date, "yyyy-MM-dd", "dd/MM/yyyy")
            holder.binding.tvDaySales.text = Utils.formatDecimalAmount(billsList[position].totalAmount)
            holder.binding.tvDayBills.text = billsList[position].id.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    inner class MyViewHolder(var binding: ViewHomeSalesBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return billsList.size
    }

    /**
     * Each position gets its own view type, so a holder is only ever reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
