/*
 * Exercises AddNoteActivity under Robolectric against the stub server. It covers writing a note
 * from a stored template, refusing a missing required field, keeping a project follow-up's scene
 * and bizId through an edit, and the speech-to-text failure path. A separate test checks
 * RoundSquareImageView's corner rounding pixel by pixel. The write helper grants the permissions
 * the screen uses, turns a noteTemplates record into NoteTemplateVO and launches the screen with
 * the template, a project id (the tests pass -1 for a general note and 701 for a project) and a
 * null customer list. Fields and drop-downs are reached through their visible titles, and results
 * are read back from the store's notes.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.NoteTemplateVO;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.alvevan.loop.widget.DropDownListView;
import com.alvevan.loop.widget.EditTextWithTitle;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnono.main.baseplatform.view.RoundSquareImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

/** Writing a note from a template (general or for a project, with photos), editing one, speech to text. */
@RunWith(RobolectricTestRunner.class)
public class AddNoteActivityTest {

    /** The template as the app gets it from note/template/list. */
    private static NoteTemplateVO template(StubServer s, long id) {
        // find returns the noteTemplates record whose templateId equals id; Gson maps it onto the
        // VO the screen receives as an extra.
        return new Gson().fromJson(s.store().find("noteTemplates", "templateId", id), NoteTemplateVO.class);
    }

    /** As NoteFragment / ProjectDetailActivity open it (AddNoteActivity.launch). */
    private static AddNoteActivity write(NoteTemplateVO t, long projectId) {
        // the user has allowed the app's permissions (microphone, storage, camera, location)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // customerInfoVos is put as an explicit null. The ArrayList cast makes the call resolve to
        // the Serializable overload of putExtra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddNoteActivity.class);
        i.putExtra("noteTemplateVO", t);
        i.putExtra("projectManagementId", projectId);
        i.putExtra("customerInfoVos", (ArrayList<?>) null);
        // setup() runs create, start and resume, so the template's fields are already laid out
        // when the helper returns.
        AddNoteActivity a = Robolectric.buildActivity(AddNoteActivity.class, i).setup().get();
        Ui.settle();
        return a;
    }

    /** The text field under that title. */
    private static EditText field(Activity a, String title) {
        // Screen.find locates the view showing the title; ancestor climbs to the enclosing
        // EditTextWithTitle, whose content EditText is returned. The Activity argument plays no
        // part in the lookup.
        return Screen.ancestor(Screen.find(title), EditTextWithTitle.class).getEdtContent();
    }

    /** Opens the drop-down under that title and picks the option. */
    private static void pick(String title, String option) {
        // Clicking tvValue inside the drop-down opens its options, which are then tapped by their
        // text.
        Screen.ancestor(Screen.find(title), DropDownListView.class).findViewById(R.id.tvValue).performClick();
        Screen.tap(option);
    }

    /**
     * Walks every note and keeps the last, so it returns the final note in the store's order, or
     * null when there are none. The tests use it to reach the note just submitted.
     */
    private static JsonObject lastNote(StubServer s) {
        JsonObject last = null;
        for (JsonObject n : s.store().all("notes")) last = n;
        return last;
    }

    @Test
    public void writesNoteFromTemplateWithPhoto() throws Exception {
        StubServer s = TestServer.get();
        Session.login();
        AddNoteActivity a = write(template(s, 1), -1);
        field(a, "拜访内容").setText("介绍新盘佣金政策");
        pick("拜访方式", "电话");
        // a photo from the album
        Screen.view(R.id.rl_plus).performClick();
        Screen.tap("从相册选择");
        // Choosing the album starts an activity for result; its recorded intent is needed to
        // answer it below.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File photo = new File(a.getCacheDir(), "visit.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40×30 PNG is written to the cache directory, so the path handed back points
            // at an existing image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The answer carries the chosen path as a string ArrayList under "picUrls".
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picUrls", picked));

        // The count is taken before submitting so the check below proves exactly one note was
        // added.
        int before = s.store().all("notes").size();
        a.findViewById(R.id.tvSubmit).performClick();
        Ui.waitFor(a::isFinishing);
        assertEquals(before + 1, s.store().all("notes").size());
        JsonObject note = lastNote(s);
        assertEquals(1, note.get("userId").getAsLong());
        // A general note from template 1 is saved with scene 1. Its content must hold both the
        // typed text and the option picked in the drop-down.
        assertEquals(1, note.get("scene").getAsInt());
        assertTrue(note.get("content").getAsString(), note.get("content").getAsString().contains("介绍新盘佣金政策"));
        assertTrue(note.get("content").getAsString().contains("电话"));
        // The single photo from the album ends up as one entry in picUrls.
        assertEquals(1, note.get("picUrls").getAsJsonArray().size());
        // a new general note opens its detail
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectFollowDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen started after saving receives the new note's id as the "followId" long
        // extra.
        assertEquals(note.get("id").getAsLong(), next.getLongExtra("followId", 0));
    }

    @Test
    public void requiredFieldMustBeFilled() {
        StubServer s = TestServer.get();
        Session.login();
        AddNoteActivity a = write(template(s, 1), -1);
        // Only the drop-down is filled, so "拜访内容" stays empty. The submit is then refused with a
        // toast naming that field, and the note count does not change.
        pick("拜访方式", "面谈");
        int before = s.store().all("notes").size();
        a.findViewById(R.id.tvSubmit).performClick();
        Ui.settle();
        assertEquals("抱歉，有必填项未填(拜访内容)", ShadowToast.getTextOfLatestToast());
        assertEquals(before, s.store().all("notes").size());
    }

    @Test
    public void followUpOfAProjectIsKeptForIt() {
        StubServer s = TestServer.get();
        Session.login();
        AddNoteActivity a = write(template(s, 3), 701);
        field(a, "跟进内容").setText("约开发商周五看场地");
        a.findViewById(R.id.tvSubmit).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject note = lastNote(s);
        // Template 3 with project 701 saves scene 2 and uses the project id as bizId.
        assertEquals(2, note.get("scene").getAsInt());
        assertEquals(701, note.get("bizId").getAsLong());
    }

    @Test
    public void editsOwnNote() {
        StubServer s = TestServer.get();
        Session.login();
        // Note 3 is opened through ProjectFollowDetailActivityTest's helper, and its menu's "编辑"
        // entry starts the edit screen checked next.
        ProjectFollowDetailActivity detail = ProjectFollowDetailActivityTest.open(3);
        detail.findViewById(R.id.ivRightMenu).performClick();
        Screen.tap("编辑");
        Intent i = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), i.getComponent().getClassName());
        AddNoteActivity a = Robolectric.buildActivity(AddNoteActivity.class, i).setup().get();
        Ui.settle();
        EditText text = field(a, "拜访内容");
        // The edit screen is prefilled with the stored content before the test changes it.
        assertEquals("门店培训", text.getText().toString());
        text.setText("门店培训，讲解带看流程");
        a.findViewById(R.id.tvSubmit).performClick();
        Ui.waitFor(a::isFinishing);
        assertTrue(s.store().byId("notes", 3).get("content").getAsString().contains("门店培训，讲解带看流程"));
    }

    @Test
    public void editsOwnFollowUpOfAProject() {
        StubServer s = TestServer.get();
        Session.login();
        // The copy drops its id before insert, and the id used from here on is the one in insert's
        // returned object.
        JsonObject follow = s.store().byId("notes", 3).deepCopy();
        follow.remove("id");
        follow.addProperty("scene", 2);
        follow.addProperty("bizId", 701);
        long id = s.store().insert("notes", follow).get("id").getAsLong();
        ProjectFollowDetailActivity detail = ProjectFollowDetailActivityTest.open(id);
        detail.findViewById(R.id.ivRightMenu).performClick();
        Screen.tap("编辑");
        AddNoteActivity a = Robolectric.buildActivity(AddNoteActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Ui.settle();
        field(a, "拜访内容").setText("门店培训，约开发商看场地");
        a.findViewById(R.id.tvSubmit).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject kept = s.store().byId("notes", id);
        assertTrue(kept.get("content").getAsString().contains("门店培训，约开发商看场地"));
        // Editing keeps the follow-up's scene 2 and bizId 701 instead of turning it into a general
        // note.
        assertEquals(2, kept.get("scene").getAsInt());
        assertEquals(701, kept.get("bizId").getAsLong());
    }

    @Test
    public void speechToTextReportsFailureWithoutEngine() {
        StubServer s = TestServer.get();
        Session.login();
        AddNoteActivity a = write(template(s, 1), -1);
        EditTextWithTitle f = Screen.ancestor(Screen.find("拜访内容"), EditTextWithTitle.class);
        // Tapping the record icon opens a panel whose tvComplete button exists only after it
        // appears, hence the await.
        f.getIvRecord().performClick();
        Screen.await(() -> Screen.view(R.id.tvComplete) != null);
        Screen.view(R.id.tvComplete).performClick();
        Ui.waitFor(() -> "语音转文字失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the field stays empty, so a failed conversion inserts no text.
        assertEquals("", f.getEdtContent().getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoCornersTakeTheRadiusOfTheLayout() {
        // A bare Activity only provides a Context for the view; nothing of the note screen is
        // involved.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RoundSquareImageView photo = new RoundSquareImageView(a, Robolectric.buildAttributeSet()
                .addAttribute(com.telnono.main.baseplatform.R.attr.rsIvRadius, "10dp").build());
        photo.setImageDrawable(new ColorDrawable(Color.RED));
        // Measuring and laying out at exactly 100×100 px gives the view a known size before it is
        // drawn.
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        photo.measure(exactly, exactly);
        photo.layout(0, 0, 100, 100);
        // A fresh ARGB_8888 bitmap starts fully transparent, so any pixel the view does not paint
        // keeps alpha 0.
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        photo.draw(canvas);
        canvas.restoreToCount(1); // as the parent view does after drawing a child
        // 10dp is 20 px here: (2, 2) lies outside the corner's curve, (8, 8) inside it
        assertEquals(0, Color.alpha(drawn.getPixel(2, 2)));
        assertEquals(255, Color.alpha(drawn.getPixel(8, 8)));
    }
}
