/*
 * Base type for a hike's points of interest: a type code, names and descriptions keyed by
 * language, and a GeoPoint. Subclasses pass their code to the constructor and add their own
 * fields.
 */
package com.zenberel.montagne.base.randonnee;

import com.google.android.maps.GeoPoint;
import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.HashMap;

public abstract class BaseMetierRandonneePOI
{
	/**
	 * BaseLoaderRandonnee matches these codes against the point element's type attribute.
	 */
	public static final int POINT_INFOS = 1;
	public static final int POINT_DEPART = 2;
	public static final int POINT_ARRIVEE = 3;
	public static final int POINT_ETAPE = 4;
	
	protected int type;
	private HashMap<String,String> nom = new HashMap<String, String>();
	private HashMap<String,String> desc = new HashMap<String, String>();
	protected GeoPoint position;
	
	protected BaseMetierRandonneePOI( int type )
	{
		setType( type );
	}

	public int getType()
	{
		return type;
	}

	private void setType(int type) {
		this.type = type;
	}
	
	/**
	 * With nomPOIisDesc set, the description is shown as the name; otherwise the lookup falls back
	 * from BaseAppConfig.LANG to "en", then to the first map entry, then to "".
	 */
	public String getNom( BaseConfigDisplayRandonnee config )
	{
		String val;
		if ( config.nomPOIisDesc ) 
			val = getDesc();
		else
		{
			val = nom.get( BaseAppConfig.LANG );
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
		}
		return val;
	}
	
	/**
	 * A second entry for the same language replaces the first.
	 */
	public void addNom( String lng, String nom )
	{
		this.nom.put( lng, nom );
	}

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

	public GeoPoint getPosition()
	{
		return position;
	}

	public void setPosition(GeoPoint position)
	{
		this.position = position;
	}
}
