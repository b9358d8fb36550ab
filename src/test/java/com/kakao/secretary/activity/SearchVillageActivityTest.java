/*
 * Chooses the village of customer LI's property-service demand in AddDemandActivity, through
 * SearchVillageActivity. openSearch stores the editor and the for-result record in fields.
 * submitWith then hands the search page's result to the editor and submits, so it must run after
 * openSearch in the same test. One test picks a listed village and checks the search history. The
 * other seeds PlaceBook and a LocationClient fix, then goes through SearchVillageWithMapActivity.
 * Both read demand 2004 from the store.
 */
package com.kakao.secretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.kakao.secretary.R;
import com.kakao.secretary.SecretaryTesting;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Choosing the village of a property-service demand: from the search, or on the map when it is not listed. */
@RunWith(RobolectricTestRunner.class)
public class SearchVillageActivityTest {

    /**
     * JUnit makes a new instance for each test method, so these fields never carry over between
     * tests.
     */
    private AddDemandActivity edit;
    private ShadowActivity.IntentForResult search;

    /** 李静's property-service demand, and its village field opening the village search. */
    private SearchVillageActivity openSearch() {
        DemandListActivity list = DemandListActivityTest.open(SecretaryTesting.LI);
        DemandListActivityTest.card(list, "地产服务需求").findViewById(R.id.rl_title).performClick();
        edit = Robolectric.buildActivity(AddDemandActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The current village name appearing shows that the editor loaded the demand.
        assertTrue(Screen.text().contains("滨江壹号"));
        edit.findViewById(R.id.optv_village).performClick();
        search = shadowOf(edit).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SearchVillageActivity.class, search.intent).setup().get();
    }

    private void submitWith(SearchVillageActivity page) {
        // The search page must already have finished with a pick before its result is handed back.
        assertTrue(page.isFinishing());
        shadowOf(edit).receiveResult(search.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        edit.findViewById(R.id.btn_submit).performClick();
        // The editor finishing marks a successful submit. The store is read only after that.
        Ui.waitFor(edit::isFinishing);
    }

    @Test
    public void aVillageFoundIsTakenAndRemembered() {
        StubServer server = SecretaryTesting.start();
        SearchVillageActivity page = openSearch();
        ((EditText) page.findViewById(R.id.edt_search)).setText("西溪");
        // Results are tapped by their address row.
        Ui.waitFor(() -> Screen.shows("杭州市西湖区文二西路"));
        Screen.tap("杭州市西湖区文二西路");
        submitWith(page);
        JsonObject d = server.store().byId("sec_demands", 2004);
        assertEquals("西溪花园", d.get("villageName").getAsString());
        assertEquals(4001, d.get("villageId").getAsInt());
        // the next village search lists it in the history
        SearchVillageActivity again = Robolectric.buildActivity(SearchVillageActivity.class, search.intent).setup().get();
        Ui.waitFor(() -> SecretaryTesting.shown(again).contains("西溪花园"));
        assertTrue(SecretaryTesting.shown(again).contains("清空搜索历史"));
    }

    @Test
    public void aVillageNotListedIsFoundOnTheMap() {
        StubServer server = SecretaryTesting.start();
        // The location permission is granted so the map page can use the device's position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A place that the village list does not hold is added to PlaceBook, with coordinates and
        // city data.
        PlaceBook.add(new PlaceBook.Place("钱塘府", "杭州市上城区钱江路", new LatLng(30.2431, 120.2152))
                .city("浙江省", "杭州市", "179", "上城区"));
        BDLocation fix = new BDLocation();
        fix.setLatitude(30.25);
        fix.setLongitude(120.21);
        fix.setCityCode("112");
        // A fixed location fix is installed for LocationClient to report.
        LocationClient.setLocation(fix);
        try {
            SearchVillageActivity page = openSearch();
            ((EditText) page.findViewById(R.id.edt_search)).setText("钱塘府");
            Ui.waitFor(() -> Screen.shows("找不到小区？在地图上找"));
            Screen.tap("找不到小区？在地图上找");
            ShadowActivity.IntentForResult map = shadowOf(page).getNextStartedActivityForResult();
            SearchVillageWithMapActivity onMap = Robolectric.buildActivity(SearchVillageWithMapActivity.class, map.intent)
                    .setup().get();
            Ui.waitFor(() -> Screen.shows("杭州市上城区钱江路"));
            Screen.tap("杭州市上城区钱江路");
            onMap.findViewById(R.id.btn_submit).performClick();
            assertTrue(onMap.isFinishing());
            // The map's result goes to the search page first. submitWith then passes the search
            // page's result to the editor.
            shadowOf(page).receiveResult(map.intent, shadowOf(onMap).getResultCode(), shadowOf(onMap).getResultIntent());
            submitWith(page);
            JsonObject d = server.store().byId("sec_demands", 2004);
            assertEquals("钱塘府", d.get("villageName").getAsString());
        } finally {
            // Both static fixtures are cleared even if the test fails, so later tests don't see
            // this place or location.
            LocationClient.setLocation(null);
            PlaceBook.clear();
        }
    }
}
