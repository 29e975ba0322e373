/*
 * Builds one challenge from a back-office JSON object, writes it back out under the same keys, and
 * measures how far a set of owned badges goes toward it. The constructor reads each field with opt
 * calls, so a missing number reads as 0 and a missing text as an empty string instead of throwing.
 * Badges come from the listeBadges array, one BaseMetierBadge per entry. getPourcentChallenge
 * counts the challenge's badges found by id in the owned set and divides by the number needed.
 */
package com.zenberel.montagne.base.myski.metier;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A challenge: a set of badges, won once the skier owns at least {@link #getValeurMinimale()}
 * of them. It belongs to Ski+, to a station (idStation) or to a partner (idPartenaire).
 */
public class BaseMetierChallenge implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int id;
	private final String nom;
	private final String logo;
	private final String descPrincipal;
	private final String descSecondaire;
	private final String lienUrlOK;
	private final String lienUrlKO;
	private final int valeurMinimale;
	private final int point;
	private final int idStation;
	private final int idPartenaire;
	private final List<BaseMetierBadge> badges = new ArrayList<BaseMetierBadge>();

	public BaseMetierChallenge(JSONObject json) {
		id = json.optInt("id");
		nom = json.optString("nom");
		logo = json.optString("logo");
		descPrincipal = json.optString("descPrincipal");
		descSecondaire = json.optString("descSecondaire");
		// isNull is true both for a missing key and for a JSON null, so either case leaves the
		// link null instead of a string.
		lienUrlOK = json.isNull("lienUrlOK") ? null : json.optString("lienUrlOK");
		lienUrlKO = json.isNull("lienUrlKO") ? null : json.optString("lienUrlKO");
		valeurMinimale = json.optInt("valeurMinimale");
		point = json.optInt("point");
		idStation = json.optInt("idStation");
		idPartenaire = json.optInt("idPartenaire");
		JSONArray liste = json.optJSONArray("listeBadges");
		for (int i = 0; liste != null && i < liste.length(); i++) {
			badges.add(new BaseMetierBadge(liste.optJSONObject(i)));
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONArray liste = new JSONArray();
		for (BaseMetierBadge badge : badges) {
			liste.put(badge.toJson());
		}
		// org.json drops a key whose value is null, so a null link is left out here, and the
		// constructor reads it back as null through isNull.
		return new JSONObject().put("id", id).put("nom", nom).put("logo", logo).put("descPrincipal", descPrincipal)
				.put("descSecondaire", descSecondaire).put("lienUrlOK", lienUrlOK).put("lienUrlKO", lienUrlKO)
				.put("valeurMinimale", valeurMinimale).put("point", point).put("idStation", idStation)
				.put("idPartenaire", idPartenaire).put("listeBadges", liste);
	}

	/** The share of the challenge done with the owned badges (0 to 1) and its label, e.g. "66%". */
	public Pair<String, Float> getPourcentChallenge(BaseMetierBadges owned) {
		int nbOwned = 0;
		for (BaseMetierBadge badge : badges) {
			// A badge counts as owned when the lookup by its id gives a non-null entry.
			if (owned.getBadges().get(badge.getId()) != null) {
				nbOwned++;
			}
		}
		// A minimum of 0 or less means every badge is needed: with 3 badges and 2 owned, a minimum
		// of 2 gives 1.0 and a minimum of 0 gives 0.666.
		int needed = valeurMinimale > 0 ? valeurMinimale : badges.size();
		// needed is 0 only when there is no minimum and no badge, which returns 0 instead of
		// dividing by zero; min caps the share at 1 when more badges are owned than needed.
		float pourcent = needed == 0 ? 0f : Math.min(1f, nbOwned / (float) needed);
		// The label truncates, so 0.666 becomes "66%".
		return new Pair<String, Float>((int) (pourcent * 100) + "%", pourcent);
	}

	public int getId() { return id; }
	public String getNom() { return nom; }
	public String getLogo() { return logo; }
	public String getDescPrincipal() { return descPrincipal; }
	public String getDescSecondaire() { return descSecondaire; }
	public String getLienUrlOK() { return lienUrlOK; }
	public String getLienUrlKO() { return lienUrlKO; }
	public int getValeurMinimale() { return valeurMinimale; }
	public int getPoint() { return point; }
	public int getIdStation() { return idStation; }
	public int getIdPartenaire() { return idPartenaire; }
	public List<BaseMetierBadge> getBadges() { return badges; }
}
