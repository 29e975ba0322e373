/*
 * Fetches a resort's weather feed as XML over HTTP, parses it with a DOM builder that refuses
 * DOCTYPE declarations where the parser supports that, and maps it into a BaseMetierMeteoStation.
 * rechercherInfosMeteo reads the avalanche risk first, then takes source units from the
 * back-office settings in BaseAppConfig and destination units from the user's saved preferences,
 * and passes both to every zone and forecast setter. The first ZONE under METEO fills the station
 * slot and later ones fill the altitude slot. Sunrise and sunset times for a day come from a
 * bundled ephemeris asset read with a pull parser. Errors are printed and give a null result.
 */
package com.zenberel.montagne.base.meteo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseLoader;
import com.zenberel.montagne.base.util.BaseUnitConvert;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BaseLoaderMeteo extends BaseLoader{

	/**
	 * The URL is the configured back-office base followed by "Meteo?resort=" and the station name
	 * as given, so station "abc" yields base + "Meteo?resort=abc".
	 */
	private String getUrl(String station) {
		
		StringBuilder sb = new StringBuilder( BaseCommonConfig.IP_BACKOFFICE_SKI2);
		
		sb.append("Meteo?");
		sb.append("resort=");
		sb.append(station);

		return sb.toString();
		
	}
	
	/**
	 * Charge les informations sur la meteo de la station renseignée dans la conf
	 * 
	 * @return les données métiers de la météo pour une station
	 */
	public BaseMetierMeteoStation getMeteo(Activity caller) {
		// Uses the station name fixed in BaseAppConfig.RESORT_NAME_METEO.
		return getMeteo(caller, BaseAppConfig.RESORT_NAME_METEO);
	}
	
	/**
	 * Charge les informations sur la meteo de la station selon son nom
	 * 
	 * @param station --> nom de la station
	 * @return les données métiers de la météo pour une station
	 */
	public BaseMetierMeteoStation getMeteo(Activity caller, String station) {
		BaseMetierMeteoStation res;
		// Each call creates its own HttpClient. Its connection manager is shut down in the finally
		// block, whether parsing succeeds or throws.
		HttpClient clt = new DefaultHttpClient();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Refuse les DTD pour éviter la résolution d'entités externes (si le parseur le permet)
		try {
			// A parser that does not recognise this feature throws ParserConfigurationException.
			// That exception is swallowed, so the request still runs with the parser's default
			// DOCTYPE handling.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// fonctionnalité non supportée par ce parseur
		}
		try {
			
			HttpGet g = new HttpGet();
			g.setURI(new URI(getUrl(station)));
			HttpResponse response = clt.execute(g);
			// The stream is closed only after parsing and mapping finish. If either throws, only
			// the connection manager shutdown in finally runs.
			InputStream is = response.getEntity().getContent();
						
			// The Document goes through encapsuler, and every tag-name search below runs on the
			// Element it returns.
			Element docEle = encapsuler(dbf.newDocumentBuilder().parse(is));
			
			res = rechercherInfosMeteo(caller, docEle);
			is.close();
		
		} catch (Exception e) {
			// A bad URI, a network error, malformed XML or an exception from the mapping all end
			// here, so callers must expect null.
			e.printStackTrace();
			res = null;
		} finally {
			clt.getConnectionManager().shutdown();
		}
		
		return res;
	}
	
	/**
	 * Recherhce les information de meteo dans l'export 
	 * @param docEle --> element qui contient les informations
	 * @return l'objet météo correspondant
	 * @throws Exception 
	 */
	public BaseMetierMeteoStation rechercherInfosMeteo(Activity caller, Element docEle) throws Exception {

		BaseMetierMeteoStation res = new BaseMetierMeteoStation();
		// Stays true until the first ZONE under METEO is met. That zone becomes zoneStation and
		// each later ZONE overwrites zoneAltitude, so with three zones the third one is kept.
		boolean bZoneStation = true;
		
		/**
		 * Recherche du risque d'avalanche
		 */
		NodeList nlRisque = docEle.getElementsByTagName("Avalanche");
		// Only the first Avalanche element anywhere in the document is read. Without one,
		// risqueAvalanche keeps the value BaseMetierMeteoStation starts with.
		if (nlRisque != null && nlRisque.getLength()>0) {
			Node aNodeRisque = nlRisque.item(0);
			res.risqueAvalanche =  getNodeValueAsInt(aNodeRisque,0);
		}
		
		/**
		 * Mise à jour des types de distance et de température
		 */
		SharedPreferences settings = caller.getApplication().getSharedPreferences("zenberelM", Context.MODE_PRIVATE);  
		// The user's units are stored in the private "zenberelM" preferences under "temperature"
		// and "distance". The BaseAppConfig defaults apply when nothing was saved.
		int settingsTemp = settings.getInt("temperature", BaseAppConfig.DEFAULT_SETTING_TEMP_UNIT);
		int settingsDist = settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
		
		// Distances of snow are in cm or inches, of the rain-snow limit in m or feet; speeds are
		// in km/h, mph, or m/s for RU.
		int typeTempDst = BaseUnitConvert.TYPE_UNIT_TEMP_CELCIUS;
		// Destination units start metric and are switched below, first by the back-office
		// configuration and then by the user's preferences.
		int typeDistanceCMDst = BaseUnitConvert.TYPE_UNIT_DISTANCE_CM;
		int typeSpeedDst = BaseUnitConvert.TYPE_UNIT_SPEED_KMH;
		int typeDistanceMDst = BaseUnitConvert.TYPE_UNIT_DISTANCE_M;
		
		// An RU back office makes m/s the destination speed before the preferences are checked. An
		// imperial distance preference then replaces it with mph.
		if(BaseAppConfig.BO_SETTING_DIST_UNIT == BaseCommonConfig.SETTINGS_DIST_RU) {
			typeSpeedDst = BaseUnitConvert.TYPE_UNIT_SPEED_MS;
		}
		
		// The temperature destination depends only on the temperature preference. Distance and
		// speed destinations depend on the distance preference and the RU setting.
		if(settingsTemp == BaseCommonConfig.SETTINGS_TEMP_F) {
			typeTempDst = BaseUnitConvert.TYPE_UNIT_TEMP_FAHRENHEIT;
		}

		if(settingsDist == BaseCommonConfig.SETTINGS_DIST_IMPERIAL) {
			// For example, an imperial preference shows snow in inches, wind in mph and the
			// rain-snow limit in feet.
			typeDistanceCMDst = BaseUnitConvert.TYPE_UNIT_DISTANCE_INCH;
			
			typeSpeedDst = BaseUnitConvert.TYPE_UNIT_SPEED_MPH;
			typeDistanceMDst = BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT;
		}
		
		// Source units describe what the back office sends. A Fahrenheit back office is treated as
		// sending every measure in imperial units (inches, mph, feet), whatever its distance
		// setting.
		int typeTempSrc = BaseUnitConvert.TYPE_UNIT_TEMP_CELCIUS;
		int typeDistanceCMSrc = BaseUnitConvert.TYPE_UNIT_DISTANCE_CM;
		int typeSpeedSrc = BaseUnitConvert.TYPE_UNIT_SPEED_KMH;
		int typeDistanceMSrc = BaseUnitConvert.TYPE_UNIT_DISTANCE_M;
		
		if(BaseAppConfig.BO_SETTING_TEMP_UNIT == BaseCommonConfig.SETTINGS_TEMP_F) {
			typeTempSrc = BaseUnitConvert.TYPE_UNIT_TEMP_FAHRENHEIT;
			
			typeDistanceCMSrc = BaseUnitConvert.TYPE_UNIT_DISTANCE_INCH;
			typeSpeedSrc = BaseUnitConvert.TYPE_UNIT_SPEED_MPH;
			typeDistanceMSrc = BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT;
			
		} else if(BaseAppConfig.BO_SETTING_DIST_UNIT == BaseCommonConfig.SETTINGS_DIST_RU) {
			// Reached only when the back-office temperature is not Fahrenheit and its distance
			// setting is RU, so wind arrives in m/s.
			typeSpeedSrc = BaseUnitConvert.TYPE_UNIT_SPEED_MS;
			
			// Metric users of an RU back office get m/s on both the source and the destination
			// side.
			if(settingsDist == BaseCommonConfig.SETTINGS_DIST_METRIC){
				typeSpeedDst = BaseUnitConvert.TYPE_UNIT_SPEED_MS;
			}
		}
		
		/**
		 * Recherche des nodes infos météo
		 */		
		NodeList nl = docEle.getElementsByTagName("METEO");
		// Without a METEO element the else branch returns null at once and forecasts are never
		// read. Only the first METEO element is used.
		if (nl != null && nl.getLength()!=0) {
			
			Node aNode = nl.item(0);
			
			// The children include whitespace text nodes. Their names, such as "#text", match no
			// branch and are skipped.
			NodeList nl2 = aNode.getChildNodes();
			
			for (int i = 0; i < nl2.getLength(); i++) {
				Node aNode2 = nl2.item(i);
				String nodeName = aNode2.getNodeName();
				
				if (nodeName.equals("DATEINFO")) {
					// DATEINFO is parsed with the date-and-hour format. The forecast "jour"
					// attribute further down uses the date-only format.
					res.dateMaj = BaseDateFormatUtil.getStringFormatClassiqueHeureToDate(getNodeValueAsString(aNode2));
				
				} else if (nodeName.equals("PISTESTOTAL")) {
					res.pistesTot = getNodeValueAsInt(aNode2,0);
			
				} else if (nodeName.equals("PISTES_OUVERTES")) {
					res.pistesOuv = getNodeValueAsInt(aNode2,0);
					
				} else if (nodeName.equals("REMONTEES_TOTAL")) {
					res.remonteesTot = getNodeValueAsInt(aNode2,0);
					
				} else if (nodeName.equals("REMONTES_OUVERTES")) {
					res.remonteesOuv = getNodeValueAsInt(aNode2,0);
					
				} else if (nodeName.equals("ETAT_ROUTE")) {
					res.etatRouteId = getNodeValueAsInt(aNode2,0);
					
				} else if (nodeName.equals("BULLETINS")) {
					
					NodeList nl3 = aNode2.getChildNodes();
					// Every LANGUE under every JOUR whose val attribute equals BaseAppConfig.LANG
					// overwrites bulletinMeteoFrance, so when several match, the last in document
					// order is kept.
					for (int j = 0; j < nl3.getLength(); j++) {
						Node aNode3 = nl3.item(j);
						String nodeName2 = aNode3.getNodeName();
						
						if (nodeName2.equals("JOUR")) {
							NodeList nl4 = aNode3.getChildNodes();
							for(int k = 0; k < nl4.getLength(); k++) {
								Node aNode4 = nl4.item(k);
								String nodeName3 = aNode4.getNodeName();
								
								if(nodeName3.equals("LANGUE")) {
									
									String langue = getNodeAttributAsString(aNode4, "val");
									if(langue.equals(BaseAppConfig.LANG)) {
										res.bulletinMeteoFrance = getNodeValueAsString(aNode4);
									}
									
								}
								
							}
						}
					}
				 
				} else if (nodeName.equals("ZONE")) {
					
					// The zone is placed in its slot before its children are read, so the setters
					// below fill whichever slot it took.
					BaseMetierMeteoZone md = new BaseMetierMeteoZone();
					if(bZoneStation) {
						res.zoneStation = md;
						bZoneStation = false;
					} else {
						res.zoneAltitude = md;
					}
					
					NodeList nl3 = aNode2.getChildNodes();
					for (int j = 0; j < nl3.getLength(); j++) {
						Node aNode3 = nl3.item(j);
						String nodeName2 = aNode3.getNodeName();
						
						
						if (nodeName2.equals("TEMPERATURE")) {
							// Temperatures are read as strings and cut to whole degrees inside the
							// zone before conversion. Snow, accumulation, wind and limit values
							// are read as ints.
							md.setTemperature(caller, getNodeValueAsString(aNode3), typeTempDst, typeTempSrc);
							
						} else if (nodeName2.equals("TEMPERATURE_APM")) {
							md.setTemperatureApm(caller, getNodeValueAsString(aNode3), typeTempDst, typeTempSrc);
							
						} else if (nodeName2.equals("NEIGE")) {
							// All snow depths (NEIGE, CUMUL, the 48-hour total and the last storm)
							// use the cm/inch pair. Only LIMITE_PLUIE_NEIGE uses the m/foot pair.
							md.setNeige(caller, getNodeValueAsInt(aNode3,0), typeDistanceCMDst, typeDistanceCMSrc);
							
						}  else if (nodeName2.equals("CUMUL")) {
							md.setCumul(caller, getNodeValueAsInt(aNode3,0), typeDistanceCMDst, typeDistanceCMSrc);
							
						}  else if (nodeName2.equals("VENT")) {
							md.setVent(caller, getNodeValueAsInt(aNode3,0),  typeSpeedDst, typeSpeedSrc);
							
						} else if (nodeName2.equals("DIRECTION")) {
							// The value is upper-cased, then W, NW and SW become O, NO and SO.
							// Other values are kept upper-cased, so "e" becomes "E".
							String val = getNodeValueAsString(aNode3).toUpperCase();
							if(val.equals("W")) val = "O";
							if(val.equals("NW")) val = "NO";
							if(val.equals("SW")) val = "SO";

							md.direction = val;
							
						}  else if (nodeName2.equals("CIEL_ID")) {
							// Sky ids are stored as read, with no unit conversion.
							md.cielid = getNodeValueAsInt(aNode3,0);
							
						}  else if (nodeName2.equals("CIEL_ID_APM")) {
							md.cielidapm = getNodeValueAsInt(aNode3,0);
							
						} else if(nodeName2.equals("LIMITE_PLUIE_NEIGE")) {
							md.setLimitePluieNeige(caller, getNodeValueAsInt(aNode3,0), typeDistanceMDst, typeDistanceMSrc);
							
						} else if(nodeName2.equals("NEIGE_DERNIERE_48")) {
							md.setLast48h(caller, getNodeValueAsInt(aNode3,0), typeDistanceCMDst, typeDistanceCMSrc);
							
						} else if(nodeName2.equals("NEIGE_DERNIERE_TEMPETE")) {
							md.setLastStorm(caller, getNodeValueAsInt(aNode3,0), typeDistanceCMDst, typeDistanceCMSrc);
						}
					}
				}
			}
		} else {
			return null;
		}
		
		/**
		 * Recherche des previsions
		 */
		NodeList lstChild = null;
		// Only the first PREVISIONS element in the document is used. Each ZONE child becomes one
		// forecast, appended to lstPrevisions in document order.
		NodeList nl2 = docEle.getElementsByTagName("PREVISIONS");
		if (nl2 != null && nl2.getLength()>0) {
			lstChild = nl2.item(0).getChildNodes();
		}
				
		if (lstChild != null) {
			for (int i1 = 0; i1 < lstChild.getLength(); i1++) {
				Node aNode1 = lstChild.item(i1);
				String nodeName = aNode1.getNodeName();
				if (nodeName.equals("ZONE")) {
					BaseMetierMeteoPrevision md = new BaseMetierMeteoPrevision();
					// A forecast's date comes from its "jour" attribute, parsed with the date-only
					// format.
					md.datePrev = BaseDateFormatUtil.getStringFormatClassiqueToDate(getNodeAttributAsString(aNode1, "jour"));
					
					NodeList lstChild2 = aNode1.getChildNodes();
					for (int i2 = 0; i2 < lstChild2.getLength(); i2++) {
						Node aNode2 = lstChild2.item(i2);
						nodeName = aNode2.getNodeName();
						
						if (nodeName.equals("TEMPERATURE")) {
							md.setTemperature(caller, getNodeValueAsString(aNode2), typeTempDst, typeTempSrc);
						
						} else if (nodeName.equals("TEMPERATURE_APM")) {
							md.setTemperatureApm(caller, getNodeValueAsString(aNode2), typeTempDst, typeTempSrc);
							
						} else if (nodeName.equals("VENT")) {
							md.setVent(caller, getNodeValueAsInt(aNode2,0),  typeSpeedDst, typeSpeedSrc);
							
						} else if (nodeName.equals("CIEL_ID")) {
							md.cielid = getNodeValueAsInt(aNode2,0);
							
						}  else if (nodeName.equals("CIEL_ID_APM")) {
							md.cielidApm = getNodeValueAsInt(aNode2,0);
							
						} else if (nodeName.equals("NEIGE")) {
							// Forecast snow uses the same cm/inch pair as zone snow.
							md.setNeige(caller, getNodeValueAsInt(aNode2, 0), typeDistanceCMDst, typeDistanceCMSrc);
						}
					}
					// The forecast is added even if none of its children matched, and then keeps
					// its default field values.
					res.lstPrevisions.add(md);
				}
			}
		}
		return res;
	}


	public BaseMetierMeteoEteLeveCoucheSoleil getleveCouche(Activity caller, String datejour) {
		// Public entry point for the private ephemeris lookup. datejour must use the same text as
		// the asset's day entries.
		return getheurefromephemeris(caller, datejour);
	}
	
	/**
	 * Recherche les informations d'heure de couche de lever et couche du soleil pour une date
	 */
	private BaseMetierMeteoEteLeveCoucheSoleil getheurefromephemeris(Activity caller, String stringdatejour){

		BaseMetierMeteoEteLeveCoucheSoleil  heures = new BaseMetierMeteoEteLeveCoucheSoleil();
		AssetManager.AssetInputStream  ais ;

		try {
			// The asset path is fixed. If opening fails, ais is set to null and the parse below
			// still runs with that input.
			ais = (AssetManager.AssetInputStream) caller.getApplicationContext().getAssets().open("ephemeride/ephemeride.xml");

		} catch (IOException e1) {
			ais = null;
			e1.printStackTrace();

		}

		try {

			XmlPullParserFactory factory =  XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			XmlPullParser xpp  = factory.newPullParser();
			xpp.setInput(ais,null);
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if(eventType == XmlPullParser.START_TAG){
					// Each "key" element whose text is "jour" is followed by the element holding
					// the day, which is compared as an exact string with the requested date.
					if(xpp.getName().equals("key")){
						String name = xpp.nextText();
						if(name.equals("jour")){
							xpp.nextTag();
							if(eventType == XmlPullParser.START_TAG){
								String jour = xpp.nextText();
								if(stringdatejour.equals(jour)){

									// After a matching day, the next four elements are read as
									// key, sunrise, key, sunset. The key texts are discarded, so
									// this depends on that order in the asset.
									xpp.nextTag();
									xpp.nextText();

									xpp.nextTag();
									heures.leve = xpp.nextText();

									xpp.nextTag();
									xpp.nextText();

									xpp.nextTag();
									heures.couche = xpp.nextText();
								}
							}
						}
					}

				}
				// Scanning continues to the end of the document after a match, so a later entry
				// for the same day overwrites leve and couche.
				eventType = xpp.next();

			}
		}
		catch (Exception e) {
			// Any parser error discards partial results, and the caller gets null.
			heures  = null;
			e.printStackTrace();
		}
		finally {
			// Errors while closing the asset are ignored, so they cannot replace the returned
			// value.
			try {
				if (ais != null)
					ais.close();
			} catch (IOException e) {
			}
		}
		return heures;
	}
}
