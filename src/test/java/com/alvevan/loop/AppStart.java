package com.alvevan.loop;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.activity.StartFlow;
import com.alvevan.loop.fragment.LoginPasswordFragment;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Starts the program on this machine: with the stand-in server running, boots MainApplication, launches the
 * launcher activity of the manifest, lets the splash run, prints the screen it leads to and saves
 * target/start.png; then logs in as the seed user on the login screen and prints and saves the main screen
 * (target/main.png), what each of its tabs shows and the screen a tap on one of its rows opens. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + TestServer.get().url());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Activity splash = StartFlow.launcher();
        show("launcher", splash);
        StartFlow.answerPermissions(splash, true);
        StartFlow.wait(3);

        Activity login = StartFlow.follow(splash);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            System.out.println("dialog: " + StartFlow.texts(privacy.getWindow().getDecorView()));
            StartFlow.find(privacy.getWindow().getDecorView(), "确认").performClick();
        }
        Ui.settle();
        show("after the splash", login);
        StartFlow.screenshot(login, new File("target/start.png"));
        System.out.println("saved target/start.png");

        // log in with phone and password; the seed user belongs to two companies: pick the first
        StartFlow.find(login.getWindow().getDecorView(), "密码登录").performClick();
        Ui.settle();
        View page = StartFlow.page(login, LoginPasswordFragment.class);
        ((EditText) page.findViewById(R.id.edt_phone)).setText(Session.PHONE);
        ((EditText) page.findViewById(R.id.edt_password)).setText(Session.PASSWORD);
        page.findViewById(R.id.btn_login).performClick();
        Activity picker = StartFlow.start(StartFlow.waitForNext(login));
        Ui.settle();
        show("company picker", picker);
        StartFlow.clickItem(picker.getWindow().getDecorView(), "示例置业（上海）");
        Activity main = StartFlow.start(StartFlow.waitForNext(login));
        Ui.settle();
        show("main screen", main);
        StartFlow.screenshot(main, new File("target/main.png"));
        System.out.println("saved target/main.png");

        // each tab of the main screen, as the user taps it, and a row or entry of it
        CommonTabLayout tabs = main.findViewById(R.id.common_tab_layout);
        String[] entries = {"李娜 向你求助：滨江壹号 开发商要求提高保证金比例", null, "世纪公馆", null, null, "五一期间案场正常开放。",
                "设置"};
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabView(i).performClick();
            Ui.settle();
            show("tab " + i, main);
            if (i < entries.length && entries[i] != null) {
                Screen.tap(entries[i]);
                Activity next = StartFlow.start(StartFlow.waitForNext(main));
                Ui.settle();
                show("  tapped \"" + entries[i] + "\"", next);
            }
        }
    }

    private static void show(String when, Activity a) {
        System.out.println(when + ": " + a.getClass().getName());
        System.out.println("  shows: " + StartFlow.texts(a));
    }
}
