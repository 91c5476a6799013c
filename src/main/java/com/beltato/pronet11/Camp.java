/*
 * Writes rows of the Camp table (camp_id, name, notice) through an OpenHelper that the constructor
 * creates and opens for both writing and reading. deleteCamp empties the table and addCamp inserts
 * one row. Each of them fetches a writable database itself and closes the helper afterwards, so
 * neither needs open() to be called first. DetailPromotion reads these rows back by camp_id.
 */
package com.beltato.pronet11;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Camp {
    public static final String CAMP_TABLE = "Camp";
    public static final String CAMP_ID = "camp_id";
    public static final String NAME = "name";
    public static final String NOTICE = "notice";
    private Context context;
    private OpenHelper objSQLiteOpenHelper;
    private SQLiteDatabase writeSqLiteDatabase;
    private SQLiteDatabase readSqLiteDatabase;
    private SQLiteDatabase data;
    public Camp(Context context){
        this.context = context; 
        objSQLiteOpenHelper = new OpenHelper(this.context);
        writeSqLiteDatabase = objSQLiteOpenHelper.getWritableDatabase();
        readSqLiteDatabase = objSQLiteOpenHelper.getReadableDatabase();
    }
    public void open()
    {
        objSQLiteOpenHelper.getWritableDatabase();
    }
    public void close(){

        objSQLiteOpenHelper.close();
    }
    public void deleteCamp(){
        SQLiteDatabase db = objSQLiteOpenHelper.getWritableDatabase();
        String deleteQuery = "DELETE FROM Camp;";
        db.execSQL(deleteQuery);
        objSQLiteOpenHelper.close();
    }
    public void addCamp(String Camp_id,String Name,String Notice){
        // Camp_id is bound unconverted, unlike name and notice.
        SQLiteDatabase db = objSQLiteOpenHelper.getWritableDatabase();
        // text values are bound as strings, so a missing value is stored as 'null'
        db.execSQL("INSERT INTO Camp (camp_id, name,notice) VALUES (?,?,?);",
                new Object[]{Camp_id, String.valueOf(Name), String.valueOf(Notice)});
        // The helper is closed after each write, so the next call reopens the database.
        objSQLiteOpenHelper.close();
        db.close();
    }
}
