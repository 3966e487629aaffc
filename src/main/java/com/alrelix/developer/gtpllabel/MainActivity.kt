package com.alrelix.developer.gtpllabel

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity

import com.alrelix.developer.gtpllabel.dbManager.BillItemsManager
import com.alrelix.developer.gtpllabel.dbManager.BillManager
import com.alrelix.developer.gtpllabel.dbManager.ItemsManager
import com.alrelix.developer.gtpllabel.fragments.AddProductFragment
import com.alrelix.developer.gtpllabel.fragments.BillDetailsFragment
import com.alrelix.developer.gtpllabel.fragments.BillsFragment
import com.alrelix.developer.gtpllabel.fragments.ContactUsFragment
import com.alrelix.developer.gtpllabel.fragments.HomeFragment
import com.alrelix.developer.gtpllabel.fragments.ProductsFragment
import com.alrelix.developer.gtpllabel.fragments.ReportsFragment
import com.alrelix.developer.gtpllabel.fragments.SettingsFragment
import com.alrelix.developer.gtpllabel.fragments.UpdateRatesFragment
import com.alrelix.developer.gtpllabel.listeners.RefreshListener
import com.alrelix.developer.gtpllabel.listeners.WeightListener
import com.alrelix.developer.gtpllabel.pojo.BillItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger
import com.alrelix.developer.gtpllabel.utils.FragmentUtils
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import com.alrelix.developer.gtpllabel.utils.Utils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView

import java.util.Calendar

import kotlin.text.Charsets

/**
 * Implements View.OnClickListener so that a single onClick serves every side-menu entry and the
 * reconnect icon in the toolbar.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in initSideMenuControls, which runs after initHeader; the menu-icon click handler
     * reads this field only when clicked, so it is already set by then.
     */
    private var drawer: DrawerLayout? = null
    private var navigationView: NavigationView? = null
    private var toolbar: View? = null
    private var iv_back: ImageView? = null
    private var iv_menu: ImageView? = null
    private var iv_connected_status: ImageView? = null
    private var iv_reconnect: ImageView? = null
    private var tv_header: TextView? = null
    private var tv_weight: TextView? = null
    private var tv_delete: TextView? = null
    /**
     * The side-menu view that setSideMenuSelection last marked as selected; it is cleared there
     * when a different view is selected.
     */
    private var lastSelection: View? = null
    /**
     * Assigned in initAdNLoad during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdView: AdView

    //BlueTooth Code
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Holds the comma-joined names of the connected devices, rebuilt by setConnectedDeviceName; an
     * empty string means no device is connected.
     */
    private var mConnectedDeviceName: String? = null
    private var refreshListener: RefreshListener? = null
    private var weightListener: WeightListener? = null
    /**
     * Counts automatic retries that setConnectedDeviceName makes through onResume; it stops them
     * at 5 and is reset to 0 after a successful connection or a reconnect tap.
     */
    private var autoConnectBluetoothCount = 0
    private var weight = ""

    /**
     * Receives messages from BluetoothReceiverService; because it is bound to the main Looper,
     * handleMessage and every header update it triggers run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                // msg.what chooses the kind of event; for state changes msg.arg1 holds the new
                // service state, and for reads it holds the number of valid bytes in msg.obj.
                when (msg.what) {
                    Constant.MESSAGE_STATE_CHANGE -> {
                        Debugger.logI("GTPL Label", "MESSAGE_STATE_CHANGE: " + msg.arg1)
                        when (msg.arg1) {
                            // When the link is idle or still connecting, the header is refreshed,
                            // which shows the red icon and can start an auto-connect retry through
                            // onResume.
                            BluetoothReceiverService.STATE_NONE, BluetoothReceiverService.STATE_CONNECTING -> {
                                setConnectedDeviceName()
                            }

                            // Shows the connecting string as a short toast when the service
                            // reports the connected state.
                            BluetoothReceiverService.STATE_CONNECTED -> {
                                Utils.ShowToastForShortTime(
                                    context,
                                    getString(R.string.connecting)
                                )
                            }
                        }
                    }

                    Constant.MESSAGE_READ -> {
                        try {
                            // Only the first msg.arg1 bytes of the buffer are valid; the rest of
                            // the array can still hold bytes from earlier reads.
                            val readBuf = msg.obj as ByteArray
                            // construct a string from the valid bytes in the buffer
                            val readMessage =
                                String(readBuf, 0, msg.arg1, Charsets.UTF_8).replace(
                                    "\\p{C}".toRegex(),
                                    ""
                                )
                                    .replace("\\s+".toRegex(), "")


                            // Parsing runs synchronously on the main thread, so each record is
                            // written to the database on the UI thread.
                            checkNAddBill(readMessage)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Sent once a device is connected; the header is rebuilt and a toast lists all
                    // connected names, for example "A,B".
                    Constant.MESSAGE_DEVICE_NAME -> {
                        mConnectedDeviceName = setConnectedDeviceName()
                        Utils.ShowToastForShortTime(
                            context,
                            getString(R.string.connected_to) + " " + mConnectedDeviceName
                        )
                    }
                    // Service toast messages are not shown; the header is refreshed instead, which
                    // can start an auto-connect retry.
                    Constant.MESSAGE_TOAST -> {
                        setConnectedDeviceName()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    fun checkNAddBill(readMessage: String) {
        try {
            if (readMessage.isNotEmpty()) {
                if (readMessage == "@END@") {
                    getBillItemsManager(this).closeDb()
                    refreshListener?.onRefreshListener()
                } else {
                    val result = readMessage.split(",")
                    // Field order: bill number, item counter, date, time, subtotal, tax, discount,
                    // total, delivery charges, round-off, PLU number, weight, PLU rate and scale
                    // id.
                    if (result.size == 14) {
                        val mItemData = BillItemData()
                        mItemData.billNo = result[0].toInt()
                        mItemData.itemCounter = result[1].toInt()
                        // The incoming date is passed to Utils.getDateInFormat as a dd/MM/yy value
                        // with yyyy-MM-dd as the target pattern.
                        mItemData.date = Utils.getDateInFormat(result[2], "dd/MM/yy", "yyyy-MM-dd")
                        mItemData.time = result[3]
                        mItemData.subTotalAmount = result[4].toDouble()
                        mItemData.taxAmount = result[5].toDouble()
                        mItemData.discountAmount = result[6].toDouble()
                        mItemData.totalAmount = result[7].toDouble()
                        mItemData.deliveryCharges = result[8].toDouble()
                        mItemData.roundOffAmount = result[9].toDouble()
                        mItemData.pluNo = result[10].toInt()
                        mItemData.weight = result[11].toDouble()
                        mItemData.pluRate = result[12].toDouble()
                        mItemData.scaleId = result[13].toInt()
                        // The line total is computed from weight and rate here and ignores the
                        // total sent by the device; for example weight 1.5 and rate 40.0 give
                        // 60.0, which Utils.formatDecimal receives with 1 as its first argument.
                        mItemData.total =
                            Utils.formatDecimal(1, mItemData.weight * mItemData.pluRate)
                        // createdDate and updatedDate get the phone's current time; the device's
                        // own date and time are kept separately in date and time.
                        mItemData.createdDate =
                            Utils.getFormattedDate(
                                Calendar.getInstance().time,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        mItemData.updatedDate =
                            Utils.getFormattedDate(
                                Calendar.getInstance().time,
                                "yyyy-MM-dd HH:mm:ss"
                            )

                        // Only the first item of a bill, item counter 1, creates or updates the
                        // bill header; every record, the first included, is then saved as a bill
                        // item.
                        if (mItemData.itemCounter == 1) {
                            val isAddBill = getBillsManager(context).addUpdateBill(mItemData)
                            Debugger.logE("bill: $isAddBill")
                        }

                        val isAddUpdateBillItem = getBillItemsManager(context)
                            .addUpdateBillItem(mItemData)

                        Debugger.logE("billItem: $isAddUpdateBillItem")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The dialog is posted with runOnUiThread so it opens safely even when this method is
            // called from a thread other than the main one.
            runOnUiThread {
                showMessageOKCancel(
                    "" + e.message,
                    { dialog: DialogInterface?, which: Int -> },
                    { dialog: DialogInterface?, which: Int -> })
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Runs before the header and drawer are built, so a device without Bluetooth shows its
        // toast first; later methods check mBluetoothAdapter for null rather than this result.
        isBlueToothAvailable()
        initializations()

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this) { }
    }

    /**
     * Order matters: initHeader and initSideMenuControls must set the views before initData loads
     * the home fragment, which may call the header methods.
     */
    private fun initializations() {
        initHeader()
        initSideMenuControls()
        initData()
        initAdNLoad()
    }

    private fun initAdNLoad() {
        mAdView = findViewById<AdView>(R.id.adView)
        // A default AdRequest without targeting extras is built and loaded into the banner from
        // the layout.
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    private fun initHeader() {
        try {
            toolbar = findViewById<View>(R.id.toolbar)
            // The back arrow starts hidden and the menu icon visible because the first screen is
            // the root home fragment; showBackOnHeader swaps them for screens on the back stack.
            iv_back = toolbar!!.findViewById<ImageView>(R.id.iv_back)
            iv_back!!.visibility = View.GONE
            iv_back!!.setOnClickListener { onBackPressed() }
            iv_menu = toolbar!!.findViewById<ImageView>(R.id.iv_menu)
            iv_menu!!.visibility = View.VISIBLE
            // Hides the keyboard first, then toggles the drawer from the start edge.
            iv_menu!!.setOnClickListener { view ->
                Utils.hideSoftKeyboard(view, context)
                if (drawer!!.isDrawerOpen(Gravity.START)) drawer!!.closeDrawer(Gravity.START) else drawer!!.openDrawer(
                    Gravity.START
                )
            }
            // The status icon, reconnect icon, weight text and delete text all start hidden;
            // fragments reveal them through the show methods.
            iv_connected_status = toolbar!!.findViewById<ImageView>(R.id.iv_connected_status)
            iv_connected_status!!.visibility = View.GONE
            iv_reconnect = toolbar!!.findViewById<ImageView>(R.id.iv_reconnect)
            iv_reconnect!!.visibility = View.GONE
            iv_reconnect!!.setOnClickListener(this)
            tv_header = toolbar!!.findViewById<TextView>(R.id.tv_header)

            tv_header!!.text = ""
            tv_weight = toolbar!!.findViewById<TextView>(R.id.tv_weight)
            tv_weight!!.visibility = View.GONE
            tv_delete = toolbar!!.findViewById<TextView>(R.id.tv_delete)
            tv_delete!!.visibility = View.GONE
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun initSideMenuControls() {
        try {
            // The views are stored in companion fields, so code without a reference to this
            // instance can reach them, for example to pass one to setSideMenuSelection.
            drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
            navigationView = findViewById<NavigationView>(R.id.nav_view)
            tv_name = navigationView!!.findViewById<TextView>(R.id.tv_name)
            tv_email = navigationView!!.findViewById<TextView>(R.id.tv_email)

            tv_sidemenu_home = navigationView!!.findViewById<TextView>(R.id.tv_sidemenu_home)
            // Every menu entry uses this activity as its listener and is routed by view id in
            // onClick.
            tv_sidemenu_home!!.setOnClickListener(this)
            tv_sidemenu_add_product =
                navigationView!!.findViewById<TextView>(R.id.tv_sidemenu_add_product)
            tv_sidemenu_add_product!!.setOnClickListener(this)
            tv_sidemenu_products =
                navigationView!!.findViewById<TextView>(R.id.tv_sidemenu_products)
            tv_sidemenu_products!!.setOnClickListener(this)
            tv_sidemenu_update_rates =
                navigationView!!.findViewById<TextView>(R.id.tv_sidemenu_update_rates)
            tv_sidemenu_update_rates!!.setOnClickListener(this)
            tv_sidemenu_bills =
                navigationView!!.findViewById<TextView>(R.id.tv_sidemenu_bills)
            tv_sidemenu_bills!!.setOnClickListener(this)
            tv_sidemenu_reports =
                navigationView!!.findViewById<TextView>(R.id.tv_sidemenu_reports)
            tv_sidemenu_reports!!.setOnClickListener(this)
            tv_sidemenu_settings =
                navigationView!!.findViewById<TextView>(R.id.tv_sidemenu_settings)
            tv_sidemenu_settings!!.setOnClickListener(this)
            tv_sidemenu_contact_us =
                navigationView!!.findViewById<TextView>(R.id.tv_sidemenu_contact_us)
            tv_sidemenu_contact_us!!.setOnClickListener(this)
            tv_sidemenu_logout =
                navigationView!!.findViewById<TextView>(R.id.tv_sidemenu_logout)
            tv_sidemenu_logout!!.setOnClickListener(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {
        try {
            // Opens HomeFragment as the root screen; it is skipped when Constant.WHICH_SCREEN
            // already holds that fragment's class name.
            gotoHomeFragment(context, null)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View) {
        try {
            // Hides the keyboard before switching screens so it does not stay open over the new
            // fragment.
            Utils.hideSoftKeyboard(view, context)
            when (view.id) {
                R.id.tv_sidemenu_home -> gotoHomeFragment(context, null)
                R.id.tv_sidemenu_add_product -> gotoAddProductFragment(context, null)
                R.id.tv_sidemenu_products -> gotoProductsFragment(context, null)
                R.id.tv_sidemenu_update_rates -> gotoUpdateRatesFragment(context, null)
                R.id.tv_sidemenu_bills -> gotoBillsFragment(context, null)
                R.id.tv_sidemenu_reports -> gotoReportsFragment(context, null)
                R.id.tv_sidemenu_settings -> gotoSettingsFragment(context, null)
                R.id.tv_sidemenu_contact_us -> gotoContactUsFragment(context, null)
                // Logout asks for confirmation; only the yes button calls performLogout, and no
                // closes the dialog without doing anything else.
                R.id.tv_sidemenu_logout -> Utils.DefaultConfirmDialog(
                    context,
                    getString(R.string.logout),
                    getString(R.string.logout_confirmation),
                    getString(R.string.yes),
                    {
                        performLogout()
                    },
                    getString(R.string.no),
                    {
                    }
                )

                // Reconnect resets the retry budget to 0 and calls onResume directly, which
                // repeats service setup and the delayed connection attempt.
                R.id.iv_reconnect -> {
                    autoConnectBluetoothCount = 0
                    onResume();

                }
            }

            // Closing the drawer is posted to the shared handler, so it runs after the click and
            // any fragment transaction started above; getHandler recreates the handler if teardown
            // has cleared it.
            getHandler()!!.post(Runnable { drawer!!.closeDrawer(Gravity.START) })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bluetooth is shut down before the session preferences are reset, then LoginActivity is
     * started in a cleared task and this activity finishes.
     */
    fun performLogout() {
        turnOffBluetoothConnection()
        // Setting the user id and company id to 0 and the login status to false marks the stored
        // session as logged out.
        PreferenceUtils.getInstance().userId = 0
        PreferenceUtils.getInstance().companyId = 0
        PreferenceUtils.getInstance().loginStatus = false

        val intent = Intent(context, LoginActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Keeps exactly one side-menu view selected: the new view is marked, the previous one is
     * cleared unless it is the same view, and the new view is remembered.
     */
    fun setSideMenuSelection(currentSelection: View) {
        try {
            currentSelection.isSelected = true
            if (lastSelection != null && lastSelection !== currentSelection) {
                lastSelection!!.isSelected = false
            }
            lastSelection = currentSelection
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Setting a title also hides the status icon, reconnect icon and delete text, so a fragment
     * must call the matching show methods after it sets its title.
     */
    fun setTitleOnHeader(title: String?) {
        tv_header!!.text = title
        hideConnectStatusFromHeader()
        hideReconnectFromHeader()
        hideDeleteFromHeader()
    }

    /**
     * The drawer is unlocked only while the menu icon is shown; showBackOnHeader locks it closed
     * so it cannot be swiped open on screens that have a back arrow.
     */
    fun showMenuOnHeader() {
        iv_menu!!.visibility = View.VISIBLE
        iv_back!!.visibility = View.GONE
        drawer!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun showBackOnHeader() {
        iv_menu!!.visibility = View.GONE
        iv_back!!.visibility = View.VISIBLE
        drawer!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun showReconnectOnHeader() {
        iv_reconnect!!.visibility = View.VISIBLE
    }

    fun hideReconnectFromHeader() {
        iv_reconnect!!.visibility = View.GONE
    }

    fun showConnectStatusOnHeader() {
        iv_connected_status!!.visibility = View.VISIBLE
    }

    fun hideConnectStatusFromHeader() {
        iv_connected_status!!.visibility = View.GONE
    }

    /**
     * true shows the green icon and false the red one; setConnectedDeviceName sets it from whether
     * any device name was found.
     */
    fun setConnectStatusOnHeader(status: Boolean) {
        if (status) iv_connected_status!!.setImageResource(R.drawable.ic_on_green) else iv_connected_status!!.setImageResource(
            R.drawable.ic_off_red
        )
    }

    fun showDeleteOnHeader() {
        tv_delete!!.visibility = View.VISIBLE
    }

    fun hideDeleteFromHeader() {
        tv_delete!!.visibility = View.GONE
    }

    /**
     * Replaces the delete text's listener; passing null removes the current listener.
     */
    fun setDeleteClickListener(clickListener: View.OnClickListener?) {
        tv_delete!!.setOnClickListener(clickListener)
    }

    /**
     * A null permission throws NullPointerException here, and callers get that exception instead
     * of false.
     */
    fun checkPermission(permission: String?): Boolean {
        return checkCallingOrSelfPermission(permission!!) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The result comes back through onRequestPermissionsResult with the same code.
     */
    fun askSinglePermission(permission: String, code: Int) {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(permission),
            code)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode,
            permissions,
            grantResults
        )
        // The scan and write permission requests handle a denial the same way, with a dialog that
        // offers the app's settings page.
        when (requestCode) {
            Constant.REQUEST_SCAN_PERMISSION -> try {
                // An empty grantResults array counts as a denial, which covers a request that was
                // cancelled.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Request code 2 is the one onActivityResult treats as the return from device
                    // selection, where the chosen address is connected at position 0.
                    val intentBlueToothConnect = Intent(this,
                        DeviceListActivity::class.java)
                    startActivityForResult(intentBlueToothConnect,
                        2
                    )
                } else {
                    val permissionDesc = getString(R.string.need_allow_permission)
                    // OK opens this app's details page in system Settings on API 23 and above, and
                    // otherwise reloads the home screen through initData; Cancel only dismisses
                    // the dialog.
                    showMessageOKCancel(permissionDesc, { dialog, which ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivityForResult(
                                intent,
                                Constant.REQUEST_INTENT
                            )
                        } else {
                            initData()
                        }
                    }
                    ) { dialog, which -> }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Constant.REQUEST_WRITE_PERMISSION -> try {
                // grantResults[0] throws on an empty array; the catch below swallows it and no
                // dialog is shown.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val permissionDesc = getString(R.string.need_allow_permission)
                    showMessageOKCancel(permissionDesc, { dialog, which ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivityForResult(
                                intent,
                                Constant.REQUEST_INTENT
                            )
                        } else {
                            initData()
                        }
                    }
                    ) { dialog, which -> }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates and shows a two-button dialog with OK and Cancel labels from resources; failures
     * while building or showing it are only logged.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener,
                                    cancelListener: DialogInterface.OnClickListener) {
        try {
            AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), okListener)
                .setNegativeButton(getString(R.string.cancel), cancelListener)
                .create()
                .show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun hideWeightFromHeader() {
        tv_weight!!.visibility = View.GONE
    }

    /**
     * The width is set inside post so the change is applied after the view is attached and has
     * layout params; the cast requires the weight view's parent to be a RelativeLayout.
     */
    fun setWeightWidthHeader() {
        tv_weight!!.post {
            val layoutParams = tv_weight!!.layoutParams as RelativeLayout.LayoutParams
            // Only the two portrait values of requestedOrientation count as portrait and use the
            // 150dp dimension; any other value, unspecified included, uses weight_width.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                layoutParams.width =
                    resources.getDimensionPixelSize(R.dimen.marging_padding_150dp)
            } else {
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.weight_width)
            }
            tv_weight!!.layoutParams = layoutParams
        }
    }

    //BlueTooth Code Start
    fun isBlueToothAvailable(): Boolean {
        try {
            // A null default adapter means the hardware has no Bluetooth; it returns false after
            // the toast, and returns true in every other case, including when an exception is
            // caught.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (mBluetoothAdapter == null) {
                Utils.ShowToast(context, getString(R.string.bluetooth_unavailable))
                return false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Turns the adapter on without asking the user; onResume repeats this check because it can
        // also be called directly.
        if (mBluetoothAdapter != null) {
            // Turn Bluetooth on if it is off
            if (!mBluetoothAdapter!!.isEnabled) {
                mBluetoothAdapter!!.enable();
            }
        }
    }

    /**
     * Synchronized because setConnectedDeviceName and the reconnect button call onResume directly,
     * in addition to the system's lifecycle call.
     */
    @Synchronized
    override fun onResume() {
        super.onResume()
        try {
            Debugger.logE("GTPL Label", "+ ON RESUME +")

            if (mBluetoothAdapter != null) {
                // Turn Bluetooth on if it is off
                if (!mBluetoothAdapter!!.isEnabled) {
                    mBluetoothAdapter!!.enable()
                }
                if (mBluetoothAdapter != null) {
                    // The service lives in the companion, so an existing one is reused; a new one
                    // is created only when none exists, with mHandler as its message target.
                    if (mReceiverService == null) setupBluetoothService()
                    if (mReceiverService != null) {
                        // start is called only from STATE_NONE, so a service that is already
                        // listening or connected is not restarted.
                        if (mReceiverService!!.getState() == BluetoothReceiverService.STATE_NONE) {
                            // Start the bluetoothservice
                            mReceiverService!!.start()
                        }
                    }

                    // The two-second delay gives the adapter time to finish enabling before it is
                    // checked and a connection is tried; the task is posted to the shared handler,
                    // which turnOffBluetoothConnection clears.
                    getHandler()!!.postDelayed({
                        try {
                            if (mBluetoothAdapter!!.isEnabled) {
                                // Auto-connect needs connectionType 1 and a non-empty saved
                                // address, and runs only when no device is connected at position
                                // 0.
                                if (PreferenceUtils.getInstance()
                                        .connectionType == 1 && PreferenceUtils.getInstance()
                                        .weighingScaleAddress != ""
                                ) {
                                    if (!mReceiverService!!.isDeviceConnectedAtPosition(0))
                                        connectDevice(
                                            PreferenceUtils.getInstance().weighingScaleAddress,
                                            0
                                        )
                                }

                                // Refreshes the header and name list; when no device is found this
                                // can start another onResume retry.
                                mConnectedDeviceName = setConnectedDeviceName()
                                if (mConnectedDeviceName != "") {
                                    Utils.ShowToast(
                                        context,
                                        getString(R.string.connected_to) + " " + mConnectedDeviceName
                                    )
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }, 2000)
                }
            }


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Initialize the BluetoothReceiverService to perform bluetooth connections
    private fun setupBluetoothService() {
        try {
            // The service gets this activity and mHandler, so every state change and read arrives
            // on the main thread through handleMessage.
            mReceiverService = BluetoothReceiverService(this, mHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the comma-joined list of non-null device names, updates the header to match, and
     * returns the list. For names ["A", null, "B"] the loop builds "A,B," and the trailing comma
     * is removed, giving "A,B". Also stores the result in mConnectedDeviceName.
     */
    private fun setConnectedDeviceName(): String {
        mConnectedDeviceName = ""
        try {
            if (mReceiverService != null) {
                val deviceNames = mReceiverService!!.getDeviceNames()!!
                for (name in deviceNames) {
                    if (name != null) {
                        mConnectedDeviceName += "$name,"
                    }
                }
                if (mConnectedDeviceName != null && mConnectedDeviceName!!.isNotEmpty()
                    && mConnectedDeviceName!![mConnectedDeviceName!!.length - 1] == ','
                ) {
                    mConnectedDeviceName = mConnectedDeviceName!!.substring(
                        0,
                        mConnectedDeviceName!!.length - 1
                    )
                }
            }

            // No connected device: red icon, empty weight text, and, when auto-connect is enabled,
            // another onResume while fewer than 5 retries have been made. From a count of 0 this
            // allows retries 1 through 5; the sixth failure stops, because 5 < 5 is false.
            if (mConnectedDeviceName == "") {
                setConnectStatusOnHeader(false)
                tv_weight!!.text = ""

                if (PreferenceUtils.getInstance().autoConnectBluetooth) {
                    if (autoConnectBluetoothCount < 5) {
                        autoConnectBluetoothCount += 1
                        Debugger.logE("Count: $autoConnectBluetoothCount")
                        onResume()
                    }
                }
            } else {
                // A connection resets the retry budget, so later disconnects get 5 new attempts.
                autoConnectBluetoothCount = 0
                Debugger.logE("Count: $autoConnectBluetoothCount")
                setConnectStatusOnHeader(true)
                if (mReceiverService != null) {
                    // The weight text starts at "0" only when a device is connected at position 0,
                    // the slot used for the saved device; otherwise it stays empty.
                    if (mReceiverService!!.isDeviceConnectedAtPosition(0)) tv_weight!!.text = "0" else tv_weight!!.text =
                        ""
                } else {
                    tv_weight!!.text = ""
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return mConnectedDeviceName!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Debugger.logD("GTPL Label", "onActivityResult " + resultCode)
        when (requestCode) {
            // Code 2 comes from the DeviceListActivity launch in onRequestPermissionsResult; the
            // chosen address is connected at position 0, the same slot the saved address uses.
            2 -> try {
                // When DeviceListActivity returns with a device to connect
                if (resultCode == RESULT_OK) {
                    // Get the device MAC address
                    val bundle = data!!.extras
                    val address = bundle!!.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS)
                    connectDevice(address, 0)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            Constant.REQUEST_INTENT -> {
                // Nothing to do on return from the permission settings screen
            }
            Constant.REQUEST_ENABLE_BT -> try {
                if (resultCode == RESULT_OK) {
                    // When the user enables Bluetooth the service is created; when the user
                    // refuses, a toast is shown and the activity finishes, since the screen cannot
                    // work without Bluetooth.
                    setupBluetoothService()
                } else {
                    Debugger.logD("GTPL Label", "BT not enabled")
                    Utils.ShowToast(context, getString(R.string.bluetooth_disabled))
                    finish()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Connects only when the service is not in STATE_CONNECTED. A null service throws, and
     * getRemoteDevice throws IllegalArgumentException for a malformed address; both are caught and
     * logged, so nothing connects.
     */
    private fun connectDevice(address: String?, position: Int) {
        //Get the BluetoothDevice object
        try {
            if (mReceiverService!!.getState() != BluetoothReceiverService.STATE_CONNECTED) {
                val device = mBluetoothAdapter!!.getRemoteDevice(address);

                mReceiverService!!.connect(device, position)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the string as UTF-8 bytes, the default of Kotlin's toByteArray, to the device at
     * devicePosition. It sends only when that slot is connected and the message is not empty;
     * otherwise the message is silently dropped.
     */
    fun sendMessage(message: String, devicePosition: Int) {
        // Check that we're actually connected before trying anything
        try {
            Debugger.logE(message)
            if (mReceiverService!!.isDeviceConnectedAtPosition(devicePosition)) {
                // Check that there's actually something to send
                if (message.isNotEmpty()) {
                    // Get the message bytes and tell the BluetoothReceiverService to write
                    val send = message.toByteArray()
                    mReceiverService!!.write(send, devicePosition)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes raw bytes, such as control codes that may not be valid text, without encoding; a null
     * array or an unconnected slot sends nothing.
     */
    fun sendCommand(message: ByteArray?, devicePosition: Int) {
        // Check that we're actually connected before trying anything
        try {
            if (mReceiverService!!.isDeviceConnectedAtPosition(devicePosition)) {
                // Check that there's actually something to send
                if (message != null) {
                    // Get the message bytes and tell the BluetoothReceiverService to write
                    mReceiverService!!.write(message, devicePosition)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a newline to the message before it is encoded, so even an empty message sends a single
     * newline byte.
     */
    fun printnl(message: String, devicePosition: Int) {
        try {
            if (mReceiverService!!.isDeviceConnectedAtPosition(devicePosition)) {
                // Check that there's actually something to send
                if ((message + "\n").isNotEmpty()) {
                    // Get the message bytes and tell the BluetoothReceiverService to write
                    val send = (message + "\n").toByteArray()
                    mReceiverService!!.write(send, devicePosition)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does the same as sendCommand: raw bytes are written only when the slot is connected and the
     * array is not null.
     */
    fun print(message: ByteArray?, devicePosition: Int) {
        // Check that we're actually connected before trying anything
        try {
            if (mReceiverService!!.isDeviceConnectedAtPosition(devicePosition)) {
                // Check that there's actually something to send
                if (message != null) {
                    // Get the message bytes and tell the BluetoothReceiverService to write
                    mReceiverService!!.write(message, devicePosition)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setWeightListener(weightListener: WeightListener?) {
        this.weightListener = weightListener
    }

    fun setRefreshListener(refreshLister: RefreshListener?) {
        this.refreshListener = refreshLister
    }
    //BlueTooth Code End

    override fun onBackPressed() {
        try {
            Utils.hideSoftKeyboard(tv_header!!, context)
            // An open drawer is closed first, so back never leaves a screen while the drawer is
            // showing.
            if (drawer!!.isDrawerOpen(Gravity.START)) drawer!!.closeDrawer(Gravity.START) else {
                val entryCount = FragmentUtils.getNumberOfFragmentsInBackStack(this)
                Debugger.logE("entryCount : $entryCount")
                // Any fragment on the back stack is popped by the default handling; with an empty
                // stack the user is asked to confirm leaving the app.
                if (entryCount > 0) {
                    if (entryCount >= 1) {
                        super.onBackPressed()
                    } else {
                        gotoHomeFragment(this, null)
                    }
                } else {
                    Utils.DefaultConfirmDialog(
                        context,
                        getString(R.string.exit),
                        getString(R.string.exit_confirmation),
                        getString(R.string.yes),
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                try {
                                    // Yes brings the launcher home screen forward, shuts down
                                    // Bluetooth and finishes; finish runs even when the steps
                                    // before it throw.
                                    val startMain = Intent(Intent.ACTION_MAIN)
                                    startMain.addCategory(Intent.CATEGORY_HOME)
                                    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(startMain)

                                    turnOffBluetoothConnection()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                                finish()
                            }
                        },
                        getString(R.string.no),
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                            }
                        }
                    )
                }

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the service and clears the shared reference so the next onResume creates a new one,
     * turns the adapter off, and removes every pending task on the shared handler, including the
     * delayed connect from onResume. mHandler is a different handler and is not cleared here.
     */
    fun turnOffBluetoothConnection() {
        try {
            if (mReceiverService != null) {
                mReceiverService!!.stop()
                mReceiverService = null
            }

            if (mBluetoothAdapter != null) {
                mBluetoothAdapter!!.disable()
            }

            if (handler != null) {
                handler!!.removeCallbacksAndMessages(null)
                // Nulling the handler makes getHandler build a new one the next time it is needed.
                handler = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the current-screen marker so the goto functions do not skip loading the home
        // fragment in a new MainActivity.
        Constant.WHICH_SCREEN = ""
        //Close Bluetooth Receiver Connection. The stopped service still reports to this
        // activity's handler, so it is dropped and the next MainActivity sets up its own.
        try {
            if (mReceiverService != null) mReceiverService!!.stop()
            mReceiverService = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Turns the adapter off whenever the activity is destroyed, including after a
            // back-button exit that already called turnOffBluetoothConnection.
            if (mBluetoothAdapter != null) mBluetoothAdapter!!.disable()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Debugger.logE("GTPL Label", "--- ON DESTROY ---")
    }

    companion object {
        /**
         * Side-menu views kept in the companion, shared across instances; initSideMenuControls
         * overwrites them on each onCreate.
         */
        var tv_name: TextView? = null
        var tv_email: TextView? = null
        var tv_sidemenu_home: TextView? = null
        var tv_sidemenu_add_product: TextView? = null
        var tv_sidemenu_products: TextView? = null
        var tv_sidemenu_update_rates: TextView? = null
        var tv_sidemenu_bills: TextView? = null
        var tv_sidemenu_reports: TextView? = null
        var tv_sidemenu_settings: TextView? = null
        var tv_sidemenu_contact_us: TextView? = null
        var tv_sidemenu_logout: TextView? = null

        /**
         * Creates a new main-Looper handler if turnOffBluetoothConnection has cleared the shared
         * one, so the result is never null.
         */
        fun getHandler(): Handler? {
            if (handler == null) handler = Handler(Looper.getMainLooper())
            return handler
        }

        /**
         * Home is loaded through loadFragmentInRoot while every other screen uses
         * loadFragmentInBackstack. Each goto function does nothing when Constant.WHICH_SCREEN
         * already holds the target's class name, which stops the same screen being opened twice in
         * a row.
         */
        fun gotoHomeFragment(activity: Activity?, bundle: Bundle?) {
            if (Constant.WHICH_SCREEN != HomeFragment::class.java.name) FragmentUtils.loadFragmentInRoot(
                (activity as FragmentActivity?)!!,
                R.id.fl_fragment_container,
                HomeFragment::class.java,
                bundle, HomeFragment::class.java.name)
        }

        fun gotoAddProductFragment(activity: Activity?, bundle: Bundle?) {
            if (Constant.WHICH_SCREEN != AddProductFragment::class.java.name) FragmentUtils.loadFragmentInBackstack(
                (activity as FragmentActivity?)!!,
                R.id.fl_fragment_container,
                AddProductFragment::class.java,
                bundle, AddProductFragment::class.java.name)
        }

        fun gotoProductsFragment(activity: Activity?, bundle: Bundle?) {
            if (Constant.WHICH_SCREEN != ProductsFragment::class.java.name) FragmentUtils.loadFragmentInBackstack(
                (activity as FragmentActivity?)!!,
                R.id.fl_fragment_container,
                ProductsFragment::class.java,
                bundle, ProductsFragment::class.java.name)
        }

        fun gotoUpdateRatesFragment(activity: Activity?, bundle: Bundle?) {
            if (Constant.WHICH_SCREEN != UpdateRatesFragment::class.java.name) FragmentUtils.loadFragmentInBackstack(
                (activity as FragmentActivity?)!!,
                R.id.fl_fragment_container,
                UpdateRatesFragment::class.java,
                bundle, UpdateRatesFragment::class.java.name)
        }

        fun gotoBillsFragment(activity: Activity?, bundle: Bundle?) {
            if (Constant.WHICH_SCREEN != BillsFragment::class.java.name) FragmentUtils.loadFragmentInBackstack(
                (activity as FragmentActivity?)!!,
                R.id.fl_fragment_container,
                BillsFragment::class.java,
                bundle, BillsFragment::class.java.name)
        }

        fun gotoBillDetailsFragment(activity: Activity?, bundle: Bundle?) {
            if (Constant.WHICH_SCREEN != BillDetailsFragment::class.java.name) FragmentUtils.loadFragmentInBackstack(
                (activity as FragmentActivity?)!!,
                R.id.fl_fragment_container,
                BillDetailsFragment::class.java,
                bundle, BillDetailsFragment::class.java.name)
        }

        fun gotoReportsFragment(activity: Activity?, bundle: Bundle?) {
            if (Constant.WHICH_SCREEN != ReportsFragment::class.java.name) FragmentUtils.loadFragmentInBackstack(
                (activity as FragmentActivity?)!!,
                R.id.fl_fragment_container,
                ReportsFragment::class.java,
                bundle, ReportsFragment::class.java.name)
        }

        fun gotoSettingsFragment(activity: Activity?, bundle: Bundle?) {
            if (Constant.WHICH_SCREEN != SettingsFragment::class.java.name) FragmentUtils.loadFragmentInBackstack(
                (activity as FragmentActivity?)!!,
                R.id.fl_fragment_container,
                SettingsFragment::class.java,
                bundle, SettingsFragment::class.java.name)
        }

        fun gotoContactUsFragment(activity: Activity?, bundle: Bundle?) {
            if (Constant.WHICH_SCREEN != ContactUsFragment::class.java.name) FragmentUtils.loadFragmentInBackstack(
                (activity as FragmentActivity?)!!,
                R.id.fl_fragment_container,
                ContactUsFragment::class.java,
                bundle, ContactUsFragment::class.java.name)
        }

        /**
         * Created eagerly when the companion loads, and shared by onClick, onResume and
         * turnOffBluetoothConnection.
         */
        private var handler: Handler? = Handler(Looper.getMainLooper())
        /**
         * Shared by every instance so the connection outlives an activity instance; onResume
         * creates it, and turnOffBluetoothConnection and onDestroy stop it and set it to null.
         */
        var mReceiverService: BluetoothReceiverService? = null

        /**
         * Manager singletons created on first request; the context passed in that first call is
         * the one each manager is built with, and later contexts are ignored.
         */
        private var billItemsManager: BillItemsManager? = null
        private var billManager: BillManager? = null
        private var itemsManager: ItemsManager? = null

        fun getItemsManager(context: Context?): ItemsManager {
            if (itemsManager == null) {
                itemsManager = ItemsManager(context)
            }
            return itemsManager!!
        }

        fun getBillsManager(context: Context?): BillManager {
            if (billManager == null) {
                billManager = BillManager(context)
            }
            return billManager!!
        }

        fun getBillItemsManager(context: Context?): BillItemsManager {
            if (billItemsManager == null) {
                billItemsManager = BillItemsManager(context)
            }
            return billItemsManager!!
        }
    }

}
