/*
 * Robolectric tests drive ProjectDetailActivity through its views and check both what it shows and
 * what it writes to the store of the StubServer that TestServer.get() returns. Each test gets the
 * server, then calls Session.login(), then builds the screen with open. Where a test edits a
 * stored record first, it does so before open, as in unfollowsAProjectWithoutOpenTodos or
 * agentInformationOfAnOwnStaffProject. Screens opened for a result are caught with picker and
 * answered with answer, which hands back a RESULT_OK Intent under the given extra key. Each test
 * ends by reading the stored record, or the screen text, by table name and id.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.kakao.club.vo.LinkOrgUserVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

/** A project's detail as PMFragment opens it: what it shows, follow / unfollow, and its panels. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailActivityTest {

    /** As PMFragment opens a card: ProjectDetailActivity.launch(context, projectManagementId). */
    static ProjectDetailActivity open(long projectId) {
        // The id goes in as a long under "projectId", so the activity must read it with
        // getLongExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class);
        intent.putExtra("projectId", projectId);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have begun when get() returns it.
        ProjectDetailActivity a = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        // Callers read Screen.text() and click views right after open, so rlContanier turning
        // visible is the point treated as loaded.
        Ui.waitFor(() -> a.findViewById(R.id.rlContanier).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The text field of an EditTextWithUnitView (or EditTextWithTitle) shown with that id. */
    static EditText field(int id) {
        // The lookup goes through the outer view because several fields share the inner id
        // edt_content (etBuildingNum, etDescription, etSaleNum here), so only the outer id tells
        // them apart.
        return Screen.view(id).findViewById(R.id.edt_content);
    }

    /** The screen the activity opened for a result (permission requests skipped). */
    static ShadowActivity.IntentForResult picker(Activity a) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        while (r != null && r.intent.getComponent() == null) r = shadowOf(a).getNextStartedActivityForResult();
        return r;
    }

    /** Answers the picker with these extras. */
    static void answer(Activity a, ShadowActivity.IntentForResult r, String key, java.io.Serializable value) {
        Intent data = new Intent();
        data.putExtra(key, value);
        // receiveResult matches r.intent to the original request, so the activity's
        // onActivityResult sees the request it made; Ui.settle afterwards lets the result's
        // effects run before the test goes on.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
        Ui.settle();
    }

    /** The developer's contact person Amy, as the customer picker gives her back. */
    static ArrayList<SocialNetworkVO> developerContact() {
        // agentInformationOfAnOwnStaffProject uses this list as the answer of the agent picker,
        // which is read under the same "result_customer" key as the customer picker.
        SocialNetworkVO amy = new SocialNetworkVO();
        amy.setId(401);
        amy.setName("Amy");
        ArrayList<SocialNetworkVO> chosen = new ArrayList<>();
        chosen.add(amy);
        return chosen;
    }

    @Test
    public void showsTheProjectAndFollowsIt() {
        StubServer s = TestServer.get();
        Session.login();
        ProjectDetailActivity a = open(2);
        String text = Screen.text();
        assertTrue(text, text.contains("世纪公馆"));
        assertTrue(text, text.contains("上海-徐汇区"));
        assertTrue(text, text.contains("快结"));
        assertTrue(text, text.contains("Tom"));
        // The project starts out not followed, so this click follows it, and the toast text is
        // what the test waits on before reading the store.
        a.findViewById(R.id.ivAttention).performClick();
        Ui.waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        // contains("1") checks that the logged-in user's id was added to the project's follower
        // array.
        assertTrue(s.store().byId("projects", 2).get("attentionUserIds").toString().contains("1"));
    }

    @Test
    public void unfollowWaitsForTheOpenTodos() {
        StubServer s = TestServer.get();
        Session.login();
        ProjectDetailActivity a = open(1);
        a.findViewById(R.id.ivAttention).performClick();
        Ui.waitFor(() -> Screen.text().contains("您有该项目的待办事项，暂时无法取消关注，请完成待办事项后再进行操作"));
        assertEquals("[1]", s.store().byId("projects", 1).get("attentionUserIds").toString());
    }

    @Test
    public void unfollowsAProjectWithoutOpenTodos() {
        StubServer s = TestServer.get();
        JsonObject p = s.store().byId("projects", 3);
        // The array is replaced with [1] before login and open, so the screen starts in the
        // followed state and the click unfollows; afterwards the array must be "[]".
        p.add("attentionUserIds", new com.google.gson.JsonArray());
        p.getAsJsonArray("attentionUserIds").add(1);
        Session.login();
        ProjectDetailActivity a = open(3);
        a.findViewById(R.id.ivAttention).performClick();
        Ui.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", s.store().byId("projects", 3).get("attentionUserIds").toString());
    }

    @Test
    public void asksColleaguesForHelp() {
        StubServer s = TestServer.get();
        Session.login();
        ProjectDetailActivity a = open(2);
        a.findViewById(R.id.ivAskForHelp).performClick();
        Ui.settle();
        EditText input = Screen.view(R.id.etInput);
        // The field gets focus before typing so the @ below is handled as input to the focused
        // field.
        input.requestFocus();
        input.setText("请帮忙联系开发商");
        // The @ is appended as its own edit after the text, and a picker is expected right after
        // it, so typing it is what opens UserSelectActivity.
        input.getText().append("@");
        ShadowActivity.IntentForResult pick = picker(a);
        assertEquals(UserSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is given the project's own id, 2 here, as projectManagementId.
        assertEquals(2, pick.intent.getLongExtra("projectManagementId", 0));
        LinkOrgUserVO lina = new LinkOrgUserVO();
        lina.setId(3);
        lina.setRealName("李娜");
        lina.setUserToken("ut-lina");
        ArrayList<LinkOrgUserVO> chosen = new ArrayList<>();
        chosen.add(lina);
        answer(a, pick, "result_customer", chosen);
        Screen.tap("提交");
        Ui.waitFor(() -> s.store().find("todos", "typeShow", "求助") != null
                && s.store().where("todos", t -> t.get("userId").getAsLong() == 3).size() == 2);
        // The store holds three helps before the request, as emptyHelpRequestIsRefused checks, so
        // the new one is read back as id 4.
        JsonObject help = s.store().byId("helps", 4);
        assertEquals(2, help.get("projectManagementId").getAsLong());
        // startsWith, because the typed @ and the picked name follow the text in the saved
        // content.
        assertTrue(help.get("content").getAsString().startsWith("请帮忙联系开发商"));
        assertTrue(help.get("atTargetUsers").toString().contains("李娜"));
    }

    @Test
    public void emptyHelpRequestIsRefused() {
        StubServer s = TestServer.get();
        Session.login();
        ProjectDetailActivity a = open(2);
        a.findViewById(R.id.ivAskForHelp).performClick();
        Ui.settle();
        Screen.tap("提交");
        Ui.settle();
        assertEquals("请输入你需要的支持", ShadowToast.getTextOfLatestToast());
        // The help count stays at 3, so a blank submit must not reach the server.
        assertEquals(3, s.store().all("helps").size());
    }

    @Test
    public void stopsFollowingWithAReason() {
        StubServer s = TestServer.get();
        Session.login();
        ProjectDetailActivity a = open(2);
        a.findViewById(R.id.ivRightMenu).performClick();
        // The steps go menu, action, then reason; the description field appears inside the same
        // form before submit.
        Screen.tap("停止跟进");
        Screen.tap("竞争失败");
        field(R.id.etDescription).setText("开发商选了别家");
        Screen.tap("提交");
        // ivClose turning visible is the screen's sign that the project is now closed.
        Ui.waitFor(() -> a.findViewById(R.id.ivClose).getVisibility() == View.VISIBLE);
        JsonObject p = s.store().byId("projects", 2);
        assertTrue(p.get("closeFlag").getAsBoolean());
        // The reason tapped is stored as code 3, and the typed text as closeReasonDetail.
        assertEquals(3, p.get("closeReason").getAsInt());
        assertEquals("开发商选了别家", p.get("closeReasonDetail").getAsString());
    }

    @Test
    public void closedProjectContinuesWithAFollowUpNote() {
        TestServer.get();
        Session.login();
        // Project 3 is already closed, so its menu offers continuing instead of stopping.
        ProjectDetailActivity a = open(3);
        a.findViewById(R.id.ivRightMenu).performClick();
        Screen.tap("继续跟进");
        Intent next = StartFlow.waitForNext(a);
        assertEquals(AddNoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getLongExtra("projectManagementId", 0));
        // The follow-up note opens with the template titled 项目跟进 and with one customer info of the
        // project.
        assertEquals("项目跟进", ((com.alvevan.loop.bean.get.NoteTemplateVO) next.getSerializableExtra("noteTemplateVO")).title);
        assertEquals(1, ((ArrayList<?>) next.getSerializableExtra("customerInfoVos")).size());
    }

    @Test
    public void continuingAClosedProjectDoesNotBringBackAClosedPanel() {
        TestServer.get();
        Session.login();
        ProjectDetailActivity a = open(3);
        a.findViewById(R.id.ivRightMenu).performClick();
        Screen.tap("项目变更记录");
        // The history panel is held by reference so its state can still be checked after it is
        // closed and the project is continued.
        com.alvevan.loop.widget.projectmanagement.ProjectEditHistoryView history = Screen.first(
                a.findViewById(R.id.fmEditLayout), com.alvevan.loop.widget.projectmanagement.ProjectEditHistoryView.class);
        // The panel is closed only after its entries have loaded, so the close does not race the
        // load.
        Ui.waitFor(() -> Screen.text().contains("其他：开发商自销"));
        history.findViewById(R.id.tvClose).performClick();
        Ui.settle();
        a.findViewById(R.id.ivRightMenu).performClick();
        Screen.tap("继续跟进");
        StartFlow.waitForNext(a);
        Ui.settle();
        // The panel was closed before continuing, so continuing must leave it both not shown and
        // GONE.
        assertEquals(false, history.isShow());
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void editsTheContactPersons() {
        StubServer s = TestServer.get();
        Session.login();
        ProjectDetailActivity a = open(1);
        a.findViewById(R.id.ivEditContact).performClick();
        Ui.settle();
        // The add button is looked up inside addDeveloper because other add rows use the same
        // ivAddDeveloper id, as addAgent does below.
        Screen.view(R.id.addDeveloper).findViewById(R.id.ivAddDeveloper).performClick();
        Ui.settle();
        ShadowActivity.IntentForResult pick = picker(a);
        assertEquals(CustomerSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        SocialNetworkVO tom = new SocialNetworkVO();
        tom.setId(402);
        tom.setName("Tom");
        ArrayList<SocialNetworkVO> chosen = new ArrayList<>();
        chosen.add(tom);
        answer(a, pick, "result_customer", chosen);
        Screen.tap("提交");
        // The developer list reaches two ids once the picked contact (402) is added to the one
        // already there.
        Ui.waitFor(() -> s.store().byId("projects", 1).get("developerCustomerIds").getAsJsonArray().size() == 2);
        Ui.waitFor(() -> Screen.text().contains("Tom"));
    }

    @Test
    public void editsABusinessOfTheProject() {
        StubServer s = TestServer.get();
        Session.login();
        ProjectDetailActivity a = open(1);
        Screen.view(R.id.assetInfoView).findViewById(R.id.ivEdit).performClick();
        Ui.settle();
        // The field is filled from the stored asset business, which holds 120 sets.
        EditText sets = field(R.id.etBuildingNum);
        assertEquals("120", sets.getText().toString());
        sets.setText("150");
        Screen.tap("提交");
        Ui.waitFor(() -> s.store().byId("projects", 1).getAsJsonObject("asset").get("setNum").getAsInt() == 150);
        // The panel is looked up again after the save instead of reusing the reference held before
        // it.
        Ui.waitFor(() -> Screen.view(R.id.assetInfoView) != null);
        // Tapping the panel's top row opens it so its values, now 150 sets, appear in the screen
        // text.
        Screen.view(R.id.assetInfoView).findViewById(R.id.rlTopLayout).performClick();
        Ui.waitFor(() -> Screen.text().contains("150套"));
    }

    @Test
    public void editsTheQuickSaleBusiness() {
        StubServer s = TestServer.get();
        Session.login();
        open(2);
        Screen.view(R.id.kuijieInfoView).findViewById(R.id.ivEdit).performClick();
        Ui.settle();
        EditText sets = field(R.id.etBuildingNum);
        assertEquals("60", sets.getText().toString());
        sets.setText("80");
        Screen.tap("提交");
        // The quick-sale business keeps its own record under "quick", separate from "asset", going
        // here from 60 to 80.
        Ui.waitFor(() -> s.store().byId("projects", 2).getAsJsonObject("quick").get("setNum").getAsInt() == 80);
        Ui.waitFor(() -> Screen.view(R.id.kuijieInfoView) != null);
        Screen.view(R.id.kuijieInfoView).findViewById(R.id.rlTopLayout).performClick();
        Screen.await(() -> Screen.text().contains("80\n套\n合作套数"));
    }

    @Test
    public void agentInformationOfAnOwnStaffProject() {
        StubServer s = TestServer.get();
        // The flag is set on user 1 before login, so the logged-in user is read with it and the
        // agent panel is shown.
        s.store().byId("users", 1).addProperty("xgFlag", true);
        Session.login();
        ProjectDetailActivity a = open(2);
        View agent = a.findViewById(R.id.agentInfoView);
        assertEquals(View.VISIBLE, agent.getVisibility());
        agent.findViewById(R.id.ivEdit).performClick();
        Ui.settle();
        field(R.id.etSaleNum).setText("12");
        Screen.view(R.id.addAgent).findViewById(R.id.ivAddDeveloper).performClick();
        Ui.settle();
        // The add button inside addAgent opens the customer picker, answered with the one contact
        // from developerContact.
        answer(a, picker(a), "result_customer", developerContact());
        Screen.tap("提交");
        Ui.waitFor(() -> s.store().byId("projects", 2).has("agentInfo"));
        assertEquals(12, s.store().byId("projects", 2).getAsJsonObject("agentInfo").get("saleNum").getAsInt());
        // With the sale number given, the panel counts one of its five items as filled.
        Ui.waitFor(() -> Screen.text().contains("已填1/5项"));
    }

    @Test
    public void agentInformationStaysWhenAnotherBusinessIsShown() {
        StubServer s = TestServer.get();
        s.store().byId("users", 1).addProperty("xgFlag", true);
        Session.login();
        ProjectDetailActivity a = open(1);
        // project 1 has two businesses: 包销 and 分销
        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Ui.settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.distributeInfoView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.agentInfoView).getVisibility());
    }

    @Test
    public void showsTheChangeLog() {
        TestServer.get();
        Session.login();
        ProjectDetailActivity a = open(1);
        a.findViewById(R.id.ivRightMenu).performClick();
        Screen.tap("项目变更记录");
        // The change log's first entry is the project's creation, named with the project name.
        Ui.waitFor(() -> Screen.text().contains("创建项目 滨江壹号"));
    }
}
