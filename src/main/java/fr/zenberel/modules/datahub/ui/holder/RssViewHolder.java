/*
 * Holds the views of a text entry: name, address, description and a start and end date block. It
 * shows a show-more view only while the description is truncated. A global layout listener
 * rechecks truncation after every layout pass, so the indicator follows text changes without the
 * binding code doing anything.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

public class RssViewHolder extends BaseClickableViewHolder {
    public final TextView name;
    public final TextView address;
    public final View addressContainer;
    public final TextView description;
    private final View showMore;
    public final ViewGroup container;
    public final ViewGroup dates;
    public final TextView startDateDay;
    public final TextView startDateMonth;
    public final View endDate;
    public final TextView endDateDay;
    public final TextView endDateMonth;
    public final View datesSeparator;

    public RssViewHolder(ViewGroup pParent, int pViewType) {
        super(pParent, pViewType);
        name = (TextView) itemView.findViewById(R.id.name);
        address = (TextView) itemView.findViewById(R.id.address);
        addressContainer = itemView.findViewById(R.id.address_container);
        description = (TextView) itemView.findViewById(R.id.description);
        showMore = itemView.findViewById(R.id.showMore);
        container = (ViewGroup) itemView.findViewById(R.id.container);
        dates = (ViewGroup) itemView.findViewById(R.id.dates);
        startDateDay = (TextView) itemView.findViewById(R.id.start_date_day);
        startDateMonth = (TextView) itemView.findViewById(R.id.start_date_month);
        endDate = itemView.findViewById(R.id.end_date);
        endDateDay = (TextView) itemView.findViewById(R.id.end_date_day);
        endDateMonth = (TextView) itemView.findViewById(R.id.end_date_month);
        datesSeparator = itemView.findViewById(R.id.dates_separator);
        description.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> showMore.setVisibility(isEllipsized() ? View.VISIBLE : View.GONE));
    }

    /**
     * Truncation is detected in two ways: the layout has more lines than maxLines, or its last
     * line carries ellipsis. Example: with maxLines 3, five laid-out lines give true, while two
     * lines without ellipsis give false.
     */
    public boolean isEllipsized() {
        boolean ellipsized = false;
        Layout layout = description.getLayout();
        // The layout is null before the view is first measured, so the result is false until then.
        if (layout != null) {
            int lineCount = layout.getLineCount();
            if (lineCount > description.getMaxLines()) {
                ellipsized = true;
            } else if (lineCount > 0) {
                ellipsized = layout.getEllipsisCount(lineCount - 1) > 0;
            }
        }
        return ellipsized;
    }
}
