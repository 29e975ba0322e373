/*
 * Holds the weather of one zone: temperatures, snow depth, accumulation, wind, direction, sky ids,
 * rain-snow limit, and snow over the last 48 hours and the last storm. Each setter receives a raw
 * value with its destination and source unit types and stores the result of the BaseUnitConvert
 * conversion. It also stores a unit label that BaseUnitConvert.getUnitTemp, getUnitDistance or
 * getUnitSpeed returns for the destination type and the caller activity. The afternoon temperature
 * has its own unit field, while the 48-hour and last-storm totals share lastUnit. Fields never set
 * keep their initial values, such as -1 for the sky ids.
 */
package com.zenberel.montagne.base.meteo;

import android.app.Activity;

import com.zenberel.montagne.base.util.BaseUnitConvert;

import java.text.ParseException;

/**
 * 
 * Classe métier pour la meteo avec les informations de la zone
 *
 */
public class BaseMetierMeteoZone {

	protected String temperature = "";
	protected String tempUnit = "";
	
	protected int neige = 0;
	protected String neigeUnit = "";

	protected int cumul = 0;
	protected String cumulUnit = "";
	
	protected int vent = 0;
	protected String ventUnit = "";
	
	/**
	 * Filled by the loader with upper-cased text, using O, NO and SO in place of W, NW and SW.
	 */
	public String direction = "";
	
	/**
	 * Stays -1 until the loader reads CIEL_ID. cielidapm works the same way with CIEL_ID_APM.
	 */
	public int cielid = -1; //-->id de l'image à afficher
	public int cielidapm = -1;
	
	/**
	 * The loader picks the station or altitude slot by the order of the zones, not from these
	 * constants.
	 */
	public static final int TYPE_ZONE_ALTITUDE = 1;//-->meteo altitude
	public static final int TYPE_ZONE_STATION = 2;//-->meteo station
	protected String temperatureapm ="";
	protected String tempApmUnit = "";
	
	protected int limitePluieNeige = 0;
	protected String limitePluieNeigeUnit = "";
	
	/**
	 * Both totals start at -1 until set and report their unit through the shared lastUnit.
	 */
	protected int last48h = -1;
	protected int lastStorm = -1;
	protected String lastUnit = "";

	public void setTemperature(Activity caller, String temperature, int tempDst, int tempSrc) throws ParseException {
		// The text is cut to whole degrees first, so "4,8" is converted as 4 and stored as a
		// String.
		this.temperature = String.valueOf(BaseUnitConvert.convertTemperature(getFilteredTemp(temperature), tempSrc, tempDst));
		this.tempUnit = BaseUnitConvert.getUnitTemp(caller, tempDst);
	}

	public String getTemperature() {
		return temperature;
	}
	
	public String getTemperatureUnit() {
		return tempUnit;
	}

	public void setTemperatureApm(Activity caller, String temperature, int tempDst, int tempSrc) throws ParseException {
		this.temperatureapm = String.valueOf(BaseUnitConvert.convertTemperature(getFilteredTemp(temperature), tempSrc, tempDst));
		// Unlike the forecast class, the afternoon value records its own unit label.
		this.tempApmUnit = BaseUnitConvert.getUnitTemp(caller, tempDst);
	}

	public String getTemperatureApm() {
		return temperatureapm;
	}
	
	public String getTemperatureApmUnit() {
		return tempApmUnit;
	}
	
	public void setNeige(Activity caller, int neige, int typeDistanceCMDst, int typeDistanceCMSrc) throws ParseException {
		this.neige = BaseUnitConvert.convertDistanceInt(neige, typeDistanceCMSrc, typeDistanceCMDst);
		this.neigeUnit = BaseUnitConvert.getUnitDistance(caller, typeDistanceCMDst);
	}
	
	public int getNeige() {
		return neige;
	}

	public String getNeigeUnit() {
		return neigeUnit;
	}

	public void setCumul(Activity caller, int cumul, int typeDistanceCMDst, int typeDistanceCMSrc) throws ParseException {
		this.cumul = BaseUnitConvert.convertDistanceInt(cumul, typeDistanceCMSrc, typeDistanceCMDst);
		this.cumulUnit = BaseUnitConvert.getUnitDistance(caller, typeDistanceCMDst);	
	}
		
	public int getCumul() {
		return cumul;
	}

	public String getCumulUnit() {
		return cumulUnit;
	}

	public void setVent(Activity caller, int vent, int typeSpeedDst, int typeSpeedSrc) throws ParseException {
		this.vent = BaseUnitConvert.convertSpeed(vent, typeSpeedSrc, typeSpeedDst);
		this.ventUnit = BaseUnitConvert.getUnitSpeed(caller, typeSpeedDst);	
	}
	
	public int getVent() {
		return vent;
	}

	public String getVentUnit() {
		return ventUnit;
	}
	
	/**
	 * La température est renseignée au format xx ou xx,x ; on n'en garde que la partie entière
	 * 
	 * @param temperature --> température en chaine de caractère
	 * @return la partie entière de la température (0 si aucun chiffre)
	 */
	protected int getFilteredTemp(String temperature) {
		// "+2,0" becomes "+2", which gives 2. "- 4.5" becomes "- 4", which is negative, so -4. A
		// "-" anywhere before the separator makes the result negative.
		String stemp = temperature;
		stemp = stemp.replace(".", ",");
		String[] tab = stemp.split(",");
		stemp = tab[0];
		
		boolean isNegative = stemp.contains("-");
		stemp = stemp.replaceAll("[^0-9]", "");
		if(stemp.equals("")) stemp = "0";
		
		int temp = Integer.parseInt(stemp);
		if(isNegative) temp = -temp;
		
		return temp;
	}
	
	public int getLimitePluieNeige() {
		return this.limitePluieNeige;
	}
	
	public String getLimitePluieNeigeUnit() {
		return this.limitePluieNeigeUnit;
	}
	
	public void setLimitePluieNeige(Activity caller, int limite, int typeUniteDest, int typeUniteSource) throws ParseException {
		this.limitePluieNeige =  BaseUnitConvert.convertDistanceInt(limite, typeUniteSource, typeUniteDest);
		// The loader passes the m/foot pair here, not the cm/inch pair used for snow depths.
		this.limitePluieNeigeUnit = BaseUnitConvert.getUnitDistance(caller, typeUniteDest);
	}
	
	public int getLast48h() {
		return this.last48h;
	}
	
	public int getLastStorm() {
		return this.lastStorm;
	}
	
	public String getLastUnit() {
		return this.lastUnit;
	}
	
	public void setLast48h(Activity caller, int last48h, int typeDistanceCMDst, int typeDistanceCMSrc) throws ParseException {
		this.last48h = BaseUnitConvert.convertDistanceInt(last48h, typeDistanceCMSrc, typeDistanceCMDst);
		// This overwrites lastUnit, which setLastStorm also writes. The loader passes both the
		// same unit pair, so the label stays the same.
		this.lastUnit = BaseUnitConvert.getUnitDistance(caller, typeDistanceCMDst);
	}
	
	public void setLastStorm(Activity caller, int lastStorm, int typeDistanceCMDst, int typeDistanceCMSrc) throws ParseException {
		this.lastStorm = BaseUnitConvert.convertDistanceInt(lastStorm, typeDistanceCMSrc, typeDistanceCMDst);
		this.lastUnit = BaseUnitConvert.getUnitDistance(caller, typeDistanceCMDst);
	}	
}
