package com.zenberel.skiplus.dialog;

import com.zenberel.skiplus.R;

/**
 * Dialog linking to the webapp about the season statistics
 */
public class SkiPlusDialogStatSaisonFragment extends AbstractSkiplusDialog {

    /**
     * Sets both the text and the tableau image for the season statistics prompt.
     */
    @Override
    void customize() {
        // Custom the text
        texte.setText(R.string.myski_dialog_stat_saison);
        image.setImageResource(R.drawable.tableau);
    }
}
