/*
 * Lets the reader pick a typeface and a font size, and previews both on a title view. Both are
 * stored in default shared preferences: "Typeface" holds an int hash code and "fontsize" holds a
 * float. onCreate builds one radio button per typeface from initTypefaces, using each typeface's
 * hashCode as the button id, so the checked id saved on change is also the key into typefacemap.
 * The static setTypefaces and getTypeface let other activities rebuild the same map and look up
 * the stored code without opening this screen. The seek bar writes a derived size on every change,
 * and onPostResume reads the stored values back and positions the seek bar.
 */
package com.priteren.bookreader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;

public class FontSelectionActivity extends Activity {

	private SharedPreferences bookPref;
	private TextView fontSizeTextView = null;
	private TextView titleTextView = null;

	/**
	 * Keys are Typeface.hashCode() values, the same integers stored under "Typeface" and used as
	 * radio button ids; setTypefaces and addTypefaces each replace it with a new map.
	 */
	public static HashMap<Integer, Typeface> typefacemap;

	private SeekBar sizeControl = null;
	private static RadioGroup typefacegrouphead = null;
	private int selectedTypefaceHashcode = -1;
	private int lastSelected = -1;
	private static final String TAG = "FontSelectionActivity";

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		setContentView(R.layout.fontselection);

		sizeControl = (SeekBar) findViewById(R.id.seekBar1);
		sizeControl.setOnSeekBarChangeListener(seekBarChangeListener);

		fontSizeTextView = (TextView) findViewById(R.id.fontsizetext);
		titleTextView = (TextView) findViewById(R.id.titletext);

		bookPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		typefacegrouphead = (RadioGroup) findViewById(R.id.typefacegrouphead);

		// Falls back to the default typeface's hash code, which matches one of the generated
		// buttons, so that button is checked on first run.
		selectedTypefaceHashcode = bookPref.getInt("Typeface", Typeface.DEFAULT.hashCode());

		// Must run after selectedTypefaceHashcode is read, because it checks the matching button
		// while building the group.
		addTypefaces();

		typefacegrouphead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				SharedPreferences.Editor edit = bookPref.edit();
				// checkedId is the id set in addTypefaces, that is the typeface hash code, so
				// other screens can turn it back into a Typeface through getTypeface.
				edit.putInt("Typeface", checkedId);
				edit.commit();

				titleTextView.setTypeface(typefacemap.get(checkedId));
			}
		});
	}

	public static void setTypefaces() {

		Typeface[] typeface = initTypefaces();
		typefacemap = new HashMap<Integer, Typeface>(
				typeface.length);

		for (Typeface tf : typeface) {
			typefacemap.put(tf.hashCode(), tf);
		}
	}

	/**
	 * Returns Typeface.DEFAULT for any code not in the map; setTypefaces or addTypefaces must have
	 * filled the map first.
	 */
	public static Typeface getTypeface(int value) {

		return typefacemap.containsKey(value) ? typefacemap
				.get(value) : Typeface.DEFAULT;
	}

	private void addTypefaces() {

		Typeface[] typeface = initTypefaces();
		typefacemap = new HashMap<Integer, Typeface>(
				typeface.length);

		for (Typeface tf : typeface) {

			RadioButton radioTypeface = new RadioButton(typefacegrouphead
					.getContext());
			radioTypeface.setText(BookReaderUtilis.getTypeface(tf.hashCode()));

			radioTypeface.setTypeface(tf, Typeface.NORMAL);

			// Using the hash code as the view id is what lets onCheckedChanged store it directly
			// as checkedId.
			radioTypeface.setId(tf.hashCode());
			radioTypeface.setTextColor(getResources().getColor(R.color.text_color));

			if (tf.hashCode() == selectedTypefaceHashcode) {
				radioTypeface.setChecked(true);
				titleTextView.setTypeface(typefacemap.get(tf.hashCode()));
			}

			typefacegrouphead.addView(radioTypeface);
			typefacemap.put(tf.hashCode(), tf);
		}
	}

	public static Typeface[] initTypefaces() {

		Typeface[] typefaces = { Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
				Typeface.MONOSPACE, Typeface.SANS_SERIF, Typeface.SERIF };
		return typefaces;
	}

	SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar seekBar) {

			// Don't care about this.
		}

		public void onStartTrackingTouch(SeekBar seekBar) {

			// Don't care about this.
		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			SharedPreferences.Editor e;

			SharedPreferences bookPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			e = bookPref.edit();

			// Progress 0 gives 11; progress 41 gives 11 + 10.05 = 21.05, which is shown and stored
			// as 21 after the int cast.
			float newSize = 11f + (progress / 4.08F);
			fontSizeTextView.setTextSize((int) newSize);
			fontSizeTextView.setText(String.valueOf((int) newSize));
			titleTextView.setTextSize((int) newSize);
			e.putFloat("fontsize", (int) newSize);
			e.commit();
		}
	};

	@Override
	protected void onPostResume() {
		super.onPostResume();

		float size = bookPref.getFloat("fontsize", 11f);

		bookPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		fontSizeTextView.setText(String.valueOf((int) size));
		fontSizeTextView.setTextSize(size);

		titleTextView.setTypeface(typefacemap.get(bookPref
				.getInt("Typeface", Typeface.DEFAULT.hashCode())));
		titleTextView.setTextSize(size);

		// A stored size of 15 puts the thumb at 0. Any other size inverts the formula and rounds
		// up, e.g. 21 gives ceil(10 * 4.08) = ceil(40.8) = 41, the progress that produced it.
		if ((int) size == 15) {
			sizeControl.setProgress(0);
		} else {
			size = (float) Math.ceil((size - 11f) * 4.08F);
			sizeControl.setProgress((int) size);
		}
	}
}
