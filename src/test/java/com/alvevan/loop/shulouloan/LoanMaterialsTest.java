package com.alvevan.loop.shulouloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.R;
import com.alvevan.loop.article.ViewFinder;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kakao.club.webview.JsBridgeHelper.JsBridgeHelper;
import com.kakao.club.webview.vobean.NativeActivityData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Loan materials opened from an H5 page: the photos of an order item, and the ID card photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoanMaterialsTest {
    private static final String PARAMS = "{\"title\":\"购房合同\",\"bizId\":\"9\",\"orderId\":\"A100\",\"attachmentItemId\":\"3\",\"idType\":\"8\"}";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        Session.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The intent the H5 page's bridge builds for "openProductSpecificView" with this data. */
    private static Intent fromH5(String module, String className, String key, String value) throws Exception {
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JsBridgeHelper bridge = new JsBridgeHelper(page, new Handler(Looper.getMainLooper()), new WebView(page));
        JsonObject extra = new JsonObject();
        extra.addProperty("type", "string");
        extra.addProperty("key", key);
        extra.addProperty("value", value);
        JsonObject json = new JsonObject();
        json.addProperty("module", module);
        json.addProperty("className", className);
        json.add("extras", new JsonArray());
        json.getAsJsonArray("extras").add(extra);
        NativeActivityData data = new Gson().fromJson(json, NativeActivityData.class);
        Intent intent = new Intent(page, bridge.getJumpClass(data));
        bridge.getJumpParams(data, intent);
        return intent;
    }

    private static ImageUploadActivity openUpload() throws Exception {
        ImageUploadActivity a = Robolectric.buildActivity(ImageUploadActivity.class,
                fromH5("uploadimage", "ImageUploadActivity", "params", PARAMS)).setup().get();
        Ui.settle();
        return a;
    }

    @Test
    public void addsAPhotoAndSavesTheOrderItemsSet() throws Exception {
        ImageUploadActivity a = openUpload();
        assertTrue(ViewFinder.shows(a, "购房合同"));
        a.findViewById(R.id.tv_header_right).performClick();
        assertEquals("请先上传相关材料后保存", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = a.findViewById(R.id.rv_image);
        grid.getChildAt(0).findViewById(R.id.img_item).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.settle();
        View album = ViewFinder.find(menu.getContentView(), "从相册选择");
        while (!(album.getParent() instanceof RecyclerView)) album = (View) album.getParent();
        album.performClick();
        Ui.settle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo(new File(a.getCacheDir(), "contract.png")).getAbsolutePath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picUrls", picked));
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 2);

        a.findViewById(R.id.tv_header_right).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject set = server.store().all("loanMaterials").get(0);
        assertEquals("A100", set.get("orderId").getAsString());
        assertEquals(server.store().all("loanFiles").get(0).get("relativePath"), set.getAsJsonArray("attachments").get(0));

        ImageUploadActivity again = openUpload();
        RecyclerView shown = again.findViewById(R.id.rv_image);
        Ui.waitFor(() -> shown.getAdapter().getItemCount() == 2);
    }

    @Test
    public void idCardFrontIsUploadedThenRecognition() throws Exception {
        IdcardOneActivity a = Robolectric.buildActivity(IdcardOneActivity.class,
                fromH5("recoginzeIdcard", "IdcardOneActivity", "path", "https://h5.example.com/loan")).setup().get();
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_select).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(CameraActivity.CONTENT_TYPE_ID_CARD_FRONT, camera.getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
        photo(new File(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH)));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT));
        Ui.waitFor(() -> a.findViewById(R.id.tv_browser_big_pic).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store().all("loanFiles").size());

        a.findViewById(R.id.btn_next).performClick();
        assertEquals("身份证照无法识别，请重新上传", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void idCardBackIsUploadedThenRecognition() throws Exception {
        IdcardInfoBean front = new IdcardInfoBean();
        front.setCustomerName("张明");
        front.setStorageFrontCard("loan/front.png");
        Activity one = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IdcardTwoActivity.start(one, "https://h5.example.com/loan", front);
        IdcardTwoActivity a = Robolectric.buildActivity(IdcardTwoActivity.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("请上传身份证反面", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_select).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.CONTENT_TYPE_ID_CARD_BACK, camera.getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
        photo(new File(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH)));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK));
        Ui.waitFor(() -> a.findViewById(R.id.tv_browser_big_pic).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store().all("loanFiles").size());

        a.findViewById(R.id.btn_next).performClick();
        assertEquals("身份证照无法识别，请重新上传", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void withoutAReturnPageTheIdCardStepCloses() {
        IdcardOneActivity a = Robolectric.buildActivity(IdcardOneActivity.class).setup().get();
        assertTrue(a.isFinishing());
    }
}
