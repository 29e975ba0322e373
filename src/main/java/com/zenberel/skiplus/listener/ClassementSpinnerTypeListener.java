/*
 * Maps a choice in the ranking type spinner to a numeric ranking type on the parent activity, then
 * asks for a new ranking using the parent's current type, zone and date.
 */
package com.zenberel.skiplus.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zenberel.skiplus.activity.MyskiActivityClassement;

public class ClassementSpinnerTypeListener implements AdapterView.OnItemSelectedListener {

	// POSITION DU SPINNER
	public static final int POS_PTS = 0;
	/**
	 * The type codes do not follow the spinner order: position 1 gives type 2, position 2 gives
	 * type 1, and codes 3 and 4 are never chosen here.
	 */
	public static final int POS_DEN_JOUR = 1;
	public static final int POS_DEN = 2;
	public static final int POS_DESC = 3;
	public static final int POS_DIS = 4;
	
	// CONTEXTE
	private MyskiActivityClassement	parent;			// parent activity
	
	public ClassementSpinnerTypeListener(MyskiActivityClassement parent)
	{
		this.parent = parent;
	}
	
	// CALLBACKS
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
	{
		// DEFINIR LE TYPE DE CLASSEMENT
		switch(position)
		{
			case POS_PTS:
				this.parent.type = 0; 
				break;
			case POS_DEN_JOUR:
				this.parent.type = 2;
				break;
			case POS_DEN:
				this.parent.type = 1;
				break;
			case POS_DESC:
				this.parent.type = 4;
				break;
			case POS_DIS:
				this.parent.type = 5;
				// Any other position leaves the previous type unchanged; the request is still
				// sent.
				break;
		}
		  
		// DEMANDE DES CLASSEMENTS
		this.parent.newClassement(this.parent.type+";"+this.parent.zone+";"+this.parent.date);
	}

	/**
	 * No selection sends no request.
	 */
	public void onNothingSelected(AdapterView<?> parent) {}

}
