/*
 * Central module registry. registerFactories maps each module type to its factory, and load reads
 * the asset config.json into sources, navigation bar icons, the default dashboard and the app
 * name, which the getters serve to the host activity and the modules. The getters return data only
 * after load has run. showUi turns a screen description into an intent, an image pager or a
 * dialog, depending on the item's kind.
 */
package fr.zenberel.modules.common.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fr.zenberel.modules.common.BaseModuleFactory;
import fr.zenberel.modules.common.BaseViewConfig;
import fr.zenberel.modules.common.ModuleActivity;
import fr.zenberel.modules.common.dashboard.DashboardConfiguration;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.Article;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.modules.ModuleType;
import fr.zenberel.modules.common.ui.ImagesPagerActivity_;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.common.widget.WidgetHolder;
import fr.zenberel.modules.datahub.DataHubModuleFactory;
import fr.zenberel.modules.weather.ModuleWeatherFactory;

/**
 * The app's modules: their factories, and the sources, navigation bar icons and default
 * dashboard of the asset config.json. Opens the screens of items.
 */
public final class Config {

    /**
     * Read from the app's assets folder.
     */
    static final String ASSET = "config.json";

    private static final Config INSTANCE = new Config();

    /** A source's icon in the navigation bar. */
    public static class BarIcon implements BaseViewConfig {
        private final Source source;

        BarIcon(Source source) {
            this.source = source;
        }

        public Source getSource() {
            return source;
        }
    }

    /**
     * The EnumMap is keyed by module type, so it holds one factory per type. The LinkedHashMap
     * keeps sources in file order, which makes the first source ModuleActivity's default.
     */
    private final Map<ModuleType, BaseModuleFactory> factories = new EnumMap<>(ModuleType.class);
    private final Map<Long, Source> sources = new LinkedHashMap<>();
    private final List<BarIcon> barIcons = new ArrayList<>();
    private DashboardConfiguration defaultDashboard;
    private String appName;

    private Config() {
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    /** Registers the factory of each module in the build. */
    public void registerFactories() {
        // The map is cleared first, so calling this again rebuilds it with fresh factory objects.
        factories.clear();
        for (BaseModuleFactory factory : new BaseModuleFactory[] {new ModuleWeatherFactory(), new DataHubModuleFactory()}) {
            factories.put(factory.getType(), factory);
        }
    }

    public Iterable<BaseModuleFactory> getFactories() {
        return factories.values();
    }

    BaseModuleFactory getFactory(ModuleType type) {
        return factories.get(type);
    }

    /** Reads the asset config.json, once. */
    public synchronized void load(Context context) {
        // appName is assigned last, so it is set only after the whole file was read without error.
        if (appName != null) {
            return;
        }
        try (InputStream in = context.getAssets().open(ASSET)) {
            // Expected shape: sources with id, type and name; barIcons as a list of source ids;
            // defaultDashboard entries with source, width and height; appName as a string.
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray list = json.getJSONArray("sources");
            for (int i = 0; i < list.length(); i++) {
                JSONObject s = list.getJSONObject(i);
                // The type string must match a ModuleType constant name exactly, or valueOf throws
                // IllegalArgumentException, which the catch below does not cover.
                sources.put(s.getLong("id"), new Source(s.getLong("id"), ModuleType.valueOf(s.getString("type")), s.getString("name")));
            }
            JSONArray icons = json.getJSONArray("barIcons");
            for (int i = 0; i < icons.length(); i++) {
                // Sources are read before icons; an id that is not among the sources gives an icon
                // with a null source.
                barIcons.add(new BarIcon(sources.get(icons.getLong(i))));
            }
            List<WidgetHolder> widgets = new ArrayList<>();
            JSONArray dashboard = json.getJSONArray("defaultDashboard");
            for (int i = 0; i < dashboard.length(); i++) {
                JSONObject w = dashboard.getJSONObject(i);
                widgets.add(new WidgetHolder(sources.get(w.getLong("source")), w.getInt("width"), w.getInt("height")));
            }
            defaultDashboard = new DashboardConfiguration(widgets);
            appName = json.getString("appName");
        } catch (IOException | JSONException e) {
            // Turns read or parse failures into an unchecked error that stops the caller.
            throw new IllegalStateException("Unreadable " + ASSET, e);
        }
    }

    public String getAppName() {
        return appName;
    }

    public Source getSource(long id) {
        return sources.get(id);
    }

    public List<Source> getSources() {
        // Returns a copy, so callers can change the list without touching the registry.
        return new ArrayList<>(sources.values());
    }

    public List<BarIcon> getBarIcons() {
        // A read-only view over the live list.
        return Collections.unmodifiableList(barIcons);
    }

    public DashboardConfiguration getDefaultDashboard() {
        return defaultDashboard;
    }

    /** The screen that shows an item. */
    public DataModelUi getDataModelUi(Context context, BaseItem item, Action action) {
        // A null item gives null, which showUi treats as nothing to show.
        return item == null ? null : new DataModelUi(item);
    }

    public static DataModelUi getWeb(String title, String url) {
        // The URL becomes the item's url, and showUi opens it with a plain view intent.
        return new DataModelUi(new BaseItem(BaseItem.Kind.WEB, title, url, 0));
    }

    public static DataModelUi getPdf(String title, String url) {
        return new DataModelUi(new BaseItem(BaseItem.Kind.PDF, title, url, 0));
    }

    /**
     * Opens the screen: a module in the host, images in the image pager, an article in a
     * dialog, web pages, PDFs and videos in the viewer the device has for them.
     */
    public static void showUi(Context context, DataModelUi ui) {
        if (ui == null) {
            return;
        }
        BaseItem item = ui.item;
        Intent intent;
        // IMAGE and ARTICLE start their own UI and return; the other kinds go on to startActivity
        // below.
        switch (item.getKind()) {
            case MODULE:
                // MODULE opens the module host with the item's module id, which the host reads as
                // a source id.
                intent = new Intent(context, ModuleActivity.class).putExtra(ModuleActivity.EXTRA_SOURCE_ID, item.getModuleId());
                break;
            case IMAGE:
                ArrayList<String> urls = new ArrayList<>(Collections.singletonList(item.getUrl()));
                ImagesPagerActivity_.intent(context).urls(urls).menuShareIsPresent(true).start();
                return;
            case ARTICLE:
                new AlertDialog.Builder(context).setTitle(item.getTitle())
                        .setMessage(StringUtils.fromHtml(((Article) item).getDescription()))
                        .setPositiveButton(android.R.string.ok, null).show();
                return;
            case PDF:
                // The MIME type lets the system pick a PDF viewer.
                intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(item.getUrl()), "application/pdf");
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                break;
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
