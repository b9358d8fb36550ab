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

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import stubserver.StubServer;

/** Loan materials opened from an H5 page: the photos of an order item, and the ID card photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoanMaterialsTest {
    /**
     * Passed as the "params" string extra; the title is what the upload screen must show, and
     * orderId is checked on the saved set.
     */
    private static final String PARAMS = "{\"title\":\"购房合同\",\"bizId\":\"9\",\"orderId\":\"A100\",\"attachmentItemId\":\"3\",\"idType\":\"8\"}";
    /**
     * Reset to its seed data by each setUp; the tests read its store to see what the screens sent.
     */
    private StubServer server;

    /**
     * TestServer.get has to come first: it points the app's API clients at the server that
     * Session.login then calls. Granting camera and storage up front lets the clicks start the
     * camera and album for a result instead of asking for permission.
     */
    @Before
    public void setUp() {
        server = TestServer.get();
        Session.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes a blank 64x40 RGB PNG; the parent folders are made first because the camera's output
     * path may name a folder that does not exist yet. Returning the file lets the caller take its
     * path in one expression.
     */
    private static File photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A photo of a card whose printed words the picture carries as its text (a PNG text chunk). */
    private static void photo(File file, String words) throws Exception {
        // Merges a standard-format Text node with one uncompressed "Comment" entry into the PNG
        // writer's default metadata, so the words are stored in the file beside the blank image.
        // The try-with-resources closes the stream, so the file is complete before the result
        // reaches the screen.
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
        IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
        IIOMetadataNode entry = new IIOMetadataNode("TextEntry");
        entry.setAttribute("keyword", "Comment");
        entry.setAttribute("value", words);
        entry.setAttribute("compression", "none");
        IIOMetadataNode text = new IIOMetadataNode("Text");
        text.appendChild(entry);
        IIOMetadataNode root = new IIOMetadataNode(IIOMetadataFormatImpl.standardMetadataFormatName);
        root.appendChild(text);
        meta.mergeTree(IIOMetadataFormatImpl.standardMetadataFormatName, root);
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.write(new IIOImage(image, null, meta));
        }
    }

    /** Takes the card's photo in the step's camera and lets the step upload and read it. */
    private static void takeCard(Activity step, String contentType, String words) throws Exception {
        // The photo goes to the KEY_OUTPUT_FILE_PATH the started camera intent names, and the
        // result carries the side in KEY_CONTENT_TYPE. The big-picture link shows once the upload
        // is done; settle then lets any later requests answer.
        step.findViewById(R.id.rl_select).performClick();
        Intent camera = shadowOf(step).getNextStartedActivityForResult().intent;
        photo(new File(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH)), words);
        shadowOf(step).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, contentType));
        Ui.waitFor(() -> step.findViewById(R.id.tv_browser_big_pic).getVisibility() == View.VISIBLE);
        Ui.settle();
    }

    /** The intent the H5 page's bridge builds for "openProductSpecificView" with this data. */
    private static Intent fromH5(String module, String className, String key, String value) throws Exception {
        // The bridge needs a host activity, a main-looper handler and a WebView, so a bare
        // FragmentActivity serves as the page. The extras array holds one string entry, and Gson
        // turns the JSON into NativeActivityData just as the page's call would. getJumpClass
        // resolves module and className to the target class, and getJumpParams copies the extras
        // into the intent.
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

    /**
     * settle lets the screen's first load of already saved materials answer before the test looks
     * at it.
     */
    private static ImageUploadActivity openUpload() throws Exception {
        ImageUploadActivity a = Robolectric.buildActivity(ImageUploadActivity.class,
                fromH5("uploadimage", "ImageUploadActivity", "params", PARAMS)).setup().get();
        Ui.settle();
        return a;
    }

    @Test
    public void addsAPhotoAndSavesTheOrderItemsSet() throws Exception {
        ImageUploadActivity a = openUpload();
        // Saving with no photo only shows a toast, so nothing is sent.
        assertTrue(ViewFinder.shows(a, "购房合同"));
        a.findViewById(R.id.tv_header_right).performClick();
        assertEquals("请先上传相关材料后保存", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = a.findViewById(R.id.rv_image);
        // The grid's first cell opens the source menu as a popup.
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
        // The album screen answers with absolute paths under "picUrls"; the grid grows to two
        // items once the picked photo has been added.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picUrls", picked));
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // Saving finishes the screen after the server has answered. The first saved set must carry
        // the order id and, as its first attachment, the relativePath the upload of the photo
        // returned.
        a.findViewById(R.id.tv_header_right).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject set = server.store().all("loanMaterials").get(0);
        assertEquals("A100", set.get("orderId").getAsString());
        assertEquals(server.store().all("loanFiles").get(0).get("relativePath"), set.getAsJsonArray("attachments").get(0));

        // A second screen opened with the same params loads the saved set and shows the same two
        // items again.
        ImageUploadActivity again = openUpload();
        RecyclerView shown = again.findViewById(R.id.rv_image);
        Ui.waitFor(() -> shown.getAdapter().getItemCount() == 2);
    }

    /**
     * Without a front photo, Next only shows a toast. The camera must be CameraActivity, asked for
     * the front side.
     */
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
        // A photo without words: it is uploaded (one stored file) but cannot be read, so Next
        // shows a toast and the step stays open.
        photo(new File(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH)));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT));
        Ui.waitFor(() -> a.findViewById(R.id.tv_browser_big_pic).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store().all("loanFiles").size());

        a.findViewById(R.id.btn_next).performClick();
        assertEquals("身份证照无法识别，请重新上传", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    /**
     * The bean stands for what step one passes on, a name and the stored front path; the intent
     * that start() sends is used to build step two.
     */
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

    /**
     * Step one finishes after its front is read and starts step two. Step two's Next starts the
     * page with the same URL under "url" and the card under "param". The birthday comes back as
     * eight digits, year then two-digit month and day; the address is the two lines joined with no
     * break; the end date is the part after the dash with its dots removed.
     */
    @Test
    public void idCardWordsAreReadOnBothSidesAndGoBackToThePage() throws Exception {
        IdcardOneActivity one = Robolectric.buildActivity(IdcardOneActivity.class,
                fromH5("recoginzeIdcard", "IdcardOneActivity", "path", "https://h5.example.com/loan")).setup().get();
        takeCard(one, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT, "姓名 张明\n性别 男 民族 汉\n出生 1990年1月2日\n"
                + "住址 上海市浦东新区\n世纪大道1号\n公民身份号码 310115199001021234");
        one.findViewById(R.id.btn_next).performClick();
        assertTrue(one.isFinishing());
        IdcardTwoActivity two = Robolectric.buildActivity(IdcardTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
        takeCard(two, CameraActivity.CONTENT_TYPE_ID_CARD_BACK, "签发机关 上海市公安局浦东分局\n有效期限 2015.01.02-2035.01.02");
        two.findViewById(R.id.btn_next).performClick();
        Intent page = shadowOf(two).getNextStartedActivity();
        assertEquals("https://h5.example.com/loan", page.getStringExtra("url"));
        IdcardInfoBean card = (IdcardInfoBean) page.getSerializableExtra("param");
        assertEquals("张明", card.getCustomerName());
        assertEquals("310115199001021234", card.getIdCard());
        assertEquals("19900102", card.getBirthday());
        assertEquals("上海市浦东新区世纪大道1号", card.getHouseholdRegister());
        assertEquals("20350102", card.getValidEndDate());
        // One stored file for each side.
        assertEquals(2, server.store().all("loanFiles").size());
    }

    /**
     * An intent with no return page closes the step at once.
     */
    @Test
    public void withoutAReturnPageTheIdCardStepCloses() {
        IdcardOneActivity a = Robolectric.buildActivity(IdcardOneActivity.class).setup().get();
        assertTrue(a.isFinishing());
    }
}
