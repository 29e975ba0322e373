/*
 * Touch handler that, on a press while BaseActivity.activityInProgress is false, shows every
 * message returned for its idRootButton as a separate dialog and runs actionBtn once all have been
 * acknowledged. A counter of OK presses, reset on each press, decides when the action fires; with
 * no messages the action runs at once. Before running the action it sets the shared
 * activityInProgress flag, which makes later presses fall through until something clears it.
 */
package com.zenberel.montagne.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BasePresentationConfig;

import java.util.Collection;

public class BaseRootButton implements View.OnTouchListener {
    private Activity activite;
    private Collection<String> lesMessages;
    private int compteurMessagesLus = 0;

    public String idRootButton;

    public BaseRootButton() {
        super();
    }

    public BaseRootButton(String idRootButton) {
        super();
        this.idRootButton = idRootButton;
    }

    /**
     * Does nothing in this class; overriding it supplies what the button performs.
     */
    public void actionBtn(Activity context) {

    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !BaseActivity.activityInProgress) {
            // The dialogs need an Activity, taken from the touched view's context.
            activite = (Activity) v.getContext();
            afficherMessageApplication(idRootButton);
            return true;
        } else {

            return false;
        }
    }

    private void afficherMessageApplication(String idApplication) {
        this.compteurMessagesLus = 0;
        lesMessages = BasePresentationConfig.getMessagesPourApplication(idApplication);
        // All dialogs are shown in the same pass, so they stack; the action only fires when the OK
        // count reaches the message count, e.g. the second OK for two messages.
        for (final String message : lesMessages) {
            new AlertDialog.Builder(activite)
                    .setMessage(message)
                    .setNeutralButton(R.string.base_OkKey, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            BaseRootButton.this.compteurMessagesLus++;
                            if (BaseRootButton.this.compteurMessagesLus == BaseRootButton.this.lesMessages.size()) {
                                BaseActivity.activityInProgress = true;
                                BaseRootButton.this.actionBtn(activite);
                            }

                        }
                    }).show();

        }

        // Without messages no dialog can increment the counter, so the action is triggered
        // directly.
        if (lesMessages.isEmpty()) {
            BaseActivity.activityInProgress = true;
            actionBtn(activite);
        }
    }

}
