package com.zenberel.skiplus.dialog;

import com.zenberel.skiplus.R;

/**
 * Dialog linking to the webapp about the user's stats
 */
public class SkiPlusMesStatsDialogFragment extends AbstractSkiplusDialog {
    /**
     * Sets only the text; the image keeps its layout default.
     */
    @Override
    void customize() {
        // Custom the text
        // No image for this one
        texte.setText(R.string.myski_dialog_mes_stats);
    }
}
