/*
 * Keeps the page indicator in step with the gallery by passing the total imagecount and the
 * selected position to pagecontrol. Clearing the selection does nothing.
 */
package com.torvevia.muddywater;

import android.view.View;
import android.widget.AdapterView;

  class GallerySelectListener implements AdapterView.OnItemSelectedListener {
	final Welcome welcome;
	
	GallerySelectListener(Welcome welcome) {
        this.welcome = welcome;
    }

	 public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			welcome.pagecontrol.setCurrentPage(welcome.imagecount, position);
		}
	
		public void onNothingSelected(AdapterView<?> adapterView) {
	
		}
	}
