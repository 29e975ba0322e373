/*
 * Reads a hike from an XML asset into a BaseMetierRandonnee with an XmlPullParser. xmlRead walks
 * the document, keeps hike-level nom and desc, and hands each point element to a method chosen by
 * its type and each parcours element to ProcessParcours. These helpers read from the same parser
 * until their closing tag and return with the parser on it, so xmlRead's next call moves past it.
 * Every coordinate goes through makeGeoPoint, which also widens the hike's bounds. Errors are
 * swallowed: a bad point or track is dropped, and a failure in the main loop yields null.
 */
package com.zenberel.montagne.base.randonnee;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.android.maps.GeoPoint;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BaseLoaderRandonnee extends BaseLoader
{
	public BaseLoaderRandonnee()
	{
	}
	
	/**
	 * Any exception while opening the asset gives null; xmlRead itself returns null when parsing
	 * fails.
	 */
	public BaseMetierRandonnee getRando( String strPath, Context cont )
	{
		// Ouverture du fichier.
		BaseMetierRandonnee rando = null;
		try
		{
	    	AssetManager.AssetInputStream ais = (AssetManager.AssetInputStream) cont.getAssets().open( strPath );
	    	rando = xmlRead( ais );
	    	ais.close();
		} catch (Exception e) {}
		return rando;
	}
	   
	/**
	 * If the event after the current start tag is text, that text is returned and the parser
	 * advances again, usually onto the end tag; for an empty element it stops on the end tag and
	 * returns "". The callers' next() then steps past that end tag.
	 */
	String privNextText( XmlPullParser xpp ) throws XmlPullParserException, IOException
	{
		String val = "";
		if ( xpp.next() == xpp.TEXT )
		{
			val = xpp.getText();
			xpp.next();
		}
		return val;
	}
	
	// An empty or non-numeric value keeps the default, and the point is still read to its end.
	private static int toInt( String val, int defaut )
	{
		try
		{
			return Integer.valueOf( val );
		} catch ( NumberFormatException e )
		{
			return defaut;
		}
	}
	
	/**
	 * Converts decimal degrees to microdegrees, e.g. "45.5" becomes 45500000, truncated toward
	 * zero by intValue. A valid point stretches rdn's bounding box; an unparsable or null string
	 * gives null and leaves the box unchanged.
	 */
	public GeoPoint makeGeoPoint( String strLat, String strLng, BaseMetierRandonnee rdn )
	{
		GeoPoint pt;
		try
		{
			Double dLatitude = new Double( Double.valueOf( strLat ).doubleValue() * 1E6 ); 
			Double dLongitude = new Double( Double.valueOf( strLng ).doubleValue() * 1E6 ); 
			pt = new GeoPoint( dLatitude.intValue(), dLongitude.intValue() ); 
			if (rdn.maxLat < pt.getLatitudeE6())
				rdn.maxLat = pt.getLatitudeE6();
			if (rdn.minLat > pt.getLatitudeE6())
				rdn.minLat = pt.getLatitudeE6();
			if (rdn.maxLong < pt.getLongitudeE6())
				rdn.maxLong = pt.getLongitudeE6();
			if (rdn.minLong > pt.getLongitudeE6())
				rdn.minLong = pt.getLongitudeE6();
		} catch ( Exception e )
		{
			pt = null;
		}
		return pt;
	}
	
	/**
	 * Handles the tags shared by every point type: nom and desc, whose lang attribute defaults to
	 * "fr", and pos written as "longitude,latitude", which is why pos[1] is passed as latitude. An
	 * unparsable pos sets a null position, which later keeps the point out of the list. Null is
	 * returned only when reading throws, and the caller then drops the point.
	 */
	private BaseMetierRandonneePOI ProcessPointCommun( XmlPullParser xpp, BaseMetierRandonneePOI pt, String strTag, BaseMetierRandonnee rdn )
	{
		try
		{
			if ( strTag.equals( "nom" ) )
			{
				String lng = xpp.getAttributeValue( null, "lang" );
				if ( lng == null )
					lng = "fr";
				pt.addNom( lng, privNextText( xpp ) );
			}
			else
			if ( strTag.equals( "desc" ) )
			{
				String lng = xpp.getAttributeValue( null, "lang" );
				if ( lng == null )
					lng = "fr";
				pt.addDesc( lng, privNextText( xpp ) );
			}
			else
			if ( strTag.equals( "pos" ) )
			{
				String [] pos = privNextText( xpp ).split( "," );
				if ( pos.length >= 2 )
				{
					pt.setPosition( makeGeoPoint( pos[1], pos[0], rdn ) );
				}
			}
		} catch ( Exception e )
		{
			pt = null;
		}
		return pt;
	}
	
	/**
	 * Starts on the point start tag, which ProcessPointCommun ignores, and reads until the closing
	 * point tag; only then is the point added, and only if it has a position. It also reads
	 * difficulte and duree as integers.
	 */
	private void ProcessPointDepart( XmlPullParser xpp, BaseMetierRandonnee rdn )
	{
		BaseMetierRandonneePOI_Depart pt = new BaseMetierRandonneePOI_Depart();
		try
		{
			int eventType = xpp.getEventType();
			while ( eventType != xpp.END_DOCUMENT )
			{
				if ( eventType == xpp.START_TAG )
				{
					String strTag = xpp.getName().toLowerCase();
					if ( ProcessPointCommun( xpp, pt, strTag, rdn ) == null )
						return;
					else
					if ( strTag.equals( "difficulte" ) )
						pt.setDifficulte( toInt( privNextText( xpp ), pt.getDifficulte() ) );
					else
					if ( strTag.equals( "duree" ) )
						pt.setDuree( toInt( privNextText( xpp ), pt.getDuree() ) );
				} else
				if ( eventType == xpp.END_TAG )
				{
					if ( xpp.getName().equals( "point" ) )
					{
						if ( pt.getPosition() != null )
							rdn.getListePoi().add( pt );
						return;
					}
				}
				eventType = xpp.next();
			}
		} catch ( Exception e )
		{
		}
		return;
	}
	   
	/**
	 * Same loop as ProcessPointDepart, with only the shared tags.
	 */
	private void ProcessPointInfos( XmlPullParser xpp, BaseMetierRandonnee rdn )
	{
		BaseMetierRandonneePOI_Info pt = new BaseMetierRandonneePOI_Info();
		try
		{
			int eventType = xpp.getEventType();
			while ( eventType != xpp.END_DOCUMENT )
			{
				if ( eventType == xpp.START_TAG )
				{
					String strTag = xpp.getName().toLowerCase();
					if ( ProcessPointCommun( xpp, pt, strTag, rdn ) == null )
						return;
				} else
				if ( eventType == xpp.END_TAG )
				{
					if ( xpp.getName().equals( "point" ) )
					{
						if ( pt.getPosition() != null )
							rdn.getListePoi().add( pt );
						return;
					}
				}
				eventType = xpp.next();
			}
		} catch ( Exception e )
		{
		}
		return;
	}
	   
	/**
	 * Same loop as ProcessPointInfos, producing an arrival point.
	 */
	private void ProcessPointArrivee( XmlPullParser xpp, BaseMetierRandonnee rdn )
	{
		BaseMetierRandonneePOI_Arrivee pt = new BaseMetierRandonneePOI_Arrivee();
		try
		{
			int eventType = xpp.getEventType();
			while ( eventType != xpp.END_DOCUMENT )
			{
				if ( eventType == xpp.START_TAG )
				{
					String strTag = xpp.getName().toLowerCase();
					if ( ProcessPointCommun( xpp, pt, strTag, rdn ) == null )
						return;
				} else
				if ( eventType == xpp.END_TAG )
				{
					if ( xpp.getName().equals( "point" ) )
					{
						if ( pt.getPosition() != null )
							rdn.getListePoi().add( pt );
						return;
					}
				}
				eventType = xpp.next();
			}
		} catch ( Exception e )
		{
		}
		return;
	}
	   
	/**
	 * Adds the num tag, kept as text, to the shared tags; otherwise the loop matches
	 * ProcessPointDepart.
	 */
	private void ProcessPointEtape( XmlPullParser xpp, BaseMetierRandonnee rdn )
	{
		BaseMetierRandonneePOI_Etape pt = new BaseMetierRandonneePOI_Etape();
		try
		{
			int eventType = xpp.getEventType();
			while ( eventType != xpp.END_DOCUMENT )
			{
				if ( eventType == xpp.START_TAG )
				{
					String strTag = xpp.getName().toLowerCase();
					if ( ProcessPointCommun( xpp, pt, strTag, rdn ) == null )
						return;
					else
					if ( strTag.equals( "num" ) )
						pt.setNumero( privNextText( xpp ) );
					
				} else
				if ( eventType == xpp.END_TAG )
				{
					if ( xpp.getName().equals( "point" ) )
					{
						if ( pt.getPosition() != null )
							rdn.getListePoi().add( pt );
						return;
					}
				}
				eventType = xpp.next();
			}
		} catch ( Exception e )
		{
		}
		return;
	}
	
	/**
	 * Each pos text holds space-separated "longitude,latitude" pairs, e.g. "6.1,45.5 6.2,45.6"
	 * yields two GeoPoints. Pairs with fewer than two values or bad numbers are skipped, and
	 * values after the second are ignored. Several pos tags append to one track, which is added at
	 * the closing parcours tag only if it holds at least one point.
	 */
	private void ProcessParcours( XmlPullParser xpp, BaseMetierRandonnee rdn )
	{
		try
		{
			int eventType = xpp.getEventType();
			BaseMetierRandonneeParcours parc = new BaseMetierRandonneeParcours(); 
			while ( eventType != xpp.END_DOCUMENT )
			{
				if ( eventType == xpp.START_TAG )
				{
					String strTag = xpp.getName().toLowerCase();
					if ( strTag.equals( "pos" ) )
					{
						String [] tabCoor = privNextText( xpp ).split( " " );
						if ( tabCoor.length > 0 )
						{
							for ( String s : tabCoor )
							{
								String [] pos = s.split( "," );
								if ( pos.length >= 2 )
								{
									GeoPoint pt = makeGeoPoint( pos[1], pos[0], rdn );
									if ( pt != null )
										parc.getListGeo().add( pt );
								}
							}
						}
					}
				} else
				if ( eventType == xpp.END_TAG )
				{
					if ( xpp.getName().equals( "parcours" ) )
					{
						if ( parc.getListGeo().size() > 0 )
							rdn.getListIti().add( parc );
						return;
					}
				}
				eventType = xpp.next();
			}
		} catch ( Exception e )
		{
		}
		return;
	}
	
	public BaseMetierRandonnee xmlRead( AssetManager.AssetInputStream asis )
	{
		BaseMetierRandonnee rdn = new BaseMetierRandonnee();
		// These starting values lie beyond any microdegree latitude or longitude, so the first
		// valid point sets all four bounds; with no valid point they stay as set here.
		rdn.minLat = 999000000;
		rdn.minLong = 999000000;
		rdn.maxLat = -999000000;
		rdn.maxLong = -999000000;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput( asis, null );
			int eventType = xpp.getEventType();
			// The flag keeps nom and desc inside a point from being read as the hike's own. It
			// matters when the type is none of the four known codes, because this loop then walks
			// the point's children until its end tag clears the flag.
			boolean bInPoint = false;
			while ( eventType != xpp.END_DOCUMENT )
			{
				if ( eventType == xpp.START_TAG )
				{
					String strTag = xpp.getName().toLowerCase();
					if ( strTag.equals( "nom" ) && !bInPoint )
					{
						String lng = xpp.getAttributeValue( null, "lang" );
						if ( lng == null )
							lng = "fr";
						rdn.addNom( lng, privNextText( xpp ) );
					}
					else
					if ( strTag.equals( "desc" ) && !bInPoint )
					{
						String lng = xpp.getAttributeValue( null, "lang" );
						if ( lng == null )
							lng = "fr";
						rdn.addDesc( lng, privNextText( xpp ) );
					}
					else
					if ( strTag.equals( "point" ) )
					{
						bInPoint =true;
						// A missing or non-numeric type attribute throws, which ends the whole
						// read with null.
						Integer point_type = Integer.valueOf( xpp.getAttributeValue( null, "type" ) );
						if ( point_type == BaseMetierRandonneePOI.POINT_DEPART )
						{
							ProcessPointDepart( xpp, rdn );
							bInPoint = false;
						}
						else
						if ( point_type == BaseMetierRandonneePOI.POINT_ARRIVEE )
						{
							ProcessPointArrivee( xpp, rdn );
							bInPoint = false;
						}
						else
						if ( point_type == BaseMetierRandonneePOI.POINT_INFOS )
						{
							ProcessPointInfos( xpp, rdn );
							bInPoint = false;
						}
						else
						if ( point_type == BaseMetierRandonneePOI.POINT_ETAPE )
						{
							ProcessPointEtape( xpp, rdn );
							bInPoint = false;
						}
					}
					else
					if ( strTag.equals( "parcours" ) )
						ProcessParcours( xpp, rdn );
				} else
				if ( eventType == xpp.END_TAG )
				{
					if ( xpp.getName().equals( "point" ) )
						bInPoint = false;
				}
				eventType = xpp.next();
			}
			
			return rdn;

		} catch ( Exception e )
		{
		}
		return null;
	}
}
