/*
 * Draws speed and altitude charts in a WebView. It reads the asset template html/index.html and
 * replaces TOREPLACE with JavaScript that pushes [index, value] pairs into perf for speed and
 * perf2 for altitude. The values come from the parallel ';'-separated lists of the "parcours"
 * extra. If anything fails, such as a missing asset, a missing extra or a bad number, a toast is
 * shown and the screen closes.
 */
package com.zenberel.skiplus.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.skiplus.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MyskiActivityGraphique extends MyskiActivityMain{
	@Override
	 public void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.skiplus_graphique);
		 ImageView close=(ImageView)findViewById(R.id.skiplus_graphique_close);
		 close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		 try{
			StringBuilder buf=new StringBuilder();
			InputStream page=getAssets().open("html/index.html");
			BufferedReader in=new BufferedReader(new InputStreamReader(page));
			String str;
			
			// readLine drops the line breaks, so the template is joined into a single line.
			while ((str = in.readLine()) != null) {
			    buf.append(str);
			}
			in.close();
			String html=buf.toString();
			StringBuilder donnees=new StringBuilder();
			BaseMetierParcours parcours=(BaseMetierParcours) getIntent().getSerializableExtra("parcours");
			String[] dates=parcours.getDates().split(";");
			String[] altitudes=parcours.getAltitudes().split(";");
			String[] vitesses=parcours.getVitesses().split(";");
			if(dates.length>0){
				// Build the JavaScript data series injected in place of TOREPLACE
				donnees.append("var time=0;");
				int i=0;
				for(String s:dates){
					// For example, dates "a;b", speeds "12.7;30.2" and altitudes "1500;1620.9"
					// produce pairs [0,12] and [1,30] in perf and [0,1500] and [1,1620] in perf2,
					// because intValue truncates. Empty dates are skipped, but i still advances.
					if(s!=null&&!s.equals("")&&vitesses.length>i&&altitudes.length>i){
						donnees.append("time = "+i+";");
						donnees.append("perf.push([time, "+new Double(Double.parseDouble(vitesses[i])).intValue()+"]);");
						donnees.append("perf2.push([time, "+new Double(Double.parseDouble(altitudes[i])).intValue()+"]);");
					}
					i++;
				}
				Log.d("DATA",donnees.toString());
				html=html.replace("TOREPLACE", donnees.toString());
			}
			Log.d("PAGE",html);
			
			WebView graphique= (WebView)findViewById(R.id.skiplus_graphique_webview);
			graphique.getSettings().setJavaScriptEnabled(true);
			// The asset base URL lets relative script paths in the template resolve from html/.
			graphique.loadDataWithBaseURL("file:///android_asset/html/",html,"text/html",null,"about:blank");
		}catch(Exception e){
			Log.e("GRAPHIQUE",e.toString());
			Toast.makeText(this, R.string.skiplus_graphique_no, Toast.LENGTH_SHORT).show();
			finish();
		}

	 }


}
