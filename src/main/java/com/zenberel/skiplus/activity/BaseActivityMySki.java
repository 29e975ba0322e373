/*
 * Shows the MySki entry screen with sign-in, log-in and Facebook buttons, and moves on to the
 * stats screen once the application holds skier data. A Facebook login can start from the button
 * click or later from onSessionStateChange. Both paths end in signInLogInFacebook, which fetches
 * the Graph user and hands it to MyskiFacebookIn.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.laucher.MyskiFacebookIn;
import com.zenberel.skiplus.listener.BtnsMyskiListener;

public class BaseActivityMySki extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Secours - Ecran MySki");
		setContentView(R.layout.base_myski);
		initDefaultButton();
		//init bouttons
		Button btnSignin = (Button) findViewById(R.id.base_myski_btnSignin);
		Button btnLogin = (Button) findViewById(R.id.base_myski_btnLogin);
		Button facebook = (Button) findViewById(R.id.base_myski_btnLoginFacebook);
		
		//init listeners
		btnSignin.setOnClickListener(new BtnsMyskiListener(this, BtnsMyskiListener.BTN_SIGNIN));
		btnLogin.setOnClickListener(new BtnsMyskiListener(this, BtnsMyskiListener.BTN_LOGIN));
		// If the session is not established after activerFacebook, nothing is sent here;
		// onSessionStateChange sends the request once the session opens.
		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activerFacebook();
				if(connexionFacebookEtablie()){
					signInLogInFacebook();
				}
			}
		});
	}
	
	@Override
	public void onSessionStateChange(SessionState state, Exception exception) {
		if(state.isOpened()) signInLogInFacebook();
	}
	
	public void signInLogInFacebook(){

		// The 'me' request runs asynchronously, and the callback starts MyskiFacebookIn only when
		// a user came back, so a request that yields no user leaves the screen as it is.
		Request reqM = Request.newMeRequest(getSession(), new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (user != null) {
					MyskiFacebookIn login = new MyskiFacebookIn();
					login.start(BaseActivityMySki.this, user);
				}
			}
		});

		Request.executeBatchAsync(reqM);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication base = (BaseApplication)getApplicationContext();
		// The 'stop' extra defaults to true, so with skier data present and no extra the screen
		// closes and opens the stats. With stop=false it does so only when the data is not fake.
		if(base.myskiSkieurData != null && (getIntent().getBooleanExtra("stop", true) || !base.myskiSkieurData.isFake())) {
			finish();
			Intent intent = new Intent(this, MySkiActivityStats.class);
            startActivity(intent);
		} 
	}
}
