/* Stand-in for the old AdMob SDK (com.google.ads), which no registry serves: no ad is ever delivered. */
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		/**
		 * Only NO_FILL here; the AdMob SDK has more codes.
		 */
		NO_FILL
	}
}
