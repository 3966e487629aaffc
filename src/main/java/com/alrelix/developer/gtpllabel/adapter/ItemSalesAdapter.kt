/*
 * Lists the line items of a bill, showing each item's PLU number, name, weight with its unit
 * label, and line total. Unit labels come from the scale_units string array, which is read once
 * per adapter through the application context. A tap on a row's card goes to the optional listener
 * along with the row's position and item.
 */
package com.alrelix.developer.gtpllabel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alrelix.developer.gtpllabel.App
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.databinding.ViewItemSalesBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.BillItemData
import com.alrelix.developer.gtpllabel.utils.Utils

class ItemSalesAdapter(private var billItemsList: List<BillItemData>,private var onItemClickListener: OnItemClickListener?) : RecyclerView.Adapter<ItemSalesAdapter.MyViewHolder>() {

    /**
     * Indexed by BillItemData.unit, so a unit value outside the array throws an exception that the
     * catch in onBindViewHolder prints.
     */
    private val units = ArrayList(App.appContext.resources.getStringArray(R.array.scale_units).asList())

    fun setList(billItemsList:List<BillItemData>) {
        this.billItemsList = billItemsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : MyViewHolder {
        val binding = DataBindingUtil.inflate<ViewItemSalesBinding>(
            LayoutInflater.from(parent.context),
            R.layout.view_item_sales, parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            holder.binding.tvPluNo.text = billItemsList[position].pluNo.toString()
            holder.binding.tvName.text = billItemsList[position].name
            holder.binding.tvWeight.text = Utils.formatDecimal(3,3,billItemsList[position].weight)+" "+units[billItemsList[position].unit]
            holder.binding.tvTotal.text = Utils.formatDecimalAmount(billItemsList[position].total)
            holder.binding.cardView.setOnClickListener {
                // The position is captured at bind time. Because each position has its own view
                // type, this lambda stays with its row until setList redraws the rows and binds
                // new lambdas.
                onItemClickListener?.onItemClickListener(it,position,billItemsList[position],0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class MyViewHolder(var binding: ViewItemSalesBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return billItemsList.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
