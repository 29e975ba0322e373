package com.zenberel.montagne.base.myski.metier;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

/** Badges by id: the catalogue, or the badges a skier owns. */
public class BaseMetierBadges {

	private int codeRetour;
	private int numVersion;
	private int nbBadges;
	private final SparseArray<BaseMetierBadge> badges = new SparseArray<BaseMetierBadge>();

	public BaseMetierBadges() {
	}

	/** From the back office's reply: "listeBadges" for the catalogue, "listeBadgesObtenus" for owned badges. */
	public BaseMetierBadges(JSONObject json, boolean owned) {
		codeRetour = json.optInt("codeRetour", 1);
		numVersion = json.optInt("numVersion");
		JSONArray liste = json.optJSONArray(owned ? "listeBadgesObtenus" : "listeBadges");
		for (int i = 0; liste != null && i < liste.length(); i++) {
			BaseMetierBadge badge = new BaseMetierBadge(liste.optJSONObject(i));
			badges.put(badge.getId(), badge);
		}
		nbBadges = badges.size();
	}

	public SparseArray<BaseMetierBadge> getBadges() { return badges; }
	public int getCodeRetour() { return codeRetour; }
	public void setCodeRetour(int codeRetour) { this.codeRetour = codeRetour; }
	public void setNumVersion(int numVersion) { this.numVersion = numVersion; }
	public void setNbBadges(int nbBadges) { this.nbBadges = nbBadges; }
}
