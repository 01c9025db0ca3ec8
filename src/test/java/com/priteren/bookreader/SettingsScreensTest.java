/*
 * Covers the three screens the options menu opens: the font screen, whose typeface radio group and
 * size seek bar save Typeface and fontsize, the background grid, which saves a drawable id under
 * background, and the about screen, whose section and buttons start view intents. The font and
 * background tests then open a chapter from the same list to show it applies what was saved.
 * bookPref reads the default shared preferences that these screens write, and closeBook shuts the
 * static database after each test.
 */
package com.priteren.bookreader;

import static com.priteren.bookreader.BookReaderStart.launch;
import static com.priteren.bookreader.BookReaderStart.openFromMenu;
import static com.priteren.bookreader.ChapterScreenTest.openChapter;
import static com.priteren.bookreader.ChapterScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/**
	 * The app's default shared preferences, the same store the settings screens write and the
	 * chapter screen reads.
	 */
	private final SharedPreferences bookPref = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@After
	public void closeBook() {
		BookReader.closeDatabase();
	}

	@Test
	public void fontsScreenSavesTypefaceAndSizeThatTheChapterScreenApplies() {
		PriterenBookChapterActivity list = launch();
		FontSelectionActivity fonts = openFromMenu(list, R.id.fontpref, FontSelectionActivity.class);
		RadioGroup typefaces = (RadioGroup) fonts.findViewById(R.id.typefacegrouphead);

		// Five typeface choices, in this order.
		String[] names = { "Default", "Default bold", "Monospace", "Sans serif", "Serif" };
		assertEquals(names.length, typefaces.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((RadioButton) typefaces.getChildAt(i)).getText().toString());
		}
		// Radio button ids are the hash codes of their typefaces; with nothing saved, the Default
		// button starts checked.
		assertEquals(Typeface.DEFAULT.hashCode(), typefaces.getCheckedRadioButtonId());

		((RadioButton) typefaces.getChildAt(4)).performClick();
		((SeekBar) fonts.findViewById(R.id.seekBar1)).setProgress(41);
		// Clicking child 4, Serif, saves Typeface.SERIF's hash code as the Typeface value.
		assertEquals(Typeface.SERIF.hashCode(), bookPref.getInt("Typeface", -1));
		// Progress 41 shows as "21" and saves the size 21.
		assertEquals("21", ((TextView) fonts.findViewById(R.id.fontsizetext)).getText().toString());
		assertEquals(21f, bookPref.getFloat("fontsize", -1), 0f);

		// Row 1, The Harbour, opened from the same list must show the saved size 21 and the serif
		// typeface.
		TextView content = (TextView) openChapter(list, 1).findViewById(R.id.pageContent);
		assertEquals(21f, content.getTextSize(), 0.01f);
		assertEquals(Typeface.SERIF, content.getTypeface());
	}

	@Test
	public void reopeningTheFontsScreenKeepsEverySize() {
		launch();
		// Walks every progress from 100 down to 0; each time a fresh font screen sets the size,
		// which must stay between 11 and 35.
		for (int progress = 100; progress >= 0; progress--) {
			FontSelectionActivity fonts = Robolectric.setupActivity(FontSelectionActivity.class);
			((SeekBar) fonts.findViewById(R.id.seekBar1)).setProgress(progress);
			float size = bookPref.getFloat("fontsize", -1);
			assertTrue(size >= 11 && size <= 35);

			// Opening the screen again must convert the saved size to a progress that yields the
			// same size, leaving fontsize unchanged.
			FontSelectionActivity reopened = Robolectric.setupActivity(FontSelectionActivity.class);
			assertEquals(size, bookPref.getFloat("fontsize", -1), 0f);
			// The label shows the whole part of the size, so 21.0 reads "21".
			assertEquals(String.valueOf((int) size),
					((TextView) reopened.findViewById(R.id.fontsizetext)).getText().toString());
		}
	}

	@Test
	public void backgroundScreenChecksTheTappedThumbnailAndTheChapterScreenShowsIt() {
		PriterenBookChapterActivity list = launch();
		BookWallpaperActivity wallpaper = openFromMenu(list, R.id.backgroundpref, BookWallpaperActivity.class);
		GridView grid = (GridView) wallpaper.findViewById(R.id.texturegridview);

		assertEquals(9, grid.getAdapter().getCount());
		FrameLayout[] frames = new FrameLayout[9];
		for (int i = 0; i < 9; i++) {
			frames[i] = (FrameLayout) grid.getAdapter().getView(i, null, grid);
		}
		// Before any tap, frame 1 carries a CheckBox as its second child, marking the thumbnail
		// that starts checked.
		assertTrue(frames[1].getChildAt(1) instanceof CheckBox);

		// Grid positions count from 0, so tapping position 3 saves R.drawable.bg4.
		grid.performItemClick(frames[3], 3, grid.getAdapter().getItemId(3));
		assertEquals(R.drawable.bg4, bookPref.getInt("background", -1));
		// The tap takes the CheckBox off frame 1, leaving one child, and adds a checked one to
		// frame 3, so only one thumbnail is marked.
		assertEquals(1, frames[1].getChildCount());
		assertTrue(((CheckBox) frames[3].getChildAt(1)).isChecked());

		// The chapter screen paints its scroll view with the saved drawable, the same color as
		// bg4.
		ColorDrawable shown = (ColorDrawable) openChapter(list, 1).findViewById(R.id.addscrollview).getBackground();
		assertEquals(((ColorDrawable) wallpaper.getResources().getDrawable(R.drawable.bg4)).getColor(), shown.getColor());
	}

	@Test
	public void aboutSectionsAndButtonsOpenTheirPages() {
		PriterenAboutActivity about = openFromMenu(launch(), R.id.about, PriterenAboutActivity.class);

		// Tapping the book section starts a single VIEW intent for the book's page.
		tap(about.findViewById(R.id.aboutbookrllayout), 5);
		Intent opened = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.facebook.com/samplebookpage", opened.getDataString());
		// No second intent is queued, so one tap starts exactly one page.
		assertNull(shadowOf(about).getNextStartedActivity());

		// imageButton3 opens the developer page, and imageButton1 opens the same book page as the
		// section tap.
		about.findViewById(R.id.imageButton3).performClick();
		assertEquals("http://www.developer.example/", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.imageButton1).performClick();
		assertEquals("http://www.facebook.com/samplebookpage", shadowOf(about).getNextStartedActivity().getDataString());
	}
}
