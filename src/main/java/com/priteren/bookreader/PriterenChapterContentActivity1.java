/*
 * Shows one chapter of a book as HTML-rendered text, with a page-curl view, in-chapter search, an
 * optional ad banner and a menu to the font, background and about screens. onCreate saves the
 * incoming book and chapter ids to default shared preferences, stores views in static fields and
 * reads the font settings. onPostResume re-reads typeface, size and background and reloads the
 * chapter from BookReader, so changes made on the settings screens appear on return. Search keeps
 * a lowercase copy of the text and a running start offset, so repeated taps step through the
 * matches and then start over. reloadAd relies on static fields set in onCreate.
 */
package com.priteren.bookreader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class PriterenChapterContentActivity1 extends Activity {

	private SharedPreferences bookPref;
	private TextView contentTextview;

	private static Typeface typeface;
	private static int imageResourceId = -1;
	private static int bookId = -1;
	public static int chapterId = -1;
	private static float fontSize = 15f;
	public static String chapterName = null;
	private PageCurlView curlingImageView;

	private static TextView searchbox;

	private Button textsearchbutton;

	/**
	 * Offset where the next search starts: set just past the last match, and reset to 0 when the
	 * chapter changes, when the query text changes or when no further match is found.
	 */
	private int lastIndex = 0;
	/**
	 * Chapter whose text tempBuffer and ss were built from; the initial -1 forces a rebuild on the
	 * first search.
	 */
	private int bufferChapterId = -1;
	private CharSequence cs;
	private SpannableString ss;

	/**
	 * Lowercased copy of the displayed text, so indexOf ignores case while its offsets are used to
	 * place spans in ss, built from the same text.
	 */
	public static StringBuffer tempBuffer = null;
	public static StringBuffer chapContBuffer = null;

	static String htmlPat = "\\<(((/){0,1}h1)|br/)?\\>";

	public static TextView statusbar;
	public static TextView chapterPosition;
	public static RelativeLayout relativeParent;
	public static FrameLayout contentFrameLayout;
	public static LinearLayout searchframe;

	public static LinearLayout googleadview;
	private static AdView advertisement;
	private static Button closeAdvertise;

	public static ScrollView contentScrollview;

	public static View titleBar = null;

	private static final String TAG = "ElitechChapterContentActivity1";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page);

		/** To get title bar **/
		View title = this.getWindow().findViewById(android.R.id.title);
		titleBar = (View) title.getParent();

		bookPref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefEditor = bookPref.edit();

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// book_id arrives as an int but is stored as a string; chapter_id is already a string.
			prefEditor.putString("book", String.valueOf(extras.getInt("book_id")));

			prefEditor.putString("chapter", extras.getString("chapter_id"));
			prefEditor.commit();
		}

		statusbar = (TextView) findViewById(R.id.statusbar);
		chapterPosition = (TextView) findViewById(R.id.none);
		textsearchbutton = (Button) findViewById(R.id.textsearchbutton);

		relativeParent = (RelativeLayout) findViewById(R.id.relativeParent);
		contentFrameLayout = (FrameLayout) findViewById(R.id.framebackground);
		searchframe = (LinearLayout) findViewById(R.id.searchframe);
		contentScrollview = (ScrollView) findViewById(R.id.addscrollview);
		contentTextview = (TextView) findViewById(R.id.pageContent);
		curlingImageView = new PageCurlView(contentFrameLayout.getContext());

		googleadview = (LinearLayout) findViewById(R.id.googleadview);
		advertisement = (AdView) findViewById(R.id.advertisement);
		advertisement.setAdListener(googleAdListener);
		closeAdvertise = (Button) findViewById(R.id.closeadvertise);
		closeAdvertise.setVisibility(View.INVISIBLE);
		closeAdvertise.setOnClickListener(advertiseCloseListener);
		contentFrameLayout.addView(curlingImageView);

		searchbox = (TextView) findViewById(R.id.chaptersearch);
		// Book id used when the activity starts without extras.
		bookId = 1;

		if (extras != null) {
			chapterName = extras.getString("chapter_name");
			bookId = extras.getInt("book_id");
		}
		imageResourceId = bookPref.getInt("background", -1);
		// 11 is the same default FontSelectionActivity uses, so both screens show the same size
		// before any size is saved.
		fontSize = bookPref.getFloat("fontsize", 11f);

		int typefaceInt = bookPref.getInt("Typeface", Typeface.DEFAULT
				.hashCode());

		// Builds the static typeface map here because getTypeface reads it, and the font screen
		// may not have been opened yet.
		FontSelectionActivity.setTypefaces();

		typeface = FontSelectionActivity.getTypeface(typefaceInt);

		statusbar.setText(chapterName);

		// Shows the value getChapterPosition returns for the current chapter, a slash and the
		// number of chapter ids, e.g. "3/12" when there are 12 ids.
		chapterPosition.setText(BookReader.getChapterPosition(BookReader.lastChapterId)
				+ "/" + BookReader.chapterIds.length);

		searchbox.addTextChangedListener(watcher);
		textsearchbutton.setOnClickListener(textSearchButtonListener);
	}

	View.OnClickListener textSearchButtonListener = new View.OnClickListener() {

		public void onClick(View view) {

			// An empty query does nothing, leaving the current highlight and lastIndex unchanged.
			if (view == null || searchbox.getText() == null
					|| searchbox.getText().toString().equals("")) {
				return;
			}

			String textToSearch = searchbox.getText().toString();

			ScrollView sv = (ScrollView) contentTextview.getParent();

			// The spannable and the lowercase copy are rebuilt only when the chapter has changed
			// since the last search; otherwise the search continues from lastIndex in the same
			// text.
			if (bufferChapterId != BookReader.lastChapterId) {

				cs = contentTextview.getText();
				ss = new SpannableString(cs);

				tempBuffer = new StringBuffer();

				tempBuffer.append(cs.toString().toLowerCase());

				lastIndex = 0;

				bufferChapterId = BookReader.lastChapterId;
			}

			// Both sides are lowercase. Example: text "Cat cat" with query "CAT": the first tap
			// finds 0 and sets lastIndex to 3, the second finds 4 and sets 7, the third finds
			// nothing and shows the toast.
			int index = tempBuffer.toString().indexOf(
					textToSearch.toLowerCase(), lastIndex);

			if (index != -1) {

				// Every earlier highlight is removed first, so only the current match is yellow.
				ss.removeSpan(BackgroundColorSpan.class);
				Object spans[] = ss.getSpans(0, ss.length(), BackgroundColorSpan.class);
				for (int s = 0; s < spans.length; s++)
					ss.removeSpan(spans[s]);
				ss.setSpan(new BackgroundColorSpan(Color.YELLOW), index, index
						+ textToSearch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				contentTextview.setText(ss, TextView.BufferType.SPANNABLE);

				// The next search starts after the whole match, so overlapping matches are
				// skipped: in "aaa" the query "aa" is found only at 0.
				lastIndex = index + textToSearch.length();

				// Scrolls the parent so the line holding the end of the match comes to the top.
				sv.scrollTo(0, contentTextview.getLayout().getLineTop(
						contentTextview.getLayout().getLineForOffset(lastIndex))
						- contentTextview.getScrollY());

			} else {
				// The next tap then searches again from the start of the chapter.
				lastIndex = 0;

				Toast t = Toast.makeText(getApplicationContext(),
						"Reached at the end of the Chapter", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
		}
	};

	@Override
	protected void onPostResume() {

		super.onPostResume();

		Log.e(TAG, "onPostResume");

		Log.e(TAG, String.valueOf(contentFrameLayout.requestFocus()));

		int typefaceInt = bookPref.getInt("Typeface", Typeface.DEFAULT
				.hashCode());
		FontSelectionActivity.setTypefaces();
		typeface = FontSelectionActivity.getTypeface(typefaceInt);

		imageResourceId = bookPref.getInt("background", -1);
		fontSize = bookPref.getFloat("fontsize", 11f);
		contentTextview.setTextSize(fontSize);
		contentTextview.setTypeface(typeface);

		// -1 means no background was saved, so the layout's own background is kept.
		if (imageResourceId != -1) {
			contentScrollview.setBackgroundResource(imageResourceId);
		}

		// Runs on every resume, so the chapter text is reloaded and any search highlight is
		// replaced by the plain text.
		fillChapterContent();
	}

	AdListener googleAdListener = new AdListener() {

		public void onReceiveAd(Ad view) {

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Makes a 16 dp square for the close button: at 240 dpi this is 240 / 160 * 16 = 24
			// px.
			int width = (int) (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * 16);
			int height = width;

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			closeAdvertise.setLayoutParams(params);

			googleadview.setVisibility(View.VISIBLE);
			closeAdvertise.setVisibility(View.VISIBLE);
		}

		public void onFailedToReceiveAd(Ad view,
				AdRequest.ErrorCode errorCode) {

			// With no ad, the banner container and its close button are both removed from the
			// layout.
			googleadview.setVisibility(View.GONE);
			closeAdvertise.setVisibility(View.GONE);
		}

		public void onPresentScreen(Ad view) {
		}

		public void onDismissScreen(Ad view) {
		}

		public void onLeaveApplication(Ad view) {
		}
	};

	TextWatcher watcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {

			// Any edit of the query rebuilds the search copy and restarts at offset 0, so a new
			// word is searched from the chapter start.
			cs = contentTextview.getText();
			ss = new SpannableString(cs);

			tempBuffer = new StringBuffer();

			tempBuffer.append(cs.toString().toLowerCase());

			lastIndex = 0;

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	View.OnClickListener advertiseCloseListener = new View.OnClickListener() {

		public void onClick(View view) {

			googleadview.setVisibility(View.GONE);
			closeAdvertise.setVisibility(View.GONE);
		}
	};

	private void fillChapterContent() {

		// Leaves the text unchanged when the view is missing, when BookReader reports no database
		// or when the chapter buffer is null.
		if (contentTextview != null && BookReader.isDbAvailable) {

			chapContBuffer = BookReader.getChapterContent(
					BookReader.lastChapterId, bookId);

			if (chapContBuffer != null) {

				// Chapter content is HTML markup, rendered here to styled text.
				Spanned sp = Html.fromHtml(chapContBuffer.toString());

				contentTextview.setText(sp, TextView.BufferType.SPANNABLE);
				contentTextview.setTextSize(fontSize);
				contentTextview.setTypeface(typeface);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);

		final int totalCount = menu.size();

		for (int i = 0; i < totalCount; i++) {
			menu.getItem(i).setOnMenuItemClickListener(menuListener);
		}

		return true;
	}

	private MenuItem.OnMenuItemClickListener menuListener = new MenuItem.OnMenuItemClickListener() {

		public boolean onMenuItemClick(MenuItem item) {

			Intent menuAction;

			// Items are matched by their visible titles, so these strings must equal the titles in
			// the menu resource.
			if (item.getTitle().toString().equals("Fonts")) {

				menuAction = new Intent(getApplicationContext(),
						FontSelectionActivity.class);

				startActivityForResult(menuAction, 1);
			} else if (item.getTitle().toString().equals("Background")) {

				menuAction = new Intent(getApplicationContext(),
						BookWallpaperActivity.class);

				startActivityForResult(menuAction, 2);
			} else if (item.getTitle().toString().equals("About")) {

				menuAction = new Intent(getApplicationContext(),
						PriterenAboutActivity.class);
				startActivityForResult(menuAction, 3);
			}

			// Returning false lets normal menu handling continue after the activity has been
			// started.
			return false;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**** to re-load Google AD. ****/
	public static void reloadAd() {

		// Any exception here is caught and ignored; for instance, a call made before onCreate has
		// set the static views has no effect.
		try {
			AdRequest request = new AdRequest();
			advertisement.loadAd(request);
			closeAdvertise.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
