/*
 * Item record mapped to JSON by Gson through SerializedName keys, with Expose on each property.
 * Unlike BillData it is not Serializable, so it cannot go into a Bundle as a Serializable extra.
 */
package com.alrelix.developer.gtpllabel.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ItemData {

    @SerializedName("id")
    @Expose
    var id = 0

    @SerializedName("item_id")
    @Expose
    var itemId = 0

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("plu_no")
    @Expose
    var pluNo = 0

    @SerializedName("rate")
    @Expose
    var rate = 0.0

    @SerializedName("unit")
    @Expose
    var unit = 0

    @SerializedName("stock")
    @Expose
    var stock = 0.0

    /**
     * The GST and discount settings split into Int flags that default to 0 and Doubles that
     * default to 0.0.
     */
    @SerializedName("gst_inc")
    @Expose
    var gstInc = 0

    @SerializedName("gst_enabled")
    @Expose
    var gstEnabled = 0

    @SerializedName("gst_perc")
    @Expose
    var gstPerc = 0.0

    @SerializedName("disc_perc")
    @Expose
    var discPerc = 0.0

    @SerializedName("barcode")
    @Expose
    var barcode: String = ""

    @SerializedName("expiry_days")
    @Expose
    var expiryDays = 0

    @SerializedName("is_deleted")
    @Expose
    var isDeleted = 0

    @SerializedName("created_date")
    @Expose
    var createdDate: String = ""

    @SerializedName("updated_date")
    @Expose
    var updatedDate: String = ""
}
