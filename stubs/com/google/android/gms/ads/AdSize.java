// Stand-in for Google Mobile Ads' AdSize, which no registry here serves: only the banner size
// WellDoneActivity asks for.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Carries no width or height, unlike the library's SMART_BANNER.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
