/*
 * Writes rows of the Category table, each tying a cat_id and a name to a camp_id, through an
 * OpenHelper that the constructor creates and opens. deleteCategory empties the table and
 * addCategory inserts one row. Each of them fetches a writable database itself and closes the
 * helper afterwards, so open() need not be called first. DetailPromotion reads the name back by
 * camp_id and cat_id.
 */
package com.beltato.pronet11;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Category {
    public static final String CATEGORY_TABLE = "Category";
    public static final String CAT_ID = "cat_id";
    public static final String CAMP_ID = "camp_id";
    public static final String NAME = "name";
    private Context context;
    private OpenHelper objSQLiteOpenHelper;
    private SQLiteDatabase writeSqLiteDatabase;
    private SQLiteDatabase readSqLiteDatabase;
    private SQLiteDatabase data;
    public Category(Context context){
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
    public void deleteCategory(){
        SQLiteDatabase db = objSQLiteOpenHelper.getWritableDatabase();
        String deleteQuery = "DELETE FROM Category;";
        db.execSQL(deleteQuery);
        objSQLiteOpenHelper.close();
    }
    public void addCategory(String Cat_id,String Camp_id,String Name){
        // cat_id and camp_id are bound as given, so only the name goes through the string
        // conversion.
        SQLiteDatabase db = objSQLiteOpenHelper.getWritableDatabase();
        // the name is bound as a string, so a missing value is stored as 'null'
        db.execSQL("INSERT INTO Category (cat_id, camp_id, name) VALUES (?,?,?);",
                new Object[]{Cat_id, Camp_id, String.valueOf(Name)});
        objSQLiteOpenHelper.close();
        db.close();
    }

}
