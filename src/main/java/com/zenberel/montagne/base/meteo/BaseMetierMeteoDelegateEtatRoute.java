package com.zenberel.montagne.base.meteo;

/**
 * Délégué pour les informations sur l'état des routes de la météo
 */
public interface BaseMetierMeteoDelegateEtatRoute {

	/**
	 * Affiche l'état de la route
	 */
	public void afficherEtatRout();
}
