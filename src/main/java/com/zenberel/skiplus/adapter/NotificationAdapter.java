/*
 * Shows the skier's notifications as rows, each with an icon and a sentence naming the badge it
 * concerns. notifs stays null until update is called, and getCount reads its size, so update must
 * run before the list asks this adapter for rows. Each update replaces the whole list and redraws
 * it.
 */
package com.zenberel.skiplus.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.library.my.ViewHolder;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
	ArrayList<Pair<Integer, BaseMetierBadge>> notifs;
	Context context;

	public NotificationAdapter(Context context) {
		this.context=context;
	}

	public void update(ArrayList<Pair<Integer, BaseMetierBadge>> notifs) {
		this.notifs=notifs;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return notifs.size();
	}

	@Override
	public Pair<Integer, BaseMetierBadge> getItem(int position) {
		return notifs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.skiplus_notifs_item, parentView, false);
		}
		
		Pair<Integer,BaseMetierBadge> notif=getItem(position);
		// A kind of 2 selects the ranking icon and any other value selects the badge icon. In both
		// cases the text is the same sentence, built from two string resources around the badge
		// name.
		if(notif.first==2){//image et texte pour un classement
			((ImageView) ViewHolder.get(convertView, R.id.skiplus_notifs_item_image)).setImageResource(R.drawable.picto_classement_profil);
		}else{//badge
			((ImageView) ViewHolder.get(convertView, R.id.skiplus_notifs_item_image)).setImageResource(R.drawable.badge_gagne);
		}
		((TextView) ViewHolder.get(convertView, R.id.skiplus_notifs_item_text)).setText(context.getString(R.string.skiplus_notifs_badge)+" "+notif.second.getNom()+" "+context.getString(R.string.skiplus_notifs_gagne));
		return convertView;
	}

}
