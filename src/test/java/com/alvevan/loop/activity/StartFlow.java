package com.alvevan.loop.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.testing.Ui;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the start as a user does: the launcher, the permission
 * requests, the screens each one opens, what they show. */
public final class StartFlow {
    private StartFlow() {
    }

    /** Starts the activity the manifest names as the launcher. */
    public static Activity launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new AssertionError("the manifest names no launcher activity");
        return start(intent);
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        if (intent.getComponent() == null) throw new AssertionError("not a screen of the app: " + intent);
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the runtime permission request the activity made (the system dialog): all granted or all denied. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity sa = shadowOf(activity);
        ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
        if (r == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(r.intent.getAction())) {
            throw new AssertionError("no permission was asked");
        }
        String[] names = r.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent data = new Intent();
        data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names);
        data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        sa.receiveResult(r.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread (timers, countdowns). */
    public static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The screen that one opened last (none: null); the system's permission dialogs do not count. */
    public static Intent nextStarted(Activity from) {
        Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** Waits until the activity opens another screen, and gives its intent. */
    public static Intent waitForNext(Activity from) {
        Intent[] got = new Intent[1];
        Ui.waitFor(() -> (got[0] = nextStarted(from)) != null);
        return got[0];
    }

    /** Starts the activity that one opened, as the system would; fails when it opened none. */
    public static Activity follow(Activity from) {
        Intent i = nextStarted(from);
        if (i == null) throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        return start(i);
    }

    /** The texts the screen shows (an empty input shows its hint, in brackets); pages off the screen do not count. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, root.getWidth() > 0);
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out, boolean onScreenOnly) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (onScreenOnly && !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) out.add(t.getText().toString());
            else if (t instanceof EditText && t.getHint() != null) out.add("[" + t.getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out, onScreenOnly);
        }
    }

    /** The shown view under root with exactly this text. */
    public static TextView find(View root, String text) {
        TextView t = findOrNull(root, text);
        if (t == null) throw new AssertionError("nothing shows \"" + text + "\"; shown: " + texts(root));
        return t;
    }

    private static TextView findOrNull(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findOrNull(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps a button again as a user does, after the 2 s in which the app's Intervalbutton ignores taps. */
    public static void tapAgain(View button) {
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        button.performClick();
    }

    /** Presses and releases the back key. */
    public static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row that shows this text. */
    public static void clickItem(View root, String text) {
        View v = find(root, text);
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        if (!(v.getParent() instanceof RecyclerView)) throw new AssertionError("\"" + text + "\" is not in a list");
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the activity's fragment of that class (a page of a pager, a tab). */
    public static View page(Activity a, Class<? extends Fragment> c) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + c.getSimpleName() + " in " + a.getClass().getSimpleName());
    }

    /** Draws the screen into a PNG file (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity a, File file) throws IOException {
        View root = a.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
