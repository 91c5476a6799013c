package com.beltato.pronet11;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Helper for the Header table, which holds the app titles shown above a promotion's detail. It is
 * built like Camp: each write method opens the database through its OpenHelper and closes the
 * helper when it is done.
 */
public class Header {
    private OpenHelper objSQLiteOpenHelper;
    public Header(Context context){
        objSQLiteOpenHelper = new OpenHelper(context);
        objSQLiteOpenHelper.getWritableDatabase();
    }
    public void close(){
        objSQLiteOpenHelper.close();
    }
    public void deleteHeader(){
        SQLiteDatabase db = objSQLiteOpenHelper.getWritableDatabase();
        db.execSQL("DELETE FROM Header;");
        objSQLiteOpenHelper.close();
    }
    public void addHeader(String Head_id,String Title_head,String Title_promotion){
        SQLiteDatabase db = objSQLiteOpenHelper.getWritableDatabase();
        // text values are bound as strings, so a missing value is stored as 'null'
        db.execSQL("INSERT INTO Header (head_id, title_head, title_promotion) VALUES (?,?,?);",
                new Object[]{Head_id, String.valueOf(Title_head), String.valueOf(Title_promotion)});
        objSQLiteOpenHelper.close();
    }
}
