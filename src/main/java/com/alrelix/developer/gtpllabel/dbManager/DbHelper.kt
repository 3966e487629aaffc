package com.alrelix.developer.gtpllabel.dbManager

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger

/**
 * Schema version 3; when the file on the device has another version, onUpgrade or onDowngrade runs
 * the first time the database is opened.
 */
class DbHelper(context: Context?): SQLiteOpenHelper(context, Constant.DATABASE_NAME, null, Constant.DATABASE_VERSION) {

    companion object {
         private var dbHelper: DbHelper? = null

        /**
         * Lazily builds one shared helper; only the context from the first call is kept, and later
         * contexts are ignored.
         */
        fun getInstance(context: Context?): DbHelper? {
            if(dbHelper == null){
                dbHelper = DbHelper(context)
            }
            return dbHelper
        }
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        Debugger.logE("DbHelper : onCreate")
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Debugger.logE("DbHelper : onUpgrade")
        // A restore calls this directly to drop the open database. When the helper itself runs
        // the upgrade, inside its transaction, the database stays open so the new version is set.
        if(sqLiteDatabase.isOpen && !sqLiteDatabase.inTransaction())
            sqLiteDatabase.close()
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Debugger.logE("DbHelper : onDowngrade")
    }

}
