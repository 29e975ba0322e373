/*
 * Holder for embedded web content. It keeps a WebView plus two plain views, a placeholder and a
 * clickable area, all found once at construction for the binding code to use.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

public class WebViewViewHolder extends BaseClickableViewHolder {

    public final WebView webView;
    public final View placeholder;
    public final View clickable_area;

    public WebViewViewHolder(ViewGroup pParent, int pViewType) {
        super(pParent, pViewType);
        webView = (WebView) itemView.findViewById(R.id.webView);

        placeholder = itemView.findViewById(R.id.placeholder);
        clickable_area = itemView.findViewById(R.id.clickable_area);
    }

}
