/*
 * Groups the Ski+, station and partner challenge lists, each starting as an empty list from its
 * no-argument constructor, so a getter returns an empty list until a setter replaces it.
 */
package com.zenberel.montagne.base.myski.metier;

/** All the challenges, in their three kinds. */
public class BaseMetierChallenges {

	private BaseMetierChallengesSkiPlus baseMetierChallengesSkiPlus = new BaseMetierChallengesSkiPlus();
	private BaseMetierChallengesStation baseMetierChallengesStation = new BaseMetierChallengesStation();
	private BaseMetierChallengesPartenaires baseMetierChallengesPartenaires = new BaseMetierChallengesPartenaires();

	public BaseMetierChallengesSkiPlus getBaseMetierChallengesSkiPlus() { return baseMetierChallengesSkiPlus; }
	public void setBaseMetierChallengesSkiPlus(BaseMetierChallengesSkiPlus c) { baseMetierChallengesSkiPlus = c; }
	public BaseMetierChallengesStation getBaseMetierChallengesStation() { return baseMetierChallengesStation; }
	public void setBaseMetierChallengesStation(BaseMetierChallengesStation c) { baseMetierChallengesStation = c; }
	public BaseMetierChallengesPartenaires getBaseMetierChallengesPartenaires() { return baseMetierChallengesPartenaires; }
	public void setBaseMetierChallengesPartenaires(BaseMetierChallengesPartenaires c) { baseMetierChallengesPartenaires = c; }
}
