package com.zenberel.skiplus.library.my;

import android.util.SparseArray;
import android.view.View;

/** Finds a row's child views once and keeps them in the row's tag. */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		SparseArray<View> vues = (SparseArray<View>) convertView.getTag();
		if (vues == null) {
			vues = new SparseArray<View>();
			convertView.setTag(vues);
		}
		View vue = vues.get(id);
		if (vue == null) {
			vue = convertView.findViewById(id);
			vues.put(id, vue);
		}
		return (T) vue;
	}
}
