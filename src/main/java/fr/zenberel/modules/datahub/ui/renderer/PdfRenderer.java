/*
 * Binds a PDF entry. When a thumbnail URL is present, it is loaded with Picasso, scaled down to at
 * most the screen's longer side and given rounded corners. The thumbnail view is hidden when the
 * URL is missing or the load fails. Tapping the row opens the PDF UI that Config builds from the
 * entry's name and resource.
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

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.utils.DimensUtils;
import fr.zenberel.modules.common.utils.PicassoUtil;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Pdf;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.PdfViewHolder;

public class PdfRenderer extends BaseRenderer<Pdf, PdfViewHolder> implements TypeRendererInterface<Pdf, PdfViewHolder> {

    public PdfRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
        viewHolders.put(R.layout.lp_datahub_item_pdf, PdfViewHolder.class);
    }

    @Override
    public int getViewType(Pdf pdf) {
        return R.layout.lp_datahub_item_pdf;
    }

    @Override
    public Class getType() {
        return Pdf.class;
    }

    @Override
    public void onBindViewHolder(PdfViewHolder viewHolder, final Pdf pdf, Configuration configuration) {
        if (StringUtils.hasLength(pdf.getThumbnail())) {
            WindowManager wm = (WindowManager) viewHolder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // For example, a 1440 by 3200 display gives 3200. Resize with a height of 0 keeps the
            // aspect ratio, and onlyScaleDown never enlarges a smaller thumbnail.
            int target_width = Math.max(size.x, size.y);
            Picasso.get()
                    .load(pdf.getThumbnail())
                    .resize(target_width, 0)
                    .onlyScaleDown()
                    .transform(PicassoUtil.roundRectTransformation(0,0,(int) DimensUtils.convertDpToPx(viewHolder.getContext(), 7)))
                    .placeholder(R.drawable.placeholder_item)
                    .into(viewHolder.thumbnail, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            viewHolder.thumbnail.setVisibility(View.GONE);
                        }
                    });
            // The thumbnail is shown once the load starts, and the error callback may hide it
            // later. Only the thumbnail is hidden; the row and its click listener stay.
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.thumbnail.setVisibility(View.GONE);
        }

        // The listener is set even when there is no thumbnail. With a null resource, a tap does
        // nothing.
        viewHolder.itemView.setOnClickListener(view -> {
            if (pdf.getResource() != null) {
                Config.showUi(viewHolder.itemView.getContext(), Config.getPdf(pdf.getName(), pdf.getResource()));
            }
        });
    }
}
