/*
 * Shows a picker of Bluetooth devices and hands the chosen one back to the calling activity as its
 * result. Two DeviceRowAdapter lists are fed separately: bonded devices, read once in onCreate,
 * and devices found by a scan, which mReceiver adds as ACTION_FOUND broadcasts arrive and closes
 * off on ACTION_DISCOVERY_FINISHED. Both lists share one click listener, which ends the screen
 * with the tapped row's name and address. The receiver is registered in onCreate and released in
 * onDestroy, with isReceiverRegistered keeping onDestroy from unregistering it when registration
 * never happened or already ended.
 */
package com.alrelix.developer.gtpllabel

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import com.alrelix.developer.gtpllabel.databinding.DeviceListBinding
import com.alrelix.developer.gtpllabel.databinding.DeviceNameBinding
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger

/**
 * Lists the paired devices and, after Scan, the devices found nearby. Tapping a device returns
 * RESULT_OK with its name and address in EXTRA_DEVICE_NAME / EXTRA_DEVICE_ADDRESS. Back returns
 * RESULT_CANCELED.
 */
@SuppressLint("MissingPermission")
class DeviceListActivity : BaseActivity() {

    private lateinit var binding: DeviceListBinding
    private var mBtAdapter: BluetoothAdapter? = null
    private var mPairedDevicesAdapter: DeviceRowAdapter? = null
    private var mNewDevicesAdapter: DeviceRowAdapter? = null
    /**
     * Set only after registerReceiver returns, so a registration that threw inside onCreate's try
     * is never unregistered.
     */
    private var isReceiverRegistered = false

    /** One list row. A row without an address is a "nothing here" note and cannot be chosen. */
    private class DeviceRow(val name: String?, val address: String?, private val text: String) {
        /**
         * The adapter shows rows by this text, so a row displays either "name\naddress", the
         * address alone, or a note string, never the raw fields.
         */
        override fun toString(): String = text
    }

    /** Each row is the device_name TextView, inflated through DeviceNameBinding. */
    private inner class DeviceRowAdapter :
        ArrayAdapter<DeviceRow>(this@DeviceListActivity, R.layout.device_name) {
        /**
         * A recycled row is reused only when it is a TextView, which every row made here is;
         * otherwise a new device_name row is inflated without attaching it to the parent.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val textView: TextView = (convertView as? TextView)
                ?: DeviceNameBinding.inflate(layoutInflater, parent, false).root
            textView.text = getItem(position)?.toString() ?: ""
            return textView
        }

        /**
         * Linear scan by address, used to keep a device that a scan reports more than once from
         * being listed twice.
         */
        fun containsAddress(address: String): Boolean {
            for (i in 0 until count) {
                if (getItem(i)?.address == address) return true
            }
            return false
        }

        /** Removes the "nothing here" note rows. */
        fun removeNotes() {
            // Walks from the end so removing a row does not shift the indexes still to be visited.
            for (i in count - 1 downTo 0) {
                val row = getItem(i)
                if (row != null && row.address == null) remove(row)
            }
        }
    }

    /**
     * Shared by both lists; parent is the list that was tapped, so the row comes from that list's
     * adapter. Note rows carry a null address and do nothing when tapped.
     */
    private val mDeviceClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        try {
            val row = parent.getItemAtPosition(position) as? DeviceRow
            if (row?.address != null) {
                // Discovery is costly and is about to connect
                cancelDiscovery()

                val intent = Intent()
                // A device without a readable name is returned with an empty name rather than
                // without the extra.
                intent.putExtra(EXTRA_DEVICE_NAME, row.name ?: "")
                intent.putExtra(EXTRA_DEVICE_ADDRESS, row.address)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registered without a handler, so it runs on the main thread and can change the views
     * directly.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                when (intent?.action) {
                    BluetoothDevice.ACTION_FOUND -> {
                        // A broadcast that carries no device gives null and is skipped.
                        val device = getDeviceExtra(intent)
                        // Paired devices are already in the other list
                        if (device != null && getBondState(device) != BluetoothDevice.BOND_BONDED) {
                            addNewDevice(device)
                        }
                    }

                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                        Debugger.logD(Constant.TAG, "discovery finished")
                        setTitle(R.string.select_device)
                        binding.buttonScan.visibility = View.VISIBLE
                        // A scan that ends with nothing added leaves a single none_found note. The
                        // !! holds because onCreate creates the adapter before it registers this
                        // receiver.
                        if (mNewDevicesAdapter!!.isEmpty) {
                            mNewDevicesAdapter!!.add(DeviceRow(null, null, getString(R.string.none_found)))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set outside the try, so the views exist even when the Bluetooth setup
        // below throws.
        binding = DeviceListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Backing out returns RESULT_CANCELED
        setResult(Activity.RESULT_CANCELED)
        // Any failure below is only logged, leaving the screen open with whatever had been set up
        // by then.
        try {
            setTitle(R.string.select_device)

            mPairedDevicesAdapter = DeviceRowAdapter()
            mNewDevicesAdapter = DeviceRowAdapter()
            binding.pairedDevices.adapter = mPairedDevicesAdapter
            binding.pairedDevices.onItemClickListener = mDeviceClickListener
            binding.newDevices.adapter = mNewDevicesAdapter
            binding.newDevices.onItemClickListener = mDeviceClickListener
            // The found-devices heading stays hidden until the first scan starts.
            binding.titleNewDevices.visibility = View.GONE

            binding.buttonScan.setOnClickListener {
                doDiscovery()
            }

            val filter = IntentFilter()
            filter.addAction(BluetoothDevice.ACTION_FOUND)
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            // Sent by the system's Bluetooth stack, so the receiver must be exported
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(mReceiver, filter)
            }
            isReceiverRegistered = true

            // getDefaultAdapter returns null on a device without Bluetooth; every use of
            // mBtAdapter goes through ?., so the lists then show only their note rows.
            mBtAdapter = BluetoothAdapter.getDefaultAdapter()
            loadPairedDevices()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears first, so a repeat call would not duplicate rows. With no bonded devices, or when
     * they cannot be read, the heading is hidden and one none_paired note row is shown instead.
     */
    private fun loadPairedDevices() {
        mPairedDevicesAdapter!!.clear()
        var pairedDevices: Set<BluetoothDevice>? = null
        try {
            pairedDevices = mBtAdapter?.bondedDevices
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // isNullOrEmpty lets the compiler treat pairedDevices as non-null inside this branch, so
        // the loop needs no null check.
        if (!pairedDevices.isNullOrEmpty()) {
            binding.titlePairedDevices.visibility = View.VISIBLE
            for (device in pairedDevices) {
                mPairedDevicesAdapter!!.add(toRow(device))
            }
        } else {
            binding.titlePairedDevices.visibility = View.GONE
            mPairedDevicesAdapter!!.add(DeviceRow(null, null, getString(R.string.none_paired)))
        }
    }

    /** Starts a fresh discovery; found devices arrive through mReceiver. */
    private fun doDiscovery() {
        try {
            Debugger.logD(Constant.TAG, "doDiscovery()")
            setTitle(R.string.scanning)
            binding.titleNewDevices.visibility = View.VISIBLE
            binding.buttonScan.visibility = View.GONE
            // Clearing removes both the devices and any none_found note from an earlier scan.
            mNewDevicesAdapter!!.clear()

            cancelDiscovery()
            // A missing adapter counts as a scan that failed to start, so both cases take the same
            // recovery path.
            val started = mBtAdapter?.startDiscovery() ?: false
            if (!started) {
                // Bluetooth off or not allowed to scan: let the user try again
                setTitle(R.string.select_device)
                binding.buttonScan.visibility = View.VISIBLE
                mNewDevicesAdapter!!.add(DeviceRow(null, null, getString(R.string.none_found)))
            }
        } catch (e: Exception) {
            // After an exception the Scan button comes back, but unlike a scan that failed to
            // start, no note row is added.
            e.printStackTrace()
            setTitle(R.string.select_device)
            binding.buttonScan.visibility = View.VISIBLE
        }
    }

    /**
     * A device without an address is skipped, since the address is what a chosen row returns. Note
     * rows are removed before the add, so a note never sits beside a real device.
     */
    private fun addNewDevice(device: BluetoothDevice) {
        val address = device.address ?: return
        val adapter = mNewDevicesAdapter ?: return
        adapter.removeNotes()
        if (!adapter.containsAddress(address)) {
            adapter.add(toRow(device))
        }
    }

    /** "name\naddress", or only the address when the device has no name. */
    private fun toRow(device: BluetoothDevice): DeviceRow {
        // If reading the name throws, the row falls back to the address alone.
        var name: String? = null
        try {
            name = device.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val address = device.address
        // Example: name "Scale" with address A gives the two-line text "Scale\nA"; a null or blank
        // name gives just A.
        val text = if (name.isNullOrBlank()) address else name + "\n" + address
        return DeviceRow(name, address, text)
    }

    /**
     * A bond state that cannot be read counts as not bonded, so the device is listed under new
     * devices rather than dropped.
     */
    private fun getBondState(device: BluetoothDevice): Int {
        return try {
            device.bondState
        } catch (e: Exception) {
            e.printStackTrace()
            BluetoothDevice.BOND_NONE
        }
    }

    private fun getDeviceExtra(intent: Intent): BluetoothDevice? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
        }
    }

    /**
     * cancelDiscovery is called only while a scan is running; failures are logged and ignored.
     */
    private fun cancelDiscovery() {
        try {
            if (mBtAdapter?.isDiscovering == true) mBtAdapter?.cancelDiscovery()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops any running scan, which would otherwise go on after the screen is gone, then
     * unregisters the receiver at most once.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelDiscovery()
        try {
            if (isReceiverRegistered) {
                unregisterReceiver(mReceiver)
                isReceiverRegistered = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Keys of the result intent's extras; the activity reading the result has to use these
         * same strings.
         */
        const val EXTRA_DEVICE_NAME = "device_name"
        const val EXTRA_DEVICE_ADDRESS = "device_address"
    }
}
