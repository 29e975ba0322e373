/*
 * Binds a single image model. Its resource URL is loaded with Picasso into the holder's image
 * view, cropped to fill the view and given rounded corners. The view is hidden when there is no
 * URL or when the load fails. Tapping the row opens the UI that Config builds for the image's base
 * item.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.utils.PicassoUtil;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Image;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ImageViewHolder;

public class ImageRenderer extends BaseRenderer<Image, ImageViewHolder> implements TypeRendererInterface<Image, ImageViewHolder> {

    public ImageRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
        viewHolders.put(R.layout.lp_datahub_item_image, ImageViewHolder.class);
    }

    /**
     * Every image uses the same layout id. That id doubles as the view type registered in
     * fillViewHolders.
     */
    public int getViewType(Image image) {
        return R.layout.lp_datahub_item_image;
    }

    @Override
    public Class getType() {
        return Image.class;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder viewHolder, Image image, Configuration configuration) {
        if (StringUtils.hasLength(image.getResource())) {
            Picasso.get()
                    .load(image.getResource())
                    .fit()
                    .centerCrop()
                    .transform(PicassoUtil.roundRectTransformation(0,0,10))
                    .placeholder(R.drawable.placeholder_item)
                    .into(viewHolder.image, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            viewHolder.image.setVisibility(View.GONE);
                        }
                    });
            // The image is made visible as soon as the load starts, because an earlier bind may
            // have hidden it. If the load fails, the error callback hides it again later.
            viewHolder.image.setVisibility(View.VISIBLE);
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }

        // The context is read when the tap happens, not at bind time. Nothing opens if the view
        // has no context by then.
        viewHolder.itemView.setOnClickListener(view -> {
            Context context = viewHolder.itemView.getContext();
            if (context != null) {
                Config.showUi(context, Config.getInstance().getDataModelUi(context, image.getBaseItem(), null));
            }
        });

    }

}
