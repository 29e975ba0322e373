/*
 * Shows one badge passed in the 'badge' extra: its image loaded from the back office, plus a
 * description chosen by whether the badge was won. Won badges also get a share button, which opens
 * MyskiActivityShareBadge with a prepared text and image URL. The button is hidden when the
 * sharing conditions are not met.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.skiplus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MySkiActivityBadgeDetail extends MyskiActivityMain {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Stats");
		setContentView(R.layout.badge_detail);
		initDefaultButton(BADGE_ACTIVITY);
		// The bottom bar uses the icon from the 'icnbottom' extra and falls back to STATS_ACTIVITY
		// when the caller set none.
		initBottomBar(getIntent().getIntExtra("icnbottom", STATS_ACTIVITY));

		BaseApplication base = (BaseApplication) getApplicationContext();
		final BaseMetierBadge badge = (BaseMetierBadge) getIntent().getSerializableExtra("badge");
		boolean isWin = getIntent().getBooleanExtra("gagne", false);
		ImageView image = (ImageView)findViewById(R.id.badge_detail_image);

		TextView str = (TextView)findViewById(R.id.badge_detail_text);
		Button share = (Button)findViewById(R.id.btn_fb_share);

		try {
			// The URL is the back-office address followed by the badge's image path. An exception
			// here is logged with the badge id and does not stop the screen.
			String image_url = new StringBuilder().append(BaseCommonConfig.IP_BACKOFFICE_SKIPLUS).append(badge.getImage()).toString();
			
			ImageLoader imageLoader = ImageLoader.getInstance();

			imageLoader.displayImage(image_url, image);
		} catch (Exception e) {
			Log.d("BADGE ERROR", new StringBuilder().append(badge.getId()).toString());
		}
		// A won badge ('gagne' true) shows its secondary description; otherwise the principal one
		// is shown.
		if(isWin) str.setText(badge.getDescSecondaire());
		else str.setText(badge.getDescPrincipal());
		// Sharing needs a nonzero Facebook id on the stored skier, a won badge and
		// BaseAppConfig.IS_CONNECTED; if any one fails, the button is hidden.
		if(base.myskiSkieurData.getIdFacebook() != 0 && isWin && BaseAppConfig.IS_CONNECTED) {
			share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MySkiActivityBadgeDetail.this, MyskiActivityShareBadge.class);
					// For a badge named X, the text is the share string, a space, X, a space, the
					// 'sur' string and ' Ski+'.
					String msg = new StringBuilder()
									.append(getString(R.string.myski_share_badge_text))
									.append(" ")
									.append(badge.getNom())
									.append(" ")
									.append(getString(R.string.myski_share_badge_sur))
									.append(" Ski+").toString();
					intent.putExtra("text", msg);
					String picture = new StringBuilder()
										.append(BaseCommonConfig.IP_BACKOFFICE_SKIPLUS)
										.append(badge.getImage())
										.toString();
					intent.putExtra("image", picture);
					startActivity(intent);
				}
			});
		} else {
			share.setVisibility(View.GONE);
		}
	}
}
