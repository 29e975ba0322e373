/*
 * Signs a skier in with a Facebook user, creating the account on first use. start always shows the
 * loading dialog. doProgress logs in by Facebook id and, on a non-zero code, creates the skier
 * from the id, first name and full name, then tries once more. A successful login becomes the
 * app-wide skier. onProgressEnd then saves that skier locally and replaces the caller with
 * StarterActivity.
 */
package com.zenberel.skiplus.laucher;

import android.app.Activity;
import android.content.Intent;

import com.facebook.model.GraphUser;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderNewSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.StarterActivity;
import com.zenberel.skiplus.activity.BaseActivityMySki;

public class MyskiFacebookIn extends BaseLauncherActivity
{
  protected GraphUser userFacebook = null;
  protected BaseMetierAmisResult result = null;

  public void start(Activity caller, GraphUser user)
  {
    this.userFacebook = user;
    String titre = caller.getResources().getString(R.string.base_wait);
    String mess = caller.getResources().getString(R.string.base_loadData);
    startWithProgress(caller, titre, mess);
  }

  @Override
  public void doProgress()
  {
    BaseMetierSkieur data = new BaseMetierSkieur(
        BaseLoaderMyski.loginFacebook(userFacebook.getId()));
    // Any non-zero code is treated as "no account yet". The creation call's own result is not
    // checked, and the second login decides.
    if (data.getCodeRetour() != 0)
    {
      BaseLoaderNewSkieur.creerSkieurFacebook(userFacebook.getId(), userFacebook.getFirstName(),
          userFacebook.getName());
      data = new BaseMetierSkieur(BaseLoaderMyski.loginFacebook(userFacebook.getId()));
    }
    // A cancelled or failed run leaves the app-wide skier untouched.
    if (!bProcessCancel && data.getCodeRetour() == 0)
    {
      BaseApplication application = (BaseApplication) this.callerActivity.getApplicationContext();
      application.myskiSkieurData = data;
    }
  }

  @Override
  public boolean onProgressEnd()
  {
    // Exact class match, so subclasses do not qualify, and a logged-in skier. Only then is the
    // skier saved and StarterActivity started in place of the caller.
    if (this.callerActivity.getClass().equals(BaseActivityMySki.class)
        && ((BaseApplication) this.callerActivity.getApplicationContext()).myskiSkieurData != null)
    {
      SkieurBDD skieurBDD = new SkieurBDD(this.callerActivity);
      skieurBDD.open();
      skieurBDD.insertSkieur(((BaseApplication) this.callerActivity.getApplicationContext()).myskiSkieurData);
      skieurBDD.close();
      Intent myskiHome = new Intent(this.callerActivity, StarterActivity.class);
      this.callerActivity.startActivity(myskiHome);
      this.callerActivity.finish();
    }
    // Returns false in every case, including after StarterActivity has been started.
    return false;
  }

}
