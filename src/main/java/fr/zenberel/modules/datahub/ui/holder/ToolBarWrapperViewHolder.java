/*
 * Extends the wrapper holder with the header and action views of a toolbar-style item: picture,
 * title and byline text, plus like, share and favorite controls. All are found once in the
 * constructor. The generic findViewById needs no explicit casts, so a view of the wrong type fails
 * at assignment with ClassCastException.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.modules.datahub.R;

public class ToolBarWrapperViewHolder extends BaseWrapperViewHolder {

    public final ImageView image;
    public final TextView name;
    public final TextView dateAndAuthor;
    public final View like;
    public final ImageView likeIcon;
    public final TextView likeText;
    public final TextView likeCount;
    public final View share;
    public final ImageView favorite;
    public final View favoriteBlock;

    public ToolBarWrapperViewHolder(ViewGroup pParent, int pViewType) {
        super(pParent, pViewType);
        image = itemView.findViewById(R.id.image);
        name = itemView.findViewById(R.id.name);
        dateAndAuthor = itemView.findViewById(R.id.date_and_author);
        like = itemView.findViewById(R.id.like);
        likeIcon = itemView.findViewById(R.id.like_icon);
        likeText = itemView.findViewById(R.id.like_text);
        likeCount = itemView.findViewById(R.id.like_count);
        share = itemView.findViewById(R.id.share);
        favorite = itemView.findViewById(R.id.favorite);
        favoriteBlock = itemView.findViewById(R.id.favoriteBlock);
    }

}
