package com.zenberel.skiplus.adapter;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MyskiActivityStations;
import com.zenberel.skiplus.comparator.Station;
import com.zenberel.skiplus.library.my.ViewHolder;
import com.zenberel.skiplus.util.Conversion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * Lists stations for a MyskiActivityStations screen, nearest first when a GPS fix is known. The
 * context must be that activity, because updateStations casts it.
 */
public class StationsAdapter extends BaseAdapter {

    public List<BaseMetierStation> stations = Collections.emptyList();
    private final Context context;

    private boolean hasMeteo = false;

    public StationsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes the caller's list itself rather than a copy, so the sort below reorders that list in
     * place.
     */
    public void updateStations(List<BaseMetierStation> stations) {
        this.stations = stations;

        // tri des donnees
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the last cached GPS fix is read; no new fix is requested. Without one the incoming
        // order is kept.
        Location me = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (me != null) {
            Collections.sort(this.stations, new Station(me));
        }

        // Shows the "aucune" placeholder when the list is empty and hides it otherwise.
        if (stations.size() > 0)
            ((MyskiActivityStations) context).aucune.setVisibility(View.GONE);
        else
            ((MyskiActivityStations) context).aucune.setVisibility(View.VISIBLE);

        this.notifyDataSetChanged();
    }

    public void setMeteo(boolean hasMeteo) {
        this.hasMeteo = hasMeteo;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is re-sorted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1 - Create a new View if needed
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.skiplus_station_item, parent, false);
        }

        BaseMetierStation station = (BaseMetierStation) getItem(position);

        // 2 - Load the station logo
        ImageView image = ViewHolder.get(convertView, R.id.skiplus_station_item_image);

        // Si le logo n'est pas dispo, afficher un png propre
        image.setImageResource(R.drawable.logo);
        // The default logo is set first so a recycled row never shows the previous station's logo
        // while this one loads.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(station.getLogoStation(), image);

        // 3 - Change the text of your label appropriate
        TextView nom = ViewHolder.get(convertView, R.id.skiplus_station_item_nom);
        nom.setText(station.getNom());

        TextView distance = ViewHolder.get(convertView, R.id.skiplus_station_item_distance);

        // distanceTo gives metres, and dividing by 1000 gives kilometres, e.g. 12500 m becomes
        // 12.5 before Conversion formats it.
        Location loc_station = Station.generateLocation(station.getLoc());

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location me = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        // The distance text is only written when the GPS provider is enabled, a last fix exists
        // and the station has a position; otherwise it is emptied.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && (me != null) && (loc_station != null))
            distance.setText(context.getString(R.string.myski_a) + " " + Conversion.distance(loc_station.distanceTo(me) / 1000, context));
        else
            distance.setText("");

        if (hasMeteo) {
            // 4 - prendre la meteo du matin par defaut ou de l"a"midi si meteo du matin invalide
            int img = station.getCielMatin();
            if (img == 0) {
                img = station.getCielAprem();
            }
            // The image is cleared first. A sky code of 0 means neither half-day has a value, so
            // the meteo image stays empty.
            ((ImageView) ViewHolder.get(convertView, R.id.skiplus_station_item_meteo)).setImageDrawable(null);
            if (img == 0) {
                // rien de valide, zappe
            } else {
                // Codes 1 to 6 map to drawables m1 to m6. Any other code leaves the image empty.
                switch (img) {
                    case 1:
                        ((ImageView) ViewHolder.get(convertView, R.id.skiplus_station_item_meteo)).setImageResource(R.drawable.m1);
                        break;
                    case 2:
                        ((ImageView) ViewHolder.get(convertView, R.id.skiplus_station_item_meteo)).setImageResource(R.drawable.m2);
                        break;
                    case 3:
                        ((ImageView) ViewHolder.get(convertView, R.id.skiplus_station_item_meteo)).setImageResource(R.drawable.m3);
                        break;
                    case 4:
                        ((ImageView) ViewHolder.get(convertView, R.id.skiplus_station_item_meteo)).setImageResource(R.drawable.m4);
                        break;
                    case 5:
                        ((ImageView) ViewHolder.get(convertView, R.id.skiplus_station_item_meteo)).setImageResource(R.drawable.m5);
                        break;
                    case 6:
                        ((ImageView) ViewHolder.get(convertView, R.id.skiplus_station_item_meteo)).setImageResource(R.drawable.m6);
                        break;
                    default:
                        break;
                }
            }
        }

        return convertView;
    }
}
