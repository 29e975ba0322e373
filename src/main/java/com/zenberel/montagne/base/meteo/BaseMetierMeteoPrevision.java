/*
 * Holds one forecast day: its date, morning and afternoon temperatures, wind, snow and sky ids.
 * Each setter receives a raw value with its destination and source unit types and stores the
 * result of the BaseUnitConvert conversion. Most setters also store the unit label for the
 * destination. Fields never set keep their defaults: empty strings, -1 for wind and 0 for snow.
 */
package com.zenberel.montagne.base.meteo;

import android.app.Activity;

import com.zenberel.montagne.base.util.BaseUnitConvert;

import java.text.ParseException;
import java.util.Date;

/**
 * Classe métier qui représente les informations sur la météo pour une date précise
 */
public class BaseMetierMeteoPrevision {
	/**
	 * Stays null until the loader parses the forecast's "jour" attribute.
	 */
	public Date datePrev = null;

	protected String temperature = "";
	protected String temperatureApm = "";
	protected String tempUnit = "";
	/**
	 * Stays -1 until setVent runs.
	 */
	protected int vent = -1;
	protected String ventUnit = "";
	
	public int cielid = 0;//id correspondant à l'icône
	public int cielidApm = 0;
	
	protected int neige = 0;
	protected String neigeUnit = "";	

	/**
	 * The text is cut to an integer by getFilteredTemp, converted, and stored back as a String.
	 */
	public void setTemperature(Activity caller, String temperature, int typeTempDst, int typeTempSrc) throws ParseException {
		this.temperature = String.valueOf(BaseUnitConvert.convertTemperature(getFilteredTemp(temperature), typeTempSrc, typeTempDst));
		this.tempUnit = BaseUnitConvert.getUnitTemp(caller, typeTempDst);
	}
	
	/**
	 * There is no separate afternoon unit, so getTemperatureUnit reflects only the last
	 * setTemperature call.
	 */
	public void setTemperatureApm(Activity caller, String temperature, int typeTempDst, int typeTempSrc) throws ParseException {
		this.temperatureApm = String.valueOf(BaseUnitConvert.convertTemperature(getFilteredTemp(temperature), typeTempSrc, typeTempDst));
	}

	public String getTemperature() {
		return temperature;
	}

	public String getTemperatureApm() {
		return temperatureApm;
	}
	
	public String getTemperatureUnit() {
		return tempUnit;
	}

	public void setVent(Activity caller, int vent, int typeSpeedDSt, int typeSpeedSrc) throws ParseException {
		this.vent = BaseUnitConvert.convertSpeed(vent, typeSpeedSrc, typeSpeedDSt);
		this.ventUnit = BaseUnitConvert.getUnitSpeed(caller, typeSpeedDSt);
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
	 * @return la partie entière de la température
	 */
	protected int getFilteredTemp(String temperature) {
		// "-3,7" becomes "-3", which is negative with digits "3", so -3. "12.5" gives 12, and
		// "-0,5" gives 0. Text with no digits, including "", gives 0.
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
	
	public void setNeige(Activity caller, int neige, int typeDistanceCMDst, int typeDistanceCMSrc) throws ParseException {
		// Snow goes through the integer distance conversion with the cm/inch pair chosen by the
		// loader.
		this.neige = BaseUnitConvert.convertDistanceInt(neige, typeDistanceCMSrc, typeDistanceCMDst);
		this.neigeUnit = BaseUnitConvert.getUnitDistance(caller, typeDistanceCMDst);
	}
	
	public int getNeige() {
		return neige;
	}
	
	public String getNeigeUnit() {
		return neigeUnit;
	}
}
