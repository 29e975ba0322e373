/*
 * Renders YouTube entries of a DataHub feed in the item list. fillViewHolders registers the
 * YouTube layout with its holder class, and getViewType returns that same layout for every YouTube
 * item. onBindViewHolder labels the player for accessibility and makes a tap open the item through
 * the app's UI configuration.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.util.SparseArray;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Youtube;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.VideoYoutubeViewHolder;

/** A YouTube video: its thumbnail; a tap opens the video. */
public class YoutubeRenderer extends BaseRenderer<Youtube, VideoYoutubeViewHolder> implements TypeRendererInterface<Youtube, VideoYoutubeViewHolder> {

    YoutubeRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
        // The layout id is both the view type and the key to the holder class, so it must match
        // getViewType.
        viewHolders.put(R.layout.lp_datahub_item_youtube, VideoYoutubeViewHolder.class);
    }

    @Override
    public int getViewType(Youtube model) {
        return R.layout.lp_datahub_item_youtube;
    }

    @Override
    public Class getType() {
        return Youtube.class;
    }

    @Override
    public void onBindViewHolder(VideoYoutubeViewHolder holder, Youtube video, Configuration configuration) {
        holder.player.setContentDescription(video.getName());
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            // The tapped item's BaseItem, a VIDEO built from its resource URL, decides which
            // screen opens.
            Config.showUi(context, Config.getInstance().getDataModelUi(context, video.getBaseItem(), null));
        });
    }
}
