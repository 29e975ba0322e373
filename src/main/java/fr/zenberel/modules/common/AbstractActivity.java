package fr.zenberel.modules.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;

/**
 * Host of the module screens: the screen shown, and the navigation bar of the config's bar
 * icons, each made and bound by its source's factory; a tap opens that source's module.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lp_common_activity);
        requestNavigationBarsUpdate();
    }

    /** Shows a screen in place of the current one; back returns to it. */
    public void openFragment(Fragment fragment) {
        boolean first = getSupportFragmentManager().findFragmentById(R.id.module_container) == null;
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.module_container, fragment);
        if (!first) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /** Opens the module of a source. */
    public void openSource(long sourceId) {
        fr.zenberel.modules.common.config.Source source = Config.getInstance().getSource(sourceId);
        if (source != null) {
            openFragment(source.getFactory().buildFragment(this, source));
        }
    }

    public void requestNavigationBarsUpdate() {
        ViewGroup bar = findViewById(R.id.navigation_bar);
        bar.removeAllViews();
        for (Config.BarIcon icon : Config.getInstance().getBarIcons()) {
            BaseModuleFactory factory = icon.getSource().getFactory();
            BaseClickableViewHolder holder = factory.createGenericViewHolder(bar, factory.getGenericViewType(icon, icon));
            factory.bindGenericViewHolder(holder, icon, icon);
            holder.itemView.setOnClickListener(v -> openSource(icon.getSource().getId()));
            bar.addView(holder.itemView);
        }
    }

    public void setLoadingState(boolean loading) {
        findViewById(R.id.module_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
