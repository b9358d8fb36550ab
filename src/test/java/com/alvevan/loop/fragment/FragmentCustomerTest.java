/*
 * Tests the channel customer list, the sub-tab that 商机 opens on. It checks the company's three
 * customers with their states, then narrows them first by project and then by state, and tapping a
 * customer opens ActivityRecommendDetail with its id. The customer search shows matches with phone
 * numbers and an empty-result text. The project search returns its pick to the main screen, which
 * reloads the list for that project.
 */
package com.alvevan.loop.fragment;

import static com.alvevan.loop.fragment.ContactsViews.tap;
import static com.alvevan.loop.fragment.ContactsViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.SearchDefineCustomerActivity;
import com.alvevan.loop.activity.SearchProjectForCustomerActivity;
import com.alvevan.loop.testing.Ui;
import com.kakao.topsales.activity.ActivityRecommendDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Channel customers (the customer sub-tab): project and state filters, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FragmentCustomerTest {

    /**
     * The one-element array lets this static helper hand back the main screen together with the
     * page.
     */
    private static View open(MainActivity[] host) {
        host[0] = ContactCommonFragmentTest.open();
        // No sub-tab is tapped because the customer page is the one 商机 shows first.
        View page = ContactCommonFragmentTest.page(host[0], FragmentCustomer.class).getView();
        Ui.waitFor(() -> texts(page).contains("共 3 位客户"));
        return page;
    }

    @Test
    public void listByProjectAndState() {
        MainActivity[] host = new MainActivity[1];
        View page = open(host);
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("刘洋", "周敏", "孙浩", "待界定", "已带看", "已成交")));
        // 吴静 belongs to another company and must not be listed.
        assertFalse(texts(page).contains("吴静")); // another company's customer

        page.findViewById(R.id.rl_project).performClick();
        Ui.settle();
        // Picking 滨江壹号 drops 孙浩, who is under another project, leaving two.
        tap(page.findViewById(R.id.list_item_project), "滨江壹号");
        Ui.waitFor(() -> texts(page).contains("共 2 位客户"));
        assertFalse(texts(page).contains("孙浩"));
        assertEquals("滨江壹号", ((android.widget.TextView) page.findViewById(R.id.tv_change_project)).getText().toString());

        page.findViewById(R.id.rl_state).performClick();
        Ui.settle();
        tap(page.findViewById(R.id.option_state), "待界定");
        // The state filter applies on top of the project filter: two customers become one.
        Ui.waitFor(() -> texts(page).contains("共 1 位客户"));
        assertTrue(texts(page).contains("刘洋"));
        assertFalse(texts(page).contains("周敏"));

        tap(page, "刘洋");
        Intent detail = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(ActivityRecommendDetail.class.getName(), detail.getComponent().getClassName());
        // Kid carries 刘洋's id, 701.
        assertEquals(701, detail.getIntExtra("Kid", 0));
    }

    @Test
    public void searchCustomersOfTheProject() {
        MainActivity[] host = new MainActivity[1];
        View page = open(host);
        tap(page, "搜索");
        Intent i = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(SearchDefineCustomerActivity.class.getName(), i.getComponent().getClassName());

        Activity s = Robolectric.buildActivity(SearchDefineCustomerActivity.class, i).setup().get();
        View root = s.findViewById(android.R.id.content);
        ((EditText) s.findViewById(R.id.et_search)).setText("周");
        Ui.waitFor(() -> texts(root).contains("周敏"));
        // Search results also show the customer's phone number.
        assertTrue(texts(root).contains("13600000702"));
        ((EditText) s.findViewById(R.id.et_search)).setText("无此人");
        // A key matching no one shows the empty-result text and drops the earlier match.
        Ui.waitFor(() -> texts(root).contains("没有搜到你要的结果"));
        assertFalse(texts(root).contains("周敏"));
    }

    @Test
    public void pickTheProjectFromItsSearch() {
        MainActivity[] host = new MainActivity[1];
        View page = open(host);
        page.findViewById(R.id.rl_project).performClick();
        // The search icon inside the project list starts SearchProjectForCustomerActivity.
        page.findViewById(R.id.list_item_project).findViewById(R.id.img_search).performClick();
        Intent i = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(SearchProjectForCustomerActivity.class.getName(), i.getComponent().getClassName());

        Activity s = Robolectric.buildActivity(SearchProjectForCustomerActivity.class, i).setup().get();
        View root = s.findViewById(android.R.id.content);
        ((EditText) s.findViewById(R.id.edt_keyword)).setText("世纪");
        Ui.waitFor(() -> texts(root).contains("世纪花园"));
        assertFalse(texts(root).contains("滨江壹号"));
        tap(root, "世纪花园");
        // Tapping a project finishes the search screen with a result.
        assertTrue(s.isFinishing());
        // Robolectric does not pass the result back on its own, so the test hands the result code
        // and intent to the main screen as if the search had returned.
        shadowOf(host[0]).receiveResult(i, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // Under 世纪花园 the only customer is 孙浩.
        Ui.waitFor(() -> texts(page).contains("共 1 位客户"));
        assertTrue(texts(page).contains("孙浩"));
    }
}
