/*
 * Single argument-free callback asking the listener to refresh.
 */
package com.alrelix.developer.gtpllabel.listeners

interface RefreshListener {
    fun onRefreshListener()
}
