/*
 * Runs the launch screen: it shows the stored company name and logo and fades in the title. On
 * each resume it copies the bundled database asset into the app's database path if no file is
 * there yet. When that step ends, it checks the runtime permissions in
 * Constant.permissionsUniversal, and if all are held a 3000 ms timer opens MainActivity. If any
 * are denied, a dialog either opens the app's system settings or closes the screen. onPause
 * cancels the pending timer and onResume restarts the whole chain, so coming back from the prompt
 * or settings rechecks everything, and isDialogShown stops a second request while one is pending.
 */
package com.alrelix.developer.gtpllabel

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alrelix.developer.gtpllabel.dbManager.DbHelper
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.CoroutinesTask
import com.alrelix.developer.gtpllabel.utils.Debugger
import com.alrelix.developer.gtpllabel.utils.ImportDatabase
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import com.bumptech.glide.Glide

import java.io.File
import java.io.IOException
import java.io.InputStream

class SplashActivity : BaseActivity() {

    /**
     * Created with the activity; startTimer creates a new one if this is null.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private lateinit var iv_company_image: ImageView
    private lateinit var tv_company_name: TextView
    private lateinit var lnr_bottom: LinearLayout

    /**
     * True while the system permission request or the denial dialog is up; askOtherPermissions
     * raises no new request while it is set.
     */
    private var isDialogShown = false
    private var allGranted: Boolean = false
    /**
     * Rebuilt on every check, so it holds only the permissions missing at the latest resume.
     */
    private var missingPermissions = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initControls()
        initData()
    }

    private fun initControls(){
        iv_company_image = findViewById(R.id.iv_company_image)
        tv_company_name = findViewById(R.id.tv_company_name)
        lnr_bottom = findViewById(R.id.lnr_bottom)
    }

    private fun initData() {
        try {
            // The name is shown only when a non-empty stored name exists and its show flag is on;
            // otherwise the view is set to GONE and takes no space.
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().companyName) && PreferenceUtils.getInstance().showCompanyName) {
                tv_company_name.visibility = View.VISIBLE
                tv_company_name.text = PreferenceUtils.getInstance().companyName
            } else {
                tv_company_name.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().companyImage) && PreferenceUtils.getInstance().showCompanyLogo) {
                iv_company_image.visibility = View.VISIBLE
                // The placeholder shows while the stored image loads and also replaces it if
                // loading fails.
                Glide.with(this)
                    .load(PreferenceUtils.getInstance().companyImage)
                    .error(R.drawable.place_holder)
                    .placeholder(R.drawable.place_holder)
                    .into(iv_company_image)
            } else {
                iv_company_image.visibility = View.GONE
            }
        } catch (e: Exception) {
            // A failure here only leaves the views as inflated; the startup chain still runs from
            // onResume.
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Fades the title from transparent to opaque over 3000 ms, the same span the launch
            // timer waits.
            val anim: Animation = AlphaAnimation(0.0f, 1.0f)
            anim.duration = 3000
            findViewById<View>(R.id.tv_title).animation = anim
            // Started on every resume rather than once in onCreate, so returning from the
            // permission prompt or settings runs the database and permission checks again.
            CopyDataBase().execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending launch so MainActivity does not open while this screen is in the
        // background; the next resume schedules it again through the copy and permission steps.
        handler?.removeCallbacksAndMessages(null)
    }

    private fun startTimer() {
        try {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            // Opens MainActivity after 3000 ms and finishes the splash, so Back does not return to
            // it. A launch still pending from an earlier call is dropped, so only one is posted.
            handler!!.removeCallbacksAndMessages(null)
            handler!!.postDelayed({
                startActivity(Intent(context, MainActivity::class.java))
                finish()
            }, 3000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestPermissions() {
        // Below Android 6.0 permissions are granted at install, so the timer starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askOtherPermissions()
        } else {
            startTimer()
        }
    }

    private fun askOtherPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                missingPermissions = arrayListOf()
                // Only permissions not yet granted go into the request; for example, if two of
                // five are missing, just those two are asked for.
                for (permission in Constant.permissionsUniversal) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                        missingPermissions.add(permission)
                }
                if (missingPermissions.size > 0) {
                    // If a request or the denial dialog is already up, this resume does nothing
                    // and waits for that outcome.
                    if (!isDialogShown) {
                        val permissionsToRequest = missingPermissions.toTypedArray<String>()
                        requestPermissions(permissionsToRequest, Constant.REQUEST_ALL_CODE)
                        isDialogShown = true
                    }
                } else {
                    startTimer()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If the check itself throws, startup still goes on to MainActivity instead of
                // stalling on the splash.
                startTimer()
            }

        } else {
            startTimer()
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Constant.REQUEST_ALL_CODE) {
            try {
                // The system prompt has closed, so the guard is cleared before deciding what to
                // show next.
                isDialogShown = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    allGranted = true
                    // permissions and grantResults are parallel arrays, and one denial makes
                    // allGranted false. If the request was interrupted and both arrays are empty,
                    // the loop does not run, allGranted stays true and the timer starts.
                    for (i in permissions.indices) {
                        val permission = permissions[i]
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            shouldShowRequestPermissionRationale(permission)
                            allGranted = false
                        }
                    }

                    if (allGranted) {
                        startTimer()
                    } else {
                        val message = getString(R.string.need_allow_permission)
                        // OK opens this app's system settings page, and the resume after it
                        // rechecks permissions; Cancel ends the splash without opening
                        // MainActivity.
                        showMessageOKCancel(message, { dialog, which ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivityForResult(intent, Constant.REQUEST_INTENT)
                            } else {
                                startTimer()
                            }
                            // Cleared once settings is launched, so the recheck on return may
                            // request permissions again.
                            isDialogShown = false
                        }, { dialog, which ->
                            run {
                                isDialogShown = false
                                finish()
                            }
                        })
                        // Stops resumes that happen while this dialog is visible from raising
                        // another system request.
                        isDialogShown = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showMessageOKCancel(
        message: String,
        okListener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnClickListener
    ) {
        try {
            // Not cancelable: Back or a touch outside would leave the splash waiting with no timer.
            AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), okListener)
                .setNegativeButton(getString(R.string.cancel), cancelListener)
                .create()
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the database check as a CoroutinesTask named CopyDb; its String result is always null
     * and is not used.
     */
    private inner class CopyDataBase : CoroutinesTask<String, Void, String>("CopyDb") {

        override fun doInBackground(vararg strings: String?): String? {
            try {
                val dbPath = getDatabasePath(Constant.DATABASE_NAME).path
                val dbFile = File(dbPath)
                // An existing file is never replaced here, so data written after the first launch
                // is not overwritten by the asset.
                if (dbFile.exists()) {
                    Debugger.logE("DB Exists")
                } else {
                    var myInput: InputStream? = null
                    try {
                        myInput = assets.open("GTPL_LABEL.db") // this is your database file
                        // The helper opens and then closes a writable database before
                        // ImportDatabase copies the asset stream.
                        val dbHelper = DbHelper(context)
                        dbHelper.writableDatabase
                        dbHelper.close()
                        ImportDatabase(myInput).copyDataBase()
                        Debugger.logE("DB Generated")
                    } catch (e: IOException) {
                        // A missing or unreadable asset, or a failed copy, is only logged, and
                        // startup continues to the permission check. The partly written file is
                        // removed, so the next resume copies the asset again.
                        e.printStackTrace()
                        dbFile.delete()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * Permission checks begin only after the copy attempt has ended, whether it succeeded,
         * failed or was skipped.
         */
        override fun onPostExecute(s: String?) {
            requestPermissions()
        }
    }
}
