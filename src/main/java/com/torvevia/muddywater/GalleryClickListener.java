/*
 * Tapping an image steps to the next one, and tapping the last one leaves through redirectTo.
 * Example: with 3 images, taps at 0 and 1 advance and a tap at 2 redirects.
 */
package com.torvevia.muddywater;

import android.view.View;
import android.widget.AdapterView;

class GalleryClickListener implements AdapterView.OnItemClickListener {
    final Welcome welcome;
    
    GalleryClickListener(Welcome w) {
        welcome = w;
    }

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (position == welcome.imagecount - 1) {

			welcome.redirectTo();
		} else {
			welcome.gallery.setSelection(position + 1);
		}
	}
}
