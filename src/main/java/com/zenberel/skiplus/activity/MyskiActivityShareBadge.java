/*
 * Lets the user post an earned badge to Facebook with their own comment. The badge image arrives
 * either as a URL, shown through ImageLoader, or as a bitmap extra. The publish button picks the
 * matching publishStory overload. The URL overload downloads the image in the background and then
 * hands the bitmap to the bitmap overload, which checks the publish permission and uploads the
 * photo with the badge text and comment as its message.
 */
package com.zenberel.skiplus.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.zenberel.skiplus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MyskiActivityShareBadge extends MyskiActivityMain {
	
	
	/**
	 * The Facebook permission that must already be granted before a photo upload request is built.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    protected static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";

  protected boolean pendingPublishReauthorization = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setFlurryEvtName("Myski - Stats");
		this.setContentView(R.layout.myski_share_badge);
		this.initDefaultButton(PARTAGER_ACTIVITY);
		
		// Opening the session here means a session is usually active when publishStory later calls
		// getActiveSession.
		Session.openActiveSession(this);
		
		Button publish = (Button) findViewById(R.id.btn_fb_publish);
		
		final EditText comment = (EditText) findViewById(R.id.badge_detail_comment);
		
		final String message = this.getIntent().getStringExtra("text");
		final String url = this.getIntent().getStringExtra("image");
		final Bitmap img = this.getIntent().getParcelableExtra("imageB");
		
		ImageView image = (ImageView) findViewById(R.id.badge_detail_image);
		TextView texte = (TextView) findViewById(R.id.badge_detail_text);
		
		// An empty or missing URL means the bitmap extra is the image source; both the preview and
		// the publish choice use the same test.
		if(url == null || url.equals("")){
			image.setImageBitmap(img);
		}else{
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(url, image);
		}
		
		texte.setText(message);
		
		publish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(url == null || url.equals("")){
					publishStory(message, comment.getText().toString(), img);
				}
				else{
					publishStory(message, comment.getText().toString(), url);
				}
			}
		});
		
	}
	
	/**
	 * With no active session, this only logs. A missing publish permission starts a
	 * reauthorization and returns without posting, so the user must tap publish again after
	 * granting it.
	 */
	private void publishStory(String caption, String message, Bitmap image) {
	    Session session = Session.getActiveSession();

	    if (session != null){
	    	
	        Log.d("SHARE", "Session active");
	        
	        // Check for publish permissions    
	        List<String> permissions = session.getPermissions();
	        if (!isSubsetOf(PERMISSIONS, permissions)) {
	            pendingPublishReauthorization = true;
	            Session.ReauthorizeRequest newPermissionsRequest = new Session
	                    .ReauthorizeRequest(this, PERMISSIONS);
	            session.reauthorizeForPublish(newPermissionsRequest);
	            return;
	        }
	        
	        Log.d("SHARE", "Caption : " + caption);
	        
	        // The callback closes the screen once the request completes, whatever the response.
	        Request request = Request.newUploadPhotoRequest(session, image,
	            new Request.Callback() {
	                @Override
	                public void onCompleted(Response response) {
	                    Log.d("SHARE", "Completed : " + response.toString());
	                    finish();
	                }
	            });
	        //Bundle caption
	        Bundle postParams = request.getParameters();
	        // Joins badge text and user comment, e.g. "Badge X" and "Great day" give "Badge X.
	        // Great day".
	        postParams.putString("message", caption+". "+message);
	        
	        RequestAsyncTask task = new RequestAsyncTask(request);
	        task.execute();
	    }else{
	    	
	    	Log.d("SHARE", "Session inactive");
	    }

	}
	
	/**
	 * Runs the same session and permission checks as the bitmap overload before any download
	 * starts, so a missing permission never triggers a network fetch.
	 */
	private void publishStory(final String caption, final String message, final String url) {
	    Session session = Session.getActiveSession();

	    if (session != null){

	        Log.d("SHARE", "Session active");
	        
	        // Check for publish permissions    
	        List<String> permissions = session.getPermissions();
	        if (!isSubsetOf(PERMISSIONS, permissions)) {
	            pendingPublishReauthorization = true;
	            Session.ReauthorizeRequest newPermissionsRequest = new Session
	                    .ReauthorizeRequest(this, PERMISSIONS);
	            session.reauthorizeForPublish(newPermissionsRequest);
	            return;
	        }
	        
	        Log.d("SHARE", "Caption : " + caption);
	        
	        // The image is downloaded off the main thread. getBitmapFromURL returns null if the
	        // download fails: nothing is posted and the screen stays open.
	        new AsyncTask<Void, Void, Bitmap>() {
	            @Override
	            protected Bitmap doInBackground(Void... params) {
	                return getBitmapFromURL(url);
	            }

	            @Override
	            protected void onPostExecute(Bitmap image) {
	                if (image == null) {
	                    Toast.makeText(MyskiActivityShareBadge.this, R.string.base_connexion_impossible, Toast.LENGTH_LONG).show();
	                } else {
	                    publishStory(caption, message, image);
	                }
	            }
	        }.execute();
	    }else{
	    	
	    	Log.d("SHARE", "Session inactive");
	    }
	}
	
	/**
	 * Returns null when an IOException occurs, and also when BitmapFactory cannot decode the
	 * received stream. The stream is closed by try-with-resources, and the connection is
	 * disconnected in the finally block in both cases.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        try (InputStream input = connection.getInputStream()) {
	            return BitmapFactory.decodeStream(input);
	        } finally {
	            connection.disconnect();
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
	/**
	 * Returns true only if every element of subset is in superset; an empty subset gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
	    for (String string : subset) {
	        if (!superset.contains(string)) {
	            return false;
	        }
	    }
	    return true;
	}

}
