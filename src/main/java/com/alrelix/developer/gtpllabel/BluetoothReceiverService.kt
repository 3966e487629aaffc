package com.alrelix.developer.gtpllabel

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Bundle
import android.os.Handler

import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

/**
 * The app's link to the label scale (and any other serial device). It keeps one outgoing RFCOMM
 * connection per position (0 = the scale), connects on a background thread and reads every
 * connected socket on its own thread. Everything it learns is reported to the handler with the
 * Constant.MESSAGE_* codes that MainActivity's handler understands.
 */
@SuppressLint("MissingPermission")
class BluetoothReceiverService(private val mContext: Context?, private val mHandler: Handler?) {

    private val mAdapter: BluetoothAdapter? = try {
        BluetoothAdapter.getDefaultAdapter()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private val mConnectThreads = arrayOfNulls<ConnectThread>(MAX_DEVICES)
    private val mConnectedThreads = arrayOfNulls<ConnectedThread>(MAX_DEVICES)
    private val mDeviceNames = arrayOfNulls<String>(MAX_DEVICES)

    // Set by start() and connect(), cleared by stop(). It only decides between NONE and CONNECTING.
    private var mStarted = false

    @Volatile
    private var mState = STATE_NONE

    /**
     * The overall state: CONNECTED while any position is connected, else CONNECTING once started,
     * else NONE.
     */
    @Synchronized
    fun getState(): Int = mState

    /**
     * Readies the service (NONE -> CONNECTING). The scale is always the side that accepts, so
     * nothing is listened on; established connections are kept.
     */
    @Synchronized
    fun start() {
        Debugger.logD(Constant.TAG, "BluetoothReceiverService start")
        mStarted = true
        updateState()
    }

    /**
     * Connects the device at this position on a background thread. A connection or attempt
     * already at the position is dropped first.
     */
    @Synchronized
    fun connect(device: BluetoothDevice?, position: Int) {
        try {
            if (device == null || !isValidPosition(position)) {
                Debugger.logE(Constant.TAG, "connect: invalid device or position $position")
                return
            }
            Debugger.logD(Constant.TAG, "connect to: " + device.address + " at " + position)
            mStarted = true

            mConnectThreads[position]?.cancel()
            mConnectThreads[position] = null
            mConnectedThreads[position]?.cancel()
            mConnectedThreads[position] = null
            mDeviceNames[position] = null

            val thread = ConnectThread(device, position)
            mConnectThreads[position] = thread
            updateState()
            thread.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes every socket and thread and goes back to NONE. It reports nothing: it is called while
     * MainActivity is being torn down (onDestroy, logout, exit), and a state message would make
     * its handler refresh the header and, with auto-connect on, start reconnecting.
     */
    @Synchronized
    fun stop() {
        Debugger.logD(Constant.TAG, "BluetoothReceiverService stop")
        for (i in 0 until MAX_DEVICES) {
            try {
                mConnectThreads[i]?.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mConnectThreads[i] = null
            try {
                mConnectedThreads[i]?.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mConnectedThreads[i] = null
            mDeviceNames[i] = null
        }
        mStarted = false
        mState = STATE_NONE
    }

    @Synchronized
    fun isDeviceConnectedAtPosition(position: Int): Boolean {
        return isValidPosition(position) && mConnectedThreads[position] != null
    }

    /**
     * One entry per position: the connected device's name, or null where nothing is connected.
     * A copy, so callers may iterate it while connections change.
     */
    @Synchronized
    fun getDeviceNames(): Array<String?>? {
        return mDeviceNames.copyOf()
    }

    /**
     * Writes the bytes to the device at this position, on the caller's thread. Does nothing when
     * that position is not connected.
     */
    fun write(out: ByteArray?, position: Int) {
        if (out == null) return
        val thread: ConnectedThread?
        synchronized(this) {
            if (!isValidPosition(position)) return
            thread = mConnectedThreads[position]
        }
        // Written outside the lock, so a slow write does not hold up the read threads
        thread?.write(out)
    }

    private fun isValidPosition(position: Int): Boolean = position in 0 until MAX_DEVICES

    /**
     * Works out the overall state and reports it (what 1, arg1 = state) when it changed.
     */
    @Synchronized
    private fun updateState() {
        val newState = when {
            mConnectedThreads.any { it != null } -> STATE_CONNECTED
            mStarted -> STATE_CONNECTING
            else -> STATE_NONE
        }
        if (newState != mState) {
            Debugger.logD(Constant.TAG, "state $mState -> $newState")
            mState = newState
            try {
                mHandler?.obtainMessage(Constant.MESSAGE_STATE_CHANGE, newState, -1)?.sendToTarget()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Synchronized
    private fun connected(socket: BluetoothSocket, device: BluetoothDevice, position: Int, from: ConnectThread) {
        if (mConnectThreads[position] !== from) {
            // This attempt was cancelled or replaced while connecting
            closeSocket(socket)
            return
        }
        mConnectThreads[position] = null
        mConnectedThreads[position]?.cancel()
        mConnectedThreads[position] = null

        val thread: ConnectedThread
        try {
            thread = ConnectedThread(socket, position)
        } catch (e: Exception) {
            e.printStackTrace()
            closeSocket(socket)
            sendToast(getText(R.string.unable_to_connect_device))
            updateState()
            return
        }
        mConnectedThreads[position] = thread
        mDeviceNames[position] = getDeviceName(device)
        thread.start()

        updateState()

        try {
            val msg = mHandler?.obtainMessage(Constant.MESSAGE_DEVICE_NAME)
            if (msg != null) {
                val bundle = Bundle()
                bundle.putString(Constant.DEVICE_NAME, mDeviceNames[position])
                msg.data = bundle
                mHandler?.sendMessage(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    private fun connectionFailed(position: Int, from: ConnectThread) {
        if (mConnectThreads[position] !== from) return // cancelled on purpose
        mConnectThreads[position] = null
        sendToast(getText(R.string.unable_to_connect_device))
        updateState()
    }

    @Synchronized
    private fun connectionLost(position: Int, from: ConnectedThread) {
        if (mConnectedThreads[position] !== from) return // cancelled on purpose
        mConnectedThreads[position] = null
        from.cancel()
        mDeviceNames[position] = null
        sendToast(getText(R.string.device_connection_lost))
        updateState()
    }

    private fun sendToast(text: String) {
        try {
            val msg = mHandler?.obtainMessage(Constant.MESSAGE_TOAST) ?: return
            val bundle = Bundle()
            bundle.putString(Constant.TOAST, text)
            msg.data = bundle
            mHandler?.sendMessage(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getText(resId: Int): String {
        return mContext?.getString(resId) ?: ""
    }

    /** The device name, or its address when the name is missing or cannot be read. */
    private fun getDeviceName(device: BluetoothDevice): String {
        var name: String? = null
        try {
            name = device.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (name.isNullOrBlank()) {
            name = try {
                device.address
            } catch (e: Exception) {
                null
            }
        }
        return name ?: ""
    }

    private fun closeSocket(socket: BluetoothSocket?) {
        try {
            socket?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Makes one outgoing connection. connect() blocks until it succeeds or fails.
     */
    private inner class ConnectThread(private val mmDevice: BluetoothDevice, private val position: Int) :
        Thread("ConnectThread-$position") {

        @Volatile
        private var mmSocket: BluetoothSocket? = null

        @Volatile
        private var cancelled = false

        init {
            isDaemon = true
        }

        override fun run() {
            try {
                // Discovery slows a connection down a lot
                mAdapter?.cancelDiscovery()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val socket: BluetoothSocket
            try {
                socket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID)
                mmSocket = socket
                if (cancelled) {
                    closeSocket(socket)
                    return
                }
                socket.connect()
            } catch (e: Exception) {
                if (!cancelled) e.printStackTrace()
                closeSocket(mmSocket)
                connectionFailed(position, this)
                return
            }
            connected(socket, mmDevice, position, this)
        }

        fun cancel() {
            cancelled = true
            closeSocket(mmSocket)
        }
    }

    /**
     * Owns one connected socket: reads it on this thread and writes to it from the caller's.
     */
    private inner class ConnectedThread(private val mmSocket: BluetoothSocket, private val position: Int) :
        Thread("ConnectedThread-$position") {

        // Taken here so a socket without streams fails before it counts as connected
        private val mmInStream: InputStream = mmSocket.inputStream
        private val mmOutStream: OutputStream = mmSocket.outputStream

        @Volatile
        private var cancelled = false

        init {
            isDaemon = true
        }

        /**
         * The scale sends one bill record per line (CR and/or LF terminated) and then "@END@",
         * so bytes are collected until a line ends and each non-empty line goes to the handler as
         * its own MESSAGE_READ (arg1 = byte count, obj = the line without the line end).
         */
        override fun run() {
            val buffer = ByteArray(1024)
            val line = ByteArrayOutputStream()
            while (true) {
                val bytes = try {
                    mmInStream.read(buffer)
                } catch (e: Exception) {
                    // Also how cancel() ends a blocked read
                    if (!cancelled) e.printStackTrace()
                    -1
                }
                if (bytes < 0) {
                    if (!cancelled) connectionLost(position, this)
                    return
                }
                try {
                    for (i in 0 until bytes) {
                        val b = buffer[i]
                        if (b == CR || b == LF) {
                            sendLine(line)
                        } else {
                            line.write(b.toInt())
                        }
                    }
                    // The end marker may come without a line end; pass it on at once
                    if (line.size() == END_MARKER.size && line.toByteArray().contentEquals(END_MARKER)) {
                        sendLine(line)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun sendLine(line: ByteArrayOutputStream) {
            if (line.size() == 0) return
            val bytes = line.toByteArray()
            line.reset()
            try {
                mHandler?.obtainMessage(Constant.MESSAGE_READ, bytes.size, -1, bytes)?.sendToTarget()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun write(buffer: ByteArray) {
            try {
                synchronized(mmOutStream) {
                    mmOutStream.write(buffer)
                    mmOutStream.flush()
                }
            } catch (e: Exception) {
                // A dead link is reported by the read loop
                e.printStackTrace()
            }
        }

        fun cancel() {
            cancelled = true
            closeSocket(mmSocket)
            try {
                // A socket close ends a blocked read on a device; a piped stream (Robolectric)
                // only ends it through an interrupt.
                interrupt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        // Numbers follow MainActivity: onResume calls start() while the state is 0, and
        // connectDevice treats 2 as connected, so no second device is tried while one is.
        const val STATE_NONE = 0       // not started, or stopped
        const val STATE_CONNECTING = 1 // started, nothing connected yet
        const val STATE_CONNECTED = 2  // at least one position is connected

        /** Positions 0 (the scale) to 2; the callers use 0 only. */
        const val MAX_DEVICES = 3

        /** Serial Port Profile */
        @JvmField
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        private const val CR: Byte = 13 // '\r'
        private const val LF: Byte = 10 // '\n'
        private val END_MARKER = "@END@".toByteArray(Charsets.US_ASCII)
    }
}
