/*
 * Starts the real HTTP servers of SendServer and GetServer under Robolectric and talks to them
 * over loopback with plain URL connections. SendServer is checked for the address it shows, the
 * files it serves and its Wi-Fi-off message. GetServer is checked for saving multipart uploads
 * into PCUpload.
 */
package com.ixsatra.filetransferA01;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

// Each test pauses and destroys its activity so that port 8000 is free for the next.
@RunWith(RobolectricTestRunner.class)
public class ServersTest {

	private static String get(String path) throws Exception {
		URLConnection c = new URL("http://127.0.0.1:8000/" + path).openConnection();
		// Joins the content type and the body with a space, so one string compares both.
		return c.getContentType() + " " + new String(c.getInputStream().readAllBytes());
	}

	@Test
	public void sendServerShowsAddressAndServesMobileUpload() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.1"));
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(info);
		File web = new File(Environment.getExternalStorageDirectory(), "Wireless Transfer Data/Web");
		new File(web, "MobileUpload").mkdirs();
		// Each file holds its own relative path, so a response body shows which file was served.
		for (String name : new String[] {"MobileUpload/f.zip", "MobileUpload/s.css", "MobileUpload/index.html", "x.zip"}) {
			Files.writeString(new File(web, name).toPath(), name);
		}
		ActivityController<SendServer> c = Robolectric.buildActivity(SendServer.class).setup();
		try {
			assertEquals("http://192.168.1.1:8000", c.get().ipport.getText().toString());
			assertEquals("application/zip MobileUpload/f.zip", get("f.zip"));
			assertEquals("text/css MobileUpload/s.css", get("s.css"));
			// A request for ../x.zip must get MobileUpload's index.html, not the x.zip one folder
			// up.
			assertEquals("text/html MobileUpload/index.html", get("../x.zip"));
			// Port 8000 is held by the first server, so a second one cannot start.
			assertEquals("Server could not start", Robolectric.buildActivity(SendServer.class).setup().get().ipport.getText().toString());
		} finally {
			// Stops the first server even when an assertion fails.
			c.pause().destroy();
		}
		// With Wi-Fi off no server starts, and the screen asks for Wi-Fi instead.
		wm.setWifiEnabled(false);
		c = Robolectric.buildActivity(SendServer.class).setup();
		assertEquals("Please Turn on Wi-Fi", c.get().ipport.getText().toString());
		c.pause().destroy();
	}

	private static String part(String name, String body) {
		// Builds one multipart part in field file, split by boundary B; post adds the closing
		// --B-- line.
		return "--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\nContent-Type: text/plain\r\n\r\n" + body + "\r\n";
	}

	private static String post(String parts) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8000/").openConnection();
		// Writing a body makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
		c.getOutputStream().write((parts + "--B--\r\n").getBytes());
		return new String(c.getInputStream().readAllBytes());
	}

	@Test
	public void getServerSavesUploadedFiles() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Wireless Transfer Data/PCUpload");
		ActivityController<GetServer> c = Robolectric.buildActivity(GetServer.class).setup();
		try {
			// The second name carries a Windows path and must be saved as b.txt.
			String page = post(part("a.txt", "first") + part("C:\\docs\\b.txt", "second"));
			assertTrue(page, page.contains("a.txt") && page.contains("<form"));
			assertEquals("first", Files.readString(new File(dir, "a.txt").toPath()));
			assertEquals("second", Files.readString(new File(dir, "b.txt").toPath()));
			// A part with an empty file name must save nothing, so the two files are all the
			// folder holds.
			assertTrue(post(part("", "")).contains("No file"));
			assertEquals(2, dir.list().length);
		} finally {
			c.pause().destroy();
		}
	}
}
