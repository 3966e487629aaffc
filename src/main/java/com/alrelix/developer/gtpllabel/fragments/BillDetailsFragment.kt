/*
 * Shows one bill's amounts and its item list. onCreate reads a BillData from the arguments and
 * onCreateView inflates the layout and sets up the header. onViewCreated then starts a background
 * task that loads that bill's items by bill number and date into billItemsList. When the task
 * finishes, the amount fields are filled and the adapter is attached, so the screen stays empty
 * behind the progress overlay until the load completes.
 */
package com.alrelix.developer.gtpllabel.fragments

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrelix.developer.gtpllabel.MainActivity
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.adapter.BillItemsAdapter
import com.alrelix.developer.gtpllabel.databinding.FragmentBillDetailsBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.BillData
import com.alrelix.developer.gtpllabel.pojo.BillItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger
import com.alrelix.developer.gtpllabel.utils.Utils

class BillDetailsFragment : BaseFragment(), OnItemClickListener {

    private var _binding: FragmentBillDetailsBinding? = null
    /**
     * Throws if read while _binding is null, so every view access depends on inflation in
     * onCreateView having succeeded.
     */
    private val binding: FragmentBillDetailsBinding
        get() = _binding!!

    /**
     * Replaced by each load result, then copied into billItemsList, so the adapter keeps holding
     * one list object.
     */
    private var tempBillItemsList: ArrayList<BillItemData> = ArrayList()
    /**
     * Handed to the adapter by reference and refilled in place rather than reassigned.
     */
    private val billItemsList: ArrayList<BillItemData> = ArrayList()

    private var billItemsAdapter: BillItemsAdapter?=null

    private var billData: BillData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Expects a BillData under "bill_data"; with no arguments billData stays null and
            // initData fills nothing.
            billData = requireArguments().getSerializable("bill_data") as BillData
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        try {
            // Records this fragment's class name in the shared Constant.WHICH_SCREEN.
            Constant.WHICH_SCREEN = this::class.java.name
            _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bill_details, container, false)

            setTitleOnHeader(getString(R.string.bill_details))

            showBackOnHeader()
            setSideMenuSelection(MainActivity.tv_sidemenu_bills)

            initActions()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Started here rather than in onCreate because onPreExecute already shows
        // binding.rlProgress, which needs the inflated view.
        GetDataFromDatabase().execute()

    }

    private fun initData() {
        try {

            if (billData != null) {
                binding.tvBillNo.text = "${billData!!.billNo}"
                // Converts the stored yyyy-MM-dd date to dd/MM/yyyy and appends the time after a
                // space.
                binding.tvBillDate.text = "${Utils.getDateInFormat(billData!!.date, "yyyy-MM-dd", "dd/MM/yyyy")} ${billData!!.time}"
                binding.tvSubTotal.text = Utils.formatDecimalAmount(billData!!.subTotalAmount)
                binding.tvDiscount.text = Utils.formatDecimalAmount(billData!!.discountAmount)
                binding.tvTax.text = Utils.formatDecimalAmount(billData!!.taxAmount)

                binding.tvDeliveryCharge.text = Utils.formatDecimalAmount(billData!!.deliveryCharges)
                binding.tvRoundAmount.text = Utils.formatDecimalAmount(billData!!.roundOffAmount)
                binding.tvTotal.text = Utils.formatDecimalAmount(billData!!.totalAmount)

                // The adapter is kept across calls; a later call only passes it the same list
                // again through setList.
                if (billItemsAdapter == null) {
                    billItemsAdapter = BillItemsAdapter(billItemsList, this@BillDetailsFragment)
                } else {
                    billItemsAdapter!!.setList(billItemsList)
                }

                val layoutManager = LinearLayoutManager(getMainActivity())
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.itemAnimator = DefaultItemAnimator()
                binding.recyclerView.adapter = billItemsAdapter


            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initActions() {

    }

    override fun onItemClickListener(view: View?, position: Int, item: Any?, viewType: Int) {

    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so the views are touched only before and after the query.
     */
    private inner class GetDataFromDatabase : AsyncTask<Void, Void, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            binding.rlProgress.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): Boolean {
            try {

                if (billData != null) {
                    Debugger.logE("bill No: " + billData!!.billNo)
                }

                Debugger.logE("bill date: " + billData!!.date)

                tempBillItemsList = MainActivity.getBillItemsManager(activity)
                        .getBillItems(billData!!.billNo, billData!!.date)

                Debugger.logE("Size: " + tempBillItemsList.size)

                // The list is cleared and refilled on the worker thread before initData hands it
                // to the adapter.
                billItemsList.clear()
                billItemsList.addAll(tempBillItemsList)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Always false; onPostExecute does not read the flag.
            return false
        }

        override fun onPostExecute(flag: Boolean) {
            super.onPostExecute(flag)
            // Runs even if the query threw, so the bill amounts still appear with whatever items
            // billItemsList holds, and the progress overlay is always hidden.
            initData()
            binding.rlProgress.visibility = View.GONE
        }
    }

}
