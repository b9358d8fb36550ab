/*
 * Exercises the mine-tab screens against the test server. open() builds any activity from an
 * explicit intent, runs it to resumed and lets pending work settle. The avatar tests grant camera
 * and storage permissions, click the avatar row, and answer the activity-for-result the app
 * started with an image file the test wrote itself. The camera path also passes through
 * ClipImageActivity before uploading, and avatarPhotoTaken holds the setup it shares. The other
 * tests check what the server store or AbSharedUtil holds after a rename, a tag edit, an
 * environment switch or a logout.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.xg.photoselectlibrary.ClipImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** My info (rename, avatar), settings (version, cache, log out), the environment switch, activity tags. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
        // Settling lets the requests started during setup finish, so the screen shows server data
        // before any assertion.
        Ui.settle();
        return a;
    }

    @Test
    public void renameIsKept() {
        StubServer s = TestServer.get();
        Session.login();
        MyInfoActivity a = open(MyInfoActivity.class);
        // The shown name and job title come from user 1 in the store.
        assertTrue(Screen.shows("张伟") && Screen.shows("渠道经理"));
        a.findViewById(R.id.tv_update).performClick();
        ((EditText) Screen.view(R.id.et_input)).setText("张大伟");
        Screen.view(R.id.dialog_button_ok).performClick();
        // The server must store the new realName first. Screen.await then waits for the refreshed
        // text on screen.
        Ui.waitFor(() -> "张大伟".equals(s.store().byId("users", 1).get("realName").getAsString()));
        Screen.await(() -> Screen.shows("张大伟"));
    }

    @Test
    public void avatarFromAlbumIsUploaded() throws Exception {
        StubServer s = TestServer.get();
        Session.login();
        // Granting these permissions up front lets the avatar choices start their pickers without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyInfoActivity a = open(MyInfoActivity.class);
        a.findViewById(R.id.rl_avatar).performClick();
        Screen.tap("从相册选择");
        // The album pick is an activity-for-result. The test answers it with a 60x60 PNG from the
        // cache dir, whose path goes in the photoPath extra.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File photo = new File(a.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("photoPath", photo.getPath()));
        // The upload has happened once user 1's userAvatar holds a path containing /files/.
        Ui.waitFor(() -> s.store().byId("users", 1).get("userAvatar").getAsString().contains("/files/"));
    }

    /** 我的信息 → 头像 → 拍照: the camera app writes a photo of that size where it was asked to. */
    private static MyInfoActivity avatarPhotoTaken(int width, int height) throws Exception {
        Session.login();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyInfoActivity a = open(MyInfoActivity.class);
        a.findViewById(R.id.rl_avatar).performClick();
        Screen.tap("拍照");
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        // No camera runs in the test. The JPEG is written to PhotoUtil.fileName, which is read
        // only after the tap that set it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        try (FileOutputStream out = new FileOutputStream(new File(PhotoUtil.fileName))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data intent is null, as a camera gives when it wrote to the output it was handed.
        // The app has to find the photo by its own path.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        return a;
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        StubServer s = TestServer.get();
        MyInfoActivity a = avatarPhotoTaken(80, 60);
        // After the capture result the app starts ClipImageActivity for result. The test builds
        // that activity from the recorded intent, confirms the crop and hands its result intent
        // back to MyInfoActivity by hand.
        ShadowActivity.IntentForResult toClip = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), toClip.intent.getComponent().getClassName());
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, toClip.intent).setup().get();
        clip.findViewById(R.id.xg_tv_clip_ok).performClick();
        assertTrue(clip.isFinishing());
        shadowOf(a).receiveResult(toClip.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        Ui.waitFor(() -> s.store().byId("users", 1).get("userAvatar").getAsString().contains("/files/"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the device's bitmaps: a recycled one cannot be used again
    public void aLargeSquarePhotoIsCroppedOnAQuickDoubleTap() throws Exception {
        TestServer.get();
        // A 1000x1000 photo whose crop is expected to be saved 800 pixels wide.
        MyInfoActivity a = avatarPhotoTaken(1000, 1000);
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        // the whole picture is in the frame; the second tap lands while the screen closes
        clip.findViewById(R.id.xg_tv_clip_ok).performClick();
        clip.findViewById(R.id.xg_tv_clip_ok).performClick();
        // RESULT_CLIP holds the saved file's path. Decoding it in native graphics mode gives the
        // real pixel width.
        String saved = shadowOf(clip).getResultIntent().getStringExtra(ClipImageActivity.RESULT_CLIP);
        assertEquals(800, BitmapFactory.decodeFile(saved).getWidth());
    }

    @Test
    public void settingsShowVersionAndLogOut() {
        StubServer s = TestServer.get();
        Session.login();
        SettingActivity a = open(SettingActivity.class);
        assertTrue(Screen.shows("版本号 2.3.6"));
        // the header's back button is a picture (a placeholder with the word 返回), not a bare shape
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getNavigationIcon() instanceof BitmapDrawable);
        // After clearing, the cache size shown is 0M.
        a.findViewById(R.id.rlClearCache).performClick();
        assertTrue(Screen.shows("0M"));
        a.findViewById(R.id.rl_change_password).performClick();
        assertEquals(ActivityForgetPwd.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btnLogout).performClick();
        // Logout asks for confirmation. Once confirmed, the screen finishes, the token is empty
        // and LoginActivity is the next start.
        Screen.tap("确定");
        Ui.waitFor(a::isFinishing);
        assertEquals("", AbUserCenter.getAccessToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void environmentSwitchIsStoredAndLogsOut() {
        TestServer.get();
        Session.login();
        ChangeEnvironmentActivity a = open(ChangeEnvironmentActivity.class);
        // The screen starts on release.
        assertTrue(Screen.shows("(当前环境→release)"));
        Screen.tap("测试环境");
        a.findViewById(R.id.btn_confirm).performClick();
        Screen.tap("确定");
        // Choosing the test environment and confirming logs out, which empties the token. It also
        // stores "verification" under key_current_env.
        Ui.waitFor(() -> "".equals(AbUserCenter.getAccessToken()));
        assertEquals("verification", AbSharedUtil.getString("key_current_env", ""));
    }

    @Test
    public void activityTagIsAddedAndDeleted() {
        StubServer s = TestServer.get();
        Session.login();
        TagsActivity a = open(TagsActivity.class);
        // Tags load from the server, so one of them is awaited before the two group headings are
        // checked.
        Screen.await(() -> Screen.shows("新盘推介"));
        assertTrue(Screen.shows("拜访目的") && Screen.shows("活动类型"));
        // The add button's label is a plus sign padded with spaces, and the tap text has to match
        // it exactly.
        Screen.tap("       +       ");
        ((EditText) Screen.view(R.id.et_input)).setText("节日活动");
        Screen.view(R.id.dialog_button_ok).performClick();
        Screen.await(() -> Screen.shows("节日活动"));
        // The server stores the added tag with departmentId 11.
        assertEquals(11, s.store().find("tagActivities", "tagActivityName", "节日活动").get("departmentId").getAsInt());

        // Each tag is a RelativeLayout holding its text and its own delete icon. ancestor climbs
        // from the text to that layout, so the icon clicked is this tag's one.
        android.view.View tag = Screen.ancestor(Screen.find("佣金沟通"), android.widget.RelativeLayout.class);
        tag.findViewById(R.id.iv_delete).performClick();
        Screen.tap("确定");
        Ui.waitFor(() -> s.store().find("tagActivities", "tagActivityName", "佣金沟通") == null);
    }
}
