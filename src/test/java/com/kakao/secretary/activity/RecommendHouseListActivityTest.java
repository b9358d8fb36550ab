/*
 * Opens RecommendHouseListActivity from the chat's "推荐房源" action, reusing
 * ChatFragmentActivityTest.open. It checks rent houses for the rent demand, a category switch, and
 * a buy house found through SearchHouseActivity. send finds the send button on a house's row. sent
 * queries the stub store's sec_recommended records for customer WANG and one house, so tests can
 * check the demand each send was tied to.
 */
package com.kakao.secretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.kakao.secretary.R;
import com.kakao.secretary.SecretaryTesting;
import com.kakao.secretary.chat.activity.ChatFragmentActivity;
import com.kakao.secretary.chat.activity.ChatFragmentActivityTest;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** Houses recommended for 王磊's demands (the chat's "推荐房源" action): lists, filters, search, sending. */
@RunWith(RobolectricTestRunner.class)
public class RecommendHouseListActivityTest {

    private static RecommendHouseListActivity open() {
        ChatFragmentActivity chat = ChatFragmentActivityTest.open();
        Screen.tap("推荐房源");
        RecommendHouseListActivity page = Robolectric.buildActivity(RecommendHouseListActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The first rent house showing means the list has loaded.
        Ui.waitFor(() -> Screen.shows("文三路 2室1厅 整租"));
        return page;
    }

    private static List<JsonObject> sent(StubServer server, int houseId) {
        // Store.same compares the JSON fields with plain ints, so stored records match however
        // their numbers were written.
        return server.store().where("sec_recommended", o -> Store.same(o.get("customerUserId"), SecretaryTesting.WANG)
                && Store.same(o.get("houseId"), houseId));
    }

    /** The "发送" button of the row showing that house. */
    private static View send(String house) {
        View row = Screen.find(house);
        while (row.findViewById(R.id.tvSend) == null) row = (View) row.getParent();
        return row.findViewById(R.id.tvSend);
    }

    @Test
    public void rentHousesForTheRentDemandAreListedAndOneIsSent() {
        StubServer server = SecretaryTesting.start();
        open();
        String shown = Screen.text();
        // The filter line shows the rent demand's district, price range, rooms and rent type, one
        // per line.
        assertTrue(shown, shown.contains("西湖区\n3000-6000\n二室\n整租"));
        // Exactly three houses are listed for this demand.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) Screen.view(R.id.recyclerView)).getAdapter().getItemCount());
        send("文三路 2室1厅 整租").performClick();
        Ui.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, sent(server, 7003).size());
        // The recommendation is tied to demand 2002 through prefId.
        assertEquals(2002, sent(server, 7003).get(0).get("prefId").getAsInt());
    }

    @Test
    public void aCategoryAndItsFirstBrandNarrowTheList() {
        SecretaryTesting.start();
        RecommendHouseListActivity page = open();
        page.findViewById(R.id.tvChangeParentCategroy).performClick();
        Screen.tap("全网租房");
        // The old list must disappear before the new one is checked, so stale rows cannot pass the
        // checks.
        Ui.waitFor(() -> !Screen.shows("文三路 2室1厅 整租"));
        Ui.waitFor(() -> Screen.shows("滨江壹号 1室1厅"));
        assertTrue(Screen.shows("甲网"));
        assertFalse(Screen.shows("大关苑 2室1厅"));
    }

    @Test
    public void aBuyHouseFoundBySearchIsSent() {
        StubServer server = SecretaryTesting.start();
        RecommendHouseListActivity page = open();
        ViewPager pages = page.findViewById(R.id.view_pager);
        pages.setCurrentItem(1);
        Ui.waitFor(() -> Screen.shows("西溪花园 3室2厅"));
        // The buy page's view is taken from the pager adapter so that its own tvSearch is clicked,
        // not the rent page's.
        View buy = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView();
        // The buy page's filters reflect the buy demand: district, total price, area and rooms.
        assertTrue(SecretaryTesting.shown(page).contains("西湖区\n200-400万\n80-140㎡\n三室"));
        buy.findViewById(R.id.tvSearch).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        SearchHouseActivity search = Robolectric.buildActivity(SearchHouseActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("西湖花苑");
        Ui.waitFor(() -> SecretaryTesting.shown(search).contains("西湖花苑 3室1厅"));
        // The search narrows the results: a house that does not match the text is missing.
        assertFalse(SecretaryTesting.shown(search).contains("西溪花园"));
        send("西湖花苑 3室1厅").performClick();
        Ui.waitFor(() -> sent(server, 7002).size() == 1);
        // A house sent from the buy search is tied to demand 2001.
        assertEquals(2001, sent(server, 7002).get(0).get("prefId").getAsInt());
    }
}
