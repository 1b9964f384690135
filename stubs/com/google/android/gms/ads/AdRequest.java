// Stand-in for the ad service's request (not served, not rebuilt): only what MainActivity calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
