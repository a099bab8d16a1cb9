/*
 * Opens the server page named in ExtraWebUrl, which Skip builds, inside this screen's WebView.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tsou.activity.wuhanshenghuoquan.R;

/** Shows a page of the server (ExtraWebUrl) under its title (ExtraTitle). */
public class WebViewShow extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_show);
		TitleBar.show(this);
		WebView webView = (WebView) findViewById(R.id.webview);
		// With a WebViewClient set, followed links load in this WebView rather than being handed
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("ExtraWebUrl"));
	}
}
