/*
 * Shows the notifications screen. It first clears the stored count of new badges, then walks the
 * skier's runs in sorted order and collects each badge they list, resolved to its full record in
 * the application's badge catalog by id. The resulting list feeds a NotificationAdapter. Tapping
 * an entry opens the badge detail screen for that badge, marked as won.
 */
package com.zenberel.skiplus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.NotificationAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class MyskiActivityNotification extends MyskiActivityMain {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skiplus_notifs);

        // On efface le nombre de badges
        final SharedPreferences prefs = getSharedPreferences("com.zenberel.skiplus", Context.MODE_PRIVATE);
        // commit writes synchronously, so the count is already zero when this screen and any later
        // reader look at it.
        prefs.edit().putInt("nbNewBadges", 0).commit();

        initDefaultButton(NOTIF_ACTIVITY);
        // Définition de la barre de navigation basse
        initBottomBar(STATS_ACTIVITY);

        final BaseApplication app = (BaseApplication) getApplicationContext();
        // Sorting a copy leaves the skier's own run list in its order; the order comes from
        // BaseMetierParcours's compareTo.
        final ArrayList<BaseMetierParcours> parcours = new ArrayList<BaseMetierParcours>(
                app.myskiSkieurData.getStatSkieur().getParcours());
        Collections.sort(parcours);

        // Récupérer les badges des parcours
        final ArrayList<Pair<Integer, BaseMetierBadge>> notifications = new ArrayList<Pair<Integer, BaseMetierBadge>>();
        for (BaseMetierParcours p : parcours) {
            for (BaseMetierBadge b : p.getListeBadges()) {
                // On récupère le badge correspondant avec toutes les informations
                final BaseMetierBadge bFull = app.myskiBadgesData
                        .getBadges().get(b.getId());
                if (bFull != null) {
                    // On ajoute le binôme type resultat + badge
                    notifications.add(new Pair<Integer, BaseMetierBadge>(
                            1, bFull));
                }
            }
        }

        // On met à jour la liste
        final NotificationAdapter adapter = new NotificationAdapter(this);
        adapter.update(notifications);
        ((ListView) findViewById(R.id.skiplus_liste_notifs))
                .setAdapter(adapter);

        ((ListView) findViewById(R.id.skiplus_liste_notifs))
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parentView,
                                            View selectedItemView, int position,
                                            long id) {
                        final Intent intent = new Intent(
                                MyskiActivityNotification.this,
                                MySkiActivityBadgeDetail.class);
                        // position indexes the notifications list directly, which assumes the
                        // adapter keeps the order it was given.
                        intent.putExtra("badge", notifications.get(position).second);
                        intent.putExtra("gagne", true);
                        startActivity(intent);
                    }

                });
    }

}
