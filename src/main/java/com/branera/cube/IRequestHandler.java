package com.branera.cube;

/**
 * Platform services of a mobile build (ads, share, leaderboard). Entry.requestHandler holds one;
 * it is null on desktop and every caller checks that.
 */
public interface IRequestHandler {
	void adInit();

	void showBannerAds(boolean show);

	/**
	 * content is an Object, so the caller and implementation must agree on its type.
	 */
	void share(Object content);

	void showLeaderBoard();
}
