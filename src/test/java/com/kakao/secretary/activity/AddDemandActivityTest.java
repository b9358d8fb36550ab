/*
 * Drives AddDemandActivity from customer LI's demand list: add() taps 添加需求 and a type, and edit()
 * opens an existing card by title. Each test submits the form and reads the saved row back from
 * the server's sec_demands table, filtered by LI and the numeric type (2 for a buy demand, 3 for
 * rent, 8 for sojourn as these tests use them). A refused submit is seen in the latest toast while
 * the screen stays open, and a successful one by the screen finishing. Every test begins with
 * SecretaryTesting.start, so the secretary is logged in and the seed customers are known.
 */
package com.kakao.secretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.kakao.secretary.R;
import com.kakao.secretary.fragment.TouristDemandFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** Adding a demand of each type the list offers, and editing the other types (from the demand list). */
@RunWith(RobolectricTestRunner.class)
public class AddDemandActivityTest {

    /** 李静's demand list, "添加需求", the chosen type, and the add screen it opens. */
    private static AddDemandActivity add(String type) {
        // The add screen is reached only through the list here. The intent the list starts is used
        // to build AddDemandActivity by hand, because Robolectric does not launch started
        // activities itself.
        DemandListActivity list = DemandListActivityTest.open(SecretaryTesting.LI);
        list.findViewById(R.id.btn_add_demand).performClick();
        Screen.tap(type);
        // peek waits without consuming the intent, so getNextStartedActivity on the next line
        // still returns it.
        Ui.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(AddDemandActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** 李静's demand list, and the demand with that title opened for editing. */
    private static AddDemandActivity edit(String title) {
        DemandListActivity list = DemandListActivityTest.open(SecretaryTesting.LI);
        // Unlike add(), no wait comes before getNextStartedActivity, so this relies on the card
        // click starting the edit screen synchronously.
        DemandListActivityTest.card(list, title).findViewById(R.id.rl_title).performClick();
        return Robolectric.buildActivity(AddDemandActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static List<JsonObject> demands(StubServer server, int type) {
        // Tests read get(0) of this list, so they rely on the demand they just saved being the
        // first match for LI and that type.
        return server.store().where("sec_demands", d -> Store.same(d.get("customerUserId"), SecretaryTesting.LI)
                && d.get("type").getAsInt() == type);
    }

    @Test
    public void aBuyDemandNeedsARegionAndIsAdded() {
        StubServer server = SecretaryTesting.start();
        AddDemandActivity add = add("购房需求");
        // Waits until the region option is drawn before tapping anything on the form.
        Ui.waitFor(() -> Screen.shows("西湖区"));
        Screen.tap("二室");
        Screen.tap("自住");
        // The first submit has room and purpose set but no region, so the region check is the one
        // that refuses it.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        Screen.tap("西湖区");
        add.findViewById(R.id.btn_submit).performClick();
        // Waiting for the screen to finish lets the save reach the store before the row is read.
        Ui.waitFor(add::isFinishing);
        JsonObject d = demands(server, 2).get(0);
        assertEquals(2, d.get("room").getAsInt());
        assertEquals(1, d.get("purpose").getAsInt());
        // No budget was touched, so -1 is what an unset upper budget is saved as.
        assertEquals(-1, d.get("budgetTop").getAsInt());
        assertEquals("西湖区", d.getAsJsonArray("districtVOList").get(0).getAsJsonObject().get("districtName").getAsString());
    }

    @Test
    public void aBuyDemandUpToOneSquareMetreKeepsItsAreaWhenEdited() {
        StubServer server = SecretaryTesting.start();
        DemandListActivity list = DemandListActivityTest.open(SecretaryTesting.LI);
        list.findViewById(R.id.btn_add_demand).performClick();
        Screen.tap("购房需求");
        Ui.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        AddDemandActivity add = Robolectric.buildActivity(AddDemandActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Ui.waitFor(() -> Screen.shows("西湖区"));
        Screen.tap("西湖区");
        Screen.tap("二室");
        Screen.tap("自住");
        // the right thumb of the area bar is dragged to the bar's left end: up to 1㎡
        android.view.View bar = add.findViewById(R.id.range_bar_area);
        // The press lands one pixel inside the bar's right end, on the upper thumb; it is moved to
        // x = 0 and released there.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 1, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 0, 1, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 1, 0));
        add.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(add::isFinishing);
        // Dragging to the far left saves an upper area of 1, not 0; the second half checks that
        // the editor keeps this value.
        assertEquals(1, demands(server, 2).get(0).get("areaTop").getAsInt());
        // back on the list, the new demand is opened for editing
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recycler);
        // A row count of 4 means the list has reloaded after the add, so the new card can be
        // found.
        Ui.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        DemandListActivityTest.card(list, "购房需求").findViewById(R.id.rl_title).performClick();
        AddDemandActivity edit = Robolectric.buildActivity(AddDemandActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // tv_end_area shows the saved areaTop, so "1" means the low bound survived loading into
        // the editor.
        assertEquals("1", ((android.widget.TextView) edit.findViewById(R.id.tv_end_area)).getText().toString());
        // Resubmitting unchanged checks that the value is not altered on its way back through the
        // editor.
        edit.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(edit::isFinishing);
        assertEquals(1, demands(server, 2).get(0).get("areaTop").getAsInt());
    }

    @Test
    public void aRentDemandTakesItsPlaceFromTheMap() {
        StubServer server = SecretaryTesting.start();
        // Granted so the map screen can read the location fix set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LatLng here = new LatLng(30.2795, 120.1306);
        // The only place in PlaceBook sits at the fix's own coordinates with 西湖区 as its district,
        // which is what the saved demand's targetCityRegion must carry.
        PlaceBook.add(new PlaceBook.Place("文三路地铁站", "杭州市西湖区文三路", here).city("浙江省", "杭州市", "179", "西湖区"));
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(here.latitude);
        fix.setLongitude(here.longitude);
        fix.setCity("杭州市");
        // A GPS-type fix in 杭州市 at the place's coordinates.
        LocationClient.setLocation(fix);
        // The finally block clears the fix and the places, which are held statically, so later
        // tests don't see them.
        try {
            AddDemandActivity add = add("租房需求");
            Screen.tap("地图选址");
            // Map choice is started for a result, and the request intent is kept to pair the reply
            // with it.
            ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
            SendLocationActivity map = Robolectric.buildActivity(SendLocationActivity.class, pick.intent).setup().get();
            Ui.waitFor(() -> Screen.shows("文三路地铁站"));
            // settle lets the map finish its pending work, so 确认 acts on the listed place.
            Ui.settle();
            Screen.tap("确认");
            assertTrue(map.isFinishing());
            // Robolectric does not deliver results between hand-built activities, so the map's
            // result code and intent are fed back to the add screen here.
            shadowOf(add).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
            Ui.waitFor(() -> Screen.shows("文三路地铁站"));
            Screen.tap("一室");
            Screen.tap("1人");
            Screen.tap("7天内");
            Screen.tap("整租");
            add.findViewById(R.id.btn_submit).performClick();
            Ui.waitFor(add::isFinishing);
            JsonObject d = demands(server, 3).get(0);
            assertEquals("文三路地铁站", d.get("targetAddrName").getAsString());
            assertEquals("西湖区", d.get("targetCityRegion").getAsString());
            assertEquals(1, d.get("rentType").getAsInt());
        } finally {
            LocationClient.setLocation(null);
            PlaceBook.clear();
        }
    }

    @Test
    public void aSojournDemandIsAdded() {
        StubServer server = SecretaryTesting.start();
        AddDemandActivity add = add("旅居需求");
        // the picker offers the destinations that come with the page
        Ui.waitFor(() -> add.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TouristDemandFragment
                && org.robolectric.util.ReflectionHelpers.getField(f, "touristCityBeanList") != null));
        add.findViewById(R.id.optv_city).performClick();
        Screen.tap("确定");
        add.findViewById(R.id.optv_purpose).performClick();
        Screen.tap("确定");
        Screen.tap("二室");
        Screen.tap("别墅");
        add.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(add::isFinishing);
        JsonObject d = demands(server, 8).get(0);
        assertEquals("三亚", d.getAsJsonArray("sojournDestinationList").get(0).getAsJsonObject().get("destinationName").getAsString());
        // 别墅 is expected to be saved as propertyType 3, and 二室 as room 2.
        assertEquals(3, d.get("propertyType").getAsInt());
        assertEquals(2, d.get("room").getAsInt());
    }

    @Test
    public void aLoanAboveItsTypesLimitIsRefusedAndAnAllowedOneKept() {
        StubServer server = SecretaryTesting.start();
        AddDemandActivity edit = edit("贷款需求");
        EditText amount = edit.findViewById(R.id.et_loan_amount);
        // Waits for the seeded amount 150 before typing, so the form's own data has loaded first.
        Ui.waitFor(() -> "150".equals(amount.getText().toString()));
        amount.setText("600");
        edit.findViewById(R.id.btn_submit).performClick();
        // 600 is above this loan type's cap of 500, so submit is refused with this toast and the
        // screen stays open.
        assertEquals("贷款金额不能超过500万", ShadowToast.getTextOfLatestToast());
        amount.setText("320.5");
        edit.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(edit::isFinishing);
        // 320.5 is under the cap and its decimal must survive the save; demand 2003 is the seeded
        // loan demand being edited.
        assertEquals(320.5, server.store().byId("sec_demands", 2003).get("loanAmount").getAsDouble(), 0.001);
    }

    @Test
    public void aListingsPriceAndAreaAreChanged() {
        StubServer server = SecretaryTesting.start();
        AddDemandActivity edit = edit("出售需求");
        EditText price = edit.findViewById(R.id.etPrice);
        // No wait is used here: the price 420 and the estate name are already present right after
        // setup.
        assertEquals("420", price.getText().toString());
        assertTrue(Screen.text().contains("滨江壹号"));
        price.setText("435");
        ((EditText) edit.findViewById(R.id.etArea)).setText("90");
        edit.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(edit::isFinishing);
        // Demand 2005 is the seeded sale listing; price and area are compared as doubles within a
        // small tolerance.
        JsonObject d = server.store().byId("sec_demands", 2005);
        assertEquals(435, d.get("price").getAsDouble(), 0.001);
        assertEquals(90, d.get("area").getAsDouble(), 0.001);
    }
}
