/*
 * Lets the user bind or unbind three sharing accounts (Sina, Facebook, twitter) and keeps the row
 * labels in step with the login flags stored in AppPrefs. When a row's flag is set, tapping it
 * opens a confirm dialog to unbind; otherwise it starts that service's authorization, passing
 * along the optional Share extra if one came with the launch intent. The twitter row starts a
 * GetOAuthRequestTokenTask. A later RESULT_OK with request code 2 carries an oauth_verifier that
 * feeds a GetOAuthAccessTokenTask. A receiver registered in onCreate and removed in onDestroy
 * redraws the labels whenever the bind broadcast arrives.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.DialogModel;
import com.selralix.solotshare.AppPrefs;
import com.selralix.solotshare.GetOAuthAccessTokenTask;
import com.selralix.solotshare.GetOAuthRequestTokenTask;
import com.selralix.solotshare.LoginDialogListener;
import com.selralix.solotshare.ProgressHelper;
import com.selralix.solotshare.Share;
import com.selralix.solotshare.ShareUtils;
import com.selralix.solotshare.TwitterUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.window.UpdateDialog;

/**
 * 绑定帐号
 */
public class BindAccountActivity extends Activity implements
		View.OnClickListener {

	private RelativeLayout twitter_grp, sina_grp, facebook_grp;
	private TextView facebook_tv, twitter_tv, sina_tv, sina_bind_tv,
			facebook_bind_tv, twitter_bind_tv;
	/**
	 * The two task fields are kept so an unfinished task can be checked and cancelled before a new
	 * one is created.
	 */
	private GetOAuthAccessTokenTask getOAuthAccessTokenTask;
	private GetOAuthRequestTokenTask getOAuthRequestTokenTask;
	private RequestRefreshBR refreshReceiver;
	/**
	 * Null when the launching intent had no "share" extra; when present it is passed to
	 * sinaReOAuth, LoginDialogListener and GetOAuthAccessTokenTask.
	 */
	private Share sh;
	private ShareUtils shareUtils;
	private AppPrefs mPrefs;

	/**
	 * Held in a field so the confirm button's listener can dismiss it.
	 */
	private UpdateDialog unBindDialog;

	@Override
	public void onBackPressed() {
		// The custom transition is set right after finish() so that it applies to this exit.
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bind_account);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.about_title_bar);
		// Prefs must be loaded before init, because init calls updateView, which reads the login
		// flags.
		mPrefs = AppPrefs.get(getApplicationContext());
		sh = (Share) getIntent().getSerializableExtra("share");
		init();
		// Registered only after init, so the label views already exist when a broadcast triggers
		// updateView.
		refreshReceiver = new RequestRefreshBR();
		this.registerReceiver(refreshReceiver, new IntentFilter(
				"com.selralix.facebook.bind"));

	}

	/**
	 * Wires the title, the back image and the three rows to this listener and caches the six
	 * labels. It draws the labels from prefs once they are found, then fetches the ShareUtils
	 * instance that onClick uses.
	 */
	private void init() {
		ImageView back = (ImageView) findViewById(R.id.back_setting);
		TextView info = (TextView) findViewById(R.id.info);
		info.setText(getString(R.string.menu_more_bindaccount));
		back.setOnClickListener(this);
		sina_grp = (RelativeLayout) findViewById(R.id.sina_grp);
		sina_grp.setOnClickListener(this);
		facebook_grp = (RelativeLayout) findViewById(R.id.facebook_grp);
		facebook_grp.setOnClickListener(this);
		twitter_grp = (RelativeLayout) findViewById(R.id.twitter_grp);
		twitter_grp.setOnClickListener(this);

		sina_bind_tv = (TextView) findViewById(R.id.bind_sina_tv);
		facebook_bind_tv = (TextView) findViewById(R.id.bind_facebook_tv);
		twitter_bind_tv = (TextView) findViewById(R.id.bind_twitter_tv);

		sina_tv = (TextView) findViewById(R.id.sina_tv);
		facebook_tv = (TextView) findViewById(R.id.facebook_tv);
		twitter_tv = (TextView) findViewById(R.id.twitter_tv);
		updateView();
		shareUtils = ShareUtils.getInstance(this);

	}

	@Override
	public void onClick(View v) {
		// Each row reads its own login flag. When the flag is set, it asks to unbind via
		// initDialog with type 1, 2 or 3; when it is clear, it starts authorization.
		switch (v.getId()) {
		case R.id.back_setting:
			// Reports RESULT_OK with no data intent to whatever started this activity for a
			// result.
			setResult(RESULT_OK, null);
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.sina_grp: {
			if (mPrefs.getSinaLogin()) {
				initDialog(1);
			} else {
				if (sh == null) {
					shareUtils.sinaReOAuth();
				} else {
					shareUtils.sinaReOAuth(sh);
				}

			}
		}
			break;
		case R.id.facebook_grp: {
			if (mPrefs.getFbLogin()) {
				initDialog(2);
			} else {
				shareUtils.initFb();
				String[] PERMISSIONS = new String[] { "publish_stream",
						"publish_actions" };
				// The listener receives the Share only when one was supplied, mirroring the Sina
				// branch.
				if (sh == null)
					shareUtils.getFacebook().authorize(
							BindAccountActivity.this,
							PERMISSIONS,
							-1,
							new LoginDialogListener(shareUtils.getFacebook(),
									BindAccountActivity.this));
				else
					shareUtils.getFacebook().authorize(
							BindAccountActivity.this,
							PERMISSIONS,
							-1,
							new LoginDialogListener(shareUtils.getFacebook(),
									BindAccountActivity.this, sh));
			}
		}
			break;
		case R.id.twitter_grp:{
			if (mPrefs.getTwitterLogin()) {
				initDialog(3);
			} else {
				TwitterUtil.getInstance(this).init();
				// 上一个请求仍在进行时只取消它，不重新发起
				if (getOAuthRequestTokenTask != null) {
	                 AsyncTask.Status status = getOAuthRequestTokenTask.getStatus();
	                 if (status != AsyncTask.Status.FINISHED) {
	                	 getOAuthRequestTokenTask.cancel(true);
	                    return;
	                 }
	            }
	                 // Reached when there is no task yet or the previous one has FINISHED; a fresh
	                 // AsyncTask is needed because each instance can execute only once.
	                 getOAuthRequestTokenTask = new GetOAuthRequestTokenTask(BindAccountActivity.this);
	                 getOAuthRequestTokenTask.execute();
			}
		}
			break;
		}

	}

	/**
	 * Gives each service one of two looks. Bound shows the binded text in gray with no icon and a
	 * black name. Unbound shows the notbind text in black with bind_icon on the left and a gray
	 * name. It only reads prefs and sets views, so onClick, the dialog and the receiver can all
	 * call it.
	 */
	public void updateView() {
		if (mPrefs.getSinaLogin()) {
			sina_bind_tv.setText(getString(R.string.account_binded));
			sina_bind_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			sina_bind_tv.setTextColor(getResources().getColor(R.color.gray));
			sina_tv.setTextColor(getResources().getColor(R.color.black));
		} else {
			sina_bind_tv.setText(getString(R.string.account_notbind));
			sina_bind_tv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.bind_icon, 0, 0, 0);
			// setCompoundDrawablePadding takes pixels, so the icon gap is 7 px whatever the screen
			// density.
			sina_bind_tv.setCompoundDrawablePadding(7);
			sina_bind_tv.setTextColor(getResources().getColor(R.color.black));
			sina_tv.setTextColor(getResources().getColor(R.color.gray));
		}
		if (mPrefs.getFbLogin()) {
			facebook_bind_tv.setText(getString(R.string.account_binded));
			facebook_bind_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					0);
			facebook_bind_tv.setTextColor(getResources().getColor(R.color.gray));
			facebook_tv.setTextColor(getResources().getColor(R.color.black));
		} else {
			facebook_bind_tv.setText(getString(R.string.account_notbind));
			facebook_bind_tv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.bind_icon, 0, 0, 0);
			facebook_bind_tv.setCompoundDrawablePadding(7);
			facebook_bind_tv.setTextColor(getResources()
					.getColor(R.color.black));
			facebook_tv.setTextColor(getResources().getColor(R.color.gray));
		}
		if (mPrefs.getTwitterLogin()) {
			twitter_bind_tv.setText(getString(R.string.account_binded));
			twitter_bind_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			twitter_bind_tv.setTextColor(getResources().getColor(R.color.gray));
			twitter_tv.setTextColor(getResources().getColor(R.color.black));
		} else {
			twitter_bind_tv.setText(getString(R.string.account_notbind));
			twitter_bind_tv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.bind_icon, 0, 0, 0);
			twitter_bind_tv.setCompoundDrawablePadding(7);
			twitter_bind_tv
					.setTextColor(getResources().getColor(R.color.black));
			twitter_tv.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate; a receiver left registered past
		// onDestroy leaks the activity.
		this.unregisterReceiver(refreshReceiver);
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// Asks ProgressHelper to cancel whatever it holds for this activity before the pause
		// completes.
		ProgressHelper.getInstance().cancel(BindAccountActivity.this);
		super.onPause();

	}

	// 接收授权返回的verifier，请求accesstoken
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. Request code 2 reads the verifier, and every result
		// is still passed to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				String verifier = data
						.getStringExtra("oauth_verifier");
				// Unlike the request-token path, an unfinished task is cancelled here and a new
				// one still starts with the new verifier.
				if (getOAuthAccessTokenTask != null) {
					AsyncTask.Status status = getOAuthAccessTokenTask.getStatus();
					if (status != AsyncTask.Status.FINISHED) {
						getOAuthAccessTokenTask.cancel(true);
					}
				}
				if (sh == null) {
					getOAuthAccessTokenTask = new GetOAuthAccessTokenTask(
							BindAccountActivity.this);
					getOAuthAccessTokenTask.execute(verifier);
				} else {
					getOAuthAccessTokenTask = new GetOAuthAccessTokenTask(
							BindAccountActivity.this, sh);
					getOAuthAccessTokenTask.execute(verifier);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * type selects what the confirm button clears. 1 calls unbindSina. 2 clears the saved Facebook
	 * token and login flag. 3 clears the twitter token pair and login flag and resets TwitterUtil.
	 * Every case then redraws the labels; the dialog text is the same for all three.
	 */
	private void initDialog(final int type) {
		DialogModel dialogModel = new DialogModel();
		dialogModel.setTitle("");
		dialogModel
				.setContent(StringUtil.getString(R.string.bindaccount_cancelcomfig));
		dialogModel.setOk(StringUtil.getString(R.string.general_button_ok));
		dialogModel.setCancel(StringUtil.getString(R.string.cancel));

		dialogModel.setType(1);
		unBindDialog = new UpdateDialog(this, dialogModel,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismissed before the switch, so the dialog closes even for a type
						// outside 1 to 3.
						unBindDialog.dismiss();
						switch (type) {
						case 1:
							mPrefs.unbindSina();
							updateView();
							break;
						case 2:
							mPrefs.saveFBAccessToken(null, 0);
							mPrefs.setFbLogin(false);
							updateView();
							break;
						case 3:
							mPrefs.setTwitterAccessToken(null, null);
							mPrefs.setTwitterLogin(false);
							TwitterUtil.getInstance(BindAccountActivity.this).reset();
							updateView();
							break;
						}
					}
				});

		unBindDialog.show();
	}

	/**
	 * Redraws the bind labels on each "com.selralix.facebook.bind" broadcast.
	 */
	public class RequestRefreshBR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateView();

		}
	}

}
