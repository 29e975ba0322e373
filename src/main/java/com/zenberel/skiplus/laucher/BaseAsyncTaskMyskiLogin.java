/*
 * Logs a skier in off the UI thread and gathers their data before the login screen closes.
 * doInBackground logs in with the user name and password, fetches the skier's stats and merges
 * their routes with the local route table. It then stores owned badges in the local table and on
 * the application object. onPostExecute saves the skier when the return code is 0 and finishes the
 * login activity. Otherwise it passes the result to that activity's setError. The context must be
 * a BaseActivityMyskiLogin, because both branches cast it.
 */
package com.zenberel.skiplus.laucher;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.dialog.BaseProgressDialogMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadgesObt;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;
import com.zenberel.skiplus.activity.BaseActivityMyskiLogin;

import java.util.ArrayList;

public class BaseAsyncTaskMyskiLogin extends AsyncTask<String, Void, BaseMetierSkieur>
{
  private ProgressDialog mCProgressDialog;
  private Context mContextAsyncTask;

  public BaseAsyncTaskMyskiLogin(Context context)
  {
    mContextAsyncTask = context;
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    // Shown here and dismissed in onPostExecute, so the dialog covers the whole background run.
    this.mCProgressDialog = new BaseProgressDialogMyski(this.mContextAsyncTask);
    mCProgressDialog.show();
  }

  @Override
  protected BaseMetierSkieur doInBackground(String... params)
  {
    // Records connectivity app-wide. The network calls below run whether or not this is true.
    BaseAppConfig.IS_CONNECTED = isOnline();
    BaseMetierSkieur login = new BaseMetierSkieur(BaseLoaderMyski.login(params[0], params[1], 0));
    BaseMetierStatSkieur skieur = new BaseMetierStatSkieur(
        BaseLoaderStatSkieur.getStatSkieur(login.getId()));
    // Ajout des parcous a la base de donnees
    ParcoursBDD parcours = new ParcoursBDD(mContextAsyncTask);
    parcours.open();
    // Merges remote and local routes using BaseMetierParcours equality. Remote routes that are new
    // locally are inserted, matched ones are removed from the local list and updated, and
    // leftovers are local-only. For example, remote {A, B} and local {B, C} insert A, update B,
    // then append C, so the stats end with A, B, C.
    ArrayList<BaseMetierParcours> parcoursData = parcours.get();
    for (BaseMetierParcours data : skieur.getParcours())
    {
      if (!parcoursData.contains(data))
      {
        parcours.insert(data);
      }
      else
      {
        parcoursData.remove(data);
        parcours.update(data);
      }
    }
    for (BaseMetierParcours data : parcoursData)
    {
      skieur.addParcours(data);
    }
    parcours.close();
    login.setStatSkieur(skieur);
    BaseMetierBadges badgesObt = new BaseMetierBadges(
        BaseLoaderBadgesObt.getBadges(login.getId() + ""), true);
    BadgeOwnedBDD badges = new BadgeOwnedBDD(mContextAsyncTask);
    badges.open();
    // The badge collection is walked by index with valueAt, so every stored badge is inserted
    // whatever its key.
    for (int i = 0; i < badgesObt.getBadges().size(); i++) {
      badges.insert(badgesObt.getBadges().valueAt(i));
    }
    badges.close();
    BaseApplication application = (BaseApplication) this.mContextAsyncTask.getApplicationContext();
    application.myskiBadgesDataOwned = badgesObt;
    return login;

  }

  @Override
  protected void onPostExecute(BaseMetierSkieur result)
  {
    super.onPostExecute(result);
    // A return code of 0 is the success case. Only then is the skier written to the local table
    // and published app-wide below.
    if (result.getCodeRetour() == 0)
    {
      SkieurBDD skieurBDD = new SkieurBDD(mContextAsyncTask);
      skieurBDD.open();
      skieurBDD.insertSkieur(result);
      skieurBDD.close();
    }

    mCProgressDialog.dismiss();
    if (result.getCodeRetour() != 0)
    {
      ((BaseActivityMyskiLogin) this.mContextAsyncTask).setError(result);
    }
    else
    {
      BaseApplication application = (BaseApplication) this.mContextAsyncTask.getApplicationContext();
      application.myskiSkieurData = result;
      Toast.makeText(mContextAsyncTask, "Connexion reussite", Toast.LENGTH_LONG).show();
      ((BaseActivityMyskiLogin) this.mContextAsyncTask).finish();
    }
  }

  /**
   * True only when there is an active network that is connected or connecting. A null active
   * network gives false.
   */
  public boolean isOnline()
  {
    ConnectivityManager cm = (ConnectivityManager) this.mContextAsyncTask
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    if (netInfo != null && netInfo.isConnectedOrConnecting())
    {
      return true;
    }
    return false;
  }
}
