package com.beltato.pronet11;

import android.support.v4.view.ViewPager;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches MainActivity under Robolectric, the app's host here, and
 * prints each tab's title and rows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws InterruptedException {
        MainActivity main = ScreensTest.launch();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        int[] tables = {R.id.tableAIS, R.id.tableDTAC, R.id.tableTRUE};
        for (int i = 0; i < tables.length; i++) {
            TableLayout table = ScreensTest.tab(main, i, tables[i]);
            System.out.println("== " + pager.getAdapter().getPageTitle(i) + " ==");
            for (String row : ScreensTest.rows(table)) {
                System.out.println(row);
            }
        }
    }
}
