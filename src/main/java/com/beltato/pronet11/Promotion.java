/*
 * Writes to the Promotion table through its own OpenHelper: addPromotion inserts one row and
 * deletePromotion clears the table. Both close the helper when done, and the next
 * getWritableDatabase call reopens it.
 */
package com.beltato.pronet11;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Promotion {


    private OpenHelper objSQLiteOpenHelper;
    private SQLiteDatabase writeSqLiteDatabase;
    private SQLiteDatabase readSqLiteDatabase;
    public static final String PROMOTION_TABLE = "Promotion";
    public static final String PRO_ID = "pro_id";
    public static final String CAMP_ID = "camp_id";
    public static final String CAT_ID = "cat_id";
    public static final String TOPIC = "topic";
    public static final String DETAIL = "detail ";
    public static final String PRICE = "price";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String GROUP_TYPE = "group_type";
    public static final String NUM_DATE = "num_date";
    private Context context;
    private SQLiteDatabase data;

    /**
     * Opens the database as soon as the object is built; the fragments build one in onCreate and
     * close it in onDestroy.
     */
    public Promotion(Context context) {
        this.context = context;
        objSQLiteOpenHelper = new OpenHelper(context);
        writeSqLiteDatabase = objSQLiteOpenHelper.getWritableDatabase();
        readSqLiteDatabase = objSQLiteOpenHelper.getReadableDatabase();
    }

    public void open() {
        objSQLiteOpenHelper.getWritableDatabase();
    }

    public void close() {
        objSQLiteOpenHelper.close();
    }


    //delete all information
    public void deletePromotion() {
        SQLiteDatabase sqLiteDatabase = objSQLiteOpenHelper.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM Promotion;");
        objSQLiteOpenHelper.close();
    }

    /**
     * All nine values are bound as arguments. pro_id is an INTEGER PRIMARY KEY, so an ID already
     * present makes execSQL throw a constraint exception, while a null ID lets SQLite assign the
     * next key. camp_id and cat_id are bound as given, so a null there stays SQL NULL and the
     * fragments' camp_id filters skip the row.
     */
    public void addPromotion(String ID, String camp_id, String cat_id, String topic, String detail, String price, String num_date, String phone_number, String group_type) {

        SQLiteDatabase sqLiteDatabase = objSQLiteOpenHelper.getWritableDatabase();
        // missing text values are stored as the string "null", which the fragments check for
        sqLiteDatabase.execSQL("INSERT INTO Promotion (pro_id, camp_id, cat_id, topic, detail, price,num_date, phone_number,group_type) VALUES (?,?,?,?,?,?,?,?,?);",
                new Object[]{ID, camp_id, cat_id,
                        String.valueOf(topic),
                        String.valueOf(detail),
                        String.valueOf(price),
                        String.valueOf(num_date),
                        String.valueOf(phone_number),
                        String.valueOf(group_type)});


        // The helper is closed after every insert, so each call reopens the database.
        objSQLiteOpenHelper.close();
        sqLiteDatabase.close();
    }



}
