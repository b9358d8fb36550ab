/*
 * Robolectric tests of the add-contact form against the stub server. Each test logs in with
 * Session, opens the activity with open(), fills the form with fill() and finds saved rows by name
 * in the socialCustomers collection with saved(). They cover the fields of a saved contact,
 * rejection of an empty name, and the business-card flow. In that flow, the photo arrives through
 * the picker's result, the words written into the picture fill the form, and completing saves the
 * contact with an uploaded attachment and opens the completion screen.
 */
package com.alvevan.loop.activity;

import static com.alvevan.loop.fragment.ContactsViews.tap;
import static com.alvevan.loop.fragment.ContactsViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.httpapi.BaiduAIApi;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** Adding a personal contact ("+" on the 人脉 tab): the form, its checks, the business-card photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AddCustomerActivityTest {

    private AddCustomerActivity open() {
        AddCustomerActivity a = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        // The form's list fills asynchronously; waiting for the tag text ensures the field views
        // exist before fill looks them up.
        Ui.waitFor(() -> texts(a.findViewById(R.id.recycler)).contains("合作伙伴"));
        return a;
    }

    private static void fill(Activity a, String name, String phone) {
        View form = a.findViewById(R.id.recycler);
        ((EditText) form.findViewById(R.id.et_input_name)).setText(name);
        // This choice is the one addAContact later finds stored as sex 2.
        form.findViewById(R.id.btn_second).performClick();
        ((EditText) form.findViewById(R.id.et_input_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_company)).setText("示例咨询");
        ((EditText) form.findViewById(R.id.et_position)).setText("总监");
        // The tapped tag is what addAContact expects as the customerTagVO name.
        tap(form, "合作伙伴");
    }

    private static List<JsonObject> saved(StubServer s, String name) {
        return s.store().where("socialCustomers", c -> name.equals(c.get("name").getAsString()));
    }

    @Test
    public void addAContact() {
        StubServer s = TestServer.get();
        Session.login();
        AddCustomerActivity a = open();
        fill(a, "王芳", "13700000999");
        a.findViewById(R.id.tv_addtolocation).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject c = saved(s, "王芳").get(0);
        // firstLetter is derived from the name; for this name it is W.
        assertEquals("W", c.get("firstLetter").getAsString());
        assertEquals(1, c.get("userId").getAsInt());
        assertEquals(2, c.get("sex").getAsInt());
        assertEquals("13700000999", c.get("phone").getAsString());
        assertEquals("合作伙伴", c.getAsJsonObject("customerTagVO").get("customerTagName").getAsString());
        assertEquals("示例咨询", c.getAsJsonArray("customerCompanyVOList").get(0).getAsJsonObject().get("companyName").getAsString());
    }

    @Test
    public void aNameIsNeeded() {
        StubServer s = TestServer.get();
        Session.login();
        AddCustomerActivity a = open();
        fill(a, "", "13700000999");
        a.findViewById(R.id.tv_addtolocation).performClick();
        Ui.settle();
        assertEquals("请输入姓名!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The seed data holds 3 contacts, so an unchanged count shows nothing was saved.
        assertEquals(3, s.store().all("socialCustomers").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's graphics: the photo is compressed by BitmapFactory
    public void businessCardPhotoIsReadThenKeptWithTheContact() throws Exception {
        StubServer s = TestServer.get();
        Session.login();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the permission checks on the photo path pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        AddCustomerActivity a = open();
        fill(a, "Nina", "13700000888");

        a.findViewById(R.id.iv_idcard).performClick();
        Ui.settle();
        // Tapping the card image opens a popup sheet; the latest popup is that sheet.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        tap(sheet.getContentView(), "从相册选择");
        Ui.settle();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoSingleSelectActivity.class.getName(), pick.getComponent().getClassName());
        // A file in the activity's cache directory, which it can read back by path.
        File card = new File(a.getCacheDir(), "card.jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 60x40 bitmap, encoded as a JPEG, gives a valid image to carry the words.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // the card's printed words, which the picture carries as its comment (a JPEG COM segment after SOI)
        byte[] words = "姓名 陈静\n公司 示例咨询有限公司\n职位 销售总监\n手机 13700000777".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream o = new FileOutputStream(card)) {
            // The first two bytes are the SOI marker; the comment segment goes right after it.
            o.write(jpeg.toByteArray(), 0, 2);
            // 0xFF 0xFE is the COM marker, followed by a big-endian two-byte length that counts
            // itself, hence +2; 70 bytes of words give 72, written 0x00 0x48.
            o.write(new byte[]{(byte) 0xff, (byte) 0xfe, (byte) ((words.length + 2) >> 8), (byte) (words.length + 2)});
            o.write(words);
            // The rest of the original JPEG follows, after its SOI.
            o.write(jpeg.toByteArray(), 2, jpeg.size() - 2);
        }
        // Delivers the picker's result as if the user had chosen the file, with the path under the
        // photoPath extra.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photoPath", card.getPath()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_del_icon).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_addpic_tip).getVisibility());
        // the card is sent to the reader (with a token fetched first); what it reads fills the form
        Ui.waitFor(() -> "陈静".equals(((EditText) a.findViewById(R.id.et_input_name)).getText().toString()));
        // A non-empty accessToken shows the token request ran.
        assertTrue(BaiduAIApi.accessToken != null && !BaiduAIApi.accessToken.isEmpty());
        assertEquals("示例咨询有限公司", ((EditText) a.findViewById(R.id.et_company)).getText().toString());
        assertEquals("销售总监", ((EditText) a.findViewById(R.id.et_position)).getText().toString());
        assertTrue(texts(a.findViewById(R.id.recycler)).contains("13700000777"));

        a.findViewById(R.id.tv_complete).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject c = saved(s, "陈静").get(0);
        String url = c.getAsJsonArray("uploadAttachmentVOList").get(0).getAsJsonObject().get("urlPath").getAsString();
        // The URL is passed as the message so it appears if the check fails.
        assertTrue(url, url.length() > 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddCustomerCompleteActivity.class.getName(), next.getComponent().getClassName());
        SocialNetworkVO vo = (SocialNetworkVO) next.getSerializableExtra("SocialNetworkVO");
        assertEquals(c.get("id").getAsLong(), vo.getId());
        // 2 is the seed id of the tag fill tapped.
        assertEquals(2, vo.getCustomerTagVO().getCustomerTagId());
    }
}
