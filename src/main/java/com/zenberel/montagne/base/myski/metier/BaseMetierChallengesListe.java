/*
 * Holds the challenges of one reply, parsed from its listeChallenges array along with the reply's
 * code and version, and averages progress across them. The three subclasses add only constructors,
 * so parsing and the average are all here.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The challenges of one kind (Ski+, station or partner), as the back office sends them. */
public abstract class BaseMetierChallengesListe {

	private int codeRetour;
	private int numVersion;
	private int nbChallenges;
	private List<BaseMetierChallenge> challenges = new ArrayList<BaseMetierChallenge>();

	protected BaseMetierChallengesListe() {
	}

	protected BaseMetierChallengesListe(JSONObject json) {
		// A reply without codeRetour reads as 1, not 0.
		codeRetour = json.optInt("codeRetour", 1);
		numVersion = json.optInt("numVersion");
		JSONArray liste = json.optJSONArray("listeChallenges");
		for (int i = 0; liste != null && i < liste.length(); i++) {
			challenges.add(new BaseMetierChallenge(liste.optJSONObject(i)));
		}
		// nbChallenges is fixed at parse time; setChallenges leaves it unchanged, so
		// setNbChallenges has to follow when the list is replaced.
		nbChallenges = challenges.size();
	}

	/** The mean share done of these challenges (0 to 1). */
	public float getPourcentChallenges(BaseMetierBadges owned) {
		// An empty list gives 0 instead of dividing by zero.
		if (challenges.isEmpty()) {
			return 0f;
		}
		float somme = 0f;
		for (BaseMetierChallenge challenge : challenges) {
			somme += challenge.getPourcentChallenge(owned).second;
		}
		// Each challenge weighs the same, whatever its size: shares of 1.0 and 0.5 average to
		// 0.75.
		return somme / challenges.size();
	}

	public List<BaseMetierChallenge> getChallenges() { return challenges; }
	public void setChallenges(ArrayList<BaseMetierChallenge> challenges) { this.challenges = challenges; }
	public int getNbChallenges() { return nbChallenges; }
	public void setNbChallenges(int nbChallenges) { this.nbChallenges = nbChallenges; }
	public void setCodeRetour(int codeRetour) { this.codeRetour = codeRetour; }
	public void setNumVersion(int numVersion) { this.numVersion = numVersion; }
}
