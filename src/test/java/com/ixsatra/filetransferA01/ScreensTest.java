/*
 * Robolectric tests that drive the start screen, the upload/download menu and the file picker by
 * clicking their views. Each test then checks which activity the click started next. Every
 * navigation step is expected to finish the screen it leaves.
 */
package com.ixsatra.filetransferA01;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Asserts that the screen finished, then returns the class name of the activity it started.
	 */
	private static String next(Activity a) {
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startScreen() {
		StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
		a.buttonimage2.performClick();
		// Runs the tasks posted to the main looper, so the pager move is done before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.pager.getCurrentItem());
		assertEquals(R.drawable.point_bl, shadowOf(a.buttonimage1.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.point_wi, shadowOf(a.buttonimage2.getDrawable()).getCreatedFromResId());

		WifiManager wm = (WifiManager) a.getSystemService(Context.WIFI_SERVICE);
		// With Wi-Fi off, start must raise the dialog instead of moving on, and the dialog's
		// positive button must open the Wi-Fi picker.
		wm.setWifiEnabled(false);
		a.startbutton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wi-Fi Setting", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(a).getNextStartedActivity().getAction());

		wm.setWifiEnabled(true);
		a.startbutton.performClick();
		assertEquals(UploadDownload.class.getName(), next(a));
	}

	@Test
	public void uploadDownloadButtonsAndBack() {
		// 0 stands for the back button. Each pass builds a new activity, since the one before it
		// finished.
		int[] buttons = {R.id.button_topc, R.id.button_frompc, 0};
		Class<?>[] to = {SelectActivity.class, GetServer.class, StartActivity.class};
		for (int i = 0; i < 3; i++) {
			UploadDownload a = Robolectric.buildActivity(UploadDownload.class).setup().get();
			if (buttons[i] == 0) {
				a.onBackPressed();
			} else {
				a.findViewById(buttons[i]).performClick();
			}
			assertEquals(to[i].getName(), next(a));
		}
	}

	/**
	 * Looks a file up in the sorted files array, so the test does not depend on listing order.
	 * Call it again after each show, because show replaces the array.
	 */
	private static int position(SelectActivity a, File f) {
		return Arrays.asList(a.files).indexOf(f);
	}

	@Test
	public void selectZipsCheckedFilesOfOpenedFolder() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File pick = new File(root, "pick"), a = new File(pick, "a.txt"), b = new File(pick, "b.txt");
		pick.mkdirs();
		Files.writeString(a.toPath(), "aaa");
		Files.writeString(b.toPath(), "bbb");

		SelectActivity s = Robolectric.buildActivity(SelectActivity.class).setup().get();
		// Opening pick replaces the list, so the positions of a and b are looked up only
		// afterwards.
		s.list.performItemClick(null, position(s, pick), 0);
		s.list.setItemChecked(position(s, a), true);
		s.list.setItemChecked(position(s, b), true);
		s.send.performClick();

		assertEquals(SendServer.class.getName(), next(s));
		File dir = new File(root, "Wireless Transfer Data/Web/MobileUpload");
		try (ZipFile zip = new ZipFile(new File(dir, "files.zip"))) {
			assertEquals("aaa", new String(zip.getInputStream(zip.getEntry("a.txt")).readAllBytes()));
			assertEquals("bbb", new String(zip.getInputStream(zip.getEntry("b.txt")).readAllBytes()));
		}
		assertTrue(Files.readString(new File(dir, "index.html").toPath()).contains("href=\"files.zip\""));

		// A fresh picker with nothing checked must start nothing and show the toast.
		s = Robolectric.buildActivity(SelectActivity.class).setup().get();
		s.send.performClick();
		assertNull(shadowOf(s).getNextStartedActivity());
		assertEquals("Please check a file to send", ShadowToast.getTextOfLatestToast());
	}
}
