/*
 * Shows a home dashboard of bill totals and a list of recent bills, loaded off the main thread.
 * onViewCreated starts GetTotalBillData, which reads the totals into billData and the last seven
 * days of bills into billsList. Its onPostExecute calls initData, which writes those fields into
 * the views and builds a new list adapter. A swipe on the list and the callback passed to
 * setRefreshListener both run onRefresh, which starts the same task again.
 */
package com.alrelix.developer.gtpllabel.fragments

import java.util.Calendar
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alrelix.developer.gtpllabel.MainActivity
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.adapter.HomeSalesAdapter
import com.alrelix.developer.gtpllabel.databinding.FragmentHomeBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.listeners.RefreshListener
import com.alrelix.developer.gtpllabel.pojo.BillData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger
import com.alrelix.developer.gtpllabel.utils.Utils

class HomeFragment : BaseFragment(), View.OnClickListener, OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read before onCreateView has set _binding, so every view access here depends on
     * onCreateView having run.
     */
    private val binding get() = _binding!!
    private var billData: BillData? = null
    /**
     * Replaced, not filled in place, by each load; initData hands the current instance to a new
     * adapter.
     */
    private var billsList = ArrayList<BillData>()
    private var salesAdapter: HomeSalesAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Records this screen's class name in a shared static field each time the view is created.
        Constant.WHICH_SCREEN = javaClass.name
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        setTitleOnHeader(getString(R.string.home))
        showMenuOnHeader()
        setSideMenuSelection(MainActivity.tv_sidemenu_home)
        showConnectionStatusOnHeader()
        showReconnectOnHeader()
        initActions()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Debugger.logE("onViewCreated")
        // Starts loading only once the view exists, since the task's pre and post steps write to
        // views through binding.
        GetTotalBillData().execute()
    }

    /*
	 * For Handling various actions like Handling And Setting
	 * Click Listeners etc.
	 */
    private fun initActions() {
        try {
            // Routes this outside refresh callback to onRefresh, so it shows the same spinner and
            // reruns the same load as a swipe.
            setRefreshListener(object : RefreshListener {
                override fun onRefreshListener() {
                    onRefresh()
                }
            })
            binding.swipeRefreshLayout.setOnRefreshListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
	 * Method for initialize and placing data wherever its required.
	 */
    private fun initData() {
        try {
            // Stops the swipe spinner first, so it ends even when no totals were loaded.
            binding.swipeRefreshLayout.setRefreshing(false)
            // When billData is null, as after a failed first load, the totals and the list are
            // left as they were.
            if (billData != null) {
                // The total-bills view shows the id field of the totals record.
                binding.tvTotalBills.text = billData?.id.toString()
                binding.tvTotalDiscount.text =
                    Utils.formatDecimalAmount(billData?.discountAmount ?: 0.0)
                binding.tvTotalTax.text = Utils.formatDecimalAmount(billData?.taxAmount ?: 0.0)
                binding.tvTotalDelivery.text =
                    Utils.formatDecimalAmount(billData?.deliveryCharges ?: 0.0)
                binding.tvTotalSales.text =
                    Utils.formatDecimalAmount(billData?.totalAmount ?: 0.0)
                // A new adapter is made on every load, so each refresh rebinds the list to the
                // newest billsList.
                salesAdapter = HomeSalesAdapter(billsList, this)
                val layoutManager = LinearLayoutManager(getMainActivity())
                binding.recyclerView.setLayoutManager(layoutManager)
                binding.recyclerView.setItemAnimator(DefaultItemAnimator())
                binding.recyclerView.setAdapter(salesAdapter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRefresh() {
        try {
            binding.swipeRefreshLayout.setRefreshing(true)
            GetTotalBillData().execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View) {
    }

    override fun onItemClickListener(view: View?, position: Int, item: Any?, viewType: Int) {
    }

    /*
        Loads the bill totals and the bills of the last seven days
    */
    inner class GetTotalBillData : AsyncTask<Void, Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            binding.rlProgress.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void): Boolean? {
            try {
                val billsManager = MainActivity.getBillsManager(getMainActivity())
                // An exception here or below returns false; a field already assigned keeps its new
                // value.
                billData = billsManager.getTotalBillData()

                var datesList = ArrayList<String>()
                var lastWeekDateCal: Calendar = Calendar.getInstance()
                // Builds seven yyyy-MM-dd strings, today first and then each earlier day, stepping
                // the calendar back one day per pass; that date set is what getLastWeekBillData is
                // asked for.
                for (i in 0..6) {
                    datesList.add(Utils.getFormattedDate(lastWeekDateCal.time, "yyyy-MM-dd"))
                    lastWeekDateCal.add(Calendar.DATE, -1)
                }

                billsList = MainActivity.getBillsManager(getMainActivity())
                    .getLastWeekBillData(datesList)

            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            // The result is not checked: initData runs after success and failure alike, and the
            // overlay is hidden either way.
            initData()
            binding.rlProgress.visibility = View.GONE
        }
    }
}
