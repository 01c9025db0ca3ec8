/*
 * Shows the nine background thumbnails in a grid through BackgroundImageAdapter and saves the
 * user's pick. A tap removes the checkmark from every cached frame and adds one to the tapped
 * frame. It then stores the full-size image id under "background" in the default shared
 * preferences, the same key the adapter reads to mark the current choice. getImageMapping links
 * each full image with its thumbnail, turning frame ids into stored background ids.
 */
package com.priteren.bookreader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.HashMap;
import java.util.Set;

public class BookWallpaperActivity extends Activity{

	private static final String TAG = "BookWallpaperActivity";

	private BackgroundImageAdapter texture;

	/**
	 * This order is the grid order, and each id also becomes a frame's view id.
	 */
	private Integer[] mImageIdsTexture = { R.drawable.bg1thumb,
			R.drawable.bg2thumb, R.drawable.bg3thumb, R.drawable.bg4thumb,
			R.drawable.bg5thumb, R.drawable.bg6thumb, R.drawable.bg7thumb,
			R.drawable.bg8thumb, R.drawable.bg9thumb };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper);

		Window window = getWindow();

		// Paints the title bar by setting a background on the parent of the window's title view.
		final View title = window.findViewById(android.R.id.title);
		((View) title.getParent()).setBackgroundResource(R.drawable.titlebar);

		GridView textureGridview = (GridView) findViewById(R.id.texturegridview);

		// If the layout has no grid, no adapter is created and texture stays null.
		if (textureGridview != null) {
			texture = new BackgroundImageAdapter(this, mImageIdsTexture);
			textureGridview.setAdapter(texture);
			textureGridview.setOnItemClickListener(imageClickListener);
		}

	}

	AdapterView.OnItemClickListener imageClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Each grid cell is a FrameLayout built by the adapter, which is what makes this cast
			// hold.
			FrameLayout selectedFL = (FrameLayout) v;

			// Clearing first keeps a single checkmark; the new box goes in at index 1, the slot
			// invalidateCheckBox removes.
			invalidateCheckBox(parent);
			CheckBox cb = new CheckBox(selectedFL.getContext());
			cb.setChecked(true);
			cb.setOnCheckedChangeListener(checkBoxListener);
			cb.setId(selectedFL.getId());
			selectedFL.addView(cb, 1);

			SharedPreferences bookPref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());

			SharedPreferences.Editor e = bookPref.edit();
			// The frame id is a thumbnail id, mapped here to its full image, so tapping the
			// bg3thumb frame stores bg3; commit writes the change synchronously.
			e.putInt("background",
					BookWallpaperActivity.getImageMapping(selectedFL.getId()));
			e.commit();
		}

	};

	/**
	 * Sets any toggled box straight back to checked, so the mark cannot be unticked by tapping it.
	 */
	CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			buttonView.setChecked(true);
		}
	};

	/**
	 * Removes child 1, the checkbox, from each cached frame that holds more than its image. Any
	 * exception is printed and ignored, leaving the marks as they were.
	 */
	private void invalidateCheckBox(AdapterView parent) {
		try {
			HashMap<Integer, FrameLayout> allFrames = texture.getAllFrames();
			Set<Integer> frames = allFrames.keySet();
			for (Integer integer : frames) {
				FrameLayout fl = allFrames.get(integer);
				if (fl.getChildCount() > 1) {
					fl.removeViewAt(1);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the adapter's frame cache before the references are dropped.
		texture.onDestroy();
		texture = null;
		mImageIdsTexture = null;

	}

	/**
	 * Maps each full background id to its thumbnail and each thumbnail to its full image; any
	 * other id, including 0, falls back to bg2thumb. For example, bg5thumb gives bg5 and bg5 gives
	 * bg5thumb.
	 */
	public static int getImageMapping(int thumbImageId) {

		int idToReturn;

		switch (thumbImageId) {
		case R.drawable.bg1:
			idToReturn = R.drawable.bg1thumb;
			break;
		case R.drawable.bg1thumb:
			idToReturn = R.drawable.bg1;
			break;
		case R.drawable.bg2:
			idToReturn = R.drawable.bg2thumb;
			break;
		case R.drawable.bg2thumb:
			idToReturn = R.drawable.bg2;
			break;
		case R.drawable.bg3:
			idToReturn = R.drawable.bg3thumb;
			break;
		case R.drawable.bg3thumb:
			idToReturn = R.drawable.bg3;
			break;
		case R.drawable.bg4:
			idToReturn = R.drawable.bg4thumb;
			break;
		case R.drawable.bg4thumb:
			idToReturn = R.drawable.bg4;
			break;
		case R.drawable.bg5:
			idToReturn = R.drawable.bg5thumb;
			break;
		case R.drawable.bg5thumb:
			idToReturn = R.drawable.bg5;
			break;
		case R.drawable.bg6:
			idToReturn = R.drawable.bg6thumb;
			break;
		case R.drawable.bg6thumb:
			idToReturn = R.drawable.bg6;
			break;
		case R.drawable.bg7:
			idToReturn = R.drawable.bg7thumb;
			break;
		case R.drawable.bg7thumb:
			idToReturn = R.drawable.bg7;
			break;
		case R.drawable.bg8:
			idToReturn = R.drawable.bg8thumb;
			break;
		case R.drawable.bg8thumb:
			idToReturn = R.drawable.bg8;
			break;
		case R.drawable.bg9:
			idToReturn = R.drawable.bg9thumb;
			break;
		case R.drawable.bg9thumb:
			idToReturn = R.drawable.bg9;
			break;
		default:
			idToReturn = R.drawable.bg2thumb;
			break;
		}

		return idToReturn;
	}

}
