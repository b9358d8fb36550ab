/*
 * Opens the company picker directly with the change-account type and messages turned off, waits
 * for the other company to appear, confirms the switch in a dialog, and checks that the main
 * screen opens and the stored user has changed.
 */
package com.alvevan.loop.activity.mulaccount;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.StartFlow;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.utils.AbUserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Switching to another company of the logged-in user (opened from the "mine" tab with type 1). */
@RunWith(RobolectricTestRunner.class)
public class MulAccountActivityTest {

    @Test
    public void switchToTheOtherCompany() {
        TestServer.get();
        Session.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MulAccountActivity.class)
                .putExtra("type", MulAccountActivity.CHANGE_ACCOUNT).putExtra("showMessage", false);
        Activity picker = StartFlow.start(intent);
        // The list fills asynchronously, so the test waits for the other company's row before it
        // looks for the current-company mark.
        Ui.waitFor(() -> StartFlow.texts(picker).contains("示例地产（北京）"));
        // the current company is marked, the other one asks before switching
        StartFlow.find(picker.getWindow().getDecorView(), "当前");
        StartFlow.clickItem(picker.getWindow().getDecorView(), "示例地产（北京）");
        // Tapping the row opens a confirmation dialog that names the target company; its OK button
        // performs the switch.
        Dialog confirm = ShadowDialog.getLatestDialog();
        StartFlow.find(confirm.getWindow().getDecorView(), "是否切换到：示例地产（北京）");
        StartFlow.find(confirm.getWindow().getDecorView(), "确定").performClick();

        assertEquals(MainActivity.class.getName(), StartFlow.waitForNext(picker).getComponent().getClassName());
        // The switch replaces the stored user: afterwards it has id 2 and the other tenant.
        assertEquals(2, AbUserCenter.getUser().getId());
        assertEquals(Session.OTHER_TENANT, AbUserCenter.getUser().getTenantId());
    }
}
