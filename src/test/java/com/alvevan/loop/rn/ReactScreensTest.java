/*
 * Opens each React Native screen the way its native caller does and checks the ReactRootView it
 * attaches: the JS module name, the initialRouteName and other launch props, and whether the root
 * is shown. Root views are read from the application's ReactInstanceManager, taking the most
 * recently attached one, and emitted JS events are counted from the JS calls the catalyst instance
 * records. Other tests cover a note field that picks a shop through a React screen and gets it
 * back as a result, the distribute screen's web publish button, and fragments that emit refresh
 * events when their host resumes.
 */
package com.alvevan.loop.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvevan.loop.activity.AddNoteActivity;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.bean.get.NoteTemplateVO;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.rn.broker.AddBrokerActivity;
import com.alvevan.loop.rn.broker.BrokerDetailActivity;
import com.alvevan.loop.rn.broker.EditBrokerActivity;
import com.alvevan.loop.rn.daily.DailyPagerManageFragment;
import com.alvevan.loop.rn.daily.DistributeBuildingActivity;
import com.alvevan.loop.rn.daily.DistributeBuildingFragment;
import com.alvevan.loop.rn.deal.DealYiFangActivity;
import com.alvevan.loop.rn.marketing.MarketingHomeActivity;
import com.alvevan.loop.rn.outlet.OutletQueryActivity;
import com.alvevan.loop.rn.report.BasicDataActivity;
import com.alvevan.loop.rn.report.DataBoardActivity;
import com.alvevan.loop.rn.report.ReportFormActivity;
import com.alvevan.loop.rn.topsalse.ChannelApplyActivity;
import com.alvevan.loop.rn.topsalse.DefineCustomerActivity;
import com.alvevan.loop.rn.workbench.WorkStationFragment;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.alvevan.loop.widget.AddContactPersonView;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kakao.club.activity.ActivityWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Each React Native screen, opened as its native caller opens it, starts its component with its route and props. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReactScreensTest {

    @Before
    public void setUp() {
        TestServer.get();
        Session.login();
    }

    private static ReactInstanceManager manager() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /**
     * The most recently attached root is taken to be the screen just opened; with no root
     * attached, get(-1) throws IndexOutOfBoundsException.
     */
    private static ReactRootView lastRoot() {
        List<ReactRootView> roots = manager().getAttachedRootViews();
        return roots.get(roots.size() - 1);
    }

    /**
     * Counts the recorded JS calls to emit whose first argument equals event; other methods and
     * events are ignored, so 0 means this event was never emitted.
     */
    private static int emitted(String event) {
        int n = 0;
        for (CatalystInstance.JSCall c : manager().getCurrentReactContext().getCatalystInstance().getJSCalls()) {
            if (c.getMethod().equals("emit") && event.equals(c.getArgs()[0])) n++;
        }
        return n;
    }

    /** Starts the screen as its caller does (from a plain host screen), then opens what was started. */
    private static ReactRootView openFrom(Consumer<Activity> caller) {
        // A plain FragmentActivity acts as the caller, so only the caller's launch helper decides
        // the intent that gets started.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        caller.accept(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // The started intent names its class only, so the class is loaded by name and the real
        // activity is built with that same intent.
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            Robolectric.buildActivity(type, started).setup();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be resolved becomes a test failure rather than a checked
            // exception.
            throw new AssertionError(e);
        }
        return lastRoot();
    }

    private static void check(ReactRootView root, String component, String route) {
        assertEquals(component, root.getJSModuleName());
        Bundle props = root.getAppProperties();
        // A root with no props counts as having no route, so expecting null covers both a missing
        // bundle and a missing key.
        assertEquals(route, props == null ? null : props.getString("initialRouteName"));
        assertTrue(root.isShown());
    }

    @Test
    public void eachScreenStartsItsComponentAndRoute() {
        // The generic screen hosts the JalraRen component and passes on its route, while dedicated
        // screens such as AddBroker run their own component with no route.
        check(openFrom(a -> CommonSkipReactActivity.launch(a, "ShopCoding")), "JalraRen", "ShopCoding");
        check(openFrom(a -> AddBrokerActivity.launch(a)), "AddBroker", null);
        ReactRootView detail = openFrom(a -> BrokerDetailActivity.launch(a, 12));
        check(detail, "BrokerDetail", null);
        // The broker id 12 reaches the props as an int.
        assertEquals(12, detail.getAppProperties().getInt("brokerId"));
        check(openFrom(a -> EditBrokerActivity.launch(a, 12)), "EditBroker", null);
        // The deal screen maps onto the YiFangApprovalDetail route, with the detailId and readOnly
        // props.
        ReactRootView deal = openFrom(a -> DealYiFangActivity.launch(a, "D8", true));
        check(deal, "JalraRen", "YiFangApprovalDetail");
        assertEquals("D8", deal.getAppProperties().getString("detailId"));
        assertTrue(deal.getAppProperties().getBoolean("readOnly"));
        ReactRootView define = openFrom(a -> DefineCustomerActivity.launch(a, 33, false));
        check(define, "JalraRen", "DefineAudit");
        // The id 33 becomes the customerKid prop.
        assertEquals(33, define.getAppProperties().getInt("customerKid"));
        check(openFrom(a -> ChannelApplyActivity.launch(a, "A5", false)), "JalraRen", "ChannelAudit");
        check(openFrom(a -> BasicDataActivity.launch(a)), "JalraRen", "BaseInfo");
        check(openFrom(a -> DataBoardActivity.launch(a)), "JalraRen", "DataBoard");
        check(openFrom(a -> MarketingHomeActivity.launch(a)), "JalraRen", "MarketingHome");
        check(openFrom(a -> ReportFormActivity.launch(a)), "BDReportForms", null);
        check(openFrom(a -> OutletQueryActivity.launch(a)), "ShopCoding", null);
        check(openFrom(a -> DistributeBuildingActivity.launch(a)), "AgencyProject", null);
    }

    @Test
    public void noteOutletFieldPicksAShopOnTheShopScreen() {
        // Only a deep copy of template 1 is edited, so the template kept in the server's store
        // stays unchanged.
        JsonObject t = TestServer.get().store().find("noteTemplates", "templateId", 1).deepCopy();
        // Appends one more field to the template's fields; the test later finds it by its name.
        JsonObject outlet = new JsonObject();
        outlet.addProperty("fieldName", "拜访门店");
        outlet.addProperty("fieldType", 13);
        t.getAsJsonArray("fields").add(outlet);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddNoteActivity.class)
                .putExtra("noteTemplateVO", new Gson().fromJson(t, NoteTemplateVO.class))
                .putExtra("projectManagementId", -1L);
        AddNoteActivity note = Robolectric.buildActivity(AddNoteActivity.class, i).setup().get();
        Ui.settle();
        // The field is found as the AddContactPersonView ancestor of its label, and its add button
        // starts the shop picker for a result.
        AddContactPersonView field = Screen.ancestor(Screen.find("拜访门店"), AddContactPersonView.class);
        field.findViewById(com.alvevan.loop.R.id.ivAddDeveloper).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(note).getNextStartedActivityForResult();
        // Building the React screen from the requested intent opens the SelectShopCoding route
        // with nativeCaller set to true.
        CommonSkipReactActivity shops = Robolectric.buildActivity(CommonSkipReactActivity.class, asked.intent).setup().get();
        check(lastRoot(), "JalraRen", "SelectShopCoding");
        assertTrue(lastRoot().getAppProperties().getBoolean("nativeCaller"));

        Map<String, Object> picked = new HashMap<>();
        // goBack's data string is the shop JSON that the native side returns as the result.
        picked.put("data", "{\"outletId\":3,\"outletName\":\"张江店\",\"outletCode\":\"ZJ03\"}");
        manager().getCurrentReactContext().getCatalystInstance().callNativeMethod("NativeRouterModule", "rctOpenNativePage", "goBack", picked);
        assertTrue(shops.isFinishing());
        // The result is handed back by hand, after which the note screen shows the picked shop's
        // name.
        shadowOf(note).receiveResult(asked.intent, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        Ui.waitFor(() -> Screen.shows("张江店"));
    }

    @Test
    public void distributeScreenPublishesABuildingOnTheWeb() {
        DistributeBuildingActivity a = Robolectric.buildActivity(DistributeBuildingActivity.class).setup().get();
        // The header's right button opens the web view on the add-project H5 address.
        a.findViewById(com.alvevan.loop.R.id.rl_header_right).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(UrlHostConfig.AGENT_ADD_PROJECT_H5, web.getStringExtra("url"));
    }

    @Test
    public void workbenchRefreshesItsTodosWhenShownAgain() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment to the content view synchronously, and 900 is passed through
        // as the contanierHeight prop.
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WorkStationFragment.newInstance(900)).commitNow();
        Ui.settle();
        ReactRootView root = lastRoot();
        assertEquals("WorkStation", root.getJSModuleName());
        assertEquals(900, root.getAppProperties().getInt("contanierHeight"));
        // Showing the fragment for the first time emits no refresh.
        assertEquals(0, emitted("refresh_work_station_todo"));
        // Pausing and resuming the host emits refresh_work_station_todo exactly once.
        c.pause().resume();
        assertEquals(1, emitted("refresh_work_station_todo"));
    }

    @Test
    public void dailyManagementNeedsATeamAndRefreshesForIt() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        // With no teams, the fragment shows a toast and attaches no React root.
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DailyPagerManageFragment.newInstance(null, null, null)).commitNow();
        assertEquals("您没有日报管理权限", ShadowToast.getTextOfLatestToast());
        assertTrue(manager().getAttachedRootViews().isEmpty());

        ArrayList<LinkOrgVO> teams = new ArrayList<>();
        LinkOrgVO team = new LinkOrgVO();
        team.setOrgId(11);
        teams.add(team);
        // A single team with orgId 11 is serialised into the teamSelectItemJsonString prop,
        // alongside the beginTime and endTime props.
        Fragment daily = DailyPagerManageFragment.newInstance(teams, "2024-06-01", "2024-06-07");
        c.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, daily).commitNow();
        ReactRootView root = lastRoot();
        assertEquals("DailyManagement", root.getJSModuleName());
        String json = root.getAppProperties().getString("teamSelectItemJsonString");
        assertTrue(json, json.contains("11"));
        assertEquals("2024-06-01", root.getAppProperties().getString("beginTime"));
        c.pause().resume();
        // The refresh event's name is "refresh" followed by that JSON, so the event is specific to
        // the selected teams.
        assertEquals(1, emitted("refresh" + json));

        c.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, DistributeBuildingFragment.newInstance(700)).commitNow();
        assertEquals("AgencyProject", lastRoot().getJSModuleName());
        assertFalse(manager().getAttachedRootViews().contains(root));
    }
}
