package com.beltato.pronet11;

import static com.beltato.pronet11.ScreensTest.launch;
import static com.beltato.pronet11.ScreensTest.rows;
import static com.beltato.pronet11.ScreensTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.beltato.pronet11.webservice.ApiService;
import com.beltato.pronet11.webservice.JsonReturn;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/** The sync and ApiService against the stub web service, started on the app's port. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Process stub;

    @Test
    public void startFillsEveryTableAndTheTabsShowTheServiceRows() throws Exception {
        startStub(ApiService.mToken);
        new Camp(app).addCamp("9", "เก่า", "null");
        MainActivity main = launch();
        assertEquals(Arrays.asList("1", "2", "3"), column("SELECT camp_id FROM Camp"));
        assertEquals(Arrays.asList("null"), column("SELECT notice FROM Camp WHERE camp_id=2"));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), column("SELECT cat_id FROM Category"));
        assertEquals(7, column("SELECT pro_id FROM Promotion").size());
        assertEquals(Arrays.asList("โปรเน็ต|รวมโปรโมชันมือถือ"), column("SELECT title_head||'|'||title_promotion FROM Header"));
        assertEquals(Arrays.asList("เน็ตรายวัน", "ใหม่|เน็ต 1GB|19บ./1วัน", "|เน็ตไม่อั้น 4Mbps|39บ./1วัน",
                "เน็ตรายเดือน", "ขายดี|เน็ต 10GB|299บ./30วัน"), rows(tab(main, 0, R.id.tableAIS)));
        assertEquals(Arrays.asList("เน็ตรายสัปดาห์", "|เน็ต 3GB|69บ./7วัน", "โทรทุกเครือข่าย",
                "ยอดนิยม|โทรฟรี 100 นาที|99บ./30วัน"), rows(tab(main, 1, R.id.tableDTAC)));
        assertEquals(Arrays.asList("เน็ตไม่จำกัด", "ใหม่|เน็ตไม่อั้น 1Mbps|150บ./30วัน", "โทรและเน็ต",
                "|โทร 50 นาที + เน็ต 1GB|79บ./7วัน"), rows(tab(main, 2, R.id.tableTRUE)));
    }

    @Test
    public void eachCallReturnsTheRowsItsFilterSelects() throws Exception {
        startStub(ApiService.mToken);
        ApiService api = new Retrofit.Builder().baseUrl(app.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        String token = ApiService.mToken;
        assertEquals("[1, 2, 3]", ids(api.GetDataCamps(token), "camp_id"));
        assertEquals("[2]", ids(api.GetDataCamp(token, 2), "camp_id"));
        assertEquals("[3, 4]", ids(api.GetDataCategories(token, 2), "cat_id"));
        assertEquals("[1, 2, 3, 4, 5, 6]", ids(api.GetDataCategories(token, null), "cat_id"));
        assertEquals("[5]", ids(api.GetDataCategory(token, 5), "cat_id"));
        assertEquals("[1, 2]", ids(api.GetDataPromotions(token, 1), "pro_id"));
        assertEquals("[6]", ids(api.GetDataPromotion(token, 6), "pro_id"));
        assertEquals("[1]", ids(api.GetDataAppTitle(token), "head_id"));
        assertEquals("[1, 2, 3, 4, 5, 6, 7]", ids(api.GetAllDataPromotion(token), "pro_id"));
        assertFalse(api.GetDataCamps("wrong").execute().body().status);
    }

    @Test
    public void noServiceOrAWrongTokenLeavesTheStoredRows() throws Exception {
        new Camp(app).addCamp("1", "AIS", "null");
        new Category(app).addCategory("10", "1", "เดิม");
        new Promotion(app).addPromotion("100", "1", "10", "โปรเดิม", "เดิม", "10", "3", "*1#", "null");
        new Header(app).addHeader("1", "หัวเดิม", "เดิม");
        List<String> stored = Arrays.asList("เดิม", "|โปรเดิม|10บ./3วัน");
        assertEquals(stored, rows(tab(launch(), 0, R.id.tableAIS)));

        startStub("another-token");
        assertEquals(stored, rows(tab(launch(), 0, R.id.tableAIS)));
        assertEquals(Arrays.asList("หัวเดิม"), column("SELECT title_head FROM Header"));
    }

    @After
    public void stopStub() throws InterruptedException {
        if (stub != null) {
            stub.destroy();
            stub.waitFor();
        }
    }

    private void startStub(String token) throws Exception {
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PromotionService.java",
                "8089", "stubs/data", token).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
        assertTrue(line, line != null && line.contains("listening"));
    }

    private List<String> column(String sql) {
        Cursor cursor = new OpenHelper(app).getReadableDatabase().rawQuery(sql, null);
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    private static String ids(Call<JsonReturn> call, String key) throws Exception {
        JsonReturn answer = call.execute().body();
        assertTrue(answer.status);
        List<String> ids = new ArrayList<String>();
        for (JsonElement row : answer.data) {
            ids.add(row.getAsJsonObject().get(key).getAsString());
        }
        return ids.toString();
    }
}
