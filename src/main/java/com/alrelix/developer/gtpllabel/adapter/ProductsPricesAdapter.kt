/*
 * Shows each product with a price field and keeps the text typed into each field in pricesHash,
 * keyed by the product's itemId, so it can be read after editing. A bind restores the stored text,
 * or records an empty string for a product not seen yet. It then attaches a fresh TextWatcher that
 * writes every change back to the map. setList swaps in a new product list and a new empty map,
 * which drops the earlier entries.
 */
package com.alrelix.developer.gtpllabel.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Utils

@Suppress("NAME_SHADOWING")
class ProductsPricesAdapter(private val mContext: Activity, private var productsList: List<ItemData>, onItemClickListener: OnItemClickListener?) :
    RecyclerView.Adapter<ProductsPricesAdapter.MyViewHolder>() {

    /**
     * Holds a key for every product that has been bound. An empty string means nothing was typed
     * or the field was cleared.
     */
    var pricesHash = HashMap<Int,String>()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setList(productsList: List<ItemData>) {
        this.productsList = productsList
        pricesHash = HashMap<Int,String>()
        notifyDataSetChanged()
    }

    /**
     * Each position gets its own view type, so a holder is reused only for its own position, and
     * the position captured by its watcher always matches the row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cardView: CardView = view.findViewById(R.id.card_view)
        var tvProductName: TextView
        var edtPrice: EditText

        init {
            tvProductName = view.findViewById(R.id.tv_product_name)
            edtPrice = view.findViewById(R.id.edt_price)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cardview_product_prices, parent, false)
        return MyViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            holder.tvProductName.text = productsList[position].name
            // The current rate is shown as a hint, so an empty field still displays it without
            // storing anything in the map.
            holder.edtPrice.hint = Utils.formatDecimal(productsList[position].rate)
            if (pricesHash.containsKey(productsList[position].itemId)) {
                holder.edtPrice.setText(pricesHash[productsList[position].itemId])
            } else {
                pricesHash[productsList[position].itemId] = ""
                holder.edtPrice.setText("")
            }

            // The watcher is added after setText, so that call does not fire it. The watcher of
            // the previous bind, kept in the tag, is removed first, so only one stays.
            holder.edtPrice.removeTextChangedListener(holder.edtPrice.tag as? TextWatcher)
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable) {
                    // Uses the position captured at bind time. The next bind removes this watcher
                    // and adds a new one with a fresh position.
                    pricesHash[productsList[position].itemId] = editable.toString()
                }
            }
            holder.edtPrice.tag = watcher
            holder.edtPrice.addTextChangedListener(watcher)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return productsList.size
    }


}
