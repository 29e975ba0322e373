/*
 * Binds a data item's toolbar row: the category icon and label, a publication date and author
 * line, a like button, a favorite toggle and a share button. It then renders the item itself into
 * the holder's container through the inherited sub-item rendering. setCategories must fill the
 * id-to-category map before binding, because the label is looked up there. Like state comes from
 * the DataHubManager scoped to the source id given at construction. Like and favorite clicks
 * redraw their icons through refreshLike and refreshFavorite, then tell the optional
 * ItemUpdateListener.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.favorite.FavoriteManager;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.utils.DateUtils;
import fr.zenberel.modules.common.utils.Logger;
import fr.zenberel.modules.common.utils.ResourceUtil;
import fr.zenberel.modules.common.utils.ShareUtils;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.DataHubManager;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Image;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.core.model.Rss;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ToolBarWrapperViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;

public class ToolBarWrapperRenderer extends BaseRenderer<Item, ToolBarWrapperViewHolder> {

    /**
     * Categories keyed by id. setCategories fills this map, and binding reads it to label each
     * item.
     */
    private final HashMap<String, Category> categories = new HashMap<>();
    /**
     * Answers like state and sends like toggles for the source id set in the constructor.
     */
    private final DataHubManager manager = new DataHubManager();

    public ToolBarWrapperRenderer(long sourceId, ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        manager.setSourceId(sourceId);
    }

    /**
     * Replaces the whole map. If two categories share an id, the later one in the collection wins.
     * An empty collection leaves the map empty, so rows then bind with no icon and no label.
     */
    public void setCategories(Collection<Category> cats) {

        categories.clear();
        for (Category category : cats) {
            categories.put(category.getId(), category);
        }
    }

    public void setListener(ToolBarWrapperRenderer.ItemUpdateListener l) {
        this.listener = l;
    }

    @Override
    public void onBindViewHolder(ToolBarWrapperViewHolder holder, final Item item, final Configuration configuration) {

        // The first of the item's ids that has a known category decides the label. For example,
        // ids [a, b] with only b known give b's category. Null or unknown ids leave category null.
        Category category = null;
        if (item.getCategories() != null) {

            for (String categoryId : item.getCategories()) {

                category = categories.get(categoryId);
                if (category != null) {
                    break;
                }
            }
        }

        if (category != null) {

            // Without a media URL the image is cleared, so a recycled row shows no icon from its
            // earlier item.
            if (StringUtils.hasLength(category.getMedia())) {
                // Picasso fits the icon inside the icon-size dimension and only shrinks larger
                // images, never enlarging smaller ones.
                Picasso.get().load(category.getMedia()).resizeDimen(R.dimen.lp_datahub_category_icon_size, R.dimen.lp_datahub_category_icon_size).centerInside().onlyScaleDown().into(holder.image);
            } else {
                holder.image.setImageDrawable(null);
            }
            // Weather items get a fixed label instead of their category's name, but only when a
            // category was found.
            if (item instanceof Configuration.Weather) {
                holder.name.setText(R.string.lp_weather_weather);
            } else {
                holder.name.setText(category.getName());
            }

        } else {
            holder.image.setImageDrawable(null);
            holder.name.setText(null);
        }
        recycleAllViews(holder.container);
        renderSubItem(holder.container, item, configuration);
        DateTime date = item.getDate();
        String author = item.getAuthor();

        if (date != null) {
            String str;
            // Both dates are cut to midnight before comparing. A date at 14:30 today gives the
            // "today" text; any other day gives the text with the short date.
            if (new DateTime().withMillisOfDay(0).equals(date.withMillisOfDay(0))) {
                str = holder.dateAndAuthor.getResources().getString(R.string.lp_common_publish_today);
            } else {
                str = holder.dateAndAuthor.getResources().getString(R.string.lp_common_publish_on, DateUtils.formatShortDate(item.getDate()));
            }
            // With an author, the date-and-author format string joins both parts; otherwise the
            // date text stands alone.
            if (author != null) {
                holder.dateAndAuthor.setText(holder.dateAndAuthor.getResources().getString(R.string.lp_datahub_date_and_author, str, author));
            } else {
                holder.dateAndAuthor.setText(str);
            }
        } else {
            // With no date the line is emptied, removing any text from an earlier binding.
            holder.dateAndAuthor.setText("");
        }

        // The like button shows only when a configuration exists and enables likes.
        if (configuration != null && configuration.isLike()) {
            refreshLike(holder.likeIcon, holder.likeText, holder.likeCount, item);
            // A click toggles the like through the manager. When the callback reports data, the
            // icon, text and count are redrawn from the manager's state and the listener is told
            // with a null message.
            holder.like.setOnClickListener((l) -> manager.toggleLike(item, new ApiCache.Callback<Boolean>() {
                @Override
                public void onDataRetrieved(Boolean data, DateTime lastTimeFromLastCall, boolean cache, Exception e) {

                    refreshLike(holder.likeIcon, holder.likeText, holder.likeCount, item);
                    if (listener != null) {
                        listener.onLikesUpdated(null, item);
                    }
                }

                // A failed toggle changes nothing on screen.
                @Override
                public void onDataNotRetrieved(Exception e) {
                }
            }));
            holder.like.setVisibility(View.VISIBLE);
        } else {
            holder.like.setVisibility(View.GONE);
        }

        String favoriteTitle = item.getName();

        // Rss items with no name fall back to their description, cut from 128 characters on. A
        // 200-character description becomes its first 128 characters plus "...", 131 in all, while
        // one of 127 is kept whole. The title only decides whether the favorite block shows.
        if (StringUtils.isEmpty(favoriteTitle) && (item instanceof Rss)) {

            Rss rss = (Rss) item;
            if (rss.getDescription() != null) {
                if (rss.getDescription().length() >= 128) {
                    favoriteTitle = rss.getDescription().substring(0, 128) + "...";
                } else {
                    favoriteTitle = rss.getDescription();
                }

            }
        }

        // The block shows only when favorites are supported, the item supports them and the title
        // is non-empty. Otherwise its click handler is removed as well as the block being hidden.
        if (FavoriteManager.isSupported() && item.supportFavorite() && StringUtils.hasLength(favoriteTitle)) {
            final BaseItem baseItem = item.getBaseItem();
            refreshFavorite(holder.favorite, baseItem);

            // Toggles the favorite on the base item, redraws its icon at once, then notifies the
            // listener with a null message.
            holder.favoriteBlock.setOnClickListener((l) -> {
                FavoriteManager.toggle(holder.favorite.getContext(), baseItem);
                refreshFavorite(holder.favorite, baseItem);
                if (listener != null) {
                    listener.onFavoriteUpdated(null, item);
                }
            });
            holder.favoriteBlock.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteBlock.setOnClickListener(null);
            holder.favoriteBlock.setVisibility(View.GONE);
        }

        // The share content is built at click time. For an Rss item, the text is its description
        // and the image is the resource of the first Image among its medias.
        holder.share.setOnClickListener((l) -> {

            String message = null;
            String imageUrl = null;
            if (item instanceof Rss) {
                Rss rss = (Rss) item;
                message = rss.getDescription();
                if (rss.getMedias() != null) {

                    for (Item media : rss.getMedias()) {

                        if (media instanceof Image) {
                            imageUrl = media.getResource();
                            break;
                        }
                    }
                }
            }

            // With an image URL, the bitmap is downloaded and written to a JPEG file before
            // sharing, and the text is converted from HTML first. Without one, the message is
            // shared as text as it is.
            if (StringUtils.hasLength(imageUrl)) {

                final File shareFile = ShareUtils.getShareFile(holder.share.getContext(), "citywall.jpg");
                final String s = StringUtils.fromHtml(message).toString();
                Picasso.get().load(imageUrl).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        try {
                            // Creates the share file's folder when it is missing, so the output
                            // stream can be opened.
                            if (!shareFile.getParentFile().exists()) {
                                shareFile.getParentFile().mkdirs();
                            }
                            FileOutputStream out = new FileOutputStream(shareFile);
                            // JPEG quality 75 out of 100.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                            out.flush();
                            out.close();

                            ShareUtils.shareFile(holder.share.getContext(), item.getName(), s, shareFile, "image/jpeg");
                        } catch (Exception e) {
                            Logger.debug("", e);
                            ShareUtils.shareUrlOrText(holder.share.getContext(), item.getName(), s);
                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // A failed download also falls back to sharing the text only.
                        ShareUtils.shareUrlOrText(holder.share.getContext(), item.getName(), s);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
            } else {
                ShareUtils.shareUrlOrText(holder.share.getContext(), item.getName(), message);
            }
        });

        recycleAllViews(holder.container);
        renderSubItem(holder.container, item, configuration);
    }

    @Override
    public int getViewType(Item item) {
        // Every item bound here uses the one toolbar layout, whatever its type.
        return R.layout.lp_datahub_toolbar;
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
        // Registers the holder class the factory builds for the toolbar layout.
        viewHolders.put(R.layout.lp_datahub_toolbar, ToolBarWrapperViewHolder.class);
    }

    /**
     * FavoriteManager supplies the icon resource. The tint is the theme's primary color when the
     * item is a favorite and light grey otherwise.
     */
    private static void refreshFavorite(ImageView icon, BaseItem baseItem) {
        int iconId = FavoriteManager.getActionIconDrawable(icon.getContext(), baseItem, false);
        int color = FavoriteManager.contains(icon.getContext(), baseItem) ? ResourceUtil.getColor(icon.getContext(), R.attr.zenberel_color_primary) : ContextCompat.getColor(icon.getContext(), R.color.light_grey);
        icon.setImageResource(iconId);
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color));
    }

    /**
     * Liked items get the primary color, the full icon and bold text; others get light grey, the
     * empty icon and normal text. The count shows in brackets only when positive: 3 likes give
     * "(3)", and 0 gives an empty string.
     */
    final void refreshLike(final ImageView likeIcon, TextView likeText, TextView likeCount, Item item) {

        int color;
        if (manager.isLiked(item)) {
            color = ResourceUtil.getColor(likeText.getContext(), R.attr.zenberel_color_primary);
            likeIcon.setImageResource(R.drawable.lp_datahub_like_full);
            likeText.setTypeface(null, Typeface.BOLD);
        } else {
            color = ContextCompat.getColor(likeText.getContext(), R.color.light_grey);
            likeIcon.setImageResource(R.drawable.lp_datahub_like_empty);
            likeText.setTypeface(null, Typeface.NORMAL);
        }
        likeText.setTextColor(color);
        ImageViewCompat.setImageTintList(likeIcon, ColorStateList.valueOf(color));
        if (item.getLikes() > 0) {
            likeCount.setText(String.format(Locale.getDefault(), "(%d)", item.getLikes()));
        } else {
            likeCount.setText("");
        }
    }

    /**
     * Optional receiver of like and favorite changes, set through setListener. When null, nothing
     * is notified.
     */
    ItemUpdateListener listener;

    /**
     * Callbacks raised after a click changes an item. The calls in this class pass null as the
     * first argument.
     */
    public interface ItemUpdateListener {
        void onFavoriteUpdated(String notificationMessage, Item item);

        void onLikesUpdated(String remoteFailureMessage, Item item);
    }
}
