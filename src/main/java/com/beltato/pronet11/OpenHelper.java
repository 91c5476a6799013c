/*
 * Defines the schema of the app's local SQLite file, shared by every helper and fragment that
 * builds an OpenHelper. The four CREATE TABLE statements run only when the file is first created,
 * and onUpgrade does nothing, so schema changes here reach only newly created databases.
 */
package com.beltato.pronet11;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenHelper extends SQLiteOpenHelper {


    /**
     * Every OpenHelper opens this one file, so all instances see the same tables.
     */
    private static final String databaseName =  "test33.sqlite";
    private static final int databaseVertion = 1;
    public SQLiteDatabase database;
    private OpenHelper dbHelper;
    Context myContext;
    Context mContext;

    private static final String TableCamp = "CREATE TABLE Camp(camp_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT," +
            "notice TEXT);";


    private static final String TableCategory = "CREATE TABLE Category(cat_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "camp_id INTEGER," +
            "name TEXT);";

    /**
     * price, num_date and group_type are TEXT; the fragments parse price into a number themselves.
     */
    private static final String TablePromotion = "CREATE TABLE Promotion(pro_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "camp_id INTEGER," +
            "cat_id INTEGER," +
            "topic TEXT," +
            "detail TEXT," +
            "price TEXT," +
            "num_date TEXT," +
            "phone_number TEXT," +
            "group_type TEXT);";

    private static final String TableHeader = "CREATE TABLE Header(head_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "title_head TEXT," +
            "title_promotion TEXT);";


    public OpenHelper(Context context) {
        super(context, databaseName, null, databaseVertion);
        myContext=context;
    }


    /**
     * Java picks this overload when the argument's static type is DetailPromotion; it stores the
     * context in mContext rather than myContext.
     */
    public OpenHelper(DetailPromotion context) {
        super(context, databaseName, null, databaseVertion);
        mContext=context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TableCamp);
        db.execSQL(TableCategory);
        db.execSQL(TablePromotion);
        db.execSQL(TableHeader);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
