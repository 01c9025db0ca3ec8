/*
 * Gives BookReader its database connection and names the tables and columns it queries: book info,
 * chapter info and page content. book_id is used to filter both chapter rows and page rows.
 * onCreate and onUpgrade do nothing, so the helper creates no tables and only opens the named
 * database file as it is.
 */
package com.priteren.bookreader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookReaderHelper extends SQLiteOpenHelper{
	
	private static final String TAG = "BookReaderHelper";
	
	public static final String TBL_ID = "_id";

	public static final String TBL_BOOKINFO_TBL_NAME = "tbl_book_info";

	public static final String TBL_BOOKINFO_BOOK_ID = "book_id";
	public static final String TBL_BOOKINFO_BOOK_TITLE = "book_title";
	public static final String TBL_BOOKINFO_BOOK_AUTHOR = "book_author";
	public static final String TBL_BOOKINFO_BOOK_DEDIC_TO = "book_dedicated_to";
	public static final String TBL_BOOKINFO_BOOK_TAG_LINE = "book_tag_line";

	
	public static final String TBL_CHAPINFO_TBL_NAME = "tbl_chapter_info";
	
	public static final String TBL_CHAPINFO_ID = "chapter_id";
	/**
	 * Also used as the book column in page-content queries, so both tables need a column with this
	 * name.
	 */
	public static final String TBL_CHAPINFO_BOOK_ID = "book_id";
	public static final String TBL_CHAPINFO_NUM = "chapter_number";
	public static final String TBL_CHAPINFO_NAME = "chapter_name";
	public static final String TBL_CHAPINFO_ORD_NUM = "ord_num";
	public static final String TBL_CHAPINFO_LINE = "first_line";
	
	public static final String TBL_PAGECONTENT_TBL_NAME = "tbl_page_content";
	
	public static final String TBL_PAGECONTENT_PAGE_CONT = "page_content";
	public static final String TBL_PAGECONTENT_CHAP_ID = "chapter_id";
	public static final String TBL_PAGECONTENT_PAGE_NUM = "page_number";
	public static final String TBL_PAGECONTENT_ORD_NUM = "ord_num";
	
	public Context context;

	public BookReaderHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);		
		this.context = context;
	}

	/**
	 * Creates no tables, so a freshly created database stays empty.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Ignores version changes, leaving the existing schema and data as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		
	}

}
