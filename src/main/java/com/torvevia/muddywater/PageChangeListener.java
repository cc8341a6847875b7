/*
 * Follows the pager: a page selected by a swipe moves the pager there and syncs the tab strip
 * through selectTab.
 */
package com.torvevia.muddywater;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity mainActivity;

	PageChangeListener(MainActivity main) {
		mainActivity = main;
	}

	@Override
	public void onPageSelected(int position) {
		mainActivity.mViewPager.setCurrentItem(position);
		mainActivity.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
