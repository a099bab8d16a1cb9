package tsou.lib.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import tsou.activity.wuhanshenghuoquan.R;

/** The title bar of the library's screens: the ExtraTitle text, and a back button when ExtraHasBack. */
class TitleBar {

	static void show(final Activity activity) {
		// list_title is optional, but btn_back must be in the layout.
		TextView title = (TextView) activity.findViewById(R.id.list_title);
		if (title != null) {
			title.setText(activity.getIntent().getStringExtra("ExtraTitle"));
		}
		View back = activity.findViewById(R.id.btn_back);
		// The back button stays hidden unless ExtraHasBack is true, as Skip sets it.
		back.setVisibility(activity.getIntent().getBooleanExtra("ExtraHasBack", false) ? View.VISIBLE : View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
