/*
 * Adds one item line's fields to BillData, so a single object carries both the bill columns and
 * the item columns; Gson also maps the inherited properties by their own keys.
 */
package com.alrelix.developer.gtpllabel.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BillItemData : BillData(), Serializable {

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("plu_no")
    @Expose
    var pluNo = 0

    @SerializedName("plu_rate")
    @Expose
    var pluRate = 0.0

    @SerializedName("unit")
    @Expose
    var unit = 0

    @SerializedName("weight")
    @Expose
    var weight = 0.0

    @SerializedName("total")
    @Expose
    var total = 0.0
}
