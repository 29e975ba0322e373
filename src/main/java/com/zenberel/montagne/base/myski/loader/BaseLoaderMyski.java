package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** Log in; codeRetour 0 ok, 1 server error, 2 unknown account, 3 wrong password. */
public class BaseLoaderMyski {

	public static JSONObject login(String mail, String mdp, int type) {
		return BaseLoaderJson.post("login", "mail", mail, "mdp", mdp, "type", type);
	}

	public static JSONObject loginFacebook(String idFacebook) {
		return BaseLoaderJson.post("loginFacebook", "idFacebook", idFacebook);
	}
}
