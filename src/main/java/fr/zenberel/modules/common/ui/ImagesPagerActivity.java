/*
 * Reads a list of image URLs and a share flag from the starting intent, then shows one swipeable
 * page per URL, each an ImageView filled by Picasso. The share action is added to the menu only
 * when the flag is true, and passes the activity title and the URL of the page on screen to
 * ShareUtils.
 */
package fr.zenberel.modules.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.utils.ShareUtils;

/** Pages of images (extra "urls"); a share menu shares the current image's link when asked. */
public class ImagesPagerActivity extends AppCompatActivity {

    static final String URLS_EXTRA = "urls";
    static final String MENU_SHARE_EXTRA = "menuShareIsPresent";

    ArrayList<String> urls;
    boolean menuShareIsPresent;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, urls is null and the pager shows no pages.
        urls = getIntent().getStringArrayListExtra(URLS_EXTRA);
        // Defaults to false, so the share action is hidden unless the caller asks for it.
        menuShareIsPresent = getIntent().getBooleanExtra(MENU_SHARE_EXTRA, false);
        setContentView(R.layout.lp_common_images_pager);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, so a view matches only itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new ImageView is made for each page the pager instantiates; Picasso scales the
                // image to fit inside the view's bounds without cropping.
                ImageView image = new ImageView(container.getContext());
                Picasso.get().load(urls.get(position)).fit().centerInside().into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view lets the pager drop pages that move out of range.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuShareIsPresent) {
            menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.lp_common_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        // Returning true shows the menu even when it has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // Shares the URL of the page on screen, e.g. the third URL when the pager is at index
            // 2.
            ShareUtils.shareUrlOrText(this, getTitle().toString(), urls.get(pager.getCurrentItem()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
