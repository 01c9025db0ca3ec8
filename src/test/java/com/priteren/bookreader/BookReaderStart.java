package com.priteren.bookreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher would and prints the chapter rows that its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class BookReaderStart {

	@Test
	public void start() {
		// Only rows the list has laid out are printed, since getChildCount counts child views, not
		// adapter items.
		ListView chapterList = (ListView) launch().findViewById(R.id.chapterlist);
		for (int i = 0; i < chapterList.getChildCount(); i++) {
			System.out.println(row(chapterList, i));
		}
	}

	static PriterenBookChapterActivity launch() {
		// Starts from the manifest's launcher intent, so the test opens the screen the launcher
		// would; setup runs create, start and resume.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.priteren.bookreader");
		return Robolectric.buildActivity(PriterenBookChapterActivity.class, launch)
				.setup().get();
	}

	/** The activity that the last tap or menu choice on from started, as the host starts it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Each call takes the oldest started intent, so it is used up; if nothing was started,
		// intent is null and this throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Chooses item in the options menu of from and opens the screen of type that it starts. */
	static <T extends Activity> T openFromMenu(Activity from, int item, Class<T> type) {
		from.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
		return next(from, type);
	}

	/** A row of the chapter list as it reads: number, a tab, name. */
	static String row(ListView chapterList, int position) {
		// Builds a fresh row view instead of reading a laid-out child, so rows off screen can be
		// read too.
		LinearLayout row = (LinearLayout) chapterList.getAdapter().getView(position, null, chapterList);
		return ((TextView) row.findViewById(R.id.chapternumber)).getText() + "\t"
				+ ((TextView) row.findViewById(R.id.chaptername)).getText();
	}
}
