/*
 * Drives the customer chat end to end under Robolectric against the stub server. open walks from
 * the main screen through a customer's profile into the chat and opens the action panel. Each test
 * then taps quick replies, actions or album results, and checks one of three things: the next
 * started intent, the records the stub server stored, or the IM history read back through sentTo.
 * Robolectric records started activities without launching them, so each hop reads the shadow's
 * next started intent and builds that activity by hand. Every test calls SecretaryTesting.start
 * before opening anything.
 */
package com.kakao.secretary.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kakao.secretary.R;
import com.kakao.secretary.SecretaryTesting;
import com.kakao.secretary.activity.AddDemandActivity;
import com.kakao.secretary.activity.AddFollowActivity;
import com.kakao.secretary.activity.CustomerDetailActivity;
import com.kakao.secretary.activity.MainActivity;
import com.kakao.secretary.activity.RecommendHouseListActivity;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Ui;
import com.obratro.im.TICallBack;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The chat with a customer (the profile's "发消息"): quick replies, the secretary's actions, sent houses. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentActivityTest {

    /** 王磊's profile and the chat its "发消息" opens, with the action panel open. */
    public static ChatFragmentActivity open() {
        return open(SecretaryTesting.WANG, "13900001001", "王磊");
    }

    /** The customer's profile and the chat its "发消息" opens, titled with the name, with the action panel open. */
    private static ChatFragmentActivity open(int customer, String phone, String name) {
        // The MainActivity is set up only to be the context of the profile intent, and the
        // customer id goes in as a string extra even though the method takes an int.
        Intent i = new Intent(Robolectric.setupActivity(MainActivity.class), CustomerDetailActivity.class);
        i.putExtra("KEY_CUSTOMER_ID", String.valueOf(customer));
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, i).setup().get();
        // The phone number on screen shows that the profile has loaded, so the message button is
        // clicked only after that.
        Ui.waitFor(() -> Screen.text().contains(phone));
        detail.findViewById(R.id.rl_sms).performClick();
        // The started intent must target the chat, and the chat is built from that same intent so
        // it gets the profile's extras.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatFragmentActivity.class.getName(), next.getComponent().getClassName());
        ChatFragmentActivity chat = Robolectric.buildActivity(ChatFragmentActivity.class, next).setup().get();
        // The title starting with the name shows that the chat has resolved its customer, so later
        // taps do not race that load.
        Ui.waitFor(() -> SecretaryTesting.shown(chat).startsWith(name));
        // Opening the "more" panel makes the action buttons visible, so the tests can tap them by
        // their text.
        chat.findViewById(R.id.im_input_more).performClick();
        return chat;
    }

    /**
     * Reads back one IM account's chat history, asking for up to 20 messages with a null third
     * argument, and blocks in Ui.waitFor until the callback has filled the reference. The tests
     * take the last element as the newest message.
     */
    private static List<TIMessage> sentTo(String account) {
        // The reference carries the result out of the anonymous callback, and it stays null until
        // onSuccess runs, which is what the wait below polls.
        AtomicReference<List<TIMessage>> got = new AtomicReference<>();
        TIMessageHelper.queryMessageList(account, TIChatType.Chat, null, 20, new TICallBack<List<TIMessage>>() {
            @Override
            public void onSuccess(List<TIMessage> data) {
                got.set(data);
            }

            @Override
            public void onProgress(int progress, String extra) {
            }

            @Override
            public void onError(int code, String message) {
                // A query error is thrown as an assertion error carrying the IM's message.
                throw new AssertionError(message);
            }
        });
        Ui.waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void anotherCustomersChatStartedOverThisOneTakesItsPlace() {
        SecretaryTesting.start();
        ChatFragmentActivity chat = open();
        // Starts a second account's chat, using the chat that is already open as the context.
        ChatFragmentActivity.startChat(chat, "cust_nim_1002", true);
        // the chat is on top, so the intent comes to it
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(chat, shadowOf(chat).getNextStartedActivity());
        // The title turning to the second customer's name shows that the same activity now holds
        // that chat, and its action panel has to be opened again.
        Ui.waitFor(() -> SecretaryTesting.shown(chat).startsWith("李静"));
        chat.findViewById(R.id.im_input_more).performClick();
        Screen.tap("快捷回复");
        Ui.waitFor(() -> Screen.shows("看房"));
        Screen.tap("看房");
        Screen.tap("请问您方便什么时间看房？");
        // Ui.settle lets the send finish, and the reply must then be the newest message of the
        // second account.
        Ui.settle();
        List<TIMessage> sent = sentTo("cust_nim_1002");
        assertEquals("请问您方便什么时间看房？", sent.get(sent.size() - 1).getBody());
    }

    @Test
    public void aQuickReplyIsSentToTheCustomer() {
        SecretaryTesting.start();
        open();
        Screen.tap("快捷回复");
        // Waiting for one of the replies shows that the quick-reply list has loaded before a
        // category is tapped.
        Ui.waitFor(() -> Screen.shows("您好，我是您的专属秘书，有什么可以帮您？"));
        Screen.tap("看房");
        Screen.tap("请问您方便什么时间看房？");
        Ui.settle();
        List<TIMessage> sent = sentTo("cust_nim_1001");
        assertEquals("请问您方便什么时间看房？", sent.get(sent.size() - 1).getBody());
    }

    @Test
    public void theActionsCallTheCustomerAndWriteAFollowRecord() {
        StubServer server = SecretaryTesting.start();
        ChatFragmentActivity chat = open();
        Screen.tap("打电话");
        Ui.waitFor(() -> Screen.shows("呼叫"));
        // The call dialog must show the number held in the first "sec_call_binds" record of the
        // stub server's store.
        assertTrue(Screen.shows(server.store().all("sec_call_binds").get(0).get("number").getAsString()));
        // Cancelling closes the call dialog so the follow-up action can be tapped.
        Screen.tap("取消");
        Screen.tap("写跟进");
        Intent follow = shadowOf(chat).getNextStartedActivity();
        assertEquals(AddFollowActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals("1001", follow.getStringExtra("KEY_CUSTOMER_ID"));
    }

    @Test
    public void aCustomersProfileComesFromTheServerTheAppRegisteredItWith() {
        // 张强's IM profile was put by no test: the IM asks the app's server for it
        SecretaryTesting.start();
        // Customer 1003 is opened by id, phone and name, and the name wait inside open is what
        // shows that its IM profile was found.
        ChatFragmentActivity chat = open(1003, "13900001003", "张强");
        Screen.tap("写跟进");
        Intent follow = shadowOf(chat).getNextStartedActivity();
        assertEquals(AddFollowActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals("1003", follow.getStringExtra("KEY_CUSTOMER_ID"));
    }

    @Test
    public void recommendingHousesOpensTheCustomersRecommendations() {
        SecretaryTesting.start();
        ChatFragmentActivity chat = open();
        Screen.tap("推荐房源");
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(RecommendHouseListActivity.class.getName(), next.getComponent().getClassName());
        // Both ids are int extras under AddDemandActivity's keys, and 0 is only the fallback of
        // the read, so a missing extra fails the check.
        assertEquals(SecretaryTesting.WANG, next.getIntExtra(AddDemandActivity.CUSTOMER_ID, 0));
        assertEquals(501, next.getIntExtra(AddDemandActivity.SECRETARY_ID, 0));
    }

    @Test
    public void theHousesAlreadySentAreShownByDemand() {
        SecretaryTesting.start();
        open();
        Screen.tap("已推荐");
        Ui.waitFor(() -> Screen.shows("西溪花园 3室2厅"));
        assertTrue(Screen.shows("租房") && Screen.shows("买房"));
        assertTrue(Screen.shows("有意向"));
    }

    @Test
    public void aSentHousesBrokerGetsTheDemandOrAnInvitation() {
        StubServer server = SecretaryTesting.start();
        open();
        Screen.tap("已推荐");
        // rent: the broker of 文三路 takes part, so the demand is sent to them
        Ui.waitFor(() -> Screen.shows("文三路 2室1厅 整租"));
        // Screen.find returns the text view itself, so the loop climbs through its parents until
        // it reaches the row that holds the dispatch button.
        android.view.View row = Screen.find("文三路 2室1厅 整租");
        while (row.findViewById(R.id.tvSendOrder) == null) row = (android.view.View) row.getParent();
        assertEquals("给TA派单", ((android.widget.TextView) row.findViewById(R.id.tvSendOrder)).getText().toString());
        row.findViewById(R.id.tvSendOrder).performClick();
        // The store is read only after the success toast has shown.
        Ui.waitFor(() -> "派单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The dispatch must have put broker 3002 first in demand 2002's matched brokers.
        assertEquals(3002, server.store().byId("sec_demands", 2002).getAsJsonArray("matchedV3Brokers").get(0)
                .getAsJsonObject().get("brokerId").getAsInt());
        // buy: the broker of 西湖花苑 does not, so they get a text message
        Screen.tap("买房");
        Ui.waitFor(() -> Screen.shows("短信邀请"));
        Screen.tap("短信邀请");
        Ui.waitFor(() -> "已发送短信".equals(ShadowToast.getTextOfLatestToast()));
        // The invitation is stored with the house's name.
        assertEquals("西湖花苑 3室1厅", server.store().all("sec_invites").get(0).get("houseName").getAsString());
    }

    @Test
    public void aPictureFromTheAlbumIsSentToTheCustomer() throws Exception {
        SecretaryTesting.start();
        ChatFragmentActivity chat = open();
        Screen.tap("相册");
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A real 40x30 JPEG is written into the public pictures folder so that the chat has an
        // actual image to read and send.
        java.io.File album = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        album.mkdirs();
        java.io.File photo = new java.io.File(album, "room.jpg");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        // receiveResult hands the chat the picker's answer, a file URI, as if the user had chosen
        // the photo.
        shadowOf(chat).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // Each poll runs a fresh history query, since sentTo waits for its own callback, and the
        // wait ends once the newest message is an image.
        Ui.waitFor(() -> {
            List<TIMessage> sent = sentTo("cust_nim_1001");
            return !sent.isEmpty() && sent.get(sent.size() - 1).getMsgType() == com.obratro.im.msg.TIMsgType.IMAGE;
        });
    }

    @Test
    public void aFileOfTheAppsOwnStorageIsNotSent() throws Exception {
        SecretaryTesting.start();
        ChatFragmentActivity chat = open();
        Screen.tap("相册");
        Intent picker = shadowOf(chat).getNextStartedActivity();
        // the picker answers with the app's own database
        java.io.File db = chat.getDatabasePath("loop.db");
        db.getParentFile().mkdirs();
        java.nio.file.Files.write(db.toPath(), new byte[]{1, 2, 3});
        shadowOf(chat).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(db)));
        Ui.settle();
        // No message in the history may be an image, and the pick-failure string must be the
        // latest toast.
        for (TIMessage m : sentTo("cust_nim_1001")) assertTrue(m.getMsgType() != com.obratro.im.msg.TIMsgType.IMAGE);
        assertEquals(chat.getString(R.string.im_pick_image_failed), ShadowToast.getTextOfLatestToast());
    }
}
