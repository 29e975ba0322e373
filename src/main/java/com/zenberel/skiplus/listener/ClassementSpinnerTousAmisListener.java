/*
 * Handles the all/friends spinner on the ranking screen. It restyles the shown item and stores the
 * chosen position on the parent activity. It then asks for a new ranking.
 */
package com.zenberel.skiplus.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenberel.skiplus.activity.MyskiActivityClassement;

public class ClassementSpinnerTousAmisListener implements AdapterView.OnItemSelectedListener {

	// CONTEXTE
	private MyskiActivityClassement	parent;			// parent activity
	
	public ClassementSpinnerTousAmisListener(MyskiActivityClassement parent)
	{
		this.parent = parent;
	}
	
	// CALLBACKS
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
	{
		// MISE EN FORME DU SPINNER
		((TextView)parent.getChildAt(0)).setTextColor(Color.WHITE);
		((TextView)parent.getChildAt(0)).setPadding(10, 0, 0, 0);
		
		// DEMANDE DES CLASSEMENTS
		this.parent.tous_amis = position ;
		// tous_amis is stored on the parent before the request, but the query string itself
		// carries only type, zone and date.
		this.parent.newClassement(this.parent.type+";"+this.parent.zone+";"+this.parent.date);
	}

	public void onNothingSelected(AdapterView<?> parent) {}

}
