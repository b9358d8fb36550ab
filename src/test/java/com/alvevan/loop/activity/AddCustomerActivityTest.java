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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/** Adding a personal contact ("+" on the 人脉 tab): the form, its checks, the business-card photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AddCustomerActivityTest {

    private AddCustomerActivity open() {
        AddCustomerActivity a = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        Ui.waitFor(() -> texts(a.findViewById(R.id.recycler)).contains("合作伙伴"));
        return a;
    }

    private static void fill(Activity a, String name, String phone) {
        View form = a.findViewById(R.id.recycler);
        ((EditText) form.findViewById(R.id.et_input_name)).setText(name);
        form.findViewById(R.id.btn_second).performClick();
        ((EditText) form.findViewById(R.id.et_input_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_company)).setText("示例咨询");
        ((EditText) form.findViewById(R.id.et_position)).setText("总监");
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
        fill(a, "Kate", "13700000999");
        a.findViewById(R.id.tv_addtolocation).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject c = saved(s, "Kate").get(0);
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
        assertEquals(3, s.store().all("socialCustomers").size());
    }

    @Test
    public void businessCardPhotoIsReadThenKeptWithTheContact() throws Exception {
        StubServer s = TestServer.get();
        Session.login();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        AddCustomerActivity a = open();
        fill(a, "Nina", "13700000888");

        a.findViewById(R.id.iv_idcard).performClick();
        Ui.settle();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        tap(sheet.getContentView(), "从相册选择");
        Ui.settle();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoSingleSelectActivity.class.getName(), pick.getComponent().getClassName());
        File card = new File(a.getCacheDir(), "card.jpg");
        try (FileOutputStream o = new FileOutputStream(card)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photoPath", card.getPath()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_del_icon).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_addpic_tip).getVisibility());
        Ui.settle();
        // the card was sent to the reader (with a token fetched first); it finds nothing, so what was typed stays
        assertTrue(BaiduAIApi.accessToken != null && !BaiduAIApi.accessToken.isEmpty());
        assertEquals("Nina", ((EditText) a.findViewById(R.id.et_input_name)).getText().toString());
        assertEquals("示例咨询", ((EditText) a.findViewById(R.id.et_company)).getText().toString());

        a.findViewById(R.id.tv_complete).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject c = saved(s, "Nina").get(0);
        String url = c.getAsJsonArray("uploadAttachmentVOList").get(0).getAsJsonObject().get("urlPath").getAsString();
        assertTrue(url, url.length() > 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddCustomerCompleteActivity.class.getName(), next.getComponent().getClassName());
        SocialNetworkVO vo = (SocialNetworkVO) next.getSerializableExtra("SocialNetworkVO");
        assertEquals(c.get("id").getAsLong(), vo.getId());
        assertEquals(2, vo.getCustomerTagVO().getCustomerTagId());
    }
}
