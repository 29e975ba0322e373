/*
 * Opens a screen that needs the badge catalogue, downloading the catalogue once for the current
 * language and app version. The catalogue is cached in myskiBadgesData on the application object,
 * so start skips the loading dialog when it is already there. doProgress fetches the catalogue and
 * caches it. onProgressEnd starts the caller-supplied intent if the cache is set, else shows a
 * connection error, and returns whether it launched.
 */
package com.zenberel.skiplus.laucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.skiplus.R;

public class MyskiLauncherBadges extends BaseLauncherActivity
{

	/**
	 * Stored by start for onProgressEnd, so start must run first.
	 */
	private Intent intent;

	public void start(Activity caller, Intent intent)
	{
		this.intent = intent;
		BaseApplication application = (BaseApplication) caller.getApplicationContext();
		if (application.myskiBadgesData != null)
		{
			startWithoutProgress(caller);
		}
		else
		{
			String titre = caller.getResources().getString(R.string.base_wait);
			String mess = caller.getResources().getString(R.string.base_loadData);
			startWithProgress(caller, titre, mess);
		}
	}

	@Override
	public void doProgress()
	{

		BaseApplication application = (BaseApplication) this.callerActivity.getApplicationContext();
		// The catalogue is keyed on language and version name, both read from the global config at
		// fetch time.
		BaseMetierBadges data = new BaseMetierBadges(BaseLoaderBadges.getBadges(
				BaseAppConfig.LANG, BaseAppConfig.VERSION_NAME), false);

		// A cancelled or failed run keeps the cache null, so the error dialog shows and the next
		// start downloads again.
		if (!bProcessCancel && data.getCodeRetour() == 0)
		{
			application.myskiBadgesData = data;
		}
	}

	@Override
	public boolean onProgressEnd()
	{
		boolean bReturn = false;
		BaseApplication application = (BaseApplication) this.callerActivity.getApplicationContext();
		if (application.myskiBadgesData != null)
		{
			this.callerActivity.startActivity(intent);
			bReturn = true;
		}
		else
		{
			new AlertDialog.Builder(this.callerActivity).setTitle(R.string.base_erreur)
					.setMessage(R.string.base_connexion_impossible)
					.setIcon(R.drawable.base_img_error).show();
		}
		return bReturn;
	}
}
