/*
 * Registers a new MySki account from a form, or through Facebook in the same way as the other
 * MySki screens. The submit button validates the fields and marks each failing one with an error.
 * Only when all pass does it hand the five values to BaseAsyncTaskMyskiSignin. The terms link
 * opens MyskiActivityCGU with the 'hide' extra set.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.laucher.BaseAsyncTaskMyskiSignin;
import com.zenberel.skiplus.laucher.MyskiFacebookIn;

public class BaseActivityMySkiSignin extends MyskiActivityMain {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Secours - Ecran MySkiSignin");
		setContentView(R.layout.base_myski_signin);
		initDefaultButton(SIGNIN_ACTIVITY);
		
		//init bouttons
		Button valider = (Button)findViewById(R.id.skiplus_header_inscrire);
		
		final EditText prenom = (EditText)findViewById(R.id.base_myski_signin_prenom);
	    final EditText nom = (EditText)findViewById(R.id.base_myski_signin_nom);
		final EditText mail = (EditText)findViewById(R.id.base_myski_signin_mail);
		final EditText mdp = (EditText)findViewById(R.id.base_myski_signin_pass);
		final EditText ville = (EditText)findViewById(R.id.base_myski_signin_ville);
		final CheckBox check = (CheckBox)findViewById(R.id.base_myski_signin_cgu);
		TextView lire = (TextView)findViewById(R.id.base_myski_signin_read_cgu);
		
		lire.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaseActivityMySkiSignin.this, MyskiActivityCGU.class);
				intent.putExtra("hide", true);
				startActivity(intent);
			}
		});
		
		valider.setVisibility(View.VISIBLE);
		valider.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  // Every check runs even after an earlier one fails, so all invalid fields show their
			  // errors at the same time instead of one per tap.
			  boolean isOk = true;
			  if(!check.isChecked()){
				  check.setError(getString(R.string.skiplus_signin_cgu_error));
				  isOk = false;
			  }
			  if(prenom.getText().toString().length() == 0){
				  prenom.setError(getString(R.string.prenomError));
				  isOk = false;
			  }
			  if(nom.getText().toString().length() == 0){
				  nom.setError(getString(R.string.nomError));
				  isOk = false;
			  }
			  if(mail.getText().toString().length() == 0){
				  mail.setError(getString(R.string.mailError));
				  isOk = false;
			  } else if(!mail.getText().toString().contains("@")){
				  mail.setError(getString(R.string.skiplus_signin_mail_error));
				  isOk = false;
			  }
			  if(mdp.getText().toString().length() == 0){
				  mdp.setError(getString(R.string.passError));
				  isOk = false;
			  }
			  if(isOk){
				  // The task reads the values by position: 0 first name, 1 last name, 2 mail, 3
				  // password, 4 town. The town is never checked, so it may be sent empty.
				  String[] param = new String[5];
				  param[0] = prenom.getText().toString();
				  param[1] = nom.getText().toString();
				  param[2] = mail.getText().toString();
				  param[3] = mdp.getText().toString();
				  param[4] = ville.getText().toString();
				  new BaseAsyncTaskMyskiSignin(BaseActivityMySkiSignin.this).execute(param);
			  }
			  
			}
		});

		Button facebook = (Button) findViewById(R.id.authButton);
		// The request goes out now if the session is already established; otherwise
		// onSessionStateChange sends it when the session opens.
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
		
		// A null user from the Graph request starts no login, so the form stays open for another
		// try.
		Request reqM = Request.newMeRequest(getSession(), new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (user != null) {
					MyskiFacebookIn login = new MyskiFacebookIn();
					login.start(BaseActivityMySkiSignin.this, user);
				}
			}
		});
		Request.executeBatchAsync(reqM);
	}	
}
