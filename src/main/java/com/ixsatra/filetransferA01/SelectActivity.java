/*
 * Lets the user browse external storage and check files, then packs them into a zip in the
 * MobileUpload folder for SendServer. show fills files and the list together, so a list position
 * always indexes files, and tapping a folder calls show on it. Send collects the checked regular
 * files, calls write, and opens SendServer only if that succeeds.
 */
package com.ixsatra.filetransferA01;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Lists external storage; the checked files go into one zip that SendServer then serves.
public class SelectActivity extends Activity {

	ListView list;
	Button send;
	/**
	 * Holds the entries of the folder now shown, in sorted order; list positions index into this
	 * array.
	 */
	File[] files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);

		list=(ListView) findViewById(R.id.listView_select);
		send=(Button) findViewById(R.id.button_send);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		show(Environment.getExternalStorageDirectory());

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// A folder is opened rather than checked.
				if(files[pos].isDirectory())
				{
					show(files[pos]);
				}
			}
		});

		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<File> checked=new ArrayList<File>();
				SparseBooleanArray pos=list.getCheckedItemPositions();
				for(int i=0;i<files.length;i++)
				{
					// Checked folders are dropped, and only regular files are sent.
					if(pos.get(i) && files[i].isFile())
					{
						checked.add(files[i]);
					}
				}
				if(checked.isEmpty())
				{
					Toast.makeText(SelectActivity.this, R.string.select_file, Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					write(checked);
				} catch (IOException e) {
					e.printStackTrace();
					// On a write error the screen stays open and keeps its selection.
					return;
				}

				finish();
				Intent i=new Intent(SelectActivity.this,SendServer.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
	}

	void show(File dir) {
		File[] found=dir.listFiles();
		// listFiles gives null when the folder can't be listed; an empty array keeps the loop and
		// the adapter working.
		files=found==null ? new File[0] : found;
		// On Android, File order is the String order of the paths, so "B.txt" comes before
		// "a.txt".
		Arrays.sort(files);
		String[] names=new String[files.length];
		for(int i=0;i<files.length;i++)
		{
			names[i]=files[i].getName()+(files[i].isDirectory() ? "/" : "");
		}
		// Without this, check marks from the previous folder would stay at the same positions in
		// the new one.
		list.clearChoices();
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	// Replaces MobileUpload's zip with the checked files and writes an index.html that links to it.
	void write(List<File> checked) throws IOException {
		File dir=new File(Environment.getExternalStorageDirectory().getPath()+"/Wireless Transfer Data/Web/MobileUpload");
		dir.mkdirs();
		// Opening the stream truncates any earlier files.zip. Every checked file comes from the
		// one folder shown, so their names, used as entry names, don't repeat.
		try (ZipOutputStream zip=new ZipOutputStream(new FileOutputStream(new File(dir,"files.zip")))) {
			for(File f:checked)
			{
				zip.putNextEntry(new ZipEntry(f.getName()));
				copy(f,zip);
				zip.closeEntry();
			}
		}
		try (FileWriter index=new FileWriter(new File(dir,"index.html"))) {
			index.write("<html><body><a href=\"files.zip\">files.zip</a></body></html>");
		}
	}

	/**
	 * Reads in 8 KB blocks until read reports the end of the stream. It closes only the input and
	 * leaves to open, so the caller can end a zip entry or close the stream itself.
	 */
	static void copy(File from, OutputStream to) throws IOException {
		try (InputStream in=new FileInputStream(from)) {
			byte[] buf=new byte[8192];
			for(int n;(n=in.read(buf))>0;)
			{
				to.write(buf,0,n);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Intent j=new Intent(this,StartActivity.class);
		startActivity(j);
		overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
	}
}
