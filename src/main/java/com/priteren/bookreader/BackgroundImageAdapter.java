/*
 * Shows a grid of background thumbnails, each wrapped in a FrameLayout that is built once and
 * cached by drawable id. The first getView call reads the saved "background" preference and sizes
 * the parent grid from the screen width. It then builds one frame per id and adds a checked box to
 * the frame whose thumbnail maps to the saved background. Later calls, and getItem, look frames up
 * in that cache, which the hosting activity also reads through getAllFrames to clear checkmarks.
 * onDestroy drops the cache and the ids, so the adapter must not be used after it.
 */
package com.priteren.bookreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

public class BackgroundImageAdapter extends BaseAdapter {

	private int mGalleryItemBackground;

	private Context mContext;

	private int counter = 0;

	private static final String TAG = "BackgroundImageAdapter";

	/**
	 * Thumbnail drawable ids; their order is the grid position order used by getView, getItem and
	 * getItemId.
	 */
	private Integer[] mImageIds = null;

	/**
	 * Cache keyed by thumbnail drawable id; it counts as complete once its size equals the number
	 * of ids, which is what getView tests before building.
	 */
	private HashMap<Integer, FrameLayout> allFrames;

	public BackgroundImageAdapter(Context c, Integer[] params) {
		mContext = c;
		mImageIds = params;
		allFrames = new HashMap<Integer, FrameLayout>(mImageIds.length);
	}

	public HashMap<Integer, FrameLayout> getAllFrames() {
		return allFrames;
	}

	public int getCount() {
		return mImageIds.length;
	}

	/**
	 * Returns the cached frame for the position, or null before the first getView has filled the
	 * cache.
	 */
	public Object getItem(int position) {
		return allFrames.containsKey(mImageIds[position]) ? allFrames
				.get(mImageIds[position]) : null;
	}

	/**
	 * The drawable id itself serves as the item id.
	 */
	public long getItemId(int position) {
		return mImageIds[position];
	}

	/**
	 * Sets any toggled box straight back to checked, so tapping the mark cannot untick it.
	 */
	CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			buttonView.setChecked(true);
		}
	};

	public View getView(int position, View convertView, ViewGroup parent) {

		// Build all frames once; the selected background gets a checked box
		if (allFrames.size() != mImageIds.length) {
			SharedPreferences bookPref = PreferenceManager
					.getDefaultSharedPreferences(mContext
							.getApplicationContext());
			// The saved value is a full-size background id, defaulting to bg2; it is compared with
			// getImageMapping of each thumbnail, which turns a thumbnail id into its full image.
			int id = bookPref.getInt("background", R.drawable.bg2);

			int width = mContext.getResources().getDisplayMetrics().widthPixels;
			// Three columns, each 7 pixels narrower than a third; on a 720-pixel-wide screen
			// imageWidth is 233 and imageHeight is (int)(233 * 1.2) = 279.
			int imageWidth = width / 3 - 7;
			int imageHeight = (int) (imageWidth * 1.2);
			// Integer division plus one leaves room for a partial last row; 9 ids give 4 rows, so
			// on that screen the grid is 4 * 279 = 1116 pixels high.
			int rows = (mImageIds.length / 3) + 1;
			int gridHeight = rows * imageHeight;
			int gridWidth = width;
			Log.e(TAG, gridWidth + "\t\t" + gridHeight);
			Log.e(TAG, imageWidth + "\t\t" + imageHeight);
			// Replaces the parent's layout params with LinearLayout ones, which assumes the parent
			// sits in a LinearLayout.
			parent.setLayoutParams(new LinearLayout.LayoutParams(width,
					gridHeight));

			for (Integer values : mImageIds) {
				FrameLayout fl = new FrameLayout(mContext);
				ImageView image = new ImageView(fl.getContext());
				image.setLayoutParams(new AbsListView.LayoutParams(imageWidth,
						imageHeight));
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(values);
				image.setFocusable(false);
				fl.addView(image);
				// The frame id is the thumbnail id; the activity's click handler reads it back to
				// learn which image was chosen.
				fl.setId(values);

				if (BookWallpaperActivity
						.getImageMapping(values.intValue()) == id) {
					CheckBox cb = new CheckBox(fl.getContext());
					cb.setChecked(true);
					cb.setOnCheckedChangeListener(checkBoxListener);
					cb.setId(id);
					// Index 1 puts the box above the image; the activity clears the mark by
					// removing child 1.
					fl.addView(cb, 1);
				}

				allFrames.put(values, fl);
				System.gc();
			}
		}

		View view = null;
		if (allFrames.containsKey(mImageIds[position])) {
			view = allFrames.get(mImageIds[position]);
		} else {
			// Logs an id that has no cached frame; the returned view stays null.
			Log.e(TAG, "" + mImageIds[position]);
		}

		return view;
	}

	public void onDestroy() {
		checkBoxListener = null;
		allFrames.clear();
		allFrames = null;
		mImageIds = null;
	}
}
