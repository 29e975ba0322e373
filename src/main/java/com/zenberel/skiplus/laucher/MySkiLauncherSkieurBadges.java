/*
 * Loads the current skier's badges, then opens the challenges screen. start requires
 * myskiSkieurData to be non-null, because it dereferences it. Badges already attached to the skier
 * skip the loading dialog. doProgress fetches the badges by skier id and attaches them unless the
 * run was cancelled. onProgressEnd opens MyskiActivityChallenges for result with request code 0
 * and finishes the caller, or shows a connection error while the badges are still null.
 */
package com.zenberel.skiplus.laucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.loader.BaseLoaderSkieurBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MyskiActivityChallenges;

public class MySkiLauncherSkieurBadges extends BaseLauncherActivity {

  public void start(Activity caller) {
    BaseApplication application = (BaseApplication) caller.getApplicationContext();
    if (application.myskiSkieurData.getBadges() != null) {
      startWithoutProgress(caller);
    }
    else {
      String titre = caller.getResources().getString(R.string.base_wait);
      String mess = caller.getResources().getString(R.string.base_loadData);
      startWithProgress(caller, titre, mess);
    }
  }

  @Override
  public void doProgress() {

    BaseApplication application = (BaseApplication) this.callerActivity.getApplicationContext();
    // The fetched data is attached whatever its return code. Only cancellation keeps it off the
    // skier.
    BaseMetierBadges data = new BaseMetierBadges(
        BaseLoaderSkieurBadges.getBadges(application.myskiSkieurData.getId()), true);

    if (!bProcessCancel) {
      application.myskiSkieurData.setBadges(data);
    }
  }

  @Override
  public boolean onProgressEnd() {
    boolean bReturn = false;
    BaseApplication application = (BaseApplication) this.callerActivity.getApplicationContext();
    // True after any non-cancelled fetch, since doProgress attaches the result without checking
    // it.
    if (application.myskiSkieurData.getBadges() != null) {
      Intent badges = new Intent(this.callerActivity, MyskiActivityChallenges.class);
      this.callerActivity.startActivityForResult(badges, 0);
      this.callerActivity.finish();
      bReturn = true;
    }
    else {
      new AlertDialog.Builder(this.callerActivity)
          .setTitle(R.string.base_erreur)
          .setMessage(R.string.base_connexion_impossible)
          .setIcon(R.drawable.base_img_error)
          .show();
    }
    return bReturn;
  }
}
