/*
 * Lists the user's outings, each row showing its start date, the badges earned laid out as a grid
 * of three per line, and the total of those badges' points. updateParcours sorts the list before
 * refreshing, and it must be called before the list asks for rows. The badge grid is built in code
 * for every row, and tapping a badge opens its detail screen marked as earned.
 */
package com.zenberel.skiplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MySkiActivityBadgeDetail;
import com.zenberel.skiplus.library.my.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class MesPointsAdapter extends BaseAdapter {

	List<BaseMetierParcours> parcours;
	Context context;
	private SimpleDateFormat dateParser;

	/**
	 * 
	 * @param context
	 *            Contexte de l'activity qui instactie cet adapter
	 */
	public MesPointsAdapter(Context context) {
		this.context = context;
		// Matches the start date format read in getView: day/month/year, then hours:minutes.
		dateParser = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	}

	public void updateParcours(List<BaseMetierParcours> parcours) {
		this.parcours = parcours;
		// Sorts the given list in place, so the caller's list is reordered as well.
		Collections.sort(this.parcours);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return parcours.size();
	}

	@Override
	public BaseMetierParcours getItem(int position) {
		return parcours.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		// A fresh row is inflated on each call and convertView is never used. Badge lines are
		// appended to the row below, so a recycled row would keep the previous item's lines.
		View v = LayoutInflater.from(context).inflate(
				R.layout.skiplus_mes_points_item, parentView, false);
		BaseMetierParcours p = getItem(position);

		TextView date = ViewHolder.get(v, R.id.skiplus_mes_points_item_date);
		TextView points = ViewHolder
				.get(v, R.id.skiplus_mes_points_item_points);

		try {
			// Shows the day of the month without a leading zero, the month name for the default
			// locale, and the four-digit year. getYear counts from 1900, hence the addition. On a
			// parse failure the date view keeps the layout's text.
			date.setText(dateParser.parse(p.getDateDebut()).getDate()
					+ " "
					+ new DateFormatSymbols().getMonths()[dateParser.parse(
							p.getDateDebut()).getMonth()] + " "
					+ (dateParser.parse(p.getDateDebut()).getYear() + 1900));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		LinearLayout pa = (LinearLayout) v;

		int colonne = 0;
		int nbBadge = p.getListeBadges().size();
		int nbBadgeAjoute = 0;

		int nbPointsBadges = 0;

		// With a weight sum of 1.0 per line, each badge cell and each filler takes about a third
		// of the width.
		float poids = 0.333f;

		LinearLayout parent = null;

		int manque = 0;

		for (final BaseMetierBadge badge : p.getListeBadges()) {

			nbPointsBadges += badge.getPoint();
			// Wraps after every third badge so that a new horizontal line starts.
			if (colonne == 3) {
				colonne = 0;
			}

			if (colonne == 0) {
				parent = new LinearLayout(context);
				parent.setWeightSum(1.0f);
				parent.setOrientation(LinearLayout.HORIZONTAL);

				/* Nombre de cases vides pour compléter la dernière ligne de trois */
				if (nbBadge - nbBadgeAjoute == 2) {
					manque = 1;
				} else if (nbBadge - nbBadgeAjoute == 1) {
					manque = 2;
				}

				pa.addView(parent);
			}

			LinearLayout enfant = new LinearLayout(context);
			enfant.setOrientation(LinearLayout.VERTICAL);

			Resources r = context.getResources();
			// A 1 dp side margin and padding and 5 dp top and bottom, converted to pixels for the
			// screen density.
			int px = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());

			int px2 = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());

			TableLayout.LayoutParams params = new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, poids);
			params.setMargins(px, px2, px, px2);

			enfant.setLayoutParams(params);
			enfant.setClickable(true);
			enfant.setBackgroundColor(Color.WHITE);
			enfant.setPadding(px, px2, px, px2);

			enfant.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The context must be an Activity, both for this cast and for starting the
					// detail screen.
					Activity activity = (Activity) context;

					Intent intent = new Intent(activity,
							MySkiActivityBadgeDetail.class);
					intent.putExtra("badge", badge);
					intent.putExtra("gagne", true);
					activity.startActivity(intent);

				}
			});

			parent.addView(enfant);
			nbBadgeAjoute++;

			ImageView image = new ImageView(context);
			// px is reused here to hold the 70 dp square logo size.
			px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					70, r.getDisplayMetrics());

			LayoutParams imageParams = new LayoutParams(px, px);
			imageParams.gravity = Gravity.CENTER_HORIZONTAL;

			image.setLayoutParams(imageParams);

			ImageLoader imageLoader = ImageLoader.getInstance();
			// The badge's logo path is appended to the back office base address.
			String imageUri = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS
					+ badge.getLogo();
			imageLoader.displayImage(imageUri, image);

			enfant.addView(image);

			TextView nom = new TextView(context);
			nom.setText(badge.getNom());
			nom.setTextColor(Color.BLACK);
			nom.setGravity(Gravity.CENTER);
			enfant.addView(nom);

			colonne++;
		}

		// Fillers go into the last line only, padding it to three cells so its badges keep the
		// same width as on full lines. With no badges, this loop does not run.
		for (int i = 0; i < manque; i++) {
			View truc = new View(context);

			TableLayout.LayoutParams params = new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, poids);
			truc.setLayoutParams(params);

			parent.addView(truc);

		}

		// The sum of the points of every badge in this outing.
		points.setText(nbPointsBadges + " points");

		return v;
	}
}
