/*
 * Creates a new skier account off the UI thread, then logs straight in with the new credentials.
 * doInBackground passes every parameter to account creation, then logs in with the third and
 * fourth values, so callers must supply at least four. onPostExecute attaches empty stats for the
 * configured station and dismisses the dialog. On return code 0 it saves the skier, publishes it
 * with an empty owned-badge set and finishes the sign-up activity, which must be a
 * BaseActivityMySkiSignin. Any other code only dismisses the dialog.
 */
package com.zenberel.skiplus.laucher;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.dialog.BaseProgressDialogMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderNewSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;
import com.zenberel.skiplus.activity.BaseActivityMySkiSignin;

import java.util.ArrayList;

public class BaseAsyncTaskMyskiSignin extends AsyncTask<String, Void, BaseMetierSkieur>
{
  private ProgressDialog mCProgressDialog;
  private Context mContextAsyncTask;

  public BaseAsyncTaskMyskiSignin(Context context)
  {
    this.mContextAsyncTask = context;
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.mCProgressDialog = new BaseProgressDialogMyski(this.mContextAsyncTask);
    this.mCProgressDialog.show();
  }

  @Override
  protected BaseMetierSkieur doInBackground(String... params)
  {
    BaseLoaderNewSkieur.creerSkieur0(params);
    return new BaseMetierSkieur(BaseLoaderMyski.login(params[2], params[3], 0));
  }

  @Override
  protected void onPostExecute(BaseMetierSkieur result)
  {
    super.onPostExecute(result);
    // Stats are built locally rather than fetched: a fresh account gets an empty route list and
    // the current station id.
    BaseMetierStatSkieur stat = new BaseMetierStatSkieur();
    stat.setParcours(new ArrayList<>());
    stat.setStation(BaseCommonConfig.ID_STATION);
    result.setStatSkieur(stat);
    mCProgressDialog.dismiss();
    if(result.getCodeRetour() == 0)
    {
    SkieurBDD skieurBDD = new SkieurBDD(this.mContextAsyncTask);
    skieurBDD.open();
    skieurBDD.insertSkieur(result);
    skieurBDD.close();
    BaseApplication application = (BaseApplication) this.mContextAsyncTask.getApplicationContext();
    application.myskiSkieurData = result;
    // Replaces any owned badges left from an earlier skier with an empty set.
    application.myskiBadgesDataOwned = new BaseMetierBadges();
    Toast.makeText(this.mContextAsyncTask, "Connexion reussite", Toast.LENGTH_LONG).show();
    ((BaseActivityMySkiSignin) this.mContextAsyncTask).finish();
    }
  }
}
