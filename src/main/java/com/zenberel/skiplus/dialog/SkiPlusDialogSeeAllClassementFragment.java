package com.zenberel.skiplus.dialog;

import com.zenberel.skiplus.R;

/**
 * Dialog popped up for when the users see every one of the classment
 */
public class SkiPlusDialogSeeAllClassementFragment extends AbstractSkiplusDialog {
    /**
     * Sets only the text; the image keeps its layout default.
     */
    @Override
    void customize() {
        // Custom the text
        // No image for this one
        texte.setText(R.string.myski_classement_popup_see_all);
    }
}
