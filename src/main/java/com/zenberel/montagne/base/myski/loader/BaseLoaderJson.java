/*
 * Builds back-office requests from alternating name and value arguments, runs each with a new HTTP
 * client and parses the body as one JSON object. Every failure, from encoding through transport
 * and status to parsing, turns into the error object, so callers test codeRetour rather than
 * catching exceptions.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The myski loaders' access to the Ski+ back office ({@link BaseCommonConfig#IP_BACKOFFICE_SKIPLUS}):
 * a JSON reply, never null; a failed call gives {"codeRetour":1}.
 */
class BaseLoaderJson {

	static final int CODE_ERREUR = 1;

	private BaseLoaderJson() {
	}

	/** GET path?name=value&...; null values are left out. */
	static JSONObject get(String path, Object... nomsValeurs) {
		StringBuilder url = new StringBuilder(BaseCommonConfig.IP_BACKOFFICE_SKIPLUS).append(path);
		char separateur = '?';
		try {
			// Arguments come in pairs; an odd count makes nomsValeurs[i + 1] throw, which the
			// catch turns into the error reply. Example: get("profil", "idSkieur", 5) gives the
			// base address + "profil?idSkieur=5", and a null value adds nothing, so the first kept
			// pair still takes '?'.
			for (int i = 0; i < nomsValeurs.length; i += 2) {
				if (nomsValeurs[i + 1] != null) {
					url.append(separateur).append(nomsValeurs[i]).append('=')
							.append(URLEncoder.encode(String.valueOf(nomsValeurs[i + 1]), "UTF-8"));
					separateur = '&';
				}
			}
			HttpGet get = new HttpGet();
			get.setURI(new URI(url.toString()));
			return executer(get);
		} catch (Exception e) {
			return erreur();
		}
	}

	/** POST of a form to path. */
	static JSONObject post(String path, Object... nomsValeurs) {
		try {
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			for (int i = 0; i < nomsValeurs.length; i += 2) {
				form.add(new BasicNameValuePair(String.valueOf(nomsValeurs[i]), String.valueOf(nomsValeurs[i + 1])));
			}
			HttpPost post = new HttpPost(new URI(BaseCommonConfig.IP_BACKOFFICE_SKIPLUS + path));
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			return executer(post);
		} catch (Exception e) {
			return erreur();
		}
	}

	private static JSONObject executer(HttpUriRequest requete) throws Exception {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(requete);
			// Any status but 200 gives the error object; the body is consumed first so the
			// connection can be released.
			if (response.getStatusLine().getStatusCode() != 200) {
				EntityUtils.consume(response.getEntity());
				return erreur();
			}
			return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} finally {
			// Shutting down the connection manager closes this call's client whether the call
			// succeeded or threw.
			client.getConnectionManager().shutdown();
		}
	}

	static JSONObject erreur() {
		try {
			// Putting an int only fails in theory; the empty object still keeps the reply
			// non-null.
			return new JSONObject().put("codeRetour", CODE_ERREUR);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
