package com.beltato.pronet11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Context app;

    @Before
    public void storeRows() {
        app = RuntimeEnvironment.getApplication();
        new Camp(app).addCamp("1", "AIS One", "null");
        new Camp(app).addCamp("2", "DTAC Happy", "ราคานี้ไม่รวม VAT");
        new Category(app).addCategory("10", "1", "เน็ตรายเดือน");
        new Category(app).addCategory("20", "2", "โทรคุ้ม");
        new Promotion(app).addPromotion("100", "1", "10", "เน็ต 4G", "ไม่จำกัด", "299", "30", "*123#", null);
        new Promotion(app).addPromotion("101", "1", "10", "โทรฟรี", "ทุกเครือข่าย", "100", "7", "*777#", "ใหม่");
        new Promotion(app).addPromotion("200", "2", "20", "ดีแทคโทร", "นาทีละ 1 บาท", "50", "1", "*1#", "ขายดี");
        new Header(app).addHeader("1", "โปรเน็ต", "โปรโมชันทั้งหมด");
    }

    @Test
    public void eachTabShowsItsOwnCamp() throws Exception {
        MainActivity main = launch();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(Arrays.asList("AIS", "DTAC", "TRUE"), Arrays.asList(
                pager.getAdapter().getPageTitle(0), pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2)));
        assertEquals(Arrays.asList("เน็ตรายเดือน", "|เน็ต 4G|299บ./30วัน", "ใหม่|โทรฟรี|100บ./7วัน"),
                rows(tab(main, 0, R.id.tableAIS)));
        assertEquals(Arrays.asList("โทรคุ้ม", "ขายดี|ดีแทคโทร|50บ./1วัน"), rows(tab(main, 1, R.id.tableDTAC)));
        assertEquals(new ArrayList<String>(), rows(tab(main, 2, R.id.tableTRUE)));
    }

    @Test
    public void promotionWithoutPriceKeepsItsRowAndDetail() throws Exception {
        new Camp(app).addCamp("3", "TRUE Move", "null");
        new Category(app).addCategory("30", "3", "โทรและเน็ต");
        new Promotion(app).addPromotion("300", "3", "30", "โปรพิเศษ", "ฟรี", null, "7", "*9#", null);
        assertEquals(Arrays.asList("โทรและเน็ต", "|โปรพิเศษ|nullบ./7วัน"), rows(tab(launch(), 2, R.id.tableTRUE)));
        assertEquals("ราคา|null บาท| ", rows((TableLayout) detail("3", "30", "300").findViewById(R.id.tableDetail)).get(2));
    }

    @Test
    public void tapOnRowOpensItsDetail() throws Exception {
        MainActivity main = launch();
        ((ViewGroup) tab(main, 1, R.id.tableDTAC).getChildAt(1)).getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPromotion.class.getName(), opened.getComponent().getClassName());
        assertEquals(Arrays.asList("2", "20", "200"), Arrays.asList(opened.getStringExtra("camp_id"),
                opened.getStringExtra("cat_id"), opened.getStringExtra("pro_id")));

        DetailPromotion detail = Robolectric.buildActivity(DetailPromotion.class, opened).setup().get();
        assertEquals("โปรเน็ต", ((TextView) detail.findViewById(R.id.title_header)).getText().toString());
        assertEquals("โปรโมชันทั้งหมด", ((TextView) detail.findViewById(R.id.title_promotion)).getText().toString());
        assertEquals(Arrays.asList("DTAC Happy", "ดีแทคโทร", "ราคา|50 บาท| +VAT 53.50 บาท", "จำนวนวัน|1 วัน",
                "รายละเอียด|+ นาทีละ 1 บาท", "วิธีสมัคร|กด *1# โทรออก", "หมายเหตุ", "ราคานี้ไม่รวม VAT"),
                rows((TableLayout) detail.findViewById(R.id.tableDetail)));
    }

    @Test
    public void nullNoticeIsBlank() {
        DetailPromotion detail = detail("1", "10", "100");
        List<String> rows = rows((TableLayout) detail.findViewById(R.id.tableDetail));
        assertEquals(Arrays.asList("AIS One", "เน็ต 4G", "ราคา|299 บาท| +VAT 319.93 บาท"), rows.subList(0, 3));
        assertEquals(" ", rows.get(rows.size() - 1));
    }

    @Test
    public void confirmCallsTheEncodedNumberWhenPermitted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DetailPromotion detail = detail("1", "10", "100");
        AlertDialog dialog = submit(detail);
        assertEquals("ท่านต้องการสมัครโปรโมชัน: เน็ต 4G ใช่หรือไม่?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*123%23", call.getData().toString());
    }

    @Test
    public void confirmAsksForPermissionWhenNotGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        DetailPromotion detail = detail("1", "10", "100");
        submit(detail).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction());
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE),
                Arrays.asList(shadowOf(detail).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void cancelAndCloseFinish() {
        DetailPromotion detail = detail("1", "10", "100");
        submit(detail).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(detail.isFinishing());

        detail = detail("1", "10", "100");
        detail.findViewById(R.id.close).performClick();
        assertTrue(detail.isFinishing());
    }

    private DetailPromotion detail(String campId, String catId, String proId) {
        Intent intent = new Intent(app, DetailPromotion.class)
                .putExtra("camp_id", campId).putExtra("cat_id", catId).putExtra("pro_id", proId);
        return Robolectric.buildActivity(DetailPromotion.class, intent).setup().get();
    }

    private static AlertDialog submit(DetailPromotion detail) {
        detail.findViewById(R.id.submit).performClick();
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Starts MainActivity and waits until its sync has ended and the tabs are in. */
    static MainActivity launch() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        for (int i = 0; i < 400 && pager.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return main;
    }

    static TableLayout tab(MainActivity main, int index, int tableId) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(index, false);
        idle();
        return (TableLayout) main.findViewById(tableId);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each table row as its cells' texts joined with "|". */
    static List<String> rows(TableLayout table) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                View cell = row.getChildAt(j);
                text.append(j == 0 ? "" : "|").append(((TextView) cell).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }
}
