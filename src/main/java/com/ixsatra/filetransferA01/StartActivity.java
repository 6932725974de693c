/*
 * First screen of the app: a two-page ViewPager of intro fragments, with two dot images that act
 * as page indicators and as tappable shortcuts. The start button checks Wi-Fi. If it is on, the
 * button finishes this activity and opens UploadDownload with a slide animation; otherwise it
 * shows a dialog offering the system Wi-Fi picker. Page changes swap the dot images, and tapping a
 * dot moves the pager to its page.
 */
package com.ixsatra.filetransferA01;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class StartActivity extends FragmentActivity {
	
	ImageView buttonimage1,buttonimage2;
	ViewPager pager;
	Button startbutton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		startbutton=(Button) findViewById(R.id.button_start);
		buttonimage1=(ImageView) findViewById(R.id.imageView_page_start_1);
		buttonimage2=(ImageView) findViewById(R.id.imageView_page_start_2);
		pager=(ViewPager) findViewById(R.id.viewPager);
		
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		
		startbutton.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				WifiManager wm=(WifiManager) getSystemService(WIFI_SERVICE);
				if(wm.isWifiEnabled())
				{
					// Finishing first removes this screen from the back stack, which is why the
					// later screens relaunch StartActivity on back.
					finish();
					
					
					Intent i=new Intent(StartActivity.this,UploadDownload.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
				else
				{
					showDialog();
				}
				
			}
		});

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Exactly one dot shows point_wi, marking the selected page; any other position
				// leaves the dots unchanged.
				if(position==0)
				{	
					buttonimage1.setImageResource(R.drawable.point_wi);
					buttonimage2.setImageResource(R.drawable.point_bl);
				}
				else if(position==1)
				{
					
					buttonimage1.setImageResource(R.drawable.point_bl);
					buttonimage2.setImageResource(R.drawable.point_wi);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
		
		
		buttonimage1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("bcccccccc");
				pager.setCurrentItem(0);
			}
		});
		
		buttonimage2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("rcccccccccc");
				pager.setCurrentItem(1);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	public void showDialog(){
		
		AlertDialog.Builder alertdialogbuilder=new AlertDialog.Builder(this);
		alertdialogbuilder.setTitle("Wi-Fi Setting");
		// The dialog is not cancelable, so it closes only through Yes or No. Yes only opens the
		// Wi-Fi picker and nothing continues afterwards, so the user must press start again once
		// Wi-Fi is on.
		alertdialogbuilder.
		setMessage("Do you want to turn on Wi-Fi ?").
		setCancelable(false).
		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Intent intent=new Intent("android.net.wifi.PICK_WIFI_NETWORK");
				startActivity(intent);
				
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		
		AlertDialog alertdialog=alertdialogbuilder.create();
		alertdialog.show();
		
		
	}
	
	private class MyPagerAdapter extends FragmentPagerAdapter
	{
		
		
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
}

		public Fragment getItem(int pos)
		{
			// Positions 0 and 1 map to the two intro fragments; the default branch is reached only
			// if getCount grows beyond 2.
			switch(pos)
			{
			case 0:
				return Start1.newInstance(StartActivity.this);
			case 1:
				return Start3.newInstance(StartActivity.this);
			default:
				return SelectImage.newInstance(StartActivity.this);
			}
		}

		@Override
		public int getCount() {
			// Must stay in step with the two indicator images and the positions handled in
			// onPageSelected.
			return 2;
		}








}

}
