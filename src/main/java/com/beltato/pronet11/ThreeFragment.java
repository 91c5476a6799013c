/*
 * Fills a table with camp 3's promotions from the local SQLite database whenever the fragment's
 * view is created. onCreate opens a writable handle and four helper objects, onCreateView inflates
 * the layout and calls setDataTableThree, and onDestroy closes them all. For each camp 3 category
 * a bold header row is added, then one row per promotion in that category. A promotion row is
 * built in the shared tr field by setGroup, setPacketRow and setPriceRow, in that order, and every
 * cell opens DetailPromotion with camp id 3 and the row's category and promotion ids.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class ThreeFragment extends Fragment {



    /**
     * Opened in onCreate and read by setDataTableThree; onCreate runs before onCreateView, so it
     * is ready when the table is filled.
     */
    private SQLiteDatabase db;
    private OpenHelper dbhelper;
    TextView cate,group, packet, price,price_vat;
    ListView listViewOne;
    TableLayout tl,tl2;
    LinearLayout b,d;
    /**
     * tr is the row being built: setCategoryTable and setGroup replace it, while setPacketRow and
     * setPriceRow only add cells to it, so they depend on setGroup running first.
     */
    TableRow tr,tr2;
    ArrayList<String> Cate,Packet,Price;
    /**
     * Assigned per promotion in setDataTableThree and read by setPriceRow, so its value is
     * meaningful only inside that loop.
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
     * Builds each helper on the hosting activity; Promotion's constructor opens the database
     * immediately, and onDestroy closes all four.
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

        View view = inflater.inflate(R.layout.fragment_three, container, false);


        // The table has to be found before setDataTableThree, which appends every row to tl.
        tl=(TableLayout) view.findViewById(R.id.tableTRUE);




        setDataTableThree();


        return view;

    }


    /**
     * Two nested queries: the outer cursor yields camp 3's categories, and for each one an inner
     * cursor yields its camp 3 promotions, so each header is followed by its own rows. An empty
     * cursor reports isAfterLast right after moveToFirst, so its loop is skipped and a category
     * without promotions still gets its header.
     */
    public void setDataTableThree() {
        Cursor cs = db.rawQuery("SELECT cat_id,name FROM Category WHERE camp_id='3'", null);
        cs.moveToFirst();
        while (!cs.isAfterLast()) {
            String c_id1 = cs.getString(0);
            String n1=cs.getString(1);
            setCategoryTable(n1);
            // The category id is appended as text from the outer cursor; each inner cursor is
            // closed before the outer cursor moves on.
            Cursor cs1 = db.rawQuery("SELECT pro_id,cat_id,topic,price,num_date,group_type from Promotion where camp_id='3' AND cat_id=" + c_id1, null);
            cs1.moveToFirst();
            while (!cs1.isAfterLast()) {
                String pro_id = cs1.getString(0);
                String cat_inPro = cs1.getString(1);
                String p_t = cs1.getString(2);
                stringPrice = cs1.getString(3);
                String n_d = cs1.getString(4);
                // The price column is TEXT. The string "null", stored by addPromotion for a missing
                // price, is taken as 0 so the row is still built.
                Double p = stringPrice.equals("null") ? 0 : Double.parseDouble(stringPrice);
                // Adds 7 percent to the base price: "150" gives 150 + 10.5 = 160.5, formatted as
                // "160.50". Text that is not a number makes parseDouble throw
                // NumberFormatException out of onCreateView.
                Double pr = p + (p * 0.07);
                // The order is required: setGroup creates the row, setPacketRow adds the topic,
                // and setPriceRow adds the last cell and attaches the row to tl.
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
     * Adds the final cell of a promotion row, appends the completed row to tl and sets its
     * true_row_color background.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setPriceRow(String pr, String n_d,final String promotion_id,final String category_idInPro) {
        // stringPrice is the price text of the promotion row being read.
        final String price_and_day = stringPrice + "บ./" + n_d + "วัน";
        price = new TextView(getContext());
        price.setText(price_and_day);
        price.setId(R.id.priceId);
        price.setTextColor(Color.parseColor("#212112"));
        price.setText(price_and_day);
        price.setTextSize(14);
        price.setPadding(10, 20, 100, 20);
        price.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        // The listener captures this row's final parameters, so each tap opens DetailPromotion for
        // its own promotion, with request code 0.
        price.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DetailPromotion.class);
                intent.putExtra("camp_id","3");
                intent.putExtra("cat_id",category_idInPro);
                intent.putExtra("pro_id",promotion_id);

                startActivityForResult(intent, 0);

            }
        });
        tr.addView(price);
        tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        tr.setBackground(getResources().getDrawable(R.drawable.true_row_color));
    }

    /**
     * Adds the topic cell to the row started by setGroup, with layout weight 0.8 of the row's
     * weight sum of 1.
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
                intent.putExtra("camp_id","3");
                intent.putExtra("cat_id",category_idInPro);
                intent.putExtra("pro_id",promotion_id);

                startActivityForResult(intent, 0);

            }
        });
        tr.addView(packet);
    }

    /**
     * Starts a new row in tr and adds the group cell; the branches differ in the text shown and in
     * vertical padding, 20 for the empty cell and 15 for a named group.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setGroup(final String promotion_id, final String category_idInPro, String type) {
        tr = new TableRow(getContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        tr.setWeightSum(1f);
        group = new TextView(getContext());

        Log.i("GROUP__TYPE",type);
        // addPromotion stores a missing group_type as the string "null", shown here as an empty
        // cell. A real SQL NULL makes type null, and this call then throws NullPointerException.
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
                    intent.putExtra("camp_id","3");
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
            group.setPadding(10, 15, 10, 15);
            group.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), DetailPromotion.class);
                    intent.putExtra("camp_id","3");
                    intent.putExtra("cat_id",category_idInPro);
                    intent.putExtra("pro_id",promotion_id);

                    startActivityForResult(intent, 0);

                }
            });
            tr.addView(group);
        }
    }

    /**
     * Adds a bold category header row and attaches it to tl at once, so it comes before the
     * promotion rows that follow.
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
        // getLayoutParams hands back the object set just above, so changing span here makes the
        // header cover two columns.
        TableRow.LayoutParams params = (TableRow.LayoutParams)cate.getLayoutParams();
        params.span = 2;
        cate.setGravity(Gravity.TOP|Gravity.RIGHT);
        tr.addView(cate);


        tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        tr.setBackground(getResources().getDrawable(R.drawable.true_category));
    }

}
