/*
 * Runs one task on a background thread with hooks on the main thread. execute posts onPreExecute
 * to the main looper, then hands doInBackground to a single-thread executor and posts the Runnable
 * from onPostExecute back. Calls on one instance queue in submission order, and shutDown stops the
 * executor.
 */
package com.alrelix.developer.gtpllabel.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class AsyncExecutor<Params, Progress, Result> {
    private var mainHandler: Handler? = null
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // Main-thread handler, created on first use
    val handler: Handler
        get() {
            if (mainHandler == null) {
                mainHandler = Handler(Looper.getMainLooper())
            }
            return mainHandler!!
        }

    protected open fun onPreExecute() {

    }

    protected abstract fun doInBackground(params: Params): Result

    protected abstract fun onPostExecute(result: Result): Runnable?

    protected open fun onProgressUpdate(value: Progress) {

    }

    fun publishProgress(value: Progress) {
        handler.post { this.onProgressUpdate(value) }
    }

    fun execute() {
        // The unchecked null cast suits only subclasses whose Params accept null; doInBackground
        // then receives null.
        @Suppress("UNCHECKED_CAST")
        execute(null as Params)
    }

    fun execute(params: Params) {
        handler.post {
            this.onPreExecute()
            executor.execute {
                val result = doInBackground(params)
                handler.post(this.onPostExecute(result))
            }
        }
    }

    fun shutDown() {
        executor?.shutdownNow()
    }

    /**
     * True as soon as shutDown has run, even while a task is still finishing.
     */
    fun isCancelled(): Boolean {
        return executor == null || executor.isTerminated || executor.isShutdown
    }
}
