/* Stand-in for the share SDK's platform list; only its button callback is used. */
package cn.sharesdk.onekeyshare;

import android.view.View;

import java.util.List;

public class PlatformListFakeActivity {

	public interface OnShareButtonClickListener {
		void onClick(View v, List<Object> checkedPlatforms);
	}
}
