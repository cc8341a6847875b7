/*
 * Applies the results that CommunicationLoadThread posts as LOADDATA, plus SEND and ERROR
 * messages, to CommunicationActivity on the looper of the thread that created it. Every message
 * clears isRefreshdata, ends the list's refresh and load-more states and dismisses the dialog.
 * isloadMore is reset at the end unless a branch returns early. Page 1 replaces listData, and
 * later pages append to it. Sent items go to the top and raise count.
 */
package com.evvavo.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evvavo.json.CommunicationItem;
import com.torvevia.muddywater.R;

import java.util.Vector;

class CommunicationHandler extends Handler {
	final CommunicationActivity activity;

	CommunicationHandler(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.isRefreshdata = false;
		if (activity.listView != null) {
			activity.listView.onRefreshComplete();
			activity.listView.onLoadMoreComplete();
		}
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		if (msg.what == activity.LOADDATA) {
			if (msg.obj == null) {
				return;
			} else {
				activity.newData = (Vector<CommunicationItem>) msg.obj;
				if (activity.newData != null && activity.newData.size() > 0) {
					// Page 1 is a refresh, so the existing rows are cleared before the batch is
					// added.
					if (activity.page == 1) {
						activity.listData.clear();
					}
					// A batch of fewer than the 20 rows asked for removes the load-more footer.
					if (activity.newData.size() < 20) {
						if (activity.view != null) {
							activity.listView.removeFooterView(activity.view);
						}
					}
					// Page moves on only after a non-empty batch. For example, batches of 20 and
					// then 5 leave page at 3 and remove the footer.
					activity.page++;
					activity.listData.addAll(activity.newData);
					activity.adapter.notifyDataSetChanged();
				} else {
					if (activity.view != null) {
						activity.listView.removeFooterView(activity.view);
					}
					// An empty batch sets isNotMoreData and leaves page and listData untouched.
					activity.isNotMoreData = true;
				}
				activity.closeloadMore();
			}
		} else if (msg.what == activity.SEND) {
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			// A send that brought nothing back failed, and the list stays as it was.
			if (msg.obj == null || ((Vector) msg.obj).isEmpty()) {
				Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
			activity.newData = (Vector<CommunicationItem>) msg.obj;
			// count rises by the number of returned items, and the label shows it followed by the
			// fa string.
			activity.count = activity.count + activity.newData.size();
			activity.commentView
			.setText(activity.count 
					+ activity.getResources().getString(R.string.fa));
			// Newest items are inserted at index 0, and the list scrolls to the top to show them.
			activity.listData.addAll(0, activity.newData);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(0);
		} else if (msg.what == activity.ERROR) {
			Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
		}
		activity.isloadMore = false;
	}
};
