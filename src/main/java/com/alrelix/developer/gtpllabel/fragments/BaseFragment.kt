/*
 * Gives fragments hosted in MainActivity shortcuts to the activity's header, listeners and
 * snackbars, and runs a save-as flow for PDF and CSV files. generateCSV or showConfirmDialogForPDF
 * shows a name dialog. The matching validate method checks the extension, stores isShare and
 * either the rows or the listener in fields, then createFile opens the system document picker.
 * onActivityResult matches the request code and writes the CSV with alterDocument, or hands the
 * URI to onSaveClickListener, and may share the file. The stored fields outlive the picker round
 * trip, so they must be set before createFile is called.
 */
package com.alrelix.developer.gtpllabel.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.alrelix.developer.gtpllabel.App
import com.alrelix.developer.gtpllabel.MainActivity
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.listeners.OnSaveClickListener
import com.alrelix.developer.gtpllabel.listeners.RefreshListener
import com.alrelix.developer.gtpllabel.listeners.WeightListener
import com.alrelix.developer.gtpllabel.utils.Utils
import com.alrelix.developer.gtpllabel.widget.TSnackBar.TSnackbar
import com.google.android.material.snackbar.Snackbar
import com.opencsv.CSVWriter
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A simple [Fragment] subclass.
 *
 */
open class BaseFragment : Fragment() {

    /**
     * Cached host activity, filled on attach or lazily by the accessors below.
     */
    private var mainActivity: MainActivity? = null
    var onSaveClickListener:OnSaveClickListener? = null
        protected set
    /**
     * Written by the validate methods and read in onActivityResult to decide whether to share
     * after saving.
     */
    var isShare = false
    /**
     * Request codes tell the two picker results apart in onActivityResult.
     */
    private val REQUEST_PDF_FILE_WRITE_CODE = 1010
    private val REQUEST_CSV_FILE_WRITE_CODE = 1020
    /**
     * Rows for the pending CSV save, replaced each time a CSV name is accepted.
     */
    var data:ArrayList<Array<String?>> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the context is not a MainActivity, this falls back to casting requireActivity()
        // through getMainActivity, which throws if that cast yields null.
        mainActivity = if(context is MainActivity) context else getMainActivity()
    }

    /**
     * Returns the MainActivity instead of the framework context; if the lookup throws, it returns
     * App.appContext.
     */
    override fun getContext(): Context? {
        try{
            if(mainActivity == null){
                mainActivity = getMainActivity()
            }
            return mainActivity
        }catch (e:Exception){
            e.printStackTrace()
        }
        return App.appContext
    }

    /**
     * A missing activity or one of another type is printed and leaves the cache unchanged, so this
     * returns null.
     */
    private fun mainActivityOrNull(): MainActivity? {
        try{
            if(mainActivity == null){
                mainActivity = requireActivity() as MainActivity
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return mainActivity
    }

    /**
     * Every header and listener helper below goes through this, so each throws
     * NullPointerException when no MainActivity is reachable.
     */
    fun getMainActivity():MainActivity{
        return mainActivityOrNull()!!
    }

    fun setSideMenuSelection(currentSelection:View?){
        // A null selection throws here before reaching the activity.
        getMainActivity().setSideMenuSelection(currentSelection!!)
    }

    fun setTitleOnHeader(title:String?){
        getMainActivity().setTitleOnHeader(title)
    }

    fun showMenuOnHeader(){
        getMainActivity().showMenuOnHeader()
    }

    fun showBackOnHeader(){
        getMainActivity().showBackOnHeader()
    }

    fun showConnectionStatusOnHeader(){
        getMainActivity().showConnectStatusOnHeader()
    }

    fun hideConnectionStatusFromHeader(){
        getMainActivity().hideConnectStatusFromHeader()
    }

    fun showReconnectOnHeader(){
        getMainActivity().showReconnectOnHeader()
    }

    fun hideReconnectFromHeader(){
        getMainActivity().hideReconnectFromHeader()
    }

    fun showDeleteOnHeader(){
        getMainActivity().showDeleteOnHeader()
    }

    fun hideDeleteAllFromHeader(){
        getMainActivity().hideDeleteFromHeader()
    }

    fun setDeleteClickListener(clickListener:View.OnClickListener?){
        getMainActivity().setDeleteClickListener(clickListener)
    }

    fun setWeightListener(weightListener: WeightListener?){
        getMainActivity().setWeightListener(weightListener)
    }

    fun setRefreshListener(refreshListener: RefreshListener?){
        getMainActivity().setRefreshListener(refreshListener)
    }

    fun showSnackbarFailed(showMsg: String?) {
        // Uses the fragment's root view, which is null before onCreateView or after onDestroyView;
        // showSnackbar then swallows the failure.
        showSnackbar(view,showMsg, resources.getColor(R.color.Red_button))
    }

    fun showSnackbarFailed(parentView: View?, showMsg: String?) {
        showSnackbar(parentView,showMsg, resources.getColor(R.color.Red_button))
    }

    fun showSnackbarSuccess(showMsg:String?) {
        showSnackbar(view,showMsg, resources.getColor(R.color.LimeGreen))
    }

    fun showSnackbarSuccess(parentView: View?, showMsg:String?) {
        showSnackbar(parentView,showMsg, resources.getColor(R.color.LimeGreen))
    }

    /**
     * A null view or message throws inside the try, so nothing is shown. Error is caught as well
     * as Exception.
     */
    fun showSnackbar(parentView: View?, showMsg:String?, color:Int){
        try{
            val snackbar = TSnackbar.make(parentView!!, showMsg!!, Snackbar.LENGTH_LONG)
            val snackBarView = snackbar.view

            try {
                // The cast works only when the snackbar sits in a CoordinatorLayout; otherwise the
                // ClassCastException is printed and the default gravity stays.
                val par = snackBarView.layoutParams as CoordinatorLayout.LayoutParams
                par.gravity = Gravity.CENTER_HORIZONTAL
                snackBarView.layoutParams = par
            }catch (e:Exception){
                e.printStackTrace()
            }

            snackBarView.setBackgroundColor(color)

            snackbar.show()
        }catch (e:Exception){
            e.printStackTrace()
        }catch (e:Error){
            e.printStackTrace()
        }
    }

    /**
     * The chooser is posted 200 ms later on MainActivity's handler; if getHandler() returns null,
     * nothing is shared. The read-URI flag lets the receiving app open the content URI.
     */
    protected fun shareFile(fileUri:Uri?, text:String?){
        try{
            MainActivity.getHandler()?.postDelayed({
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_TEXT, text)
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                getMainActivity().startActivity(Intent.createChooser(intent, getString(R.string.share_file_using)))
            }, 200)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    protected fun generateCSV(prefix:String, data:ArrayList<Array<String?>>){
        // The default name has the form prefix_yyyyMMdd_HHmmss.csv, for example "stock" plus the
        // current timestamp plus ".csv".
        val newFileName = getNewFileName(prefix, ".csv")
        Utils.DefaultDialogWithEdittextPDFCSV(getMainActivity(), getString(R.string.generate_csv), getString(R.string.do_you_create_csv),
                getString(R.string.save), { v -> validateCSVNameAndSave(false, v, data) },
                getString(R.string.no), {}, getString(R.string.save_share),
                { view -> validateCSVNameAndSave(true, view, data)}, getString(R.string.file_name), newFileName)
    }

    private fun validateCSVNameAndSave(isShare:Boolean, v:View, data: ArrayList<Array<String?>>){
        try{
            // Expects the clicked view to carry the dialog and its EditText as tags; if they are
            // missing, the exception is printed and the dialog stays open.
            val dialog = v.getTag(R.id.custom_alert_edt_dialog) as AlertDialog
            val edtFileName = v.getTag(R.id.custom_alert_edt) as EditText
            val fileName = edtFileName.text.toString()
            // Only a substring check, so "a.csv.txt" passes while "a.Csv" is rejected.
            if (fileName.contains(".CSV") || fileName.contains(".csv")) {
                dialog.dismiss()
                this.isShare = isShare
                this.data = data
                // Fields are set before the picker launches because onActivityResult reads them
                // when it returns.
                createFile(fileName, REQUEST_CSV_FILE_WRITE_CODE)
            } else {
                edtFileName.error = getString(R.string.plz_enter_valid_file_name)
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    protected fun showConfirmDialogForPDF(defaultName:String?, onSaveClickListener:OnSaveClickListener?){
        try {
            Utils.DefaultDialogWithEdittextPDFCSV(getMainActivity(), getString(R.string.generate_pdf), getString(R.string.confirmation_create_pdf),
                    getString(R.string.save), { v -> validatePDFNameAndSave(false, v, onSaveClickListener)},
                    getString(R.string.no), { if(onSaveClickListener != null) onSaveClickListener.onNoClickListener() }, getString(R.string.save_share),
                    { view -> validatePDFNameAndSave(true, view, onSaveClickListener)},getString(R.string.pdf_name), defaultName)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Works like the CSV check, but stores the listener that onActivityResult later calls with the
     * chosen URI.
     */
    private fun validatePDFNameAndSave(isShare:Boolean, v:View, onSaveClickListener:OnSaveClickListener?){
        try{
            val dialog = v.getTag(R.id.custom_alert_edt_dialog) as AlertDialog
            val edtFileName = v.getTag(R.id.custom_alert_edt) as EditText
            val fileName = edtFileName.text.toString()
            if (fileName.contains(".pdf") || fileName.contains(".PDF")) {
                dialog.dismiss()
                this.onSaveClickListener = onSaveClickListener
                this.isShare = isShare
                createFile(fileName, REQUEST_PDF_FILE_WRITE_CODE)
            } else {
                edtFileName.error = getString(R.string.plz_enter_valid_pdf_name)
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    protected fun getNewFileName(prefix:String, extension:String):String{
        val date = Date()
        // Uses the default locale and time zone at one-second resolution, so two calls within the
        // same second give the same name.
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
        return  prefix + "_" + sdf.format(date) + extension
    }

    /**
     * The picker suggests fileName as the title; its result comes back to onActivityResult under
     * the given code.
     */
    protected fun createFile(fileName: String?, code:Int) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_TITLE, fileName)
        startActivityForResult(intent, code)
    }

    /**
     * The base onActivityResult handles only the two write codes, so a result for any other code
     * is ignored here.
     */
    protected fun openFile(code: Int){
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(intent, code)
    }

    /**
     * Opens the URI in "w" mode and writes every row. Only IOException is caught, and it shows a
     * failure toast. The descriptor is closed even when writing fails.
     */
    protected fun alterDocument(uri: Uri, data: List<Array<String?>>) {
        try {
            // Mode "w" writes through the descriptor the picker granted.
            val pfd = getMainActivity().contentResolver.openFileDescriptor(uri, "w")
            try {
                val fileWriter = FileWriter(pfd?.fileDescriptor)
                val csvWriter = CSVWriter(fileWriter)
                csvWriter.writeAll(data)
                // Closing the CSVWriter also closes the FileWriter, flushing the rows before the
                // descriptor is closed.
                csvWriter.close()
            } finally {
                pfd?.close()
            }
            // Reached only when the write and the close finish without an IOException.
            Utils.ShowToast(getMainActivity(), getMainActivity().getString(R.string.file_success))
        } catch (e: IOException) {
            e.printStackTrace()
            Utils.ShowToastForShortTime(getMainActivity(), getMainActivity().getString(R.string.something_went_wrong))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled picker does nothing and leaves the stored fields as they were.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_PDF_FILE_WRITE_CODE){
                var uri: Uri? = null
                if (intent != null) {
                    uri = intent.data
                }
                // The PDF branch writes nothing itself; the listener must fill the URI, and
                // sharing then uses the same URI.
                if (uri != null && onSaveClickListener != null) {
                    onSaveClickListener?.onSaveClickListener(intent?.data)
                    if(isShare)
                        shareFile(intent?.data, "")
                }
            }else if(requestCode == REQUEST_CSV_FILE_WRITE_CODE){
                var uri: Uri? = null
                if (intent != null) {
                    uri = intent.data
                }
                if (uri != null){
                    // The write runs at once, while the share is posted later, so the chooser
                    // opens after alterDocument returns.
                    alterDocument(intent?.data!!, data)
                    if(isShare)
                        shareFile(intent.data, "")
                }
            }
        }
    }
}
