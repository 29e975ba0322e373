/*
 * Shows one of two slides of a challenge's details, chosen by a position stored in the fragment's
 * arguments. Each static factory builds a fragment with an argument bundle: position 0 carries a
 * logo path and main description, position 1 carries a secondary description and a URL. onCreate
 * copies the bundle into fields, and onCreateView fills a shared layout from them. Slide 0 shows
 * the logo and hides the button, and slide 1 hides the image and may link the button to a browser.
 */
package com.zenberel.skiplus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.skiplus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChallengeDetailsSlideFragment extends Fragment {
  public static final String ARG_POSITION = "position";
  public static final String ARG_LOGO = "logo";
  public static final String ARG_URL = "url";
  public static final String ARG_DESC_PRINCIPAL = "descPrincipal";
  public static final String ARG_DESC_SECONDAIRE = "descSecondaire";

  /**
   * Drops exactly the last character of the configured base address. The logo path is then
   * appended directly, with no separator added in between.
   */
  private final String IP_BACKOFFICE_SKIPLUS = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS
      .substring(0, BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.length() - 1);

  private int position;
  private String logo;
  private String url;
  private String descPrincipal;
  private String descSecondaire;

  /**
   * Builds slide 0. The URL and secondary description are never put in the bundle, so onCreate
   * reads them back as null.
   */
  public static ChallengeDetailsSlideFragment create(String logo, String descPrincipal) {
    ChallengeDetailsSlideFragment f = new ChallengeDetailsSlideFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_POSITION, 0);
    args.putString(ARG_LOGO, logo);
    args.putString(ARG_DESC_PRINCIPAL, descPrincipal);
    f.setArguments(args);
    return f;
  }

  /**
   * Builds slide 1. The logo and main description stay null.
   */
  public static ChallengeDetailsSlideFragment create(String descSecondaire, String url, Activity activity) {
    ChallengeDetailsSlideFragment f = new ChallengeDetailsSlideFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_POSITION, 1);
    args.putString(ARG_DESC_SECONDAIRE, descSecondaire);
    args.putString(ARG_URL, url);
    // The click listener starts the browser from the activity the fragment is attached to.
    f.setArguments(args);
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires arguments set by a factory. A fragment built with the plain constructor has null
    // arguments, and these reads throw.
    position = getArguments().getInt(ARG_POSITION);
    logo = getArguments().getString(ARG_LOGO);
    url = getArguments().getString(ARG_URL);
    descPrincipal = getArguments().getString(ARG_DESC_PRINCIPAL);
    descSecondaire = getArguments().getString(ARG_DESC_SECONDAIRE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflate the layout resource that'll be returned
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_challengedetailsslide, container, false);

    ImageView image = (ImageView) rootView.findViewById(R.id.fragment_challenge_details_image);
    TextView text = (TextView) rootView.findViewById(R.id.fragment_challenge_details_text);
    Button voir = (Button) rootView.findViewById(R.id.fragment_challenge_details_voir);

    // Any position other than 0 or 1 leaves the inflated views untouched.
    switch (position)
    {
      case 0:
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(IP_BACKOFFICE_SKIPLUS + logo, image);
        text.setText(descPrincipal);
        // INVISIBLE keeps the button's space in the layout, whereas GONE on the image in slide 1
        // removes the image from the layout.
        voir.setVisibility(View.INVISIBLE);
        break;

      case 1:
        image.setVisibility(View.GONE);
        text.setText(descSecondaire);

        // The button is wired only for a non-empty URL.
        if (url != null && !url.equals("")) {
          voir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The URL is parsed only on click, so a malformed value surfaces then, not when the
              // view is built.
              Uri uriUrl = Uri.parse(url);
              Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
              getActivity().startActivity(launchBrowser);
            }
          });
        } else {
          voir.setVisibility(View.INVISIBLE);
        }

        break;
    }
    return rootView;
  }
}
