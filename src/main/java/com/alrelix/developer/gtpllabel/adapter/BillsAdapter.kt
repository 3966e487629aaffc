/*
 * Lists bills in a RecyclerView and keeps a checkbox selection alongside the list. Each row shows
 * the bill number, reformatted date and time, item count and total. Taps on the row and on the
 * delete icon go to the OnItemClickListener with action codes 0 and 2, and the caller decides what
 * they do. The selection lives in selectedBills, is reapplied to each checkbox on bind, and is
 * reset whenever setList swaps the data.
 */
package com.alrelix.developer.gtpllabel.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.databinding.ViewBillBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.BillData
import com.alrelix.developer.gtpllabel.utils.Utils

class BillsAdapter(
    billsList: ArrayList<BillData>,
    onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<BillsAdapter.MyViewHolder>() {

    /**
     * Holds the caller's list itself, so removeItem also removes from the caller's ArrayList.
     */
    private var billsList: ArrayList<BillData>
    private var onItemClickListener: OnItemClickListener
    /**
     * Bills picked with the checkboxes; contains and remove match entries by BillData equality.
     */
    private var selectedBills: MutableList<BillData>

    init {
        this.billsList = billsList
        this.onItemClickListener = onItemClickListener
        this.selectedBills = ArrayList()
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setList(billsList: ArrayList<BillData>) {
        this.billsList = billsList
        this.selectedBills = ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ViewBillBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.view_bill,
            parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            holder.binding.tvBillNo.text = billsList[position].billNo.toString()
            // The stored yyyy-MM-dd date is shown as dd/MM/yyyy, followed by a space and the time.
            holder.binding.tvDate.text =
                Utils.getDateInFormat(
                    billsList[position].date,
                    "yyyy-MM-dd",
                    "dd/MM/yyyy"
                ) + " " + billsList[position].time
            holder.binding.tvItems.text = billsList[position].itemCounter.toString()
            holder.binding.tvTotalAmount.text =
                Utils.formatDecimalAmount(billsList[position].totalAmount)
            holder.binding.lnrItem.setOnClickListener {
                onItemClickListener.onItemClickListener(
                    it,
                    position,
                    billsList[position],
                    0
                )
            }
            holder.binding.ivDelete.setOnClickListener {
                onItemClickListener.onItemClickListener(
                    it,
                    position,
                    billsList[position],
                    2
                )
            }

            holder.binding.cbBill.isChecked = selectedBills.contains(billsList[position])
            // When the click listener runs the checkbox has already toggled, so isChecked is the
            // new state; the contains check keeps a bill from being added twice.
            holder.binding.cbBill.setOnClickListener {
                if (holder.binding.cbBill.isChecked) {
                    if (!selectedBills.contains(billsList[position]))
                        selectedBills.add(billsList[position])
                } else {
                    selectedBills.remove(billsList[position])
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return billsList.size
    }

    fun getItem(position: Int): BillData? {
        // A position at or past the end returns null instead of throwing.
        return if (billsList.size > position) billsList[position] else null
    }

    fun getSelectedBills(): List<BillData> {
        // Returns the live list, so later checkbox changes show through to whoever holds it.
        return selectedBills
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAllSelected(isSelected: Boolean) {
        if (isSelected) {
            for (model in billsList) {
                if (!selectedBills.contains(model))
                    selectedBills.add(model)
            }
        } else {
            selectedBills.clear()
        }
        // Rebinding every row makes each checkbox reread selectedBills.
        notifyDataSetChanged()
    }


    fun removeItem(position: Int) {
        billsList.removeAt(position)
        notifyItemRemoved(position)
        // Rows after the removed one are rebound so their click listeners capture new positions;
        // for example, after removing row 2 of 5, the bills formerly at 3 and 4 report 2 and 3.
        notifyItemRangeChanged(position, billsList.size)
    }


    inner class MyViewHolder(var binding: ViewBillBinding) : RecyclerView.ViewHolder(binding.root)
}
