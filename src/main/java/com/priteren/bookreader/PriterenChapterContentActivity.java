/*
 * Displays a chapter's text across two TextViews in a ViewFlipper and pages to the next or
 * previous chapter on a tap. A touch listener records where the finger landed, and the click that
 * follows compares that x with half the view width: a tap on the right half loads the next chapter
 * and a tap on the left half loads the previous one. The in-animation builders fetch the text into
 * the hidden TextView and set the perform flag. They must therefore run before showNext or
 * showPrevious, which run only when content was found. Font size, typeface and background come
 * from default SharedPreferences on each resume, and a search button scrolls the visible page to
 * successive matches in chapContBuffer.
 */
package com.priteren.bookreader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class PriterenChapterContentActivity extends Activity {

	private static final String TAG = "PriterenChapterContentActivity";

	/**
	 * Holds the text loaded most recently, by the initial fill or by a page turn, and is what the
	 * search button scans.
	 */
	public static StringBuffer chapContBuffer = null;

	private static Typeface typeface;
	private static SharedPreferences bookPref;
	private static int imageResourceId = -1;
	private static int bookId = -1;
	public static int chapterId = -1;
	private static int pageId = -1;
	private static int fontSize = 15;
	public static ScrollView scrollView;

	private static ImageView ivBackground;

	private static TextView pageContentText;
	private static TextView pageContentText1;
	private static TextView searchbox;

	Bitmap tempPageBitmap;
	Bitmap currentPageBitmap;

	private int x;
	private int y;

	ViewFlipper flipper;

	/**
	 * Set by inFromRightAnimation and inFromLeftAnimation; false when the fetched chapter was null
	 * or empty, which blocks the flip.
	 */
	private boolean perform = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page);

		Bundle bundle = getIntent().getExtras();
		// Extract the data...
		if (bundle != null) {
			Log.e(TAG, String.valueOf(bundle.getInt("book_id")));
			Log.e(TAG, bundle.getString("chapter_id"));
		}

		flipper = ((ViewFlipper) findViewById(R.id.flipper));
		pageContentText = (TextView) findViewById(R.id.pageContent);
		pageContentText1 = (TextView) findViewById(R.id.pageContent1);

		pageContentText1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// x is the position saved by the touch listener; in a 400-pixel-wide view a tap at
				// x 250 goes forward and one at 150 goes back.
				if (PriterenChapterContentActivity.this.x > v.getWidth() / 2) {
					flipper.setInAnimation(inFromRightAnimation());
					flipper.setOutAnimation(outToLeftAnimation());
					if (perform) {
						flipper.showNext();
						// After the flip, the other page is padded by addFakeContent when its text
						// is exactly "Content Not Available".
						if (pageContentText.getText().equals(
								"Content Not Available")) {
							addFakeContent(pageContentText);
						}
					}
				} else {
					flipper.setInAnimation(inFromLeftAnimation());
					flipper.setOutAnimation(outToRightAnimation());

					if (perform) {
						flipper.showPrevious();
						if (pageContentText.getText().equals(
								"Content Not Available")) {
							addFakeContent(pageContentText);
						}
					}
				}
			}
		});

		pageContentText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PriterenChapterContentActivity.this.x > v.getWidth() / 2) {
					flipper.setInAnimation(inFromRightAnimation());
					flipper.setOutAnimation(outToLeftAnimation());
					if (perform) {
						flipper.showNext();
						if (pageContentText1.getText().equals(
								"Content Not Available")) {
							addFakeContent(pageContentText1);
						}
					}
				} else {
					flipper.setInAnimation(inFromLeftAnimation());
					flipper.setOutAnimation(outToRightAnimation());

					if (perform) {
						flipper.showPrevious();
						if (pageContentText1.getText().equals(
								"Content Not Available")) {
							addFakeContent(pageContentText1);
						}
					}
				}
			}
		});

		// Returns false so the touch still produces the click, which then reads the x saved here.
		pageContentText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				x = (int) event.getX();
				y = (int) event.getY();
				return false;
			}

		});

		pageContentText1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				x = (int) event.getX();
				y = (int) event.getY();
				return false;
			}

		});

		ivBackground = (ImageView) findViewById(R.id.background);
		searchbox = (TextView) findViewById(R.id.pagesearch);
		findViewById(R.id.textsearchbutton).setOnClickListener(onButtonClickListener);
		if (pageContentText != null) {
			bookPref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// The extras are also saved as strings under "book" and "chapter"; parseInt throws
			// NumberFormatException if chapter_id is missing or not numeric.
			if (bundle != null) {
				SharedPreferences.Editor prefEditor = bookPref.edit();
				prefEditor.putString("book",
						String.valueOf(bundle.getInt("book_id")));
				prefEditor.putString("chapter", bundle.getString("chapter_id"));
				prefEditor.commit();
				bookId = bundle.getInt("book_id");
				chapterId = Integer.parseInt(bundle.getString("chapter_id"));
			}

			imageResourceId = bookPref.getInt("background", -1);
			// The stored float is truncated, so 17.8 becomes 17; 15 is used when nothing is
			// stored.
			fontSize = (int) bookPref.getFloat("fontsize", 15);
		}
	}

	/**
	 * Finds the next match after the previous one and scrolls to it. The first step moves
	 * lastIndex to the end of the last match before it, and the second searches forward from there
	 * and moves lastIndex to the end of the match found. For "abcabc" and "bc" from 0, the first
	 * press finds index 1 and sets 3, and the second finds 4 and sets 6. After that no match lies
	 * past 6, so lastIndex stays and nothing scrolls.
	 */
	View.OnClickListener onButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (searchbox.getText() != null) {
				String textToSearch = searchbox.getText().toString();
				if (textToSearch.length() > 0 && chapContBuffer != null) {
					// A shorter buffer loaded by a page turn can leave lastIndex past its end,
					// where substring would throw; resetting to 0 avoids that.
					if (lastIndex > chapContBuffer.length()) {
						lastIndex = 0;
					}
					int index = chapContBuffer.substring(0, lastIndex)
							.lastIndexOf(textToSearch);
					if (index == -1) {
						lastIndex = 0;
					} else {
						lastIndex = index + textToSearch.length();
					}

					index = chapContBuffer.substring(lastIndex,
							chapContBuffer.length()).indexOf(textToSearch);

					if (index != -1) {
						lastIndex += index + (textToSearch.length());
						if (lastIndex > chapContBuffer.length()) {
							lastIndex = chapContBuffer.length();
						}
					}

					if (index != -1) {
						// Child 0 is treated as pageContentText, as in the animation builders; the
						// target is the top of the line holding lastIndex, the match's end, inside
						// the TextView's parent ScrollView.
						if (flipper.getDisplayedChild() == 0) {
							ScrollView sv = (ScrollView) pageContentText
									.getParent();
							sv.smoothScrollTo(
									0,
									pageContentText
											.getLayout()
											.getLineTop(
													pageContentText
															.getLayout()
															.getLineForOffset(
																	lastIndex)));
						} else {
							ScrollView sv = (ScrollView) pageContentText1
									.getParent();
							sv.smoothScrollTo(
									0,
									pageContentText1
											.getLayout()
											.getLineTop(
													pageContentText1
															.getLayout()
															.getLineForOffset(
																	lastIndex)));
						}

					}
				}

			}
		}
	};

	/**
	 * Offset in chapContBuffer just past the most recent match; 0 means search from the start.
	 */
	private int lastIndex = 0;


	/**
	 * Fetches the chapter after BookReader.lastChapterId into whichever TextView is not displayed
	 * and reports success through perform; the animation slides in from one parent width to the
	 * right over 500 ms.
	 */
	private Animation inFromRightAnimation() {
		chapContBuffer = BookReader.getChapterNextContent(BookReader.lastChapterId, bookId);
		if (flipper.getDisplayedChild() == 0) {
			if (chapContBuffer != null && chapContBuffer.length() > 0) {
				perform = true;
				pageContentText1.setText(chapContBuffer.toString());
			} else {
				perform = false;
			}
		} else {
			if (chapContBuffer != null && chapContBuffer.length() > 0) {
				pageContentText.setText(chapContBuffer.toString());
				perform = true;
			} else {
				perform = false;
			}

		}
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * Moves the current page one parent width off to the left in 500 ms, paired with
	 * inFromRightAnimation.
	 */
	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	/**
	 * Mirror of inFromRightAnimation for the previous chapter, sliding in from the left.
	 */
	private Animation inFromLeftAnimation() {
		chapContBuffer = BookReader.getChapterPreviousContent(BookReader.lastChapterId, bookId);
		if (flipper.getDisplayedChild() == 0) {
			if (chapContBuffer != null && chapContBuffer.length() > 0) {
				pageContentText1.setText(chapContBuffer.toString());
				perform = true;
			} else {
				perform = false;
			}
		} else {
			if (chapContBuffer != null && chapContBuffer.length() > 0) {
				pageContentText.setText(chapContBuffer.toString());
				perform = true;
			} else {
				perform = false;
			}
		}
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		Log.e(TAG, "onPostCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "onDestroy");

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(TAG, "onPause");

	}

	@Override
	protected void onResume() {

		super.onResume();
		Log.e(TAG, "onResume");

	}

	/**
	 * Rereads font size and typeface on every resume so changes saved elsewhere apply on return;
	 * setTypefaces runs before typefacemap is read, and the "Typeface" key defaults to -1.
	 */
	@Override
	protected void onPostResume() {
		Log.e(TAG, "onPostResume");
		super.onPostResume();
		fontSize = (int) bookPref.getFloat("fontsize", 15);

		FontSelectionActivity.setTypefaces();
		typeface = FontSelectionActivity.typefacemap.get(bookPref.getInt(
				"Typeface", -1));

		fillChapterContent();
	}

	/**
	 * method for filling the content only content of selected chapter in to
	 * Page View.
	 */

	private void fillChapterContent() {
		// Size and typeface go with the content only when a chapter loaded; the typeface is set
		// again below regardless, and a stored background of -1 leaves the image unchanged.
		if (pageContentText != null) {

			if (BookReader.isDbAvailable) {
				chapContBuffer = BookReader
						.getChapterContent(chapterId, bookId);
				if (chapContBuffer != null) {
					pageContentText.setText(chapContBuffer.toString());

					pageContentText.setTextSize(fontSize);

					pageContentText.setTypeface(typeface);

					pageContentText1.setTextSize(fontSize);

					pageContentText1.setTypeface(typeface);
				}
			}
			pageContentText.setTypeface(typeface);
			pageContentText1.setTypeface(typeface);
			if (imageResourceId != -1) {
				ivBackground.setImageResource(imageResourceId);
			}
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
		Log.e(TAG, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(TAG, "onStop");
	}

	/**
	 * Appends 45 copies of a run of spaces ending in a tab to the view's current text.
	 */
	public void addFakeContent(TextView tv) {
		StringBuffer stb = new StringBuffer(tv.getText().toString());
		for (int i = 0; i < 45; i++) {
			stb.append("                                    \t");
		}

		tv.setText(stb.toString());
	}

}
