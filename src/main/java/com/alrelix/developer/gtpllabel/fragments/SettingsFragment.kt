/*
 * Shows and saves the app's settings: weighing-scale device, six spinner options, a print delay,
 * auto-connect, password, receipt header and footer lines, plus database backup and restore and
 * product export and import. Most settings are written to the PreferenceUtils singleton as soon as
 * they change, with no separate save step. The view is inflated first, then GetSpinnerAdapters
 * builds the spinner adapters off the main thread and, once done, initData fills the widgets
 * before initActions attaches listeners. Backup, restore, import and export start a document
 * request with a request code, and onActivityResult routes the returned uri by that code.
 */
package com.alrelix.developer.gtpllabel.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText

import androidx.databinding.DataBindingUtil

import com.alrelix.developer.gtpllabel.DeviceListActivity
import com.alrelix.developer.gtpllabel.MainActivity
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.adapter.SpinnerAdapter
import com.alrelix.developer.gtpllabel.databinding.FragmentSettingsBinding
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import com.alrelix.developer.gtpllabel.utils.Utils

import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook

/**
 * Acts as its own click, spinner-selection and switch listener, so each callback tells its widgets
 * apart by view id or by identity against the binding's views.
 */
class SettingsFragment : BaseFragment(), View.OnClickListener, AdapterView.OnItemSelectedListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Built in GetSpinnerAdapters.doInBackground and read by initData; they stay null until that
     * task finishes, so initData must not run earlier.
     */
    private var connectionAdapter: SpinnerAdapter? = null
    private var unitAdapter: SpinnerAdapter? = null
    private var weightColorAdapter: SpinnerAdapter? = null
    private var reportFileTypeAdapter: SpinnerAdapter? = null
    private var appOrientationAdapter: SpinnerAdapter? = null
    private var scaleTypeAdapter: SpinnerAdapter? = null

    /**
     * Holds the uri of the last document returned to onActivityResult for a backup, restore or
     * import; each such result overwrites it.
     */
    private var fileUri: Uri? = null

    /**
     * Each document request uses its own code so onActivityResult can tell which flow a returned
     * uri belongs to; the four values must stay distinct from each other and from
     * Constant.REQUEST_CONNECT_DEVICE_WEIGHING_SCALE, which goes through the same dispatch.
     */
    private val REQUEST_FILE_WRITE_CODE = 1001
    private val REQUEST_FILE_READ_CODE = 1002

    private val REQUEST_DATABASE_READ_CODE = 1003
    private val REQUEST_DATABASE_WRITE_CODE = 1004

    private var filePath: String? = null

    /**
     * Non-null view of _binding; reading it before onCreateView has inflated the layout throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentSettingsBinding? = null

    /**
     * System properties are global to the process, so every new instance rewrites the same three
     * values; setting them in the constructor puts them in place before any XSSFWorkbook is built
     * on import, naming the Aalto classes for the XML input, output and event factories looked up
     * under these keys.
     */
    init {
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLInputFactory",
            "com.fasterxml.aalto.stax.InputFactoryImpl"
        )
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLOutputFactory",
            "com.fasterxml.aalto.stax.OutputFactoryImpl"
        )
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLEventFactory",
            "com.fasterxml.aalto.stax.EventFactoryImpl"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            Constant.WHICH_SCREEN = this::class.java.name
            // Inflated with a null parent and attachToParent false, so the returned root is
            // attached by the fragment manager; the header calls that follow only set up the
            // shared header.
            _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false)
            setTitleOnHeader(getString(R.string.settings))
            showMenuOnHeader()
            showConnectionStatusOnHeader()
            showReconnectOnHeader()
            showMenuOnHeader()
            setSideMenuSelection(MainActivity.tv_sidemenu_settings)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The widgets are left empty here; the task fills them once the adapters exist, so no
        // spinner gets a selection before it has an adapter.
        GetSpinnerAdapters().execute()
    }

    /**
     * Runs after initData, so restoring the saved switch state and delay text does not reach
     * onCheckedChanged or CustomTextWatcher and write the same values back.
     */
    private fun initActions() {
        try {
            binding.swAutoConnectBluetooth.setOnCheckedChangeListener(this)

            binding.lnrWeighingScale.setOnClickListener(this)
            binding.tvHeaderFooter.setOnClickListener(this)
            binding.tvRestore.setOnClickListener(this)
            binding.tvBackup.setOnClickListener(this)
            binding.tvSettingsChangePassword.setOnClickListener(this)
            binding.tvImportProducts.setOnClickListener(this)
            binding.tvExportProducts.setOnClickListener(this)

            binding.spConnect.onItemSelectedListener = this
            binding.spUnit.onItemSelectedListener = this
            binding.spWeightColor.onItemSelectedListener = this
            binding.spReportFileType.onItemSelectedListener = this
            binding.spOrientationType.onItemSelectedListener = this
            binding.spScaleType.onItemSelectedListener = this

            binding.edtDelay.addTextChangedListener(CustomTextWatcher(binding.edtDelay))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies stored preferences into the widgets. Each spinner's stored value is an index into its
     * string array, so the item order in those arrays must match the indices saved in
     * onItemSelected; the orientation spinner differs and stores an ActivityInfo constant.
     */
    private fun initData() {
        try {
            binding.swAutoConnectBluetooth.isChecked = PreferenceUtils.getInstance().autoConnectBluetooth
            binding.tvAppVersion.text = "1.0.1"

            binding.spConnect.adapter = connectionAdapter
            // The !! throws if the stored index is null, and the catch below then skips every
            // widget after this one, including the delay field.
            binding.spConnect.setSelection(PreferenceUtils.getInstance().connectionType!!)
            // Posted so it runs after layout, when measuredWidth is known; the dropdown then opens
            // at the spinner's own width. Each spinner below does the same.
            binding.spConnect.post {
                binding.spConnect.dropDownWidth = binding.spConnect.measuredWidth
            }
            binding.spUnit.adapter = unitAdapter
            binding.spUnit.setSelection(PreferenceUtils.getInstance().scaleUnitId!!)
            binding.spUnit.post {
                binding.spUnit.dropDownWidth = binding.spUnit.measuredWidth
            }
            binding.spWeightColor.adapter = weightColorAdapter
            binding.spWeightColor.setSelection(PreferenceUtils.getInstance().weightColor!!)
            binding.spWeightColor.post {
                binding.spWeightColor.dropDownWidth = binding.spWeightColor.measuredWidth
            }
            binding.spReportFileType.adapter = reportFileTypeAdapter
            binding.spReportFileType.setSelection(PreferenceUtils.getInstance().reportFileType!!)
            binding.spReportFileType.post {
                binding.spReportFileType.dropDownWidth = binding.spReportFileType.measuredWidth
            }
            binding.spOrientationType.adapter = appOrientationAdapter
            // Maps the stored orientation back to a position: SENSOR_LANDSCAPE selects 0 and any
            // other value, null included, selects 1, the reverse of the mapping in onItemSelected.
            binding.spOrientationType.setSelection(if (PreferenceUtils.getInstance().appOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) 0 else 1)
            binding.spOrientationType.post {
                binding.spOrientationType.dropDownWidth = binding.spOrientationType.measuredWidth
            }
            binding.spScaleType.adapter = scaleTypeAdapter
            binding.spScaleType.setSelection(PreferenceUtils.getInstance().scaleType!!)
            binding.spScaleType.post {
                binding.spScaleType.dropDownWidth = binding.spScaleType.measuredWidth
            }
            // trimIndent strips the shared indentation and the blank first and last lines, leaving
            // the name on one line and the address on the next; a null value appears as the word
            // null.
            binding.tvWeighingScale.text =
                """
                ${PreferenceUtils.getInstance().weighingScaleName}
                ${PreferenceUtils.getInstance().weighingScaleAddress}
                """.trimIndent()
            // Concatenating with an empty string turns the stored number into text, so 500 becomes
            // "500".
            binding.edtDelay.setText("" + PreferenceUtils.getInstance().delay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so only adapter construction happens off the UI thread while the progress overlay is
     * showing.
     */
    private inner class GetSpinnerAdapters : AsyncTask<Void?, Void?, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            binding.rlProgress.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): Boolean {
            try {
                // Each adapter gets a fresh list copied from one string-array resource; if
                // anything in this block throws, the adapters not yet built stay null.
                val context = activity
                var list: List<String?> = ArrayList(Arrays.asList(*resources.getStringArray(R.array.connection_type)))
                connectionAdapter = SpinnerAdapter(context!!, R.id.tv_item, list)

                list = ArrayList(Arrays.asList(*resources.getStringArray(R.array.scale_units)))
                unitAdapter = SpinnerAdapter(context, R.id.tv_item, list)

                list = ArrayList(Arrays.asList(*resources.getStringArray(R.array.weight_color)))
                weightColorAdapter = SpinnerAdapter(context, R.id.tv_item, list)

                list = ArrayList(Arrays.asList(*resources.getStringArray(R.array.report_file_types)))
                reportFileTypeAdapter = SpinnerAdapter(context, R.id.tv_item, list)

                list = ArrayList(Arrays.asList(*resources.getStringArray(R.array.app_orientation_type)))
                appOrientationAdapter = SpinnerAdapter(context, R.id.tv_item, list)

                list = ArrayList(Arrays.asList(*resources.getStringArray(R.array.scale_type)))
                scaleTypeAdapter = SpinnerAdapter(context, R.id.tv_item, list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // Posted to MainActivity's handler so initData and initActions run together as one
            // later main-thread message, after which the progress overlay is hidden.
            MainActivity.getHandler()!!.post {
                initData()
                initActions()
                binding.rlProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the soft keyboard first, so tapping any row also ends typing in the delay field; each
     * case then opens a dialog or starts a document or device request whose result comes back
     * through onActivityResult.
     */
    override fun onClick(view: View) {
        try {
            Utils.hideSoftKeyboard(view, getMainActivity())
            when (view.id) {
                R.id.lnr_weighing_scale -> {
                    val mainActivity = requireActivity() as MainActivity
                    // Without the scan permission only the permission request is made; the device
                    // list is not opened in the same tap.
                    if (mainActivity.checkPermission(Constant.scanPermission)) {
                        startActivityForResult(Intent(activity, DeviceListActivity::class.java), Constant.REQUEST_CONNECT_DEVICE_WEIGHING_SCALE)
                    } else {
                        mainActivity.askSinglePermission(Constant.scanPermission, Constant.REQUEST_SCAN_PERMISSION)
                    }
                }
                R.id.tv_header_footer -> {
                    DefaultDialogHeaderFooter()
                }
                R.id.tv_backup -> {
                    // Asks where to create the backup file; the chosen uri comes back under
                    // REQUEST_DATABASE_WRITE_CODE and is passed to Utils.exportDB.
                    createFile(getNewFileName("Database", ".db"), REQUEST_DATABASE_WRITE_CODE)
                }
                R.id.tv_restore -> {
                    try {
                        // Restore and import both replace existing data, so the file picker opens
                        // only after the user confirms; choosing no runs an empty action.
                        Utils.DefaultConfirmDialog(activity, getString(R.string.restore), getString(R.string.restore_database_confirmation), getString(R.string.yes), {
                            openFile(REQUEST_DATABASE_READ_CODE)
                        }, getString(R.string.no), { })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.tv_import_products -> {
                    try {
                        Utils.DefaultConfirmDialog(activity, getString(R.string.import_csv), getString(R.string.import_product_confirmation), getString(R.string.yes), {
                            openFile(REQUEST_FILE_READ_CODE)
                        }, getString(R.string.no), { })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.tv_export_products -> {
                    createFile(getNewFileName("Products", ".csv"), REQUEST_FILE_WRITE_CODE)
                }
                R.id.tv_settings_change_password -> {
                    // The callback receives the clicked button, whose tag carries the entered
                    // password; its toString is stored as the new password and a success message
                    // is shown.
                    Utils.DefaultDialogChangePassword(getMainActivity(), getString(R.string.change_password), getString(R.string.default_password, "admin"), getString(R.string.submit), { bt ->
                        val password: String = bt.tag.toString()
                        PreferenceUtils.getInstance()!!.userPassword = password
                        showSnackbarSuccess(getString(R.string.password_changed_success))
                    }, getString(R.string.cancel), { })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled picker, is ignored. The two read
     * branches defer their work by 100 ms on the main handler, so the progress overlay can be
     * drawn before the import occupies the UI thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == REQUEST_DATABASE_WRITE_CODE) {
                    if (data != null && data.data != null) {
                        fileUri = data.data
                        // Passes the app database's file path from getDatabasePath, together with
                        // the chosen uri, to Utils.exportDB.
                        Utils.exportDB(getMainActivity(), getMainActivity().getDatabasePath(Constant.DATABASE_NAME).path, fileUri)
                    }
                } else if (requestCode == REQUEST_DATABASE_READ_CODE) {
                    binding.rlProgress.visibility = View.VISIBLE
                    MainActivity.getHandler()!!.postDelayed({
                        fileUri = data!!.data
                        Debugger.logE("File URI = $fileUri")
                        // The type is judged by whether the lowercased uri path contains ".db", so
                        // "Backup.DB" is accepted; a path without that text, such as a content uri
                        // that hides the file name, gets the file-not-exists message.
                        if (fileUri!!.path!!.lowercase(Locale.getDefault()).contains(".db")) Utils.importDB(getMainActivity(), fileUri) else Utils.ShowToast(activity, getString(R.string.file_not_exists_try_again))
                        binding.rlProgress.visibility = View.GONE
                    }, 100)
                } else if (requestCode == REQUEST_FILE_WRITE_CODE) {
                    if (data != null && data.data != null) {
                        // The rows are built from the item table as it is when the result arrives,
                        // not when export was tapped.
                        alterDocument(data.data!!, generateProductsDataToExport())
                    }
                } else if (requestCode == REQUEST_FILE_READ_CODE) {
                    binding.rlProgress.visibility = View.VISIBLE
                    MainActivity.getHandler()!!.postDelayed({
                        try {
                            fileUri = data!!.data
                            Debugger.logE("File URI = $fileUri")
                            // The parser is chosen from the lowercased path: ".csv" goes through
                            // Utils.importCSV, ".xlsx" or ".xls" through Apache POI, and anything
                            // else gets the file-not-exists message.
                            if (fileUri!!.path!!.lowercase(Locale.getDefault()).contains(".csv")) {
                                val list = Utils.importCSV(getMainActivity(), fileUri)
                                // An empty result shows no message at all; the overlay is still
                                // hidden afterwards.
                                if (list.size > 0) {
                                    val rowHeader = list[0]!!
                                    // The header must start with these twelve names in this order;
                                    // extra trailing columns pass because only size >= 12 is
                                    // checked, and they are ignored in every row.
                                    if (rowHeader.size >= 12 && rowHeader.get(0) == "item_id"
                                                && rowHeader.get(1) == "plu_no" && rowHeader.get(2) == "name"
                                                && rowHeader.get(3) == "unit" && rowHeader.get(4) == "rate" && rowHeader.get(5) == "stock"
                                                && rowHeader.get(6) == "gst_enabled" && rowHeader.get(7) == "gst_perc" && rowHeader.get(8) == "gst_inc"
                                                && rowHeader.get(9) == "disc_perc" && rowHeader.get(10) == "barcode" && rowHeader.get(11) == "expiry_days"
                                    ) {
                                        // Every row is parsed before the item table is emptied. If
                                        // a row fails, for example with "abc" in the rate column or
                                        // fewer than twelve fields, the loop ends in the outer
                                        // catch with the retry message and the table is untouched.
                                        val itemsList = ArrayList<ItemData>()
                                        var i = 1
                                        while (i < list.size) {
                                            val row = list[i]!!
                                            val item = ItemData()
                                            // Integer.valueOf needs plain integer text, so "3.0"
                                            // in an integer column fails the whole import, while
                                            // the double columns accept both "3" and "3.0".
                                            item.itemId = Integer.valueOf(row[0]!!)
                                            item.pluNo = Integer.valueOf(row[1]!!)
                                            item.name = row[2]
                                            item.unit = Integer.valueOf(row[3]!!)
                                            item.rate = java.lang.Double.valueOf(row[4]!!)
                                            item.stock = java.lang.Double.valueOf(row[5]!!)
                                            item.gstEnabled = Integer.valueOf(row[6]!!)
                                            item.gstPerc = java.lang.Double.valueOf(row[7]!!)
                                            item.gstInc = Integer.valueOf(row[8]!!)
                                            item.discPerc = java.lang.Double.valueOf(row[9]!!)
                                            item.barcode = row[10]
                                            item.expiryDays = Integer.valueOf(row[11]!!)
                                            // Imported rows are always marked not deleted and
                                            // stamped with the current time, whatever the file
                                            // held.
                                            item.isDeleted = Integer.valueOf(0)
                                            item.createdDate = Utils.getFormattedDate(
                                                Calendar.getInstance().getTime(),
                                                "yyyy-MM-dd HH:mm:ss"
                                            )
                                            item.updatedDate = Utils.getFormattedDate(
                                                Calendar.getInstance().getTime(),
                                                "yyyy-MM-dd HH:mm:ss"
                                            )
                                            itemsList.add(item)
                                            i++
                                        }
                                        // dropTable runs before addItems, so an import replaces
                                        // the item table instead of merging, and each row keeps
                                        // the item_id given in the file.
                                        MainActivity.getItemsManager(activity).dropTable()
                                        MainActivity.getItemsManager(activity).addItems(itemsList)
                                        Utils.ShowToastForShortTime(
                                            activity,
                                            getString(R.string.import_success)
                                        )
                                    } else {
                                        Utils.ShowToast(activity, getString(R.string.import_try_again))
                                    }
                                }
                            } else if (fileUri!!.path!!.lowercase(Locale.getDefault()).contains(".xlsx") || fileUri!!.path!!.lowercase(Locale.getDefault()).contains(".xls")) {
                                try {
                                    // workbook stays null if opening or parsing throws an
                                    // IOException; the workbook!! below then throws and the outer
                                    // catch shows the retry message.
                                    var workbook: Workbook? = null
                                    try {
                                        val inputStream: InputStream = getMainActivity().contentResolver.openInputStream(fileUri!!)!!
                                        // The ".xlsx" test must stay before the ".xls" test. A
                                        // path like "book.xlsx" also contains ".xls", so swapping
                                        // them would open every newer workbook with the older
                                        // binary-format reader. The stream is closed even when the
                                        // file is not a workbook.
                                        inputStream.use {
                                            if (fileUri!!.path!!.lowercase(Locale.getDefault()).contains(".xlsx")) {
                                                workbook = XSSFWorkbook(inputStream)
                                            } else if (fileUri!!.path!!.lowercase(Locale.getDefault()).contains(".xls")) {
                                                workbook = HSSFWorkbook(inputStream)
                                            }
                                        }
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                    // Only the first sheet is read.
                                    val sheet = workbook!!.getSheetAt(0)
                                    val rowIterator = sheet.rowIterator()
                                    // Unlike the CSV path, only the first cell of the header row
                                    // is compared with "item_id"; a numeric first cell throws here
                                    // and ends in the retry message.
                                    if (rowIterator.next().first().stringCellValue == "item_id") {
                                        // As with CSV, every row is read before the table is
                                        // emptied, so a row that fails leaves the table untouched.
                                        val itemsList = ArrayList<ItemData>()
                                        while (rowIterator.hasNext()) {
                                            val row = rowIterator.next()
                                            // Name and barcode cells are forced to string type,
                                            // created blank if missing, so numeric content reads
                                            // as text and an empty cell as an empty string instead
                                            // of failing stringCellValue.
                                            row.getCell(2, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK)
                                                .setCellType(CellType.STRING)
                                            row.getCell(10, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK)
                                                .setCellType(CellType.STRING)
                                            val item = ItemData()
                                            // The other columns use plain getCell, so a missing or
                                            // text cell fails the whole import; toInt drops any
                                            // fraction, so 3.7 becomes 3.
                                            item.itemId =
                                                row.getCell(0).numericCellValue.toInt()
                                            item.pluNo =
                                                row.getCell(1).numericCellValue.toInt()
                                            item.name = row.getCell(2).stringCellValue
                                            item.unit =
                                                row.getCell(3).numericCellValue.toInt()
                                            item.rate =
                                                row.getCell(4).numericCellValue
                                            item.stock = row.getCell(5).numericCellValue
                                            item.gstEnabled =
                                                row.getCell(6).numericCellValue.toInt()
                                            item.gstPerc =
                                                row.getCell(7).numericCellValue
                                            item.gstInc =
                                                row.getCell(8).numericCellValue.toInt()
                                            item.discPerc =
                                                row.getCell(9).numericCellValue
                                            item.barcode = row.getCell(10).stringCellValue
                                            item.expiryDays =
                                                row.getCell(11).numericCellValue.toInt()
                                            item.isDeleted = Integer.valueOf(0)
                                            item.createdDate = Utils.getFormattedDate(
                                                Calendar.getInstance().time,
                                                "yyyy-MM-dd HH:mm:ss"
                                            )
                                            item.updatedDate = Utils.getFormattedDate(
                                                Calendar.getInstance().time,
                                                "yyyy-MM-dd HH:mm:ss"
                                            )
                                            itemsList.add(item)
                                        }
                                        MainActivity.getItemsManager(activity).dropTable()
                                        MainActivity.getItemsManager(activity).addItems(itemsList)
                                        workbook!!.close()
                                        Utils.ShowToastForShortTime(
                                            activity,
                                            getString(R.string.import_success)
                                        )
                                    } else {
                                        Utils.ShowToast(activity, getString(R.string.import_try_again))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Utils.ShowToast(activity, getString(R.string.import_try_again))
                                }
                            } else Utils.ShowToast(activity, getString(R.string.file_not_exists_try_again))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Utils.ShowToast(activity, getString(R.string.import_try_again))
                        }
                        // Reached after every outcome of the block above, since each failure
                        // inside it is caught.
                        binding.rlProgress.visibility = View.GONE
                    }, 100)
                } else if (requestCode == Constant.REQUEST_CONNECT_DEVICE_WEIGHING_SCALE && resultCode == Activity.RESULT_OK) {
                    // DeviceListActivity returns the chosen device's name and address as extras;
                    // both are saved and shown in the same two-line form initData uses.
                    val name = data!!.extras!!.getString(DeviceListActivity.EXTRA_DEVICE_NAME)
                    val address = data.extras!!.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS)
                    PreferenceUtils.getInstance()!!.weighingScaleName = name
                    PreferenceUtils.getInstance()!!.weighingScaleAddress = address
                    binding.tvWeighingScale.text =
                        """
                    $name
                    $address
                    """.trimIndent()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Edits the nine print header and footer lines in one dialog; nothing is saved until Save is
     * tapped, and Cancel leaves the stored values as they were.
     */
    fun DefaultDialogHeaderFooter() {
        try {
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.set_header_footer))
            builder.setMessage(null)
            val view = getMainActivity().layoutInflater.inflate(R.layout.dialog_header_footer, null)

            builder.setView(view)

            val edtHeader = view.findViewById<EditText>(R.id.edt_header)
            val edtSubHeader1 = view.findViewById<EditText>(R.id.edt_sub_header1)
            val edtSubHeader2 = view.findViewById<EditText>(R.id.edt_sub_header2)
            val edtSubHeader3 = view.findViewById<EditText>(R.id.edt_sub_header3)
            val edtSubHeader4 = view.findViewById<EditText>(R.id.edt_sub_header4)
            val edtFooter1 = view.findViewById<EditText>(R.id.edt_footer1)
            val edtFooter2 = view.findViewById<EditText>(R.id.edt_footer2)
            val edtFooter3 = view.findViewById<EditText>(R.id.edt_footer3)
            val edtFooter4 = view.findViewById<EditText>(R.id.edt_footer4)

            edtHeader.setHint(getString(R.string.header))
            edtHeader.setText(PreferenceUtils.getInstance()!!.printHeader)

            edtSubHeader1.setHint(getString(R.string.sub_header1))
            edtSubHeader1.setText(PreferenceUtils.getInstance()!!.printSubHeader1)

            edtSubHeader2.setHint(getString(R.string.sub_header2))
            edtSubHeader2.setText(PreferenceUtils.getInstance()!!.printSubHeader2)

            edtSubHeader3.setHint(getString(R.string.sub_header3))
            edtSubHeader3.setText(PreferenceUtils.getInstance()!!.printSubHeader3)

            edtSubHeader4.setHint(getString(R.string.sub_header4))
            edtSubHeader4.setText(PreferenceUtils.getInstance()!!.printSubHeader4)

            edtFooter1.setHint(getString(R.string.footer1))
            edtFooter1.setText(PreferenceUtils.getInstance()!!.printFooter1)

            edtFooter2.setHint(getString(R.string.footer2))
            edtFooter2.setText(PreferenceUtils.getInstance()!!.printFooter2)

            edtFooter3.setHint(getString(R.string.footer3))
            edtFooter3.setText(PreferenceUtils.getInstance()!!.printFooter3)

            edtFooter4.setHint(getString(R.string.footer4))
            edtFooter4.setText(PreferenceUtils.getInstance()!!.printFooter4)

            // The buttons get null listeners here and are wired in the show listener, because
            // getButton returns them only once the dialog is shown.
            builder.setPositiveButton(getString(R.string.save), null)
            builder.setNegativeButton(getString(R.string.cancel), null)

            val dialog = builder.create()
            dialog.setOnShowListener(DialogInterface.OnShowListener { dialogInterface ->
                val buttonPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                val buttonNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)

                buttonPositive.setOnClickListener {
                    // Each field is saved as typed, so a cleared field stores an empty string.
                    PreferenceUtils.getInstance()!!.printHeader = edtHeader.text.toString()
                    PreferenceUtils.getInstance()!!.printSubHeader1 = edtSubHeader1.text.toString()
                    PreferenceUtils.getInstance()!!.printSubHeader2 = edtSubHeader2.text.toString()
                    PreferenceUtils.getInstance()!!.printSubHeader3 = edtSubHeader3.text.toString()
                    PreferenceUtils.getInstance()!!.printSubHeader4 = edtSubHeader4.text.toString()
                    PreferenceUtils.getInstance()!!.printFooter1 = edtFooter1.text.toString()
                    PreferenceUtils.getInstance()!!.printFooter2 = edtFooter2.text.toString()
                    PreferenceUtils.getInstance()!!.printFooter3 = edtFooter3.text.toString()
                    PreferenceUtils.getInstance()!!.printFooter4 = edtFooter4.text.toString()
                    dialog.dismiss()
                }

                buttonNegative.setOnClickListener { dialog.dismiss() }
            })
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a header row with the same twelve names the CSV import checks, then one row per
     * item, so an exported file can be imported back. Numbers become text by concatenation, so a
     * rate of 12.5 gives "12.5" and a null field gives "null"; if reading the items throws, the
     * list holds only the rows built so far.
     */
    private fun generateProductsDataToExport(): List<Array<String?>> {
        val list: MutableList<Array<String?>> = ArrayList()
        try {
            var itemRecord: Array<String?> =
                arrayOf("item_id", "plu_no", "name", "unit", "rate", "stock", "gst_enabled", "gst_perc", "gst_inc", "disc_perc", "barcode", "expiry_days")
            list.add(itemRecord)

            val items = MainActivity.getItemsManager(activity).getItems("item_id")
            for (item in items) {
                itemRecord = arrayOf(
                    "" + item.itemId,
                    "" + item.pluNo,
                    item.name,
                    "" + item.unit,
                    "" + item.rate,
                    "" + item.stock,
                    "" + item.gstEnabled,
                    "" + item.gstPerc,
                    "" + item.gstInc,
                    "" + item.discPerc,
                    item.barcode,
                    "" + item.expiryDays
                )
                list.add(itemRecord)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Spinners are told apart by identity against the binding's views. Most store the selected
     * position itself; the unit spinner also stores its displayed text.
     */
    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
        try {
            if (adapterView === binding.spUnit) {
                PreferenceUtils.getInstance()!!.scaleUnitId = position
                PreferenceUtils.getInstance()!!.scaleUnit =
                    binding.spUnit.selectedItem.toString()
            } else if (adapterView === binding.spConnect) {
                PreferenceUtils.getInstance()!!.connectionType = position
            } else if (adapterView === binding.spWeightColor) {
                PreferenceUtils.getInstance()!!.weightColor = position
            } else if (adapterView === binding.spReportFileType) {
                PreferenceUtils.getInstance()!!.reportFileType = position
            } else if (adapterView === binding.spOrientationType) {
                // Position 0 stores SENSOR_LANDSCAPE and any other SENSOR_PORTRAIT, and the stored
                // value is applied to the activity at once rather than on the next launch.
                PreferenceUtils.getInstance()!!.appOrientation = if (position == 0) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                getMainActivity().requestedOrientation = PreferenceUtils.getInstance()!!.appOrientation!!
            } else if (adapterView === binding.spScaleType) {
                PreferenceUtils.getInstance()!!.scaleType = position
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Leaves the last stored value in place when a spinner reports no selection.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Switches on the watched view's id, so one class can serve several fields; only edt_delay is
     * handled.
     */
    private inner class CustomTextWatcher(private val editText: EditText) :
        TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        /**
         * Saves on every edit: blank or whitespace-only text stores 500, and " 250 " stores 250.
         * Text that is not an Int, such as "25a" or a number past Int range, throws
         * NumberFormatException, which is caught, so the last valid value stays stored.
         */
        override fun afterTextChanged(editable: Editable) {
            try {
                when (editText.id) {
                    R.id.edt_delay -> {
                        val delayText: String = editText.text.toString().trim { it <= ' ' }
                        if (TextUtils.isEmpty(delayText)) PreferenceUtils.getInstance()!!.delay = 500 else PreferenceUtils.getInstance()!!.delay = editText.text.toString().trim { it <= ' ' }.toInt()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Compared with == against the binding's switch; only the auto-connect switch uses this
     * listener, and its new state is saved at once.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == binding.swAutoConnectBluetooth) {
            PreferenceUtils.getInstance()!!.autoConnectBluetooth = isChecked
        }
    }

}
