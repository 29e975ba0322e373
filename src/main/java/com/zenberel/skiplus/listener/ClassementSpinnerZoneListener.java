/*
 * Sets the ranking zone from the zone spinner, then asks the parent activity for a new ranking.
 * The first spinner item means all areas, and each later item matches, in order, the station list
 * given to the constructor.
 */
package com.zenberel.skiplus.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.skiplus.activity.MyskiActivityClassement;

import java.util.ArrayList;

public class ClassementSpinnerZoneListener implements AdapterView.OnItemSelectedListener {

	// CONTEXTE
	private MyskiActivityClassement	parent;			// parent activity
	
	// LISTES STATIONS
	private ArrayList<BaseMetierStation>	stations;
	
	// CONSTRUCTEUR
	public ClassementSpinnerZoneListener(ArrayList<BaseMetierStation> stations, MyskiActivityClassement parent)
	{
		// The list must be in the same order as the spinner items after the first one, because the
		// selected position indexes into it.
		this.stations = stations;
		this.parent = parent;
	}

	// CALLBACKS
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
	{
		// DEFINIR LA STATION
		if(position == 0) 
		{				
			// Zone 0 stands for all areas. Otherwise position 3 reads stations.get(2), the third
			// station, and uses its id as the zone.
			this.parent.zone = 0;
		} 
		else 
		{
			// la position 0 correspond a tous les domaines
			this.parent.zone = stations.get(position-1).getId();
		}
		
		// DEMANDE DES CLASSEMENTS
		this.parent.newClassement(this.parent.type+";"+this.parent.zone+";"+this.parent.date);
	}

	/**
	 * No selection leaves the zone unchanged and requests nothing.
	 */
	public void onNothingSelected(AdapterView<?> parent) {}

}
