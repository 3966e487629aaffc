/*
 * Bill record mapped to JSON by Gson. Each property's SerializedName gives its snake_case key, and
 * Expose keeps the property when Gson skips unannotated fields. The class is open so BillItemData
 * can extend it, and Serializable so it can be put into a Bundle.
 */
package com.alrelix.developer.gtpllabel.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BillData : Serializable {
    @SerializedName("id")
    @Expose
    var id = 0

    @SerializedName("item_counter")
    @Expose
    var itemCounter = 0

    @SerializedName("bill_no")
    @Expose
    var billNo = 0

    @SerializedName("total_amount")
    @Expose
    var totalAmount = 0.0

    @SerializedName("sub_total_amount")
    @Expose
    var subTotalAmount = 0.0

    @SerializedName("tax_amount")
    @Expose
    var taxAmount = 0.0

    @SerializedName("discount_amount")
    @Expose
    var discountAmount = 0.0

    @SerializedName("delivery_charges")
    @Expose
    var deliveryCharges = 0.0

    @SerializedName("round_off_amount")
    @Expose
    var roundOffAmount = 0.0

    @SerializedName("scale_id")
    @Expose
    var scaleId = 0

    @SerializedName("is_deleted")
    @Expose
    var isDeleted = 0

    /**
     * Dates and times are plain Strings that default to empty, so their format is whatever the
     * writer used.
     */
    @SerializedName("created_date")
    @Expose
    var createdDate: String = ""

    @SerializedName("updated_date")
    @Expose
    var updatedDate: String = ""

    @SerializedName("date")
    @Expose
    var date: String = ""

    @SerializedName("time")
    @Expose
    var time: String = ""
}
