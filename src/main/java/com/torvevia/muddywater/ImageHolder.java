/*
 * A view holder kept in a row's tag, so the adapters reuse the row's ImageView without looking it
 * up again.
 */
package com.torvevia.muddywater;

import android.widget.ImageView;

  class ImageHolder {
	final Welcome welcome;
	
	ImageHolder(Welcome welcome) {
        this.welcome = welcome;
    }
	ImageView image;
}
