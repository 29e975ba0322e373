/*
 * Holder exposing R.id.player as a YouTubeThumbnailView from the YouTube player library, looked up
 * once when the holder is constructed.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeThumbnailView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

public class VideoYoutubeViewHolder extends BaseClickableViewHolder {

    public final YouTubeThumbnailView player;

    public VideoYoutubeViewHolder(ViewGroup pParent, int pViewType) {
        super(pParent, pViewType);
        player = (YouTubeThumbnailView) itemView.findViewById(R.id.player);
    }

}
