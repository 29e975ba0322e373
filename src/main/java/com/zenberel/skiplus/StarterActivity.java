/*
 * Shows a progress bar while a background task prepares the app's data, then opens the next screen
 * and closes itself. onCreate sets global settings: the back-office address, the ad flag, a USA
 * flag taken from the last known location's longitude, and the two-letter language. It then
 * requests an interstitial ad and starts GetChallengeTask. The task compares server version
 * numbers with the locally stored ones. For badges, stations, partners and challenges it either
 * downloads and stores fresh data or rebuilds them from the local database, then loads the skier's
 * routes and owned badges into the shared application object. Its onPostExecute opens the
 * tutorial, stats or main screen, or shows an error toast, and finishes the activity in every
 * case.
 */
package com.zenberel.skiplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.activity.BaseRootActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.BadgeBDD;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.bdd.ChallengeBDD;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.bdd.PartenaireBDD;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.bdd.StationBDD;
import com.zenberel.montagne.base.myski.bdd.VersionBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadges;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadgesObt;
import com.zenberel.montagne.base.myski.loader.BaseLoaderChallenges;
import com.zenberel.montagne.base.myski.loader.BaseLoaderPartenaires;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStatSkieur;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStations;
import com.zenberel.montagne.base.myski.loader.BaseLoaderVersion;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesPartenaires;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesSkiPlus;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesStation;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaire;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaires;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.montagne.base.myski.metier.BaseMetierStations;
import com.zenberel.skiplus.activity.BaseActivityMySki;
import com.zenberel.skiplus.activity.MySkiActivityStats;
import com.zenberel.skiplus.activity.MyskiActivityTuto;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StarterActivity extends BaseRootActivity
{
    /**
     * Found in onCreate and updated on the UI thread by the task's onProgressUpdate, which can
     * reach this private field because the task is a nested class.
     */
    private ProgressBar mProgressBar;

    /**
     * Static so the static task class can read the first-run flags in onPostExecute without an
     * instance reference; it is assigned in onCreate, before the task starts and before onResume
     * reads it.
     */
    static SharedPreferences prefs = null;

    /**
     * Created only when the ad flag is set; onDestroy and onKeyUp check the same flag before
     * touching it, and onCreate sets that flag to true just before building the view.
     */
    private SASInterstitialView mInterstitialView;
    SASAdView.AdResponseHandler interstitialResponseHandler;
    /**
     * Written by the background task to choose the next screen: true when a skier's stats were
     * prepared, false otherwise. Read in onPostExecute, which runs only after doInBackground has
     * returned.
     */
    public boolean lancementStat;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skiplus_starter);

        // The back-office base address comes from a system property when one is set, otherwise
        // from the given default.
        BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = System.getProperty("skiplus.backoffice", "http://backoffice.example:8888/skiplus/mobile/");
        BaseCommonConfig.SKIPLUS_AD = true;

        mProgressBar = (ProgressBar)findViewById(R.id.pBAsync);

        prefs = this.getSharedPreferences("com.zenberel.skiplus", Context.MODE_PRIVATE);

        //--------GET USA ?----------//
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A cached GPS fix is tried first and the network provider only as a fallback; either call
        // can return null when the provider has no cached fix.
        Location loc = locationManager.getLastKnownLocation(locationManager.GPS_PROVIDER);

        if(loc==null)
            loc = locationManager.getLastKnownLocation(locationManager.NETWORK_PROVIDER);

        // With no location, a short toast is shown and the flag falls back to 0. Otherwise a
        // longitude strictly between -170 and -40 degrees sets it to 1: for example, -100 gives 1,
        // while -30, 10 or -175 give 0.
        if(loc==null)
        {
            Toast.makeText(this, R.string.skiplus_check_gps_impossible, Toast.LENGTH_SHORT).show();
            BaseCommonConfig.USA = 0;
        }
        else if(loc.getLongitude()<-40.0 && loc.getLongitude()>-170)
            BaseCommonConfig.USA = 1;
        else
            BaseCommonConfig.USA = 0;

        BaseCommonConfig.APP_STATION = 0;

        Log.d("USA", "USA ? : "+BaseCommonConfig.USA);

        //Langue

        String langue = Locale.getDefault().getLanguage();
        // Language codes longer than two letters are cut to their first two, so "fil" becomes
        // "fi". LANG is later passed to the badge and challenge loaders in the task.
        if(langue.length()>2)
            langue = langue.substring(0, 2);
        BaseAppConfig.LANG = langue;

        Log.d("LANGUE", BaseAppConfig.LANG);

        //--------ADS---------------//
        if(BaseCommonConfig.SKIPLUS_AD)
        {
            // The interstitial is built, given a state listener and requested here, at startup, so
            // it loads while the data task runs.
            mInterstitialView  = new SASInterstitialView(this);
            mInterstitialView.setBackgroundColor(Color.BLACK);
            mInterstitialView.addStateChangeListener(new SASAdView.OnStateChangeListener() {

                @Override
                public void onStateChanged(SASAdView.StateChangeEvent stateChangeEvent) {

                    // State changes are only logged; none of them affects the startup flow or the
                    // screen chosen later.
                    switch (stateChangeEvent.getType()) {
                        case 0:
                            Log.i("Sample", "Interstitial MRAID state : EXPANDED");
                            break;

                        case 1:
                            Log.i("Sample", "Interstitial MRAID state : DEFAULT");
                            break;
                        case 2:
                            Log.i("Sample", "Interstitial MRAID state : HIDDEN");
                            break;
                        default:
                            break;
                    }

                }
            });

            // Logs whether the interstitial finished loading or failed, including the failure
            // message.
            interstitialResponseHandler = new SASAdView.AdResponseHandler() {

                @Override
                public void adLoadingCompleted(SASAdElement adElement) {
                    Log.i("Sample", "Interstitial loading completed");
                }

                @Override
                public void adLoadingFailed(Exception e) {
                    Log.i("Sample", "Interstitial loading failed: " + e.getMessage());
                }
            };
            // site id, page id, format id
            mInterstitialView.loadAd(0, "PAGE_ID", 0, true, "");
        }

        Log.d("ASYNC", "1");
        // The task runs off the UI thread, so onCreate returns at once. The activity stays on the
        // progress screen until onPostExecute finishes it.
        GetChallengeTask task = new GetChallengeTask(this);
        task.execute();
        Log.d("ASYNC", "2");
    }

    @Override
    public  void onDestroy()
    {
        super.onDestroy();
        // Same guard as in onCreate, so the ad view is released only when it was created.
        if(BaseCommonConfig.SKIPLUS_AD)
            mInterstitialView.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events are given to the ad view first, and its result is ignored; normal handling
        // by the superclass then decides the return value.
        if(BaseCommonConfig.SKIPLUS_AD)
            mInterstitialView.handleKeyUpEvent(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Asks the user to turn on location. The positive button opens the system location settings;
     * the negative button closes the dialog and finishes this activity. It is not cancelable, so
     * the user must pick one of the two.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.skiplus_check_gps))
                .setCancelable(false)
                .setPositiveButton(this.getString(R.string.skiplus_check_gps_yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(this.getString(R.string.skiplus_check_gps_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        StarterActivity.this.finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The default of true makes the flag read as a first run until the first resume writes
        // false. commit writes synchronously on the UI thread.
        if (prefs.getBoolean("firstrun", true)) {
            prefs.edit().putBoolean("firstrun", false).commit();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null and therefore false; a network that is still connecting
        // already counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Static nested task that holds the activity and runs the whole data load in doInBackground.
     * It returns null to signal failure and any non-null object for success, and onPostExecute
     * branches on that.
     */
    public static class GetChallengeTask extends AsyncTask<Void, Integer, Object> {

        private StarterActivity context;

        public GetChallengeTask(final StarterActivity context) {
            this.context = context;
            Log.d("ASYNC", "5");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            // Each completed step of doInBackground raises the value by 10, from 10 up to 90 after
            // the last step.
            context.mProgressBar.setProgress(values[0]);
        }

        @Override
        protected Object doInBackground(final Void... arg0) {
            int progress = 0;
            Log.d("ASYNC", "6");
            final BaseApplication app = (BaseApplication)context.getApplicationContext();

            // Online status is checked once and stored globally; every later branch in this task
            // uses this single snapshot, even if the connection changes meanwhile.
            BaseAppConfig.IS_CONNECTED = context.isOnline();

            HashMap<String, Integer> versionOn = new HashMap<String, Integer>();
            VersionBDD versionBDD = new VersionBDD(context);
            versionBDD.openRead();

            // Locally stored version numbers per data set. The same helper is reopened near the
            // end of the task to store the versions now held.
            HashMap<String, Integer> versionOff = versionBDD.get();
            versionBDD.close();

            if(BaseAppConfig.IS_CONNECTED)
            {
                // Online, the server version record is read into versionOn. A missing key raises
                // JSONException, and the task fails with null before any data is touched.
                JSONObject versionJSON = BaseLoaderVersion.getVersion();

                try {
                    versionOn.put("id", versionJSON.getInt("id"));
                    versionOn.put("badge", versionJSON.getInt("badge"));
                    versionOn.put("station", versionJSON.getInt("station"));
                    versionOn.put("sommet", versionJSON.getInt("sommet"));
                    versionOn.put("partenaire", versionJSON.getInt("partenaire"));
                    versionOn.put("challenge", versionJSON.getInt("challenge"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            else
            {
                // Offline, a stored badge version of -1 fails the task. Otherwise the local
                // versions are reused as versionOn, so every later comparison is equal and all
                // data come from the local database.
                if(versionOff.get("badge")==-1)
                    return null;
                versionOn = versionOff;
            }

            Log.d("VERSION", "Badge : "+String.valueOf(versionOn.get("badge"))+" - "+String.valueOf(versionOff.get("badge")));
            Log.d("VERSION", "Station : "+String.valueOf(versionOn.get("station"))+" - "+String.valueOf(versionOff.get("station")));
            Log.d("VERSION", "Partenaire : "+String.valueOf(versionOn.get("partenaire"))+" - "+String.valueOf(versionOff.get("partenaire")));
            Log.d("VERSION", "Challenge : "+String.valueOf(versionOn.get("challenge"))+" - "+String.valueOf(versionOff.get("challenge")));

            //BADGES
            progress+=10;
            publishProgress(progress);

            BaseMetierBadges badges;

            // A differing badge version, such as 7 on the server against 6 locally, downloads the
            // badge list in the current language and inserts every badge locally. An equal version
            // rebuilds the container from the table, keyed by badge id, with a return code of 0.
            if((versionOn.get("badge").intValue() != versionOff.get("badge").intValue()))
            {
                badges = new BaseMetierBadges(BaseLoaderBadges.getBadges(BaseAppConfig.LANG, "0"), false);

                BadgeBDD badgeBDD = new BadgeBDD(context);
                badgeBDD.open();
                for(int i=0; i<badges.getBadges().size(); i++)
                {
                    badgeBDD.insert(badges.getBadges().valueAt(i));
                }
                badgeBDD.close();
            }
            else
            {
                BadgeBDD badgeBDD = new BadgeBDD(context);
                badgeBDD.openRead();
                ArrayList<BaseMetierBadge> badgess = badgeBDD.get();
                badgeBDD.close();
                badges = new BaseMetierBadges();
                badges.setNbBadges(badgess.size());
                for(BaseMetierBadge b:badgess)
                {
                    badges.getBadges().put(b.getId(), b);
                }
                badges.setCodeRetour(0);
            }
            progress+=10;
            publishProgress(progress);

            //Stations
            BaseMetierStations stations;

            // Same download-or-rebuild choice for stations, keyed by station id. The resulting
            // station list is also needed below, to fetch challenges for each station.
            if((versionOn.get("station").intValue() != versionOff.get("station").intValue()))
            {
                stations = new BaseMetierStations(BaseLoaderStations.getStations());

                StationBDD stationBDD = new StationBDD(context);
                stationBDD.open();
                for(int i=0; i<stations.getListeStations().size(); i++)
                {
                    stationBDD.insert(stations.getListeStations().valueAt(i));
                }
                stationBDD.close();
            }
            else
            {
                StationBDD stationBDD = new StationBDD(context);
                stationBDD.openRead();
                ArrayList<BaseMetierStation> stationss = stationBDD.get();
                stationBDD.close();
                stations = new BaseMetierStations();
                stations.setNbStations(stationss.size());
                for(BaseMetierStation b:stationss)
                {
                    stations.getListeStations().put(b.getId(), b);
                }
            }
            progress+=10;
            publishProgress(progress);

            //Partenaires
            BaseMetierPartenaires partenaires;

            // Same choice for partners; the rebuilt map is keyed by getIdPartenaire.
            if((versionOn.get("partenaire").intValue() != versionOff.get("partenaire").intValue()))
            {
                partenaires = new BaseMetierPartenaires(BaseLoaderPartenaires.getPartenaires());

                PartenaireBDD partenaireBDD = new PartenaireBDD(context);
                partenaireBDD.open();
                for(int i=0; i<partenaires.getListePartenaires().size(); i++)
                {
                    partenaireBDD.insert(partenaires.getListePartenaires().valueAt(i));
                }
                partenaireBDD.close();
            }
            else
            {
                PartenaireBDD partenaireBDD = new PartenaireBDD(context);
                partenaireBDD.openRead();
                ArrayList<BaseMetierPartenaire> partenairess = partenaireBDD.get();
                partenaireBDD.close();
                partenaires = new BaseMetierPartenaires();
                partenaires.setNbPartenaires(partenairess.size());
                for(BaseMetierPartenaire b:partenairess)
                {
                    partenaires.getListePartenaires().put(b.getIdPartenaire(), b);
                }
            }
            progress+=10;
            publishProgress(progress);

            //Challenges
            BaseMetierChallenges challenges;

            // On a new challenge version, three kinds are fetched through one loader with a type
            // argument: 0 for the Ski Plus list, 1 once per station, and 2 for partners using the
            // configured ID_STATION.
            if((versionOn.get("challenge").intValue() != versionOff.get("challenge").intValue()))
            {
                challenges = new BaseMetierChallenges();

                challenges.setBaseMetierChallengesSkiPlus(new BaseMetierChallengesSkiPlus(BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 0, null, null, null)));
                challenges.setBaseMetierChallengesStation(new BaseMetierChallengesStation());

                BaseMetierChallengesStation challStats = challenges.getBaseMetierChallengesStation();
                challStats.setNbChallenges(0);
                challStats.setChallenges(new ArrayList<BaseMetierChallenge>());

                // One request per station; each result's count and list are added to the shared
                // station container. For example, stations with 3 and 2 challenges give a count of
                // 5 and a list of five.
                for(int i=0; i<stations.getListeStations().size(); i++) {
                    BaseMetierStation station = stations.getListeStations().valueAt(i);

                    BaseMetierChallengesStation challstat = new BaseMetierChallengesStation(BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 1, null, station.getId(), null));

                    challStats.setNbChallenges(challStats.getNbChallenges()+challstat.getNbChallenges());
                    challStats.getChallenges().addAll(challstat.getChallenges());
                }
                challenges.setBaseMetierChallengesPartenaires(new BaseMetierChallengesPartenaires(BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 2, null, BaseCommonConfig.ID_STATION, null)));

                ChallengeBDD challengeBDD = new ChallengeBDD(context);
                challengeBDD.open();
                // The partner, Ski Plus and station groups are combined so that one loop inserts
                // every downloaded challenge into the local table.
                List<BaseMetierChallenge> sub = new ArrayList<BaseMetierChallenge>();
                sub.addAll(challenges.getBaseMetierChallengesPartenaires().getChallenges());
                sub.addAll(challenges.getBaseMetierChallengesSkiPlus().getChallenges());
                sub.addAll(challenges.getBaseMetierChallengesStation().getChallenges());

                for(BaseMetierChallenge c:sub)
                {
                    challengeBDD.insert(c);
                }
                challengeBDD.close();
            }
            else
            {
                ChallengeBDD challengeBDD = new ChallengeBDD(context);
                challengeBDD.openRead();
                ArrayList<BaseMetierChallenge> challengess = challengeBDD.get();
                challengeBDD.close();
                challenges = new BaseMetierChallenges();

                // Stored challenges are sorted by their ids, with the partner id checked first. A
                // challenge with partner id 5 and station id 3 goes to partners, one with partner
                // id 0 and station id 3 goes to stations, and one with both ids 0 goes to Ski
                // Plus.
                for(BaseMetierChallenge c:challengess)
                {
                    if(c.getIdPartenaire()!= 0)
                        challenges.getBaseMetierChallengesPartenaires().getChallenges().add(c);
                    else if(c.getIdStation() != 0)
                        challenges.getBaseMetierChallengesStation().getChallenges().add(c);
                    else
                        challenges.getBaseMetierChallengesSkiPlus().getChallenges().add(c);
                }
                // Counts are rebuilt from the list sizes, and return code and version number are
                // set to 0, mirroring what the downloaded containers carry.
                challenges.getBaseMetierChallengesPartenaires().setNbChallenges(challenges.getBaseMetierChallengesPartenaires().getChallenges().size());
                challenges.getBaseMetierChallengesSkiPlus().setNbChallenges(challenges.getBaseMetierChallengesSkiPlus().getChallenges().size());
                challenges.getBaseMetierChallengesStation().setNbChallenges(challenges.getBaseMetierChallengesStation().getChallenges().size());

                challenges.getBaseMetierChallengesPartenaires().setCodeRetour(0);
                challenges.getBaseMetierChallengesSkiPlus().setCodeRetour(0);
                challenges.getBaseMetierChallengesStation().setCodeRetour(0);

                challenges.getBaseMetierChallengesPartenaires().setNumVersion(0);
                challenges.getBaseMetierChallengesSkiPlus().setNumVersion(0);
                challenges.getBaseMetierChallengesStation().setNumVersion(0);
            }
            progress+=10;
            publishProgress(progress);

            // Results are published to the application object for later screens. A failure earlier
            // in the task returns before this point, so these fields keep their previous values.
            app.myskiBadgesData = badges;
            app.myskiStations = stations;
            app.myskiPartenaires = partenaires;
            app.myskiChallengesData = challenges;

            // Stores versionOn as the versions now held locally; offline, this writes back the
            // versions that were just read.
            versionBDD.openRead();
            versionBDD.insert(versionOn);
            versionBDD.close();

            progress+=10;
            publishProgress(progress);

            //PARCOURS
            context.lancementStat = false;
            // A skier already held by the application gets their server stats merged with the
            // locally stored routes.
            if(app.myskiSkieurData!=null)
            {
                BaseMetierStatSkieur statSkieur = new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(app.myskiSkieurData.getId()));
                ParcoursBDD parcoursBDD = new ParcoursBDD(context);
                parcoursBDD.open();
                ArrayList<BaseMetierParcours> parcours = parcoursBDD.get();

                // Merge of server and local routes. Server routes not stored locally are inserted;
                // those already stored are updated and removed from the local list; routes found
                // only locally are then appended to the stats. With local {A, B} and server {B,
                // C}, C is inserted, B is updated, and the stats end up with B, C, A. contains and
                // remove depend on BaseMetierParcours equality.
                for(BaseMetierParcours metier: statSkieur.getParcours())
                {
                    if(!parcours.contains(metier)){
                        parcoursBDD.insert(metier);
                    }
                    else
                    {
                        parcours.remove(metier);
                        parcoursBDD.update(metier);
                    }
                }

                for(BaseMetierParcours metier: parcours)
                {
                    statSkieur.addParcours(metier);
                }

                parcoursBDD.close();

                app.myskiSkieurData.setStatSkieur(statSkieur);
                context.lancementStat = true;
            }
            else
            {
                // Without a skier in memory, the first skier stored locally is tried.
                SkieurBDD skieurBDD = new SkieurBDD(context);
                skieurBDD.openRead();
                BaseMetierSkieur skieur = skieurBDD.getFirstSkieur();
                skieurBDD.close();

                // A stored skier while connected becomes the application's skier and goes through
                // the same route merge as above.
                if(skieur!=null && BaseAppConfig.IS_CONNECTED)
                {
                    app.myskiSkieurData = skieur;

                    BaseMetierStatSkieur statSkieur = new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(app.myskiSkieurData.getId()));
                    ParcoursBDD parcoursBDD = new ParcoursBDD(context);
                    parcoursBDD.open();
                    ArrayList<BaseMetierParcours> parcours = parcoursBDD.get();

                    for(BaseMetierParcours metier: statSkieur.getParcours())
                    {
                        if(!parcours.contains(metier)){
                            parcoursBDD.insert(metier);
                        }
                        else
                        {
                            parcours.remove(metier);
                            parcoursBDD.update(metier);
                        }
                    }

                    for(BaseMetierParcours metier: parcours)
                    {
                        statSkieur.addParcours(metier);
                    }

                    parcoursBDD.close();

                    app.myskiSkieurData.setStatSkieur(statSkieur);
                    context.lancementStat = true;
                }
                else if(skieur!=null)
                {
                    // A stored skier while offline gets stats built only from the locally stored
                    // routes, with the station taken from ID_STATION; lancementStat is still true,
                    // so the stats screen opens.
                    BaseMetierStatSkieur statSkieur = new BaseMetierStatSkieur();
                    ParcoursBDD parcoursBDD = new ParcoursBDD(context);
                    parcoursBDD.open();
                    ArrayList<BaseMetierParcours> parcours = parcoursBDD.get();
                    parcoursBDD.close();

                    statSkieur.setParcours(parcours);
                    statSkieur.setStation(BaseCommonConfig.ID_STATION);

                    context.lancementStat = true;
                    skieur.setStatSkieur(statSkieur);
                    app.myskiSkieurData = skieur;
                }
                else if(skieur==null && BaseAppConfig.IS_CONNECTED)
                {
                    // No stored skier but connected: the task still succeeds, and onPostExecute
                    // opens the main screen instead of stats.
                    context.lancementStat = false;
                }
                else
                {
                    // No skier and offline: the task fails here, after the shared data were
                    // already published above.
                    return null;
                }
            }
            progress+=10;
            publishProgress(progress);

            //BADGES OBTENUS
            BaseMetierBadges badgesOwned;

            // Owned badges are downloaded only when none are held yet, the device is online, and a
            // real (not fake) skier is known; the download is stored locally badge by badge.
            if(app.myskiBadgesDataOwned == null && BaseAppConfig.IS_CONNECTED && app.myskiSkieurData!=null && !app.myskiSkieurData.isFake())
            {

                badgesOwned = new BaseMetierBadges(BaseLoaderBadgesObt.getBadges(app.myskiSkieurData.getId()+""), true);

                BadgeOwnedBDD badgeOwnedBDD = new BadgeOwnedBDD(context);
                badgeOwnedBDD.open();
                for(int i=0; i<badgesOwned.getBadges().size(); i++)
                {
                    badgeOwnedBDD.insert(badgesOwned.getBadges().valueAt(i));
                }
                badgeOwnedBDD.close();
            }
            else if(app.myskiSkieurData!=null && !app.myskiSkieurData.isFake())
            {
                // Otherwise a real skier gets owned badges rebuilt from the local table, keyed by
                // badge id, with return code and version number 0.
                badgesOwned = new BaseMetierBadges();
                BadgeOwnedBDD badgeOwnedBDD = new BadgeOwnedBDD(context);
                badgeOwnedBDD.openRead();
                ArrayList<BaseMetierBadge> get = badgeOwnedBDD.get();
                for(BaseMetierBadge metier : get)
                    badgesOwned.getBadges().put(metier.getId(), metier);
                badgeOwnedBDD.close();
                badgesOwned.setCodeRetour(0);
                badgesOwned.setNbBadges(get.size());
                badgesOwned.setNumVersion(0);
            }
            else
            {
                // No skier, or a fake one, gets an empty container, so later screens never see a
                // null owned-badge set.
                badgesOwned = new BaseMetierBadges();
            }
            progress+=10;
            publishProgress(progress);

            app.myskiBadgesDataOwned = badgesOwned;
            progress+=10;
            publishProgress(progress);
            Log.d("ASYNC", "7");
            // Any non-null object marks success for onPostExecute.
            return new Object();
        }

        @Override
        protected void onPostExecute(final Object result) {
            Log.d("ASYNC", "8");
            // On success, the first completed start clears firstrun2 and opens the tutorial. Later
            // starts open the stats screen when a skier's stats were prepared, otherwise the main
            // screen with "stop" set to false.
            if (result != null) {
                if(prefs.getBoolean("firstrun2", true))
                {
                    prefs.edit().putBoolean("firstrun2", false).commit();
                    final Intent intent = new Intent(this.context, MyskiActivityTuto.class);
                    this.context.startActivity(intent);
                }
                else
                {
                    if(context.lancementStat)
                    {
                        Log.d("ASYNC", "9");
                        final Intent intent = new Intent(this.context, MySkiActivityStats.class);
                        this.context.startActivity(intent);
                    }
                    else
                    {
                        Log.d("ASYNC", "10");
                        final Intent intent = new Intent(this.context, BaseActivityMySki.class);
                        intent.putExtra("stop", false);
                        this.context.startActivity(intent);
                    }
                }

            }
            else
            {
                // On failure, the message depends on the connection as checked now, not on the
                // snapshot the task took at its start.
                if(context.isOnline())
                    Toast.makeText(this.context, R.string.skiplus_starting_error, Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this.context, R.string.skiplus_internet, Toast.LENGTH_LONG).show();

            }
            // The starter finishes after success and failure alike, so it does not stay behind the
            // screen it opened.
            this.context.finish();

        }

    }

}
