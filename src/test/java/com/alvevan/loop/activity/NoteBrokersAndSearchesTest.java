/*
 * Starts three note-form screens directly with the extras their callers pass and follows each one
 * to its result. The broker test walks from the participating-broker list to the broker's card and
 * then to his outlet page, carrying ids 501 and 601 through the intents. Each next activity is
 * built from the intent the previous one recorded. The search tests type into the screen's public
 * edt_keyword field and check the RESULT_OK intent. Its "searchCompany" extra holds an OutletParam
 * for a company search and a ProjectVO for a project search.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.alvevan.loop.bean.get.NoteBrokerVO;
import com.alvevan.loop.bean.get.ProjectVO;
import com.alvevan.loop.bean.get.UserBrokerVO;
import com.alvevan.loop.bean.post.OutletParam;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The brokers of a note (their cards and outlets) and the company / project searches of the note form. */
@RunWith(RobolectricTestRunner.class)
public class NoteBrokersAndSearchesTest {

    @Test
    public void participatingBrokerLeadsToHisCardAndOutlet() {
        TestServer.get();
        Session.login();
        // The list takes its brokers only from the serialized broker_list extra, so one broker
        // gives the count of 1 in the title.
        NoteBrokerVO b = new NoteBrokerVO();
        b.setBrokerId(501);
        b.setBrokerName("刘洋");
        List<NoteBrokerVO> brokers = new ArrayList<>();
        brokers.add(b);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ParticipatingBrokerActivity.class)
                .putExtra("broker_list", (Serializable) brokers);
        ParticipatingBrokerActivity list = Robolectric.buildActivity(ParticipatingBrokerActivity.class, i).setup().get();
        Ui.settle();
        assertTrue(Screen.shows("参与经纪人(1)"));
        Screen.tap("刘洋");
        // Tapping the broker starts his card with a UserBrokerVO that carries the same id, 501.
        Intent card = shadowOf(list).getNextStartedActivity();
        assertEquals(501, ((UserBrokerVO) card.getSerializableExtra("socialNetworkVO")).getBrokerId());

        // The card loads broker 501's phone and outlet from the server. Tapping the outlet starts
        // its page with outletId 601.
        ActBrokerDetail detail = Robolectric.buildActivity(ActBrokerDetail.class, card).setup().get();
        Screen.await(() -> Screen.shows("安居房产世纪大道店"));
        assertTrue(Screen.shows("13700000501"));
        Screen.tap("安居房产世纪大道店");
        Intent outlet = shadowOf(detail).getNextStartedActivity();
        assertEquals(601, outlet.getIntExtra("outletId", 0));

        Robolectric.buildActivity(ActBrokerStoreDetail.class, outlet).setup();
        // The outlet page lists its head and its members, and the 2 people shown is the member
        // count.
        Screen.await(() -> Screen.shows("吴刚(负责人)"));
        Screen.await(() -> Screen.shows("刘洋(13700000501)"));
        assertTrue(Screen.shows("2人"));
    }

    @Test
    public void companySearchReturnsTheOutlet() {
        TestServer.get();
        Session.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchCompanyActivity.class)
                .putExtra(SearchCompanyActivity.CITY_NAME, "上海");
        SearchCompanyActivity a = Robolectric.buildActivity(SearchCompanyActivity.class, i).setup().get();
        // The company search runs as the text changes, with no search key needed. The project
        // search below needs IME_ACTION_SEARCH.
        a.edt_keyword.setText("世纪");
        Screen.await(() -> Screen.shows("安居房产世纪大道店"));
        Screen.tap("安居房产世纪大道店");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(601, ((OutletParam) shadowOf(a).getResultIntent().getSerializableExtra("searchCompany")).getOutletId());
    }

    @Test
    public void projectSearchReturnsTheProject() {
        TestServer.get();
        Session.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchProjectActivity.class)
                .putExtra("fromClassName", "NoteAddSellProjectViewLayout");
        SearchProjectActivity a = Robolectric.buildActivity(SearchProjectActivity.class, i).setup().get();
        a.edt_keyword.setText("滨江");
        a.edt_keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.await(() -> Screen.shows("滨江花园"));
        // Both projects that match the keyword are listed. Picking the first returns project 702.
        assertTrue(Screen.shows("滨江壹号"));
        Screen.tap("滨江花园");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(702, ((ProjectVO) shadowOf(a).getResultIntent().getSerializableExtra("searchCompany")).getId());
    }
}
