package com.zenberel.skiplus.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zenberel.skiplus.R;

/**
 * Dialog shown the first time about the challenges
 */
public class SkiPlusChallengeFirstTimeDialogFragment extends DialogFragment {

    /**
     * Plain AlertDialog without the borderless theme or the transparent background. Only the
     * dismiss icon closes it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.popup_challenge_first_time, null);

        ImageView dismiss = (ImageView) view.findViewById(R.id.myski_challenge_popup_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkiPlusChallengeFirstTimeDialogFragment.this.dismiss();
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.create();

        // The no-title request must come before the dialog is shown, because the window content is
        // installed at show time.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
