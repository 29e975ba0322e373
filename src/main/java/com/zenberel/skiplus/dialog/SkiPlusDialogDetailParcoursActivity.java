/*
 * Shows the route detail layout as a full activity with the stats entry marked in the bottom bar.
 * Both of its buttons do nothing except finish the activity, which returns to whatever screen
 * started it.
 */
package com.zenberel.skiplus.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MyskiActivityMain;

public class SkiPlusDialogDetailParcoursActivity extends MyskiActivityMain {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mise a jour parametrage ecran
        setFlurryEvtName("Myski - Stats");

        // The layout must be set before the findViewById calls below, or they would find no
        // buttons.
        setContentView(R.layout.dialog_detail_parcours);

        initDefaultButton();
        initBottomBar(STATS_ACTIVITY);

        // Fetch all reference need
        Button btnPlusTard = (Button) findViewById(R.id.plus_tard);
        Button btnOui = (Button) findViewById(R.id.oui);

        // Add action to the two button
        btnPlusTard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkiPlusDialogDetailParcoursActivity.this.finish();
            }
        });
        // This button does the same as the other one: it only closes this screen and starts
        // nothing.
        btnOui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On ferme la notre
                SkiPlusDialogDetailParcoursActivity.this.finish();
            }
        });
    }

}
