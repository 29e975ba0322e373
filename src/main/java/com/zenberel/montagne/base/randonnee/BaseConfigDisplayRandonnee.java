/*
 * Display settings for hikes, with defaults set in the constructor. In the code here, nomPOIisDesc
 * makes point names show their descriptions, and longueurUnite picks metric or imperial lengths in
 * BaseMetierRandonneePOI_Depart.
 */
package com.zenberel.montagne.base.randonnee;

import com.zenberel.montagne.base.config.BaseCommonConfig;

public class BaseConfigDisplayRandonnee
{
	public String bkg_name_id;
	public int dureeType;
	public int limite_1;
	public int limite_2;
	public int limite_3;
	public boolean nomPOIisDesc;
	public int mapBallonDescMax;
	public boolean mapBallonNoTitle;
	public int versionPinArrivee;
	public int longueurUnite;
	public String xmlpath;
	
	public BaseConfigDisplayRandonnee()
	{
		bkg_name_id = "randonnees";
		dureeType = 1;
		limite_1 = 60;
		limite_2 = 180;
		limite_3 = 6000;
		nomPOIisDesc = false;
		mapBallonDescMax = 25;
		mapBallonNoTitle = false;
		versionPinArrivee = 1;
		longueurUnite = BaseCommonConfig.SETTINGS_DIST_METRIC;

		xmlpath = "randonnees";
	}
}
