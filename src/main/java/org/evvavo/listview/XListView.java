/*
 * Grows a header and a footer with the finger to give pull-to-refresh and pull-to-load.
 * onTouchEvent adds scaled finger movement to the header height while the top row shows, or to the
 * footer height at the bottom. On release it starts a refresh or a load past pullHeight, then
 * calls XListViewListener. The owner ends these with stopRefresh and stopLoadMore. The footer
 * joins the list on the first setAdapter, which is why getFooterViewsCount subtracts it.
 */
package org.evvavo.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevia.muddywater.R;

/**
 * 下拉刷新、上拉加载的列表。头部是列表位置 0 的 header，平时高度为 0，下拉时拉开，
 * 超过自身高度松手即刷新；尾部同理，上拉超过高度松手或点击即加载更多。
 */
public class XListView extends ListView {

	/**
	 * Finger movement is divided by this, so the header grows slower than the finger.
	 */
	private static final float RESISTANCE = 1.8f;

	private final View headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	/**
	 * The header content's height from its layout; the release threshold for both header and
	 * footer, and the height held while refreshing.
	 */
	private final int pullHeight;
	private final View footerView;
	private final View footerContent;
	private XListViewListener listener;
	/**
	 * Off by default; while off, the footer neither stretches nor triggers a load.
	 */
	private boolean pullLoadEnable;
	/**
	 * While true, pulls don't resize the header and releases don't collapse it.
	 */
	private boolean refreshing;
	private boolean footerAdded;
	/**
	 * -1 until a DOWN is seen, so a MOVE without one adds nothing.
	 */
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Read before the next line sets the height to 0, or the threshold would be lost.
		pullHeight = headerContent.getLayoutParams().height;
		setVisibleHeight(headerContent, 0);
		addHeaderView(header);
		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_hint);
		setVisibleHeight(footerContent, 0);
		footerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A tap on the footer loads the same way a pull does, under the same conditions.
				loadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Added only once, so calling setAdapter again doesn't stack footers.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/** Counts the footers that the list's owner added, not the pull footer of this view. */
	@Override
	public int getFooterViewsCount() {
		return super.getFooterViewsCount() - (footerAdded ? 1 : 0);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void startRefresh() {
		refreshing = true;
		headerHint.setText("正在刷新…");
		// Holds the header open at full height until stopRefresh.
		setVisibleHeight(headerContent, pullHeight);
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setText("下拉刷新");
		setVisibleHeight(headerContent, 0);
	}

	public void stopLoadMore() {
		setVisibleHeight(footerContent, 0);
	}

	public void onRefreshComplete() {
		stopRefresh();
	}

	public void onLoadMoreComplete() {
		stopLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a move from raw y 100 to 250 adds 150 / 1.8 ≈ 83 px to the header.
			float dy = (ev.getRawY() - (lastY < 0 ? ev.getRawY() : lastY)) / RESISTANCE;
			lastY = ev.getRawY();
			int headerHeight = headerContent.getLayoutParams().height;
			int footerHeight = footerContent.getLayoutParams().height;
			// The header takes the move if the top row shows, no refresh is running, and it is
			// already open or the finger moves down; a move back up shrinks it.
			if (getFirstVisiblePosition() == 0 && !refreshing && (headerHeight > 0 || dy > 0)) {
				setVisibleHeight(headerContent, (int) (headerHeight + dy));
				headerHint.setText(headerHeight + dy > pullHeight ? "松开刷新" : "下拉刷新");
				// Returning here skips the ListView's own scrolling while the header changes.
				return true;
			}
			// Pulling up makes dy negative, so subtracting dy grows the footer.
			if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1 && (footerHeight > 0 || dy < 0)) {
				setVisibleHeight(footerContent, (int) (footerHeight - dy));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// Past the threshold a release starts a refresh and calls onRefresh; otherwise the
			// header collapses, unless a refresh is running.
			if (!refreshing && headerContent.getLayoutParams().height > pullHeight) {
				startRefresh();
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setVisibleHeight(headerContent, 0);
			}
			// The footer also uses the header's pullHeight as its threshold.
			if (footerContent.getLayoutParams().height > pullHeight) {
				loadMore();
			}
			// The footer always collapses on release, whether or not a load started.
			setVisibleHeight(footerContent, 0);
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void loadMore() {
		if (pullLoadEnable && listener != null) {
			listener.onLoadMore();
		}
	}

	/**
	 * Negative heights are clamped to 0, so a pull back past closed just leaves the view shut.
	 */
	private static void setVisibleHeight(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = Math.max(height, 0);
		view.setLayoutParams(lp);
	}
}
