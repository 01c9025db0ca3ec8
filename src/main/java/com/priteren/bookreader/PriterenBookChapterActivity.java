/*
 * Shows the book's chapter list from a bundled SQLite database and opens a chapter when a row is
 * tapped. onCreate copies the raw database into the app's databases directory and connects through
 * BookReader. Only after a successful connection does the static dbAvailable flag turn on and the
 * search box get its watcher. onPostResume fills the list through PriterenBookChapterAdapter, and
 * each edit of the search box swaps in a fresh adapter over a filtered or full cursor. A row tap
 * hands the chapter id to the content screen both as an intent extra and through static fields.
 */
package com.priteren.bookreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PriterenBookChapterActivity extends Activity {

	private static final String TAG = "PriterenBookChapterActivity";
	private ListView chapterListView = null;
	private EditText et = null;
	private static boolean dbAvailable = false;

	/**
	 * Column names handed to every adapter; the adapter's getView reads cursor columns by index,
	 * not by these names.
	 */
	public static String[] FROM = { "_id", "book_id", "chapter_id",
			"chapter_name", "first_line", "chapter_number", "ord_num" };

	public static int[] To = { R.id._id, R.id.chapternumber,
			R.id.chaptername, R.id.chapterid, };

	private SimpleCursorAdapter chapCursorAdapter;

	/**
	 * Reads the tapped row's third child as the chapter name and its fourth as the chapter id, so
	 * the row layout's child order must match the views PriterenBookChapterAdapter fills.
	 */
	private AdapterView.OnItemClickListener chapterListener = new AdapterView.OnItemClickListener() {
		LinearLayout linearLayout;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			linearLayout = ((LinearLayout) view);
			Intent chpContentIntent = new Intent(getApplicationContext(),
					PriterenChapterContentActivity1.class);
			chpContentIntent.putExtra("book_id", 1);
			chpContentIntent.putExtra("chapter_name", ((TextView) linearLayout
					.getChildAt(2)).getText().toString());
			chpContentIntent.putExtra("chapter_id", ((TextView) linearLayout
					.getChildAt(3)).getText().toString());

			// parseInt throws NumberFormatException when the id text is not an integer, so such a
			// row crashes the tap.
			PriterenChapterContentActivity1.chapterId = Integer
					.parseInt(((TextView) linearLayout.getChildAt(3)).getText()
							.toString());

			// The same id goes into BookReader.lastChapterId, which PriterenChapterContentActivity
			// reads when paging to the next or previous chapter.
			BookReader.lastChapterId = PriterenChapterContentActivity1.chapterId;
			startActivity(chpContentIntent);

		}
	};

	/**
	 * Filters on every edit: non-empty text queries chapters by that text, while empty text
	 * restores the full list.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (s != null) {
				Cursor data = null;
				if (s.toString() != null && s.toString().length() > 0) {

					String chapterNameToSearch = s.toString();
					data = BookReader.getChapterList(chapterNameToSearch);

				} else {
					data = BookReader.getChapterList();
				}

				// A new adapter is built per edit; the local variable shadows the field, so
				// chapCursorAdapter keeps the adapter made by fillChapterList.
				chapterListView.invalidateViews();
				startManagingCursor(data);

				PriterenBookChapterAdapter chapCursorAdapter = new PriterenBookChapterAdapter(
						getApplicationContext(), R.layout.chapter, data, FROM,
						To);

				chapterListView.setAdapter(chapCursorAdapter);

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapterlist);

		// Runs before connectToDatabase so a first launch finds the copied file; the helper below
		// is named "test", the file name createDatabase writes.
		createDatabase(this);

		BookReader.priterenBookReaderHelper = new BookReaderHelper(this,
				"test", null, 1);

		chapterListView = (ListView) findViewById(R.id.chapterlist);
		if (BookReader.connectToDatabase(this)) {

			dbAvailable = true;

			et = (EditText) findViewById(R.id.chaptersearch);
			et.addTextChangedListener(watcher);
		}
		findViewById(R.id.chaptersearchbutton).requestFocus();
	}

	/**
	 * Copies R.raw.test into dataDir/databases/test in 1024-byte chunks. The copy happens only
	 * when the databases directory itself does not exist; if the directory exists nothing is
	 * written, whether or not the file is in it. Any exception is printed and ignored, so onCreate
	 * carries on.
	 */
	private static void createDatabase(Context context) {
		InputStream dbToCreate = context.getApplicationContext().getResources()
				.openRawResource(R.raw.test);
		try {
			if (dbToCreate != null) {
				String outFileName = context.getApplicationInfo().dataDir + "/databases";
				File fileToCreate = new File(outFileName);
				if (!fileToCreate.exists()) {
					Log.e(TAG, "Database file found as raw resource");
					fileToCreate.mkdir();
					fileToCreate = new File(outFileName + "/" + "test");
					fileToCreate.createNewFile();
					// Open the empty db as the output stream
					OutputStream myOutput = new FileOutputStream(fileToCreate);
					// transfer bytes from the inputfile to the outputfile
					byte[] buffer = new byte[1024];
					int length;
					// read returns -1 at the end of the stream, which ends the loop.
					while ((length = dbToCreate.read(buffer)) > 0) {
						myOutput.write(buffer, 0, length);
					}
					// Close the streams
					myOutput.flush();
					myOutput.close();
				} else {
					Log.e(TAG, "Database file found");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {

		super.onResume();

		findViewById(R.id.chaplistLineLayout).requestFocus();
		chapterListView.requestFocus();

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// Runs on every resume, so coming back from a chapter rebuilds the list from a fresh
		// cursor.
		fillChapterList();
		Log.e(TAG,
				String.valueOf(findViewById(R.id.chaplistLineLayout).requestFocus()));
		Log.e(TAG, String.valueOf(chapterListView.requestFocus()));
	}

	@Override
	protected void onStart() {

		super.onStart();

		findViewById(R.id.chaplistLineLayout).requestFocus();
		chapterListView.requestFocus();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);

		int totalCount = menu.size();

		for (int i = 0; i < totalCount; i++) {

			menu.getItem(i).setOnMenuItemClickListener(menuListener);

		}

		return true;
	}

	/**
	 * Matches titles exactly against "Fonts", "Background" and "About"; other titles start
	 * nothing. Returning false lets the platform continue its normal handling of the selection.
	 */
	private MenuItem.OnMenuItemClickListener menuListener = new MenuItem.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {

			if (item.getTitle().toString().equals("Fonts")) {

				Intent menuAction = new Intent(getApplicationContext(),
						FontSelectionActivity.class);
				startActivity(menuAction);
			} else if (item.getTitle().toString().equals("Background")) {

				Intent menuAction = new Intent(getApplicationContext(),
						BookWallpaperActivity.class);
				startActivity(menuAction);
			} else if (item.getTitle().toString().equals("About")) {

				Intent menuAction = new Intent(getApplicationContext(),
						PriterenAboutActivity.class);
				startActivity(menuAction);
			}
			return false;
		}
	};

	/**
	 * Does nothing until the list view exists and the database has connected; it also installs the
	 * row click listener, so rows are not clickable before the first fill.
	 */
	private void fillChapterList() {

		if (chapterListView != null && dbAvailable) {

			Cursor chapCursor = BookReader.getChapterList();

			startManagingCursor(chapCursor);

			chapCursorAdapter = new PriterenBookChapterAdapter(this,
					R.layout.chapter, chapCursor, FROM, To);

			chapterListView.setAdapter(chapCursorAdapter);
			chapterListView.setOnItemClickListener(chapterListener);

		}
	}

}
