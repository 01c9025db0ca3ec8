/*
 * Static access layer over a SQLite book database. connectToDatabase opens a readable connection
 * through a helper that must be stored in priterenBookReaderHelper beforehand, and the chapter
 * queries return null while priterenDatabase is unset. getChapterList() loads the book-1 chapter
 * ids in ord_num order into chapterIds. The next, previous, first, last and position methods walk
 * that array, so they need it loaded first. Chapter text is stored encrypted and Base64-encoded:
 * getChapterContent decodes a chapter's first page row, and encryptData rewrites each chapter's
 * rows from their joined plain text. lastChapterId tracks the chapter fetched most recently.
 */
package com.priteren.bookreader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import java.util.HashMap;

public class BookReader {

	private static final String TAG = "BookReader";

	public static BookReaderHelper priterenBookReaderHelper;

	public static SQLiteDatabase priterenDatabase;
	
	public static Encryption encrypter;
	
	public static boolean isDbAvailable = false;

	public static int[] chapterIds = null;

	public static int lastChapterId = -1;
	
	public static HashMap<Integer,String> chapters = new HashMap<Integer, String>();

	/**
	 * Returns true whenever a helper is set, opening the connection and creating the cipher only
	 * on the first call; returns false when no helper is set or opening throws.
	 */
	public static boolean connectToDatabase(Context context) {
		try {
			if (priterenBookReaderHelper != null) {

				if (priterenDatabase == null) {
					priterenDatabase = priterenBookReaderHelper
					.getReadableDatabase();
					encrypter = new Encryption("AES_KEY_16_CHARS");
					isDbAvailable = true;
				}
				return true;
			}

		} catch (Exception e) {
			return false;
		}

		return false;
	}

	/**
	 * Closes and clears both the helper and the database, so a later connectToDatabase needs a new
	 * helper; does nothing if no connection was opened.
	 */
	public static void closeDatabase() {
		try {
			if (priterenDatabase != null) {
				priterenBookReaderHelper.close();
				priterenDatabase.close();
				priterenBookReaderHelper = null;
				priterenDatabase = null;
			}
		} catch (Exception e) {
			Log.e(TAG, "Unable To Colse Connection To Database");
		}
	}

	/**
	 * Finds book-1 chapters whose name contains the given text, ordered by ord_num; the text is
	 * passed as a bound argument wrapped in % wildcards, so "war" matches "The War Ends". Returns
	 * null with no connection or if the query throws, and leaves chapterIds untouched.
	 */
	public static Cursor getChapterList(String chapterNameToSearch) {
		Cursor chapCursor = null;

		if (priterenDatabase != null) {
			try {
				StringBuffer whereBuffer = new StringBuffer();
				whereBuffer.append(BookReaderHelper.TBL_CHAPINFO_BOOK_ID
						+ " = 1");

				whereBuffer.append(" and " + BookReaderHelper.TBL_CHAPINFO_NAME
						+ " like ? ");

				chapCursor = priterenDatabase.query(
						BookReaderHelper.TBL_CHAPINFO_TBL_NAME,// Table
																// To
																// querey
						null,// Fetch all columns
						whereBuffer.toString(),// Where condition
						new String[] { "%" + chapterNameToSearch + "%" },
						null, null,
						BookReaderHelper.TBL_CHAPINFO_ORD_NUM// Order by ord_num
				);

			} catch (Exception e) {
				Log.e(TAG, e.getMessage());

			}
		}
		return chapCursor;
	}

	public static Cursor getChapterList() {

		Cursor chapCursor = null;

		if (priterenDatabase != null) {
			try {

				StringBuffer whereBuffer = new StringBuffer();
				whereBuffer.append(BookReaderHelper.TBL_CHAPINFO_BOOK_ID
						+ " = 1");

				chapCursor = priterenDatabase.query(
						BookReaderHelper.TBL_CHAPINFO_TBL_NAME,// Table
																// To
																// querey
						null,// Fetch all columns
						whereBuffer.toString(),// Where condition
						null, null, null,
						BookReaderHelper.TBL_CHAPINFO_ORD_NUM// Order by ord_num
				);

				// The second column of each row is parsed as that chapter's id in list order, so
				// rows with ids 4, 7, 9 give chapterIds {4, 7, 9}. An empty result leaves
				// chapterIds as it was, and the cursor is moved back to the first row for the
				// caller.
				if (chapCursor != null) {
					if (chapCursor.getCount() > 0) {
						int count = chapCursor.getCount();
						chapterIds = new int[count];
						for (int index = 0; index < count; index++) {
							chapCursor.moveToPosition(index);
							chapterIds[index] = Integer.parseInt(chapCursor
									.getString(1).trim());
						}
					}
					chapCursor.moveToFirst();
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());

			}
		}
		return chapCursor;
	}

	/**
	 * Records chapterID as the last chapter even if the query fails, then reads the page rows for
	 * that chapter and book in ord_num order. Only the first row is used: its third column is
	 * Base64-decoded, decrypted and turned into a String with the platform default charset.
	 * Returns an empty buffer when the chapter has no rows, and null with no connection or on any
	 * failure.
	 */
	public static StringBuffer getChapterContent(int chapterID, int bookID) {

		lastChapterId = chapterID;
		try {

			String table = BookReaderHelper.TBL_PAGECONTENT_TBL_NAME;

			if (priterenDatabase != null) {
				Cursor resultSetCursor = priterenDatabase.query(table, null,
						" " + BookReaderHelper.TBL_PAGECONTENT_CHAP_ID + "="
								+ chapterID + " and "
								+ BookReaderHelper.TBL_CHAPINFO_BOOK_ID + " = "
								+ bookID, null, null, null,
						BookReaderHelper.TBL_PAGECONTENT_ORD_NUM);

				if (resultSetCursor != null) {
					StringBuffer chapterContent = new StringBuffer();
					if(resultSetCursor.moveToNext()){
						chapterContent.append(resultSetCursor.getString(2));
						byte[] decrypted = encrypter.decrypt(Base64.decode(resultSetCursor.getBlob(2), Base64.DEFAULT));
						chapterContent = new StringBuffer(new String(decrypted));
					}
				
					resultSetCursor.close();
					return chapterContent;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	/**
	 * Finds chapterID in chapterIds and loads the chapter after it. With {4, 7, 9}, 7 gives 9; for
	 * the last id, 9, no break happens and the loop ends on 9, which is reloaded. Returns null if
	 * the load fails.
	 */
	public static StringBuffer getChapterNextContent(int chapterID, int bookID) {
		StringBuffer chapterContent = new StringBuffer();
		try {
			if (priterenDatabase != null) {

				int tempId = -1;

				for (int index = 0; index < chapterIds.length; index++) {
					tempId = chapterIds[index];
					if (tempId == chapterID) {
						if (index + 1 < chapterIds.length) {
							tempId = chapterIds[index + 1];
							lastChapterId = tempId;
							break;
						}
					}
				}

				chapterContent = getChapterContent(tempId,bookID);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		return chapterContent;
	}

	/**
	 * Finds chapterID in chapterIds and loads the chapter before it; with {4, 7, 9}, 7 gives 4 and
	 * 9 gives 7.
	 */
	public static StringBuffer getChapterPreviousContent(int chapterID,
			int bookID) {
		StringBuffer chapterContent = new StringBuffer();

		try {
			if (priterenDatabase != null) {

				int tempId = -1;

				for (int index = 0; index < chapterIds.length; index++) {
					tempId = chapterIds[index];
					if (tempId == chapterID) {
						if (index != 0) {
							tempId = chapterIds[index - 1];
							lastChapterId = tempId;
							break;
						}
					}
				}

				chapterContent = getChapterContent(tempId,bookID);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		return chapterContent;
	}

	/**
	 * True when the most recently fetched chapter is first in list order; needs chapterIds loaded
	 * and non-empty.
	 */
	public static boolean isFirst() {
		boolean first = false;
		if (chapterIds[0] == lastChapterId) {
			first = true;
		}
		return first;
	}

	/**
	 * The same test against the final entry of chapterIds.
	 */
	public static boolean isLast() {
		boolean last = false;
		if (chapterIds[chapterIds.length - 1] == lastChapterId) {
			last = true;
		}
		return last;
	}

	/**
	 * Returns the 1-based position, so 7 in {4, 7, 9} gives 2, or -1 when the id is not in the
	 * list.
	 */
	public static int getChapterPosition(int id) {
		int position = -1;

		for (int index = 0; index < chapterIds.length; index++) {
			if (chapterIds[index] == id) {
				position = index + 1;
				break;
			}
		}

		return position;
	}
	
	/**
	 * Returns an empty string rather than null for an id with no stored name.
	 */
	public static String getChapterName(int id) {
		return chapters.containsKey(Integer.valueOf(id))?chapters.get(Integer.valueOf(id)):"";
		
	}
	
	/**
	 * For each chapter id, joins that chapter's raw page text for book 1, encodes it as UTF-8,
	 * encrypts it and Base64-encodes the result. It then writes that one string into page_content
	 * of every row with that chapter id. Any exception stops the loop and leaves later chapters
	 * unchanged. Running it on rows that are already encrypted encrypts them again.
	 */
	public static void encryptData() {
		
		try {
			
			for (int i = 0; i <chapterIds.length; i++) {
				StringBuffer stb = getChapterContentForEncoding(chapterIds[i], 1);
				byte[] data = stb.toString().getBytes("UTF-8");
				byte[] encrypted = encrypter.encrypt(data);
				String base64Data = new String(Base64.encode(encrypted, Base64.DEFAULT));
				ContentValues cv = new ContentValues();
				cv.put(BookReaderHelper.TBL_PAGECONTENT_PAGE_CONT, base64Data);
				int numberOfRowsUpdated = priterenDatabase.update(
						BookReaderHelper.TBL_PAGECONTENT_TBL_NAME, cv,
						BookReaderHelper.TBL_PAGECONTENT_CHAP_ID + "="
								+ chapterIds[i], null);
				Log.e(TAG, chapterIds[i] + "\t\t" + numberOfRowsUpdated);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Runs the same query as getChapterContent but joins the raw third column of every page row in
	 * ord_num order, without decoding.
	 */
	public static StringBuffer getChapterContentForEncoding(int chapterID, int bookID) {

		lastChapterId = chapterID;
		try {

			String table = BookReaderHelper.TBL_PAGECONTENT_TBL_NAME;

			if (priterenDatabase != null) {
				Cursor resultSetCursor = priterenDatabase.query(table, null,
						" " + BookReaderHelper.TBL_PAGECONTENT_CHAP_ID + "="
								+ chapterID + " and "
								+ BookReaderHelper.TBL_CHAPINFO_BOOK_ID + " = "
								+ bookID, null, null, null,
						BookReaderHelper.TBL_PAGECONTENT_ORD_NUM);

				if (resultSetCursor != null) {
					StringBuffer buffer = new StringBuffer();
					while (resultSetCursor.moveToNext()) {
						buffer.append(resultSetCursor.getString(2));	
					}
					resultSetCursor.close();
					return buffer;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

}
