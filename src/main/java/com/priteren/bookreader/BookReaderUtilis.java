/*
 * Maps an int to the display name of one of five built-in typefaces, keyed by each Typeface's
 * hashCode; the map is built on the first call, and any other value returns null.
 */
package com.priteren.bookreader;

import android.graphics.Typeface;

import java.util.HashMap;

public class BookReaderUtilis {
	
	private static HashMap<Integer,String> typefacemap = null;
	
	public static String getTypeface(int value) {
		
		// Filled once; later calls reuse the same map.
		if(typefacemap == null) {
			typefacemap = new HashMap<Integer, String>(5);
			typefacemap.put(Typeface.DEFAULT.hashCode(), "Default");
			typefacemap.put(Typeface.DEFAULT_BOLD.hashCode(), "Default bold");
			typefacemap.put(Typeface.MONOSPACE.hashCode(), "Monospace");
			typefacemap.put(Typeface.SANS_SERIF.hashCode(), "Sans serif");
			typefacemap.put(Typeface.SERIF.hashCode(), "Serif");
		}
		
		return typefacemap.containsKey(Integer.valueOf(value))?typefacemap.get(value):null;
	}

}
