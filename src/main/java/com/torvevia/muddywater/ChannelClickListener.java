/*
 * Opens ChannelActivity with request code 1 when the more-columns button is tapped. The result
 * returns through MainActivity.onActivityResult, which rebuilds the columns if they changed.
 */
package com.torvevia.muddywater;

import android.content.Intent;
import android.view.View;

import com.evvavo.ui.ChannelActivity;

class ChannelClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    
    ChannelClickListener(MainActivity main) {
        mainActivity = main;
    }

    @Override
	public void onClick(View v) {
		Intent intent_channel = new Intent(mainActivity, ChannelActivity.class);
		mainActivity.startActivityForResult(intent_channel, 1);
	}
}
