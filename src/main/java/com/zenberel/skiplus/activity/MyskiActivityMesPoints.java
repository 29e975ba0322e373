/*
 * Screen listing only the skier's parcours that hold at least one badge, using MesPointsAdapter.
 * It shows the points-skip header and the bottom bar with the activity tab marked as current.
 */
package com.zenberel.skiplus.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.MesPointsAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyskiActivityMesPoints extends MyskiActivityMain {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skiplus_mes_points);
        //On configure Flurry pour reporter les stats pour cette activité
        setFlurryEvtName("Myski - Mes Points");
        //Initialisation du boutton par défaut
        initDefaultButton(PTS_SKIP_ACTIVITY);
        // The bar uses the stats tab code, so that tab appears current even though the header
        // belongs to the points screen.
        initBottomBar(STATS_ACTIVITY);
        
        MesPointsAdapter adapter = new MesPointsAdapter(this);
        List<BaseMetierParcours> parcours = new ArrayList<BaseMetierParcours>();
        // Parcours with an empty badge list are dropped, and the rest keep their original order.
        for(BaseMetierParcours p : ((BaseApplication)getApplicationContext()).myskiSkieurData.getStatSkieur().getParcours()){
        	if(p.getListeBadges().size() != 0)
        		parcours.add(p);
        }
        adapter.updateParcours(parcours);
        ((ListView)findViewById(R.id.skiplus_mes_points_liste)).setAdapter(adapter);
	}
}
