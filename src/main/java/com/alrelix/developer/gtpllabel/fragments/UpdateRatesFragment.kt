/*
 * Lists products with an editable rate each, filters them by name, and saves the rates typed in.
 * GetDataFromDatabase loads all items into tempProductDatas, the master copy, and its
 * onPostExecute copies them into productDatas, the list the adapter shows. afterTextChanged
 * refills productDatas from the master copy on each search edit. The save button walks the
 * adapter's typed rates and writes each non-zero one into the matching shown item through the
 * items manager.
 */
package com.alrelix.developer.gtpllabel.fragments

import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrelix.developer.gtpllabel.MainActivity
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.adapter.ProductsPricesAdapter
import com.alrelix.developer.gtpllabel.databinding.FragmentProductPricesBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Utils
import java.util.Locale

class UpdateRatesFragment : BaseFragment(), TextWatcher, OnItemClickListener {

    private var _binding: FragmentProductPricesBinding? = null
    /**
     * Throws when _binding is null, so a failed inflate also makes the return in onCreateView
     * throw.
     */
    private val binding get() = _binding!!
    private var productsPricesAdapter: ProductsPricesAdapter? = null
    /**
     * The filtered list the adapter shows; one instance, cleared and refilled in place, so the
     * adapter can be handed the same list again.
     */
    private val productDatas = ArrayList<ItemData>()
    /**
     * Full unfiltered list from the last successful load; searches read it and never change it.
     */
    private var tempProductDatas = ArrayList<ItemData>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            Constant.WHICH_SCREEN = javaClass.name
            _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_prices, container, false)
            setTitleOnHeader(getString(R.string.update_rates))
            showMenuOnHeader()
            setSideMenuSelection(MainActivity.tv_sidemenu_update_rates)
            initActions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GetDataFromDatabase().execute()
    }

    /**
     * Its used for performing implementation of different methods
     */
    private fun initActions() {
        try {
            // The fragment is its own watcher, so every edit of the search box reruns the filter
            // in afterTextChanged.
            binding.edtSearch.addTextChangedListener(this)
            binding.edtSearch.setHint(getString(R.string.search_by_product))
            binding.btnSave.setOnClickListener(View.OnClickListener { view ->
                try {
                    Utils.hideSoftKeyboard(view, getMainActivity())
                    // Nothing happens when the shown list is empty, such as before the load ends
                    // or when the search matches nothing.
                    if (productDatas.size > 0) {
                        binding.rlProgress.visibility = View.VISIBLE
                        // The update runs as a block posted to the handler from MainActivity,
                        // after this click callback returns; the overlay shown above is hidden at
                        // the end of that block.
                        MainActivity.getHandler()!!.post {
                            try {
                                var isRateUpdated = false
                                // Typed rate text held by the adapter, keyed by item id.
                                val ratesList = productsPricesAdapter!!.pricesHash
                                val keyIterator = ratesList.keys.iterator()
                                while (keyIterator.hasNext()) {
                                    val key = keyIterator.next()
                                    val rateText = ratesList[key]!!
                                    // Blank text and a lone decimal point are skipped, as is text
                                    // that parses to zero, such as 0.00; text like 12.5 becomes a
                                    // rate of 12.5.
                                    if (rateText != "" && rateText != ".") {
                                        if (rateText.toDouble() == 0.0) {
                                            continue
                                        }
                                        // Only the shown, possibly filtered, list is searched, so
                                        // a key with no matching shown item saves nothing; every
                                        // shown item with that id is updated.
                                        for (data in productDatas) {
                                            if (key != null && data.itemId == key) {
                                                data.rate = rateText.toDouble()
                                                MainActivity.getItemsManager(activity).updateItem(data)
                                                isRateUpdated = true
                                            }
                                        }
                                    }
                                }
                                // One saved item is enough for the success toast.
                                if (isRateUpdated) {
                                    Utils.ShowToastForShortTime(activity, getString(R.string.rate_updated_success))
                                    productsPricesAdapter!!.setList(productDatas)
                                } else
                                    Utils.DefaultAlertDialog(activity, getString(R.string.alert), getString(R.string.plz_enter_rate))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Outside the try, so the overlay is hidden even when saving failed.
                            binding.rlProgress.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Its used for setting data to the list adapter class for
     * showing and updating values according to changes on that list
     */
    private fun initData() {
        try {
            // The adapter is created on the first call only and later loads go through setList,
            // but the layout manager, animator and adapter are set on the list view every time.
            if (productsPricesAdapter == null)
                productsPricesAdapter = ProductsPricesAdapter(getMainActivity(), productDatas, this)
            else
                productsPricesAdapter!!.setList(productDatas)
            val layoutManager = LinearLayoutManager(getMainActivity())
            binding.recyclerView.setLayoutManager(layoutManager)
            binding.recyclerView.setItemAnimator(DefaultItemAnimator())
            binding.recyclerView.setAdapter(productsPricesAdapter)
            if (productDatas.size > 0)
                binding.tvRecordNotFound.visibility = View.GONE
            else
                binding.tvRecordNotFound.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Empty text restores every item; otherwise an item stays when its name contains the text,
     * case ignored under the default locale, so typing mil keeps an item named Milk.
     */
    override fun afterTextChanged(s: Editable) {
        try {
            productDatas.clear()
            if (TextUtils.isEmpty(s.toString()))
                productDatas.addAll(tempProductDatas)
            else {
                for (data in tempProductDatas)
                    if (data.name.toLowerCase(Locale.getDefault()).contains(s.toString().toLowerCase(Locale.getDefault())))
                        productDatas.add(data)
            }
            productsPricesAdapter!!.setList(productDatas)
            if (productDatas.size > 0)
                binding.tvRecordNotFound.visibility = View.GONE
            else
                binding.tvRecordNotFound.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClickListener(view: View?, position: Int, item: Any?, viewType: Int) {
        // TODO: Getting event of click on recycler view list
    }

    /**
     * Only doInBackground runs off the main thread, and it assigns nothing but tempProductDatas;
     * views and productDatas are touched in onPreExecute and onPostExecute.
     */
    private inner class GetDataFromDatabase : AsyncTask<Void, Void, Boolean>() {

        override fun onPreExecute() {
            super.onPreExecute()
            binding.rlProgress.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void): Boolean? {
            try {
                // Runs off the main thread; the shown list is refilled in onPostExecute.
                tempProductDatas = MainActivity.getItemsManager(activity).getItems("plu_no")
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed load keeps the previous list and is reported in onPostExecute.
                return false
            }
            return true
        }

        override fun onPostExecute(flag: Boolean) {
            super.onPostExecute(flag)
            if (!flag) {
                showSnackbarFailed(getString(R.string.something_went_wrong))
            }
            // Refilled on the main thread, where the adapter and the search read productDatas.
            productDatas.clear()
            productDatas.addAll(tempProductDatas)
            initData()
            binding.rlProgress.visibility = View.GONE
        }
    }
}
