/*
 * Shows a video item inside a WebView, keeping a placeholder visible until the page finishes
 * loading without error. The resource URL picks the path. A URL that yields a YouTube id becomes
 * an embedded YouTube player, and a URL with the Facebook page prefix loads Facebook's video
 * plugin page. Any other URL is framed in a 16:9 iframe page. Whenever a resource exists, a tap on
 * the clickable area opens the item's screen through Config.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Video;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.WebViewViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoRenderer extends BaseRenderer<Video, WebViewViewHolder> implements TypeRendererInterface<Video, WebViewViewHolder> {

    public VideoRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    @Override
    public void onBindViewHolder(WebViewViewHolder holder, Video video, Configuration configuration) {

        // Each bind starts with the WebView hidden behind the placeholder, so a recycled holder
        // does not show the previous video while the new page loads.
        holder.webView.setVisibility(View.GONE);
        holder.placeholder.setVisibility(View.VISIBLE);
        // Each bind's client keeps its own flag, set by a load error of its page only.
        holder.webView.setWebViewClient(new WebViewClient() {
            boolean error;

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                this.error = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!error) {
                    holder.webView.setVisibility(View.VISIBLE);
                    holder.placeholder.setVisibility(View.INVISIBLE);
                }
            }

            // Returning true stops link navigations from the page from loading in this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        });

        if (video.getResource() != null) {
            final String youTubeId = extractYoutubeIdFromUrl(video.getResource());
            if (StringUtils.hasLength(youTubeId)) {
                onBindViewHolderYoutube(holder, youTubeId);
            } else if (video.getResource().startsWith("https://www.facebook.com/")) {
                // Facebook links are not framed directly; they go to Facebook's plugin page.
                onBindViewHolderFacebook(holder, video.getResource());
            } else {
                // The 56.25% bottom padding gives the container a 16:9 shape, and the iframe fills
                // it. Quotes in the URL become &quot; so they cannot close the src attribute.
                final String videoUrl = "<style>\n" +
                        "\t.video-container {\n" +
                        "\t\tposition: relative;\n" +
                        "\t\tpadding-bottom: 56.25%;\n" +
                        "\t\tpadding-top: 30px;\n" +
                        "\t\theight: 0;\n" +
                        "\t\toverflow: hidden;\n" +
                        "\t\tborder-radius: 5px;\n" +
                        "\t}\n" +
                        "\n" +
                        "\t.video-container iframe,  \n" +
                        "\t.video-container object,  \n" +
                        "\t.video-container embed {\n" +
                        "\t\tposition: absolute;\n" +
                        "\t\ttop: 0;\n" +
                        "\t\tleft: 0;\n" +
                        "\t\twidth: 100%;\n" +
                        "\t\theight: 100%;\n" +
                        "\t}\n" +
                        "</style>\n" +
                        "<div class=\"video-container\">\n" +
                        " <iframe src=\"" + video.getResource().replace("\"", "&quot;") + "\" frameborder=\"0\" width=\"560\" height=\"315\"></iframe> \n" +
                        "</div>";

                // JavaScript is enabled so the framed player can run. The markup passes through
                // StringUtils.buildHTML before loading, with the asset folder as base URL.
                holder.webView.getSettings().setJavaScriptEnabled(true);
                holder.webView.loadDataWithBaseURL("file:///android_asset/", StringUtils.buildHTML(holder.webView.getContext(), videoUrl, 0), "text/html", "utf-8", null);
            }
            // The tap handler is set only when the video has a resource, and removed otherwise.
            holder.clickable_area.setOnClickListener((l) -> {
                Context context  = holder.itemView.getContext();
                if (context != null) {
                    // Opens the UI that Config picks for the video's base item.
                    Config.showUi(context, Config.getInstance().getDataModelUi(context, video.getBaseItem(),null));
                }
            });
        } else {
            holder.clickable_area.setOnClickListener(null);
        }
    }

    private void onBindViewHolderFacebook(WebViewViewHolder holder, String url) {

        String encode = null;
        try {
            encode = URLEncoder.encode(url, "UTF-8");
            String redirect = "https://www.facebook.com/plugins/video.php?href=" + encode + "&show_text=0&width=560";
            holder.webView.getSettings().setJavaScriptEnabled(true);
            holder.webView.setWebViewClient(new WebViewClient() {
                boolean error;

                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    this.error = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!error) {
                        holder.webView.setVisibility(View.VISIBLE);
                        holder.placeholder.setVisibility(View.INVISIBLE);
                    }
                }
            });
            holder.webView.loadUrl(redirect);
        } catch (UnsupportedEncodingException e) {
        }

    }

    /**
     * Wraps a YouTube embed URL for the id, with quotes escaped, in the same 16:9 container and
     * loads it without buildHTML. Its top padding is 1px where the generic page uses 30px.
     */
    private void onBindViewHolderYoutube(WebViewViewHolder holder, String youTubeId) {

        final String videoUrl = "<style>\n" +
                "\t.video-container {\n" +
                "\t\tposition: relative;\n" +
                "\t\tpadding-bottom: 56.25%;\n" +
                "\t\tpadding-top: 1px;\n" +
                "\t\theight: 0;\n" +
                "\t\toverflow: hidden;\n" +
                "\t\tborder-radius: 5px;\n" +
                "\t}\n" +
                "\n" +
                "\t.video-container iframe,  \n" +
                "\t.video-container object,  \n" +
                "\t.video-container embed {\n" +
                "\t\tposition: absolute;\n" +
                "\t\ttop: 0;\n" +
                "\t\tleft: 0;\n" +
                "\t\twidth: 100%;\n" +
                "\t\theight: 100%;\n" +
                "\t}\n" +
                "</style>\n" +
                "<div class=\"video-container\">\n" +
                " <iframe src=\"https://www.youtube.com/embed/" + youTubeId.replace("\"", "&quot;") + "?fs=1&modestbranding=1&rel=0&showinfo=0\" frameborder=\"0\" width=\"560\" height=\"315\"></iframe> \n" +
                "</div>";

        holder.webView.getSettings().setJavaScriptEnabled(true);
        holder.webView.loadDataWithBaseURL("file:///android_asset/", videoUrl, "text/html", "utf-8", null);
    }


    private static String extractYoutubeIdFromUrl(String videoUrl) {
        String pattern = "^.*(?:(?:youtu\\.be\\/|v\\/|vi\\/|u\\/\\w\\/|embed\\/)|(?:(?:watch)?\\?v(?:i)?=|\\&v(?:i)?=))([^#\\&\\?]*).*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(videoUrl);

        if (matcher.matches()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    @Override
    public int getViewType(Video video) {
        // Every video uses the one WebView layout.
        return R.layout.lp_datahub_item_webview;
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
        viewHolders.put(R.layout.lp_datahub_item_webview, WebViewViewHolder.class);
    }

    @Override
    public Class getType() {
        // Key under which TypeBaseRenderer sends Video objects to this renderer.
        return Video.class;
    }
}
