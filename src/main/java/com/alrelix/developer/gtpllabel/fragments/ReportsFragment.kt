/*
 * Shows sales reports for a chosen date range and scale, and exports the loaded rows as CSV or
 * PDF. Changing a date, the report type or the scale ends in a click on the search button, which
 * starts GetDataFromDatabase. That task runs the queries off the main thread into the temp lists
 * and totalBottom. onPostExecute then copies the rows into billsList or billItemsList and rebinds
 * the RecyclerView through inflateTotalSales or inflateItemWiseSales. The CSV and PDF builders
 * read only those main lists, so an export holds whatever the last finished search loaded.
 * initData needs the inflated view, because it builds the pickers and spinners and starts the
 * first search.
 */
package com.alrelix.developer.gtpllabel.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrelix.developer.gtpllabel.App
import com.alrelix.developer.gtpllabel.MainActivity
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.adapter.ItemSalesAdapter
import com.alrelix.developer.gtpllabel.adapter.SpinnerReportAdapter
import com.alrelix.developer.gtpllabel.adapter.TotalSalesAdapter
import com.alrelix.developer.gtpllabel.databinding.FragmentReportsBinding
import com.alrelix.developer.gtpllabel.listeners.OnItemClickListener
import com.alrelix.developer.gtpllabel.listeners.OnSaveClickListener
import com.alrelix.developer.gtpllabel.pojo.BillData
import com.alrelix.developer.gtpllabel.pojo.BillItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import com.alrelix.developer.gtpllabel.utils.Utils
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.FontFactory
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.GrayColor
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import java.io.FileNotFoundException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * This one object receives the clicks on the date fields and buttons, the selections of both
 * spinners and the row taps from both adapters, so every UI event on the screen passes through its
 * overrides.
 */
class ReportsFragment : BaseFragment(), OnItemClickListener, View.OnClickListener,
    OnItemSelectedListener {

    /**
     * _binding is set in onCreateView, and the binding getter throws if it is read before that, so
     * every UI helper below assumes the layout has already been inflated.
     */
    private var _binding : FragmentReportsBinding? = null
    private val binding get() = _binding!!

    private var billsAdapter: TotalSalesAdapter? = null
    /**
     * The adapter and both exports read billsList; tempBillsList is replaced wholesale by the
     * background query and is copied into billsList only in onPostExecute.
     */
    private val billsList = ArrayList<BillData>()
    private var tempBillsList = ArrayList<BillData>()

    private var billItemsAdapter: ItemSalesAdapter? = null
    /**
     * Item-wise counterpart of the two bill lists above, with the same split between the list the
     * adapter reads and the one the background query replaces.
     */
    private val billItemsList = ArrayList<BillItemData>()
    private var tempBillItemsList = ArrayList<BillItemData>()

    /**
     * Filled by the total query of the last search and shown under the list for either report
     * type, apart from the sums the exports compute from the rows.
     */
    private var totalBottom = 0.0
    /**
     * Spinner position compared with Constant.TOTAL_SALES and Constant.ITEM_WISE_SALES; it
     * outlives a rebuilt view, and initData uses it to restore the spinner.
     */
    private var reportType: Int = 0
    private var reportTypes = ArrayList<String>()
    private var spinnerAdapter: SpinnerReportAdapter? = null

    /**
     * 0 stands for every scale; any other value is the number parsed from a "Scale N" entry, and
     * the queries read it when the background task runs, not when the search starts.
     */
    private var scaleId: Int = 0
    private var scaleTypes = ArrayList<String>()
    private var scaleAdapter: SpinnerReportAdapter? = null

    /**
     * Targets of the two delete-range pickers; both listeners dereference them with !!, so they
     * must be assigned before either of those pickers reports a date.
     */
    private var edt_from_delete: EditText? = null
    private var edt_to_delete: EditText? = null

    private var fromDatePickerDialog: DatePickerDialog? = null
    private var toDatePickerDialog: DatePickerDialog? = null
    private var fromDeleteDatePickerDialog: DatePickerDialog? = null
    private var toDeleteDatePickerDialog: DatePickerDialog? = null
    /**
     * Created in initData only when a date is missing; every picker listener formats through it
     * with !!, so they rely on that first run having happened.
     */
    private var dateFormatter: SimpleDateFormat? = null
    /**
     * Both dates are held as dd/MM/yyyy text; when either is empty initData sets both to today,
     * otherwise the earlier range is kept when the view is rebuilt.
     */
    private var startDate: String = ""
    private var endDate: String = ""

    /**
     * Records this screen in Constant.WHICH_SCREEN, inflates the layout and sets the shared header
     * and side menu before wiring listeners; loading data waits for onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            Constant.WHICH_SCREEN = javaClass.name
            _binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_reports, container, false)

            setTitleOnHeader(getString(R.string.reports))
            showMenuOnHeader()
            setSideMenuSelection(MainActivity.tv_sidemenu_reports)

            initActions()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here and not in onCreateView because it reads views and ends by clicking search,
        // which needs the view in place.
        initData()
    }

    /**
     * Registers this fragment for the two date fields and the three buttons; onClick tells them
     * apart by identity.
     */
    private fun initActions() {
        try {
            // Dates are chosen through the picker dialogs, not typed in
            binding.edtFrom.inputType = InputType.TYPE_NULL
            binding.edtTo.inputType = InputType.TYPE_NULL

            binding.edtFrom.setOnClickListener(this)
            binding.edtTo.setOnClickListener(this)
            binding.btnSearch.setOnClickListener(this)
            binding.btnCsv.setOnClickListener(this)
            binding.btnPdf.setOnClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the date fields, builds four date pickers and both spinners, binds the totals adapter,
     * then clicks search so the screen opens with data for the current range.
     */
    private fun initData() {
        try {
            // Defaults to today only on the first run; later runs keep the range the user picked.
            if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                dateFormatter = SimpleDateFormat("dd/MM/yyyy")
                val today: Date = Calendar.getInstance().time
                startDate = dateFormatter!!.format(today)
                endDate = dateFormatter!!.format(today)
            }
            binding.edtFrom.setText(startDate)
            binding.edtTo.setText(endDate)

            // Every picker opens on today's date, not on the date already in its field.
            val newCalendar: Calendar = Calendar.getInstance()
            fromDatePickerDialog = DatePickerDialog(
                getMainActivity(),
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val newDate: Calendar = Calendar.getInstance()
                    // Calendar months count from 0, as DatePicker reports them, so monthOfYear is
                    // passed unchanged.
                    newDate.set(year, monthOfYear, dayOfMonth)
                    startDate = dateFormatter!!.format(newDate.time)
                    binding.edtFrom.setText(startDate)
                },
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH)
            )
            // Capping at the current time keeps future days out of the picker; the same cap is set
            // on each of the four pickers.
            fromDatePickerDialog!!.datePicker.maxDate = System.currentTimeMillis()
            toDatePickerDialog = DatePickerDialog(
                getMainActivity(),
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val newDate: Calendar = Calendar.getInstance()
                    newDate.set(year, monthOfYear, dayOfMonth)
                    endDate = dateFormatter!!.format(newDate.time)
                    binding.edtTo.setText(endDate)
                },
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH)
            )
            toDatePickerDialog!!.datePicker.maxDate = System.currentTimeMillis()

            // These two pickers write only into edt_from_delete and edt_to_delete and leave
            // startDate and endDate as they are.
            fromDeleteDatePickerDialog = DatePickerDialog(
                getMainActivity(),
                { view, year, monthOfYear, dayOfMonth ->
                    val newDate: Calendar = Calendar.getInstance()
                    newDate.set(year, monthOfYear, dayOfMonth)
                    edt_from_delete!!.setText(dateFormatter!!.format(newDate.time))
                },
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH)
            )
            fromDeleteDatePickerDialog!!.datePicker.maxDate = System.currentTimeMillis()
            toDeleteDatePickerDialog = DatePickerDialog(
                getMainActivity(),
                { view, year, monthOfYear, dayOfMonth ->
                    val newDate: Calendar = Calendar.getInstance()
                    newDate.set(year, monthOfYear, dayOfMonth)
                    edt_to_delete!!.setText(dateFormatter!!.format(newDate.time))
                },
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH)
            )
            toDeleteDatePickerDialog!!.datePicker.maxDate = System.currentTimeMillis()

            // The order of R.array.report_type has to follow Constant.TOTAL_SALES and
            // Constant.ITEM_WISE_SALES, since positions are compared with those constants
            // throughout.
            reportTypes = ArrayList(resources.getStringArray(R.array.report_type).toList())
            spinnerAdapter = SpinnerReportAdapter(
                getMainActivity(),
                R.id.tv_item,
                reportTypes
            )
            binding.spReportType.adapter = spinnerAdapter
            binding.spReportType.onItemSelectedListener = this
            // Restores the last chosen type; a selection reported by the spinner also reaches
            // onItemSelected, which starts a search.
            binding.spReportType.setSelection(reportType)
            // Posted so it runs after layout, when measuredWidth holds the real width and the
            // drop-down can match the spinner.
            binding.spReportType.post(Runnable {
                binding.spReportType.dropDownWidth = binding.spReportType.measuredWidth
            })

            // Cleared first so that repeated runs of initData do not stack duplicate entries.
            scaleTypes.clear()
            scaleTypes.add(getString(R.string.all))
            // Position 0 is "all" and later positions follow uniqueScales. The id in the chosen
            // "Scale N" entry is passed to the queries as scaleId, 0 for "all".
            scaleTypes.addAll(MainActivity.getBillsManager(getMainActivity()).getUniqueScales())
            Debugger.logE("scales: $scaleTypes")
            // With "all" plus one scale the size is 2 and the picker stays hidden, so it appears
            // only when at least two distinct scales exist; hidden, scaleId keeps its current
            // value.
            if(scaleTypes.size > 2) {
                binding.flScale.visibility = View.VISIBLE
                scaleAdapter = SpinnerReportAdapter(getMainActivity(), R.id.tv_item,scaleTypes)
                binding.spScale.adapter = scaleAdapter
                binding.spScale.onItemSelectedListener = this
                // For scaleId 0 indexOf finds no "Scale 0" and returns -1, which coerceAtLeast
                // turns into 0, the "all" entry; for scaleId 3 it selects the position of "Scale
                // 3".
                binding.spScale.setSelection(scaleTypes.indexOf("Scale $scaleId").coerceAtLeast(0))
                binding.spScale.post(Runnable {
                    binding.spScale.dropDownWidth = binding.spScale.measuredWidth
                })
            } else {
                binding.flScale.visibility = View.GONE
            }
            // The adapter is kept across view rebuilds and only handed the current list again.
            if (billsAdapter == null) {
                billsAdapter = TotalSalesAdapter(billsList, this)
            } else {
                billsAdapter!!.setList(billsList)
            }
            val layoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(getMainActivity())
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            binding.recyclerView.adapter = billsAdapter
            // Shows the empty-state text when nothing is loaded yet.
            if (billsList.size > 0) {
                binding.tvRecordNotFound.visibility = View.GONE
            } else {
                binding.tvRecordNotFound.visibility = View.VISIBLE
            }

            // Starts the first query for the range now shown in the fields.
            binding.btnSearch.performClick()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The date fields open their pickers, search runs the query, and the two export buttons build
     * files from the rows already loaded.
     */
    override fun onClick(v: View?) {
        if (v === binding.edtFrom) {
            fromDatePickerDialog!!.show()
        } else if (v === binding.edtTo) {
            toDatePickerDialog!!.show()
        } else if (v === binding.btnSearch) {
            // The fields hold dd/MM/yyyy, while the queries receive yyyy-MM-dd, a form whose text
            // order is also date order.
            val fromDate = Utils.getDateInFormat(
                binding.edtFrom.text.toString(),
                "dd/MM/yyyy",
                "yyyy-MM-dd")
            val toDate = Utils.getDateInFormat(
                binding.edtTo.text.toString(),
                "dd/MM/yyyy",
                "yyyy-MM-dd")
            // The report type is read from the spinner now and fixed in the task, while scaleId is
            // read later on the background thread.
            GetDataFromDatabase(binding.spReportType.selectedItemPosition).execute(fromDate, toDate)
        } else if (v === binding.btnCsv) {
            generateDataAndCreateCSV()
        } else if (v === binding.btnPdf) {
            generatePDF()
        }
    }

    /**
     * Shows the totals header row, hides the item-wise one and rebinds the list to the bills
     * adapter.
     */
    private fun inflateTotalSales() {
        binding.lnrTotalSales.visibility = View.VISIBLE
        binding.lnrItemSales.visibility = View.GONE

        if (billsAdapter == null) {
            billsAdapter = TotalSalesAdapter(billsList, this)
            binding.recyclerView.adapter = billsAdapter
        } else {
            billsAdapter!!.setList(billsList)
        }
        binding.recyclerView.adapter = billsAdapter
        if (billsList.size > 0) {
            binding.tvRecordNotFound.visibility = View.GONE
        } else {
            binding.tvRecordNotFound.visibility = View.VISIBLE
        }

        // The bottom figure comes from the separate total query, not from summing the rows shown.
        binding.tvTotalBottom.text = Utils.formatDecimalAmount(totalBottom)
    }

    /**
     * Same steps as inflateTotalSales for the item-wise layout and adapter.
     */
    private fun inflateItemWiseSales() {
        binding.lnrTotalSales.visibility = View.GONE
        binding.lnrItemSales.visibility = View.VISIBLE

        if (billItemsAdapter == null) {
            billItemsAdapter = ItemSalesAdapter(billItemsList, this)
            binding.recyclerView.adapter = billItemsAdapter
        } else {
            billItemsAdapter!!.setList(billItemsList)
        }
        binding.recyclerView.adapter = billItemsAdapter
        if (billItemsList.size > 0) {
            binding.tvRecordNotFound.visibility = View.GONE
        } else {
            binding.tvRecordNotFound.visibility = View.VISIBLE
        }

        binding.tvTotalBottom.text = Utils.formatDecimalAmount(totalBottom)
    }

    /**
     * Row taps arrive here and do nothing.
     */
    override fun onItemClickListener(view: View?, position: Int, item: Any?, viewType: Int) {
    }

    /**
     * Any change of type or scale starts a new search at once, so the list follows the spinners
     * once the query ends.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent === binding.spReportType) {
            reportType = position
            // The item-wise figure is labelled approximate, while the bill report labels it as the
            // total.
            if (position == Constant.ITEM_WISE_SALES) {
                binding.tvTotalBottomTitle.text = getString(R.string.approx_total)
            } else {
                binding.tvTotalBottomTitle.text = getString(R.string.total)
            }
        } else if (parent === binding.spScale) {
            // Entries after 0 have the form "Scale N": "Scale 3" loses its prefix to "3" and gives
            // scaleId 3; text of another form makes toInt throw NumberFormatException.
            scaleId = if (position == 0) 0 else scaleTypes[position].removePrefix("Scale ").toInt()
        }
        binding.btnSearch.performClick()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Builds the rows for the selected type from the loaded list, with a header first and a totals
     * row last, and passes them with a base file name to generateCSV.
     */
    private fun generateDataAndCreateCSV() {
        try {
            // Each row is an array of cell texts, and row 0 is the header.
            val allItems = ArrayList<Array<String?>>()
            var fileName = ""
            if (binding.spReportType.selectedItemPosition == Constant.TOTAL_SALES) {
                fileName = "TotalSales"
                try {
                    allItems.add(
                        arrayOf(
                            getString(R.string.bill_no),
                            getString(R.string.date),
                            getString(R.string.items),
                            getString(R.string.sub_total),
                            getString(R.string.discount),
                            getString(R.string.tax),
                            getString(R.string.delivery_charge),
                            getString(R.string.total)
                        )
                    )
                    // Running sums for the totals row, built from the same rows that are written.
                    var subTotal = 0.0
                    var discount = 0.0
                    var tax = 0.0
                    var delivery = 0.0
                    var total = 0.0
                    for (pojo in billsList) {
                        // Stored dates are yyyy-MM-dd; they are written as dd/MM/yyyy followed by
                        // the stored time.
                        val date =
                            Utils.getDateInFormat(pojo.date, "yyyy-MM-dd", "dd/MM/yyyy") + " " + pojo.time
                        allItems.add(
                            arrayOf(
                                "" + pojo.billNo,
                                date,
                                "" + pojo.itemCounter,
                                Utils.formatDecimalAmount(pojo.subTotalAmount),
                                Utils.formatDecimalAmount(pojo.discountAmount),
                                Utils.formatDecimalAmount(pojo.taxAmount),
                                Utils.formatDecimalAmount(pojo.deliveryCharges),
                                Utils.formatDecimalAmount(pojo.totalAmount)
                            )
                        )
                        subTotal += pojo.subTotalAmount
                        discount += pojo.discountAmount
                        tax += pojo.taxAmount
                        delivery += pojo.deliveryCharges
                        total += pojo.totalAmount
                    }
                    // A four-cell spacer row, then a totals row whose first cell is the bill
                    // count; for two bills with totals 10.0 and 5.5 its last cell is the formatted
                    // 15.5.
                    allItems.add(arrayOf("", "", "", ""))
                    allItems.add(
                        arrayOf(
                            "" + billsList.size, "---", "---",
                            Utils.formatDecimalAmount(subTotal),
                            Utils.formatDecimalAmount(discount),
                            Utils.formatDecimalAmount(tax),
                            Utils.formatDecimalAmount(delivery),
                            Utils.formatDecimalAmount(total)
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (binding.spReportType.selectedItemPosition == Constant.ITEM_WISE_SALES) {
                fileName = "ItemWiseSales"
                try {
                    allItems.add(
                        arrayOf(
                            getString(R.string.plu_no),
                            getString(R.string.name),
                            getString(R.string.rate),
                            getString(R.string.weight),
                            getString(R.string.total)
                        )
                    )
                    var total = 0.0
                    // unit is an index into this array; a value outside it throws, and the catch
                    // below ends the loop with only the rows already added.
                    val units =
                        App.appContext!!.resources.getStringArray(R.array.scale_units).toList()
                    for (pojo in billItemsList) {
                        allItems.add(
                            arrayOf(
                                "" + pojo.pluNo,
                                pojo.name,
                                Utils.formatDecimalAmount(pojo.pluRate),
                                Utils.formatDecimal(3, 3, pojo.weight).toString() + " " + units.get(
                                    pojo.unit
                                ),
                                Utils.formatDecimalAmount(pojo.total)
                            )
                        )
                        // Summed from the rows, so this figure can differ from the totalBottom the
                        // screen shows.
                        total += pojo.total
                    }
                    allItems.add(arrayOf("", "", "", ""))
                    allItems.add(
                        arrayOf(
                            "" + billItemsList.size, "---", "---", "---",
                            Utils.formatDecimalAmount(total)
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // No rows are built for any other type, so no file is written.
                fileName = "Report"
            }
            // One row means only the header was added before a failure. An empty list still gives
            // header, spacer and a count-0 totals row, three rows, so that file is written.
            if(allItems.size > 1){
                generateCSV(fileName, allItems)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun generatePDF() {
        // The base name follows the spinner, so the suggested file name matches the report that
        // createPdf will write.
        showConfirmDialogForPDF(if (binding.spReportType.selectedItemPosition == Constant.TOTAL_SALES) getNewFileName(
            "TotalSales",
            ".pdf"
        ) else if (binding.spReportType.selectedItemPosition == Constant.ITEM_WISE_SALES) getNewFileName(
            "ItemWiseSales",
            ".pdf"
        ) else getNewFileName("Report", ".pdf"), object : OnSaveClickListener {
            // Called with the location the user chose; createPdf shows its own toast or alert for
            // the outcome.
            override fun onSaveClickListener(fileUri: Uri?) {
                try {
                    createPdf(fileUri)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: DocumentException) {
                    e.printStackTrace()
                }
            }

            override fun onNoClickListener() {}
        })
    }

    /**
     * Writes a PDF to the Uri. Its order is header, non-empty sub-headers, report title, a table
     * of the loaded rows with a totals row, then the non-empty footers.
     */
    @Throws(FileNotFoundException::class, DocumentException::class)
    private fun createPdf(fileUri: Uri?) {
        var outputStream: OutputStream? = null
        try {
            val resolver: ContentResolver = getMainActivity()!!.getContentResolver()
            // Mode "w" opens the target for writing, and AutoCloseOutputStream closes the
            // descriptor when the stream is closed.
            val fileDescriptor: ParcelFileDescriptor? = resolver.openFileDescriptor(fileUri!!, "w")
            outputStream = ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor)

            val document = Document()
            // The writer is attached before open, so everything added after it goes to the stream.
            PdfWriter.getInstance(document, outputStream)
            document.open()
            // Header, sub-headers and footers are the saved print texts from preferences.
            val header = PreferenceUtils.getInstance().printHeader
            val subHeader1 = PreferenceUtils.getInstance().printSubHeader1
            val subHeader2 = PreferenceUtils.getInstance().printSubHeader2
            val subHeader3 = PreferenceUtils.getInstance().printSubHeader3
            val subHeader4 = PreferenceUtils.getInstance().printSubHeader4
            val footer1 = PreferenceUtils.getInstance().printFooter1
            val footer2 = PreferenceUtils.getInstance().printFooter2
            val footer3 = PreferenceUtils.getInstance().printFooter3
            val footer4 = PreferenceUtils.getInstance().printFooter4

            val textPaintBold = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 28f, BaseColor.BLACK)
            val paragraphTitleHeader = Paragraph(header, textPaintBold)
            paragraphTitleHeader.alignment = Element.ALIGN_CENTER
            document.add(paragraphTitleHeader)
            val textPaintSubHeader = FontFactory.getFont(FontFactory.HELVETICA, 23f, BaseColor.BLACK)
            // Empty sub-headers are skipped, while the main header is always added.
            if (subHeader1 != "") {
                val paragraphSubHeader = Paragraph(subHeader1, textPaintSubHeader)
                paragraphSubHeader.alignment = Element.ALIGN_CENTER
                document.add(paragraphSubHeader)
            }
            if (subHeader2 != "") {
                val paragraphSubHeader = Paragraph(subHeader2, textPaintSubHeader)
                paragraphSubHeader.alignment = Element.ALIGN_CENTER
                document.add(paragraphSubHeader)
            }
            if (subHeader3 != "") {
                val paragraphSubHeader = Paragraph(subHeader3, textPaintSubHeader)
                paragraphSubHeader.alignment = Element.ALIGN_CENTER
                document.add(paragraphSubHeader)
            }
            if (subHeader4 != "") {
                val paragraphSubHeader = Paragraph(subHeader4, textPaintSubHeader)
                paragraphSubHeader.alignment = Element.ALIGN_CENTER
                document.add(paragraphSubHeader)
            }
            // Single-space paragraphs serve as blank lines between sections.
            document.add(Paragraph(" "))
            val textPaintReportType =
                FontFactory.getFont(FontFactory.HELVETICA_BOLD, 20f, BaseColor.BLACK)
            val paragraphReportType: Paragraph?
            paragraphReportType = if (binding.spReportType.selectedItemPosition == Constant.TOTAL_SALES) {
                Paragraph(getString(R.string.total_sales), textPaintReportType)
            } else if (binding.spReportType.selectedItemPosition == Constant.ITEM_WISE_SALES) {
                Paragraph(getString(R.string.item_wise_sales_report), textPaintReportType)
            } else {
                Paragraph(getString(R.string.report), textPaintReportType)
            }
            paragraphReportType.alignment = Element.ALIGN_CENTER
            document.add(paragraphReportType)
            document.add(Paragraph(" "))
            document.add(Paragraph(" "))
            if (binding.spReportType.selectedItemPosition == Constant.TOTAL_SALES) {
                // Eight columns as in the CSV; each addCell fills the next cell from left to
                // right, so a row wraps after every eight cells and each pass of the loop adds
                // exactly eight.
                val table = PdfPTable(8)
                table.widthPercentage = 100.0f
                table.horizontalAlignment = Element.ALIGN_LEFT
                val table_cell = table.defaultCell
                // defaultCell settings apply to cells added after they are set, so they are set
                // before the header cells.
                table_cell.border = Rectangle.BOTTOM
                table_cell.horizontalAlignment = Element.ALIGN_CENTER
                table_cell.setPadding(5f)
                val head = Font(Font.FontFamily.HELVETICA, 12f, Font.BOLD, GrayColor.BLACK)
                table.addCell(Phrase(getString(R.string.bill_no), head))
                table.addCell(Phrase(getString(R.string.date), head))
                table.addCell(Phrase(getString(R.string.items), head))
                table.addCell(Phrase(getString(R.string.sub_total), head))
                table.addCell(Phrase(getString(R.string.discount), head))
                table.addCell(Phrase(getString(R.string.tax), head))
                table.addCell(Phrase(getString(R.string.delivery_charge), head))
                table.addCell(Phrase(getString(R.string.total), head))
                table_cell.border = Rectangle.BOTTOM
                table_cell.horizontalAlignment = Element.ALIGN_CENTER
                table_cell.setPadding(5f)
                val data = Font(Font.FontFamily.HELVETICA, 11f, Font.NORMAL, GrayColor.BLACK)
                var subTotal = 0.0
                var discount = 0.0
                var tax = 0.0
                var delivery = 0.0
                var total = 0.0
                for (pojo in billsList) {
                    val date =
                        Utils.getDateInFormat(pojo.date, "yyyy-MM-dd", "dd/MM/yyyy") + " " + pojo.time
                    table.addCell(Phrase("" + pojo.billNo, data))
                    table.addCell(Phrase(date, data))
                    table.addCell(Phrase("" + pojo.itemCounter, data))
                    table.addCell(Phrase("" + Utils.formatDecimalAmount(pojo.subTotalAmount), data))
                    table.addCell(Phrase("" + Utils.formatDecimalAmount(pojo.discountAmount), data))
                    table.addCell(Phrase(Utils.formatDecimalAmount(pojo.taxAmount), data))
                    table.addCell(Phrase("" + Utils.formatDecimalAmount(pojo.deliveryCharges), data))
                    table.addCell(Phrase("" + Utils.formatDecimalAmount(pojo.totalAmount), data))

                    subTotal += pojo.subTotalAmount
                    discount += pojo.discountAmount
                    tax += pojo.taxAmount
                    delivery += pojo.deliveryCharges
                    total += pojo.totalAmount
                }
                // The totals row uses the bold header font, with the bill count first and the
                // summed amounts in the amount columns.
                table.addCell(Phrase("" + billsList.size, head))
                table.addCell(Phrase("---", head))
                table.addCell(Phrase("---", head))
                table.addCell(Phrase(Utils.formatDecimalAmount(subTotal), head))
                table.addCell(Phrase(Utils.formatDecimalAmount(discount), head))
                table.addCell(Phrase(Utils.formatDecimalAmount(tax), head))
                table.addCell(Phrase(Utils.formatDecimalAmount(delivery), head))
                table.addCell(Phrase(Utils.formatDecimalAmount(total), head))

                document.add(table)
            } else if (binding.spReportType.selectedItemPosition == Constant.ITEM_WISE_SALES) {
                // Five columns, matching the five cells added per item.
                val table = PdfPTable(5)
                table.widthPercentage = 100.0f
                table.horizontalAlignment = Element.ALIGN_LEFT
                val table_cell = table.defaultCell
                table_cell.border = Rectangle.BOTTOM
                table_cell.horizontalAlignment = Element.ALIGN_CENTER
                // Header cells get padding 10; setting 5 below affects only the data and totals
                // cells added after it.
                table_cell.setPadding(10f)
                val head = Font(Font.FontFamily.HELVETICA, 15f, Font.BOLD, GrayColor.BLACK)
                table.addCell(Phrase(getString(R.string.plu_no), head))
                table.addCell(Phrase(getString(R.string.name), head))
                table.addCell(Phrase(getString(R.string.rate), head))
                table.addCell(Phrase(getString(R.string.weight), head))
                table.addCell(Phrase(getString(R.string.total), head))
                table_cell.border = Rectangle.BOTTOM
                table_cell.horizontalAlignment = Element.ALIGN_CENTER
                table_cell.setPadding(5f)
                var total = 0.0
                val units = App.appContext!!.resources.getStringArray(R.array.scale_units).toList()
                for (pojo in billItemsList) {
                    // Data cells are added as plain text without a Font, unlike the header and
                    // totals cells.
                    table.addCell("" + pojo.pluNo)
                    table.addCell(pojo.name)
                    table.addCell("" + pojo.pluRate)
                    table.addCell(
                        Utils.formatDecimal(3, 3, pojo.weight).toString() + " " + units[pojo.unit]
                    )
                    table.addCell(Utils.formatDecimalAmount(pojo.total))
                    total += pojo.total
                }
                // The count of loaded item rows goes first, and the total is summed from those
                // rows.
                table.addCell(Phrase("" + billItemsList.size, head))
                table.addCell(Phrase("---", head))
                table.addCell(Phrase("---", head))
                table.addCell(Phrase("---", head))
                table.addCell(Phrase(Utils.formatDecimalAmount(total), head))

                document.add(table)
            }
            // Footers follow two blank lines and, like the sub-headers, appear only when not
            // empty.
            document.add(Paragraph(" "))
            document.add(Paragraph(" "))

            val textPaintFooter = FontFactory.getFont(FontFactory.HELVETICA, 20f, BaseColor.BLACK)
            if (footer1 != "") {
                val paragraphFooter = Paragraph(footer1, textPaintFooter)
                paragraphFooter.alignment = Element.ALIGN_CENTER
                document.add(paragraphFooter)
            }
            if (footer2 != "") {
                val paragraphFooter = Paragraph(footer2, textPaintFooter)
                paragraphFooter.alignment = Element.ALIGN_CENTER
                document.add(paragraphFooter)
            }
            if (footer3 != "") {
                val paragraphFooter = Paragraph(footer3, textPaintFooter)
                paragraphFooter.alignment = Element.ALIGN_CENTER
                document.add(paragraphFooter)
            }
            if (footer4 != "") {
                val paragraphFooter = Paragraph(footer4, textPaintFooter)
                paragraphFooter.alignment = Element.ALIGN_CENTER
                document.add(paragraphFooter)
            }
            // Closing the document finishes the PDF; the success toast shows only if no earlier
            // step threw.
            document.close()
            Utils.ShowToast(activity as Context, getString(R.string.file_success))
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while writing, including a null Uri, ends here with a generic alert. An
            // incomplete file may already exist at the Uri; the stream and descriptor are closed.
            outputStream?.close()
            Utils.DefaultAlertDialog(activity as Activity, getString(R.string.alert), getString(R.string.something_went_wrong))
        }
    }

    /**
     * An inner class so that it can write the fragment's lists and totalBottom directly; the lint
     * warning about holding the fragment is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class GetDataFromDatabase(var reportType: Int) :
        AsyncTask<String, Void?, Boolean>() {
        /**
         * Shows the progress overlay on the main thread before the queries start.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            binding.rlProgress.visibility = View.VISIBLE
        }

        /**
         * Runs a list query and a total query with the same range and scale; any other type
         * queries nothing. A failure is printed and leaves the earlier temp list and total in
         * place.
         */
        protected override fun doInBackground(vararg params: String): Boolean? {
            try {
                if (reportType == Constant.TOTAL_SALES) {
                    tempBillsList = MainActivity.getBillsManager(activity as Context).getBills(
                        params[0],
                        params[1],
                        scaleId
                    )
                    totalBottom = MainActivity.getBillsManager(getMainActivity()).getBillsTotal(
                        params[0],
                        params[1],
                        scaleId
                    )
                } else if (reportType == Constant.ITEM_WISE_SALES) {
                    tempBillItemsList = MainActivity.getBillItemsManager(activity as Context).getBillItems(
                        params[0],
                        params[1],
                        scaleId
                    )
                    Debugger.logE("Size: " + tempBillItemsList.size)
                    totalBottom = MainActivity.getBillItemsManager(getMainActivity()).getBillItemsTotal(
                        params[0],
                        params[1],
                        scaleId
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * The progress overlay is hidden after the list refresh, even when that refresh throws.
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            try {
                // Refilled on the main thread, where the adapters read these lists.
                if (reportType == Constant.TOTAL_SALES) {
                    billsList.clear()
                    billsList.addAll(tempBillsList)
                    inflateTotalSales()
                } else if (reportType == Constant.ITEM_WISE_SALES) {
                    billItemsList.clear()
                    billItemsList.addAll(tempBillItemsList)
                    inflateItemWiseSales()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.rlProgress.visibility = View.GONE
        }
    }
}
