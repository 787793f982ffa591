/*
 * Robolectric tests of app start-up. The Application must be an FNApplication registered with
 * HMSAgent. The privacy dialog must appear only for launcher activities, and only until the user
 * agrees.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.lanvelor.fnsdk.core.util.SharePrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {

    private static Activity launch(String category) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(category);
        return Robolectric.buildActivity(Activity.class, intent).setup().get();
    }

    @Test
    public void appStartHandsTheAppToHms() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FNApplication);
        assertSame(RuntimeEnvironment.getApplication(), HMSAgent.application);
    }

    @Test
    public void firstLaunchActivityAsksOnceAndStoresTheAnswer() {
        // A default-category launch must show no dialog, because only launcher intents trigger it.
        launch(Intent.CATEGORY_DEFAULT);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Activity activity = launch(Intent.CATEGORY_LAUNCHER);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside touch cannot close it without agreement.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click listener runs from a posted message, so the looper is idled before the flag is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharePrefUtils.getBooleanParam(activity, HookUtil.SP_FILE, HookUtil.SP_KEY, false));

        // Clears the recorded dialog so the null check below sees only this launch; the stored
        // flag now suppresses the dialog.
        ShadowAlertDialog.reset();
        launch(Intent.CATEGORY_LAUNCHER);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
