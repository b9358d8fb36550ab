/*
 * Checks the organization screens against the test server's data. It covers the home fragment
 * listing the user's own organization and its departments, drilling from a department into
 * sub-departments and members, and the colleague search, both on its own and as the search step of
 * the colleague picker. Each test fetches the shared test server and logs a session in before
 * building any screen. Data loads asynchronously, so the tests wait with Screen.await or
 * Ui.waitFor for the expected text before tapping rows and checking the intent of the activity
 * that was started.
 */
package com.alvevan.loop.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.activity.StartFlow;
import com.alvevan.loop.activity.UserSelectActivity;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.vo.LinkOrgUserVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The organization: own organizations, departments and members, drilling down, searching colleagues. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

    /**
     * A minimal host for the home fragment: a FrameLayout is given the fragment_container id so
     * that the fragment has a container to be added to.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout f = new FrameLayout(this);
            f.setId(R.id.fragment_container);
            setContentView(f);
            // commitNow attaches the fragment synchronously, so it is already in place when setup
            // returns to the test.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, OrganizationHomeFragment.newInstance()).commitNow();
        }
    }

    @Test
    public void homeListsOwnOrganizationAndDepartments() {
        TestServer.get();
        Session.login();
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        // The own organization is shown with its path joined by a slash; both it and a department
        // must appear before the member count or any tap is checked.
        Screen.await(() -> Screen.shows("示例置业/渠道部") && Screen.shows("销售部"));
        assertTrue(Screen.shows("4人"));
        Screen.tap("销售部");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrganizationDetailsActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra defaults to 0 here, so a missing or non-long orgId fails this check.
        assertEquals(12, next.getLongExtra("orgId", 0));
    }

    @Test
    public void departmentShowsItsPathSubDepartmentsAndMembers() {
        TestServer.get();
        Session.login();
        // Opens a department directly from an intent that carries the long orgId 11.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrganizationDetailsActivity.class).putExtra("orgId", 11L);
        OrganizationDetailsActivity a = Robolectric.buildActivity(OrganizationDetailsActivity.class, i).setup().get();
        Screen.await(() -> Screen.shows("渠道一组") && Screen.shows("张伟"));
        // The department's path, starting at the own organization, is shown along with its
        // contents.
        assertTrue(Screen.shows("示例置业"));
        Screen.tap("渠道一组");
        // Tapping a sub-department replaces the list in place: its member appears and the parent's
        // member disappears, while the next started activity is still the one opened by the member
        // tap.
        Screen.await(() -> Screen.shows("李娜"));
        assertFalse(Screen.shows("张伟"));
        Screen.tap("李娜");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityBrokerPost.class.getName(), next.getComponent().getClassName());
        // A member opens the broker post screen, with the member's broker id passed as a string
        // extra.
        assertEquals("3", next.getStringExtra("brokerId"));
    }

    @Test
    public void searchFindsColleagueByName() {
        TestServer.get();
        Session.login();
        SearchOrganizationActivity a = Robolectric.buildActivity(SearchOrganizationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchOrganizationActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("赵");
        // Typing into the search field runs the query, and only the matching names are listed.
        Screen.await(() -> Screen.shows("赵敏"));
        assertFalse(Screen.shows("李娜"));
        // a colleague without an account of the app cannot be opened
        Screen.tap("赵敏");
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void searchPicksAColleagueForTheColleaguePicker() {
        TestServer.get();
        Session.login();
        // The picker is opened for a project with isAtUser set; its search row starts the search
        // screen for a result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSelectActivity.class)
                .putExtra("projectManagementId", 1L).putExtra("isAtUser", true);
        UserSelectActivity picker = Robolectric.buildActivity(UserSelectActivity.class, intent).setup().get();
        picker.findViewById(R.id.rl_goto_search).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(picker).getNextStartedActivityForResult();
        // The search screen is built from the picker's own request intent, so it receives whatever
        // extras the picker passed to it.
        SearchOrganizationActivity a = Robolectric.buildActivity(SearchOrganizationActivity.class, toSearch.intent).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("李");
        Ui.waitFor(() -> StartFlow.texts(a.findViewById(R.id.recycler_search)).contains("李娜"));
        // Picking a row finishes the search screen with a result instead of opening the colleague.
        StartFlow.clickItem(a.findViewById(R.id.recycler_search), "李娜");
        assertTrue(a.isFinishing());
        // Robolectric does not pass results between activities by itself, so the search screen's
        // result code and intent are handed to the picker by hand.
        shadowOf(picker).receiveResult(toSearch.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // The picker then finishes at once with RESULT_OK and passes the chosen colleague on as a
        // serializable list under result_customer.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        @SuppressWarnings("unchecked")
        List<LinkOrgUserVO> chosen = (List<LinkOrgUserVO>) shadowOf(picker).getResultIntent().getSerializableExtra("result_customer");
        assertEquals("ut-lina", chosen.get(0).getUserToken());
    }
}
