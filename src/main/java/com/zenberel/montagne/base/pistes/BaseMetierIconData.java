/*
 * Plain holder for one map icon as filled by BaseLoaderIcon; the constructor starts every field at
 * zero or null.
 */
package com.zenberel.montagne.base.pistes;

public class BaseMetierIconData
{
	public int id;
	
	public double f_posx;
	public double f_posy;
	
	public double latitude;
	public double longitude;
	
	public int articleId;
	public int webcamId;
	public int videoId;
	public String remonteeId;
	public String text;
	public String friendName;
	
	public int imgResId;
	
	public BaseMetierIconData()
	{
		id = 0;
		f_posx = 0.0;
		f_posy = 0.0;
		latitude = 0.0;
		longitude = 0.0;
		articleId = 0;
		webcamId = 0;
		videoId = 0;
		remonteeId = null;
		text = null;
		friendName = null;
		imgResId = 0;
	}
	
	/**
	 * Returning true makes the loader keep every parsed entry; a subclass can override it to
	 * reject some.
	 */
	public boolean processInit()
	{
		return true;
	}
}
