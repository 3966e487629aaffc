package com.alrelix.developer.gtpllabel.utils

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A small AsyncTask replacement: doInBackground runs on Dispatchers.IO in a scope named by
 * [name], and onPostExecute then runs on the main thread with its result. Exceptions from either
 * step are printed and do not cancel the scope, so the same task object can be executed again.
 */
abstract class CoroutinesTask<Params, Progress, Result>(private val name: String) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName(name))

    protected abstract fun doInBackground(vararg params: Params?): Result?

    protected open fun onPostExecute(result: Result?) {
    }

    fun execute(vararg params: Params?) {
        scope.launch {
            var result: Result? = null
            try {
                result = doInBackground(*params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            withContext(Dispatchers.Main) {
                try {
                    onPostExecute(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
