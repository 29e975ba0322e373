/*
 * Binds a feed entry: its name, address, description, event dates and attached media. Each of
 * these parts is shown or hidden on its own, and an Alert gets a white, padded name on a tinted
 * background. Non-image media go through the sub-renderer one by one, and all images are gathered
 * into one images tile appended after them. Taps on the row, or on description text outside links,
 * go to itemClicked, which opens either the base item or the website.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.model.item.Article;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.model.item.Network;
import fr.zenberel.modules.common.utils.ClickableMovementMethod;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Alert;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Image;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.core.model.Rss;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ImagesViewHolder;
import fr.zenberel.modules.datahub.ui.holder.RssViewHolder;

import java.util.ArrayList;
import java.util.Locale;

public class RssRenderer extends BaseRenderer<Rss, RssViewHolder> implements TypeRendererInterface<Rss, RssViewHolder> {

    RssRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
        viewHolders.put(R.layout.lp_datahub_item_rss, RssViewHolder.class);
    }

    @Override
    public int getViewType(Rss rss) {
        return R.layout.lp_datahub_item_rss;
    }

    @Override
    public Class getType() {
        return Rss.class;
    }

    @Override
    public void onBindViewHolder(RssViewHolder holder, final Rss item, Configuration configuration) {

        if (StringUtils.hasLength(item.getName())) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(item.getName());
            // Both branches set colour, tint and padding, so a holder last bound to an Alert does
            // not keep that styling.
            if(item instanceof Alert){
                holder.name.setTextColor(Color.WHITE);
                holder.name.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.name.getContext(), R.color.lp_datahub_alert)));
                int padding = (int) holder.name.getResources().getDimension(R.dimen.lp_common_padding);
                holder.name.setPadding(padding, padding, padding, padding);
            } else {
                holder.name.setTextColor(Color.BLACK);
                holder.name.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                holder.name.setPadding(0, 0, 0, 0);
            }
        } else {
            holder.name.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(item.getAddress())) {
            holder.address.setText(item.getAddress());
            holder.addressContainer.setVisibility(View.VISIBLE);
        } else {
            holder.addressContainer.setVisibility(View.GONE);
        }

        if (StringUtils.hasLength(item.getDescription())) {
            setDescription(holder.description, item.getDescription());
            holder.description.setVisibility(View.VISIBLE);
            final Context context = holder.description.getContext();
            // A tapped link opens the UI for a Network built from the entry name and the link. A
            // tap elsewhere in the text acts as a tap on the row.
            holder.description.setMovementMethod(new ClickableMovementMethod(new ClickableMovementMethod.OnTextViewClickLinkListener() {
                @Override
                public void onLinkClicked(String link) {
                    Network network = new Network(item.getName(), link, false);
                    Config.showUi(context, Config.getInstance().getDataModelUi(context, network, null));
                }

                @Override
                public void onNothingClicked() {
                    itemClicked(holder, item, configuration);
                }
            }));
        } else {
            holder.description.setVisibility(View.GONE);
        }

        if (item.getStartEventDate() != null) {
            // The start date shows as the day number and the abbreviated month in the default
            // locale.
            holder.startDateDay.setText(String.valueOf(item.getStartEventDate().getDayOfMonth()));
            holder.startDateMonth.setText(item.getStartEventDate().toString("MMM", Locale.getDefault()));
            // The end date is shown only when it falls on a different calendar day from the start.
            // A same-day end, or no end at all, shows the start date alone.
            if(item.getEndEventDate() != null && !item.getStartEventDate().toLocalDate().equals(item.getEndEventDate().toLocalDate())){
                holder.endDateDay.setText(String.valueOf(item.getEndEventDate().getDayOfMonth()));
                holder.endDateMonth.setText(item.getEndEventDate().toString("MMM", Locale.getDefault()));
                holder.datesSeparator.setVisibility(View.VISIBLE);
                holder.endDate.setVisibility(View.VISIBLE);
            } else {
                holder.datesSeparator.setVisibility(View.GONE);
                holder.endDate.setVisibility(View.GONE);
            }
            holder.dates.setVisibility(View.VISIBLE);
         } else {
            holder.dates.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> itemClicked(holder, item, configuration));

        // The container is cleared before media are added, since it would otherwise keep views
        // from an earlier bind.
        recycleAllViews(holder.container);
        // A dated entry with no media gets one image pointing at the configuration's placeholder
        // URL. The image is added to the model's own list, so later binds of the same item find
        // the list non-empty and do not add a second one.
        if(item.getMedias().isEmpty() && item.getStartEventDate() != null && configuration != null && configuration.getPlaceholderUrl() != null){
            Image placeholder = new Image();
            placeholder.setResource(configuration.getPlaceholderUrl());
            item.getMedias().add(placeholder);
        }

        if (CollectionUtils.hasItems(item.getMedias())) {
            ArrayList<Image> images = new ArrayList<>();
            // Null media are skipped. Non-image media are rendered and appended right away, in
            // list order.
            for (Item subItem : item.getMedias()) {
                if (subItem != null) {
                    if(subItem instanceof  Image){
                        images.add((Image)subItem);
                    } else {
                        renderSubItem(holder.container, subItem, configuration);
                    }
                }
            }
            if(images.size() > 0){
                ImagesRenderer imagesRenderer = new ImagesRenderer(viewHolderFactory);
                // All images share one tile, added after every non-image item. Only the first
                // image is drawn, and the badge counts all of them.
                ImagesViewHolder viewHolder = new ImagesViewHolder(holder.container, imagesRenderer.getViewType(images));
                imagesRenderer.onBindViewHolder(viewHolder, images, configuration);
                holder.container.addView(viewHolder.itemView);
            }
        }
    }

    /**
     * When the holder reports ellipsized text, this opens the base item's UI, first passing the
     * configuration's placeholder URL to an Article. Otherwise it opens the website in a web UI.
     * With no base item in the first case, or no website in the second, nothing happens.
     */
    private void itemClicked(RssViewHolder holder, Rss item, Configuration configuration) {
        Context context = holder.itemView.getContext();
        if (context != null) {
            if (holder.isEllipsized()) {
                BaseItem baseItem = item.getBaseItem();
                if (baseItem instanceof Article && configuration != null) {
                    ((Article) baseItem).setPlaceholderPicture(configuration.getPlaceholderUrl());
                }
                if (baseItem != null) {
                    Config.showUi(context, Config.getInstance().getDataModelUi(context, baseItem, null));
                }
            } else if (StringUtils.hasLength(item.getWebsite())) {
                Config.showUi(context, Config.getWeb(item.getName(), item.getWebsite()));
            }
        }
    }

    /**
     * Text that StringUtils detects as HTML is loaded as formatted content; anything else is set
     * as plain text.
     */
    private void setDescription(TextView description, String text) {
        if (StringUtils.isHtml(text)) {
            StringUtils.loadHtmlIntoTextView(text, description);
        } else {
            description.setText(text);
        }
    }
}
