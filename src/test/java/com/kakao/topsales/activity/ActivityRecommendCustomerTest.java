/*
 * Drives the reported-customer list screen under Robolectric against the stub server, reaching it
 * the way the RN project page does. open() logs in as the other tenant and starts the RN host
 * activity. It then calls the native router method for building 603 and builds the list screen
 * from the intent the host recorded. Each test starts from open() and waits for the all-customers
 * tab count before it asserts. The tests switch status through the arrow's grid, check the layout
 * of the tab strip with native graphics, and search to open one customer's detail.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.rn.CommonSkipReactActivity;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.facebook.react.ReactApplication;
import com.kakao.topsales.R;
import com.telnono.main.baseplatform.view.HeadBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/** The reported customers of a building by status, as the RN project page opens them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRecommendCustomerTest {

    /** Logs in to the company of building 603 and follows the RN route skipToReportCustomerList. */
    private static ActivityRecommendCustomer open() {
        // The stub server is fetched first; the login and every request the screens make come
        // after it.
        TestServer.get();
        // The tenant chosen here decides which company's customers the list holds;
        // customersByStatus checks that a customer of the other company stays absent.
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        // The RN host must be built and set up before the native call below, because that call
        // goes through the host's current React context.
        CommonSkipReactActivity rn = Robolectric.buildActivity(CommonSkipReactActivity.class,
                CommonSkipReactActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "MarketingHome")).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", 603);
        // The params carry the building id 603 and its name under the keys the route reads.
        params.put("projectName", "国贸中心");
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance()
                .callNativeMethod("NativeRouterModule", "rctOpenNativePage", "skipToReportCustomerList", params);
        // Robolectric does not start the next activity itself; it records the host's started
        // intent, and the real screen is built from that intent.
        Intent i = shadowOf(rn).getNextStartedActivity();
        ActivityRecommendCustomer a = Robolectric.buildActivity(ActivityRecommendCustomer.class, i).setup().get();
        // A count of 8 in the all tab means the first load has finished; without this wait the
        // assertions would race the request.
        Ui.waitFor(() -> Screen.shows("全部(8)"));
        return a;
    }

    @Test
    public void customersByStatus() {
        ActivityRecommendCustomer a = open();
        assertTrue(Screen.shows("郑凯"));
        assertFalse(Screen.shows("刘洋")); // the other company's customer

        // The arrow opens a grid of statuses that appears only after the click, so the test waits
        // for it instead of reading it at once.
        a.findViewById(R.id.rl_arrow).performClick();
        Ui.waitFor(() -> Screen.view(R.id.gv_recommend) != null);
        GridView grid = Screen.view(R.id.gv_recommend);
        // Position 10 is the eleventh status, the last of the 11 titles that
        // statusTitlesSitSideBySide counts; it is passed as both position and id, as a real tap
        // would pass them.
        grid.performItemClick(grid.getChildAt(10), 10, 10);
        Ui.waitFor(() -> Screen.shows("已流失(2)"));
        // Both customers of that status must be drawn before their list is looked up from one of
        // them.
        Ui.waitFor(() -> Screen.shows("何丽") && Screen.shows("林先生"));
        ListView list = Screen.ancestor(Screen.find("何丽"), ListView.class);
        // The adapter count includes header and footer rows, so subtracting them leaves only the
        // two customers of the chosen status.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void statusTitlesSitSideBySide() {
        // Child 0 of the tab strip is the row that holds the status titles.
        ActivityRecommendCustomer a = open();
        // each status title is as wide as its text, beside the last; the strip scrolls to the rest
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.pst_tab)).getChildAt(0);
        // There are 11 titles, one for each status, matching the 11 grid cells used above.
        assertEquals(11, tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView t = (TextView) tabs.getChildAt(i);
            // A title at least as wide as its measured text is not clipped; the message gives the
            // title and its width when the check fails.
            assertTrue(t.getText() + " " + t.getWidth(), t.getWidth() >= t.getPaint().measureText(t.getText().toString()));
            // Each title starts at or after the right edge of the one before it, so no two titles
            // overlap; index 0 has nothing before it.
            assertTrue(i == 0 || t.getLeft() >= tabs.getChildAt(i - 1).getRight());
        }
    }

    @Test
    public void searchAndOpenACustomer() {
        // The head bar's other button opens search, and a single character is typed as the filter.
        ActivityRecommendCustomer a = open();
        ((HeadBar) a.findViewById(R.id.header)).getBtnOther().performClick();
        ((EditText) a.findViewById(R.id.et_search)).setText("何");
        View results = a.findViewById(R.id.fragment_search);
        // The match must exist and the search fragment must be visible; otherwise the assertions
        // below would read the unfiltered list.
        Ui.waitFor(() -> Screen.find("何丽") != null && results.isShown());
        // The result row shows the matched customer's status label, and a customer who does not
        // match drops out.
        assertTrue(Screen.shows("已流失"));
        assertFalse(Screen.shows("郑凯"));

        ListView list = Screen.ancestor(Screen.find("何丽"), ListView.class);
        // The first data row comes right after the header rows, so its position equals the header
        // count.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRecommendDetail.class.getName(), detail.getComponent().getClassName());
        // 714 is the matched customer's id in the stub data; the default of 0 makes a missing
        // extra fail.
        assertEquals(714, detail.getIntExtra("Kid", 0));
    }
}
