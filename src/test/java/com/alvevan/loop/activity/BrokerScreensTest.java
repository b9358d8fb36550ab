/*
 * Drives three broker screens under Robolectric on a tall 360dp-wide screen and checks the text
 * each one shows. The two list tests take the shared TestServer and log a Session in before
 * building the activity with its extras. They then wait on the count line before asserting on
 * rows. The card test needs no server because its UserBrokerVO travels inside the launch Intent.
 * Texts are collected from the content root with ContactsViews.texts.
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

import com.alvevan.loop.R;
import com.alvevan.loop.adapter.ContactAdapter;
import com.alvevan.loop.bean.get.UserBrokerVO;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The broker lists opened from other screens: one outlet's brokers, picking a broker, a broker's card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BrokerScreensTest {

    @Test
    public void brokersOfOneOutlet() {
        TestServer.get();
        Session.login();
        // outletId 202 narrows the list to one outlet. The three named brokers must appear and 陈晨
        // must not. The filter bar must also be hidden, which the GONE check on rlFilterLayout
        // pins.
        Activity a = Robolectric.buildActivity(BrokerListActivity.class,
                new Intent().putExtra("outletId", 202)).setup().get();
        View root = a.findViewById(android.R.id.content);
        Ui.waitFor(() -> texts(root).contains("共 3 位经纪人"));
        assertTrue(texts(root).containsAll(Arrays.asList("Bob", "Carl", "王强")));
        assertFalse(texts(root).contains("陈晨"));
        assertEquals(View.GONE, a.findViewById(R.id.rlFilterLayout).getVisibility());
    }

    @Test
    public void pickABroker() {
        TestServer.get();
        Session.login();
        // getLaunchIntent needs a Context, so a bare Activity is set up only to supply one.
        // Passing 201 as the second argument makes the screen's count line read 2 brokers.
        Activity a = Robolectric.buildActivity(SelectBrokerActivity.class,
                SelectBrokerActivity.getLaunchIntent(Robolectric.setupActivity(Activity.class), 201)).setup().get();
        View root = a.findViewById(android.R.id.content);
        Ui.waitFor(() -> texts(root).contains("共 2 位经纪人"));
        // Tapping a row must finish the picker with RESULT_OK and put the chosen UserBrokerVO
        // under ContactAdapter.RESULT_KEY. For 陈晨 that VO must carry broker id 301 and phone
        // 13900000301.
        tap(root, "陈晨");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        UserBrokerVO broker = (UserBrokerVO) shadowOf(a).getResultIntent().getSerializableExtra(ContactAdapter.RESULT_KEY);
        assertEquals(301, broker.getBrokerId());
        assertEquals("13900000301", broker.getBrokerPhone());
    }

    @Test
    public void brokerCard() {
        UserBrokerVO vo = new UserBrokerVO();
        vo.setBrokerName("陈晨");
        vo.setBrokerSex(2);
        vo.setBrokerPhone("13900000301");
        vo.setBrokerHireDate("1970-01-01");
        vo.setBrokerTag("金牌、专业");
        vo.setBrokerOutletName("静安门店");
        // The VO goes in under the extra key "socialNetworkVO" even though it is a UserBrokerVO.
        Activity a = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent().putExtra("socialNetworkVO", vo)).setup().get();
        // Ui.settle is used here instead of a wait because this screen has no count line to wait
        // on.
        Ui.settle();
        View root = a.findViewById(android.R.id.content);
        // The tag string "金牌、专业" must come out as two separate texts, split at the enumeration
        // comma.
        assertTrue(texts(root).containsAll(Arrays.asList("联系人详情", "陈晨", "13900000301", "金牌", "专业", "静安门店")));
        assertEquals(View.GONE, a.findViewById(R.id.rl_year).getVisibility()); // 1970-01-01 is no hire date
        // No outlet address was set on the VO, so its row must be hidden.
        assertEquals(View.GONE, a.findViewById(R.id.rl_address).getVisibility());
        // Clicking the phone row must start an ACTION_DIAL intent with a tel: URI, not place a
        // call.
        a.findViewById(R.id.rl_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000301", dial.getData().toString());
    }
}
