/*
 * Lists bills with the bill number, date and time, item count and total, and forwards a tap on a
 * row to the listener along with that row's bill. Rows reuse the view_bill layout with its
 * checkbox and delete icon hidden. setList swaps the whole list and redraws every row.
 */
package com.alrelix.developer.gtpllabel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.databinding.ViewBillBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.BillData
import com.alrelix.developer.gtpllabel.utils.Utils

class TotalSalesAdapter(private var billsList: ArrayList<BillData>,private var onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<TotalSalesAdapter.MyViewHolder>() {

    fun setList(billsList:ArrayList<BillData>) {
        this.billsList = billsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : MyViewHolder {
        val binding = DataBindingUtil.inflate<ViewBillBinding>(
            LayoutInflater.from(parent.context),
            R.layout.view_bill, parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            holder.binding.tvBillNo.text = billsList[position].billNo.toString()
            // The stored year-month-day date is shown as day/month/year, followed by the time
            // field as stored.
            holder.binding.tvDate.text = "${Utils.getDateInFormat(billsList[position].date,"yyyy-MM-dd","dd/MM/yyyy")} ${billsList[position].time}"
            holder.binding.tvItems.text = billsList[position].itemCounter.toString()
            holder.binding.tvTotalAmount.text = Utils.formatDecimalAmount(billsList[position].totalAmount)

            holder.binding.lnrItem.setOnClickListener {
                // The position is fixed when the row is bound. setList redraws all rows, which
                // binds fresh lambdas.
                onItemClickListener.onItemClickListener(it,position,billsList[position],0)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null for a position at or past the end rather than throwing.
     */
    fun getItem(position: Int): BillData? {
        return if (billsList.size > position) billsList[position] else null
    }

    inner class MyViewHolder(var binding: ViewBillBinding) :
        RecyclerView.ViewHolder(binding.root){

        init {
            // Hidden once per holder at creation, since no bind ever shows them again.
            binding.cbBill.visibility = View.GONE
            binding.ivDelete.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return billsList.size
    }
}
