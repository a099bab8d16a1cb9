/*
 * Builds the search screen: when the keyboard's search action fires, it opens TsouListActivity in
 * search mode with the trimmed word and StaticConstant.searchChid.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;

/** A search field: the search key opens the results list for the typed word. */
public class MainSearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search);
		TitleBar.show(this);
		((TextView) findViewById(R.id.search_edit)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves other editor actions to their default handling.
				if (actionId != EditorInfo.IME_ACTION_SEARCH) {
					return false;
				}
				Intent intent = new Intent(MainSearchActivity.this, TsouListActivity.class);
				intent.putExtra("ExtraType", TypeConstant.SEARCH);
				intent.putExtra("ExtraTitle", "搜索");
				intent.putExtra("Extra", v.getText().toString().trim());
				intent.putExtra("ExtraChid", StaticConstant.searchChid);
				// DATA false makes TsouListActivity request Search_List for the word in Extra
				// instead of a channel list.
				intent.putExtra("DATA", false);
				startActivity(intent);
				return true;
			}
		});
	}
}
