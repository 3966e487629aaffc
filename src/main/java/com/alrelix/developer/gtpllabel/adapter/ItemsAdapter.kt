/*
 * Shows a product list in which each row has a checkbox, an optional delete icon and a tappable
 * body, and tracks which product ids are checked. Row taps and delete taps go to the listener with
 * an action code, while checkbox taps update selectedItemIds directly. setAllSelected and setList
 * change that set from outside and redraw all rows, and each bind sets the checkbox from the set.
 * removeItem deletes from the same list object the caller passed in.
 */
package com.alrelix.developer.gtpllabel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alrelix.developer.gtpllabel.App
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.databinding.CardviewProductBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Utils

@Suppress("NAME_SHADOWING")
class ItemsAdapter(
    private var itemList: ArrayList<ItemData>,
    private val canDelete:Boolean,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<ItemsAdapter.MyViewHolder>() {


    /**
     * Holds ids rather than positions, so selections still match their rows after removeItem
     * shifts them. The add paths keep ids unique. setList stores a new list here, so a reference a
     * caller read earlier no longer tracks the selection.
     */
    var selectedItemIds: MutableList<Int> = ArrayList()
        private set


    private val units = ArrayList(App.appContext.resources.getStringArray(R.array.scale_units).asList())

    fun setList(itemList: ArrayList<ItemData>) {
        this.itemList = itemList
        selectedItemIds = ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = DataBindingUtil.inflate<CardviewProductBinding>(
            LayoutInflater.from(parent.context),
            R.layout.cardview_product,
            parent,
            false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            holder.binding.tvPluNo.text = "" + itemList[position].pluNo
            holder.binding.tvName.text = itemList[position].name
            holder.binding.tvRate.text = Utils.formatDecimal(itemList[position].rate)
            // The formatted stock is followed by the unit label from scale_units, indexed by
            // ItemData.unit. An out-of-range unit throws into the catch.
            holder.binding.tvStock.text = Utils.formatDecimal(itemList[position].stock) + units[itemList[position].unit]
            holder.binding.ivDelete.setOnClickListener {
                // Action code 2 marks a delete tap and 0 a row tap, so one listener method handles
                // both.
                onItemClickListener.onItemClickListener(it, position, itemList[position], 2)
            }
            holder.binding.lnrItem.setOnClickListener {
                onItemClickListener.onItemClickListener(it, position, itemList[position], 0)
            }
            // Setting isChecked here does not fire the click listener, so only user taps change
            // selectedItemIds.
            holder.binding.cbBill.isChecked = selectedItemIds.contains(itemList[position].id)
            holder.binding.cbBill.setOnClickListener {
                // A CheckBox toggles its state before its click listener runs, so isChecked here
                // is already the new state.
                if (holder.binding.cbBill.isChecked) {
                    if (!selectedItemIds.contains(itemList[position].id)) {
                        selectedItemIds.add(itemList[position].id)
                    }
                } else {
                    selectedItemIds.remove(itemList[position].id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class MyViewHolder(var binding: CardviewProductBinding) :
        RecyclerView.ViewHolder(binding.root) {

            init {

                // Set once per holder because canDelete is fixed for the adapter's whole life.
                if (canDelete) {
                    binding.ivDelete.visibility = View.VISIBLE
                } else {
                    binding.ivDelete.visibility = View.GONE
                }
                
            }
        }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun getItem(position: Int): ItemData? {
        // Returns null for a position at or past the end instead of throwing.
        return if (itemList.size > position) itemList[position] else null
    }

    fun setAllSelected(isSelected: Boolean) {
        if (isSelected) {
            for (data in itemList) {
                if (!selectedItemIds.contains(data.id)) {
                    selectedItemIds.add(data.id)
                }
            }
        } else {
            selectedItemIds.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * notifyItemRangeChanged rebinds the rows from the removed index onward, so their click
     * lambdas capture the shifted positions.
     */
    fun removeItem(position: Int) {
        itemList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemList.size)
    }

}
