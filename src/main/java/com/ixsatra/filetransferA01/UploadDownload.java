/*
 * Lets the user pick a transfer direction once Wi-Fi has been confirmed. A banner ad loads on
 * creation, and the interstitial is shown as soon as it finishes loading. Each button finishes
 * this activity before starting the next one: topc opens SelectActivity and frompc opens
 * GetServer. Back returns to StartActivity with the reverse animation.
 */
package com.ixsatra.filetransferA01;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class UploadDownload extends Activity {

	Button topc,frompc;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_download);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


		AdView adView= (AdView) this.findViewById(R.id.adView);
		AdRequest adrequest = new AdRequest.Builder().build();
		adView.loadAd(adrequest);
		interstitial.loadAd(adrequest);

		// Unlike SendServer, the load callback calls displayInterstitial, so the ad pops up
		// automatically once ready.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});



		topc=(Button) findViewById(R.id.button_topc);
		frompc=(Button) findViewById(R.id.button_frompc);

		topc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Finishing first keeps this chooser out of the back stack.
				finish();

				Intent i=new Intent(UploadDownload.this,SelectActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});



		frompc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				finish();
				Intent i=new Intent(UploadDownload.this,GetServer.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();	
	}

	@Override
	protected void onPause() {
		super.onPause();

	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();  
		// The new intent recreates StartActivity, which finished itself when its start button was
		// pressed.
		Intent j=new Intent(this,StartActivity.class);
		startActivity(j);
		overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
	}



	public void displayInterstitial() {
		// Show the ad if it's ready.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}



}
