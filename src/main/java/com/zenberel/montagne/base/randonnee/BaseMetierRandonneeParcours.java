/*
 * One track of a hike: an ordered list of GeoPoints that ProcessParcours fills through getListGeo.
 */
package com.zenberel.montagne.base.randonnee;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

public class BaseMetierRandonneeParcours
{
	private ArrayList<GeoPoint> listGeo = new ArrayList<GeoPoint>();
	
	public BaseMetierRandonneeParcours()
	{
	}

	public ArrayList<GeoPoint> getListGeo()
	{
		return listGeo;
	}
}
