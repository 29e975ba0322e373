/*
 * Tests the settings screens: logging out, the distance unit choice, the credits buttons and the
 * terms screen's bottom bar. Logging out is checked in memory and on disk, by reading the skier,
 * owned-badge and route tables after the tap. The unit choice is written to the zenberelM shared
 * preferences and read back by a fresh screen.
 */
package com.zenberel.skiplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.settings.BaseActivitySettings;
import com.zenberel.skiplus.AppTestSupport;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.credits.BaseActivityCredits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    /**
     * Reads the text of a TextView found on the activity by id.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void logOutEmptiesTheSkierBadgesAndRoutesAndOpensTheAccountGate() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        MyskiActivitySettings settings = AppTestSupport.start(MyskiActivitySettings.class);
        // A logged-in skier sees the log-out label in the account row.
        assertEquals(app.getString(R.string.base_settingLabelDeco), text(settings, R.id.base_setting_co_label));
        settings.findViewById(R.id.base_settings_btn_deco).performClick();

        // Logging out leads to the account screen BaseActivityMySki.
        assertEquals(BaseActivityMySki.class.getName(), AppTestSupport.next(settings).getComponent().getClassName());
        assertNull(app.myskiSkieurData);
        SkieurBDD skieurs = new SkieurBDD(app);
        skieurs.openRead();
        // The skier table is emptied as well as the in-memory field.
        assertNull(skieurs.getFirstSkieur());
        skieurs.close();
        BadgeOwnedBDD badges = new BadgeOwnedBDD(app);
        badges.openRead();
        assertEquals(0, badges.get().size());
        badges.close();
        ParcoursBDD parcours = new ParcoursBDD(app);
        parcours.openRead();
        assertEquals(0, parcours.get().size());
        parcours.close();
    }

    @Test
    public void aChosenDistanceUnitIsStoredAndShownOnReopening() {
        BaseActivitySettings units = AppTestSupport.start(BaseActivitySettings.class);
        assertEquals(app.getString(R.string.base_settingDist_metric), text(units, R.id.base_settings_txt_dist));
        ((Spinner) units.findViewById(R.id.base_settings_spin_dist)).setSelection(1);
        // Spinner position 1 selects the imperial unit.
        AppTestSupport.settle();
        assertEquals(BaseCommonConfig.SETTINGS_DIST_IMPERIAL,
                app.getSharedPreferences("zenberelM", Context.MODE_PRIVATE).getInt("distance", -1));

        BaseActivitySettings again = AppTestSupport.start(BaseActivitySettings.class);
        // A new screen reads the stored unit and shows both its label and its spinner position.
        assertEquals(app.getString(R.string.base_settingDist_imperial), text(again, R.id.base_settings_txt_dist));
        assertEquals(1, ((Spinner) again.findViewById(R.id.base_settings_spin_dist)).getSelectedItemPosition());
        // With no skier logged in, tapping the account row opens the account screen.
        again.findViewById(R.id.base_settings_layout_myskiLogin).performClick();
        assertEquals(BaseActivityMySki.class.getName(), AppTestSupport.next(again).getComponent().getClassName());
    }

    @Test
    public void creditsListTheSeasonsButtonsAndTheCguHidesTheBarWhenAsked() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        BaseActivityCredits credits = AppTestSupport.start(BaseActivityCredits.class);
        ViewGroup buttons = credits.findViewById(R.id.base_credit_center_layout);
        // Four buttons, the fourth carrying the winter label.
        assertEquals(4, buttons.getChildCount());
        assertEquals(app.getString(R.string.base_credits_hiver), ((TextView) buttons.getChildAt(3)).getText().toString());
        assertEquals(1, ((ViewGroup) credits.findViewById(R.id.base_credit_linear_layout)).getChildCount());

        Intent hidden = new Intent(app, MyskiActivityCGU.class).putExtra("hide", true);
        // The "hide" extra set to true hides the bottom bar. Without the extra, the bar stays
        // visible.
        assertEquals(View.GONE, AppTestSupport.start(MyskiActivityCGU.class, hidden).findViewById(R.id.bottomBar).getVisibility());
        assertEquals(View.VISIBLE, AppTestSupport.start(MyskiActivityCGU.class).findViewById(R.id.bottomBar).getVisibility());
    }
}
