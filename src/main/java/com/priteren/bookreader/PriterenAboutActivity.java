/*
 * Shows an about screen whose two panels and two image buttons each open a web page in a browser
 * through an ACTION_VIEW intent. The panels open their page from a touch listener when the finger
 * lifts, and the buttons open theirs on click. The aboutbookrllayout panel and imageButton1 share
 * one address; the other panel and imageButton3 share the second.
 */
package com.priteren.bookreader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class PriterenAboutActivity extends Activity {

	RelativeLayout aboutBookRlLayout;
	RelativeLayout aboutPriterenRlLayout;
	
	ImageButton aboutAuthor;
	ImageButton aboutDeveloped;
	ImageButton aboutButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		
		aboutBookRlLayout = (RelativeLayout)findViewById(R.id.aboutbookrllayout);
		aboutBookRlLayout.setClickable(true);
		aboutBookRlLayout.setFocusable(true);
		aboutBookRlLayout.setFocusableInTouchMode(true);
		aboutBookRlLayout.setOnTouchListener(touchListener);
		
		aboutPriterenRlLayout = (RelativeLayout)findViewById(R.id.aboutelitechrllayout);
		aboutPriterenRlLayout.setClickable(true);
		aboutPriterenRlLayout.setFocusable(true);
		aboutPriterenRlLayout.setFocusableInTouchMode(true);
		aboutPriterenRlLayout.setOnTouchListener(touchListener);

		findViewById(R.id.imageButton1).setOnClickListener(onButtonClickListener);
		findViewById(R.id.imageButton3).setOnClickListener(onButtonClickListener);
	}
	
	/**
	 * Picks the address from the touched view's id but launches only on ACTION_UP, so one tap
	 * opens the page once. Returning true consumes every event, so the panels do no click handling
	 * of their own.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			Uri uriUrl = null;
			
			if(view.getId() == R.id.aboutbookrllayout){
				uriUrl = Uri.parse("http://www.facebook.com/samplebookpage");
			} else if(view.getId() == R.id.aboutelitechrllayout) {
				uriUrl = Uri.parse("http://www.developer.example/");
			}
			
			if (event.getAction() == MotionEvent.ACTION_UP) {
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW,uriUrl);
				startActivity(launchBrowser);
			}
			
		    return true;
		}
	};
	
	/**
	 * Picks the address from the button id; only the two buttons registered in onCreate use this
	 * listener.
	 */
	View.OnClickListener onButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
			Uri uriUrl = null;
			
			if(view.getId() == R.id.imageButton1){
				uriUrl = Uri.parse("http://www.facebook.com/samplebookpage");
			} else if(view.getId() == R.id.imageButton3) {
				uriUrl = Uri.parse("http://www.developer.example/");
			}
			
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW,uriUrl);
		    startActivity(launchBrowser);
			
		}
	};
}
