/*
 * Turns a choice in the ranking date spinner into a period keyword, stores it on the parent
 * ranking activity and at once asks for a new ranking. The request string joins the parent's
 * current type, zone and date with semicolons, so the other spinners' values are read from the
 * shared fields.
 */
package com.zenberel.skiplus.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zenberel.skiplus.activity.MyskiActivityClassement;

public class ClassementSpinnerDateListener implements AdapterView.OnItemSelectedListener {

	// POSITION DU SPINNER
	private static final int POS_AUJ = 0;
	private static final int POS_HIE = 1;
	private static final int POS_DIM = 2;
	private static final int POS_SEM = 3;
	private static final int POS_SAI = 4;
	private static final int POS_TOU = 5;
	
	// CONTEXTE
	private MyskiActivityClassement	parent;			// parent activity
	
	public ClassementSpinnerDateListener(MyskiActivityClassement parent)
	{
		this.parent = parent;
	}
	
	// CALLBACKS
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
	{
		// DEFINIR LE TYPE DE DATE
		switch(position)
		{
			case POS_AUJ:
				this.parent.date = "aujourdhui";
				break;
			case POS_HIE:
				this.parent.date = "hier";
				break;
			case POS_DIM:
				this.parent.date = "dimanche";
				break;
			case POS_SEM:
				this.parent.date = "semaine";
				break;
			case POS_SAI:
				this.parent.date = "saison";
				break;
			case POS_TOU:
				this.parent.date = "toutletemps";
				// Any other position leaves the previous date in place, and the request below is
				// still sent; with type 2, zone 0 and "hier" it reads "2;0;hier".
				break;
		}
		      
		// DEMANDE DES CLASSEMENTS
		this.parent.newClassement(this.parent.type+";"+this.parent.zone+";"+this.parent.date);
	}

	/**
	 * No selection leaves the parent's fields as they are and sends no request.
	 */
	public void onNothingSelected(AdapterView<?> parent) {}

}
