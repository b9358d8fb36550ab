/*
 * Walks the add-project flow under Robolectric against the stub server. AddProjectInfoActivity
 * collects the building, the developer's contact, business types, team, level and property type.
 * On submit it starts EditBusinessInfoActivity once per chosen business type, and the last step's
 * "完成" saves the project into the store. Each add test clears EditProjectPMUtils' draft before
 * opening the screen, answers pickers through ProjectDetailActivityTest's picker and answer
 * helpers, and follows the chained steps with StartFlow. Further tests cover adding a building the
 * project search cannot find, and EditProjectInfoActivity handing over to the steps.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.BuildingItemVO;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.alvevan.loop.utils.EditProjectPMUtils;
import com.google.gson.JsonObject;
import com.kakao.secretary.model.LocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Adding a project as the project tab's "+" does: its information, then one step per business type. */
@RunWith(RobolectricTestRunner.class)
public class AddProjectTest {

    @Test
    public void addsAProjectWithItsBusiness() {
        StubServer s = TestServer.get();
        Session.login();
        // The draft is cleared before the screen is built, so the form starts from nothing rather
        // than from an earlier test's input.
        EditProjectPMUtils.clearDraft();
        AddProjectInfoActivity a = Robolectric.buildActivity(AddProjectInfoActivity.class).setup().get();
        // The form is used only once both the business-type options and the team row have loaded.
        Ui.waitFor(() -> Screen.shows("包销") && Screen.shows("所属团队"));
        // the building, found by the search screen
        a.findViewById(R.id.tvProjectName).performClick();
        Ui.settle();
        // The search is started for result, and its recorded intent is what answer needs to reply
        // to it.
        ShadowActivity.IntentForResult search = ProjectDetailActivityTest.picker(a);
        assertEquals(SearchProjectActivityForPM.class.getName(), search.intent.getComponent().getClassName());
        // The building plays the search hit. Its id 9004 and name must come back in the saved
        // project.
        BuildingItemVO building = new BuildingItemVO();
        building.buildingId = 9004;
        building.buildingName = "滨江华府";
        building.buildingAddress = "上海市浦东新区滨江大道200号";
        building.latitude = 31.16;
        building.longitude = 121.47;
        // The building goes back under the "searchCompany" key, and the name shown on the form
        // confirms it was taken.
        ProjectDetailActivityTest.answer(a, search, "searchCompany", building);
        assertEquals("滨江华府", ((android.widget.TextView) a.findViewById(R.id.tvProjectName)).getText().toString());
        // the developer's contact person, from the customer picker
        a.findViewById(R.id.ivAddDeveloper).performClick();
        Ui.settle();
        // The contact goes back under "result_customer"; the saved developerCustomerIds below
        // expect its id, 401.
        ProjectDetailActivityTest.answer(a, ProjectDetailActivityTest.picker(a), "result_customer", ProjectDetailActivityTest.developerContact());
        // Picks the business type, walks the team tree down to "渠道二组" and confirms, then sets
        // level A and property type "住宅".
        Screen.tap("分销");
        a.findViewById(R.id.ivAddTeam).performClick();
        Screen.tap("渠道部");
        Screen.tap("渠道二组");
        Screen.tap("确定");
        Screen.tap("A");
        Screen.tap("住宅");
        a.findViewById(R.id.tvSubmit).performClick();
        Ui.settle();
        Intent step = shadowOf(a).getNextStartedActivity();
        assertEquals(EditBusinessInfoActivity.class.getName(), step.getComponent().getClassName());
        // With only "分销" chosen there is a single step, with bizType 3, and its button reads "完成"
        // because no step follows.
        assertEquals(3, step.getIntExtra("bizType", 0));
        EditBusinessInfoActivity b = (EditBusinessInfoActivity) StartFlow.start(step);
        assertEquals("完成", ((android.widget.TextView) b.findViewById(R.id.tvSubmit)).getText().toString());
        ((EditText) b.findViewById(R.id.etSaleNum).findViewById(R.id.edt_content)).setText("8");
        b.findViewById(R.id.tvSubmit).performClick();
        Ui.waitFor(b::isFinishing);
        // The project is found by name. orgId 112 is expected after picking "渠道二组", and both
        // propertyTypes and developerCustomerIds are compared as JSON text.
        JsonObject p = s.store().find("projects", "buildingName", "滨江华府");
        assertEquals(9004, p.get("buildingId").getAsLong());
        assertEquals(112, p.get("orgId").getAsLong());
        assertEquals("A", p.get("projectLevel").getAsString());
        assertEquals("[\"住宅\"]", p.get("propertyTypes").toString());
        assertEquals("[401]", p.get("developerCustomerIds").toString());
        // The step's sale number is saved in the distribute section as predictSaleNum.
        assertEquals(8, p.getAsJsonObject("distribute").get("predictSaleNum").getAsInt());
        // Finishing the last step also finishes the information screen that started the chain.
        assertTrue(a.isFinishing());
    }

    @Test
    public void twoBusinessTypesTakeOneStepEach() {
        StubServer s = TestServer.get();
        Session.login();
        EditProjectPMUtils.clearDraft();
        AddProjectInfoActivity a = Robolectric.buildActivity(AddProjectInfoActivity.class).setup().get();
        Ui.waitFor(() -> Screen.shows("快结") && Screen.shows("所属团队"));
        a.findViewById(R.id.tvProjectName).performClick();
        Ui.settle();
        BuildingItemVO building = new BuildingItemVO();
        building.buildingId = 9004;
        building.buildingName = "滨江华府";
        building.buildingAddress = "上海市浦东新区滨江大道200号";
        ProjectDetailActivityTest.answer(a, ProjectDetailActivityTest.picker(a), "searchCompany", building);
        a.findViewById(R.id.ivAddDeveloper).performClick();
        Ui.settle();
        ProjectDetailActivityTest.answer(a, ProjectDetailActivityTest.picker(a), "result_customer", ProjectDetailActivityTest.developerContact());
        Screen.tap("分销");
        // Choosing "快结" as well gives two steps, which are checked in order below.
        Screen.tap("快结");
        a.findViewById(R.id.ivAddTeam).performClick();
        Screen.tap("渠道部");
        Screen.tap("渠道二组");
        Screen.tap("确定");
        Screen.tap("B");
        Screen.tap("住宅");
        a.findViewById(R.id.tvSubmit).performClick();
        Ui.settle();
        // the quick-sale step first, then the distribution step
        EditBusinessInfoActivity quick = (EditBusinessInfoActivity) StartFlow.follow(a);
        assertEquals(2, quick.getIntent().getIntExtra("bizType", 0));
        // The first of two steps has bizType 2 and reads "下一步", since another step follows it.
        assertEquals("下一步", ((android.widget.TextView) quick.findViewById(R.id.tvSubmit)).getText().toString());
        ((EditText) quick.findViewById(R.id.etBuildingNum).findViewById(R.id.edt_content)).setText("30");
        quick.findViewById(R.id.tvSubmit).performClick();
        // StartFlow.follow builds whatever the quick step started, here the distribution step with
        // bizType 3.
        EditBusinessInfoActivity distribute = (EditBusinessInfoActivity) StartFlow.follow(quick);
        assertEquals(3, distribute.getIntent().getIntExtra("bizType", 0));
        assertEquals("完成", ((android.widget.TextView) distribute.findViewById(R.id.tvSubmit)).getText().toString());
        ((EditText) distribute.findViewById(R.id.etSaleNum).findViewById(R.id.edt_content)).setText("6");
        distribute.findViewById(R.id.tvSubmit).performClick();
        // The final "完成" finishes the whole chain: both steps and the information screen.
        Ui.waitFor(() -> distribute.isFinishing() && quick.isFinishing() && a.isFinishing());
        JsonObject p = s.store().find("projects", "buildingName", "滨江华府");
        // Each step's input lands in its own section: setNum 30 under quick and predictSaleNum 6
        // under distribute.
        assertEquals(30, p.getAsJsonObject("quick").get("setNum").getAsInt());
        assertEquals(6, p.getAsJsonObject("distribute").get("predictSaleNum").getAsInt());
    }

    @Test
    public void addsABuildingWhenTheSearchFindsNone() {
        StubServer s = TestServer.get();
        Session.login();
        SearchProjectActivityForPM search = Robolectric.buildActivity(SearchProjectActivityForPM.class).setup().get();
        search.edt_keyword.setText("临港");
        // The IME search action runs the query for "临港"; with no matching building the screen
        // offers "添加楼盘".
        search.edt_keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor(() -> Screen.shows("添加楼盘"));
        Screen.tap("添加楼盘");
        ShadowActivity.IntentForResult add = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(AddBuildingActivity.class.getName(), add.intent.getComponent().getClassName());
        AddBuildingActivity a = Robolectric.buildActivity(AddBuildingActivity.class, add.intent).setup().get();
        Ui.waitFor(() -> Screen.shows("住宅"));
        // The add-building screen arrives with the search keyword already filled in as the
        // building name.
        assertEquals("临港", ((EditText) a.findViewById(R.id.etBuildingName)).getText().toString());
        a.findViewById(R.id.tvAddress).performClick();
        ShadowActivity.IntentForResult map = shadowOf(a).getNextStartedActivityForResult();
        // The map picker is matched by its class name as a string, and its result is answered with
        // a LocationInfo under "locationInfo".
        assertEquals("com.kakao.secretary.activity.SendLocationActivity", map.intent.getComponent().getClassName());
        LocationInfo place = new LocationInfo();
        place.targetAddrDetail = "上海市浦东新区临港大道1号";
        place.targetAddrLat = 30.90;
        place.targetAddrLng = 121.93;
        place.targetCity = "上海";
        Intent picked = new Intent();
        picked.putExtra("locationInfo", place);
        shadowOf(a).receiveResult(map.intent, android.app.Activity.RESULT_OK, picked);
        // Settling lets the screen take in the location before property type and sale status are
        // tapped.
        Ui.settle();
        Screen.tap("住宅");
        Screen.tap("在售");
        a.findViewById(R.id.tvSubmit).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject b = s.store().find("buildings", "buildingName", "临港");
        // The saved building's cityName comes from the location's targetCity.
        assertEquals("上海", b.get("cityName").getAsString());
        // The result intent carries the new building back under "searchCompany", with the stored
        // id and the picked address.
        BuildingItemVO result = (BuildingItemVO) shadowOf(a).getResultIntent().getSerializableExtra("searchCompany");
        assertEquals(b.get("id").getAsLong(), result.buildingId);
        assertEquals("上海市浦东新区临港大道1号", result.buildingAddress);
    }
    /** The older business-type screen (nothing in the app opens it any more): dropping a type asks first, then the steps follow. */
    @Test
    public void editProjectInfoDropsATypeThenOpensTheSteps() {
        TestServer.get();
        Session.login();
        // The project carries both asset and distribute sections, so the screen starts with two
        // business types selected.
        com.alvevan.loop.bean.get.ProjectDetailVo detail = new com.alvevan.loop.bean.get.ProjectDetailVo();
        detail.projectManagementId = 1;
        detail.buildingName = "滨江壹号";
        detail.asset = new com.alvevan.loop.bean.get.DeveloperAssetDetailVO();
        detail.distribute = new com.alvevan.loop.bean.get.DeveloperDistributeDetailVO();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditProjectInfoActivity.class);
        open.putExtra("projectDetailVo", detail);
        EditProjectInfoActivity a = Robolectric.buildActivity(EditProjectInfoActivity.class, open).setup().get();
        Ui.waitFor(() -> Screen.shows("滨江壹号") && Screen.shows("分销"));
        // Tapping "分销" drops that type, and "确定" accepts the confirmation prompt before
        // submitting.
        Screen.tap("分销");
        Screen.tap("确定");
        a.findViewById(R.id.tvSubmit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditBusinessInfoActivity.class.getName(), next.getComponent().getClassName());
        // One type remains, so bizType and bizTypeList both hold 1. The handed-over param keeps
        // asset and leaves distribute null.
        assertEquals(1, next.getIntExtra("bizType", 0));
        assertEquals(java.util.Arrays.asList(1), next.getIntegerArrayListExtra("bizTypeList"));
        com.alvevan.loop.bean.post.AddProjectBusinessParam param =
                (com.alvevan.loop.bean.post.AddProjectBusinessParam) next.getSerializableExtra("addProjectBusinessParam");
        assertEquals(1, param.projectManagementId);
        assertTrue(param.asset != null && param.distribute == null);
    }
}
