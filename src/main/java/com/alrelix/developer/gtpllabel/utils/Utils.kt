/*
 * Stateless helpers shared across the app for input checks, date conversion, image and file
 * storage, dialogs, number formatting, and CSV and database import and export. The object holds no
 * mutable state. The password dialogs and formatDecimalAmount read their settings from
 * PreferenceUtils on each call, and the database import and export work on the app database named
 * by Constant.DATABASE_NAME. The file helpers build their paths through getStorageDirectory, which
 * creates the folder, and the export helpers rely on createCSVFile and createDBFile for
 * timestamped names. Most helpers catch their own exceptions, log them and return a fallback value
 * or show a toast rather than throwing.
 */
package com.alrelix.developer.gtpllabel.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.dbManager.DbHelper
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.opencsv.CSVReader
import com.opencsv.CSVWriter
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.regex.Pattern

object Utils {

    /**
     * The local part is 1 to 256 characters of letters, digits and the symbols + . _ % -. Each
     * domain label must start with a letter or digit. The trailing group must repeat at least
     * once, so a domain with no dot-separated part after the @ does not match.
     */
    val EMAIL_ADDRESS_PATTERN: Pattern = Pattern.compile(
        "[a-zA-Z0-9+._%\\-+]{1,256}" +
                "@" +
                "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9-]{0,25}" +
                ")+"
    )

    fun isEmailValid(email: String?): Boolean {
        // matches() requires the whole string to fit the pattern, so leading or trailing spaces
        // make the check fail.
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
    }

    @SuppressLint("HardwareIds")
    fun getDeviceID(context: Context): String {

        // The value is the secure Android ID. If that lookup throws, the build ID and model are
        // joined instead.
        val deviceId: String = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            Build.ID + Build.MODEL
        }
        // Hyphens and spaces are stripped from whichever value was chosen. For example, "AB-12 C"
        // becomes "AB12C".
        return deviceId.replace("-", "").replace(" ", "")

    }

    fun getDateInFormat(date: String, currentDateFormat: String?, requiredDateFormat: String?): String {

        // Both formats use the default locale. Parsing with currentDateFormat and formatting with
        // requiredDateFormat reorders the fields, for example from dd/MM/yyyy to yyyy-MM-dd.
        val input = SimpleDateFormat(currentDateFormat)
        val output = SimpleDateFormat(requiredDateFormat)

        return try {
            output.format(input.parse(date))
        } catch (e: ParseException) {
            e.printStackTrace()
            // If parsing fails, the input string is returned unchanged, so callers may receive
            // text still in the old format.
            date
        }

    }

    fun getFormattedDate(date: Date?, requiredDateFormat: String?): String {

        val simpleDateFormat = SimpleDateFormat(requiredDateFormat)
        return simpleDateFormat.format(date)

    }

    fun getDateInFormat(date: String?, dateFormat: String?): Date {

        val simpleDateFormat = SimpleDateFormat(dateFormat)

        return try {
            simpleDateFormat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            // If parsing fails, the current time is returned. A caller cannot tell this fallback
            // apart from a successfully parsed value.
            Date()
        }

    }

    fun saveToInternalStorage(context: Context?, bitmapImage: Bitmap): String {

        val cw = ContextWrapper(context)
        // path to /data/data/yourapp/app_data/imageDir
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        val simpleDate = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The timestamp has one-second resolution, so two saves within the same second target the
        // same name. The delete below clears the earlier file before writing.
        val mypath = File(directory, "tempImage_$simpleDate.png")
        if (mypath.exists())
            mypath.delete()
        var fos: FileOutputStream? = null
        try {

            fos = FileOutputStream(mypath)
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The path is returned even when compression or opening the stream failed, so the file may
        // be missing or incomplete.
        return mypath.absolutePath
    }

    @SuppressLint("SimpleDateFormat")
    fun createTempImageFile(context: Context): File? {
        val storageDir: File = context.cacheDir
        return try {
            // createTempFile inserts a generated number between the prefix and the suffix. Names
            // stay unique even within the same second. The cache directory can be cleared by the
            // system.
            File.createTempFile(
                "tempImage_" +
                        SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()), // Prefix
                ".png", // Suffix
                storageDir // Directory
            )
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun getPathFromUri(context: Context, uri: Uri): String? {

        return try {
            Log.d("current uri", "current uri is : $uri")
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            // A null cursor, a missing column or an empty cursor all throw inside the try and
            // reach the fallback. The cursor is closed either way.
            cursor!!.use {
                val column_index = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                it.moveToFirst()
                it.getString(column_index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("current uri", "current uri is : $uri with error is : $e")
            // The fallback is the URI's own path component. For a non-file URI this is not
            // necessarily a readable filesystem path.
            uri.path
        }

    }

    fun hideSoftKeyboard(v: View, context: Context) {

        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The view's window token identifies which window's keyboard to close. A view that is
            // not attached has no token.
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    const val FACEBOOK_PKG = "com.facebook.katana"
    const val GOOGLE_DRIVE_PKG = "com.google.android.apps.docs"

    fun isAppExists(context: Context, pkg: String?): Boolean {

        val pm: PackageManager = context.packageManager
        return try {
            // Only NameNotFoundException is caught. A null package name fails at the !! and that
            // exception reaches the caller.
            pm.getApplicationInfo(pkg!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * get Object from json
     */
    fun getObjectFromJson(json: String?, t: Class<out Any?>?): Any {
        val gson = Gson()
        // A null result from Gson turns into a NullPointerException here because of the !!.
        return gson.fromJson(json, t)!!
    }

    /**
     * get json from Object
     */
    fun getJsonFromObject(`object`: Any?): String {
        val gson = Gson()
        return gson.toJson(`object`)
    }

    fun DefaultAlertDialog(activity: Activity?, title: String?, message: String?): AlertDialog {
        // The dialog is shown before it is returned, so the caller receives a dialog that is
        // already visible.
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.setTitle(title)
        alertDialog.setMessage(message)
        // The empty handler only lets the default button behaviour close the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK") { _, _ -> }
        alertDialog.show()
        return alertDialog
    }

    fun DefaultConfirmDialog(
        activity: Activity?,
        title: String?,
        message: String?,
        positiveButton_text: String?,
        positiveBtnListener: View.OnClickListener?,
        negativeButton_text: String?,
        negativeBtnListener: View.OnClickListener?
    ) {


        // Null listeners are passed here because the real handlers are attached after show. This
        // replaces the default close-on-click behaviour.
        val builder = AlertDialog.Builder(activity)
            .setPositiveButton(positiveButton_text, null)
            .setNegativeButton(negativeButton_text, null)
        val dialog = builder.create()
        dialog.setTitle(title)
        dialog.setMessage(message)
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        dialog.setCancelable(false)

        // getButton returns the buttons only once the dialog is showing, which is why the handlers
        // are set inside the show listener.
        dialog.setOnShowListener {

            val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)

            btnPositive.setOnClickListener {
                // The dialog is dismissed before the caller's listener runs, so that listener may
                // safely open another dialog.
                dialog.dismiss()
                positiveBtnListener?.onClick(it)
            }

            btnNegative.setOnClickListener {
                dialog.dismiss()
                negativeBtnListener?.onClick(it)
            }

        }

        dialog.show()
    }

    fun DefaultDialogWithEdittextPDFCSV(
        activity: Activity,
        title: String?,
        message: String?,
        positiveButton_text: String?,
        positiveBtnListener: View.OnClickListener?,
        negativeButton_text: String?,
        negativeBtnListener: View.OnClickListener?,
        neutralButton_text: String?,
        neutralBtnListener: View.OnClickListener?,
        hint_text: String?,
        default_edt_text: String?
    ) {

        val dialogBuilder = AlertDialog.Builder(activity)

        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)

        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.row_edittext, null)
        dialogBuilder.setView(dialogView)

        val edt_item = dialogView.findViewById<EditText>(R.id.edt_item)
        edt_item.hint = hint_text
        edt_item.setText(default_edt_text)
        edt_item.gravity = Gravity.CENTER
        // The cursor is placed at the end of the prefilled text.
        edt_item.setSelection(edt_item.text.length)

        dialogBuilder.setPositiveButton(positiveButton_text, null)
        dialogBuilder.setNegativeButton(negativeButton_text, null)
        dialogBuilder.setNeutralButton(neutralButton_text, null)

        val alertDialog = dialogBuilder.create()

        alertDialog.setOnShowListener {

            val btn_positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val btn_negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            val btn_neutral = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)

            btn_positive.setOnClickListener {

                // Empty input makes the positive button do nothing. Valid input does not dismiss
                // the dialog; the listener receives the dialog and the EditText as keyed tags and
                // must dismiss the dialog itself.
                if (!TextUtils.isEmpty(edt_item.text.toString())) {
                    it.setTag(R.id.custom_alert_edt_dialog, alertDialog)
                    it.setTag(R.id.custom_alert_edt, edt_item)
                    if (positiveBtnListener != null)
                        positiveBtnListener.onClick(it)
                }
            }

            btn_negative.setOnClickListener {

                alertDialog.dismiss()
                // The negative button stores the current text as the button's plain tag. It closes
                // the dialog whether or not the text is empty.
                it.setTag(edt_item.text.toString())
                if (negativeBtnListener != null)
                    negativeBtnListener.onClick(it)
            }

            btn_neutral.setOnClickListener {

                // The neutral button follows the same contract as the positive one: non-empty text
                // is required, and the tagged dialog must be dismissed by the listener.
                if (!TextUtils.isEmpty(edt_item.text.toString())) {
                    it.setTag(R.id.custom_alert_edt_dialog, alertDialog)
                    it.setTag(R.id.custom_alert_edt, edt_item)

                    if (neutralBtnListener != null)
                        neutralBtnListener.onClick(it)
                }
            }

        }

        alertDialog.show()
    }

    fun DefaultDialogPassword(
        activity: Activity,
        title: String?,
        message: String?,
        yesText: String?,
        yesClickListener: View.OnClickListener?,
        noText: String?,
        noClickListener: View.OnClickListener?
    ) {

        try {
            val alertDialog = AlertDialog.Builder(activity)

            alertDialog.setTitle(title)
            alertDialog.setMessage(message)
            alertDialog.setCancelable(false)

            val inflater = activity.layoutInflater
            val dialogView = inflater.inflate(R.layout.row_edittext_password, null)
            alertDialog.setView(dialogView)

            val til_item = dialogView.findViewById<TextInputLayout>(R.id.til_item)
            val edt_item = dialogView.findViewById<EditText>(R.id.edt_item)
            til_item.hint = activity.getString(R.string.password)

            alertDialog.setPositiveButton(yesText, null)
            alertDialog.setNegativeButton(noText, null)

            val dialog = alertDialog.create()

            dialog.setOnShowListener {

                val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                val btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)

                // Empty or wrong input sets an error on the field and returns early, leaving the
                // dialog open for another attempt.
                btnPositive.setOnClickListener {
                    try {
                        val password = edt_item.text.toString()

                        if (TextUtils.isEmpty(password)) {
                            edt_item.error = activity.getString(R.string.plz_enter_password)
                            return@setOnClickListener
                        } else if (password != PreferenceUtils.getInstance().userPassword) {
                            edt_item.error = activity.getString(R.string.password_wrong)
                            return@setOnClickListener
                        } else if (yesClickListener != null) {
                            yesClickListener.onClick(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // This is reached after a match, or when the listener throws. In both cases
                    // the dialog closes.
                    dialog.dismiss()

                }

                btnNegative.setOnClickListener {
                    if (noClickListener != null)
                        noClickListener.onClick(it)
                    dialog.dismiss()
                }

            }

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun DefaultDialogAdminPassword(
        activity: Activity,
        title: String?,
        message: String?,
        yesText: String?,
        yesClickListener: View.OnClickListener?,
        noText: String?,
        noClickListener: View.OnClickListener?
    ) {

        try {
            val alertDialog = AlertDialog.Builder(activity)

            alertDialog.setTitle(title)
            alertDialog.setMessage(message)
            alertDialog.setCancelable(false)

            val inflater = activity.layoutInflater
            val dialogView = inflater.inflate(R.layout.row_edittext_password, null)
            alertDialog.setView(dialogView)

            val til_item = dialogView.findViewById<TextInputLayout>(R.id.til_item)
            val edt_item = dialogView.findViewById<EditText>(R.id.edt_item)
            // The layout and flow are the same as DefaultDialogPassword. Only the hint text
            // differs.
            til_item.hint = activity.getString(R.string.admin_password)


            alertDialog.setPositiveButton(yesText, null)
            alertDialog.setNegativeButton(noText, null)

            val dialog = alertDialog.create()

            dialog.setOnShowListener {

                val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                val btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)

                btnPositive.setOnClickListener {
                    try {
                        val password = edt_item.text.toString()

                        // Only the stored user password is accepted here.
                        if (TextUtils.isEmpty(password)) {
                            edt_item.error = activity.getString(R.string.plz_enter_password)
                            return@setOnClickListener
                        } else if (password != PreferenceUtils.getInstance().userPassword) {
                            edt_item.error = activity.getString(R.string.password_wrong)
                            return@setOnClickListener
                        } else if (yesClickListener != null) {
                            yesClickListener.onClick(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    dialog.dismiss()

                }

                btnNegative.setOnClickListener {
                    if (noClickListener != null)
                        noClickListener.onClick(it)
                    dialog.dismiss()
                }

            }

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun DefaultDialogChangePassword(
        activity: Activity,
        title: String?,
        message: String?,
        yesText: String?,
        yesClickListener: View.OnClickListener?,
        noText: String?,
        noClickListener: View.OnClickListener?
    ) {

        try {
            val alertDialog = AlertDialog.Builder(activity)

            alertDialog.setTitle(title)
            alertDialog.setMessage(message)
            alertDialog.setCancelable(false)

            val inflater = activity.layoutInflater
            val dialogView = inflater.inflate(R.layout.row_change_password, null)
            alertDialog.setView(dialogView)

            val edt_old_password = dialogView.findViewById<EditText>(R.id.edt_old_password)
            val edt_new_password = dialogView.findViewById<EditText>(R.id.edt_new_password)
            val edt_confirm_password =
                dialogView.findViewById<EditText>(R.id.edt_confirm_password)

            alertDialog.setPositiveButton(yesText, null)
            alertDialog.setNegativeButton(noText, null)

            val dialog = alertDialog.create()

            dialog.setOnShowListener {

                val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                val btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)

                btnPositive.setOnClickListener {
                    try {
                        val old_password = edt_old_password.text.toString()
                        val new_password = edt_new_password.text.toString()
                        val confirm_password = edt_confirm_password.text.toString()

                        // The old password must be the stored user password. The checks run in
                        // field order, so only the first failing field gets an error.
                        if (TextUtils.isEmpty(old_password)) {
                            edt_old_password.error =
                                activity.getString(R.string.plz_enter_old_password)
                            return@setOnClickListener
                        } else if (old_password != PreferenceUtils.getInstance().userPassword) {
                            edt_old_password.error = activity.getString(R.string.old_password_wrong)
                            return@setOnClickListener
                        } else if (TextUtils.isEmpty(new_password)) {
                            edt_new_password.error =
                                activity.getString(R.string.plz_enter_new_password)
                            return@setOnClickListener
                        } else if (TextUtils.isEmpty(confirm_password)) {
                            edt_confirm_password.error =
                                activity.getString(R.string.plz_enter_confirm_password)
                            return@setOnClickListener
                        } else if (confirm_password != new_password) {
                            edt_confirm_password.error =
                                activity.getString(R.string.confirm_password_not_matched)
                            return@setOnClickListener
                        } else {

                            // The new password travels to the listener as the button's tag.
                            // Callers read it with view.tag.
                            it.tag = new_password
                            if (yesClickListener != null)
                                yesClickListener.onClick(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    dialog.dismiss()

                }

                btnNegative.setOnClickListener {
                    if (noClickListener != null)
                        noClickListener.onClick(it)
                    dialog.dismiss()
                }

            }

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun ShowToast(context: Context?, msg: String) {
        // Prefixing with an empty string turns a value that is not a String into text before the
        // toast is built.
        Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show()
    }

    fun ShowToastForShortTime(context: Context?, message: String?) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.show()

        // The no-argument Handler binds to the calling thread's looper, so this must run on a
        // thread that has one, normally the main thread. The toast is cut short after
        // Constant.TOAST_TIME milliseconds.
        Handler().postDelayed(Runnable { toast.cancel() }, Constant.TOAST_TIME.toLong())
    }

    @SuppressLint("SimpleDateFormat")
    fun getStorageDirectory(subFolderName: String): String {
        // When external storage is mounted, the app-named folder is placed at the storage root.
        // Otherwise it goes under the public Pictures directory. Either way the path ends with the
        // subfolder and a slash.
        val mRetString = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            Environment.getExternalStorageDirectory().path + "/GTPL Label/" + subFolderName + "/"
        else
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path + "/GTPL Label/" + subFolderName + "/"

        val file = File(mRetString)
        if (!file.exists()) {
            Log.e("", "file not Exist. New dir created.------------")
            file.mkdirs()
            // If the folder still cannot be created, the storage root is returned without the
            // subfolder. Callers then write directly there.
            if (!file.exists())
                return Environment.getExternalStorageDirectory().path
        }
        // File.path drops the trailing slash that was added above.
        return file.path
    }

    fun getDefaultStorageDirectory(): String {
        // The choice of directory follows the same rule as getStorageDirectory, but without any
        // app subfolder.
        val mRetString: String = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            Environment.getExternalStorageDirectory().path
        else
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path

        val file = File(mRetString)
        if (!file.exists()) {
            Log.e("", "file not Exist. New dir created.------------")
            file.mkdirs()
            if (!file.exists())
                return Environment.getExternalStorageDirectory().path
        }
        return file.path
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    fun createImageFile(): File {

        // The name has the form Image_ followed by a yyyyMMdd_HHmmss timestamp and .png.
        val mFileName: String = "Image_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) +
                ".png"

        val storageDir: String = getStorageDirectory("Image")
        // Only the File object is built here. Nothing is written to disk until a caller opens a
        // stream on it.
        return File(storageDir, mFileName)
    }

    @Throws(IOException::class)
    fun createFile(subFolderName: String, fileName: String?): File {
        val storageDir: String = getStorageDirectory(subFolderName)
        val file = File(storageDir, fileName)
        if (!file.exists()) {
            // An existing file is kept as it is, not emptied. Writers that append would add to its
            // old contents.
            file.createNewFile()
        }
        return file
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    fun createCSVFile(prefix: String): File {

        // The name combines the prefix and a timestamp. For example, the prefix Orders gives
        // Orders_ followed by the yyyyMMdd_HHmmss time and .csv.
        val mFileName =
            prefix + "_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".csv"

        val storageDir: String = getStorageDirectory("Exported Data")
        // The file lands in the Exported Data subfolder. It is created on disk when a FileWriter
        // first opens it.
        val csvFile = File(storageDir, mFileName)
        if (csvFile.exists()) {
            csvFile.createNewFile()
        }
        return csvFile
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    fun createDBFile(prefix: String): File {

        // Backups are named with the prefix and a timestamp and placed in the Backup subfolder,
        // for example Database_ followed by the time and .db.
        val mFileName = prefix + "_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".db"
        val storageDir: String = getStorageDirectory("Backup")
        val dbFile = File(storageDir, mFileName)
        if (dbFile.exists()) {
            dbFile.createNewFile()
        }
        return dbFile
    }

    fun saveBitmapToFile(bitmap: Bitmap, filePath: String?): String {

        val file = File(filePath)
        // Any existing file is deleted first, so a failed write leaves no file rather than the old
        // image.
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            Log.e("saveCompressedBitmap", "file.length() : " + file.length())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The absolute path is returned even if writing failed.
        return file.absolutePath
    }

    fun ShrinkBitmap(file: String?): Bitmap? {
        var resultBitmap: Bitmap? = null
        try {
            val bmpFactoryOptions = BitmapFactory.Options()
            bmpFactoryOptions.inJustDecodeBounds = true
            bmpFactoryOptions.inSampleSize = 1

            bmpFactoryOptions.inJustDecodeBounds = false
            // The image is decoded at full resolution, because the sample size is 1.
            val bitmap: Bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions)
            val exifInterface = ExifInterface(file!!)

            // If no EXIF orientation tag is present, the value defaults to normal, which means no
            // rotation.
            val orientation: Int = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            Log.e("ExifInterface : ", "orientation : $orientation")
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                // Rotating by -90 degrees gives the same result as rotating by 270 degrees.
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(-90f)
                else -> matrix.postRotate(0f)
            }

            // With filtering on, the rotated copy is smoothed. For a normal orientation the result
            // is an unrotated copy.
            resultBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height,
                matrix, true
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (er: Error) {
            // Errors such as running out of memory are caught as well, so any failure returns null
            // instead of crashing.
            er.printStackTrace()
        }
        return resultBitmap
    }


    fun dpToPx(context: Context, valueInDp: Float): Float {

        return try {
            // The value is multiplied by the screen density. For example, at density 2.0, 16 dp
            // becomes 32 px.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                valueInDp,
                context.resources.displayMetrics
            )
        } catch (e: Exception) {
            // On failure the dp value is returned unchanged, treating a density of 1 as the
            // fallback.
            valueInDp
        }
    }

    fun formatDecimal(
        beforeDecimal: Int,
        afterDecimal: Int,
        value: Double
    ): String {
        // beforeDecimal is the total zero-padded width, including the point and the fraction
        // digits. For example, (6, 2, 3.14159) uses %06.2f and gives "003.14". The separator
        // follows the default locale.
        return String.format(
            "%0" + beforeDecimal + "." + afterDecimal + "f",
            value
        )
    }

    fun formatDecimal(
        beforeDecimal: Int,
        afterDecimal: Int,
        value: String
    ): String {
        return String.format(
            "%0" + beforeDecimal + "." + afterDecimal + "f",
            value.toDouble()
        )
    }


    fun formatDecimal(value: Double): String {

        return try {

            // The output has at most two fraction digits, no trailing zeros and no grouping. For
            // example, 3.14159 gives "3.14", 1234.5 gives "1234.5" and 2.0 gives "2".
            val formatter = DecimalFormat()
            formatter.isDecimalSeparatorAlwaysShown = false
            formatter.isGroupingUsed = false
            formatter.maximumFractionDigits = 2
            formatter.format(value)

        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatDecimal(fractionDigit: Int, value: Double): Double {

        return try {

            val formatter = DecimalFormat()
            formatter.isDecimalSeparatorAlwaysShown = true
            formatter.isGroupingUsed = false
            formatter.maximumFractionDigits = fractionDigit
            formatter.format(value).toDouble()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            value
        }
    }

    fun formatDecimalAmount(value: Double): String {

        return try {

            val formatter = DecimalFormat()
            formatter.isDecimalSeparatorAlwaysShown = false
            formatter.isGroupingUsed = false

            when {
                // A rounding setting of 1 rounds up to a whole number, so 12.3 becomes "13". With
                // CEILING, -12.3 becomes "-12".
                PreferenceUtils.getInstance().roundingId == 1 -> {
                    formatter.roundingMode = RoundingMode.CEILING
                    formatter.maximumFractionDigits = 0
                }
                // A rounding setting of 2 rounds down to a whole number, so 12.3 becomes "12" and
                // -12.3 becomes "-13".
                PreferenceUtils.getInstance().roundingId == 2 -> {
                    formatter.roundingMode = RoundingMode.FLOOR
                    formatter.maximumFractionDigits = 0
                }
                else -> {
                    // Any other setting keeps up to two decimals, so 12.345 is rounded to two
                    // places with the default half-even mode.
                    formatter.maximumFractionDigits = 2
                }
            }

            formatter.format(value)


        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    fun getFloorValue(value: Double): Double {

        return try {

            val formatter = DecimalFormat()
            formatter.isDecimalSeparatorAlwaysShown = false
            formatter.isGroupingUsed = false

            // FLOOR rounds toward negative infinity. For example, 7.9 becomes 7.0 and -7.1 becomes
            // -8.0.
            formatter.roundingMode = RoundingMode.FLOOR
            formatter.maximumFractionDigits = 0

            formatter.format(value).toDouble()

        } catch (e: Exception) {
            e.printStackTrace()
            value
        }
    }

    fun getCeilingValue(value: Double): Double {

        return try {

            val formatter = DecimalFormat()
            formatter.isDecimalSeparatorAlwaysShown = false
            formatter.isGroupingUsed = false

            // CEILING rounds toward positive infinity. For example, 7.1 becomes 8.0 and -7.9
            // becomes -7.0.
            formatter.roundingMode = RoundingMode.CEILING
            formatter.maximumFractionDigits = 0

            formatter.format(value).toDouble()

        } catch (e: Exception) {
            e.printStackTrace()
            value
        }
    }

    fun getSubString(value: String, length: Int): String {

        // The string is cut to at most length characters. For example, ("ABCDEF", 3) gives "ABC",
        // and a shorter string is returned as it is.
        return if (value.length > length) {
            value.substring(0, length)
        } else {
            value
        }

    }

    fun setEditTextMaxLength(editText: EditText, length: Int) {
        // This replaces every existing input filter on the field, not just an earlier length
        // limit.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    fun exportCSV(activity: Activity, file: File, data: MutableList<Array<String?>>?): File {
        try {

            val fileName = file.absolutePath

            // CSVWriter uses its default comma separator and quoting. FileWriter overwrites the
            // file.
            val outputWriter = CSVWriter(FileWriter(fileName))
            outputWriter.writeAll(data)
            outputWriter.close()
            // On success the toast shows the full path of the written file.
            ShowToast(activity, fileName)

        } catch (ioe: IOException) {
            ioe.printStackTrace()
            ShowToastForShortTime(
                activity,
                activity.getString(R.string.something_went_wrong)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The file is returned whether or not writing succeeded. Only an IOException shows the
        // error toast to the user.
        return file
    }


    fun exportCSV(
        activity: Activity,
        prefix: String,
        data: MutableList<Array<String?>>?
    ) {
        try {

            // The file is a new timestamped file in the Exported Data subfolder.
            val mfile = createCSVFile(prefix)
            val fileName = mfile.absolutePath

            val outputWriter = CSVWriter(FileWriter(fileName))
            outputWriter.writeAll(data)
            outputWriter.close()
            ShowToast(activity, fileName)

        } catch (ioe: IOException) {
            ioe.printStackTrace()
            ShowToastForShortTime(
                activity,
                activity.getString(R.string.something_went_wrong)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun importCSV(activity: Activity, fileName: String?): MutableList<Array<String>> {

        var data: MutableList<Array<String>> = ArrayList()

        try {

            val reader = CSVReader(FileReader(fileName))
            // use closes the reader after readAll. Each row comes back as an array of field
            // strings.
            data = reader.use { it.readAll() }

            return data


        } catch (ioe: IOException) {
            ioe.printStackTrace()

            ShowToastForShortTime(
                activity,
                activity.getString(R.string.something_went_wrong)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // On any failure the result is an empty list, so callers cannot tell it apart from an
        // empty file.
        return data
    }

    fun importCSV(activity: Activity, fileUri: Uri?): MutableList<Array<String>> {

        var data: MutableList<Array<String>> = ArrayList()

        try {

            val parcelFileDescriptor: ParcelFileDescriptor? =
                activity.contentResolver.openFileDescriptor(fileUri!!, "r")
            val fileDescriptor: FileDescriptor = parcelFileDescriptor!!.fileDescriptor

            val reader = CSVReader(FileReader(fileDescriptor))
            data = reader.use { it.readAll() }


        } catch (ioe: IOException) {
            ioe.printStackTrace()

            ShowToastForShortTime(
                activity,
                activity.getString(R.string.something_went_wrong)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return data
    }

    fun importDB(activity: Activity, backupDBPath: String?) {

        try {
            val dbFile =
                activity.getDatabasePath(Constant.DATABASE_NAME)
            val backupDB = File(backupDBPath)
            val src = FileInputStream(backupDB).channel
            // FileOutputStream truncates the database file first, so a smaller backup leaves no
            // old bytes at its end.
            val dst = FileOutputStream(dbFile).channel
            dst.transferFrom(src, 0, src.size())
            src.close()
            dst.close()

            ShowToastForShortTime(activity, activity.getString(R.string.restore_success))

            // After the copy, DbHelper's onUpgrade is called with old version 1 and the current
            // Constant.DATABASE_VERSION.
            DbHelper.getInstance(activity)!!.onUpgrade(
                DbHelper.getInstance(activity)!!.writableDatabase,
                1, Constant.DATABASE_VERSION
            )

        } catch (e: Exception) {

            // Any failure, including a missing backup file, shows the generic error toast and
            // nothing is logged.
            ShowToastForShortTime(
                activity,
                activity.getString(R.string.something_went_wrong)
            )
        }
    }

    fun importDB(activity: Activity, uri: Uri?) {

        try {
            val parcelFileDescriptor: ParcelFileDescriptor? =
                activity.contentResolver.openFileDescriptor(uri!!, "r")

            val dbFile =
                activity.getDatabasePath(Constant.DATABASE_NAME)
            val src =
                FileInputStream(parcelFileDescriptor!!.fileDescriptor).channel
            val dst = FileOutputStream(dbFile).channel
            // The finally block closes both channels and the descriptor even if the transfer
            // throws.
            try {
                dst.transferFrom(src, 0, src.size())
            } finally {
                src.close()
                dst.close()
                parcelFileDescriptor.close()
            }

            ShowToastForShortTime(activity, activity.getString(R.string.restore_success))

            DbHelper.getInstance(activity)!!.onUpgrade(
                DbHelper.getInstance(activity)!!.writableDatabase,
                1, Constant.DATABASE_VERSION
            )

        } catch (e: Exception) {

            ShowToastForShortTime(
                activity,
                activity.getString(R.string.something_went_wrong)
            )
        }
    }

    fun exportDB(activity: Activity): String? {

        try {

            // The backup is a new file named Database_ with a timestamp in the Backup subfolder.
            val mfile = createDBFile("Database")
            val fileName = mfile.absolutePath

            val inFileName =
                activity.getDatabasePath(Constant.DATABASE_NAME).path
            val dbFile = File(inFileName)
            val backupfile = File(fileName)
            val src = FileInputStream(dbFile).channel
            val dst = FileOutputStream(backupfile).channel
            dst.transferFrom(src, 0, src.size())
            src.close()
            dst.close()
            ShowToast(activity, fileName)

            // The backup path is returned so the caller can share or show it. On failure the
            // result is null.
            return fileName
        } catch (ioe: IOException) {
            ioe.printStackTrace()
            ShowToastForShortTime(
                activity,
                activity.getString(R.string.something_went_wrong)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ShowToastForShortTime(
                activity,
                activity.getString(R.string.something_went_wrong)
            )
        }

        return null
    }

    fun exportDB(activity: Activity, sourceFile: String?, uri: Uri?) {

        try {
            val dbFile = File(sourceFile)

            val parcelFileDescriptor: ParcelFileDescriptor? =
                activity.contentResolver.openFileDescriptor(uri!!, "w")

            val src = FileInputStream(dbFile).channel
            val dst =
                FileOutputStream(parcelFileDescriptor!!.fileDescriptor).channel
            dst.transferFrom(src, 0, src.size())
            src.close()
            dst.close()

            ShowToast(activity, activity.getString(R.string.file_success))
        } catch (e: Exception) {
            e.printStackTrace()
            ShowToastForShortTime(
                activity,
                activity.getString(R.string.something_went_wrong)
            )
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun showVersionDialog(context: Activity) {
        // Update prompt: the confirm button opens the app's store listing, and cancel simply
        // closes the dialog.
        DefaultConfirmDialog(
            context,
            context.getString(R.string.update_app),
            context.getString(R.string.update_app_msg),
            context.getString(R.string.update),
            View.OnClickListener {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.goldfieldtech.gtpllabel")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // If no app handles the market scheme, the same listing is opened as a web
                    // page instead.
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.goldfieldtech.gtpllabel")
                        )
                    )
                }
            },
            context.getString(R.string.cancel),
            View.OnClickListener { })
    }

    fun reversePaddedString(length: Int, padChar: Char, message: String): String {
        // The message is padded with RIGHT alignment and then the whole result is reversed
        // character by character.
        return reverse(paddedString(length, padChar, StringAlignUtils.Alignment.RIGHT, message))
    }


    fun reversePaddedString(
        length: Int,
        padChar: Char,
        align: StringAlignUtils.Alignment,
        message: String
    ): String {
        return reverse(
            paddedString(
                length,
                padChar,
                align,
                message
            )
        )
    }

    fun paddedString(
        length: Int,
        padChar: Char,
        align: StringAlignUtils.Alignment,
        message: String
    ): String? {
        // Padding and alignment are delegated to StringAlignUtils, using the given width,
        // alignment and fill character.
        val utils = StringAlignUtils(length, align, padChar)
        return utils.format(message)
    }

    fun reverse(message: String?): String {
        // StringBuffer.reverse keeps surrogate pairs in their original order. For example, "AB"
        // becomes "BA".
        return StringBuffer(message).reverse().toString()
    }


    fun deg2rad(deg: Double): Double {
        // This multiplies by pi/180. For example, 180 becomes pi and 90 becomes pi/2.
        return deg * (Math.PI / 180)
    }


}
