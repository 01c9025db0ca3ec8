/*
 * Builds every chapter row at once on the first getView call and serves the cached rows
 * afterwards. Row views are filled from cursor columns by index, not through the from and to
 * arrays. Each row also records its chapter id and name in BookReader.chapters.
 */
package com.priteren.bookreader;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.HashMap;

public class PriterenBookChapterAdapter extends SimpleCursorAdapter {

	private static final String TAG = "PriterenBookChapterAdapter";

	private Context mContext;
	private String[] from;
	private int[] to;

	private LinearLayout rowLayout;
	private int layout = -1;
	private Cursor c;

	public static float width = 0;
	public static float height = 0;

	/**
	 * Static and replaced by every constructor, so a new adapter discards the rows cached by the
	 * previous one.
	 */
	public static HashMap<Integer, LinearLayout> chapterListMap;

	public PriterenBookChapterAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.mContext = context;
		this.layout = layout;
		this.c = c;
		this.from = from;
		this.to = to;
		chapterListMap = new HashMap<Integer, LinearLayout>();
		chapterListMap.clear();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// all rows are built once, on the first call
		if (chapterListMap.size() == 0) {
			// Walks the whole cursor; convertView is ignored, so every built row stays held in the
			// map.
			for (int i = 0; i < c.getCount(); i++) {

				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				View rowView = inflater.inflate(R.layout.chapter, parent, false);
				if (rowView instanceof LinearLayout) {
					LinearLayout rowLayout = (LinearLayout) rowView;

					TextView id = (TextView) rowLayout.findViewById(R.id._id);
					TextView chapternumber = (TextView) rowLayout
							.findViewById(R.id.chapternumber);
					TextView chaptername = (TextView) rowLayout
							.findViewById(R.id.chaptername);
					TextView chapterid = (TextView) rowLayout
							.findViewById(R.id.chapterid);
					c.moveToPosition(i);
					id.setText(c.getString(1).trim());
					// A column 4 value of "-1" shows as an empty chapter number.
					chapternumber.setText(!c.getString(4).trim()
							.equals("-1") ? c.getString(4).trim()
							: "");
					chapternumber.setTypeface(Typeface.DEFAULT);
					chaptername
							.setText(c.getString(2).trim() != null ? c
									.getString(2).trim()
									: "");
					chaptername.setTypeface(Typeface.DEFAULT);
					chapterid.setText(c.getString(1).trim() != null ? c
							.getString(1).trim()
							: "");

					// Column 1 is both the id text and the BookReader.chapters key; parseInt
					// throws NumberFormatException if it is not numeric.
					BookReader.chapters.put(Integer.parseInt(c.getString(1)
							.trim()), chaptername.getText()
							.toString());

					chapterListMap.put(i, rowLayout);
				}
			}
		}
		// A position with no cached row, such as one whose inflated view was not a LinearLayout,
		// returns null.
		return (chapterListMap.containsKey(position)) ? chapterListMap
				.get(position) : null;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * Returns the cached row view for built positions, otherwise the cursor item from the
	 * superclass.
	 */
	@Override
	public Object getItem(int position) {
		return (chapterListMap.containsKey(position)) ? chapterListMap
				.get(position) : super.getItem(position);
	}

	@Override
	public Cursor getCursor() {
		return super.getCursor();
	}
}
