/*
 * Drives the chapter list screen, opened through the launcher intent, and checks what it shows:
 * the four chapters in order, narrowing by typed text, an edit to the stored book that a second
 * start keeps, an empty list when the book cannot be opened, the three menu screens, and that
 * BookReader.encryptData scrambles stored pages that getChapterContent still reads back as text.
 * Each test opens the static BookReader database through launch(), and closeBook shuts it after
 * every test so the next launch opens it again.
 */
package com.priteren.bookreader;

import static com.priteren.bookreader.BookReaderStart.launch;
import static com.priteren.bookreader.BookReaderStart.openFromMenu;
import static com.priteren.bookreader.BookReaderStart.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

	/**
	 * BookReader holds the database in a static field (priterenDatabase), so closing it after each
	 * test keeps one test's connection from reaching the next.
	 */
	@After
	public void closeBook() {
		BookReader.closeDatabase();
	}

	@Test
	public void listsTheBundledChaptersInReadingOrder() {
		ListView chapterList = (ListView) launch().findViewById(R.id.chapterlist);

		assertEquals(4, chapterList.getAdapter().getCount());
		// The prologue row has an empty number, so its text starts with the tab alone.
		assertEquals("\tPrologue", row(chapterList, 0));
		assertEquals("1\tThe Harbour", row(chapterList, 1));
		assertEquals("2\tThe Storm", row(chapterList, 2));
		assertEquals("3\tThe Light Returns", row(chapterList, 3));
	}

	@Test
	public void typingNarrowsTheListAndEmptyingRestoresIt() {
		PriterenBookChapterActivity activity = launch();
		ListView chapterList = (ListView) activity.findViewById(R.id.chapterlist);
		EditText search = (EditText) activity.findViewById(R.id.chaptersearch);

		// Matching ignores case, as "storm" finding The Storm shows; "the " with its trailing
		// space fits the three numbered chapters but not Prologue.
		search.setText("the ");
		assertEquals(3, chapterList.getAdapter().getCount());
		search.setText("storm");
		assertEquals(1, chapterList.getAdapter().getCount());
		assertEquals("2\tThe Storm", row(chapterList, 0));

		// An empty box brings back all four rows rather than matching none.
		search.setText("");
		assertEquals(4, chapterList.getAdapter().getCount());
	}

	@Test
	public void theBookIsCopiedOnlyOnTheFirstStart() {
		launch();
		// Renames the Prologue row, chapter_id 1, in the opened book; a second launch still
		// showing Foreword proves the bundled book was not copied over it again.
		BookReader.priterenDatabase.execSQL("update tbl_chapter_info set chapter_name = 'Foreword' where chapter_id = 1");
		// Closing here makes the next launch open the book from disk instead of reusing this
		// connection.
		BookReader.closeDatabase();

		ListView chapterList = (ListView) launch().findViewById(R.id.chapterlist);
		assertEquals("\tForeword", row(chapterList, 0));
	}

	@Test
	public void aBookThatCannotBeOpenedLeavesTheListEmpty() {
		// A directory at databases/test in the app's data folder blocks that path, so the book
		// cannot be opened; the screen must still start and show zero rows.
		new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "databases/test").mkdirs();

		assertEquals(0, ((ListView) launch().findViewById(R.id.chapterlist)).getCount());
	}

	@Test
	public void menuOpensFontsBackgroundAndAbout() {
		PriterenBookChapterActivity activity = launch();

		openFromMenu(activity, R.id.fontpref, FontSelectionActivity.class);
		openFromMenu(activity, R.id.backgroundpref, BookWallpaperActivity.class);
		openFromMenu(activity, R.id.about, PriterenAboutActivity.class);
	}

	@Test
	public void encryptDataEncryptsPlainContentThatReadsBackAsText() {
		launch();
		// Gives every page readable text ending in its chapter id, so chapter 3 holds "Plain page
		// 3" before encryptData runs.
		BookReader.priterenDatabase.execSQL("update tbl_page_content set page_content = 'Plain page ' || chapter_id");

		BookReader.encryptData();

		Cursor stored = BookReader.priterenDatabase.rawQuery("select page_content from tbl_page_content where chapter_id = 3", null);
		stored.moveToFirst();
		assertNotEquals("Plain page 3", stored.getString(0));
		stored.close();
		assertEquals("Plain page 3", BookReader.getChapterContent(3, 1).toString());
	}
}
