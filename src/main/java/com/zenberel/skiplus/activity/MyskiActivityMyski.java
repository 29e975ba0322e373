/*
 * Runs the tracking screen: it shows a chronometer and the measurements held in the application's
 * shared BaseMetierStats, and drives them with a one-second Timer whose task posts to a static
 * Handler. Each Handler message refreshes every view and then adds one second to the counter. Play
 * reveals the chrono controls and starts the timer. Pause/Resume toggles the needUpdate flag, the
 * timer and the GPS accuracy together. Stop pauses a running chrono and shows a choice list (Save
 * or Log in, Clear, Cancel), with both buttons disabled until an item is picked.
 */
package com.zenberel.skiplus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierStats;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseNumberFormatHelper;
import com.zenberel.montagne.base.util.BaseServiceGeoLoc;
import com.zenberel.montagne.base.util.BaseUnitConvert;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.ChoixBtnStopAdapter;
import com.zenberel.skiplus.dialog.SkiPlusDialogFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activite principale de Skiplus tracking.
 *
 */
public class MyskiActivityMyski extends MyskiActivityMain {

    /**
     * Definition des constantes pour les listes déroulantes
     */
    public static final int ACTION_USER_LOGIN_SKIPLUS = 0;
    /**
     * The click listener in initChoixUserBoutonStop switches on the item id cast to int, so these
     * values must match the itemId given to each ChoixUtilisateur.
     */
    public static final int ACTION_USER_SAVE = 1;
    public static final int ACTION_USER_CLEAR_EXIT = 2;
    public static final int ACTION_USER_CLEAR = 3;
    public static final int ACTION_USER_CANCEL = 4;

    /**
     * Données mesurées
     */
    private BaseMetierStats myskiData;

    // Definition des objets pour l'affichage de l'écran

    private TextView ihm_unite = null;
    private TextView ihm_val_altitude = null;
    private TextView ihm_val_maxspeed = null;
    private TextView ihm_val_descentes = null;
    private TextView ihm_val_distance = null;
    /**
     * The five elevation views display digit images as background resources, not text; updateGUI
     * sets one per character of the formatted elevation.
     */
    private TextView ihm_val_denivele_1 = null;
    private TextView ihm_val_denivele_2 = null;
    private TextView ihm_val_denivele_3 = null;
    private TextView ihm_val_denivele_4 = null;
    private TextView ihm_val_denivele_5 = null;
    private TextView ihm_compteur_temps = null;
    private Button ihm_btn_pauseResume = null;
    private TextView ihm_btn_pauseResume_libelle = null;
    private Button ihm_btn_stop = null;
    private TextView ihm_btn_stop_libelle = null;
    private ImageView ihm_btn_play = null;
    private TextView ihm_txt_play = null;
    private ImageView ihm_cercle_clignotant = null;
    private ListView ihm_liste_actions_on_stop;

    /**
     * Cancel in the Stop list reads this flag, so the chrono restarts only when Stop itself paused
     * it.
     */
    private boolean chronoLanceAvantClicSurStop = false; // Si à la sortie de l'action sur le bouton stop le chrono etait lancé ou non

    /**
     * Set only by needToBeConnectedToSkiPlus; onResume dismisses it and clears the reference once
     * the user is connected.
     */
    SkiPlusDialogFragment skiPlusDialog = null;

    /**
     * One entry of the Stop list: a label paired with one of the ACTION_USER_* ids, and toString
     * returns only the label.
     */
    public class ChoixUtilisateur {

        public ChoixUtilisateur(String txt, long itemId) {
            this.txt = txt;
            this.itemId = itemId;
        }

        private String txt;
        private long itemId;

        @Override
        public String toString() {
            return txt;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

    }

    /**
     * Constantes
     */
    private static final boolean ACTIVER_CHRONO = true;
    /**
     * Named arguments for modifierActiviteChrono, choosing between the running layout and the Play
     * layout.
     */
    private static final boolean DESACTIVER_CHRONO = false;

    /**
     * Static, so these are shared by every instance of the activity. The timer being non-null is
     * how startTimer and setEventBoutonStop tell that the chrono is running. initHandler replaces
     * the Handler on each onCreate.
     */
    private static Handler updateHandler;
    private static Timer timer;

    private static TimerTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFlurryEvtName("Myski - Myski");

        setContentView(R.layout.myski_myski);

        //Récupération de la mesure
        myskiData = ((BaseApplication) getApplication()).myskiData;

        // Definition du background
        setBackgroundImg("myski");

        // initialisation de l'écran de cliquage
        initMappingIHM();

        // Units are set before the GPS check and the first updateGUI, because the formatting there
        // reads the unit labels.
        initDefaultButton(MYSKI_ACTIVITY);

        // Gestions des unités par defaut
        if (BaseCommonConfig.USA == 1) {
            // US configuration forces feet, miles and mph; the other branch lets setUnits choose
            // the units and also sets the unit label.
            myskiData.setTypeUnitDistance(BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT);
            myskiData.setTypeUnitDistance2(BaseUnitConvert.TYPE_UNIT_DISTANCE_MILES);
            myskiData.setTypeUnitVitesse(BaseUnitConvert.TYPE_UNIT_SPEED_MPH);

            // The labels are derived from the type codes set just above, so the types must be
            // assigned first.
            myskiData.setVitesseUnit(BaseUnitConvert.getUnitSpeed(this, myskiData.getTypeUnitVitesse()));
            myskiData.setDistanceUnit(BaseUnitConvert.getUnitDistance(this, myskiData.getTypeUnitDistance()));
            myskiData.setDistanceUnit2(BaseUnitConvert.getUnitDistance(this, myskiData.getTypeUnitDistance2()));
        } else {
            initUnites();
        }

        // test du service GPS
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A disabled GPS provider only triggers the alert; onCreate carries on either way.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }

        // Initialisation des elements associés au chronometre ;
        initHandler();

        // Initialisation liste choix utilisateur au bouton Stop
        initChoixUserBoutonStop();

        // Initialisation listeners
        initListeners();

        // mise à jour de l'interface
        updateGUI();

        // Bouton pour tester des parcours statis fiques
        Button cheat = (Button) this
                .findViewById(R.id.cheat);

        // Bouton caché
        cheat.setVisibility(View.GONE);

        // The button is hidden with GONE above, so this listener only runs if the view is made
        // visible again.
        cheat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myskiData.setDistance(myskiData.getDistance() + 500);
                myskiData.setDenivele(myskiData.getDenivele() + 500);
                myskiData.setVitesseMax(500);
                myskiData.setDescente(myskiData.getDescente() + 5);
            }
        });

        // Définition de la barre de navigation basse
        initBottomBar(MYSKI_ACTIVITY);

        /**
         * Nouveau header
         */
        if (BaseAppConfig.afficherNouvelleInterface) {

            ImageView nb_badges = (ImageView) this
                    .findViewById(R.id.base_header_img_vague);
            TextView texte_badges = (TextView) this
                    .findViewById(R.id.base_header_txt_vague);
        }

        // Runs last so that, when the screen is reopened mid-session, the controls match the
        // stored seconds count instead of the default Play layout.
        relancerChrono();
    }

    /**
     * Méthode pour construire un message d'alerte si le GPS est désactivé.
     */
    private void buildAlertMessageNoGps() {
        // The dialog cannot be cancelled, so the user must pick a button: Yes opens the system
        // location settings, No simply closes it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                        getString(R.string.skiplus_check_gps))
                .setCancelable(false)
                .setPositiveButton(
                        getString(R.string.skiplus_check_gps_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int id) {
                                MyskiActivityMyski.this
                                        .startActivity(new Intent(
                                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                .setNegativeButton(
                        getString(R.string.skiplus_check_gps_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int id) {
                                dialog.cancel();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The timer is not cancelled here, so ticks keep updating the data while the screen is in the
     * background.
     */
    @Override
    protected void onPause() {
        // Si le parcours est en cours, on poursuit l'enregistrement des informations

        super.onPause();
    }

    @Override
    protected void onResume() {
        // A false needUpdate means the chrono is paused, so the button offers Resume.
        super.onResume();
        // Libellé du bouton selon l'état du chrono
        if (!myskiData.getNeedUpdate()) {
            ihm_btn_pauseResume.setText(R.string.myski_resume);
        } else {
            ihm_btn_pauseResume.setText(R.string.myski_pause);
        }

        // Returning from login closes the connection dialog if it is open and rebuilds the Stop
        // list, so Save replaces Log in.
        if (isConnectedToSkiPlus()) {
            if (skiPlusDialog != null)
                skiPlusDialog.dismiss();
            skiPlusDialog = null;

            // On recharge le choix utilisateur sur le bouton stop
            initChoixUserBoutonStop();
        }
    }

    /* Initialisation des objets IHM */
    private void initMappingIHM() {
        // Must run before initUnites, initListeners and updateGUI, which all dereference these
        // fields.
        ihm_btn_play = (ImageView) findViewById(R.id.myski_chrono_play);
        ihm_txt_play = (TextView) findViewById(R.id.myski_chrono_play_start);
        ihm_cercle_clignotant = (ImageView) findViewById(R.id.myski_cercle_bleu);
        ihm_btn_pauseResume = (Button) findViewById(R.id.myski_main_btn_pause);
        ihm_btn_stop = (Button) findViewById(R.id.myski_main_btn_stop);
        ihm_unite = (TextView) findViewById(R.id.myski_chrono_unite);
        ihm_compteur_temps = (TextView) findViewById(R.id.myski_chrono_temps);
        ihm_val_altitude = (TextView) findViewById(R.id.myski_mesures_txt_altitude);
        ihm_val_descentes = (TextView) findViewById(R.id.myski_mesures_txt_descents);
        ihm_val_distance = (TextView) findViewById(R.id.myski_mesures_txt_distance);
        ihm_val_maxspeed = (TextView) findViewById(R.id.myski_mesures_txt_maxspeed);
        ihm_val_denivele_1 = (TextView) findViewById(R.id.myski_chrono_digit_1);
        ihm_val_denivele_2 = (TextView) findViewById(R.id.myski_chrono_digit_2);
        ihm_val_denivele_3 = (TextView) findViewById(R.id.myski_chrono_digit_3);
        ihm_val_denivele_4 = (TextView) findViewById(R.id.myski_chrono_digit_4);
        ihm_val_denivele_5 = (TextView) findViewById(R.id.myski_chrono_digit_5);
        ihm_liste_actions_on_stop = (ListView) findViewById(R.id.myski_main_lst_actions_user_on_stop);
    }

    /**
     * Initialise les unités de mesure et le libellé de l'unité.
     */
    private void initUnites() {
        // The null check skips both the units and the label when the application holds no stats
        // object.
        if (myskiData != null) {
            myskiData.setUnits(this);
            ihm_unite.setText(myskiData.getDistanceUnit().toLowerCase());
        }
    }

    /* Initialisation du chrono */

    private void initHandler() {
        // The screen is refreshed before the increment, so it shows the count from before this
        // tick. For example, starting from 0, the first message displays 00:00:00 and leaves the
        // counter at 1. Returning false lets the Handler's own handleMessage run as well.
        updateHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(final Message msg) {
                // On met à jour l'IHM
                updateGUI();

                // On incrémente le compteur
                myskiData.nbSecondesChrono++;
                return false;
            }
        });
    }

    /* Initialisation des listeners boutons */
    private void initListeners() {
        // Each listener acts on ACTION_DOWN and returns true for every event, so the action fires
        // on press, once per touch, and the gesture never reaches a click listener.
        ihm_btn_pauseResume.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    MyskiActivityMyski.this.setEventBoutonPauseResume();
                }
                return true;
            }
        });
        ihm_btn_stop.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    MyskiActivityMyski.this.setEventBoutonStop();
                }
                return true;
            }
        });
        ihm_btn_play.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    MyskiActivityMyski.this.setEventBoutonPlay();
                }
                return true;
            }
        });
    }

    /**
     * Toggles on needUpdate: false starts the chrono, true stops it. Stop, Play and Cancel set
     * needUpdate beforehand to force one direction.
     */
    private void setEventBoutonPauseResume() {
        if (!myskiData.getNeedUpdate()) {
            // utilisateur demande à demarrer le chrono ...
            myskiData.setNeedUpdate(true);

            // Activation du GPS à la meilleure precision
            BaseServiceGeoLoc.curService.setLocationAccuracyBest();

            startTimer();
            ihm_btn_pauseResume.setText(R.string.myski_pause);

            // The blink animation is reloaded and the old one cleared, so the circle restarts
            // blinking from its first frame.
            Animation fade = AnimationUtils.loadAnimation(
                    MyskiActivityMyski.this,
                    R.anim.clignotant);
            fade.reset();

            ihm_cercle_clignotant.clearAnimation();
            ihm_cercle_clignotant.startAnimation(fade);
        } else {
            // utilisateur demande à arreter le chrono ...
            myskiData.setNeedUpdate(false);

            // Libération du GPS
            BaseServiceGeoLoc.curService.releaseLocationAccuracy();

            // A cancelled java.util.Timer cannot be scheduled again, so both references are nulled
            // to let startTimer build fresh ones on the next start.
            timer.cancel();
            task.cancel();
            timer.purge();
            timer = null;
            task = null;
            ihm_btn_pauseResume.setText(R.string.myski_resume);
            ihm_cercle_clignotant.clearAnimation();
        }
    }

    /**
     * Records whether the chrono was running, forces a pause if so, and shows the action list.
     * Pause and Stop stay disabled until a list item re-enables them.
     */
    private void setEventBoutonStop() {
        if (timer == null) {
            chronoLanceAvantClicSurStop = false;
        } else {
            chronoLanceAvantClicSurStop = true;
        }

        // Arrêter le compteur lors d'un clic sur le bouton Stop

        if (timer != null) {
            // Forcing needUpdate to true makes the toggle below take its stop branch.
            myskiData.setNeedUpdate(true);
            setEventBoutonPauseResume();
        }

        ihm_liste_actions_on_stop.setVisibility(View.VISIBLE);

        ihm_btn_pauseResume.setEnabled(false);
        ihm_btn_stop.setEnabled(false);
    }

    /**
     * The chrono controls are revealed first, then needUpdate is forced to false so the toggle
     * takes its start branch.
     */
    private void setEventBoutonPlay() {
        modifierActiviteChrono(ACTIVER_CHRONO);
        myskiData.setNeedUpdate(false);
        setEventBoutonPauseResume();
    }

    /**
     * @param modeActivation charge le chrono si la valeur en paramètre est
     *                       ACTIVER_CHRONO, le decharge sinon
     */
    private void modifierActiviteChrono(boolean modeActivation) {
        // Play and its caption show only when inactive; Stop, Pause/Resume and the blinking circle
        // show only when active.
        ihm_btn_play.setVisibility(modeActivation ? View.INVISIBLE : View.VISIBLE);
        ihm_txt_play.setVisibility(modeActivation ? View.INVISIBLE : View.VISIBLE);
        ihm_btn_stop.setVisibility(modeActivation ? View.VISIBLE : View.INVISIBLE);
        ihm_btn_pauseResume.setVisibility(modeActivation ? View.VISIBLE
                : View.INVISIBLE);
        ihm_cercle_clignotant.setVisibility(!modeActivation ? View.INVISIBLE
                : View.VISIBLE);
    }

    /**
     * Démarrer le timer
     */
    private void startTimer() {
        // Does nothing while a timer exists, so a repeated start never stacks two timers.
        if (timer == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so it only posts a message. The
                    // Handler was built on the activity's thread, so updateGUI runs there.
                    updateHandler.sendEmptyMessage(0);
                }
            };

            // No initial delay and a fixed 1000 ms period, so the first tick arrives immediately.
            timer.scheduleAtFixedRate(task, 0, 1000);

        }
    }

    /**
     * Altitude and maximum speed are shown with 0 decimals and distance with 2, in the units
     * stored on myskiData. Elevation is formatted to a string whose first five characters each
     * become a digit image.
     */
    public void updateGUI() {
        try {
            ihm_compteur_temps.setText(BaseDateFormatUtil
                    .getNbSecondesToHHMMSS(myskiData
                            .nbSecondesChrono));

            ihm_val_altitude
                    .setText(BaseNumberFormatHelper
                            .getFormatMesure(
                                    myskiData.getConvertedAltitude(),
                                    0, myskiData.getDistanceUnit()));

            ihm_val_distance.setText(BaseNumberFormatHelper.getFormatMesure(
                    myskiData.getConvertedDistance2(), 2, myskiData
                            .getDistanceUnit2()));

            ihm_val_maxspeed.setText(BaseNumberFormatHelper.getFormatMesure(
                    myskiData.getConvertedVitesseMax(), 0, myskiData
                            .getVitesseUnit()));

            ihm_val_descentes.setText(String.valueOf(myskiData.descente));

            String strDenivele = BaseNumberFormatHelper.getFormatMesure2(
                    myskiData.getConvertedDenivele(), 5, "");

            ihm_val_denivele_1
                    .setBackgroundResource(trouverRefDigit(strDenivele.charAt(0)));
            ihm_val_denivele_2
                    .setBackgroundResource(trouverRefDigit(strDenivele.charAt(1)));
            ihm_val_denivele_3
                    .setBackgroundResource(trouverRefDigit(strDenivele.charAt(2)));
            ihm_val_denivele_4
                    .setBackgroundResource(trouverRefDigit(strDenivele.charAt(3)));
            ihm_val_denivele_5
                    .setBackgroundResource(trouverRefDigit(strDenivele.charAt(4)));
        } catch (Exception e) {

            // Any exception, such as an elevation string shorter than five characters, is printed
            // and swallowed, so the views after the failing step keep their previous content.
            e.printStackTrace();
        }
    }

    /**
     * Maps one character to its digit drawable. Anything other than '1' to '9', including '0', a
     * space or a separator, gives the zero image; for example "00850" shows 0, 0, 8, 5, 0.
     */
    private int trouverRefDigit(char nombre) {
        switch (nombre) {
            case '1':
                return R.drawable.myski_cpt_un;
            case '2':
                return R.drawable.myski_cpt_deux;
            case '3':
                return R.drawable.myski_cpt_trois;
            case '4':
                return R.drawable.myski_cpt_quatre;
            case '5':
                return R.drawable.myski_cpt_cinq;
            case '6':
                return R.drawable.myski_cpt_six;
            case '7':
                return R.drawable.myski_cpt_sept;
            case '8':
                return R.drawable.myski_cpt_huit;
            case '9':
                return R.drawable.myski_cpt_neuf;
            default:
                return R.drawable.myski_cpt_zero;
        }
    }

    /**
     * The first entry depends on the connection state: Save when connected, Log in otherwise,
     * followed by Clear and Cancel. onResume calls this again after a login so that Save replaces
     * Log in.
     */
    private void initChoixUserBoutonStop() {
        ArrayList<ChoixUtilisateur> choixBoutonStop = new ArrayList<ChoixUtilisateur>();
        if (isConnectedToSkiPlus()) {
            choixBoutonStop.add(new ChoixUtilisateur(getString(R.string.myski_save_data),
                    ACTION_USER_SAVE));
        } else {
            choixBoutonStop.add(new ChoixUtilisateur(
                    getString(R.string.myski_login_skiplus),
                    ACTION_USER_LOGIN_SKIPLUS));
        }

        choixBoutonStop.add(new ChoixUtilisateur(
                getString(R.string.myski_clear_data), ACTION_USER_CLEAR));
        choixBoutonStop.add(new ChoixUtilisateur(
                getString(R.string.myski_cancel), ACTION_USER_CANCEL));

        ChoixBtnStopAdapter adapter = new ChoixBtnStopAdapter(
                MyskiActivityMyski.this, choixBoutonStop);
        ihm_liste_actions_on_stop.setAdapter(adapter);

        final BaseApplication app = (BaseApplication) getApplicationContext();

        ihm_liste_actions_on_stop
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parentView,
                                            View selectedItemView, int position, long id) {

                        switch ((int) id) {

                            // The list is hidden below and onResume rebuilds it when the user
                            // comes back connected.
                            case ACTION_USER_LOGIN_SKIPLUS:
                                Intent loginIntent = new Intent(MyskiActivityMyski.this,
                                        BaseActivityMyskiLogin.class);
                                startActivity(loginIntent);
                                break;
                            // The first save creates the day's route from the stats, and later
                            // saves merge into it through update. The same object becomes the
                            // pending route and the current stats become the last stats before the
                            // stats screen opens.
                            case ACTION_USER_SAVE:
                                // A la sauvegarde : on enregistre les valeurs pour l'envoi au
                                // back.
                                if (app.parcoursDuJour == null) {
                                    app.parcoursDuJour = new BaseMetierParcours(myskiData);
                                } else {
                                    app.parcoursDuJour
                                            .update(new BaseMetierParcours(myskiData));
                                }

                                app.parcoursEnAttente = app.parcoursDuJour;
                                app.dernierStat = myskiData;

                                Intent storeServiceIntent = new Intent(
                                        MyskiActivityMyski.this, MySkiActivityStats.class);
                                startActivity(storeServiceIntent);
                                finish();
                                break;
                            // After the reset and refresh, the controls go back to the Play layout
                            // before leaving for the stats screen.
                            case ACTION_USER_CLEAR:
                                // A la fermeture : on remet à zero les valeurs.
                                myskiData.resetAll();

                                updateGUI();

                                // On remet le data vide de base
                                modifierActiviteChrono(DESACTIVER_CHRONO);

                                Intent clearServiceIntent = new Intent(
                                        MyskiActivityMyski.this, MySkiActivityStats.class);
                                startActivity(clearServiceIntent);
                                finish();
                                break;
                            case ACTION_USER_CLEAR_EXIT:
                                // A la fermeture : on remet à zero les valeurs.
                                myskiData.resetAll();
                                // On ferme la page stats en cours
                                finish();
                                break;
                            case ACTION_USER_CANCEL:
                                // The chrono is restarted only if Stop paused a running chrono;
                                // otherwise it stays paused.
                                if (chronoLanceAvantClicSurStop) {
                                    myskiData.setNeedUpdate(false);
                                    setEventBoutonPauseResume();
                                }
                                break;
                        }

                        // This runs after every case, including those that already called
                        // finish().
                        ihm_liste_actions_on_stop.setVisibility(View.INVISIBLE);

                        ihm_btn_pauseResume.setEnabled(true);
                        ihm_btn_stop.setEnabled(true);

                    }
                });
    }

    /**
     * Modifie l'activité du chronometre uniquement en fonction de son compteur interne.
     */
    private void relancerChrono() {
        // A positive count means a session is in progress; 0 shows the Play layout.
        if (myskiData.nbSecondesChrono > 0) {
            modifierActiviteChrono(ACTIVER_CHRONO);
        } else {
            modifierActiviteChrono(DESACTIVER_CHRONO);
        }
    }

    /**
     * Being connected means only that the application holds non-null skier data.
     */
    private boolean isConnectedToSkiPlus() {
        return ((BaseApplication) getApplication()).myskiSkieurData != null;
    }

    private void needToBeConnectedToSkiPlus() {
        // The dialog is shown only when not connected, and is kept in skiPlusDialog so onResume
        // can dismiss it after login.
        if (!isConnectedToSkiPlus()) {
            skiPlusDialog = new SkiPlusDialogFragment();
            // Show Alert DialogFragment
            skiPlusDialog.show(getSupportFragmentManager(),
                    "SkiPlusDialogFragment");
        }
    }

}
