/*
 * Holds one catalogue badge, read from and written back to JSON under the same key names, so a
 * badge from the back office can be stored by BadgeBDD and rebuilt unchanged. Fields are final and
 * set only from JSON; equality and hashing use the id alone.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A badge of the catalogue: won at a level of a performance, worth points. Equal by id. */
public class BaseMetierBadge implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int id;
	private final String nom;
	private final String image;
	private final String logo;
	private final String descPrincipal;
	private final String descSecondaire;
	private final int point;
	private final int idStation;
	private final int level;
	private final int idPerformance;

	public BaseMetierBadge(JSONObject json) {
		// optInt and optString never throw: a missing or unconvertible field gives 0 or an empty
		// string, so an empty object makes a badge with id 0.
		id = json.optInt("id");
		nom = json.optString("nom");
		image = json.optString("image");
		logo = json.optString("logo");
		descPrincipal = json.optString("descPrincipal");
		descSecondaire = json.optString("descSecondaire");
		point = json.optInt("point");
		idStation = json.optInt("idStation");
		level = json.optInt("level");
		idPerformance = json.optInt("idPerformance");
	}

	/**
	 * Writes the ten fields under the constructor's keys, so passing the result back to the
	 * constructor rebuilds an equal badge.
	 */
	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("id", id).put("nom", nom).put("image", image).put("logo", logo)
				.put("descPrincipal", descPrincipal).put("descSecondaire", descSecondaire).put("point", point)
				.put("idStation", idStation).put("level", level).put("idPerformance", idPerformance);
	}

	public int getId() { return id; }
	public String getNom() { return nom; }
	public String getImage() { return image; }
	public String getLogo() { return logo; }
	public String getDescPrincipal() { return descPrincipal; }
	public String getDescSecondaire() { return descSecondaire; }
	public int getPoint() { return point; }
	public int getIdStation() { return idStation; }
	public int getLevel() { return level; }
	public int getIdPerformance() { return idPerformance; }

	@Override
	public boolean equals(Object o) {
		// Two badges with the same id are equal even when name, points or level differ, so sets
		// and maps keep one entry per id.
		return o instanceof BaseMetierBadge && ((BaseMetierBadge) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
