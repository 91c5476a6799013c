package com.beltato.pronet11;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.beltato.pronet11.webservice.ApiService;
import com.beltato.pronet11.webservice.JsonReturn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The launcher: a pager with one tab per camp, AIS, DTAC and TRUE. On start it syncs the camps,
 * app titles, categories and promotions from the web service into the database, and the tabs are
 * added once all four answers (or failures) are in.
 */
public class MainActivity extends AppCompatActivity {
    private static final String[] TITLES = {"AIS", "DTAC", "TRUE"};
    private int pending = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ApiService service = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
        final Camp camp = new Camp(this);
        final Header header = new Header(this);
        final Category category = new Category(this);
        final Promotion promotion = new Promotion(this);
        service.GetDataCamps(ApiService.mToken).enqueue(new Sync() {
            void clear() { camp.deleteCamp(); }
            void add(JsonObject row) {
                camp.addCamp(text(row, "camp_id"), text(row, "name"), text(row, "notice"));
            }
        });
        service.GetDataAppTitle(ApiService.mToken).enqueue(new Sync() {
            void clear() { header.deleteHeader(); }
            void add(JsonObject row) {
                header.addHeader(text(row, "head_id"), text(row, "title_head"), text(row, "title_promotion"));
            }
        });
        service.GetDataCategories(ApiService.mToken, null).enqueue(new Sync() {
            void clear() { category.deleteCategory(); }
            void add(JsonObject row) {
                category.addCategory(text(row, "cat_id"), text(row, "camp_id"), text(row, "name"));
            }
        });
        service.GetAllDataPromotion(ApiService.mToken).enqueue(new Sync() {
            void clear() { promotion.deletePromotion(); }
            void add(JsonObject row) {
                promotion.addPromotion(text(row, "pro_id"), text(row, "camp_id"), text(row, "cat_id"),
                        text(row, "topic"), text(row, "detail"), text(row, "price"), text(row, "num_date"),
                        text(row, "phone_number"), text(row, "group_type"));
            }
        });
    }

    /** A JSON null, or a missing key, is passed on as null. */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * Replaces one table's rows with an answer whose status is true; any other answer, or a failed
     * call, leaves the table as it was.
     */
    private abstract class Sync implements Callback<JsonReturn> {
        abstract void clear();

        abstract void add(JsonObject row);

        @Override
        public void onResponse(Response<JsonReturn> response, Retrofit retrofit) {
            JsonReturn answer = response.body();
            if (answer != null && answer.status) {
                clear();
                for (JsonElement row : answer.data) {
                    add(row.getAsJsonObject());
                }
            }
            synced();
        }

        @Override
        public void onFailure(Throwable t) {
            synced();
        }
    }

    private void synced() {
        if (--pending > 0) {
            return;
        }
        final Fragment[] tabs = {new OneFragment(), new TwoFragment(), new ThreeFragment()};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}
