/*
 * Holds one hike as built by BaseLoaderRandonnee: localized names and descriptions, points of
 * interest, tracks and a bounding box in microdegrees. getListePoi and getListIti return the lists
 * themselves, and the loader appends to them.
 */
package com.zenberel.montagne.base.randonnee;

import android.graphics.Color;

import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseMetierRandonnee
{
	private HashMap<String,String> nom = new HashMap<String, String>();
	private HashMap<String,String> desc = new HashMap<String, String>();
	private ArrayList<BaseMetierRandonneePOI> listePoi = new ArrayList<BaseMetierRandonneePOI>();
	private ArrayList<BaseMetierRandonneeParcours> listIti = new ArrayList<BaseMetierRandonneeParcours>();
	public int minLat = 0;
	public int minLong = 0;
	public int maxLat = 0;
	public int maxLong = 0;

	public int defaultPathColor = Color.WHITE;
	
	public BaseMetierRandonnee()
	{
	}

	/**
	 * Picks the name for BaseAppConfig.LANG, then "en", then whichever entry the HashMap yields
	 * first, and "" when no name was added.
	 */
	public String getNom()
	{
		String val = nom.get( BaseAppConfig.LANG );
		if ( val == null )
			val = nom.get( "en" );
		if ( val == null )
		{
			Object [] lst = nom.values().toArray();
			if ( lst.length > 0 )
				val = (String)lst[0];
			else
				val = "";
		}
		return val;
	}
	
	public void addNom( String lng, String nom )
	{
		this.nom.put( lng, nom );
	}
	
	/**
	 * Same fallback order as getNom, applied to descriptions.
	 */
	public String getDesc()
	{
		String val = desc.get( BaseAppConfig.LANG );
		if ( val == null )
			val = desc.get( "en" );
		if ( val == null )
		{
			Object [] lst = desc.values().toArray();
			if ( lst.length > 0 )
				val = (String)lst[0];
			else
				val = "";
		}
		return val;
	}
	
	public void addDesc( String lng, String nom )
	{
		desc.put( lng, nom );
	}

	public ArrayList<BaseMetierRandonneePOI> getListePoi()
	{
		return listePoi;
	}

	public ArrayList<BaseMetierRandonneeParcours> getListIti()
	{
		return listIti;
	}

}
