package com.zenberel.skiplus.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.skiplus.R;

/**
 * Shared layout for SkiPlus prompts. "Plus tard" dismisses the dialog; "Oui" dismisses it and
 * opens HTTP_SKIPLUS in a browser.
 */
public abstract class AbstractSkiplusDialog extends DialogFragment {

    protected ImageView image;
    protected TextView texte;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build the dialog and set up the button click handlers
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Dialog_No_Border));
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        View view = inflater.inflate(R.layout.dialog_skiplus_challenge, null);

        // Fetch all reference need
        Button btnPlusTard = (Button) view.findViewById(R.id.plus_tard);
        Button btnOui = (Button) view.findViewById(R.id.oui);
        ImageView fond = (ImageView) view.findViewById(R.id.dialog_skiplus_challenge_fond);
        image = (ImageView) view.findViewById(R.id.dialog_skiplus_image);
        texte = (TextView) view.findViewById(R.id.dialog_skiplus_text);

        // This must run after image and texte are assigned, because subclasses write to them.
        this.customize();

        // Add action to the two button
        fond.setAlpha(50);
        btnPlusTard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractSkiplusDialog.this.dismiss();
            }
        });
        btnOui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On ferme la notre
                AbstractSkiplusDialog.this.dismiss();
                // Et on appel l'activité Web
                Uri uriUrl = Uri.parse(BaseCommonConfig.HTTP_SKIPLUS);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                AbstractSkiplusDialog.this.getActivity().startActivity(launchBrowser);
            }
        });

        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view);

        AlertDialog dialog = builder.create();
        // No title and a transparent background
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * method helper to modify the layout in the subclasses
     */
    abstract void customize();
}
