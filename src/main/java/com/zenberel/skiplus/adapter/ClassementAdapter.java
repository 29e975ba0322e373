/*
 * Fills a ranking list of skiers, one row each with a photo, rank, display name, practice type and
 * a single value chosen by the ranking type the hosting activity exposes. The activity pushes a
 * new list through updateSkieurs, which triggers a redraw; until then the list is empty and no
 * rows show. getView reads the ranking type by casting the context, so the adapter must be built
 * with a MyskiActivityClassement.
 */
package com.zenberel.skiplus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.myski.metier.BaseMetierClassementSkieur;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MyskiActivityClassement;
import com.zenberel.skiplus.library.my.ViewHolder;
import com.zenberel.skiplus.util.Conversion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ClassementAdapter extends BaseAdapter {

    private final Context context;
    private List<BaseMetierClassementSkieur> skieurs = Collections.emptyList();

    public ClassementAdapter(Context context) {
        this.context = context;
    }

    public void updateSkieurs(List<BaseMetierClassementSkieur> skieurs) {
        this.skieurs = skieurs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return skieurs.size();
    }

    @Override
    public BaseMetierClassementSkieur getItem(int position) {
        return skieurs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes whenever the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parentView) {
    	
    	if(v == null){
    		v = LayoutInflater.from(context).inflate(R.layout.classement_details_list_item, parentView, false);
    	}

        BaseMetierClassementSkieur skieur = getItem(position);
        
        ImageView image = ViewHolder.get(v, R.id.item_photo);
        // Set before loading so a recycled row shows the default picture, not the previous skier's
        // photo, while the remote image loads.
        image.setImageResource(R.drawable.profil_defaut);
         
        String imageUri = skieur.getUrlImage();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imageUri, image);
        Log.d("URL", imageUri);
        
        TextView classement = ViewHolder.get(v, R.id.item_classement);
        TextView nom = ViewHolder.get(v, R.id.item_nom);
        TextView type = ViewHolder.get(v, R.id.item_type);
        TextView points = ViewHolder.get(v, R.id.item_points);
        
        if(skieur.isPrive()){
        	// Private skiers hide both their name and their practice type.
        	nom.setText("Anonyme");
        	type.setText("Inconnu");
        }else{
        	// Capitalises the first letter of the first name, then appends the surname's
        	// upper-cased initial and a period: first name "ab" and surname "cd" give "Ab C.".
        	nom.setText(skieur.getPrenom().substring(0, 1).toUpperCase()
        				+skieur.getPrenom().substring(1, skieur.getPrenom().length())+" "
        				+skieur.getNom().substring(0, 1).toUpperCase()+".");
        	// Practice 0 is shown as "Skieur"; any other value is shown as "Surfeur".
        	if(skieur.getPratique() == 0){
        		type.setText("Skieur");
        	}else{
        		type.setText("Surfeur");
        	}
        }
        
        // The rank is turned into text by concatenation with an empty string.
        classement.setText(skieur.getPlace()+"");
        
        /* On remplit le classement voulu, selon le type */
        int type_classement = ((MyskiActivityClassement)context).type;
        // Cleared first, so types outside 0 to 5 leave the points text empty.
        points.setText("");
        // Cases 0 to 5 show, in order, points, total elevation, elevation for the day, top speed,
        // number of descents and distance, each formatted by Conversion.
        switch(type_classement){
        case 0:
        	// -1 marks a missing value, in which case the points text stays empty.
        	if(skieur.getNbPoints() != -1)points.setText(Conversion.points(skieur.getNbPoints())+" Pts");
        	break;
        case 1:
        	if(skieur.getDeniveleTotal() != -1)points.setText(Conversion.denivele(skieur.getDeniveleTotal(),context));
        	break;
        case 2:
        	if(skieur.getDeniveleJour() != -1)points.setText(Conversion.denivele(skieur.getDeniveleJour(),context));
        	break;
        case 3:
        	if(skieur.getVitesseMax() != -1)points.setText(Conversion.vitesse(skieur.getVitesseMax(),context));
        	break;
        case 4:
        	if(skieur.getNbDescente() != -1)points.setText(Conversion.descentes(skieur.getNbDescente()));
        	break;
        case 5:
        	if(skieur.getDistance() != -1)points.setText(Conversion.distance(skieur.getDistance(),context));
        	break;
        }
        
        return v;
    }
}
