/*
 * On a tab tap it walks every tab in the strip. The tapped view becomes selected and its child
 * index goes to the pager, and all the other tabs are deselected.
 */
package com.torvevia.muddywater;

import android.view.View;

  class TabClickListener implements View.OnClickListener {
	final MainActivity mainActivity;
	
	TabClickListener(MainActivity main) {
        mainActivity = main;
    }

	public void onClick(View v) {
		for (int i = 0; i < mainActivity.mRadioGroup_content.getChildCount(); i++) {
			View tab = mainActivity.mRadioGroup_content.getChildAt(i);
			if (tab != v)
				tab.setSelected(false);
			else {
				tab.setSelected(true);
				mainActivity.mViewPager.setCurrentItem(i);
			}
		}
	}
}
