/*
 * Fetches a resort's map icons from the back-office GetIcons service and turns the XML reply into
 * BaseMetierIconData objects. getIcon builds the URL with getUrl, runs an HTTP GET, parses the
 * body into a DOM and reads the children of the first skiPlan element. Each item comes from
 * getNewIconData and is kept only if its processInit returns true, so a subclass can change both
 * the object type and the filtering. A missing skiPlan or any exception gives null instead of a
 * list.
 */
package com.zenberel.montagne.base.pistes;

import android.content.Context;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseLoaderIcon extends BaseLoader
{
	/**
	 * Example: iconTypeId 3 and resort "abc" give the base address followed by
	 * "GetIcons?resort=abc&iconTypeId=3&contenu=2"; contenu is always 2.
	 */
	private String getUrl( int iconTypeId, String resort )
	{
		return BaseCommonConfig.IP_BACKOFFICE_SKI2 + "GetIcons?"
		+ "resort=" + resort
		+ "&iconTypeId=" + iconTypeId
		+ "&contenu=2";
	}

	/**
	 * Called once per parsed item; overriding it lets a subclass return its own BaseMetierIconData
	 * type.
	 */
	public BaseMetierIconData getNewIconData()
	{
		return new BaseMetierIconData();
	}
	
	public List<BaseMetierIconData> getIcon( Context cont, int iconTypeId, String resort )
	{
	    List<BaseMetierIconData> lstIconsData = new ArrayList<BaseMetierIconData>();
		// The client is created outside the try so that the finally block shuts its connection
		// manager down on every path, including the early null return.
		HttpClient client = new DefaultHttpClient();
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			HttpGet req = new HttpGet();
			req.setURI( new URI( getUrl( iconTypeId, resort ) ) );
			HttpResponse resp = client.execute(req);
			InputStream is = resp.getEntity().getContent();
			Element docEle = encapsuler( dbf.newDocumentBuilder().parse(is) );
			NodeList nl = docEle.getElementsByTagName( "skiPlan" );
			if (nl == null || nl.getLength() == 0)
			{
				is.close();
				return null;
			}
			
			// Only the first skiPlan element is read, and each of its child nodes, whatever its
			// node type, becomes one candidate icon.
			nl = nl.item(0).getChildNodes();
			if (nl != null)
			{
				for (int idx = 0 ; idx < nl.getLength() ; idx++ )
				{
					Node currentNode = nl.item(idx);
					NodeList nlInfos = currentNode.getChildNodes();
					BaseMetierIconData currIconData = getNewIconData();
					for (int idxInfos = 0 ; idxInfos < nlInfos.getLength() ; idxInfos++ )
					{
						Node node = nlInfos.item(idxInfos);
						String strName = node.getNodeName();
						// Names are matched exactly, unknown names are ignored, and numeric fields
						// pass 0 as the fallback value.
						if (strName.equals( "id" ) )
							currIconData.id = getNodeValueAsInt( node, 0 );
						else
						if (strName.equals( "posx" ) )
							currIconData.f_posx = getNodeValueAsDouble( node, 0.0 );
						else
						if (strName.equals( "posy" ) )
							currIconData.f_posy = getNodeValueAsDouble( node, 0.0 );
						else
						if (strName.equals( "lat" ) )
							currIconData.latitude = getNodeValueAsDouble( node, 0.0 );
						else
						if (strName.equals( "long" ) )
							currIconData.longitude = getNodeValueAsDouble( node, 0.0 );
						else
						if (strName.equals( "webcamId" ) )
							currIconData.webcamId = getNodeValueAsInt( node, 0 );
						else
						if (strName.equals( "remonteeId" ) )
							currIconData.remonteeId = getNodeValueAsString( node );
						else
						if (strName.equals( "videoId" ) )
							currIconData.videoId = getNodeValueAsInt( node, 0 );
						else
						if (strName.equals( "articleId" ) )
							currIconData.articleId = getNodeValueAsInt( node, 0 );
						else
						if (strName.equals( "text" ) )
							currIconData.text = getNodeValueAsString( node );
					}
					if (currIconData.processInit())
						lstIconsData.add( currIconData );
				}
			}
			else
				lstIconsData = null;
			is.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			lstIconsData = null;
		} finally
		{
			client.getConnectionManager().shutdown();
		}
		return lstIconsData;
	}
};
