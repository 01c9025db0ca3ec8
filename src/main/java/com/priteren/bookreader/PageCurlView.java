/*
 * Custom Android View that adds no behaviour beyond passing its Context to View.
 */
package com.priteren.bookreader;

import android.content.Context;
import android.view.View;

public class PageCurlView extends View {

	public PageCurlView(Context context) {
		super(context);
	}
}
