/*
 * Lists the badges of one challenge, showing each badge's logo, name and points, and ticking the
 * box when the skier already owns it. The challenge and the full badge catalogue come from the
 * hosting activity, and the owned badges come from the application object, all read once in the
 * constructor. getView joins these three sources by badge id.
 */
package com.zenberel.skiplus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MyskiActivityChallengeDetails;
import com.zenberel.skiplus.library.my.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyChallengeDetailsAdapter extends BaseAdapter {
	
	/**
	 * Drops the last character of the configured back office address so that badge image paths can
	 * be appended directly.
	 */
	private final String IP_BACKOFFICE_SKIPLUS = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.substring(0, BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.length()-1);	
	
	private MyskiActivityChallengeDetails mAdapterContext;
	private BaseMetierChallenge baseMetierChallenge;
	private BaseMetierBadges baseMetierBadges;
	private BaseMetierBadges baseMetierSkieurBadges;

	public MyChallengeDetailsAdapter(MyskiActivityChallengeDetails context) {
		mAdapterContext = context;
		baseMetierChallenge = context.getBaseMetierChallenge();
		baseMetierBadges = context.getBaseMetierBadges();
		baseMetierSkieurBadges = ((BaseApplication) context.getApplicationContext()).myskiBadgesDataOwned;
	}

	@Override
	public int getCount() {
		return baseMetierChallenge.getBadges().size();
	}

	@Override
	public BaseMetierBadge getItem(int position) {
		return baseMetierChallenge.getBadges().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are badge ids, not positions.
		return baseMetierChallenge.getBadges().get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(mAdapterContext);
			v = inflater.inflate(R.layout.challenge_details_list_item, parent, false);
		}
		
		ImageView imageLogo = ViewHolder.get(v, R.id.challenge_details_list_item_image);
		TextView textTitle = ViewHolder.get(v, R.id.challenge_details_list_item_title);
		TextView textPoint = ViewHolder.get(v, R.id.challenge_details_list_item_point);
		CheckBox checkBox = ViewHolder.get(v, R.id.challenge_details_list_item_checkbox);
		
		// The challenge's badge supplies only the id; the name, image and points are taken from
		// the catalogue entry with that id.
		BaseMetierBadge baseMetierBadge = baseMetierBadges.getBadges().get(getItem(position).getId());
		
		// An empty image path hides the logo but keeps its space. Both branches set the visibility
		// because rows are recycled.
		if (baseMetierBadge.getImage().length() != 0) {
			imageLogo.setVisibility(View.VISIBLE);
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(IP_BACKOFFICE_SKIPLUS + baseMetierBadge.getImage(), imageLogo);
		} else {
			imageLogo.setVisibility(View.INVISIBLE);
		}
		textTitle.setText(baseMetierBadge.getNom());
		textPoint.setText(baseMetierBadge.getPoint() + " Pts");
		
		// A badge counts as owned when the skier's badges hold an entry for this id. The box is
		// set either way, so a recycled row does not keep the previous tick.
		if (baseMetierSkieurBadges.getBadges().get(baseMetierBadge.getId()) != null) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		
		return v;
	}
	
}
