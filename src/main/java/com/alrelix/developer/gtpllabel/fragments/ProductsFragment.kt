/*
 * Shows the stored products with a search box, a date range, report export, deletion by swipe or
 * popup menu, and a transfer of every listed product to a connected scale. GetItemsData fills
 * tempItemList with all stored items and fills itemList with a copy. The search watcher rebuilds
 * itemList from tempItemList, and the adapter is always handed itemList. onResume calls initData,
 * which fills any empty dates with today and clicks the search button, so the list reloads each
 * time the fragment returns. Every delete path asks for confirmation through
 * Utils.DefaultDialogPassword before it touches the database, then updates the lists and the
 * adapter.
 */
package com.alrelix.developer.gtpllabel.fragments

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.PopupMenu

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrelix.developer.gtpllabel.MainActivity
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.adapter.ItemsAdapter
import com.alrelix.developer.gtpllabel.databinding.FragmentProductsBinding
import com.alrelix.developer.gtpllabel.dbManager.ItemsManager
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import com.alrelix.developer.gtpllabel.utils.StringAlignUtils
import com.alrelix.developer.gtpllabel.utils.Utils

import java.util.Calendar
import java.util.Locale

/**
 * The fragment is itself the listener for row clicks, search text, the delete popup, button clicks
 * and the select-all checkbox, so each callback dispatches by view id or menu id.
 */
class ProductsFragment : BaseFragment(), OnItemClickListener, TextWatcher,
    PopupMenu.OnMenuItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Backing field for the data binding, set in onCreateView. The binding getter below throws
     * while this is null, so it may only be read after onCreateView has run.
     */
    private var _binding: FragmentProductsBinding? = null
    private val binding get() = _binding!!

    private var itemsAdapter: ItemsAdapter? = null
    /**
     * Full set of items from the last load. The search filter reads from it, and every delete path
     * removes from it.
     */
    private var tempItemList: ArrayList<ItemData> = ArrayList()
    /**
     * Items currently shown, either a filtered subset or a copy of tempItemList. The adapter is
     * always fed this list.
     */
    private var itemList: ArrayList<ItemData> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Records this screen's class name in the shared Constant.WHICH_SCREEN before the layout
        // is built.
        Constant.WHICH_SCREEN = javaClass.name
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_products, container, false)

        val root: View = binding.root

        // Configures the shared header for this screen, including the delete button whose click
        // handler is attached later in initActions.
        setTitleOnHeader(getString(R.string.products))
        showMenuOnHeader()
        showConnectionStatusOnHeader()
        showReconnectOnHeader()
        showDeleteOnHeader()
        setSideMenuSelection(MainActivity.tv_sidemenu_products)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached once per view, and data loading is left to onResume.
        initActions()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads after returning from the add-product screen.
        initData()
    }

    private fun initActions() {
        try {
            // The button label follows the stored report type, the same setting btn_csv checks
            // when choosing PDF or CSV.
            if (PreferenceUtils.getInstance().reportFileType == Constant.PDF) {
                binding.btnCsv.text = getString(R.string.pdf)
            }else{
                binding.btnCsv.text = getString(R.string.csv)
            }
            binding.recyclerView.layoutManager = LinearLayoutManager(getMainActivity())

            binding.edtSearch.addTextChangedListener(this)
            binding.edtStartDate.setOnClickListener(this)
            binding.edtEndDate.setOnClickListener(this)
            binding.btnSearch.setOnClickListener(this)
            binding.btnCsv.setOnClickListener(this)
            binding.btnSendToScale.setOnClickListener(this)
            binding.cbBill.setOnCheckedChangeListener(this)

            initSwipe()

            // The header delete button opens the popup offering delete-all and delete-selected.
            setDeleteClickListener { v: View -> showPopup(v) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {
        try {
            // If either date field is empty, both are reset to today in dd/MM/yyyy, so a
            // half-filled range is never kept. A range the user picked survives later resumes.
            if (TextUtils.isEmpty(binding.edtStartDate.text.toString()) || TextUtils.isEmpty(
                    binding.edtEndDate.text.toString()
                )
            ) {
                binding.edtStartDate.setText(
                    Utils.getFormattedDate(
                        Calendar.getInstance().time,
                        "dd/MM/yyyy"
                    )
                )
                binding.edtEndDate.setText(
                    Utils.getFormattedDate(
                        Calendar.getInstance().time,
                        "dd/MM/yyyy"
                    )
                )
            }
            // Reuses the adapter across resumes so the RecyclerView keeps one instance.
            if (itemsAdapter == null) {
                itemsAdapter = ItemsAdapter(itemList, true, this)
            } else {
                itemsAdapter!!.setList(itemList)
            }
            binding.recyclerView.adapter = itemsAdapter
            // tvNotFound is shown only for an empty list, and the same check follows each later
            // list change.
            if (itemList.size > 0) {
                binding.tvNotFound.visibility = View.GONE
            } else {
                binding.tvNotFound.visibility = View.VISIBLE
            }
            // Runs the btn_search branch of onClick, which clears the select-all box and starts
            // GetItemsData.
            binding.btnSearch.performClick()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View) {
        // The keyboard is hidden on every click, including taps on the date fields.
        Utils.hideSoftKeyboard(view, getMainActivity())

        // The dates stay empty strings unless both fields are filled, and the tasks are started
        // with them either way.
        var fromDate = ""
        var toDate = ""

        when (view.id) {
            R.id.edt_start_date -> showDatePickerDialog(binding.edtStartDate)
            R.id.edt_end_date -> showDatePickerDialog(binding.edtEndDate)
            R.id.btn_search -> {
                // Unchecking fires onCheckedChanged, which clears all selections before the reload
                // replaces the rows.
                binding.cbBill.isChecked = false

                if (!TextUtils.isEmpty(binding.edtStartDate.text.toString()) && !TextUtils.isEmpty(
                        binding.edtEndDate.text.toString()
                    )
                ) {
                    // Appends the start_time resource to the picked day and converts it from
                    // dd/MM/yyyy HH:mm:ss to yyyy-MM-dd HH:mm:ss. The end date gets end_time in
                    // the same way.
                    fromDate = Utils.getDateInFormat(
                        binding.edtStartDate.text.toString() + " " + getString(R.string.start_time),
                        "dd/MM/yyyy HH:mm:ss",
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    toDate = Utils.getDateInFormat(
                        binding.edtEndDate.text.toString() + " " + getString(R.string.end_time),
                        "dd/MM/yyyy HH:mm:ss",
                        "yyyy-MM-dd HH:mm:ss"
                    )
                }
                // Operation code 3 is used for a plain reload, while btn_csv passes 0 for PDF and
                // 1 for CSV.
                GetItemsData(3).execute(fromDate, toDate)
            }

            R.id.btn_csv -> {
                if (!TextUtils.isEmpty(binding.edtStartDate.text.toString()) && !TextUtils.isEmpty(
                        binding.edtEndDate.text.toString()
                    )
                ) {
                    fromDate = Utils.getDateInFormat(
                        binding.edtStartDate.text.toString() + " " + getString(R.string.start_time),
                        "dd/MM/yyyy HH:mm:ss",
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    toDate = Utils.getDateInFormat(
                        binding.edtEndDate.text.toString() + " " + getString(R.string.end_time),
                        "dd/MM/yyyy HH:mm:ss",
                        "yyyy-MM-dd HH:mm:ss"
                    )
                }
                // Chooses 0 or 1 from the stored report type, the same setting that set the
                // button's label.
                if (PreferenceUtils.getInstance().reportFileType == Constant.PDF) {
                    GetItemsData(0).execute(fromDate, toDate)
                }else{
                    GetItemsData(1).execute(fromDate, toDate)
                }

            }

            R.id.btn_send_to_scale -> {
                try {
                    // The transfer runs only if the receiver service reports a device at position
                    // 0; otherwise a snackbar asks the user to connect. The !! throws if the
                    // service is null, and the catch below then hides the overlay.
                    if (MainActivity.mReceiverService!!
                            .isDeviceConnectedAtPosition(0)
                    ) {
                        binding.rlProgress.visibility = View.VISIBLE
                        binding.cardViewProgress.visibility = View.VISIBLE
                        // Progress starts at zero and is animated as records go out.
                        binding.progressBarHorizontal.setProgress(0, true)
                        val handler = Handler(Looper.getMainLooper())
                        // The "@" message goes out before any record, and the "#" message is sent
                        // after the last one.
                        getMainActivity().sendMessage("@", 0)
                        var sentCount = 0
                        // The record loop starts delay*4 ms after "@". Record i follows delay*i ms
                        // later, and "#" follows delay*size ms later. With delay 100 and 3 items:
                        // "@" at 0, records at 400, 500 and 600 ms, "#" at 700 ms.
                        handler.postDelayed({
                            // Each pass only schedules a runnable. The item is read from itemList
                            // now, at scheduling time, not when the record is sent.
                            for (i in itemList.indices) {
                                val data = itemList[i]
                                handler.postDelayed({
                                    // One fixed-width record per item, terminated by CRLF
                                    val record =
                                        Utils.reversePaddedString(4, '0', "" + data.pluNo) +
                                                Utils.reversePaddedString(
                                                    30,
                                                    ' ',
                                                    StringAlignUtils.Alignment.LEFT,
                                                    data.name
                                                ) +
                                                data.unit.toChar() +
                                                Utils.reversePaddedString(
                                                    7,
                                                    '0',
                                                    "" + Utils.formatDecimal(4, 2, data.rate)
                                                ) +
                                                Utils.reversePaddedString(
                                                    7,
                                                    '0',
                                                    "" + Utils.formatDecimal(4, 2, data.stock)
                                                ) +
                                                data.gstEnabled +
                                                Utils.reversePaddedString(
                                                    7,
                                                    '0',
                                                    "" + Utils.formatDecimal(4, 2, data.gstPerc)
                                                ) +
                                                data.gstInc +
                                                Utils.reversePaddedString(
                                                    7,
                                                    '0',
                                                    "" + Utils.formatDecimal(4, 2, data.discPerc)
                                                ) +
                                                Utils.reversePaddedString(13, '0', data.barcode) +
                                                Utils.reversePaddedString(
                                                    4,
                                                    '0',
                                                    "" + data.expiryDays
                                                ) +
                                                "\r\n"
                                    // Record field order: pluNo (width 4, fill '0'), name (30, '
                                    // ', left), unit as a char, rate and stock (7, '0' each),
                                    // gstEnabled, gstPerc (7), gstInc, discPerc (7), barcode (13,
                                    // '0'), expiryDays (4, '0'). Each width and fill is the one
                                    // passed to Utils.reversePaddedString.
                                    getMainActivity().sendMessage(record, 0)

                                    // Integer percentage of records sent; 3 items give 33, 66 and
                                    // 100. An empty list schedules no records, so this division
                                    // never runs with size zero.
                                    sentCount++
                                    val progress = sentCount * 100 / (itemList.size)
                                    Debugger.logE("progress: $progress")
                                    binding.progressBarHorizontal.setProgress(progress, true)
                                }, (PreferenceUtils.getInstance().delay * i).toLong())
                            }

                            // Scheduled at delay*size, one delay step after the final record. It
                            // also hides the overlay and reports success.
                            handler.postDelayed({
                                getMainActivity().sendMessage("#", 0)
                                binding.rlProgress.visibility = View.GONE
                                binding.cardViewProgress.visibility = View.GONE
                                showSnackbarSuccess(getString(R.string.data_sent_successfully))
                            }, (PreferenceUtils.getInstance().delay * (itemList.size)).toLong())
                        }, (PreferenceUtils.getInstance().delay * 4).toLong())
                    } else {
                        showSnackbarFailed(getString(R.string.plz_connect_Scale))
                    }
                } catch (e: Exception) {
                    // Any exception while scheduling hides the progress overlay so the screen is
                    // not left covered.
                    e.printStackTrace()
                    binding.rlProgress.visibility = View.GONE
                    binding.cardViewProgress.visibility = View.GONE
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Does nothing while itemsAdapter is null.
        itemsAdapter?.setAllSelected(isChecked)
    }

    override fun onItemClickListener(view: View?, position: Int, item: Any?, viewType: Int) {

        // viewType 0 opens the row for editing: the item is serialized to JSON under the key
        // item_data for the add-product screen. viewType 2 starts the single-delete confirmation,
        // and other values are ignored.
        if (viewType == 0) {
            try {
                val bundle = Bundle()
                bundle.putString("item_data", Utils.getJsonFromObject(itemsAdapter!!.getItem(position)))
                MainActivity.gotoAddProductFragment(getMainActivity(), bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (viewType == 2) {
            try {
                deleteItem(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initSwipe() {
        try {
            val paint = Paint()
            // Only left swipes are enabled and onMove refuses drags, so rows can be swiped out but
            // not reordered.
            val simpleCallback: ItemTouchHelper.SimpleCallback =
                object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                    override fun onMove(
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder
                    ): Boolean {
                        return false
                    }

                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        // The swipe has already moved the row off screen. deleteItem either
                        // removes it or, on No or a failed delete, redraws it with
                        // notifyItemChanged.
                        val position = viewHolder.adapterPosition
                        if (direction == ItemTouchHelper.LEFT) {
                            deleteItem(position)
                        }
                    }

                    override fun onChildDraw(
                        c: Canvas, recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        dX: Float, dY: Float, actionState: Int,
                        isCurrentlyActive: Boolean
                    ) {
                        // Paints a red strip over the area a left swipe (dX <= 0) uncovers, with a
                        // delete icon inside it.
                        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                            val itemView = viewHolder.itemView
                            val height = itemView.bottom.toFloat() - itemView.top.toFloat()
                            // The icon side is a third of the row height. For a 90 px row, width
                            // is 30, so the icon spans 60 to 30 px left of the right edge and sits
                            // 30 px from top and bottom, centred vertically.
                            val width = height / 3
                            if (!(dX > 0)) {
                                paint.setColor(
                                    ContextCompat.getColor(
                                        activity!!,
                                        R.color.Red
                                    )
                                )
                                val background = RectF(
                                    itemView.right + dX,
                                    itemView.top.toFloat(),
                                    itemView.right.toFloat(),
                                    itemView.bottom.toFloat()
                                )
                                c.drawRect(background, paint)
                                val icon = BitmapFactory.decodeResource(
                                    resources,
                                    R.drawable.ic_delete
                                )
                                val iconDest = RectF(
                                    itemView.right - 2 * width,
                                    itemView.top + width,
                                    itemView.right - width,
                                    itemView.bottom - width
                                )
                                c.drawBitmap(icon, null, iconDest, paint)
                            }
                        }
                        // The super call moves the row by dX, so it runs for every action state,
                        // not only swipes.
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
            val itemTouchHelper = ItemTouchHelper(simpleCallback)
            itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showDatePickerDialog(editText: EditText) {
        // The dialog opens on today's date, not on the date already in the field.
        val myCalendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            getMainActivity(),
            { view, year, monthOfYear, dayOfMonth ->
                myCalendar[Calendar.YEAR] = year
                myCalendar[Calendar.MONTH] = monthOfYear
                myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth

                // Clears any error shown on the field once a date is chosen.
                editText.error = null
                editText.setText(
                    Utils.getFormattedDate(
                        myCalendar.time,
                        "dd/MM/yyyy"
                    )
                )
            },
            myCalendar[Calendar.YEAR],
            myCalendar[Calendar.MONTH],
            myCalendar[Calendar.DAY_OF_MONTH]
        )
        // maxDate is the current instant, so future days cannot be picked.
        datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        datePickerDialog.show()
    }

    /**
     * Called from the header delete button; menu choices come back to onMenuItemClick.
     */
    fun showPopup(v: View) {
        try {
            val popup = PopupMenu(activity, v)
            popup.menuInflater.inflate(R.menu.option_menu, popup.menu)
            popup.setOnMenuItemClickListener(this)
            popup.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        try {
            when (item.itemId) {
                R.id.delete_all -> {
                    // Both entries return true as handled even when there is nothing to delete.
                    // Only other ids, or an exception, fall through to false.
                    if (tempItemList.size > 0) deleteAll()
                    return true
                }
                R.id.delete_selected -> {
                    // The !! throws if no adapter exists yet, and the catch then leads to false.
                    if (itemsAdapter!!.selectedItemIds.size > 0) deleteSelected()
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun deleteAll() {
        // On Yes, deletes every stored product in a background task; No does nothing. The message
        // joins the confirmation text with the formatted default_password string.
        Utils.DefaultDialogPassword(
        getMainActivity(),
            getString(R.string.delete_all_product),
            getString(R.string.delete_all_product_confirmation) + "\n" + getString(R.string.default_password,"admin"),
            getString(R.string.yes),
            {
                try {
                    DeleteHistoryData(true).execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            getString(R.string.no),
            { })
    }

    private fun deleteSelected() {
        // Same dialog flow as deleteAll, but the task removes only the ids the adapter has
        // selected.
        Utils.DefaultDialogPassword(
        getMainActivity(),
            getString(R.string.delete_selected_product),
           getString(R.string.delete_selected_product_confirmation) + "\n" + getString(R.string.default_password,"admin"),
            getString(R.string.yes),
            {
                try {
                    DeleteHistoryData(false).execute()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            },
            getString(R.string.no),
            { })
    }

    private fun deleteItem(position: Int) {
        // Handles a single delete from both a left swipe and a viewType 2 click. On No,
        // notifyItemChanged draws a swiped-away row back in place.
        Utils.DefaultDialogPassword(
        getMainActivity(),
            getString(R.string.delete_product),
            getString(R.string.delete_product_confirmation) + "\n" + getString(R.string.default_password,"admin"),
            getString(R.string.yes),
            {
                try {
                    val itemsManager: ItemsManager = MainActivity.getItemsManager(activity)
                    // The row leaves the lists only when the database delete succeeded; else it
                    // is shown again.
                    if ((itemsManager.deleteItem(itemsAdapter!!.getItem(position)!!.id))
                    ) {
                        showSnackbarSuccess(getString(R.string.delete_success))
                        run {
                            // Removes the first tempItemList entry with the deleted id, then
                            // leaves the run block at once so forEach does not continue over the
                            // list it just changed.
                            tempItemList.forEach { data ->
                                if (data.id == itemsAdapter!!.getItem(position)!!.id) {
                                    tempItemList.remove(data)
                                    return@run
                                }
                            }
                        }

                        // The row is dropped from the adapter by position, and the adapter is then
                        // handed itemList again.
                        itemsAdapter!!.removeItem(position)
                        itemsAdapter!!.setList(itemList)
                    } else itemsAdapter!!.notifyItemChanged(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            getString(R.string.no), { itemsAdapter!!.notifyItemChanged(position) }
        )
    }

    /**
     * Rebuilds itemList from tempItemList on every edit. An empty query restores all items;
     * otherwise an item matches when its pluNo as text or its lowercased name contains the
     * lowercased query. For the query "12", PLU 112 and the name "Box 12" both match.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun afterTextChanged(s: Editable) {
        try {
            itemList.clear()
            if (TextUtils.isEmpty(s.toString())) {
                itemList.addAll(tempItemList)
            } else {
                val searchQuery = s.toString().lowercase(Locale.getDefault())
                tempItemList.forEach { data ->
                    if ("${data.pluNo}".contains(searchQuery) || data.name.lowercase(Locale.getDefault()).contains(searchQuery)) {
                        itemList.add(data)
                    }
                }
            }
            // The adapter gets the rebuilt list, and tvNotFound then follows its size.
            itemsAdapter!!.setList(itemList)

            if (itemList.size > 0) {
                binding.tvNotFound.visibility = View.GONE
            } else {
                binding.tvNotFound.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only afterTextChanged does work; these two are required by TextWatcher.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * onPreExecute shows the progress overlay. doInBackground replaces both lists with fresh data
     * from ItemsManager. onPostExecute binds the result and hides the overlay.
     */
    private inner class GetItemsData(private val operation: Int) :
        AsyncTask<String?, Void?, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            binding.rlProgress.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun doInBackground(vararg params: String?): Boolean {

            return try {
                // tempItemList gets the stored items and itemList gets a separate ArrayList copy,
                // so filtering itemList leaves tempItemList whole.
                tempItemList = MainActivity.getItemsManager(activity).getItems()
                itemList = ArrayList(tempItemList)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // A failed load only shows a snackbar, and the adapter is still bound to whatever
            // lists are present.
            if (!result) {
                showSnackbarFailed(getString(R.string.something_went_wrong))
            }
            try {
                if (itemsAdapter == null) {
                    itemsAdapter =
                        ItemsAdapter(itemList, true, this@ProductsFragment)
                }
                else{
                    itemsAdapter!!.setList(itemList)
                }
                binding.recyclerView.adapter = itemsAdapter

                if (itemList.size > 0) {
                    binding.tvNotFound.visibility = View.GONE
                } else {
                    binding.tvNotFound.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The overlay is hidden outside the try, so it goes away even if binding the adapter
            // throws.
            binding.rlProgress.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * With deleteAll true, clears the table and both lists. With false, deletes the adapter's
     * selected ids from the database and from both lists.
     */
    private inner class DeleteHistoryData(var deleteAll: Boolean) :
        AsyncTask<String?, Void?, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()

            binding.rlProgress.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: String?): Boolean {
            var success = false
            try {
                if (deleteAll) {
                    // Both lists are cleared after the call whatever it returned; the result only
                    // decides the snackbar in onPostExecute.
                    success = MainActivity.getItemsManager(getMainActivity()).deleteAll()
                    tempItemList.clear()
                    itemList.clear()
                } else {
                    success = MainActivity.getItemsManager(getMainActivity())
                        .deleteItems(itemsAdapter!!.selectedItemIds)

                    // Iterators with remove() let entries be dropped while walking the list
                    // without a ConcurrentModificationException.
                    val tempItemIterator: MutableIterator<ItemData> = tempItemList.iterator()
                    while (tempItemIterator.hasNext()) {
                        val data: ItemData = tempItemIterator.next()
                        if (itemsAdapter!!.selectedItemIds.contains(data.id)) {
                            tempItemIterator.remove()
                        }
                    }

                    val itemIterator: MutableIterator<ItemData> = itemList.iterator()
                    while (itemIterator.hasNext()) {
                        val data: ItemData = itemIterator.next()
                        if (itemsAdapter!!.selectedItemIds.contains(data.id)) {
                            itemIterator.remove()
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception leaves success as it stood, which is false if the database call
                // itself threw.
                e.printStackTrace()
            }
            return success
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)

            binding.rlProgress.visibility = View.GONE
            binding.progressBar.visibility = View.GONE

            // On success the adapter gets the pruned itemList and the select-all box is cleared,
            // which also clears selections through onCheckedChanged.
            if (result) {
                showSnackbarSuccess(getString(R.string.delete_success))
                itemsAdapter!!.setList(itemList)
                binding.cbBill.isChecked = false
            } else {
                showSnackbarFailed(getString(R.string.something_went_wrong))
            }
        }
    }
}
