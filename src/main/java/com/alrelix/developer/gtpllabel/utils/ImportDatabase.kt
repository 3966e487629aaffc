package com.alrelix.developer.gtpllabel.utils

import android.util.Log
import com.alrelix.developer.gtpllabel.App

import java.io.FileOutputStream
import java.io.InputStream

class ImportDatabase(var inputStream: InputStream) {

    /**
     * Copies the given input stream into the app's database file. A failed copy is rethrown, so
     * the caller is told.
     */
    fun copyDataBase() {
        try {
            val databaseOutputStream = FileOutputStream(App.appContext.getDatabasePath(Constant.DATABASE_NAME))

            //transfer bytes from the input stream to the database file
            val buffer = ByteArray(1024)
            var length = inputStream.read(buffer)
            while (length > 0) {
                databaseOutputStream.write(buffer, 0, length)
                Log.e("In-copyDataBase", "while : $buffer")
                length = inputStream.read(buffer)
            }

            //Close the streams
            inputStream.close()
            databaseOutputStream.flush()
            databaseOutputStream.close()
            Log.e("In-copyDataBase", "databaseOutputStream")
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
