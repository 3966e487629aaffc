/*
 * Delivers a weight reading to a listener as a String, unparsed.
 */
package com.alrelix.developer.gtpllabel.listeners

interface WeightListener {
    fun onWeightReceived(weight: String)
}
