/*
 * Reads and writes bill rows in the SQLite table BillsTable through the shared DbHelper instance.
 * A bill is matched by bill_no, date and time together, and deleting one sets is_deleted to 1
 * rather than removing the row; dropTable alone removes rows. Each method opens the writable
 * database into a shared field and stores its query's cursor in another shared field. The read and
 * delete methods then release both through closeDb. The two list reads join BillItemsTable to
 * count each bill's items, and the reads return empty lists, zero or default objects when a query
 * throws.
 */
package com.alrelix.developer.gtpllabel.dbManager

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.alrelix.developer.gtpllabel.pojo.BillData
import com.alrelix.developer.gtpllabel.utils.Debugger
import com.alrelix.developer.gtpllabel.utils.Utils
import java.util.Calendar

class BillManager(context: Context?) {
    /**
     * Holds the helper given by DbHelper.getInstance. Every method dereferences it with !!, so a
     * null helper throws inside that method's try and the method returns its fallback value.
     */
    private val dbHelper: DbHelper?
    private lateinit var sqLiteDatabase: SQLiteDatabase
    /**
     * Holds the cursor of the latest query so closeDb can close it. Each query overwrites it, so a
     * cursor must be finished before the next query is run.
     */
    private lateinit var cursor: Cursor

    init {
        dbHelper = DbHelper.getInstance(context)
    }

    /**
     * Returns every bill that is not soft-deleted, newest date first and then newest time, each
     * with its item count. A fresh query runs on each read.
     */
    val bills: ArrayList<BillData>
        get() {
            val list = ArrayList<BillData>()
            val selectQuery: String

            try {
                sqLiteDatabase = dbHelper!!.writableDatabase

                // The LEFT JOIN keeps bills that have no item rows, and COUNT over the item column
                // gives 0 for them. Items are matched on bill_no, date and time together, because
                // a bill is identified by all three; grouping by the row id keeps one row per bill.
                selectQuery = "SELECT b.*, COUNT(i.item_counter) AS item_counter " +
                        "FROM $TableName b " +
                        "LEFT JOIN BillItemsTable i " +
                        "ON b.$bill_no = i.$bill_no AND b.$date = i.$date AND b.$time = i.$time " +
                        "WHERE b.$is_deleted = 0 " +
                        "GROUP BY b.$id " +
                        "ORDER BY b.$date DESC, b.$time DESC"

                // b.* brings in every BillsTable column by its own name, so the getColumnIndex
                // lookups below find them without a table prefix.
                cursor = sqLiteDatabase.rawQuery(selectQuery, null)

                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        var billData = BillData()
                        billData!!.id = cursor.getInt(cursor.getColumnIndex(id))
                        billData!!.scaleId = cursor.getInt(cursor.getColumnIndex(scale_id))
                        billData.isDeleted = cursor.getInt(cursor.getColumnIndex(is_deleted))
                        billData.createdDate = cursor.getString(cursor.getColumnIndex(created_date))
                        billData.updatedDate = cursor.getString(cursor.getColumnIndex(updated_date))
                        billData.billNo = cursor.getInt(cursor.getColumnIndex(bill_no))
                        billData.date = cursor.getString(cursor.getColumnIndex(date))
                        billData.time = cursor.getString(cursor.getColumnIndex(time))
                        billData.subTotalAmount = cursor.getDouble(cursor.getColumnIndex(sub_total_amount))
                        billData.taxAmount = cursor.getDouble(cursor.getColumnIndex(tax_amount))
                        billData.discountAmount = cursor.getDouble(cursor.getColumnIndex(discount_amount))
                        billData.totalAmount = cursor.getDouble(cursor.getColumnIndex(total_amount))
                        billData.deliveryCharges = cursor.getDouble(cursor.getColumnIndex(delivery_charges))
                        billData.roundOffAmount = cursor.getDouble(cursor.getColumnIndex(round_off_amount))
                        // Reads the COUNT alias. A bill with no matching item row gets 0 here,
                        // because the LEFT JOIN leaves the item column null and COUNT skips nulls.
                        billData.itemCounter = cursor.getInt(cursor.getColumnIndex("item_counter"))
                        list.add(billData)
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                // When reading fails partway, the rows mapped before the failure stay in the list
                // and are still returned.
                e.printStackTrace()
            }

            closeDb()
            return list
        }

    /**
     * Like bills, but limited to dates from startDate to endDate, both ends included. A scaleId of
     * 0 means every scale.
     */
    fun getBills(startDate: String, endDate: String, scaleId: Int): ArrayList<BillData> {
        val list = ArrayList<BillData>()
        val selectQuery: String

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase

            // The date range is compared as text, so the bounds and the stored dates must use a
            // format whose text order matches date order. For scaleId 3 the filter reads
            // "is_deleted = 0 AND b.scale_id = 3 AND b.date BETWEEN ? AND ?". The extra " " keeps
            // the tokens apart when the scale clause is empty.
            selectQuery = "SELECT b.*, COUNT(i.item_counter) AS item_counter " +
                    "FROM $TableName b " +
                    "LEFT JOIN BillItemsTable i " +
                    "ON b.$bill_no = i.$bill_no AND b.$date = i.$date AND b.$time = i.$time " +
                    "WHERE b.$is_deleted = 0 " +
                    (if (scaleId != 0) "AND b.$scale_id = $scaleId" else "") + " " +
                    "AND b.$date BETWEEN ? AND ? " +
                    "GROUP BY b.$id " +
                    "ORDER BY b.$date DESC, b.$time DESC"

            // Only the two date bounds are bound as arguments; scaleId is written into the SQL as
            // an integer.
            cursor = sqLiteDatabase.rawQuery(selectQuery, arrayOf(startDate, endDate))

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    var billData = BillData()
                    billData!!.id = cursor.getInt(cursor.getColumnIndex(id))
                    billData!!.scaleId = cursor.getInt(cursor.getColumnIndex(scale_id))
                    billData.isDeleted = cursor.getInt(cursor.getColumnIndex(is_deleted))
                    billData.createdDate = cursor.getString(cursor.getColumnIndex(created_date))
                    billData.updatedDate = cursor.getString(cursor.getColumnIndex(updated_date))
                    billData.billNo = cursor.getInt(cursor.getColumnIndex(bill_no))
                    billData.date = cursor.getString(cursor.getColumnIndex(date))
                    billData.time = cursor.getString(cursor.getColumnIndex(time))
                    billData.subTotalAmount = cursor.getDouble(cursor.getColumnIndex(sub_total_amount))
                    billData.taxAmount = cursor.getDouble(cursor.getColumnIndex(tax_amount))
                    billData.discountAmount = cursor.getDouble(cursor.getColumnIndex(discount_amount))
                    billData.totalAmount = cursor.getDouble(cursor.getColumnIndex(total_amount))
                    billData.deliveryCharges = cursor.getDouble(cursor.getColumnIndex(delivery_charges))
                    billData.roundOffAmount = cursor.getDouble(cursor.getColumnIndex(round_off_amount))
                    billData.itemCounter = cursor.getInt(cursor.getColumnIndex("item_counter"))
                    list.add(billData)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        closeDb()
        return list
    }

    /**
     * Sums total_amount over non-deleted bills in the date range, with the same scaleId rule as
     * getBills. It returns 0.0 when the query throws.
     */
    fun getBillsTotal(startDate: String, endDate: String, scaleId: Int): Double {
        val selectQuery: String
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase

            selectQuery = "SELECT SUM($total_amount) AS $total_amount FROM $TableName WHERE $is_deleted = 0 "+
                        (if (scaleId != 0) "AND $scale_id = $scaleId" else "") + " " +
                        "AND $date BETWEEN ? AND ?"

            cursor = sqLiteDatabase.rawQuery(selectQuery, arrayOf(startDate, endDate))

            if (cursor.moveToFirst()) {
                // The database must be closed here because the return skips the closeDb call
                // below. getDouble runs before also, so the value is read before the cursor
                // closes.
                return cursor.getDouble(cursor.getColumnIndex(total_amount)).also { closeDb() }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        closeDb()
        return 0.0
    }

    /**
     * Runs one aggregate query per date string, in the given order. The result therefore has one
     * entry per date, in that order, and matches dates by exact equality. Each entry's id field
     * carries the number of non-deleted bills on that date, not a row id.
     */
    fun getLastWeekBillData(dates: ArrayList<String>): ArrayList<BillData> {
        var billData = BillData()
        val list = ArrayList<BillData>()

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            for (dt in dates){
                // A new object for each date keeps the list entries from sharing one instance.
                billData = BillData()

                val selectQuery = "SELECT COUNT($id) AS $id, SUM($total_amount) AS $total_amount FROM $TableName where $date = ? AND $is_deleted = 0"
                cursor = sqLiteDatabase.rawQuery(selectQuery, arrayOf(dt))

                if (cursor.moveToFirst()) {
                    billData!!.id = cursor.getInt(cursor!!.getColumnIndex(id))
                    billData!!.totalAmount = cursor.getDouble(cursor!!.getColumnIndex(total_amount))
                    billData!!.date = dt
                }
                // Closing here is needed because the next loop pass replaces the cursor field, and
                // closeDb only reaches the last one.
                cursor.close()
                // An aggregate query without GROUP BY returns a row even when no bill matches. A
                // date with no bills therefore still gets an entry, with a count of 0.
                list.add(billData)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        closeDb()
        return list
    }

    /**
     * Totals all non-deleted bills into one BillData. id carries the bill count, and the tax,
     * discount, delivery and total fields carry sums. Subtotal and round-off are not queried, so
     * they keep BillData's defaults.
     */
    fun getTotalBillData(): BillData
    {
        // If the query throws, this default object is returned unchanged.
        var billData = BillData()
        val selectQuery: String

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            selectQuery = "SELECT COUNT($id) AS $id, " +
                    "SUM($discount_amount) AS $discount_amount, " +
                    "SUM($tax_amount) AS $tax_amount, " +
                    "SUM($delivery_charges) AS $delivery_charges, " +
                    "SUM($total_amount) AS $total_amount FROM $TableName WHERE $is_deleted = 0"
            cursor = sqLiteDatabase.rawQuery(selectQuery, null)

            if (cursor.moveToFirst()) {
                billData = BillData()
                billData.id = cursor.getInt(cursor.getColumnIndex(id))
                billData.taxAmount = cursor.getDouble(cursor.getColumnIndex(tax_amount))
                billData.discountAmount = cursor.getDouble(cursor.getColumnIndex(discount_amount))
                billData.totalAmount = cursor.getDouble(cursor.getColumnIndex(total_amount))
                billData.deliveryCharges = cursor.getDouble(cursor.getColumnIndex(delivery_charges))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeDb()
        return billData
    }

    /**
     * Builds one "Scale N" label per distinct scale_id among non-deleted bills, in ascending
     * scale_id order.
     */
    fun getUniqueScales(): ArrayList<String> {
        val list = ArrayList<String>()
        val selectQuery: String

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase

            selectQuery = "SELECT DISTINCT $scale_id FROM $TableName WHERE $is_deleted = 0 ORDER BY $scale_id"
            Debugger.logE("selectQuery: $selectQuery")
            cursor = sqLiteDatabase.rawQuery(selectQuery, null)

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    list.add("Scale ${cursor.getInt(cursor.getColumnIndex(scale_id))}")
                } while (cursor.moveToNext())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeDb()
        return list
    }


    /**
     * Updates the row with the same bill_no, date and time, or inserts a new one. For an update it
     * returns the number of rows changed; for an insert it returns SQLiteDatabase.insert's result,
     * which is -1 on failure. It returns -1 if anything throws. is_deleted is never put, so an
     * inserted row takes the column default of 0.
     */
    fun addUpdateBill(billData: BillData): Long {
        var result: Long = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            val contentValues = ContentValues()
            try {
                contentValues.put(scale_id, billData.scaleId)
                contentValues.put(bill_no, billData.billNo)
                contentValues.put(date, billData.date)
                contentValues.put(time, billData.time)
                contentValues.put(sub_total_amount, billData.subTotalAmount)
                contentValues.put(tax_amount, billData.taxAmount)
                contentValues.put(discount_amount, billData.discountAmount)
                contentValues.put(total_amount, billData.totalAmount)
                contentValues.put(delivery_charges, billData.deliveryCharges)
                contentValues.put(round_off_amount, billData.roundOffAmount)

                contentValues.put(updated_date, billData.updatedDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // isBillExists runs its own query and reopens the database into the shared field. This
            // happens before the write below, and the ContentValues built above are unaffected.
            if (isBillExists(billData)) {
                val updateQuery =
                    "${bill_no} = ${billData.billNo} " +
                            "AND ${date} = ? " +
                            "AND ${time} = ?"
                // created_date is left out of an update, so an existing row keeps its creation
                // time. Any row matching the three keys is updated, including every duplicate.
                result = sqLiteDatabase.update(TableName, contentValues, updateQuery, arrayOf(billData.date, billData.time)).toLong()
            } else {
                // created_date is written only here, when the row is new.
                contentValues.put(created_date, billData.createdDate)
                result = sqLiteDatabase.insert(TableName, null, contentValues)
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Reports whether any row has this bill's bill_no, date and time. is_deleted is not checked,
     * so a soft-deleted row counts as existing, and the update leaves its is_deleted value as it
     * is. An exception returns false, which sends addUpdateBill to insert.
     */
    private fun isBillExists(billData: BillData): Boolean {
        var counter = 0
        val selectQuery: String

        return try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            selectQuery = "SELECT $id FROM $TableName WHERE $bill_no = ${billData.billNo} " +
                    "AND $date = ? " +
                    "AND $time = ?"
            cursor = sqLiteDatabase.rawQuery(selectQuery, arrayOf(billData.date, billData.time))
            counter = cursor.count
            cursor.close()
            counter > 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Builds the values shared by every soft delete: is_deleted becomes 1 and updated_date becomes
     * the current time, formatted as yyyy-MM-dd HH:mm:ss. created_date is not touched.
     */
    private fun getContentValueForDelete(): ContentValues {
        val values = ContentValues()
        try {
            values.put(is_deleted, 1)

            values.put(updated_date, Utils.getFormattedDate(Calendar.getInstance().time, "yyyy-MM-dd HH:mm:ss"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return values
    }

    fun deleteAll(): Boolean {
        var result: Long = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            val values = getContentValueForDelete()

            // The null where clause marks every row, including rows already marked deleted. The
            // method returns true when at least one row changed.
            result = sqLiteDatabase.update(TableName, values, null, null).toLong()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeDb()
        return result > 0
    }

    /**
     * Soft-deletes the rows matching the bill's bill_no, date and time. It returns true only when
     * at least one row was marked.
     */
    fun deleteItem( billData: BillData): Boolean {
        var result: Long = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            val values = getContentValueForDelete()

            val deleteQuery = "${bill_no} = ${billData.billNo} " +
                    "AND ${date} = ? " +
                    "AND ${time} = ?"
            result = sqLiteDatabase.update(TableName, values, deleteQuery, arrayOf(billData.date, billData.time)).toLong()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeDb()
        return result > 0
    }
    /**
     * Soft-deletes each given bill, one update per bill, and gives all of them the same
     * updated_date. The result reflects only the last update: for three bills where the last
     * matches nothing, it returns false even if the first two were marked. An empty list returns
     * false.
     */
    fun deleteItems( billDatas: List<BillData>): Boolean {
        var result: Long = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            val values = getContentValueForDelete()
            for (billData in billDatas) {
                val deleteQuery = "${bill_no} = ${billData.billNo} " +
                        "AND ${date} = ? " +
                        "AND ${time} = ?"
                result = sqLiteDatabase.update(TableName, values, deleteQuery, arrayOf(billData.date, billData.time)).toLong()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeDb()
        return result > 0
    }

    /**
     * Removes every row with delete and leaves the table and its schema in place; DELETE_TABLE
     * holds the statement that drops the table. It returns true when any row was removed.
     */
    fun dropTable(): Boolean {
        var result = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            result = sqLiteDatabase.delete(TableName, null, null)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        closeDb()
        return result > 0
    }

    /**
     * Other methods call this after each query, so each method reopens the database through
     * dbHelper. The last query's cursor is closed with it; nothing is closed when the database
     * was never opened.
     */
    private fun closeDb() {
        if (::cursor.isInitialized) cursor.close()
        if (::sqLiteDatabase.isInitialized && sqLiteDatabase.isOpen) {
            sqLiteDatabase.close()
        }
    }

    /**
     * Column names shared by the queries. bill_no, date and time are public, and the list queries
     * also use these names for BillItemsTable's columns in their join.
     */
    companion object {
        private const val TableName = "BillsTable"
        private const val id = "id"
        private const val created_date = "created_date"
        private const val updated_date = "updated_date"
        private const val is_deleted = "is_deleted"
        private const val scale_id = "scale_id"
        const val bill_no = "bill_no"

        const val time = "time"
        private const val sub_total_amount = "sub_total_amount"
        private const val tax_amount = "tax_amount"
        private const val discount_amount = "discount_amount"
        private const val total_amount = "total_amount"
        private const val round_off_amount = "round_off_amount"
        private const val delivery_charges = "delivery_charges"
        const val date = "date"

        const val DELETE_TABLE = "DROP TABLE IF EXISTS BillsTable"
        /**
         * SQLite stores DECIMAL(7,2) columns with numeric affinity and does not enforce the
         * precision or scale, so amounts are read back as doubles. Columns with a DEFAULT get 0
         * when an insert leaves them out.
         */
        const val CREATE_TABLE = "CREATE TABLE $TableName (" +
                "$id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$scale_id INTEGER DEFAULT 0," +
                "$is_deleted INTEGER DEFAULT 0," +
                "$created_date TEXT," +
                "$updated_date TEXT," +
                "$bill_no INTEGER DEFAULT 0," +
                "$date TEXT," +
                "$time TEXT," +
                "$sub_total_amount DECIMAL(7,2) DEFAULT 0.0," +
                "$tax_amount DECIMAL(7,2) DEFAULT 0.0," +
                "$discount_amount DECIMAL(7,2) DEFAULT 0.0," +
                "$total_amount DECIMAL(7,2) DEFAULT 0.0," +
                "$delivery_charges DECIMAL(7,2) DEFAULT 0.0," +
                "$round_off_amount DECIMAL(7,2) DEFAULT 0.0" +
                ")"
    }


}
