package com.zenberel.skiplus.dialog;

import com.zenberel.skiplus.R;

/**
 * Challenge dialog linking to the SkiPlus web site
 */
public class SkiPlusChallengeDialogFragment extends AbstractSkiplusDialog {

    /**
     * Sets only the text; the image keeps its layout default.
     */
    @Override
    void customize() {
        // Custom the text
        // No image for this one
        texte.setText(R.string.myski_dialog_challenge);
    }
}
