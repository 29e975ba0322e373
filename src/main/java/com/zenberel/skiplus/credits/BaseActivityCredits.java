/*
 * Builds the credits screen. It picks the summer or winter credits list from the current season
 * mode. Each entry becomes an icon and a label, placed by absolute margins in a RelativeLayout so
 * that entries stack one per row. After that, the configured footer layout is appended to a
 * LinearLayout, whether or not there were any entries.
 */
package com.zenberel.skiplus.credits;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MyskiActivityMain;

import java.util.ArrayList;

public class BaseActivityCredits extends MyskiActivityMain {

    private static final int TAILLE_BTN_CREDITS_DP = 45;
    private static final int TAILLE_BTN_ESPACE_H_DP = 5;
    private static final int TAILLE_BTN_ESPACE_V_DP = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mise a jour parametrage ecran
        setContentView(R.layout.base_credits2);

        setFlurryEvtName("Myski - Stats");
        setFlurryEvtName("Secours - Ecran settings");

        initDefaultButton(CREDITS_ACTIVITY);
        initBottomBar(PARAMETRES_ACTIVITY);

        // lst boutons (mode saison 2 = ete)
        ArrayList<BaseCreditsButton> lstBtnCredits;
        // Season mode 2 selects the summer list. Any other value selects the winter list.
        if (BaseAppConfig.SAISON_MODE_CUR == 2) {
            lstBtnCredits = BaseAppConfig.lstBtnCreditsEte;
        } else {
            lstBtnCredits = BaseAppConfig.lstBtnCreditsHiver;
        }

        // A null or empty list adds no rows, but the footer below is still added.
        if ((lstBtnCredits != null) && (lstBtnCredits.size() > 0)) {

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Converts dp to pixels with truncation. At density 2.0, the button is 90 px and each
            // gap is 10 px.
            int taille_btn_pixels = (int) (BaseActivityCredits.TAILLE_BTN_CREDITS_DP * metrics.density);
            int taille_espace_v = (int) (BaseActivityCredits.TAILLE_BTN_ESPACE_V_DP * metrics.density);
            int taille_espace_h = (int) (BaseActivityCredits.TAILLE_BTN_ESPACE_H_DP * metrics.density);

            RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.base_credit_center_layout);

            RelativeLayout.LayoutParams paramButton, paramText;
            ImageView buttonView;
            TextView txtView;

            int index = 0;
            // Rows are not chained with layout rules. Each one is aligned to the parent's top-left
            // and pushed down by its own margin, so index sets the row.
            for (final BaseCreditsButton btnInfo : lstBtnCredits) {
                paramButton = new RelativeLayout.LayoutParams(taille_btn_pixels, taille_btn_pixels);
                paramButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                paramButton.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                // Top margin is index * (button + vertical gap). At density 2.0, row 2 starts at 2
                // * (90 + 10) = 200 px.
                paramButton.setMargins(taille_espace_h, index * (taille_btn_pixels + taille_espace_v), 0, 0);

                buttonView = new ImageView(this);
                buttonView.setScaleType(ImageView.ScaleType.FIT_START);
                buttonView.setPadding(0, 0, 0, 0);
                buttonView.setImageResource(btnInfo.btnImgId);

                mainLayout.addView(buttonView, paramButton);

                paramText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, taille_btn_pixels);
                paramText.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                paramText.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                // The left margin leaves one gap, then the icon, then a second gap: 10 + 10 + 90 =
                // 110 px at density 2.0. The label's height equals the icon's, so vertical
                // centring lines the text up with the icon.
                paramText.setMargins(taille_espace_h + taille_espace_h + taille_btn_pixels, index * (taille_btn_pixels + taille_espace_v), 0, taille_espace_h);

                txtView = new TextView(this);
                txtView.setText(btnInfo.btnTxtId);
                txtView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // Dip units scale with screen density only, not with the user's font-size setting.
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                txtView.setTextColor(Color.WHITE);

                mainLayout.addView(txtView, paramText);

                index++;
            }
        }

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.base_credit_linear_layout);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null root drops the footer root's XML layout parameters, so the
        // LinearLayout's default parameters apply when it is added.
        View convertView = inflater.inflate(BaseAppConfig.creditsFooterId, null);

        linearLayout.addView(convertView);
    }
}
