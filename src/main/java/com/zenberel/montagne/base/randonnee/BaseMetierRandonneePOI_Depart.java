/*
 * Starting point of a hike, with difficulte and duree, both -1 until the loader sets them.
 */
package com.zenberel.montagne.base.randonnee;

import com.zenberel.montagne.base.config.BaseCommonConfig;

public class BaseMetierRandonneePOI_Depart extends BaseMetierRandonneePOI
{
	private int difficulte = -1;
	private int duree = -1;
	
	public BaseMetierRandonneePOI_Depart()
	{
		super( BaseMetierRandonneePOI.POINT_DEPART );
	}

	public int getDifficulte()
	{
		return difficulte;
	}

	public void setDifficulte( int difficulte )
	{
		this.difficulte = difficulte;
	}

	public int getDuree()
	{
		return duree;
	}
	
	/**
	 * Formats duree as a length: in metric, 850 gives "850m" and 2500 gives "2.5km"; otherwise 850
	 * / 0.3048 gives "2789ft" and 2500 / 1609 gives "1.6mi". String.format uses the default
	 * locale, so the decimal separator can vary.
	 */
	public String getLongueur( BaseConfigDisplayRandonnee config )
	{
		String txt;
		if ( config.longueurUnite == BaseCommonConfig.SETTINGS_DIST_METRIC )
		{
			if ( duree < 1000 )
				txt = String.format( "%dm", duree );
			else
			{
				double dd = duree / 1000.0;
				txt = String.format( "%.1fkm", dd );
			}
		}
		else
		{
			if ( duree < 1000 )
			{
				double dd = duree / 0.3048; 
				txt = String.format( "%.0fft", dd );
			}
			else
			{
				double dd = duree / 1609.0;
				txt = String.format( "%.1fmi", dd );
			}
		}
		return txt;
	}

	/**
	 * Reads duree as minutes: 135 gives " 2h15", with a leading space from %2d, while zero or the
	 * unset -1 gives "".
	 */
	public String getDureeH24()
	{
		String txt = "";
		if ( duree > 0 )
		{
			int dureeH = duree / 60;
			int dureeM = duree % 60;
			txt = String.format( "%2dh%02d", dureeH, dureeM );
		}
		return txt;
	}

	public void setDuree(int duree)
	{
		this.duree = duree;
	}
}
