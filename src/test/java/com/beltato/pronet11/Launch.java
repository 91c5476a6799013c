package com.beltato.pronet11;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches MainActivity under Robolectric, the app's host here, and
 * prints each tab's title and rows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        int[] tables = {R.id.tableAIS, R.id.tableDTAC, R.id.tableTRUE};
        for (int i = 0; i < tables.length; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + pager.getAdapter().getPageTitle(i) + " ==");
            for (String row : ScreensTest.rows((TableLayout) main.findViewById(tables[i]))) {
                System.out.println(row);
            }
        }
    }
}
