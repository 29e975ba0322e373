/*
 * Handles three account buttons. Login and sign-up start their screens from an activity context.
 * "Later" dismisses a dialog fragment. The constructor used decides which of the context or the
 * dialog is set, and each button checks that its own one is present.
 */
package com.zenberel.skiplus.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.zenberel.skiplus.activity.BaseActivityMySkiSignin;
import com.zenberel.skiplus.activity.BaseActivityMyskiLogin;

public class BtnsMyskiListener implements View.OnClickListener {

	// CONSTANTES
	public static final int BTN_LOGIN 	= 0;
	/**
	 * These values are passed as btn and chosen between in onClick; any other value makes a click
	 * do nothing.
	 */
	public static final int BTN_SIGNIN 	= 1;
	public static final int BTN_LATER 	= 2;
	
	// CONTEXTE
	private Context 		mContextListener;
	private DialogFragment 	mDialogListener;
	
	// DONNES
	private int mBtn;
	
	
	// CONSTRUCTEURS 
    public BtnsMyskiListener(Context context, int btn)
    {
        // Only the context is set here, so mDialogListener stays null and BTN_LATER cannot work
        // with this instance.
        mContextListener = context;
        mBtn = btn;
    }
    
    public BtnsMyskiListener(DialogFragment dialog, int btn)
    {
        // Only the dialog is set here, so mContextListener stays null; the cast in onClick still
        // succeeds because casting null is allowed.
        mDialogListener = dialog;
        mBtn = btn;
    }
    
	@Override
	public void onClick(View v) 
	{
		Activity mActivity = (Activity) mContextListener;
		
		switch (mBtn)
		{
			case BTN_LOGIN:
				try
				{
					if(mContextListener == null)
					{
						// The exception is thrown and caught in the same block, so a mismatched
						// constructor only prints a stack trace and the click has no effect.
						throw new Exception("BtnsMyskiListener you used the wrong constructor for mBtn=0");
					}
					else
					{
						Intent i = new Intent(mActivity,BaseActivityMyskiLogin.class);
						mActivity.startActivity(i);
					}	
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				break;

			case BTN_SIGNIN:
				
				try
				{
					if(mContextListener == null)
					{
						throw new Exception("BtnsMyskiListener you used the wrong constructor for mBtn=1");
					}
					else
					{
						// je demarre la nouvelle activité d'inscription
						Intent i = new Intent(mActivity,BaseActivityMySkiSignin.class);
						mActivity.startActivity(i);
					}	
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				break;

			case BTN_LATER:
				
				try
				{
					if(mDialogListener == null)
					{
						// BTN_LATER needs the dialog constructor; without a dialog the exception
						// is caught below and nothing is dismissed.
						throw new Exception("BtnsMyskiListener you used the wrong constructor for mBtn=2");
					}
					else
					{
						// je ferme la dialog
						mDialogListener.dismiss();
					}	
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				break;
				
			default:
				break;
		}
	}

}
