/*
 * Shows a title-less dialog that fills a text view with the text asset "clause.txt" and closes
 * when its confirm button is pressed. onCreateView inflates the layout, then binds views, then
 * loads the text; the loading step writes into the view found by binding, so that order must hold.
 */
package com.netease.vshow.android.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ClauseFragment extends DialogFragment implements View.OnClickListener{
	
	private Button confirmButton;
	private TextView clauseText;
	private View rootView;
	
	/**
	 * Looks the views up in rootView, so it can only run after onCreateView has inflated the
	 * layout.
	 */
	private void bindViews(){
		confirmButton = (Button)rootView.findViewById(R.id.confirm);
		clauseText = (TextView)rootView.findViewById(R.id.clauseContent);
		
		confirmButton.setOnClickListener(this);
	}
	
	/**
	 * readLine drops line terminators, so each line gets '\n' back; a three-line asset becomes
	 * "a\nb\nc\n", ending in a newline.
	 */
	private void loadClauseText(){
		try{
			InputStreamReader in = new InputStreamReader(getResources().getAssets().open("clause.txt"));
		    BufferedReader br = new BufferedReader(in);
	        StringBuffer sb = new StringBuffer();
	        String line = br.readLine();
	        while (line != null) {
	            sb.append(line).append('\n');
	            line = br.readLine();
	        }
	        clauseText.setText(sb.toString());
	        in.close();
	        br.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A window feature has to be requested before the dialog's content is set, which is why
		// this comes first.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = inflater.inflate(R.layout.register_clause_fragment, null, false);
		bindViews();
		loadClauseText();
		
		return rootView;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}

	
	@Override
	public void onClick(View v) {
		// Only the confirm button is registered, and any other id is ignored.
		switch (v.getId()) {
		case R.id.confirm:
			dismiss();
			break;
		}

	}
}
