/*
 * Opens the ranking screen through the launcher base class, using an app-wide map held on the
 * application object. start keeps the target intent. It takes the no-progress path when the map
 * already exists and otherwise shows a loading dialog. doProgress only creates an empty map,
 * unless the run was cancelled. onProgressEnd then starts the intent if the map exists, or shows a
 * connection error, and returns whether it launched.
 */
package com.zenberel.skiplus.laucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.skiplus.R;

import java.util.HashMap;

public class MySkiLauncherClassement extends BaseLauncherActivity {

    /**
     * Set by start and used later by onProgressEnd, so start must run first.
     */
    private Intent intent;

    public void start(Activity caller, Intent intent) {
        this.intent = intent;
        BaseApplication application = (BaseApplication) caller.getApplicationContext();
        if (application.lstClassements != null) {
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
        if (!bProcessCancel) {
            // Nothing is downloaded here. Once the empty map is set, later starts take the
            // no-progress path.
            application.lstClassements = new HashMap<>();
        }
    }

    @Override
    public boolean onProgressEnd() {
        boolean bReturn = false;
        BaseApplication application = (BaseApplication) this.callerActivity.getApplicationContext();
        if (application.lstClassements != null) {
            this.callerActivity.startActivity(intent);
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
