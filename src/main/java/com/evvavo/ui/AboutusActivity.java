/*
 * Shows a message count and opens the message board. The count is fetched off the main thread by
 * AboutusCountThread on TabhostActivity's shared executor, and the result comes back through
 * AboutusHandler. The board sends a count back as result code 1.
 */
package com.evvavo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.torvevia.muddywater.R;

/**
 * 小编标签页：显示留言数，进入留言板
 */
public class AboutusActivity extends Activity {

	/**
	 * Public so the helper classes that receive this activity can read and set it.
	 */
	public long count = 0;
	public TextView count_view;
	public int update_count = 1;
	Handler handler = new AboutusHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		count_view = (TextView) findViewById(R.id.aboutus_count);
		findViewById(R.id.aboutus_communication).setOnClickListener(new AboutusCommunicationClickListener(this));
		TabhostActivity.getExecutor().submit(new AboutusCountThread(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1 && data != null) {
			count = data.getLongExtra("count", 0);
			// A returned count of 0, or a missing extra, leaves the shown count as it was.
			if (count != 0) {
				count_view.setText(count + "");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
