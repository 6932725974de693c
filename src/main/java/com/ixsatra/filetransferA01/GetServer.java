/*
 * Runs an HTTP server while this screen is showing, so a browser on the same Wi-Fi can upload
 * files to the phone. onResume starts MyHTTPD only when Wi-Fi is on, and onPause, onDestroy and
 * the back button stop it, which frees the port when the screen leaves. Every request gets the
 * upload form back. A POST first copies each uploaded temp file into PCUpload and lists the names
 * received.
 */
package com.ixsatra.filetransferA01;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

// SendServer's counterpart: saves in PCUpload the files that the PC's browser uploads.
public class GetServer extends Activity {

	/**
	 * With no action attribute, the browser posts back to the URL the page came from, and multiple
	 * lets one submit carry several files.
	 */
	private static final String FORM="<form method=\"post\" enctype=\"multipart/form-data\">"
			+"<input type=\"file\" name=\"file\" multiple> <input type=\"submit\" value=\"Upload\"></form>";

	private MyHTTPD server;

	TextView ipport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_server);
		ipport=(TextView) findViewById(R.id.textView_ipport_sendserver);
		server=new MyHTTPD();
	}

	@Override
	protected void onResume() {
		super.onResume();
		WifiManager wm=(WifiManager) getSystemService(WIFI_SERVICE);
		if(wm.isWifiEnabled())
		{
			// The address text is shown first and is replaced if start fails below.
			ipport.setText(SendServer.address(wm.getConnectionInfo().getIpAddress()));
			try {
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

	@Override
	protected void onPause() {
		super.onPause();
		server.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		server.stop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		server.stop();
		finish();
		Intent j=new Intent(this,StartActivity.class);
		startActivity(j);
		overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
	}

	private class MyHTTPD extends NanoHTTPD {

		public MyHTTPD() {
			super(SendServer.PORT);
		}

		@Override
		public Response serve(String uri, Method method,
				Map<String, String> header, Map<String, String> parameters,
				Map<String, String> files) {
			// Stays empty for GET and any other method, so those requests get only the form.
			String line="";
			if(method==Method.POST)
			{
				File dir=new File(Environment.getExternalStorageDirectory().getPath()+"/Wireless Transfer Data/PCUpload");
				dir.mkdirs();
				StringBuilder got=new StringBuilder();
				// files maps each file field to a temp file; parameters maps it to the browser's file name.
				for(Map.Entry<String, String> f:files.entrySet())
				{
					String name=parameters.get(f.getKey());
					// A file input left empty sends no file name, so that field is skipped and
					// nothing is saved for it.
					if(name==null || name.isEmpty() || f.getValue().isEmpty())
					{
						continue;
					}
					// Keeps only the text after the last slash or backslash: for "C:\docs\b.txt",
					// max(-1, 7)+1 = 8 gives "b.txt"; for a bare "a.txt", max(-1, -1)+1 = 0 keeps
					// the whole name.
					name=name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'))+1);
					// An existing file of the same name is truncated and replaced.
					try (OutputStream out=new FileOutputStream(new File(dir,name))) {
						SelectActivity.copy(new File(f.getValue()), out);
						got.append(' ').append(name);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Each name was appended with a leading space, which gives for example "Received:
				// a.txt b.txt".
				line=got.length()==0 ? "<p>No file was received.</p>" : "<p>Received:"+got+"</p>";
			}
			return newFixedLengthResponse(Response.Status.OK, SendServer.MIME_HTML, "<html><body>"+line+FORM+"</body></html>");
		}
	}
}
