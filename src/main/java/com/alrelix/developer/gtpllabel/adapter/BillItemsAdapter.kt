/*
 * Shows a bill's line items in a RecyclerView, one data-bound row per BillItemData with counter,
 * name, PLU number, weight with unit, rate and total. setList swaps in a new list and redraws
 * every row. A tap on a row's card goes to the optional OnItemClickListener with the row position,
 * the item and action code 0.
 */
package com.alrelix.developer.gtpllabel.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.alrelix.developer.gtpllabel.App
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.databinding.ViewBillItemBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.BillItemData
import com.alrelix.developer.gtpllabel.utils.Utils

import android.view.LayoutInflater

class BillItemsAdapter(
    billItemsList: List<BillItemData>,
    onItemClickListener: OnItemClickListener?
) :
    RecyclerView.Adapter<BillItemsAdapter.MyViewHolder>() {

    private var billItemsList: List<BillItemData> = ArrayList()
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Unit labels are read once from the scale_units array, and each item's unit field is used as
     * an index into it.
     */
    private val units: ArrayList<String> =
        ArrayList(
            App.appContext.resources
                .getStringArray(R.array.scale_units).toList()
        )

    init {
        this.billItemsList = billItemsList
        this.onItemClickListener = onItemClickListener
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setList(billItemsList: List<BillItemData>) {
        this.billItemsList = billItemsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ViewBillItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.view_bill_item,
                parent, false
            )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            holder.binding.tvSrNo.text = billItemsList[position].itemCounter.toString()
            holder.binding.tvName.text = billItemsList[position].name
            holder.binding.tvPluNo.text = billItemsList[position].pluNo.toString()
            // A unit index outside the array throws here; the catch below then leaves that row's
            // rate, total and click listener unset.
            holder.binding.tvWeight.text =
                Utils.formatDecimal(3, 3, billItemsList[position].weight) + " " + units[billItemsList[position].unit]
            holder.binding.tvRate.text = billItemsList[position].pluRate.toString()
            holder.binding.tvTotal.text = Utils.formatDecimalAmount(billItemsList[position].total)
            // The position is the one captured at bind time; setList rebinds every row, so it
            // stays current after a list swap.
            holder.binding.cardView.setOnClickListener {
                if (onItemClickListener != null)
                    onItemClickListener?.onItemClickListener(
                        it,
                        position,
                        billItemsList[position],
                        0
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return billItemsList.size
    }


    inner class MyViewHolder(var binding: ViewBillItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Returning the position gives each row its own view type, so a holder is never reused for a
     * different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
