/*
 * Lists challenge groups with progress: two fixed rows for the app's own challenges and the
 * station's, followed by one row per partner challenge. A partner row's challenge is found by
 * subtracting the two fixed rows from the position. Its logo and subtitle come from the partner
 * list held by the application. Each row's bar shows the share of a group's badges the skier owns,
 * taken from the application's owned-badge set.
 */
package com.zenberel.skiplus.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaire;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MyskiActivityChallenges;
import com.zenberel.skiplus.library.my.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyChallengesAdapter extends BaseAdapter {
	
	private final String IP_BACKOFFICE_SKIPLUS = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.substring(0, BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.length()-1);	
	/**
	 * The number of fixed rows placed before the partner challenges.
	 */
	private final int NB_ROOT_CHALLENGE = 2;

	private MyskiActivityChallenges mAdapterContext;
	private BaseMetierChallenges baseMetierChallenges;
	private BaseMetierBadges baseMetierSkieurBadges;

	public MyChallengesAdapter(MyskiActivityChallenges context) {
		mAdapterContext = context;
		baseMetierChallenges = context.getBaseMetierChallenges();
		baseMetierSkieurBadges = ((BaseApplication) context.getApplicationContext()).myskiBadgesDataOwned;
	}

	@Override
	public int getCount() {
		// For example, three partner challenges make five rows.
		return baseMetierChallenges.getBaseMetierChallengesPartenaires().getNbChallenges() + NB_ROOT_CHALLENGE;
	}

	@Override
	public BaseMetierChallenge getItem(int position) {
		BaseMetierChallenge baseMetierChallenge = null;
		// The fixed rows have no challenge object and return null. Position 4 maps to partner
		// challenge index 2.
		switch (position) {
		case 0:
			break;
		case 1:
			break;
		default :
			baseMetierChallenge = baseMetierChallenges.getBaseMetierChallengesPartenaires().getChallenges().get(position - NB_ROOT_CHALLENGE);
			break;
		}
		return baseMetierChallenge;
	}

	@Override
	public long getItemId(int position) {
		// The fixed rows report -1; partner rows report their challenge id.
		long itemId = -1;
		switch (position) {
		case 0:
			break;
		case 1:
			break;
		default :
			itemId = baseMetierChallenges.getBaseMetierChallengesPartenaires().getChallenges().get(position - NB_ROOT_CHALLENGE).getId();
			break;
		}
		return itemId;
	}

	@Override
	public int getViewTypeCount() {
		// With three types, each fixed row and the partner rows are recycled separately, even
		// though all of them use one layout.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is type 1, position 1 is type 0, and every other row is type 2.
		int itemViewType = 2;
		if (position == 0) {
			itemViewType = 1;
		} else if (position == 1) {
			itemViewType = 0;
		}
		return itemViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(mAdapterContext);
			v = inflater.inflate(R.layout.challenges_list_item, parent, false);
		}
		
		ImageView imageLogo = ViewHolder.get(v, R.id.challenges_list_item_logo);
		TextView textTitle = ViewHolder.get(v, R.id.challenges_list_item_title);
		TextView textSubTitle = ViewHolder.get(v, R.id.challenges_list_item_subTitle);
		ProgressBar progressBar = ViewHolder.get(v, R.id.challenges_list_item_progressBar);
		TextView progressBarText = ViewHolder.get(v, R.id.challenges_list_item_progressBar_text);
		
		BaseApplication application = (BaseApplication) mAdapterContext.getApplicationContext();
		
		if (position == 0) {
			// The fixed rows never set the logo's visibility. The separate view types keep a
			// partner row with a hidden logo from being reused here.
			imageLogo.setImageResource(R.drawable.logo);
			textTitle.setText(R.string.myski_challenges_list_title1);
			textSubTitle.setText(R.string.myski_challenges_list_subTitle);
		} else if (position == 1) {
			imageLogo.setImageResource(R.drawable.logo_station);
			textTitle.setText(R.string.myski_challenges_list_title1);
			textSubTitle.setText(R.string.myski_challenges_list_station);
		} else {
			// The challenge's own logo only decides whether an image is shown; the image displayed
			// is that of the partner whose id the challenge holds.
			if (getItem(position).getLogo().length() != 0) {
				imageLogo.setVisibility(View.VISIBLE);
				String imageUri = IP_BACKOFFICE_SKIPLUS + application.myskiPartenaires.getListePartenaires().get(getItem(position).getIdPartenaire()).getImage();
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(imageUri, imageLogo);
			} else {
				imageLogo.setVisibility(View.INVISIBLE);
			}
			textTitle.setText(R.string.myski_challenges_list_title2);
			textSubTitle.setText(application.myskiPartenaires.getListePartenaires().get(getItem(position).getIdPartenaire()).getNom());
		}
		
		// The percentage is computed for each row every time it is bound, and it is also logged.
		int pourcent = getPourcentSkieurBadges(position);
		Log.d("PERCENT", pourcent + "");
		progressBar.setProgress(pourcent);
		progressBarText.setText(pourcent + " %");
		
		return v;
	}

	private int getPourcentSkieurBadges(int position) {
		int result = 0;
		
		switch (position) {
		case 0:
			// The group's fraction is truncated to a whole percent: 0.756 gives 75.
			result = (int) (baseMetierChallenges.getBaseMetierChallengesSkiPlus().getPourcentChallenges(baseMetierSkieurBadges) * 100);
			break;
		case 1:
			result = (int) (baseMetierChallenges.getBaseMetierChallengesStation().getPourcentChallenges(baseMetierSkieurBadges) * 100);
			break;
		default :
			// Partner rows use the second value of the pair their challenge returns.
			result = (int) (getItem(position).getPourcentChallenge(baseMetierSkieurBadges).second * 100);
			break;
		}
		
		return result;
	}
	
}
