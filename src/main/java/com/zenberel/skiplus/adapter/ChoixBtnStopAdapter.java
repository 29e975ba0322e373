/*
 * Shows a list of user choices as single-line text rows, one per entry of the list given at
 * construction. Each row uses the platform's simple one-line item and shows the choice's text. The
 * id the list reports for a row comes from the choice itself, not from its position.
 */
package com.zenberel.skiplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.skiplus.activity.MyskiActivityMyski;
import com.zenberel.skiplus.library.my.ViewHolder;

import java.util.ArrayList;

public class ChoixBtnStopAdapter extends BaseAdapter {
	ArrayList<MyskiActivityMyski.ChoixUtilisateur> choixBoutonStop;

	private Context mAdapterContext;

	public ChoixBtnStopAdapter(Context context,
			ArrayList<MyskiActivityMyski.ChoixUtilisateur> choixBoutonStop) {
		mAdapterContext = context;
		this.choixBoutonStop = choixBoutonStop;
	}

	@Override
	public int getCount() {
		return choixBoutonStop.size();
	}

	@Override
	public Object getItem(int position) {
		return choixBoutonStop.get(position);
	}

	@Override
	public long getItemId(int position) {
		return choixBoutonStop.get(position).getItemId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(mAdapterContext);
			// A row is inflated only when no recycled row is offered. The built-in layout's text1
			// view is the only field written, so a recycled row needs no other reset.
			v = inflater.inflate(android.R.layout.simple_list_item_1, parent,
					false);

		}

		TextView text1 = ViewHolder.get(v, android.R.id.text1);
		text1.setText(getItem(position).toString());

		return v;
	}

}
