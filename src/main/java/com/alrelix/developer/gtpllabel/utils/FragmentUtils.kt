/*
 * Puts a fragment into an activity's container through the support fragment manager, either as a
 * fresh root after clearing the back stack or as a new back-stack step, and reports the stack
 * depth. Both loaders build the fragment by reflection and attach the optional bundle as its
 * arguments.
 */
package com.alrelix.developer.gtpllabel.utils

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object FragmentUtils {
    fun loadFragmentInRoot(fragmentActivity: FragmentActivity, fragmentContainerId: Int, fragmentClass: Class<out Fragment>, bundle: Bundle?, tag: String?): Boolean {
        return try {
            val fragmentManager = fragmentActivity.supportFragmentManager
            // Popping with a null name and the inclusive flag asks to remove every back-stack
            // entry, so the new root has nothing to return to.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val fragmentTransaction = fragmentManager.beginTransaction()
            // Reflection needs a public no-argument constructor; the two exceptions caught below
            // become a false result, and any other exception reaches the caller.
            val fragment = fragmentClass.newInstance()
            fragment.arguments = bundle
            fragmentTransaction.replace(fragmentContainerId, fragment, tag).commit()
            true
        } catch (e: InstantiationException) {
            e.printStackTrace()
            false
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            false
        }
    }

    fun loadFragmentInBackstack(fragmentActivity: FragmentActivity, fragmentContainerId: Int, fragmentClass: Class<out Fragment>, bundle: Bundle?, tag: String?): Boolean {
        return try {
            val fragmentManager = fragmentActivity.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val fragment = fragmentClass.newInstance()
            fragment.arguments = bundle
            // The tag also names the back-stack entry.
            fragmentTransaction.replace(fragmentContainerId, fragment, tag).addToBackStack(tag).commit()
            true
        } catch (e: InstantiationException) {
            e.printStackTrace()
            false
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            false
        }
    }

    fun getNumberOfFragmentsInBackStack(fragmentActivity: FragmentActivity): Int {
        val supportFragmentManager = fragmentActivity.supportFragmentManager
        // Commit only schedules a transaction, so pending ones run first or the count would miss a
        // fragment just loaded.
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.backStackEntryCount
    }
}
