/*
 * Fills a table with camp 1's promotions, read from the local SQLite database each time the
 * fragment's view is created. onCreate opens the database and four helper objects, onCreateView
 * inflates the layout and calls setDataTableOne, and onDestroy closes what onCreate opened.
 * setDataTableOne adds a bold header row for each category of camp 1, followed by one row per
 * promotion in it. A promotion row is assembled in the shared tr field by setGroup, setPacketRow
 * and setPriceRow, in that order, and tapping any cell opens DetailPromotion with the camp,
 * category and promotion ids.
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

public class OneFragment extends Fragment {



    /**
     * Opened in onCreate and queried by setDataTableOne; the lifecycle runs onCreate before
     * onCreateView, so it is set when the table is filled.
     */
    private SQLiteDatabase db;
    private OpenHelper dbhelper;
    String pro_id,cat_id,GroupType;
    ArrayList<String> list_idCategoryInPro,list_idCategoryInCat,listProId,listGroupType,Cat_id,Pro_id;
    TextView cate,group, packet, price,price_vat;
    ListView listViewOne;
    TableLayout tl;
    /**
     * The row under construction. setCategoryTable and setGroup replace it with a new row, while
     * setPacketRow and setPriceRow add cells to whatever row it holds, so those two must follow
     * setGroup.
     */
    TableRow tr;
    ArrayList<String> Cate,Packet,Price;
    /**
     * Set for each promotion inside setDataTableOne and read back by setPriceRow, so it is
     * meaningful only during that loop.
     */
    private String stringPrice;
    private Category objCategory;
    private Promotion objPromotion;
    private Camp objCamp;
    private Header objHeader;
    private Context context;
    boolean group_new = false;
    boolean group_popular = false;
    boolean group_sell = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        connectedSQLite();
        dbhelper = new OpenHelper(getActivity());
        db = dbhelper.getWritableDatabase();

    }

    /**
     * Each helper is built on the hosting activity; Promotion's constructor opens the database at
     * once, and all four are closed in onDestroy.
     */
    private void connectedSQLite() {

        objCategory = new Category(getActivity());
        objPromotion = new Promotion(getActivity());
        objCamp = new Camp(getActivity());
        objHeader= new Header(getActivity());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dbhelper.close();
        objCategory.close();
        objPromotion.close();
        objCamp.close();
        objHeader.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // tl must be found before setDataTableOne runs, because every header and promotion row is
        // appended to it.
        tl=(TableLayout)view.findViewById(R.id.tableAIS);
        setDataTableOne();





        return view;

    }


    /**
     * The outer cursor lists camp 1's categories and, for each, an inner cursor lists that
     * category's camp 1 promotions, so each header is followed by its promotions. On an empty
     * cursor isAfterLast is true right after moveToFirst, so an empty result skips its loop and a
     * category with no promotions still shows its header.
     */
    public void setDataTableOne() {
        Cursor cs = db.rawQuery("SELECT cat_id,name FROM Category WHERE camp_id='1'", null);
        cs.moveToFirst();
        while (!cs.isAfterLast()) {
            String c_id1 = cs.getString(0);
            String n1=cs.getString(1);
            setCategoryTable(n1);
            // The category id from the outer cursor is appended as text; this inner cursor is
            // closed before the outer one advances.
            Cursor cs1 = db.rawQuery("SELECT pro_id,cat_id,topic,price,num_date,group_type from Promotion where camp_id='1' AND cat_id=" + c_id1, null);
            cs1.moveToFirst();
            while (!cs1.isAfterLast()) {
                String pro_id = cs1.getString(0);
                String cat_inPro = cs1.getString(1);
                String p_t = cs1.getString(2);
                stringPrice = cs1.getString(3);
                String n_d = cs1.getString(4);
                // price is stored as TEXT. A missing price is saved by addPromotion as the string
                // "null", which is taken as 0 here so the row is still built.
                Double p = stringPrice.equals("null") ? 0 : Double.parseDouble(stringPrice);
                // Adds 7 percent: a stored price of "299" gives 299 + 20.93 = 319.93, formatted
                // with two decimals as "319.93". Non-numeric text makes parseDouble throw
                // NumberFormatException, which propagates out of onCreateView.
                Double pr = p + (p * 0.07);
                // setGroup starts the row, setPacketRow adds to it, and setPriceRow adds the last
                // cell and attaches the row, so reordering these calls would put cells in the
                // wrong row.
                setGroup(pro_id,cat_inPro,cs1.getString(5));
                setPacketRow(p_t,pro_id,cat_inPro);
                setPriceRow(String.format("%.2f", pr), n_d,pro_id,cat_inPro);

                cs1.moveToNext();
            }
            cs1.close();
            cs.moveToNext();
        }
        cs.close();
    }

    /**
     * Adds the third and last cell of a promotion row, then appends the finished row to tl and
     * gives it the alt_row_color background.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setPriceRow(String pr, String n_d,final String promotion_id,final String category_idInPro) {
        // stringPrice holds the price text of the promotion row currently being read.
        final String price_and_day = stringPrice + "บ./" + n_d + "วัน";
        price = new TextView(getContext());
        price.setText(price_and_day);
        price.setId(R.id.priceId);
        price.setTextColor(Color.parseColor("#212112"));
        price.setText(price_and_day);
        price.setTextSize(14);
        price.setPadding(10, 20, 100, 20);
        price.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        // The ids used here are this row's own, since the final parameters are captured by each
        // listener; a tap starts DetailPromotion with request code 0.
        price.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DetailPromotion.class);
                intent.putExtra("camp_id","1");
                intent.putExtra("cat_id",category_idInPro);
                intent.putExtra("pro_id",promotion_id);

                startActivityForResult(intent, 0);

            }
        });
        tr.addView(price);
        tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        tr.setBackground(getResources().getDrawable(R.drawable.alt_row_color));
    }

    /**
     * Adds the middle cell, the promotion topic, to the row setGroup created, with layout weight
     * 0.8 of the row's weight sum of 1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setPacketRow(String p_t, final String promotion_id, final String category_idInPro) {
        packet = new TextView(getContext());
        packet.setText(p_t);
        packet.setTextColor(Color.parseColor("#212112"));
        packet.setTextSize(14);
        packet.setMaxWidth(50);
        packet.setGravity(Gravity.LEFT);
        packet.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.8f));
        packet.setPadding(10, 20, 10, 20);
        packet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DetailPromotion.class);
                intent.putExtra("camp_id","1");
                intent.putExtra("cat_id",category_idInPro);
                intent.putExtra("pro_id",promotion_id);

                startActivityForResult(intent, 0);

            }
        });
        tr.addView(packet);
    }

    /**
     * Replaces tr with a new row and adds its first cell, the group type; both branches set the
     * same style and click target and differ only in the text shown.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setGroup(final String promotion_id, final String category_idInPro, String type) {
        tr = new TableRow(getContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        tr.setWeightSum(1f);
        group = new TextView(getContext());

        Log.i("GROUP__TYPE",type);
        // A missing group_type arrives as the string "null" and is shown as an empty cell. An
        // actual SQL NULL would leave type null and make this call throw NullPointerException.
        if(type.equals("null")){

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
                    intent.putExtra("camp_id","1");
                    intent.putExtra("cat_id",category_idInPro);
                    intent.putExtra("pro_id",promotion_id);

                    startActivityForResult(intent, 0);

                }
            });
            tr.addView(group);
        }
        else {
            group.setText(type);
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
                    intent.putExtra("camp_id","1");
                    intent.putExtra("cat_id",category_idInPro);
                    intent.putExtra("pro_id",promotion_id);

                    startActivityForResult(intent, 0);

                }
            });
            tr.addView(group);
        }
    }

    /**
     * Adds a header row with the category name in bold and attaches it to tl straight away, so it
     * sits above the promotion rows added next.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setCategoryTable(String c) {
        tr = new TableRow(getContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        tr.setWeightSum(1f);
        cate = new TextView(getContext());
        cate.setText(c);
        cate.setTextColor(Color.BLACK);
        cate.setTextSize(15);
        cate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        cate.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
        cate.setPadding(5, 15, 5, 15);
        cate.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // getLayoutParams returns the object set just above, so setting span here makes the name
        // cover two columns.
        TableRow.LayoutParams params = (TableRow.LayoutParams)cate.getLayoutParams();
        params.span = 2;
        cate.setGravity(Gravity.TOP|Gravity.RIGHT);
        tr.addView(cate);
        tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        tr.setBackground(getResources().getDrawable(R.drawable.ais_category));
    }




}
