/*
 * Reads one ranked skier from JSON: who the skier is, how to show them, their places and their
 * measured figures. Whole-number fields read as 0 when missing, while each figure falls back to
 * -1, so a missing value can be told apart from a real zero.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

import java.io.Serializable;

/** A skier's line in a ranking; -1 marks a value the ranking does not give. */
public class BaseMetierClassementSkieur implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int id;
	/**
	 * optBoolean gives false when prive is missing or is not a boolean.
	 */
	private final boolean prive;
	private final String urlImage;
	private final String prenom;
	private final String nom;
	private final int pratique;
	private final int place;
	private final int placeGlobale;
	private final double nbPoints;
	private final double deniveleTotal;
	private final double deniveleJour;
	private final double vitesseMax;
	private final double nbDescente;
	private final double distance;

	public BaseMetierClassementSkieur(JSONObject json) {
		id = json.optInt("id");
		prive = json.optBoolean("prive");
		urlImage = json.optString("urlImage");
		prenom = json.optString("prenom");
		nom = json.optString("nom");
		pratique = json.optInt("pratique");
		// Unlike the figures, place and placeGlobale read as 0 when absent, not -1.
		place = json.optInt("place");
		placeGlobale = json.optInt("placeGlobale");
		// optDouble also returns the -1 fallback for a value that is not a number, so a caller has
		// to test for -1 before showing or summing a figure.
		nbPoints = json.optDouble("nbPoints", -1);
		deniveleTotal = json.optDouble("deniveleTotal", -1);
		deniveleJour = json.optDouble("deniveleJour", -1);
		vitesseMax = json.optDouble("vitesseMax", -1);
		nbDescente = json.optDouble("nbDescente", -1);
		distance = json.optDouble("distance", -1);
	}

	public int getId() { return id; }
	public boolean isPrive() { return prive; }
	public String getUrlImage() { return urlImage; }
	public String getPrenom() { return prenom; }
	public String getNom() { return nom; }
	public int getPratique() { return pratique; }
	public int getPlace() { return place; }
	public int getPlaceGlobale() { return placeGlobale; }
	public double getNbPoints() { return nbPoints; }
	public double getDeniveleTotal() { return deniveleTotal; }
	public double getDeniveleJour() { return deniveleJour; }
	public double getVitesseMax() { return vitesseMax; }
	public double getNbDescente() { return nbDescente; }
	public double getDistance() { return distance; }
}
