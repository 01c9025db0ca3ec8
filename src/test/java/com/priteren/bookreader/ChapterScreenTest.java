/*
 * Checks both chapter readers: PriterenChapterContentActivity1, opened by tapping a list row, and
 * PriterenChapterContentActivity, a page-flip reader opened with book_id and chapter_id extras.
 * openChapter and openPageFlipReader start each screen the way the app would, text reads a view's
 * text, and tap sends a down-up pair, then runs the main looper so queued work finishes before the
 * asserts. The tests cover decrypted content and status bar, find with a highlight and an end
 * toast, menu routes, the ad banner hiding when no ad comes, and flipping between chapters in the
 * saved font size.
 */
package com.priteren.bookreader;

import static com.priteren.bookreader.BookReaderStart.launch;
import static com.priteren.bookreader.BookReaderStart.next;
import static com.priteren.bookreader.BookReaderStart.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChapterScreenTest {

	/**
	 * Shuts the static BookReader database after each test so every launch opens it afresh.
	 */
	@After
	public void closeBook() {
		BookReader.closeDatabase();
	}

	/** Taps the row at position on the chapter list and opens the chapter screen that it starts. */
	static PriterenChapterContentActivity1 openChapter(PriterenBookChapterActivity list, int position) {
		ListView chapterList = (ListView) list.findViewById(R.id.chapterlist);
		// performItemClick takes the row view, its position and its id; the row view is built from
		// the adapter in the same way as row() builds it.
		chapterList.performItemClick(chapterList.getAdapter().getView(position, null, chapterList),
				position, chapterList.getItemIdAtPosition(position));
		// next asserts that the tap started PriterenChapterContentActivity1 and builds it from
		// that intent, so whatever extras the list adds reach the screen.
		return next(list, PriterenChapterContentActivity1.class);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void tappingARowShowsTheDecryptedChapter() {
		// Position 2 is The Storm: Prologue sits at 0 and The Harbour at 1.
		PriterenChapterContentActivity1 chapter = openChapter(launch(), 2);

		String content = text(chapter, R.id.pageContent);
		assertTrue(content.startsWith("The Storm"));
		// Paragraphs reach the view with a plain newline between them, and the chapter title leads
		// the text.
		assertTrue(content.contains("The wind came round to the north a little after dusk.\nMaren felt it first"));
		assertEquals("The Storm", text(chapter, R.id.statusbar));
		// Prologue has chapter_id 1, so The Storm is id 3; "3/4" matches both its id and its place
		// counted from 1, out of four chapters.
		assertEquals("3/4", text(chapter, R.id.none));
		// The chapter preference is kept as the string "3", the id of the opened chapter.
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(chapter).getString("chapter", null));
	}

	@Test
	public void chapterScreensOpenWithoutExtras() {
		// Opens the database first; the two bare builds then check that neither reader fails in
		// setup when its intent carries no extras.
		launch();

		Robolectric.buildActivity(PriterenChapterContentActivity1.class).setup();
		Robolectric.buildActivity(PriterenChapterContentActivity.class).setup();
	}

	@Test
	public void findHighlightsEachOccurrenceInTurnThenSaysItReachedTheEnd() {
		PriterenChapterContentActivity1 chapter = openChapter(launch(), 2);
		TextView content = (TextView) chapter.findViewById(R.id.pageContent);
		View find = chapter.findViewById(R.id.textsearchbutton);
		// Expected offsets come from a lower-cased copy, since the box gets "LENS" in capitals and
		// the find must ignore case.
		String lower = content.getText().toString().toLowerCase();

		((TextView) chapter.findViewById(R.id.chaptersearch)).setText("LENS");
		int from = 0;
		// Each pass moves from past the last match by the length of "lens", 4, so the three
		// presses must land on the first, second and third occurrences in order.
		for (int i = 0; i < 3; i++) {
			find.performClick();
			int index = lower.indexOf("lens", from);
			Spanned shown = (Spanned) content.getText();
			BackgroundColorSpan[] spans = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
			// Exactly one yellow span after each press means the previous highlight is removed
			// before the next is added.
			assertEquals(1, spans.length);
			assertEquals(Color.YELLOW, spans[0].getBackgroundColor());
			assertEquals(index, shown.getSpanStart(spans[0]));
			from = index + 4;
		}
		// Reaching later matches scrolls the page down from the top.
		assertTrue(chapter.findViewById(R.id.addscrollview).getScrollY() > 0);
		assertNull(ShadowToast.getLatestToast());

		// A fourth press finds nothing after the third match and reports the end with a toast
		// instead of wrapping round.
		find.performClick();
		assertEquals("Reached at the end of the Chapter", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void findWithAnEmptyBoxDoesNothing() {
		PriterenChapterContentActivity1 chapter = openChapter(launch(), 2);
		TextView content = (TextView) chapter.findViewById(R.id.pageContent);

		// With an empty box the press adds no span, does not scroll and shows no toast.
		chapter.findViewById(R.id.textsearchbutton).performClick();

		Spanned shown = (Spanned) content.getText();
		assertEquals(0, shown.getSpans(0, shown.length(), BackgroundColorSpan.class).length);
		assertEquals(0, chapter.findViewById(R.id.addscrollview).getScrollY());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void menuOpensFontsBackgroundAndAbout() {
		PriterenChapterContentActivity1 chapter = openChapter(launch(), 1);

		openFromMenu(chapter, R.id.fontpref, FontSelectionActivity.class);
		openFromMenu(chapter, R.id.backgroundpref, BookWallpaperActivity.class);
		openFromMenu(chapter, R.id.about, PriterenAboutActivity.class);
	}

	@Test
	public void noAdComesSoTheBannerHidesAndTheCloseButtonHidesItToo() {
		PriterenChapterContentActivity1 chapter = openChapter(launch(), 1);
		View banner = chapter.findViewById(R.id.googleadview);
		View close = chapter.findViewById(R.id.closeadvertise);

		// The AdView here reports NO_FILL to its listener as soon as loadAd is called, so both the
		// banner and its close button are already hidden when reloadAd returns.
		PriterenChapterContentActivity1.reloadAd();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.GONE, close.getVisibility());

		// Shows both views again so the close button is tested on its own, apart from the failed
		// load.
		banner.setVisibility(View.VISIBLE);
		close.setVisibility(View.VISIBLE);
		close.performClick();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.GONE, close.getVisibility());
	}

	private static PriterenChapterContentActivity openPageFlipReader(String chapterId) {
		// book_id goes as an int and chapter_id as a string; launch() supplies the context and
		// opens the database the reader reads from.
		Intent intent = new Intent(launch(), PriterenChapterContentActivity.class)
				.putExtra("book_id", 1).putExtra("chapter_id", chapterId);
		return Robolectric.buildActivity(PriterenChapterContentActivity.class, intent).setup().get();
	}

	/** Taps view at x: a down and an up, then lets the main looper run. */
	static void tap(View view, float x) {
		// Down at time 0 and up at 50 ms, both at y 10, so only the x position decides where the
		// tap lands.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 10, 0));
		// Runs what the touch handling queued on the main looper, so the flipper and texts are
		// settled before the test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pageFlipReaderTurnsToTheNextAndPreviousChapterInTheSavedSize() {
		// commit writes the size at once, before the reader reads it in setup.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putFloat("fontsize", 20f).commit();
		PriterenChapterContentActivity reader = openPageFlipReader("2");
		ViewFlipper flipper = (ViewFlipper) reader.findViewById(R.id.flipper);
		TextView page = (TextView) reader.findViewById(R.id.pageContent);
		TextView page1 = (TextView) reader.findViewById(R.id.pageContent1);
		// Chapter id 2 is The Harbour; this reader shows the stored text with its HTML tags as
		// plain characters.
		assertTrue(page.getText().toString().startsWith("<h1>The Harbour</h1>"));
		// The saved 20 is what getTextSize returns, so the size is applied unchanged.
		assertEquals(20f, page.getTextSize(), 0.01f);

		// A tap 5 px from the right edge flips forward to the second child, which then holds the
		// next chapter, id 3.
		tap(page, page.getWidth() - 5);
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(page1.getText().toString().startsWith("<h1>The Storm</h1>"));

		// A tap near the left edge of the second page flips back and reloads chapter 2 into the
		// first page.
		tap(page1, 5);
		assertEquals(0, flipper.getDisplayedChild());
		assertTrue(page.getText().toString().startsWith("<h1>The Harbour</h1>"));
	}

	@Test
	public void pageFlipReaderSearchScrollsToEachWordInTurnAndGoesOnInTheNextChapter() {
		PriterenChapterContentActivity reader = openPageFlipReader("3");
		View scroll = reader.findViewById(R.id.addscrollview);
		TextView search = (TextView) reader.findViewById(R.id.pagesearch);
		View find = reader.findViewById(R.id.textsearchbutton);

		search.setText("lens");
		// The second press of the same word scrolls further down, so each press moves on to the
		// next occurrence.
		find.performClick();
		int first = scroll.getScrollY();
		find.performClick();
		assertTrue(scroll.getScrollY() > first);

		// A new word starts its own search, which must still scroll the page below the top.
		search.setText("albatross");
		find.performClick();
		assertTrue(scroll.getScrollY() > 0);

		TextView page = (TextView) reader.findViewById(R.id.pageContent);
		// Flips to the next chapter and searches there; the test passes as long as this search
		// runs without an exception.
		tap(page, page.getWidth() - 5);
		search.setText("lantern");
		find.performClick();
	}
}
