/*
 * Feeds a ViewPager with one DataHubCategoryFragment per category of the feed.
 * setCategoriesAndConfiguration rebuilds every page with the source id, the configuration, the
 * full category list and the page's own category, then tells the pager the data changed. getItem
 * hands back the fragments made there instead of creating new ones.
 */
package fr.zenberel.modules.datahub.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Configuration;

/** One page per category of the feed, titled with its name; the pages are made once. */
class DataHubCategoryAdapter extends FragmentStatePagerAdapter {

    private final long sourceId;
    private ArrayList<Category> categories = new ArrayList<>();
    private Configuration configuration;
    private final ArrayList<Fragment> pages = new ArrayList<>();

    DataHubCategoryAdapter(FragmentManager fm, long sourceId) {
        super(fm);
        this.sourceId = sourceId;
    }

    void setCategoriesAndConfiguration(ArrayList<Category> categories, Configuration configuration) {
        this.categories = categories;
        this.configuration = configuration;
        // Old pages are dropped first so that a second call does not append duplicates.
        pages.clear();
        for (Category category : categories) {
            pages.add(DataHubCategoryFragment_.builder().sourceId(sourceId).configuration(configuration)
                    .categories(categories).category(category).build());
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the category list given with the pages, so both lists share the same positions.
        return categories.get(position).getName();
    }
}
