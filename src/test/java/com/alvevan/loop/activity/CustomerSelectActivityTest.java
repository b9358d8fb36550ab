/*
 * Covers CustomerSelectActivity, which returns picked SocialNetworkVOs under RESULT_CUSTOMER, and
 * the keyword search it starts. open() prepares the shared server and session, launches the picker
 * with an empty preselection list and waits for Tom to appear in ry_customer_list. The tests then
 * tap rows and read the result intent through picked(). The search test builds
 * SearchCustomerActivity from the intent the picker started and hands its result back with
 * receiveResult. For an unknown name it walks through AddCustomerActivity to create the contact
 * that the search then returns.
 */
package com.alvevan.loop.activity;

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
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Picking contacts as a project's contact persons, and finding one by keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CustomerSelectActivityTest {

    @SuppressWarnings("unchecked")
    private static List<SocialNetworkVO> picked(Activity a) {
        return (List<SocialNetworkVO>) shadowOf(a).getResultIntent().getSerializableExtra(CustomerSelectActivity.RESULT_CUSTOMER);
    }

    private static Activity open() {
        TestServer.get();
        Session.login();
        // An empty customerInfoVos list means nothing is preselected, so a single tap returns just
        // the tapped row.
        Intent i = new Intent().putExtra("customerInfoVos", new ArrayList<SocialNetworkVO>());
        Activity a = Robolectric.buildActivity(CustomerSelectActivity.class, i).setup().get();
        Ui.waitFor(() -> texts(a.findViewById(R.id.ry_customer_list)).contains("Tom"));
        return a;
    }

    @Test
    public void pickOneOrSeveral() {
        Activity a = open();
        View list = a.findViewById(R.id.ry_customer_list);
        assertTrue(texts(list).contains("示例投资"));
        // In single mode one tap finishes the picker and returns Tom as id 402.
        tap(list, "Tom");
        assertTrue(a.isFinishing());
        assertEquals(402L, picked(a).get(0).getId());

        // A second picker is opened because the first one has already finished.
        Activity b = open();
        View rows = b.findViewById(R.id.ry_customer_list);
        // After 多选, taps tick rows instead of finishing, and the confirm label carries the count,
        // so two ticks make it 确定(2). Ui.settle after each tap lets the label change before the
        // next lookup by text.
        tap(b.findViewById(android.R.id.content), "多选");
        Ui.settle();
        tap(rows, "Amy");
        Ui.settle();
        tap(rows, "Tom");
        Ui.settle();
        tap(b.findViewById(android.R.id.content), "确定(2)");
        assertEquals(2, picked(b).size());
    }

    @Test
    public void findByKeywordOrAddNew() {
        Activity a = open();
        a.findViewById(R.id.rl_goto_search).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchCustomerActivity.class.getName(), i.getComponent().getClassName());

        Activity s = Robolectric.buildActivity(SearchCustomerActivity.class, i).setup().get();
        View root = s.findViewById(android.R.id.content);
        ((EditText) s.findViewById(R.id.edt_keyword)).setText("0402");
        Ui.waitFor(() -> texts(root).contains("Tom"));
        assertFalse(texts(root).contains("Amy"));
        tap(root, "Tom");
        // The search screen returns its pick under "searchCompany".
        assertEquals(402L, ((SocialNetworkVO) shadowOf(s).getResultIntent().getSerializableExtra("searchCompany")).getId());
        // The search result is handed to the picker explicitly with receiveResult, using the
        // intent the picker started. The picker must then set its own result to the same contact,
        // 402.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals(402L, picked(a).get(0).getId());

        // nobody by that name: add the contact, which then is the one found
        Activity s2 = Robolectric.buildActivity(SearchCustomerActivity.class, i).setup().get();
        ((EditText) s2.findViewById(R.id.edt_keyword)).setText("Zoe");
        // ll_addcustomer becoming findable is the signal that the search for Zoe found nobody.
        Ui.waitFor(() -> s2.findViewById(R.id.ll_addcustomer) != null);
        s2.findViewById(R.id.ll_addcustomer).performClick();
        Intent add = shadowOf(s2).getNextStartedActivity();
        // The searched name travels as "extraname" and must prefill et_input_name in the form.
        assertEquals("Zoe", add.getStringExtra("extraname"));
        Activity form = Robolectric.buildActivity(AddCustomerActivity.class, add).setup().get();
        Ui.waitFor(() -> texts(form.findViewById(R.id.recycler)).contains("银行"));
        assertEquals("Zoe", ((EditText) form.findViewById(R.id.et_input_name)).getText().toString());
        // btn_first is clicked before the WeChat, company and position fields are filled.
        form.findViewById(R.id.btn_first).performClick();
        ((EditText) form.findViewById(R.id.et_weixin)).setText("zoe_wx");
        ((EditText) form.findViewById(R.id.et_company)).setText("示例银行");
        ((EditText) form.findViewById(R.id.et_position)).setText("柜员");
        // 银行 is tapped in the recycler the form loaded, and tv_addtolocation then submits the
        // contact.
        tap(form.findViewById(R.id.recycler), "银行");
        form.findViewById(R.id.tv_addtolocation).performClick();
        // The search screen must finish once the new contact is saved, returning it under
        // "searchCompany" as the found one.
        Ui.waitFor(s2::isFinishing);
        assertEquals("Zoe", ((SocialNetworkVO) shadowOf(s2).getResultIntent().getSerializableExtra("searchCompany")).getName());
    }
}
