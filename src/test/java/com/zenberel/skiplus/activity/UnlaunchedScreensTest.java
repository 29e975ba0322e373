/*
 * The welcome page, the challenges screen and the route detail activity are started directly, and
 * their buttons are clicked. Each test checks the intent a click starts, or that the screen is
 * finishing. The two dialog fragments are shown on the challenges screen, and their buttons are
 * reached through the latest dialog Robolectric tracks.
 */
package com.zenberel.skiplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.skiplus.AppTestSupport;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.dialog.SkiPlusChallengeDialogFragment;
import com.zenberel.skiplus.dialog.SkiPlusDialogDetailParcoursActivity;
import com.zenberel.skiplus.dialog.SkiPlusDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Screens and dialogs that the app declares but nothing in it opens: they work when opened. */
@RunWith(RobolectricTestRunner.class)
public class UnlaunchedScreensTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Test
    public void theWelcomePageLeadsToTheAccountGate() {
        MyskiWelcomeActivity welcome = AppTestSupport.start(MyskiWelcomeActivity.class);
        // The label is the string resource, a space, then the resort name from BaseAppConfig.
        assertEquals(app.getString(R.string.myski_welcome_mesurez) + " " + BaseAppConfig.RESORT_NAME_USER,
                ((TextView) welcome.findViewById(R.id.myski_welcome_mesurez)).getText().toString());
        welcome.findViewById(R.id.myski_welcome_btn_rejoindre).performClick();
        Intent gate = AppTestSupport.next(welcome);
        assertEquals(BaseActivityMySki.class.getName(), gate.getComponent().getClassName());
        // The default passed is true. So the check passes only if the "stop" extra is present and
        // false.
        assertFalse(gate.getBooleanExtra("stop", true));
    }

    @Test
    public void theDialogsOpenTheirScreensAndClose() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        // A logged-in skier and a started activity host the dialog fragments through its support
        // fragment manager.
        MyskiActivityChallenges screen = AppTestSupport.start(MyskiActivityChallenges.class);

        new SkiPlusChallengeDialogFragment().show(screen.getSupportFragmentManager(), "invite");
        AppTestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.oui).performClick();
        Intent site = AppTestSupport.next(screen);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The yes button of the invite dialog starts a VIEW intent whose data is
        // BaseCommonConfig.HTTP_SKIPLUS.
        assertEquals(BaseCommonConfig.HTTP_SKIPLUS, site.getDataString());

        new SkiPlusDialogFragment().show(screen.getSupportFragmentManager(), "account");
        AppTestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_skiplus_btnSignin).performClick();
        assertEquals(BaseActivityMySkiSignin.class.getName(), AppTestSupport.next(screen).getComponent().getClassName());
        // The account dialog is still the latest one after the sign-in click. Its later button
        // dismisses it, which the last check confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_skiplus_btnLater).performClick();
        AppTestSupport.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        SkiPlusDialogDetailParcoursActivity saved = AppTestSupport.start(SkiPlusDialogDetailParcoursActivity.class);
        saved.findViewById(R.id.oui).performClick();
        // The yes button of the route detail activity finishes it.
        assertTrue(saved.isFinishing());
    }
}
