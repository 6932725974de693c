/*
 * Shares files from a fixed folder on external storage over HTTP, at the device's Wi-Fi address.
 * The activity shows a banner ad, prepares an interstitial, and displays a URL built from the
 * Wi-Fi IP and PORT. When Wi-Fi is on, each onResume creates and starts a fresh MyHTTPD. onPause,
 * onDestroy and onBackPressed stop it, so the server runs only while this screen is in the
 * foreground. MyHTTPD maps request paths to files under the MobileUpload folder by extension, and
 * falls back to that folder's index.html.
 */
package com.ixsatra.filetransferA01;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public class SendServer extends Activity{

/**
 * Reassigned on every onResume, so it holds the instance created last, which is the one the stop
 * calls reach.
 */
private MyHTTPD server;

static final int PORT = 8000;

TextView ipport;

public static final String
MIME_PLAINTEXT = "text/plain",
MIME_HTML = "text/html",
MIME_JS = "application/javascript",
MIME_CSS = "text/css",
MIME_PNG = "image/png",
MIME_DEFAULT_BINARY = "application/octet-stream",
MIME_XML = "text/xml",
MIME_ZIP ="application/zip";

private InterstitialAd interstitial;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_send_server);


interstitial = new InterstitialAd(this);
interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

AdView adView= (AdView) this.findViewById(R.id.adView);
AdRequest adrequest = new AdRequest.Builder().build();
adView.loadAd(adrequest);
interstitial.loadAd(adrequest);

// The listener does nothing on load, so the interstitial appears only if displayInterstitial is
// called.
interstitial.setAdListener(new AdListener() {
	@Override
	public void onAdLoaded() {
	}
});

ipport=(TextView) findViewById(R.id.textView_ipport_sendserver);
	// This instance is constructed but never started; onResume replaces it with the one that
	// listens.
	try {
	server=new MyHTTPD();
	} catch (IOException e) {
		e.printStackTrace();
	}

}


@Override
public void onBackPressed() {
	super.onBackPressed();
	// The server is stopped before leaving. StartActivity is relaunched because it finished itself
	// when moving on.
	server.stop();
	finish();
	Intent j=new Intent(this,StartActivity.class);
	startActivity(j);
	overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
}



@Override
protected void onResume() {
super.onResume();
WifiManager wm= (WifiManager) getSystemService(WIFI_SERVICE);
// Without Wi-Fi there is no LAN address to show, so no server is started and the user is asked to
// enable Wi-Fi.
if(wm.isWifiEnabled())
  {
  ipport.setText(address(wm.getConnectionInfo().getIpAddress()));
  try {
	server=new MyHTTPD();
	server.start();
	} catch (IOException e) {
		e.printStackTrace();
		ipport.setText("Server could not start");
	}
  }
else
{
	
ipport.setText("Please Turn on Wi-Fi");
} 
}

static String address(int ip) {
  String forma = String.format(Locale.getDefault(),"%d.%d.%d.%d",
                   (ip & 0xff),
                   (ip >> 8 & 0xff),
                   (ip >> 16 & 0xff),
                   (ip >> 24 & 0xff));
  // The displayed port comes from PORT, the same constant MyHTTPD and GetServer bind, so they agree.
  return "http://"+forma+":"+PORT;
}

@Override
protected void onPause() {
super.onPause();
if(server!=null)
{
server.stop();
}
}

@Override
protected void onDestroy() {
super.onDestroy();
if(server!=null)
{
server.stop();
}
}




 public void displayInterstitial() {
    // Show the ad if it's ready.
    if (interstitial.isLoaded()) {
      interstitial.show();
    }
  }



private class MyHTTPD extends NanoHTTPD{

	public MyHTTPD() throws IOException {
		super(PORT);
		
	}

	/**
	 * Canonical paths collapse "..", "." and symbolic links, so the prefix test checks where the
	 * file really lands. The added separator requires the file to sit strictly inside base, so
	 * "../x.js" or a sibling folder such as MobileUpload2 fails the test. It then throws
	 * FileNotFoundException, which serve catches as an IOException and answers with the index
	 * page.
	 */
	private File resolveFile(File base, String name) throws IOException {
		File file = new File(base, name);
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!filePath.startsWith(basePath + File.separator)) {
			throw new FileNotFoundException(name);
		}
		return file;
	}
	@Override
	public Response serve(String uri, Method method,
			Map<String, String> header, Map<String, String> parameters,
			Map<String, String> files) {
		
		File filedir=new File(Environment.getExternalStorageDirectory().getPath()+"/Wireless Transfer Data/Web/MobileUpload");
				
		FileInputStream mbuffer = null;
		System.out.println("UUUUUUUUTOROROo"+uri);
		if(uri!=null)	{
			try{
		// Extensions are matched with contains, in this order, and the first match wins. So
		// "/a.js.html" is sent as JavaScript, and "/a.json" also matches ".js".
		if (uri.contains(".js")) {

		    // substring(1) drops the leading slash so the rest resolves relative to filedir.
		    mbuffer = new FileInputStream(resolveFile(filedir, uri.substring(1)));
		    return newChunkedResponse(Response.Status.OK, MIME_JS , mbuffer);
		}

	else if(uri.contains(".css")){
		mbuffer = new FileInputStream(resolveFile(filedir, uri.substring(1)));
		return newChunkedResponse(Response.Status.OK, MIME_CSS , mbuffer);
	}
	else if (uri.contains(".png")) {

	    mbuffer = new FileInputStream(resolveFile(filedir, uri.substring(1)));
	    return newChunkedResponse(Response.Status.OK, MIME_PNG  , mbuffer);
	}
	else if (uri.contains(".zip")) {

	    mbuffer = new FileInputStream(resolveFile(filedir, uri.substring(1)));
	    return newChunkedResponse(Response.Status.OK, MIME_ZIP , mbuffer);
	}
	else if (uri.contains(".html")) {

	    mbuffer = new FileInputStream(resolveFile(filedir, uri.substring(1)));
	    return newChunkedResponse(Response.Status.OK, MIME_HTML , mbuffer);
	}
			}
				catch(IOException e)
				{
					// A missing or rejected file falls through to the index page below instead of
					// producing an error status.
					Log.d("TAG", "Error opening file"+uri.substring(1));
					e.printStackTrace();
				}
		}	
	// Anything else gets the index page
	try {  
		mbuffer = new FileInputStream(filedir+"/"+"index.html");	
	} catch (FileNotFoundException e) {
		e.printStackTrace();
		
	}
	
	return newChunkedResponse(Response.Status.OK, MIME_HTML , mbuffer);
	}
	}



}
