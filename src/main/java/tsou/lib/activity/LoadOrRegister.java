/*
 * Handles sign-in: it sends the typed name and password to the User_Login path in the background
 * and shows the server's msg as a toast. A non-empty id in the answer becomes AppShareData.userId.
 * A request that fails shows a fixed failure toast instead.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import luki.base.AppException;

import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.base.AppShareData;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/** Sign-in: sets AppShareData.userId; with Extra TASK_FINISH it then returns to the screen that opened it. */
public class LoadOrRegister extends Activity {

	public static final int TASK_FINISH = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_or_register);
		TitleBar.show(this);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed and the password is sent as typed; ServersPort URL-encodes
				// both.
				new LoginTask().execute(((TextView) findViewById(R.id.login_name)).getText().toString().trim(),
						((TextView) findViewById(R.id.login_pwd)).getText().toString());
			}
		});
	}

	public class LoginTask extends AsyncTask<String, Void, JsonObject> {

		@Override
		protected JsonObject doInBackground(String... params) {
			try {
				return new Gson().fromJson(Protocol.getInstance(LoadOrRegister.this).getJsonData(
						ServersPort.getInstance().User_Login(params[0], params[1])), JsonObject.class);
			} catch (AppException e) {
				// A failed request becomes null, which onPostExecute turns into the failure toast.
				return null;
			}
		}

		@Override
		protected void onPostExecute(JsonObject result) {
			if (result == null) {
				ToastShow.getInstance(LoadOrRegister.this).show("登录失败");
				return;
			}
			ToastShow.getInstance(LoadOrRegister.this).show(result.get("msg").getAsString());
			// An empty id means the server refused the login: the msg toast is shown, but the user
			// stays signed out on this screen.
			String id = result.get("id").getAsString();
			if (id.length() > 0) {
				AppShareData.userId = id;
				// Only when the opener passed Extra = TASK_FINISH does a successful login close
				// this screen; otherwise it stays open.
				if (getIntent().getIntExtra("Extra", 0) == TASK_FINISH) {
					finish();
				}
			}
		}
	}
}
