/*
 * Builds a table of camp 2's categories and promotions from the local SQLite database, and opens a
 * detail screen when a promotion cell is tapped. onCreate opens the database and the Category,
 * Promotion and Camp helpers, and onDestroy closes them. onCreateView finds the table and fills it
 * through setDataTableTwo. For each category that method adds a header row. Then, for each
 * promotion in the category, it calls setGroup, setPacketRow and setPriceRow in that order. These
 * three share the current row through the tr field: the first creates the row and the last
 * attaches it to tl.
 */
package com.beltato.pronet11;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class TwoFragment extends Fragment {

    /**
     * Writable handle opened in onCreate from dbhelper; every query in setDataTableTwo runs on it.
     */
    private SQLiteDatabase db;
    private Context context;
    private OpenHelper dbhelper;
    ListView listViewOne;

    boolean group_new =false;
    boolean group_popular = false;
    boolean group_sell = false;

    /**
     * Helper objects created in connectedSQLite and closed in onDestroy; the queries here go
     * through db, and only the static table and column names of these classes are read.
     */
    private Category objCategory;
    private Promotion objPromotion;
    private Camp objCamp;
    /**
     * Raw price text of the promotion being read; setDataTableTwo assigns it before calling
     * setPriceRow, which builds its label from it.
     */
    private String stringPrice;

    String pro_id;
    String cat_id;

    TextView group;
    TextView price;
    TextView price_vat;
    TextView cate,packet;

    ArrayList<String> listGroupType;
    ArrayList<String> listProId;
    ArrayList<String> Price;
    ArrayList<String> Cate;
    ArrayList<String> Packet;
    ArrayList<String> Cat_id;

    ArrayList<String> list_idCategoryInCat;
    ArrayList<String> list_idCategoryInPro;

    /**
     * tl is the table found in onCreateView; tr is the row being assembled, replaced by
     * setCategoryTable and setGroup and then used by setPacketRow and setPriceRow.
     */
    TableLayout tl;
    TableRow tr;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Helpers and db are opened here so that onCreateView, which the fragment lifecycle calls
        // afterwards, can query straight away.
        connectedSQLite();

        dbhelper = new OpenHelper(getActivity());
        db = dbhelper.getWritableDatabase();

    }

    private void connectedSQLite(){
        objCategory = new Category(getActivity());
        objPromotion = new Promotion(getActivity());
        objCamp = new Camp(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate together with the three helpers, pairing every
        // open in onCreate with a close.
        dbhelper.close();
        objCategory.close();
        objPromotion.close();
        objCamp.close();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_two, container, false);
        // Inflate the layout for this fragment
        tl = (TableLayout) rootView.findViewById(R.id.tableDTAC);

        // tl must already be assigned here, because every row that setDataTableTwo builds is added
        // to it.
        setDataTableTwo();
        return rootView;
    }

    /**
     * Reads the categories with camp_id '2' in the order the query returns them. Each one gets a
     * header row, then a query by cat_id for its promotions, adding one row per promotion. An
     * empty cursor is already after the last row once moved to first, so its loop body never runs
     * and no row is added. Both cursors are closed after their loops.
     */
    public void setDataTableTwo() {

        Cursor cursor_Category = db.rawQuery("SELECT " + Category.CAT_ID
                + "," + Category.NAME + " FROM " + Category.CATEGORY_TABLE + " WHERE camp_id='2'", null);

        cursor_Category.moveToFirst();
        while (!cursor_Category.isAfterLast()) {
        //---------Category
            String getCat_id_form_Cat = cursor_Category.getString(0);
            String getName = cursor_Category.getString(1);

            //---------Promotion
            setCategoryTable(getName);//-----------------------Table-----//
            // Columns are read back by index below, so this select order (id, category, topic,
            // price, days, group type) must match getString indices 0 to 5.
            Cursor cursor_promotions = db.rawQuery("SELECT " + Promotion.PRO_ID
                    + "," + Promotion.CAT_ID
                    + "," + Promotion.TOPIC + "," + Promotion.PRICE + "," + Promotion.NUM_DATE + "," + Promotion.GROUP_TYPE
                    + " from " + Promotion.PROMOTION_TABLE + " where camp_id='2' AND cat_id=" + getCat_id_form_Cat, null);

            cursor_promotions.moveToFirst();


            while (!cursor_promotions.isAfterLast()) {
                String getProId = cursor_promotions.getString(0);
                String getCat_id_Cursor1 = cursor_promotions.getString(1);
                String getPacket = cursor_promotions.getString(2);
                stringPrice = cursor_promotions.getString(3);
                String getDay = cursor_promotions.getString(4);
                //Get Price_Vat
                Double price = stringPrice.equals("null") ? 0 : Double.parseDouble(stringPrice);
                Double price_vat = price + (price*0.07);
                //----------- set value table
                String getGroup_type_Cursor1 = cursor_promotions.getString(5);
                // Order matters: setGroup starts a new row in tr, setPacketRow appends to it, and
                // setPriceRow appends the last cell and adds the row to tl.
                setGroup(getProId,getCat_id_Cursor1,getGroup_type_Cursor1);
                setPacketRow(getPacket,getProId,getCat_id_Cursor1);
                setPriceRow(String.format("%.2f",price_vat),getDay,getProId,getCat_id_Cursor1);
                cursor_promotions.moveToNext();
            }
            cursor_promotions.close();
            cursor_Category.moveToNext();
        }
        cursor_Category.close();
    }

    /**
     * Appends the price cell and then attaches the finished row to the table. The label text comes
     * from the stringPrice field, so the caller must set that field for the current promotion
     * first. The TargetApi level covers setBackground, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setPriceRow(String price_Vat, String getDay, final String promotion_id, final String category_idInPro) {
        //----------------------------  Price
        String baht = "บ./";
        // Example: stringPrice "299" and getDay "30" give "299บ./30วัน".
        String daySpace = getDay + "วัน";
        final String full_Price = stringPrice+baht+daySpace;

        // Add Price Row
        price = new TextView(getContext());
        price.setText(full_Price);
        price.setId(R.id.priceId);
        price.setTextColor(Color.parseColor("#212112"));
        price.setText(full_Price);
        price.setTextSize(14);
        price.setPadding(10, 15, 100, 15);
        price.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        price.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every cell of a promotion row starts DetailPromotion with the same extras: camp
                // "2" plus the row's category and promotion ids, using request code 0.
                Intent intent = new Intent(v.getContext(), DetailPromotion.class);
                intent.putExtra("camp_id", "2");
                intent.putExtra("cat_id", category_idInPro);
                intent.putExtra("pro_id", promotion_id);
                startActivityForResult(intent, 0);
            }
        });
        tr.addView(price);
        // The row is added to tl only here, after setGroup and setPacketRow have placed their
        // cells in it.
        tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        tr.setBackground(getResources().getDrawable(R.drawable.dtac_row_color));
    }

    /**
     * Adds the topic text as the middle cell of the row that setGroup created, with weight 0.8 of
     * the row's weightSum of 1 and a maximum width of 50 px. tr must already hold that new row.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setPacketRow(String getPacket, final String promotion_id, final String category_idInPro) {
        //----------------------------  Packet
        packet = new TextView(getContext());
        packet.setText(getPacket);
        packet.setTextColor(Color.parseColor("#212112"));

        packet.setTextSize(14);

        packet.setMaxWidth(50);
        packet.setGravity(Gravity.LEFT);
        packet.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT,0.8f));
        packet.setPadding(10, 20, 10, 20);
        packet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DetailPromotion.class);
                intent.putExtra("camp_id", "2");
                intent.putExtra("cat_id", category_idInPro);
                intent.putExtra("pro_id", promotion_id);
                startActivityForResult(intent, 0);
            }
        });
        tr.addView(packet);
    }

    /**
     * Starts a new row for one promotion and adds its group label with weight 0.3. The literal
     * text "null" shows as an empty cell; any other value is shown as is. Both branches style the
     * cell the same way and attach the same click handler.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setGroup(final String promotion_id, final String category_idInPro, final String group_type) {
        //----------------------------  group
        tr = new TableRow(getContext());

        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        tr.setWeightSum(1f);

        group = new TextView(getContext());
        Log.i("GROUP__TYPE",group_type);
        //Check ข้อมูล
        if(group_type.equals("null")){
            group.setText("");
            group.setId(R.id.groupId);
            group.setTextColor(Color.parseColor("#D43D27"));
            group.setTextSize(14);
            group.setGravity(Gravity.CENTER);
            group.setMaxWidth(10);
            group.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.3f));
            group.setPadding(10, 20, 10, 20);
            group.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), DetailPromotion.class);
                    intent.putExtra("camp_id", "2");
                    intent.putExtra("cat_id", category_idInPro);
                    intent.putExtra("pro_id", promotion_id);
                    startActivityForResult(intent, 0);
                }
            });
            tr.addView(group);
        }else{
            group.setText(group_type);
            group.setId(R.id.groupId);
            group.setTextColor(Color.parseColor("#D43D27"));
            group.setTextSize(14);
            group.setGravity(Gravity.CENTER);
            group.setMaxWidth(10);
            group.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.3f));
            group.setPadding(10, 20, 10, 20);
            group.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), DetailPromotion.class);
                    intent.putExtra("camp_id", "2");
                    intent.putExtra("cat_id", category_idInPro);
                    intent.putExtra("pro_id", promotion_id);
                    startActivityForResult(intent, 0);
                }
            });
            tr.addView(group);
        }

    }

    /**
     * Adds a bold header row with the category name and attaches it to tl at once, so it comes
     * before that category's promotion rows. The TargetApi level covers setTextAlignment, which
     * needs API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setCategoryTable(String getCategory) {
        //------------------------- set row Category -------------------
        tr = new TableRow(getContext());

        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));


        tr.setWeightSum(1f);

        cate = new TextView(getContext());
        cate.setText(getCategory);
        cate.setTextColor(Color.BLACK);
        cate.setTextSize(15);
        cate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        cate.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1f));
        cate.setPadding(5, 15, 5, 15);
        cate.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        ((TableRow.LayoutParams) cate.getLayoutParams()).span = 2;
        cate.setGravity(Gravity.TOP | Gravity.RIGHT);
        tr.addView(cate);


        tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        tr.setBackground(getResources().getDrawable(R.drawable.dtac_category));
    }

}
