/*
 * Stores and reads the item lines of bills in an SQLite table, obtained through DbHelper. Deletes
 * are soft: they set is_deleted. addUpdateBillItem writes a line. It first runs isBillItemExists,
 * then updates the live row that matches on bill number, item counter, date and time, or inserts a
 * new one. The readers return one bill's lines, per-PLU sums over a date range, or a grand total,
 * and the line and PLU-sum readers join ItemsTable for name and unit. Every method stores its
 * database handle and cursor in the same two instance fields, overwriting what an earlier call
 * left there, and closeDb closes whatever those fields currently hold.
 */
package com.alrelix.developer.gtpllabel.dbManager

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.alrelix.developer.gtpllabel.pojo.BillData
import com.alrelix.developer.gtpllabel.pojo.BillItemData
import com.alrelix.developer.gtpllabel.utils.Utils
import java.util.Calendar

/**
 * Each public method opens the writable database itself. If dbHelper is null, the !! throws inside
 * that method's try block, so the method prints the trace and returns its default: -1, an empty
 * list, 0.0 or false.
 */
class BillItemsManager (context: Context?) {


    private val dbHelper = DbHelper.getInstance(context)
    /**
     * Replaced on every call. closeDb checks isInitialized because a method may be the first to
     * run and fail before assigning it.
     */
    private lateinit var sqLiteDatabase: SQLiteDatabase
    private lateinit var cursor: Cursor

    /**
     * Returns the affected-row count from update, such as 1, or the new row id from insert, such
     * as 57. It returns -1 when either step throws. This method never calls closeDb, so the
     * database stays open afterwards.
     */
    fun addUpdateBillItem(billItemData: BillItemData): Long {
        var result: Long = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase

            val contentValues = ContentValues()
            // If a put fails here, the values already added are still written below and the
            // remaining columns are left out.
            try {
                contentValues.put(scale_id, billItemData.scaleId)
                contentValues.put(bill_no, billItemData.billNo)
                contentValues.put(item_counter, billItemData.itemCounter)
                contentValues.put(date, billItemData.date)
                contentValues.put(time, billItemData.time)
                contentValues.put(plu_no, billItemData.pluNo)
                contentValues.put(weight, billItemData.weight)
                contentValues.put(plu_rate, billItemData.pluRate)
                contentValues.put(total, billItemData.total)
                contentValues.put(updated_date, billItemData.updatedDate)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // The existence check and the update below both look only at rows with is_deleted = 0,
            // so a line whose earlier row was deleted is inserted again.
            if (isBillItemExists(billItemData)) {
                // billNo and itemCounter are numbers spliced into the SQL text, while date and
                // time go in as bound arguments.
                val whereClause = "$is_deleted = 0 AND $bill_no = ${billItemData.billNo} AND $item_counter = ${billItemData.itemCounter} AND $date = ? AND $time = ?"
                result = sqLiteDatabase.update(TableName, contentValues, whereClause, arrayOf(billItemData.date, billItemData.time)).toLong()
            } else {
                // created_date is set only on insert, so an update keeps the row's original
                // creation stamp.
                contentValues.put(created_date, billItemData.createdDate)
                result = sqLiteDatabase.insert(TableName, null, contentValues)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    /**
     * Returns the live lines of one bill on one date, ordered by item_counter.
     */
    fun getBillItems(billNo: Int, billDate: String): ArrayList<BillItemData>{
        val list = arrayListOf<BillItemData>()

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase

            // With the LEFT JOIN, a line whose PLU has no ItemsTable row is still returned, and
            // its name is then read as an empty string.
            val selectQuery = "SELECT b.*, i.name, i.unit FROM $TableName b LEFT JOIN ItemsTable i ON b.$plu_no = i.$plu_no WHERE b.$is_deleted = 0 AND b.$bill_no = $billNo AND b.$date = ? ORDER BY b.$item_counter  ASC"

            cursor = sqLiteDatabase.rawQuery(selectQuery, arrayOf(billDate))

            if (cursor.moveToFirst()) {
                do {
                    val data = BillItemData()

                    data.id = cursor.getInt(cursor.getColumnIndex(id))
                    data.billNo = cursor.getInt(cursor.getColumnIndex(bill_no))
                    data.itemCounter = cursor.getInt(cursor.getColumnIndex(item_counter))
                    data.date = cursor.getString(cursor.getColumnIndex(date))
                    data.time = cursor.getString(cursor.getColumnIndex(time))
                    data.pluNo = cursor.getInt(cursor.getColumnIndex(plu_no))
                    data.weight = cursor.getDouble(cursor.getColumnIndex(weight))
                    data.pluRate = cursor.getDouble(cursor.getColumnIndex(plu_rate))
                    data.total = cursor.getDouble(cursor.getColumnIndex(total))
                    data.name = cursor.getString(cursor.getColumnIndex("name")) ?: ""
                    data.unit = cursor.getInt(cursor.getColumnIndex("unit"))
                    list.add(data)

                } while (cursor.moveToNext())
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Runs on both the success and the exception paths, so the cursor and database are closed
        // either way.
        closeDb()
        return list
    }
    /**
     * Sums weight and total per PLU across live lines whose date falls in the range. A scaleId of
     * 0 means all scales. For example, PLU 5 rows with weight 1.2, total 60 and weight 0.8, total
     * 40 give one entry with weight 2.0 and total 100.
     */
    fun getBillItems(startDate: String, endDate: String, scaleId: Int): ArrayList<BillItemData>{
        val list = arrayListOf<BillItemData>()

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase

            // plu_rate is not aggregated, so SQLite takes it from one row of each group. BETWEEN
            // compares the text dates inclusively at both ends.
            val selectQuery = "SELECT b.$plu_no, SUM(b.$weight) AS $weight , b.$plu_rate, SUM(b.$total) AS $total, i.name, i.unit FROM $TableName b LEFT JOIN ItemsTable i ON b.$plu_no = i.$plu_no WHERE b.$is_deleted = 0 ${if(scaleId != 0) "AND b.$scale_id = $scaleId" else ""} AND b.$date BETWEEN ? AND ? GROUP BY b.$plu_no ORDER BY b.$plu_no ASC"

            cursor = sqLiteDatabase.rawQuery(selectQuery, arrayOf(startDate, endDate))

            if (cursor.moveToFirst()) {
                do {
                    val data = BillItemData()

                    data.pluNo = cursor.getInt(cursor.getColumnIndex(plu_no))
                    data.weight = cursor.getDouble(cursor.getColumnIndex(weight))
                    data.pluRate = cursor.getDouble(cursor.getColumnIndex(plu_rate))
                    data.total = cursor.getDouble(cursor.getColumnIndex(total))
                    data.name = cursor.getString(cursor.getColumnIndex("name")) ?: ""
                    data.unit = cursor.getInt(cursor.getColumnIndex("unit"))
                    list.add(data)

                } while (cursor.moveToNext())
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        closeDb()
        return list
    }

    /**
     * Adds up total over live lines in the date range, optionally for one scale, and returns 0.0
     * if the query throws.
     */
    fun getBillItemsTotal(startDate: String, endDate: String, scaleId: Int): Double{

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase

            val selectQuery = "SELECT SUM($total) AS $total FROM $TableName WHERE $is_deleted = 0 ${if(scaleId != 0) "AND $scale_id = $scaleId" else ""} AND $date BETWEEN ? AND ?"

            cursor = sqLiteDatabase.rawQuery(selectQuery, arrayOf(startDate, endDate))

            if (cursor.moveToFirst()) {
                    // An aggregate query without GROUP BY yields exactly one row, so this branch
                    // is reached whenever the query runs. closeDb runs after the value is read.
                    return cursor.getDouble(cursor.getColumnIndex(total)).also { closeDb() }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        closeDb()
        return 0.0
    }


    /**
     * Uses the same key columns and is_deleted filter as the update in addUpdateBillItem. It
     * closes only its cursor and leaves the database open for that update or insert.
     */
    private fun isBillItemExists(billItemData: BillItemData): Boolean {
        return try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            val selectQuery = "SELECT $id FROM $TableName WHERE $is_deleted = 0 AND $bill_no = ${billItemData.billNo} AND $item_counter = ${billItemData.itemCounter} AND $date = ? AND $time = ?"
            cursor = sqLiteDatabase.rawQuery(selectQuery, arrayOf(billItemData.date, billItemData.time))
            (cursor.count > 0).also { cursor.close() }
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    // Soft delete: rows are flagged as deleted and stamped with the current time
    private fun getContentValueForDelete(): ContentValues {
        val contentValues = ContentValues()
        try{
            contentValues.put(is_deleted, 1)
            // The update stamp uses the current device time, formatted as year-month-day
            // hours:minutes:seconds.
            contentValues.put(updated_date, Utils.getFormattedDate(Calendar.getInstance().time, "yyyy-MM-dd HH:mm:ss"))
        }catch (ex: Exception){
            ex.printStackTrace()
        }

        return contentValues
    }

    /**
     * Passing a null where clause flags every row, including rows already deleted, whose
     * updated_date is stamped again. It returns true when at least one row changed.
     */
    fun deleteAll(): Boolean {
        var result: Long = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase

            val contentValues = getContentValueForDelete()

            result = sqLiteDatabase.update(TableName, contentValues, null, null).toLong()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        closeDb()
        return result > 0
    }

    fun deleteItem(billData: BillData): Boolean {
        var result: Long = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase

            val contentValues = getContentValueForDelete()

            // Matches every line of one bill by number, date and time, whatever its item counter.
            // There is no is_deleted filter here, so lines already deleted are stamped again.
            val whereClause = "$bill_no = ${billData.billNo} AND $date = ? AND $time = ?"

            result = sqLiteDatabase.update(TableName, contentValues, whereClause, arrayOf(billData.date, billData.time)).toLong()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        closeDb()
        return result > 0
    }

    fun deleteItems(billDatas: List<BillData>): Boolean {
        var result: Long = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase

            val contentValues = getContentValueForDelete()

            // The same ContentValues serve every bill, so all lines get one timestamp. result is
            // overwritten on each pass, so the return value reflects only the last bill, and an
            // empty list returns false.
            billDatas.forEach { billData ->
                val whereClause = "$bill_no = ${billData.billNo} AND $date = ? AND $time = ?"
                result = sqLiteDatabase.update(TableName, contentValues, whereClause, arrayOf(billData.date, billData.time)).toLong()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        closeDb()
        return result > 0
    }

    fun dropTable(): Boolean {
        var deletedCount = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            // Removes every row physically, unlike the soft deletes above. The table itself
            // remains, and the method returns false when it was already empty.
            deletedCount = sqLiteDatabase.delete(TableName, null, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        closeDb()
        return deletedCount > 0
    }

    /**
     * Closes the last query's cursor and the database; nothing is closed when no method has
     * opened them yet.
     */
    fun closeDb(){
        if (::cursor.isInitialized) cursor.close()
        if(::sqLiteDatabase.isInitialized && sqLiteDatabase.isOpen){
            sqLiteDatabase.close()
        }
    }

    companion object{
        const val TableName = "BillItemsTable"

        private const val id = "id"
        private const val created_date = "created_date"
        private const val updated_date = "updated_date"
        private const val is_deleted = "is_deleted"

        const val bill_no = "bill_no"
        const val item_counter = "item_counter"
        const val date = "date"
        const val time = "time"
        const val plu_no = "plu_no"
        private const val weight = "weight"
        private const val plu_rate = "plu_rate"
        private const val total = "total"
        private const val scale_id = "scale_id"

        /**
         * SQLite gives DECIMAL(7,2) numeric affinity and does not enforce that precision. scale_id
         * defaults to 0, the same value the range readers treat as all scales.
         */
        const val CREATE_TABLE = "CREATE TABLE " + TableName + " (" +
                id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                scale_id + " INTEGER DEFAULT 0," +
                is_deleted + " INTEGER DEFAULT 0," +
                created_date + " TEXT," +
                updated_date + " TEXT," +
                bill_no + " INTEGER DEFAULT 0," +
                item_counter + " INTEGER DEFAULT 0," +
                date + " TEXT," +
                time + " TEXT," +
                plu_no + " INTEGER DEFAULT 0," +
                weight + " DECIMAL(7,2) DEFAULT 0.0," +
                plu_rate + " DECIMAL(7,2) DEFAULT 0.0," +
                total + " DECIMAL(7,2) DEFAULT 0.0" +
                ")"

        const val DELETE_TABLE = "DROP TABLE IF EXISTS $TableName"

    }
}
