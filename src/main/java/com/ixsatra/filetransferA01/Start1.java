package com.ixsatra.filetransferA01;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// A page of the start screen's intro showing one text; Start3 and SelectImage set their own.
public class Start1 extends Fragment {

	int text = R.string.start1;

	public static Start1 newInstance(Context context) {
		return new Start1();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView page = new TextView(getActivity());
		page.setText(text);
		page.setTextSize(20);
		page.setPadding(32, 32, 32, 32);
		return page;
	}
}
