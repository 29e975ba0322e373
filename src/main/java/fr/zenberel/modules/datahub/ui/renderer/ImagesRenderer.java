/*
 * Binds a list of images as one tile. Only the first image is loaded, scaled down to at most the
 * screen's longer side, and a badge shows the count when there are several. Tapping opens the
 * first image's detail UI for a single image, or a pager over all image URLs otherwise. The whole
 * row is hidden when the first image has no URL or fails to load.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.ui.ImagesPagerActivity_;
import fr.zenberel.modules.common.utils.DimensUtils;
import fr.zenberel.modules.common.utils.PicassoUtil;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Image;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ImagesViewHolder;

import java.util.ArrayList;

public class ImagesRenderer extends BaseRenderer<ArrayList<Image>, ImagesViewHolder> implements TypeRendererInterface<ArrayList<Image>, ImagesViewHolder> {

    public ImagesRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
        viewHolders.put(R.layout.lp_datahub_item_images, ImagesViewHolder.class);
    }

    @Override
    public int getViewType(ArrayList<Image> images) {
        return R.layout.lp_datahub_item_images;
    }

    @Override
    public Class getType() {
        return Image.class;
    }

    @Override
    public void onBindViewHolder(ImagesViewHolder viewHolder, final ArrayList<Image> images, Configuration configuration) {

        // The list must hold at least one element, since an empty list throws here. Only this
        // first image is ever drawn.
        final Image image = images.get(0);
        if (StringUtils.hasLength(image.getResource())) {

            WindowManager wm = (WindowManager) viewHolder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The longer screen side becomes the target width, e.g. a 1080 by 2340 display gives
            // 2340. A height of 0 in resize keeps the aspect ratio, and onlyScaleDown leaves
            // smaller images at their own size.
            int target_width = Math.max(size.x, size.y);

            Picasso.get()
                    .load(image.getResource())
                    .resize(target_width, 0)
                    .onlyScaleDown()
                    .transform(PicassoUtil.roundRectTransformation(0,0,(int) DimensUtils.convertDpToPx(viewHolder.getContext(), 7)))
                    .placeholder(R.drawable.placeholder_item)
                    .into(viewHolder.image, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            // Here a failure hides the whole row, not just the image view as the
                            // single-image renderer does.
                            viewHolder.itemView.setVisibility(View.GONE);
                        }
                    });
            viewHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(view -> {
            Context context = viewHolder.itemView.getContext();

            // Taps do nothing unless the view's context is an AbstractActivity.
            if (context instanceof AbstractActivity) {
                if (images.size() == 1) {
                    Config.showUi(context, Config.getInstance().getDataModelUi(context, image.getBaseItem(), null));
                } else {
                    // Null images and images without a resource are skipped. If none remain, no
                    // pager is opened.
                    ArrayList<String> urls = new ArrayList<>();
                    for (Image current : images) {
                        if (current != null) {
                            if (StringUtils.hasLength(current.getResource())) {
                                urls.add(current.getResource());
                            }
                        }
                    }
                    if (urls.size() > 0) {
                        ImagesPagerActivity_.intent(context).urls(urls).menuShareIsPresent(true).start();
                    }
                }
            }

        });

        // The count text is set on every bind, but the badge is only shown for two or more images.
        viewHolder.imageNumber.setText(String.valueOf(images.size()));
        viewHolder.imageNumber.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
