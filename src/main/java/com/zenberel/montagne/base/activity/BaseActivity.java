package com.zenberel.montagne.base.activity;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.facebook.Session;
import com.facebook.SessionState;
import com.zenberel.skiplus.R;

/**
 * Base of the mountain apps' screens: the montagne header's back button, the screen's
 * analytics name, its background by name, and the Facebook session.
 */
public class BaseActivity extends FragmentActivity {

	/** True while a root button's action runs, so that a second touch is ignored. */
	public static boolean activityInProgress = false;

	private String flurryEvtName;
	private Session session;

	@Override
	protected void onStart() {
		super.onStart();
		if (flurryEvtName != null) {
			Log.i("Flurry", flurryEvtName);
		}
	}

	/** The name under which the screen's views are counted. */
	public void setFlurryEvtName(String flurryEvtName) {
		this.flurryEvtName = flurryEvtName;
	}

	/** The montagne header: its back button closes the screen. */
	public void initDefaultButton() {
		View back = findViewById(R.id.base_btn_back);
		if (back != null) {
			back.setOnClickListener(v -> finish());
		}
	}

	/** Puts the drawable "base_fond_" + name behind the screen, when the app has one. */
	public void setBackgroundImg(String name) {
		int id = getResources().getIdentifier("base_fond_" + name, "drawable", getPackageName());
		if (id != 0) {
			getWindow().setBackgroundDrawableResource(id);
		}
	}

	/** Opens the Facebook session; {@link #onSessionStateChange} hears when it opens or fails. */
	public void activerFacebook() {
		Session active = Session.getActiveSession();
		if (active != null && active.isOpened()) {
			session = active;
			return;
		}
		session = Session.openActiveSession(this, true, (s, state, exception) -> onSessionStateChange(state, exception));
	}

	public boolean connexionFacebookEtablie() {
		return session != null && session.isOpened();
	}

	/** The session open for the app: the active one, wherever it was opened. */
	public Session getSession() {
		return Session.getActiveSession();
	}

	public void onSessionStateChange(SessionState state, Exception exception) {
	}
}
