/*
 * Robolectric tests that drive the club's publish menu end to end, from tapping a menu entry,
 * through ActivityPublish, to the post that PublishService writes into the test server's store.
 * Each test logs in and opens the club with openClub. Robolectric only records the activities and
 * services that are started, so every hop is built by hand from the intent the previous screen
 * started. Results from the album picker, the camera, the video recorder and the place picker are
 * handed back with receiveResult. The video tests replace MediaRecorder and ThumbnailUtils with
 * the two nested shadows, so a recording leaves a real MP4 file. Each test checks its outcome in
 * the stored post's fields, such as ownerId, columnId, themeId, imageList, videoVO and position,
 * or in the screen state.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alvevan.loop.activity.Screen;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.view.CustomEditText;
import com.kakao.club.ClubScreens;
import com.google.gson.JsonObject;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.kakao.club.service.PublishService;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Publishing from the club's publish menu: text, pictures from the album, a recorded video. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPublishTest {

    /**
     * Grants the storage, camera and audio permissions up front, so no publish path stops at a
     * runtime permission request. It then waits for a known feed announcement, so the feed has
     * loaded before the publish button is clicked. The final settle lets the publish menu appear
     * before a test taps one of its entries.
     */
    private static ActivityClub openClub() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        Ui.waitFor(() -> Screen.shows("五一期间案场正常开放。"));
        club.findViewById(R.id.img_publish).performClick();
        Ui.settle();
        return club;
    }

    /** Opens the publish screen the club started; runs the publish service it starts on "发送". */
    private static ActivityPublish publishScreen(Intent intent) {
        // Fails early with a clear message when the club started some other screen. If nothing was
        // started at all, the null intent shows up as a NullPointerException instead.
        assertEquals(ActivityPublish.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityPublish.class, intent).setup().get();
    }

    /**
     * Clicking the title bar's right button only records a request to start PublishService, and
     * nothing runs it. So the service is built from the recorded intent and given one start
     * command, with flags 0 and start id 1. A null intent means the screen refused to send, and
     * the assertion reports that before any service is built.
     */
    private static void sendAndRunService(ActivityPublish publish) {
        publish.findViewById(R.id.tbRightBtnTwo).performClick();
        Intent service = shadowOf(publish).getNextStartedService();
        assertNotNull(service);
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
    }

    /**
     * Filters the stored clubPosts down to those whose ownerId equals owner. getAsLong is applied
     * to every stored post, so each one needs a numeric ownerId.
     */
    private static List<JsonObject> postsOf(StubServer server, long owner) {
        return server.store().where("clubPosts", p -> p.get("ownerId").getAsLong() == owner);
    }

    @Test
    public void textPostInTheChosenChannel() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityClub club = openClub();
        Screen.tap("文字");
        ActivityPublish publish = publishScreen(shadowOf(club).getNextStartedActivity());
        // nothing to publish yet: the button does not send
        publish.findViewById(R.id.tbRightBtnTwo).performClick();
        // With an empty text box the click starts no service, so the next started service is null.
        assertNull(shadowOf(publish).getNextStartedService());
        ((CustomEditText) publish.findViewById(R.id.edt_talk)).getEdit().setText("周末带看安排好了");
        // Picking this channel before sending is what gives the post the columnId checked below.
        Screen.tap("楼市");
        sendAndRunService(publish);
        Ui.waitFor(publish::isFinishing);
        JsonObject post = server.store().find("clubPosts", "title", "周末带看安排好了");
        // The post is owned by user 1 and carries the chosen channel's column id as the string
        // "11", not as a number.
        assertEquals(1, post.get("ownerId").getAsLong());
        assertEquals("11", post.get("columnId").getAsString());
    }

    @Test
    public void aTextPostUnderATheme() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityClub club = openClub();
        Screen.tap("文字");
        ActivityPublish publish = publishScreen(shadowOf(club).getNextStartedActivity());
        // Picking this theme makes the stored post carry themeId 2.
        Screen.tap("经验交流");
        ((CustomEditText) publish.findViewById(R.id.edt_talk)).getEdit().setText("带看前先问清预算");
        sendAndRunService(publish);
        Ui.waitFor(() -> server.store().find("clubPosts", "title", "带看前先问清预算") != null);
        assertEquals(2, server.store().find("clubPosts", "title", "带看前先问清预算").get("themeId").getAsInt());
    }

    /** 圈子 → 相册: the user picks these pictures and writes 样板间. */
    private static ActivityPublish albumPost(ArrayList<String> picked) {
        // Starts the album picker from the menu and answers it at once with RESULT_OK, putting the
        // picked paths in the "picUrls" string list extra. After that result, the club's next
        // started activity is the publish screen that carries those pictures.
        ActivityClub club = openClub();
        Screen.tap("相册");
        Intent picker = shadowOf(club).getNextStartedActivity();
        assertNotNull(picker);
        shadowOf(club).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picUrls", picked));
        ActivityPublish publish = publishScreen(shadowOf(club).getNextStartedActivity());
        ((CustomEditText) publish.findViewById(R.id.edt_talk)).getEdit().setText("样板间");
        return publish;
    }

    @Test
    public void picturesFromTheAlbum() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        // the user picks two pictures
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each pick is a real 40 by 30 JPEG in the app's cache directory, so the publish path
            // reads and uploads actual image bytes. For i = 0 and 1 the files are pick0.jpg and
            // pick1.jpg.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            picked.add(f.getAbsolutePath());
        }
        ActivityPublish publish = albumPost(picked);
        sendAndRunService(publish);
        Ui.waitFor(() -> server.store().find("clubPosts", "title", "样板间") != null);
        JsonObject post = server.store().find("clubPosts", "title", "样板间");
        // Two picks give two imageList entries, and the first entry's imageUrl must point into the
        // server's "/files/" path.
        assertEquals(2, post.getAsJsonArray("imageList").size());
        assertTrue(post.getAsJsonArray("imageList").get(0).getAsJsonObject().get("imageUrl").getAsString().contains("/files/"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the device's decoder: no picture from bytes that hold none
    public void aPictureThatCannotBeReadLeavesThePostToSendAgain() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        // the one picture picked was never fully downloaded: no picture can be read from it
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // Writes thirteen ASCII bytes of text under a .jpg name, so decoding the file yields no
        // picture.
        Files.write(f.toPath(), "not a picture".getBytes("UTF-8"));
        ActivityPublish publish = albumPost(new ArrayList<>(Arrays.asList(f.getAbsolutePath())));
        sendAndRunService(publish);
        // nothing is posted; the send button comes back for another try
        Ui.waitFor(() -> publish.findViewById(R.id.tbRightBtnTwo).getAlpha() == 1f);
        // No post may be stored and the screen must stay open, so the text and the picture remain
        // there for another try.
        assertNull(server.store().find("clubPosts", "title", "样板间"));
        assertFalse(publish.isFinishing());
    }

    /** The device's recorder: writes what it recorded into the output file, a movie of one second (a caption). */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // super.stop() keeps the base shadow's own stop handling; only after it does the
            // output file get its movie.
            super.stop();
            TextTrackImpl track = new TextTrackImpl();
            // A single caption line from 0 to 1000 ms gives a movie whose one track holds exactly
            // one sample. The two-hold test relies on this to count segments by their samples.
            track.getSubs().add(new TextTrackImpl.Line(0, 1000, "样板间"));
            Movie movie = new Movie();
            movie.addTrack(track);
            // getOutputPath is the path the app gave the recorder, so the app later finds a valid
            // MP4 where it expects its segment.
            try (FileOutputStream o = new FileOutputStream(getOutputPath())) {
                new DefaultMp4Builder().build(movie).writeContainer(o.getChannel());
            } catch (java.io.IOException e) {
                // stop() declares no checked exceptions, so a write failure is rethrown unchecked
                // and fails the test.
                throw new RuntimeException(e);
            }
        }
    }

    /** The device's decoder: a frame of the video. */
    @Implements(ThumbnailUtils.class)
    public static class DeviceThumbnails {
        @Implementation
        protected static Bitmap createVideoThumbnail(String path, int kind) {
            // A non-empty file yields a 96 by 96 frame. An empty or missing file has length 0 and
            // yields null, just as a decoder that finds no frame would.
            return new File(path).length() > 0 ? Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888) : null;
        }
    }

    private static void touch(android.view.View v, int action) {
        // The down time and the event time are both the current uptime. The touch lands at (10,
        // 10) inside the view and carries no meta state.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    /** The device's back camera, recording at 480p. */
    private static void backCamera() {
        // Registers camera 0 as back-facing and gives it a QUALITY_480P camcorder profile, so the
        // recorder screen finds a back camera and a profile to record with.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(3, CamcorderProfile.QUALITY_480P, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
    }

    /** The user holds the record button for that long. */
    private static void hold(ActRecoderVideo recorder, long ms) {
        touch(recorder.findViewById(R.id.btn_record), MotionEvent.ACTION_DOWN);
        // Idling the main looper for ms moves the clock forward and runs whatever the recorder
        // scheduled meanwhile, so the press really lasts that long before the release.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        touch(recorder.findViewById(R.id.btn_record), MotionEvent.ACTION_UP);
        Ui.settle();
    }

    @Test
    @Config(shadows = {DeviceRecorder.class, DeviceThumbnails.class})
    public void recordedVideo() {
        StubServer server = TestServer.get();
        Session.login();
        backCamera();
        ActivityClub club = openClub();
        Screen.tap("小视频");
        Intent recording = shadowOf(club).getNextStartedActivity();
        ActRecoderVideo recorder = Robolectric.buildActivity(ActRecoderVideo.class, recording).setup().get();
        // A single 2500 ms hold records one segment before 完成 is tapped.
        hold(recorder, 2500);
        Screen.tap("完成");
        assertTrue(recorder.isFinishing());
        // The recorder has finished, and its result code and intent are delivered to the club by
        // hand, keyed by the club's original request intent.
        shadowOf(club).receiveResult(recording, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        Ui.settle();
        ActivityPublish publish = publishScreen(shadowOf(club).getNextStartedActivity());
        ((CustomEditText) publish.findViewById(R.id.edt_talk)).getEdit().setText("样板间实拍");
        sendAndRunService(publish);
        Ui.waitFor(() -> server.store().find("clubPosts", "title", "样板间实拍") != null);
        JsonObject post = server.store().find("clubPosts", "title", "样板间实拍");
        // The video is stored under videoVO, and like the pictures its URL must point into the
        // server's "/files/" path.
        String videoUrl = post.getAsJsonObject("videoVO").get("videoUrl").getAsString();
        assertTrue(videoUrl.contains("/files/"));
        // a colleague opens the post and watches the video
        ActivityPostDetail detail = Robolectric.buildActivity(ActivityPostDetail.class, new Intent()
                .putExtra("id", post.get("id").getAsString()).putExtra("position", 0)).setup().get();
        // the publish screen under it shows the same words: the detail's own page is read
        Ui.waitFor(() -> ClubScreens.textOf(detail.getWindow().getDecorView()).contains("样板间实拍")
                && detail.findViewById(R.id.include_video_card) != null);
        // The detail screen was opened with the stored post's id and list position 0. Clicking its
        // video card must start a player whose "videopath" extra equals the stored URL exactly.
        detail.findViewById(R.id.include_video_card).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(videoUrl, play.getStringExtra("videopath"));
        // Building the player from that intent checks only that it sets up without throwing.
        Robolectric.buildActivity(ActClubPlayer.class, play).setup();
    }

    /** The logged-in user opens 小视频 from the club with the back camera and records two segments. */
    private static ActRecoderVideo recordTwoHolds(ActivityClub club) {
        // backCamera runs before the recorder screen is built, so the camera info already exists
        // during setup. The two 1500 ms holds, with a release between them, are meant to leave two
        // segment files.
        backCamera();
        Screen.tap("小视频");
        ActRecoderVideo recorder = Robolectric.buildActivity(ActRecoderVideo.class, shadowOf(club).getNextStartedActivity()).setup().get();
        hold(recorder, 1500);
        hold(recorder, 1500);
        return recorder;
    }

    @Test
    @Config(shadows = {DeviceRecorder.class, DeviceThumbnails.class})
    public void aVideoRecordedInTwoHoldsIsJoined() throws Exception {
        TestServer.get();
        Session.login();
        ActivityClub club = openClub();
        ActRecoderVideo recorder = recordTwoHolds(club);
        // Keeps the recorder's own intent, to route its result back to the club after it finishes.
        Intent recording = recorder.getIntent();
        Screen.tap("完成");
        Ui.waitFor(recorder::isFinishing);
        // one movie holding both segments goes to the publish screen
        String video = shadowOf(recorder).getResultIntent().getStringExtra("videopath");
        // Each segment movie holds one caption sample, so a merged first track with 2 samples (1 +
        // 1) shows that both segments were joined into one file.
        assertEquals(2, MovieCreator.build(video).getTracks().get(0).getSamples().size());
        shadowOf(club).receiveResult(recording, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        Ui.settle();
        // The publish screen receives that same merged file path in its "videopath" extra.
        assertEquals(video, publishScreen(shadowOf(club).getNextStartedActivity()).getIntent().getStringExtra("videopath"));
    }

    @Test
    @Config(shadows = {DeviceRecorder.class, DeviceThumbnails.class})
    public void aSegmentThatIsNotAMovieFailsTheMerge() throws Exception {
        TestServer.get();
        Session.login();
        ActRecoderVideo recorder = recordTwoHolds(openClub());
        // the second segment holds no movie (32 bytes of text)
        File[] segments = new File(Environment.getExternalStorageDirectory(), recorder.getPackageName()).listFiles();
        Arrays.sort(segments);
        Files.write(segments[segments.length - 1].toPath(), "not a movie: the recording broke".getBytes("UTF-8"));
        Screen.tap("完成");
        // With one segment unreadable the merge fails: the toast shows 合并失败, and the recorder
        // stays open instead of returning a result.
        Ui.waitFor(() -> "合并失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recorder.isFinishing());
    }

    @Test
    public void aNearbyPlaceIsAddedToThePost() {
        StubServer server = TestServer.get();
        Session.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The place book holds one place near the coming fix. The fix is 0.0002 degrees off in
        // both latitude and longitude, roughly 22 m north and 19 m west of the place, so about 30
        // m away.
        PlaceBook.add(new PlaceBook.Place("示例广场", "上海市浦东新区世纪大道1号", new LatLng(31.2350, 121.5060)));
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.2352);
        fix.setLongitude(121.5058);
        fix.setLocType(BDLocation.TypeGpsLocation);
        LocationClient.setLocation(fix);
        // The fix and the place book are both static, so the finally block clears them even when
        // an assertion fails, and later tests do not see them.
        try {
            ActivityClub club = openClub();
            Screen.tap("文字");
            ActivityPublish publish = publishScreen(shadowOf(club).getNextStartedActivity());
            // The location row starts ActivityLocationSelect. Tapping the nearby place's row
            // finishes that screen, and its result is passed back to the publish screen by hand.
            publish.findViewById(R.id.rl_selectLocation).performClick();
            Intent select = shadowOf(publish).getNextStartedActivity();
            assertEquals(ActivityLocationSelect.class.getName(), select.getComponent().getClassName());
            ActivityLocationSelect places = Robolectric.buildActivity(ActivityLocationSelect.class, select).setup().get();
            Ui.waitFor(() -> Screen.shows("示例广场"));
            ClubScreens.tapRow(places.getWindow().getDecorView(), "示例广场");
            assertTrue(places.isFinishing());
            shadowOf(publish).receiveResult(select, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
            // The chosen place's name now shows on the publish screen, and it is later stored as
            // the post's position field.
            assertTrue(Screen.shows("示例广场"));
            ((CustomEditText) publish.findViewById(R.id.edt_talk)).getEdit().setText("在广场发传单");
            sendAndRunService(publish);
            Ui.waitFor(() -> server.store().find("clubPosts", "title", "在广场发传单") != null);
            assertEquals("示例广场", server.store().find("clubPosts", "title", "在广场发传单").get("position").getAsString());
            Ui.waitFor(publish::isFinishing);
        } finally {
            LocationClient.setLocation(null);
            PlaceBook.clear();
        }
    }

    @Test
    public void aPhotoFromTheCamera() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        // External storage is reported as mounted before the camera entry is tapped.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ActivityClub club = openClub();
        Screen.tap(club.getString(R.string.club_publish_camera));
        Intent camera = shadowOf(club).getNextStartedActivity();
        // The club asks an outside camera app through ACTION_IMAGE_CAPTURE; it does not open a
        // capture screen of its own.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo where it was asked to
        File shot = new File(com.telnono.main.baseplatform.picture.utils.PhotoUtil.fileName);
        try (FileOutputStream o = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The camera result carries no data intent, so the photo has to come from the file written
        // above at PhotoUtil.fileName.
        shadowOf(club).receiveResult(camera, Activity.RESULT_OK, null);
        ActivityPublish publish = publishScreen(shadowOf(club).getNextStartedActivity());
        ((CustomEditText) publish.findViewById(R.id.edt_talk)).getEdit().setText("案场实景");
        sendAndRunService(publish);
        Ui.waitFor(() -> server.store().find("clubPosts", "title", "案场实景") != null);
        // The single camera photo becomes one imageList entry.
        assertEquals(1, server.store().find("clubPosts", "title", "案场实景").getAsJsonArray("imageList").size());
        Ui.waitFor(publish::isFinishing);
    }
}
