/*
 * Shows stored bills for a chosen date range and optional scale, and lets the user narrow them by
 * bill number, open one, or delete one, the selected ones or all of them after a password dialog.
 * onCreateView wires the listeners and swipe handling. onViewCreated then builds the date pickers,
 * the scale spinner and the list, and clicks the search button in code, which runs
 * GetDataFromDatabase to reload bills off the main thread. tempBillsList holds the last query
 * result, and billsList holds what the adapter shows, refilled from tempBillsList by the text
 * filter. Deletions go through the bills and bill-items managers and then remove the same entries
 * from both lists.
 */
package com.alrelix.developer.gtpllabel.fragments

import android.app.DatePickerDialog
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.PopupMenu

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrelix.developer.gtpllabel.MainActivity
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.adapter.BillsAdapter
import com.alrelix.developer.gtpllabel.adapter.SpinnerReportAdapter
import com.alrelix.developer.gtpllabel.databinding.FragmentBillsBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.BillData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger
import com.alrelix.developer.gtpllabel.utils.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BillsFragment : BaseFragment(), TextWatcher, OnItemClickListener, PopupMenu.OnMenuItemClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private var _binding: FragmentBillsBinding? = null
    /**
     * Non-null view of _binding; the !! throws whenever _binding is null, so it may only be read
     * after onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    private var billsAdapter: BillsAdapter? = null
    /**
     * The list handed to BillsAdapter: the current query result after the bill-number text filter
     * has been applied.
     */
    private val billsList = ArrayList<BillData>()
    /**
     * Unfiltered result of the last query. GetDataFromDatabase replaces the whole object rather
     * than refilling it, so no other object should keep a reference to an old instance.
     */
    private var tempBillsList = ArrayList<BillData>()
    /**
     * Set to dd/MM/yyyy in initData only while a date is empty. Every date picker callback
     * dereferences it with !!.
     */
    private var dateFormatter: SimpleDateFormat? = null

    /**
     * Targets of the two delete date pickers. Their callbacks use !! on these fields, so the
     * fields must be assigned before those pickers report a date.
     */
    private var edt_from_delete: EditText? = null
    private var edt_to_delete: EditText? = null
    private var fromDatePickerDialog: DatePickerDialog? = null
    private var toDatePickerDialog: DatePickerDialog? = null
    private var fromDeleteDatePickerDialog: DatePickerDialog? = null
    private var toDeleteDatePickerDialog: DatePickerDialog? = null
    /**
     * Both dates are dd/MM/yyyy text. An empty value makes initData default the date to today.
     * Because the fields outlive the view, the chosen range survives when the view is recreated.
     */
    private var startDate = ""
    private var endDate = ""
    private var scaleTypes = ArrayList<String>()
    private var scaleAdapter: SpinnerReportAdapter? = null
    /**
     * 0 means all scales. Otherwise it holds the number parsed from the chosen "Scale N" spinner
     * entry, and GetDataFromDatabase passes it to getBills.
     */
    private var scaleId = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // Stores this fragment's class name in the shared WHICH_SCREEN field before the layout
            // is inflated.
            Constant.WHICH_SCREEN = javaClass.name
            _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bills, container, false)

            setTitleOnHeader(getString(R.string.bills))
            showMenuOnHeader()
            showDeleteOnHeader()
            setSideMenuSelection(MainActivity.tv_sidemenu_bills)
            // Must follow the inflate call, because initActions reads binding.
            initActions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sits outside the try, so it still reads binding if something above threw, and that read
        // needs inflation to have succeeded.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the date fields, the spinner and the RecyclerView exist when
        // initData fills them.
        initData()
    }

    private fun initActions() {
        try {
            binding.edtSearch.addTextChangedListener(this)
            binding.edtSearch.hint = getString(R.string.search_by_bill)
            // TYPE_NULL keeps the soft keyboard from opening, so tapping the date fields only
            // reaches onClick, which shows the pickers.
            binding.edtFrom.inputType = InputType.TYPE_NULL
            binding.edtTo.inputType = InputType.TYPE_NULL

            binding.edtFrom.setOnClickListener(this)
            binding.edtTo.setOnClickListener(this)
            binding.btnSearch.setOnClickListener(this)
            // Checking or unchecking this box selects or clears every row through
            // onCheckedChanged.
            binding.cbBill.setOnCheckedChangeListener(this)

            initSwipe()

            // The header's delete button opens the popup with the delete-all and delete-selected
            // options.
            setDeleteClickListener { view ->
                showPopup(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {
        try {
            // Defaults only on the first run. Later calls keep the stored range and the formatter
            // created on that first run.
            if (startDate.isEmpty() || endDate.isEmpty()) {
                dateFormatter = SimpleDateFormat("dd/MM/yyyy")
                val date = Date()
                startDate = dateFormatter!!.format(date)
                endDate = dateFormatter!!.format(date)
            }

            binding.edtFrom.setText(startDate)
            binding.edtTo.setText(endDate)

            /* Bill Dates */
            val calendar = Calendar.getInstance()
            fromDatePickerDialog = DatePickerDialog(
                getMainActivity(),
                { _, year, month, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    // DatePicker reports a zero-based month, which is what Calendar.set expects.
                    // Day 5 of the third month arrives as month 2 and formats to 05/03/… in
                    // dd/MM/yyyy.
                    newDate.set(year, month, dayOfMonth)
                    startDate = dateFormatter!!.format(newDate.time)
                    binding.edtFrom.setText(startDate)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
                    Calendar.DAY_OF_MONTH
                )
            )
            // Picking a date later than the moment the dialog was built is blocked.
            fromDatePickerDialog!!.datePicker.maxDate = Date().time

            toDatePickerDialog = DatePickerDialog(
                getMainActivity(),
                { _, year, month, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    newDate.set(year, month, dayOfMonth)
                    endDate = dateFormatter!!.format(newDate.time)
                    binding.edtTo.setText(endDate)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
                    Calendar.DAY_OF_MONTH
                )
            )
            toDatePickerDialog!!.datePicker.maxDate = Date().time

            /* Delete Dates */
            fromDeleteDatePickerDialog = DatePickerDialog(
                getMainActivity(),
                { _, year, month, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    newDate.set(year, month, dayOfMonth)
                    edt_from_delete!!.setText(dateFormatter!!.format(newDate.time))
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
                    Calendar.DAY_OF_MONTH
                )
            )
            fromDeleteDatePickerDialog!!.datePicker.maxDate = Date().time

            toDeleteDatePickerDialog = DatePickerDialog(
                getMainActivity(),
                { _, year, month, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    newDate.set(year, month, dayOfMonth)
                    edt_to_delete!!.setText(dateFormatter!!.format(newDate.time))
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
                    Calendar.DAY_OF_MONTH
                )
            )
            toDeleteDatePickerDialog!!.datePicker.maxDate = Date().time

            // Rebuilt on each call. Index 0 is "All" and the rest come from the bills manager's
            // unique scales.
            scaleTypes.clear()
            scaleTypes.add(getString(R.string.all))
            scaleTypes.addAll(MainActivity.getBillsManager(getMainActivity()).getUniqueScales())
            Debugger.logE("scales: $scaleTypes")
            // More than two entries means "All" plus at least two scales. With fewer, the spinner
            // stays hidden and scaleId keeps its value.
            if (scaleTypes.size > 2) {
                binding.flScale.visibility = View.VISIBLE
                scaleAdapter = SpinnerReportAdapter(getMainActivity(), R.id.tv_item, scaleTypes)
                binding.spScale.adapter = scaleAdapter
                binding.spScale.onItemSelectedListener = this
                // scaleId is the chosen scale's id (0 for "All"). Selecting its entry again keeps the
                // previous scale filter when the view is rebuilt.
                binding.spScale.setSelection(scaleTypes.indexOf("Scale $scaleId").coerceAtLeast(0))
                // Deferred with post until the spinner has been measured, so the dropdown matches
                // the spinner's on-screen width.
                binding.spScale.post {
                    binding.spScale.dropDownWidth = binding.spScale.measuredWidth
                }
            } else {
                binding.flScale.visibility = View.GONE
            }

            // The adapter is a field and outlives the view, so on recreation it is only pointed at
            // billsList again.
            if (billsAdapter == null) {
                billsAdapter = BillsAdapter(billsList, this)
            } else {
                billsAdapter!!.setList(billsList)
            }
            val linearLayoutManager = LinearLayoutManager(getMainActivity())
            binding.recyclerView.layoutManager = linearLayoutManager
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            binding.recyclerView.adapter = billsAdapter

            // Toggles the empty-state message for whatever billsList holds before the reload
            // starts.
            if (billsList.size > 0) {
                binding.tvRecordNotFound.visibility = View.GONE
            } else {
                binding.tvRecordNotFound.visibility = View.VISIBLE
            }

            // Starts the first load through onClick, using the dates now in the two fields.
            binding.btnSearch.performClick()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * viewType 0 opens the bill details, passing the serializable BillData under "bill_data".
     * viewType 2 asks to delete the row. Any other value is ignored. position indexes billsList,
     * the list the adapter currently shows.
     */
    override fun onItemClickListener(view: View?, position: Int, item: Any?, viewType: Int) {
        when (viewType) {
            0 -> {
                val bundle = Bundle()
                bundle.putSerializable("bill_data", billsList[position])
                MainActivity.gotoBillDetailsFragment(getMainActivity(), bundle)
            }
            2 -> {
                deleteItem(position)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Rebuilds billsList from tempBillsList on every edit, so the filter always starts from the
     * full query result. Matching is a substring test on billNo as text: typing "12" keeps bill
     * numbers 12, 112 and 1203. Empty text restores every row.
     */
    override fun afterTextChanged(editable: Editable) {
        try {
            billsList.clear()

            if (TextUtils.isEmpty(editable.toString())) {
                billsList.addAll(tempBillsList)
            } else {
                for (data in tempBillsList) {
                    if (data.billNo.toString().contains(editable.toString())) {
                        billsList.add(data)
                    }
                }
            }
            billsAdapter!!.setList(billsList)
            if (billsList.size > 0) {
                binding.tvRecordNotFound.visibility = View.GONE
            } else {
                binding.tvRecordNotFound.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Drag flags are 0 and swipe is LEFT only, so rows cannot be reordered and only a leftward
     * swipe counts.
     */
    private fun initSwipe() {
        try {
            val deletePaint = Paint()
            val simpleItemTouchCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.LEFT
            ) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                // A swipe only opens the confirmation. If the user declines, deleteItem's negative
                // action calls notifyItemChanged, which brings the swiped row back.
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    val position = viewHolder.adapterPosition
                    if (direction == ItemTouchHelper.LEFT) {
                        deleteItem(position)
                    }
                }

                override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean
                ) {
                    // dX is negative while swiping left, so the red rectangle runs from the row's
                    // right edge to right + dX, exactly the area uncovered so far.
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        val itemView = viewHolder.itemView
                        val height = (itemView.bottom.toFloat()) - (itemView.top)
                        // The icon box is one third of the row height on each side. For a 90 px
                        // row, width is 30, so the icon spans right-60 to right-30 across and
                        // top+30 to bottom-30 down, a 30×30 square.
                        val width = height / 3
                        if (dX <= 0) {
                            deletePaint.color = ContextCompat.getColor(
                                activity!!,
                                R.color.Red
                            )
                            val background = RectF(
                                itemView.right + dX,
                                itemView.top.toFloat(),
                                itemView.right.toFloat(),
                                itemView.bottom.toFloat()
                            )
                            c.drawRect(background, deletePaint)
                            val icon = BitmapFactory.decodeResource(
                                resources,
                                R.drawable.ic_delete
                            )
                            val icon_dest = RectF(
                                itemView.right - 2 * width,
                                itemView.top + width,
                                itemView.right - width,
                                itemView.bottom - width
                            )
                            c.drawBitmap(icon, null, icon_dest, deletePaint)
                        }
                    }
                    // The super call still moves the row by dX, which exposes the background drawn
                    // above.
                    super.onChildDraw(
                        c,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                }
            }

            val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
            itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Anchors the popup to the given view. The !! calls throw on a null view or a detached
     * fragment, and the catch only prints the error.
     */
    fun showPopup(v: View?) {
        try {
            val popup = PopupMenu(activity!!, v!!)
            val inflater = popup.menuInflater
            inflater.inflate(R.menu.option_menu, popup.menu)
            popup.setOnMenuItemClickListener(this)
            popup.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * delete_selected only acts when the adapter has selected bills, yet it returns true either
     * way. Unknown ids fall through and return false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        try {
            when (item.itemId) {
                R.id.delete_all -> {
                    deleteAll()
                    return true
                }

                R.id.delete_selected -> {
                    if (billsAdapter!!.getSelectedBills().size > 0) {
                        deleteSelected()
                    }
                    return true
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The message appends the default_password string filled with "admin". Confirming starts
     * DeleteHistoryData(true). The negative action does nothing.
     */
    private fun deleteAll() {
        Utils.DefaultDialogPassword(
            getMainActivity(), getString(R.string.delete_all_bill), getString(
                R.string.delete_all_bill_confirmation
            ) + "\n" + getString(R.string.default_password, "admin"), getString(
                R.string.yes
            ), {
                try {
                    DeleteHistoryData(true).execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, getString(R.string.no)
        ) { }
    }

    /**
     * Same dialog flow as deleteAll, but confirming starts DeleteHistoryData(false), which removes
     * only the adapter's selected bills.
     */
    private fun deleteSelected() {
        Utils.DefaultDialogPassword(
            getMainActivity(),
            getString(R.string.delete_selected_bill),
            getString(R.string.delete_selected_bill_confirmation) + "\n" + getString(
                R.string.default_password, "admin"
            ),
            getString(R.string.yes), {
                try {
                    DeleteHistoryData(false).execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            getString(R.string.no)
        ) { }
    }

    /**
     * deleteAll picks between dropping both tables and deleting the selected bills. A progress
     * overlay stays up from onPreExecute until onPostExecute.
     */
    private inner class DeleteHistoryData(var deleteAll: Boolean) :
        AsyncTask<String?, Void?, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            binding.rlProgress.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg strings: String?): Boolean {
            var flag = false
            try {
                // flag reflects only the bills table drop. The bill-items result is not checked,
                // and both lists are cleared regardless of the outcome.
                if (deleteAll) {
                    flag = MainActivity.getBillsManager(getMainActivity()).dropTable()
                    MainActivity.getBillItemsManager(getMainActivity()).dropTable()
                    tempBillsList.clear()
                    billsList.clear()
                } else {
                    // The same selection is passed to the bill-items manager, so each bill's items
                    // go with it. Again, only the bills manager's result becomes flag.
                    flag = MainActivity.getBillsManager(getMainActivity()).deleteItems(billsAdapter!!.getSelectedBills())
                    MainActivity.getBillItemsManager(getMainActivity()).deleteItems(billsAdapter!!.getSelectedBills())

                    // Removal goes through the iterator, because removing from the list inside a
                    // for-each loop would throw ConcurrentModificationException.
                    val tempBillIterator: MutableIterator<BillData> = tempBillsList.iterator()
                    while (tempBillIterator.hasNext()) {
                        val data = tempBillIterator.next()
                        if (billsAdapter!!.getSelectedBills().contains(data)) {
                            tempBillIterator.remove()
                        }
                    }
                    val billIterator: MutableIterator<BillData> = billsList.iterator()
                    while (billIterator.hasNext()) {
                        val data = billIterator.next()
                        if (billsAdapter!!.getSelectedBills().contains(data)) {
                            billIterator.remove()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return flag
        }

        /**
         * On success it rebinds the adapter and unchecks the select-all box, which fires
         * onCheckedChanged and clears all selections. On failure only the error snackbar is shown.
         */
        override fun onPostExecute(flag: Boolean) {
            super.onPostExecute(flag)
            binding.rlProgress.visibility = View.GONE
            if (flag) {
                showSnackbarSuccess(getString(R.string.delete_success))
                billsAdapter!!.setList(billsList)
                binding.cbBill.isChecked = false
                if (billsList.size > 0) {
                    binding.tvRecordNotFound.visibility = View.GONE
                } else {
                    binding.tvRecordNotFound.visibility = View.VISIBLE
                }
            } else {
                showSnackbarFailed(getString(R.string.something_went_wrong))
            }
        }

    }

    /**
     * Confirming deletes the bill at position from both managers. The success snackbar appears
     * only when the bills manager reports true. Declining calls notifyItemChanged(position) so a
     * swiped row is redrawn in place.
     */
    private fun deleteItem(position: Int) {
        Utils.DefaultDialogPassword(
            getMainActivity(),
            getString(R.string.delete_bill),
            getString(R.string.delete_bill_confirmation) + "\n" + getString(
                R.string.default_password, "admin"
            ),
            getString(R.string.yes), {
                try {
                    val deleted = MainActivity.getBillsManager(getMainActivity()).deleteItem(
                        billsAdapter!!.getItem(position)!!
                    )
                    MainActivity.getBillItemsManager(getMainActivity()).deleteItem(
                        billsAdapter!!.getItem(position)!!
                    )
                    if (deleted) {
                        showSnackbarSuccess(getString(R.string.delete_success))
                    }

                    // Removes the first tempBillsList entry with the same id. The break matters:
                    // continuing the for-each loop after remove would throw
                    // ConcurrentModificationException.
                    for (data in tempBillsList) {
                        if (data.id == billsAdapter!!.getItem(position)!!.id) {
                            tempBillsList.remove(data)
                            break
                        }
                    }

                    // Drops the row from the adapter, then hands it billsList again.
                    billsAdapter!!.removeItem(position)
                    billsAdapter!!.setList(billsList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            getString(R.string.no)
        ) { billsAdapter!!.notifyItemChanged(position) }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Null check because the checkbox listener is attached in initActions, before initData
        // creates the adapter.
        if (billsAdapter != null) {
            billsAdapter!!.setAllSelected(isChecked)
        }
    }

    override fun onClick(v: View?) {
        // Each date field opens its own picker. The search button starts a reload from whatever
        // text the two fields hold.
        if (v == binding.edtFrom) {
            fromDatePickerDialog!!.show()
        } else if (v == binding.edtTo) {
            toDatePickerDialog!!.show()
        } else if (v == binding.btnSearch) {
            // Both field texts go from dd/MM/yyyy to yyyy-MM-dd, so the query gets year-month-day
            // order.
            val fromDate = Utils.getDateInFormat(
                binding.edtFrom.text.toString(),
                "dd/MM/yyyy",
                "yyyy-MM-dd"
            )
            val toDate = Utils.getDateInFormat(
                binding.edtTo.text.toString(),
                "dd/MM/yyyy",
                "yyyy-MM-dd"
            )
            // Parameter order matters: doInBackground reads params[0] as the start and params[1]
            // as the end.
            GetDataFromDatabase().execute(fromDate, toDate)
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is "All" and maps to 0. Other entries lose their "Scale " prefix and are
        // parsed, so "Scale 3" gives 3; text that is not a number after the prefix makes toInt
        // throw. Each selection reruns the search.
        scaleId = if (position == 0) 0 else scaleTypes[position].removePrefix("Scale ").toInt()
        binding.btnSearch.performClick()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Replaces tempBillsList in the background, then refreshes the list and clears the search box
     * on the main thread.
     */
    private inner class GetDataFromDatabase() : AsyncTask<String?, Void?, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            binding.rlProgress.visibility = View.VISIBLE
        }

        /**
         * The query uses the scaleId current when it runs. On an exception, tempBillsList keeps
         * its previous contents. The Boolean result is always false and onPostExecute ignores it.
         */
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                tempBillsList = MainActivity.getBillsManager(activity).getBills(
                    params[0]!!,
                    params[1]!!,
                    scaleId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            try {
                // Refilled on the main thread, where the adapter reads billsList.
                billsList.clear()
                billsList.addAll(tempBillsList)
                if (billsAdapter == null) {
                    billsAdapter = BillsAdapter(billsList, this@BillsFragment)
                    binding.recyclerView.adapter = billsAdapter
                } else {
                    billsAdapter!!.setList(billsList)
                }

                if (billsList.size > 0) {
                    binding.tvRecordNotFound.visibility = View.GONE
                } else {
                    binding.tvRecordNotFound.visibility = View.VISIBLE
                }

                // Clearing the text fires afterTextChanged, which refills billsList from the new
                // tempBillsList, so a reload always ends unfiltered.
                binding.edtSearch.setText("")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Placed after the try so the overlay is hidden even when the refresh throws.
            binding.rlProgress.visibility = View.GONE
        }
    }
}
