/*
 * Shows the details of one promotion as table rows built in code and, once the user confirms,
 * calls the promotion's phone number. onCreate takes camp_id, cat_id and pro_id from the launching
 * intent and queries the Camp, Category and Promotion tables into lists and fields. addProDetail
 * then turns these into TableRows appended to tl. The query methods must run before addProDetail
 * and openDialog, because those only read what the queries stored. The table wrappers and helper
 * opened here are closed in onDestroy.
 */
package com.beltato.pronet11;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class DetailPromotion extends AppCompatActivity {
    private Header objHeader;
    private Camp objCamp;
    private Category objCategory;
    private Promotion objPromotion;
    /**
     * Ids from the launching intent; they are the bind arguments of every query below.
     */
    String camp_id,cat_id,pro_id;
    /**
     * VAT-inclusive price text, rewritten for each Promotion row that getDataDetail reads, so it
     * holds the last row's value.
     */
    String price_vat;
    String packet; //Topic of the promotion
    /**
     * Phone number from the last Promotion row read; it is shown in the how-to text and dialled by
     * openDialog.
     */
    String phone;
    ImageButton close,submit;
    /**
     * Table that the set methods append rows to, in the order they are called.
     */
    TableLayout tl ;
    private SQLiteDatabase db;
    private OpenHelper dbhelper;
    /**
     * DataNotice, DataDays, DataDetail and DataHowTo are created inside the query methods, so they
     * stay null until those run; the other lists are assigned in onCreate.
     */
    ArrayList<String>DataCate;
    ArrayList<String>DataDetail;
    ArrayList<String>DataHowTo;
    ArrayList<String>DataPrice;
    ArrayList<String>DataDays;
    ArrayList<String>DataCamp;
    ArrayList<String>DataNotice;
    ArrayList<String>Datapacket;
    String detail2;
    ListView listViewDetail;
    /**
     * Row currently being built; each set method replaces it, so afterwards it refers only to the
     * last row added.
     */
    TableRow tr;
    TextView camp,cate,how_to,days,price,vat,notice;
    TextView data1,data2,data3,data4,notice2;
    TextView head_price,head_days,head_detail,data_detail,head_howTo,head_vat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_promotion);
        // Must come first: getHeader closes objHeader, which stays null until connectedSQLite
        // creates it.
        connectedSQLite();
        // dbhelper has to exist before getHeader, which closes it and reopens db on a new helper.
        dbhelper = new OpenHelper(this);
        db = dbhelper.getWritableDatabase();
        getHeader();

        Intent intent = getIntent();
        camp_id        = intent.getStringExtra("camp_id");
        cat_id        = intent.getStringExtra("cat_id");
        // pro_id, like the other ids, is bound into queries, where a null argument makes rawQuery
        // throw IllegalArgumentException.
        pro_id        = intent.getStringExtra("pro_id");

        // camp_id must be in the intent, because setCampTable calls equals on it.
        Log.d("getExtra_Camp_id",camp_id);
        Log.d("getExtra_Cat_id",cat_id);
        tl=(TableLayout)findViewById(R.id.tableDetail);
        // Lets the second column shrink, so long values wrap instead of widening the table.
        tl.setColumnShrinkable(1,true);

        // Order matters: getDetailCamp also fills DataNotice, and getDataDetail fills DataDays,
        // DataDetail, DataHowTo, price_vat and phone, all of which addProDetail or openDialog
        // read.
        DataCamp = getDetailCamp();
        DataCate = getDetailCate();
        DataPrice = getDataDetail();
        // Sets packet, which setCategory and openDialog display.
        Datapacket = getDataPacket();


        addProDetail();

        submit = (ImageButton) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });
        close = (ImageButton) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailPromotion.this.finish();
            }
        });
    }

    /**
     * Reads the topic of promotion pro_id into packet. With several matching rows packet keeps the
     * last topic; with none it keeps its earlier value, which is null on first use.
     */
    private ArrayList<String> getDataPacket() {
        ArrayList<String> data = new ArrayList<String>();
        Datapacket = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT topic from Promotion where pro_id=?", new String[]{pro_id});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            packet  = cursor.getString(0);
            Datapacket.add(packet);
            Log.i("Datapacket",String.valueOf(Datapacket));
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }


    /**
     * Fills the two title views from the Header table; with several rows the last one wins, and
     * with none the layout's own text stays.
     */
    private void getHeader() {
        TextView header = (TextView)findViewById(R.id.title_header);
        TextView promo = (TextView) findViewById(R.id.title_promotion);
        // Closes and replaces objHeader and dbhelper, so db afterwards belongs to the new helper
        // and the handle opened in onCreate is no longer used.
        objHeader.close();
        objHeader = new Header(this);
        dbhelper.close();
        dbhelper = new OpenHelper(this);
        db = dbhelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT title_head,title_promotion from Header", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            header.setText(cursor.getString(0));
            promo.setText(cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * For each camp name it adds a camp row, then for each category a topic row followed by
     * setDetailTable's rows. setDetailTable adds six rows (price, days, detail, how-to, notice
     * heading, notice), so one camp with two categories gives 1 + 2 × 7 = 15 rows. Index j also
     * indexes DataPrice, DataDays, DataDetail, DataHowTo and DataNotice, so each of these needs at
     * least DataCate.size() entries, or get throws IndexOutOfBoundsException.
     */
    private void addProDetail() {
        for(int i=0;i<DataCamp.size();i++){
            setCampTable(i);
            for(int j=0;j<DataCate.size();j++) {
                setCategory(j);
                setDetailTable(j);
            }
        }
    }

    /**
     * Appends the price, days, detail and how-to rows for entry k, then a red heading row and a
     * row with the notice text. TargetApi only tells lint that the API 17 setTextAlignment call is
     * acceptable; it adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setDetailTable(int k) {
        setPrice(k);
        setDays(k);
        setDetail(k);
        setVat(k);
        setDataHowTo(k);
        tr = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        tr.setLayoutParams(params);
        tr.setWeightSum(1.0f);
        notice = new TextView(this);
        TableRow.LayoutParams lp=new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT);
        lp.topMargin=2;
        lp.rightMargin=2;
        notice.setLayoutParams(lp);
        notice.setText("หมายเหตุ");
        notice.setMaxWidth(5);
        notice.setGravity(Gravity.LEFT);
        notice.setTextColor(Color.RED);
        notice.setTextSize(14);
        notice.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        notice.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,0.3f
        ));
        notice.setPadding(10,10,10,10);
        notice.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);
        tr.addView(notice);
        tl.addView(tr,new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));

        tr = new TableRow(this);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        tr.setLayoutParams(params2);
        tr.setWeightSum(1.0f);

        notice2 = new TextView(this);
        notice2.setLayoutParams(lp);
        Log.i("DataNotice", String.valueOf(DataNotice));
        // A notice saved as the text "null", which is what Camp.addCamp stores for a missing
        // notice, is shown as a blank; otherwise both branches style the view alike.
        if(DataNotice.get(k).equals("null")){
            notice2.setText(" ");
            notice2.setTextColor(Color.RED);
            notice2.setMaxWidth(20);
            notice2.setTextSize(14);
            notice2.setGravity(Gravity.LEFT);
            notice2.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 1.0f
            ));
            notice2.setPadding(50,10,50,50);

        } else {
            notice2.setText(DataNotice.get(k));
            notice2.setTextColor(Color.RED);
            notice2.setMaxWidth(20);
            notice2.setTextSize(14);
            notice2.setGravity(Gravity.LEFT);
            notice2.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 1.0f
            ));
            notice2.setPadding(50, 10, 50, 50);

        }
        tr.addView(notice2);
        tl.addView(tr,new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Appends a two-cell row: a bold heading and DataHowTo entry k, the dial instruction built by
     * getDataDetail.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setDataHowTo(int k) {
        tr = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,16.0f);
        tr.setLayoutParams(params);
        tr.setWeightSum(1.0f);
        head_howTo = new TextView(this);
        TableRow.LayoutParams lp=new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT);
        lp.topMargin=2;
        lp.rightMargin=2;
        head_howTo.setMaxWidth(5);
        head_howTo.setLayoutParams(lp);
        head_howTo.setText("วิธีสมัคร");
        head_howTo.setTextColor(Color.parseColor("#212112"));
        head_howTo.setTextSize(14);
        head_howTo.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        head_howTo.setGravity(Gravity.LEFT);
        // The heading's weight of 0.3 and the value's 0.7 add up to the row's weightSum of 1.0.
        head_howTo.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,0.3f
        ));
        head_howTo.setPadding(10,10,10,10);
        head_howTo.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);
        tr.addView(head_howTo);

        how_to = new TextView(this);
        how_to.setLayoutParams(lp);
        // k must be a valid index into DataHowTo, which getDataDetail fills with one entry per
        // Promotion row.
        how_to.setText(DataHowTo.get(k));
        how_to.setTextColor(Color.parseColor("#212112"));
        how_to.setTextSize(14);
        how_to.setMaxWidth(20);
        how_to.setGravity(Gravity.LEFT);
        how_to.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,0.7f
        ));
        how_to.setPadding(5,5,5,5);
        how_to.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);
        tr.addView(how_to);
        tl.addView(tr,new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * Same two-cell layout as setDataHowTo, showing DataDetail entry k, which getDataDetail
     * prefixes with "+ ".
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setDetail(int k) {
        tr = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,16.0f);
        tr.setLayoutParams(params);
        tr.setWeightSum(1.0f);
        head_detail = new TextView(this);
        TableRow.LayoutParams lp=new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        lp.topMargin=2;
        lp.rightMargin=2;
        head_detail.setMaxWidth(5);
        head_detail.setLayoutParams(lp);
        head_detail.setText("รายละเอียด");
        head_detail.setTextColor(Color.parseColor("#212112"));
        head_detail.setTextSize(14);
        head_detail.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        head_detail.setGravity(Gravity.LEFT);
        head_detail.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,0.3f
        ));
        head_detail.setPadding(10,10,10,10);
        head_detail.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);
        tr.addView(head_detail);

        data_detail = new TextView(this);
        data_detail.setLayoutParams(lp);
        data_detail.setText(DataDetail.get(k));
        data_detail.setTextColor(Color.parseColor("#212112"));
        data_detail.setTextSize(14);
        data_detail.setMaxWidth(20);
        data_detail.setGravity(Gravity.LEFT);
        data_detail.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,0.7f
        ));
        data_detail.setPadding(5,5,5,5);
        data_detail.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);
        tr.addView(data_detail);
        tl.addView(tr,new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Same two-cell layout, showing DataDays entry k, which already carries the day suffix added
     * by getDataDetail.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setDays(int k) {
        tr = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,16.0f);
        tr.setLayoutParams(params);
        tr.setWeightSum(1.0f);
        head_days = new TextView(this);
        TableRow.LayoutParams lp=new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        lp.topMargin=2;
        lp.rightMargin=2;
        head_days.setMaxWidth(5);
        head_days.setLayoutParams(lp);
        head_days.setText("จำนวนวัน");
        head_days.setTextColor(Color.parseColor("#212112"));
        head_days.setTextSize(14);
        head_days.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        head_days.setGravity(Gravity.LEFT);
        head_days.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,0.3f
        ));
        head_days.setPadding(10,10,10,10);
        head_days.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);
        tr.addView(head_days);

        days = new TextView(this);
        days.setLayoutParams(lp);
        days.setText(DataDays.get(k));
        days.setTextSize(14);
        days.setTextColor(Color.parseColor("#212112"));
        days.setMaxWidth(20);
        days.setGravity(Gravity.LEFT);
        days.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,0.7f
        ));
        days.setPadding(5,5,5,5);
        days.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);
        tr.addView(days);
        tl.addView(tr,new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setVat(int k) {
    }

    /**
     * Appends a three-cell row: a bold heading, the base price text from DataPrice, and the
     * VAT-inclusive text in red. Example: a stored price of 100 shows "100" with the unit suffix
     * in the second cell and " +VAT 107.00" with the suffix in the third.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setPrice(int j) {
        tr = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        tr.setLayoutParams(params);
        tr.setWeightSum(1.0f);

        head_price = new TextView(this);
        TableRow.LayoutParams lp=new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        lp.topMargin=2;
        lp.rightMargin=2;
        head_price.setLayoutParams(lp);
        head_price.setText("ราคา");
        head_price.setGravity(Gravity.LEFT);
        head_price.setMaxWidth(5);
        head_price.setTextColor(Color.parseColor("#212112"));
        head_price.setTextSize(14);
        head_price.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        head_price.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,0.3f
        ));
        head_price.setPadding(5,5,5,5);
        head_price.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);

        tr.addView(head_price); //ราคา

        price = new TextView(this);
        price.setLayoutParams(lp);
        price.setText(DataPrice.get(j));
        price.setTextColor(Color.parseColor("#212112"));
        price.setTextSize(14);
        price.setMaxWidth(5);
        price.setId(R.id.priceId);
        price.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT,0.2f
        ));
        price.setPadding(0,1,0,1);
        price.setGravity(Gravity.LEFT);
        tr.addView(price);

        vat = new TextView(this);
        // price_vat is a single field, so every price row shows the text left by the last
        // Promotion row read.
        vat.setText(price_vat);
        vat.setTextColor(Color.RED);
        vat.setTextSize(14);
        vat.setMaxWidth(10);
        vat.setId(R.id.priceId);
        vat.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT,0.7f
        ));
        vat.setPadding(0,5,0,5);
        vat.setGravity(Gravity.LEFT);
        tr.addView(vat);
        tl.addView(tr,new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * Appends a bold title row showing packet, the topic set by getDataPacket, centred across both
     * columns; index i is not read.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setCategory(int i) {
        tr = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        tr.setLayoutParams(params);
        tr.setWeightSum(1.0f);

        cate = new TextView(this);
        cate.setText(packet);
        cate.setTextColor(Color.BLACK);
        cate.setTextSize(15);
        cate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        TableRow.LayoutParams nameparams = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT,1.0f);
        cate.setLayoutParams(nameparams);
        cate.setPadding(5, 5, 5, 5);
// set to center
        cate.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
// span 2 cols
        TableRow.LayoutParams pp = (TableRow.LayoutParams) cate.getLayoutParams();
        pp.span=2;
        tr.addView(cate);
        tl.addView(tr,new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));

        // Every topic row gets the same detail_cat background, set after the row is added to the
        // table.
        tr.setBackground(getResources().getDrawable(R.drawable.detail_cat));

    }

    /**
     * Appends camp name DataCamp[i] as a white, bold title row centred across both columns.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setCampTable(int i) {
        tr = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        tr.setLayoutParams(params);
        tr.setWeightSum(1.0f);

        camp = new TextView(this);
        camp.setText(DataCamp.get(i));
        camp.setTextColor(Color.WHITE);
        camp.setTextSize(20);
        camp.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT,1.0f);
        camp.setLayoutParams(params1);
        camp.setPadding(5, 5, 5, 5);
// set to center
        camp.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
// span 2 cols
        TableRow.LayoutParams p = (TableRow.LayoutParams) camp.getLayoutParams();
        p.span=2;
        tr.addView(camp);
        tl.addView(tr,new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));

        // The background follows the intent's camp_id, not i: ids "1", "2" and "3" each get a
        // drawable, and any other id keeps the default background.
        if (camp_id.equals("1")){
            tr.setBackground(getResources().getDrawable(R.drawable.back));
        } else if(camp_id.equals("2")){
            tr.setBackground(getResources().getDrawable(R.drawable.two));
        } else if(camp_id.equals("3")){
            tr.setBackground(getResources().getDrawable(R.drawable.three));
        }
    }

    /**
     * Reads price, num_date, detail and phone_number of promotion pro_id. It returns the price
     * texts and fills DataDays, DataDetail and DataHowTo with one entry per row, so all four lists
     * share indexes; phone and price_vat keep only the last row's values.
     */
    public ArrayList<String> getDataDetail() {
        ArrayList<String> data = new ArrayList<String>();
        DataDays = new ArrayList<String>();
        DataDetail = new ArrayList<String>();
        DataHowTo = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT price,num_date,detail,phone_number from Promotion where pro_id=?", new String[]{pro_id});
        cursor.moveToFirst();
        double price_without_vat,vat7per;
        String stringNumDate,stringDetail,stringHowToCat,stringPhone;
        // With no matching Promotion row all lists stay empty, so setPrice's DataPrice.get throws
        // IndexOutOfBoundsException whenever DataCate is non-empty.
        while (!cursor.isAfterLast()) {
            String stringPrice = cursor.getString(0);
            stringNumDate = cursor.getString(1);
            stringDetail = cursor.getString(2);
            stringPhone = cursor.getString(3);
            phone = stringPhone;
            // A missing price is stored as the text "null": it is taken as 0 and its VAT text
            // left blank. Other text makes parseDouble throw NumberFormatException.
            price_without_vat = stringPrice.equals("null") ? 0 : Double.parseDouble(stringPrice);
            vat7per = price_without_vat * 0.07;
            // The list keeps the raw price text, so a "null" price is still displayed as "null"
            // with the suffix.
            data.add(stringPrice + " บาท");
            stringNumDate += " วัน";
            DataDays.add(stringNumDate);
            // Example: price "250" gives 250 × 0.07 = 17.5, so the text is " +VAT 267.50" plus the
            // suffix; %.2f keeps two decimals and uses the default locale's decimal separator.
            price_vat = stringPrice.equals("null") ? " " : " +VAT "+String.format("%.2f", price_without_vat+vat7per) + " บาท";
            stringDetail ="+ " +stringDetail;
            DataDetail.add(stringDetail);
            // The how-to line embeds the raw phone text, the same value openDialog later dials.
            stringHowToCat = "กด "+stringPhone+" โทรออก";
            DataHowTo.add(stringHowToCat);
            Log.i("Shaw All data","price : "+stringPrice+"day : "+stringNumDate+"detail : "+stringDetail+"How To : "+stringHowToCat);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Creates the table wrappers with the application context; Camp and Category open their helper
     * in the constructor. onDestroy closes all four, and getHeader closes and replaces objHeader.
     */
    private void connectedSQLite(){
        objCategory = new Category(getApplicationContext());
        objPromotion = new Promotion(getApplicationContext());
        objCamp = new Camp(getApplicationContext());
        objHeader = new Header(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes dbhelper and every wrapper from connectedSQLite; objHeader here is the instance
        // that getHeader created.
        dbhelper.close();
        objCategory.close();
        objPromotion.close();
        objCamp.close();
        objHeader.close();
    }

    /**
     * Reads camp camp_id with SELECT * and takes columns by position, so it relies on name being
     * the second column and notice the third. DataNotice is filled in step with the returned
     * names, so both lists share indexes; the local list shadows the field, which onCreate assigns
     * from the result.
     */
    public ArrayList<String> getDetailCamp() {
        ArrayList<String> DataCamp = new ArrayList<String>();
        DataNotice = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT * from Camp where camp_id=?", new String[]{camp_id});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(1);
            String notice = cursor.getString(2);
            DataNotice.add(notice);
            DataCamp.add(name);
            cursor.moveToNext();
        }
        cursor.close();
        return DataCamp;
    }

    /**
     * Returns the names of categories matching both camp_id and cat_id. The list's size sets how
     * many topic and detail groups addProDetail builds, and an empty result leaves only the camp
     * rows.
     */
    public ArrayList<String> getDetailCate() {
        ArrayList<String> data = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT name" +
                " from Category where camp_id =? AND cat_id=?", new String[]{camp_id, cat_id});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(0);
            Log.i("TestDATACATEGORY", name);
            data.add(name);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Asks the user to confirm signing up for packet. The positive button finishes the activity
     * without calling; the negative button builds a tel: URI from phone and places the call.
     */
    public void openDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ยืนยันการสมัคร ");
        builder.setMessage("ท่านต้องการสมัครโปรโมชัน: "+packet+" ใช่หรือไม่?");
        builder.setPositiveButton("ยกเลิก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DetailPromotion.this.finish();
            }
        });
        builder.setNegativeButton("ยืนยัน", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String dial = "tel:" + phone;
                Log.i("PHONE_NUMBER",phone);
                // Uri.encode turns # into %23, so Uri.parse keeps it in the number instead of
                // reading it as the start of a fragment.
                String urlencode = Uri.encode("*");
                String urlencode2 = Uri.encode("#");

                dial = dial.replace("*",urlencode);
                dial = dial.replace("#",urlencode2);
                int CALL_PERMISSION = 123;
                // One tap never both asks and dials: without CALL_PHONE it only raises the
                // request, so the user has to confirm again once the permission is granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                    //Permission to place calls is missing, request it
                    ActivityCompat.requestPermissions(DetailPromotion.this,
                            new String[]{android.Manifest.permission.CALL_PHONE},CALL_PERMISSION);
                }else {
                    //Dial the number directly
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(dial));
                    // ACTION_CALL requires CALL_PHONE, which is why the check above guards this
                    // start.
                    startActivity(intent);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton only returns the buttons once show() has created them, so the colouring has to
        // come after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }
}
