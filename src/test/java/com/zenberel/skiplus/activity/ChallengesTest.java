/*
 * Exercises the challenge screens: the overview list, the detail of one challenge with its badge
 * progress, the SkiPlus and station challenge lists, and the first-visit explainer. Progress is
 * the share of a challenge's badges found in the application's owned-badge data. The tests change
 * that data, or null the full badge data, to steer what the screens show. Taps go through ListView
 * item clicks, and the intent each one starts is read back with AppTestSupport.next and started as
 * the next screen.
 */
package com.zenberel.skiplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.skiplus.AppTestSupport;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.StarterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {

    /**
     * Fragment tag under which the challenge explainer dialog is looked up.
     */
    private static final String EXPLAINER = "SkiPlusChallengeFirstTimeDialogFragment";

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The partner challenge (badges 1, 2, 5; Anne owns 1 and 2), opened from its overview row. */
    private MyskiActivityChallengeDetails openPartnerChallenge(MyskiActivityChallenges overview) {
        // Row 2 of the overview holds the partner challenge, and 2 of its 3 badges are owned. 2/3
        // is 66.67, so the expected 66 shows the percentage is cut, not rounded.
        ListView list = overview.findViewById(R.id.myski_challenges_list);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("66 %", text(row, R.id.challenges_list_item_progressBar_text));
        // performItemClick gets the row view, its position and the adapter's item id, as a real
        // tap would pass them.
        list.performItemClick(row, 2, list.getAdapter().getItemId(2));
        AppTestSupport.settle();
        Intent details = AppTestSupport.next(overview);
        return AppTestSupport.start(MyskiActivityChallengeDetails.class, details);
    }

    @Test
    public void twoOfThreeBadgesShow66PercentThenAllThreeComplete() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        MyskiActivityChallenges overview = AppTestSupport.start(MyskiActivityChallenges.class);
        MyskiActivityChallengeDetails details = openPartnerChallenge(overview);
        assertEquals(app.getString(R.string.myski_challenges_badges_gagnes) + " 2/3", text(details.getWindow().getDecorView(), R.id.myski_challenges_details_nb_badges_gagnes));
        assertEquals("Two first badges and twenty runs", text(details.getWindow().getDecorView(), R.id.skiplus_challenge_details_desc));
        // One detail row for each of the challenge's badges.
        assertEquals(3, ((ListView) details.findViewById(R.id.myski_challenges_details_list)).getAdapter().getCount());

        // Putting badge 5 from the full list into the owned map makes all three badges owned.
        app.myskiBadgesDataOwned.getBadges().put(5, app.myskiBadgesData.getBadges().get(5));
        // A new screen is started with the same intent so that it reads the changed owned badges.
        MyskiActivityChallengeDetails completed = AppTestSupport.start(MyskiActivityChallengeDetails.class, details.getIntent());
        assertEquals(app.getString(R.string.myski_challenges_accompli), text(completed.getWindow().getDecorView(), R.id.myski_challenges_details_nb_badges_gagnes));
        // Once the challenge is complete, the description switches to its second text.
        assertEquals("A voucher for the winners", text(completed.getWindow().getDecorView(), R.id.skiplus_challenge_details_desc));
    }

    @Test
    public void aFailedBadgeDownloadShowsTheErrorAndTheNextTapDownloadsAgain() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        MyskiActivityChallenges overview = AppTestSupport.start(MyskiActivityChallenges.class);
        ListView list = overview.findViewById(R.id.myski_challenges_list);
        View row = list.getAdapter().getView(2, null, list);
        // With the full badge data gone, the tap has to download it again before it can open the
        // details.
        app.myskiBadgesData = null;
        // Clearing the started activities means next() below can only see an activity started by
        // this tap.
        Shadows.shadowOf(app).clearNextStartedActivities();
        // The absent/ path is expected to make the download fail.
        BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = System.getProperty("skiplus.backoffice") + "absent/";
        list.performItemClick(row, 2, list.getAdapter().getItemId(2));
        AppTestSupport.settle();
        assertNull(AppTestSupport.next(overview));
        // The failed download leaves the data null and shows the connection error dialog instead
        // of opening the details.
        assertNull(app.myskiBadgesData);
        assertEquals(app.getString(R.string.base_connexion_impossible),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With the address restored, the same row downloads the data and opens the details.
        BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = System.getProperty("skiplus.backoffice");
        list.performItemClick(row, 2, list.getAdapter().getItemId(2));
        AppTestSupport.settle();
        assertEquals(MyskiActivityChallengeDetails.class.getName(), AppTestSupport.next(overview).getComponent().getClassName());
    }

    @Test
    public void moreInfoOpensTheChallengesLinkAndHidesWithoutOneAlsoAfterARestart() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        // The loop runs the checks twice, the second time after the StarterActivity start at the
        // end of the first pass.
        for (int start = 0; start < 2; start++) {
            Intent intent = new Intent(app, MyskiActivityChallengeDetails.class)
                    .putExtra(MyskiActivityChallenges.EXTRA_CHALLENGES_TYPE, MyskiActivityChallenges.CHALLENGES_SKIPLUS);
            // putExtra returns the same Intent, so the position set here is overwritten to 1 for
            // the second screen.
            MyskiActivityChallengeDetails starter = AppTestSupport.start(MyskiActivityChallengeDetails.class, intent.putExtra(MyskiActivityChallenges.EXTRA_CHALLENGE_POSITION, 0));
            starter.findViewById(R.id.skiplus_challenge_details_plus).performClick();
            // Tapping "more info" on challenge 0 opens an intent whose data is that challenge's
            // link.
            assertEquals("http://www.skiplus.example/starter", AppTestSupport.next(starter).getDataString());
            MyskiActivityChallengeDetails bigMountain = AppTestSupport.start(MyskiActivityChallengeDetails.class, intent.putExtra(MyskiActivityChallenges.EXTRA_CHALLENGE_POSITION, 1));
            // Challenge 1 has no link, so its "more info" control is hidden.
            assertEquals(View.GONE, bigMountain.findViewById(R.id.skiplus_challenge_details_plus).getVisibility());
            AppTestSupport.start(StarterActivity.class); // the restart reads the stored challenges
        }
    }

    @Test
    public void skiPlusAndStationChallengeListsShowEachChallengesPercentage() throws Exception {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        MyskiActivityChallenges overview = AppTestSupport.start(MyskiActivityChallenges.class);
        ListView rows = overview.findViewById(R.id.myski_challenges_list);
        // Row 0 opens the SkiPlus challenge list, and row 1 opens the station list below.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, rows.getAdapter().getItemId(0));
        MyskiActivityChallengesDetails skiplus = AppTestSupport.start(MyskiActivityChallengesDetails.class, AppTestSupport.next(overview));
        ListView challenges = skiplus.findViewById(R.id.myski_challenges_details_list);
        assertEquals(2, challenges.getAdapter().getCount());
        // Each row here shows its percentage with no space before the sign, unlike the overview
        // row.
        assertEquals("66%", text(challenges.getAdapter().getView(0, null, challenges), R.id.pitch));
        // The challenge is added to the live list the adapter reads, so position 2 exists without
        // a new adapter.
        app.myskiChallengesData.getBaseMetierChallengesSkiPlus().getChallenges().add(new BaseMetierChallenge(new JSONObject("{\"nom\":\"Sans logo\",\"logo\":\"\"}")));
        View noLogo = challenges.getAdapter().getView(2, null, challenges);
        // An empty logo leaves the image invisible.
        assertEquals(View.INVISIBLE, noLogo.findViewById(R.id.challenges_details_list_item_image).getVisibility());
        View reused = challenges.getAdapter().getView(0, noLogo, challenges);
        // Passing the no-logo view back for row 0 checks that a reused row sets its image visible
        // again instead of keeping the old state.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.challenges_details_list_item_image).getVisibility());

        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, rows.getAdapter().getItemId(1));
        MyskiActivityChallengesStations stations = AppTestSupport.start(MyskiActivityChallengesStations.class, AppTestSupport.next(overview));
        ListView list = stations.findViewById(R.id.myski_challenges_details_list);
        assertEquals(1, list.getAdapter().getCount());
        // The station list holds one row.
        assertEquals("Val Blanc", text(list.getAdapter().getView(0, null, list), R.id.challenges_details_list_item_title));
    }

    @Test
    public void theExplainerShowsOnTheFirstVisitOnly() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        MyskiActivityChallenges first = AppTestSupport.start(MyskiActivityChallenges.class);
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag(EXPLAINER));
        // On the second start the explainer has already been seen, so it is not shown.
        MyskiActivityChallenges second = AppTestSupport.start(MyskiActivityChallenges.class);
        assertNull(second.getSupportFragmentManager().findFragmentByTag(EXPLAINER));
        second.findViewById(R.id.skiplus_header_intero).performClick();
        // Fragment transactions are committed asynchronously, so the pending ones are run before
        // the tag is looked up.
        second.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(second.getSupportFragmentManager().findFragmentByTag(EXPLAINER));
    }
}
