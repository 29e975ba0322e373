package com.zenberel.skiplus.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenberel.skiplus.listener.BtnsMyskiListener;
import com.zenberel.skiplus.R;

/**
 * Dialog offering to sign in, log in or postpone the SkiPlus connection
 */
public class SkiPlusDialogFragment extends DialogFragment {

    /**
     * Three-choice dialog. Each button's action is decided by BtnsMyskiListener from the code
     * passed in.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.dialog_skiplus, null);

        // Fetch all reference need
        Button btnSignin = (Button) view.findViewById(R.id.dialog_skiplus_btnSignin);
        Button btnLogin = (Button) view.findViewById(R.id.dialog_skiplus_btnLogin);
        Button btnLater = (Button) view.findViewById(R.id.dialog_skiplus_btnLater);

        // Add action to the three buttons
        btnSignin.setOnClickListener(new BtnsMyskiListener(this.getActivity(), BtnsMyskiListener.BTN_SIGNIN));
        btnLogin.setOnClickListener(new BtnsMyskiListener(this.getActivity(), BtnsMyskiListener.BTN_LOGIN));
        // This button alone receives the fragment instead of its activity.
        btnLater.setOnClickListener(new BtnsMyskiListener(this, BtnsMyskiListener.BTN_LATER));

        builder.setView(view);

        AlertDialog dialog = builder.create();

        // The no-title request must come before the dialog is shown.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
