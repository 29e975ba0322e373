/*
 * Logs a MySki user in with mail and password through BaseAsyncTaskMyskiLogin, or through
 * Facebook, and can open the sign-in screen. The two input fields are kept as members so that
 * setError can mark them outside onCreate, using the return code carried by a BaseMetierSkieur.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.laucher.BaseAsyncTaskMyskiLogin;
import com.zenberel.skiplus.laucher.MyskiFacebookIn;

public class BaseActivityMyskiLogin extends MyskiActivityMain {
	
	EditText inputEmail;
	EditText inputMdp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Secours - Ecran MySkiLogin");
		setContentView(R.layout.base_myski_login);
		initDefaultButton(LOGIN_ACTIVITY);
		
		inputEmail = (EditText)findViewById(R.id.base_myski_login_inputEmail);
		inputMdp = (EditText)findViewById(R.id.base_myski_login_inputMdp);
		
		final Button btnLogin = (Button)findViewById(R.id.base_myski_login_btnLogin);
		final Button btnSignin = (Button)findViewById(R.id.base_myski_login_btnSignin);
		final Button facebook = (Button)findViewById(R.id.base_myski_login_btnFacebook);
		
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task reads the mail at index 0 and the password at index 1, exactly as
				// typed.
				String[] param = new String[2];
				param[0] = inputEmail.getText().toString();
				param[1] = inputMdp.getText().toString();
				new BaseAsyncTaskMyskiLogin(BaseActivityMyskiLogin.this).execute(param);
			}
		});
		
		btnSignin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaseActivityMyskiLogin.this, BaseActivityMySkiSignin.class);
                startActivity(intent);	
			}
		});
		
		// The Graph request is sent at once when the session is established; otherwise
		// onSessionStateChange sends it once the session opens.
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
		// The callback ignores a null user, so a failed Graph request starts no login.
		Request reqM = Request.newMeRequest(getSession(), new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (user != null) {
					MyskiFacebookIn login = new MyskiFacebookIn();
					login.start(BaseActivityMyskiLogin.this, user);
				}
			}
		});
		Request.executeBatchAsync(reqM);
	}
	
	/**
	 * Maps the skier's return code to a field error: 1 and 2 mark the mail field, 3 marks the
	 * password field, and any other code, such as 0, sets no error.
	 */
	public void setError(BaseMetierSkieur skieur){
		int retour = skieur.getCodeRetour();
		switch (retour) {
		case 1:
			inputEmail.setError("Erreur serveur");
			break;
		case 2:
			inputEmail.setError("Le compte n'existe pas");
			break;
		case 3:
			inputMdp.setError("Mot de passe invalid");
			break;

		default:
			break;
		}
	}
}
