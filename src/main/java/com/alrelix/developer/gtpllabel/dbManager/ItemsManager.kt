/*
 * Stores and reads ItemData records in one SQLite table through a helper obtained from DbHelper.
 * Each public method runs the same cycle: it sets the shared sqLiteDatabase field from
 * writableDatabase, runs one insert, update, delete or query, catches and prints any exception
 * from that step, then calls closeDb. The companion's column names serve both as the schema text
 * and as the keys for every ContentValues entry and cursor lookup. A failed statement reaches
 * callers only as -1, 0, false, or an empty or partly filled list.
 */
package com.alrelix.developer.gtpllabel.dbManager

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.alrelix.developer.gtpllabel.pojo.ItemData

/**
 * The Context is used only to fetch the helper from DbHelper.getInstance.
 */
class ItemsManager(context: Context?) {

    companion object {
        const val TableName = "ItemsTable"

        /**
         * Every write builds its ContentValues from these keys and every read finds cursor columns
         * by them, so renaming one here changes the schema and all access together.
         */
        const val id = "id"
        const val item_id = "item_id"
        const val plu_no = "plu_no"
        const val name = "name"
        const val unit = "unit"
        const val rate = "rate"
        const val stock = "stock"
        const val gst_enabled = "gst_enabled"
        const val gst_perc = "gst_perc"
        const val gst_inc = "gst_inc"
        const val disc_perc = "disc_perc"
        const val barcode = "barcode"
        const val expiry_days = "expiry_days"
        const val is_deleted = "is_deleted"
        const val created_date = "created_date"
        const val updated_date = "updated_date"

        /**
         * SQLite gives DECIMAL(p,s) columns numeric affinity and does not enforce the precision,
         * so rate, stock and the percentages are read back with getDouble. id is the
         * autoincremented key that update and delete match on; item_id is a separate plain integer
         * column.
         */
        const val CREATE_TABLE = "CREATE TABLE " + TableName + " (" +
                id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                item_id + " INTEGER," +
                plu_no + " INTEGER," +
                name + " TEXT," +
                unit + " INTEGER," +
                rate + " DECIMAL(7,2)," +
                stock + " DECIMAL(7,2)," +
                gst_enabled + " INTEGER," +
                gst_perc + " DECIMAL(3,2)," +
                gst_inc + " INTEGER," +
                disc_perc + " DECIMAL(3,2)," +
                barcode + " TEXT," +
                expiry_days + " INTEGER," +
                is_deleted + " INTEGER," +
                created_date + " TEXT," +
                updated_date + " TEXT)"

        const val DELETE_TABLE = "DROP TABLE IF EXISTS $TableName"
    }

    /**
     * If getInstance returns null, every method throws at dbHelper!! inside its try, prints the
     * exception and returns its default.
     */
    private val dbHelper: DbHelper? = DbHelper.getInstance(context)
    /**
     * Each public method sets this from writableDatabase. closeDb closes it at the end of every
     * call, so the next call opens it again through the helper.
     */
    private lateinit var sqLiteDatabase: SQLiteDatabase
    /**
     * Holds only the latest query's cursor. getItems, getMaxId and isPLUNoExists set it; the write
     * methods leave the earlier value in place.
     */
    private lateinit var cursor: Cursor


    /**
     * Returns the new row id from insert, or -1 when insert reports failure or an exception is
     * thrown. The id column is left out of the values, so SQLite assigns it.
     */
    fun addItem(itemData: ItemData): Long {
        var rowId: Long = -1

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            val contentValues = ContentValues()
            // If a put throws, the later keys are skipped, but the insert below still runs with
            // the values already added.
            try {
                contentValues.put(item_id, itemData.itemId)
                contentValues.put(plu_no, itemData.pluNo)
                contentValues.put(name, itemData.name)
                contentValues.put(unit, itemData.unit)
                contentValues.put(rate, itemData.rate)
                contentValues.put(stock, itemData.stock)
                contentValues.put(gst_enabled, itemData.gstEnabled)
                contentValues.put(gst_perc, itemData.gstPerc)
                contentValues.put(gst_inc, itemData.gstInc)
                contentValues.put(disc_perc, itemData.discPerc)
                contentValues.put(barcode, itemData.barcode)
                contentValues.put(expiry_days, itemData.expiryDays)
                contentValues.put(is_deleted, itemData.isDeleted)
                contentValues.put(created_date, itemData.createdDate)
                contentValues.put(updated_date, itemData.updatedDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            rowId = sqLiteDatabase.insert(TableName, null, contentValues)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This call sits outside the try, so the database is closed on the success path and on the
        // failure path.
        closeDb()

        return rowId
    }

    /**
     * Each item gets its own insert with no enclosing transaction, so rows already stored stay
     * stored if a later one fails. rowId is overwritten on every pass: three inserts that produce
     * ids 5, 6 and 7 return 7, and an empty list returns -1.
     */
    fun addItems(itemsList: ArrayList<ItemData>): Long {
        var rowId: Long = -1

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            for (itemData in itemsList) {
                val contentValues = ContentValues()
                try {
                    contentValues.put(item_id, itemData.itemId)
                    contentValues.put(plu_no, itemData.pluNo)
                    contentValues.put(name, itemData.name)
                    contentValues.put(unit, itemData.unit)
                    contentValues.put(rate, itemData.rate)
                    contentValues.put(stock, itemData.stock)
                    contentValues.put(gst_enabled, itemData.gstEnabled)
                    contentValues.put(gst_perc, itemData.gstPerc)
                    contentValues.put(gst_inc, itemData.gstInc)
                    contentValues.put(disc_perc, itemData.discPerc)
                    contentValues.put(barcode, itemData.barcode)
                    contentValues.put(expiry_days, itemData.expiryDays)
                    contentValues.put(is_deleted, itemData.isDeleted)
                    contentValues.put(created_date, itemData.createdDate)
                    contentValues.put(updated_date, itemData.updatedDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                rowId = sqLiteDatabase.insert(TableName, null, contentValues)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        closeDb()

        return rowId
    }

    /**
     * Overwrites every column, created_date included, of the row whose id equals itemData.id.
     * Returns the number of rows changed: 1 for a match, 0 when no row has that id, and -1 on an
     * exception.
     */
    fun updateItem(itemData: ItemData): Long {
        var result: Long = -1

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            val contentValues = ContentValues()
            try {
                contentValues.put(item_id, itemData.itemId)
                contentValues.put(plu_no, itemData.pluNo)
                contentValues.put(name, itemData.name)
                contentValues.put(unit, itemData.unit)
                contentValues.put(rate, itemData.rate)
                contentValues.put(stock, itemData.stock)
                contentValues.put(gst_enabled, itemData.gstEnabled)
                contentValues.put(gst_perc, itemData.gstPerc)
                contentValues.put(gst_inc, itemData.gstInc)
                contentValues.put(disc_perc, itemData.discPerc)
                contentValues.put(barcode, itemData.barcode)
                contentValues.put(expiry_days, itemData.expiryDays)
                contentValues.put(is_deleted, itemData.isDeleted)
                contentValues.put(created_date, itemData.createdDate)
                contentValues.put(updated_date, itemData.updatedDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            result = sqLiteDatabase.update(TableName, contentValues, "${ItemsManager.id} = ${itemData.id}", null).toLong()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        closeDb()

        return result
    }

    /**
     * Reads every row, flagged deleted or not, sorted by plu_no. If an exception interrupts the
     * loop, the rows read up to that point are still returned.
     */
    fun getItems(): ArrayList<ItemData> {
        val itemsList = ArrayList<ItemData>()

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM $TableName ORDER BY $plu_no", null)

            // moveToFirst is false for an empty table, so the loop is skipped and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    val itemData = ItemData()
                    itemData.id = cursor.getInt(cursor.getColumnIndex(id))
                    itemData.itemId = cursor.getInt(cursor.getColumnIndex(item_id))
                    itemData.pluNo = cursor.getInt(cursor.getColumnIndex(plu_no))
                    itemData.name = cursor.getString(cursor.getColumnIndex(name))
                    itemData.unit = cursor.getInt(cursor.getColumnIndex(unit))
                    itemData.rate = cursor.getDouble(cursor.getColumnIndex(rate))
                    itemData.stock = cursor.getDouble(cursor.getColumnIndex(stock))
                    itemData.gstEnabled = cursor.getInt(cursor.getColumnIndex(gst_enabled))
                    itemData.gstPerc = cursor.getDouble(cursor.getColumnIndex(gst_perc))
                    itemData.gstInc = cursor.getInt(cursor.getColumnIndex(gst_inc))
                    itemData.discPerc = cursor.getDouble(cursor.getColumnIndex(disc_perc))
                    itemData.barcode = cursor.getString(cursor.getColumnIndex(barcode))
                    itemData.expiryDays = cursor.getInt(cursor.getColumnIndex(expiry_days))
                    itemData.isDeleted = cursor.getInt(cursor.getColumnIndex(is_deleted))
                    itemData.createdDate = cursor.getString(cursor.getColumnIndex(created_date))
                    itemData.updatedDate = cursor.getString(cursor.getColumnIndex(updated_date))

                    itemsList.add(itemData)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeDb()
        return itemsList
    }
    /**
     * Uses the same row mapping as getItems(), but sorts ascending by columnName. That name goes
     * straight into the ORDER BY text, so it has to name a column of this table; otherwise the
     * query throws and an empty list comes back.
     */
    fun getItems(columnName: String): ArrayList<ItemData> {
        val itemsList = ArrayList<ItemData>()

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM $TableName ORDER BY $columnName ASC", null)

            if (cursor.moveToFirst()) {
                do {
                    val itemData = ItemData()
                    itemData.id = cursor.getInt(cursor.getColumnIndex(id))
                    itemData.itemId = cursor.getInt(cursor.getColumnIndex(item_id))
                    itemData.pluNo = cursor.getInt(cursor.getColumnIndex(plu_no))
                    itemData.name = cursor.getString(cursor.getColumnIndex(name))
                    itemData.unit = cursor.getInt(cursor.getColumnIndex(unit))
                    itemData.rate = cursor.getDouble(cursor.getColumnIndex(rate))
                    itemData.stock = cursor.getDouble(cursor.getColumnIndex(stock))
                    itemData.gstEnabled = cursor.getInt(cursor.getColumnIndex(gst_enabled))
                    itemData.gstPerc = cursor.getDouble(cursor.getColumnIndex(gst_perc))
                    itemData.gstInc = cursor.getInt(cursor.getColumnIndex(gst_inc))
                    itemData.discPerc = cursor.getDouble(cursor.getColumnIndex(disc_perc))
                    itemData.barcode = cursor.getString(cursor.getColumnIndex(barcode))
                    itemData.expiryDays = cursor.getInt(cursor.getColumnIndex(expiry_days))
                    itemData.isDeleted = cursor.getInt(cursor.getColumnIndex(is_deleted))
                    itemData.createdDate = cursor.getString(cursor.getColumnIndex(created_date))
                    itemData.updatedDate = cursor.getString(cursor.getColumnIndex(updated_date))

                    itemsList.add(itemData)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeDb()
        return itemsList
    }

    /**
     * Deletes every row. With a null where clause, delete returns the count it removed, so an
     * empty table returns false just as a failure does.
     */
    fun deleteAll(): Boolean {
        var result = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            result = sqLiteDatabase.delete(TableName, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeDb()
        return result > 0
    }

    /**
     * itemId is matched against the autoincrement id column, not item_id. Returns true only when a
     * row was removed.
     */
    fun deleteItem(itemId: Int): Boolean {
        var result = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            result = sqLiteDatabase.delete(TableName, "$id = $itemId", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeDb()
        return result > 0
    }

    fun deleteItems(itemIds: List<Int>?): Boolean {
        var result = -1
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            // TextUtils.join turns the list into a comma-separated list, so [4, 9, 11] gives id IN
            // (4,9,11). A null list throws at !!, the catch handles it, and the method returns
            // false.
            result = sqLiteDatabase.delete(TableName, "$id IN (${TextUtils.join(",", itemIds!!)})", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeDb()
        return result > 0
    }

    /**
     * Returns the largest item_id, not the largest id: item_id values 3, 7 and 5 give 7. It
     * returns 0 when the query throws.
     */
    fun getMaxId(): Long {
        var maxId: Long = 0

        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            cursor = sqLiteDatabase.rawQuery("SELECT MAX($item_id) FROM $TableName", null)

            if (cursor.moveToFirst()) {
                maxId = cursor.getInt(0).toLong()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        closeDb()

        return maxId
    }

    /**
     * Returns true when at least one row has this plu_no. Two rows with plu_no 12 give a count of
     * 2 and true; no match or an exception gives false. Rows flagged deleted are counted too.
     */
    fun isPLUNoExists(pluNo: Int): Boolean {
        var count = 0
        try {
            sqLiteDatabase = dbHelper!!.writableDatabase
            cursor = sqLiteDatabase.rawQuery("SELECT $item_id FROM $TableName WHERE $plu_no = $pluNo", null)

            count = cursor.count
        } catch (e: Exception) {
            e.printStackTrace()
        }

        closeDb()
        return count > 0
    }

    /**
     * Clears every row with a delete that has no where clause, the same statement deleteAll runs,
     * so the table and its schema remain. Returns true only if rows were removed.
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
     * The isOpen check lets this run after a failed statement without closing twice. The last
     * query's cursor is closed with it; nothing is closed when the database was never opened.
     */
    private fun closeDb() {
        if (::cursor.isInitialized) cursor.close()
        if (::sqLiteDatabase.isInitialized && sqLiteDatabase.isOpen)
            sqLiteDatabase.close()
    }

}
