/*
 * Shows whether the Sina, Facebook and Twitter share accounts are bound, and lets the user bind or
 * unbind each one. updateView reads the login flags from AppPrefs and restyles the three rows.
 * Tapping a bound row opens a confirm dialog (initDialog) whose OK clears that account's stored
 * credentials and redraws. Tapping an unbound row starts that service's authorization, passing
 * along the optional Share from the launching intent. For Twitter, a result with request code 2
 * and an oauth_verifier extra starts the access-token task, and a broadcast receiver redraws the
 * rows when another component signals a change.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.solotshare.AppPrefs;
import com.selralix.solotshare.GetOAuthAccessTokenTask;
import com.selralix.solotshare.GetOAuthRequestTokenTask;
import com.selralix.solotshare.LoginDialogListener;
import com.selralix.solotshare.ProgressHelper;
import com.selralix.solotshare.Share;
import com.selralix.solotshare.ShareUtils;
import com.selralix.solotshare.TwitterUtil;
import com.selralix.view.MyDialog;

public class BindAccountActivity extends Activity implements View.OnClickListener {
	/**
	 * The *_tv views are the service labels and the *_bind_tv views show the bound/not-bound
	 * status; updateView sets both for each service.
	 */
	private TextView sina_tv,sina_bind_tv,facebook_tv,facebook_bind_tv, twitter_tv,twitter_bind_tv;
	private AppPrefs mPrefs;
	private ShareUtils shareUtils;
	private Share share;
	private RelativeLayout sina_grp,facebook_grp,twitter_grp;
	/**
	 * Both tasks are kept in fields so that a pending or running task can be found and cancelled
	 * before a new one is created.
	 */
	private GetOAuthRequestTokenTask getOAuthRequestTokenTask;
	private GetOAuthAccessTokenTask getOAuthAccessTokenTask;
	/**
	 * Holds the most recent confirm dialog; its OK and Cancel listeners dismiss it through this
	 * field.
	 */
	private MyDialog dialog;
	private BroadcastReceiver refreshReceiver;
	@Override
	public void onBackPressed() {
		// overridePendingTransition only affects this exit if it is called right after finish().
		finish();
		this.overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws; the custom
		// title layout can only be set after the content.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.bind_account);
		this.getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.about_title_bar);

		// mPrefs must be assigned before init(), because init() calls updateView(), which reads
		// the login flags.
		mPrefs = AppPrefs.get(getApplicationContext());
		// Null when the intent has no "share" extra; each flow below then uses its overload
		// without a Share.
		share = (Share)getIntent().getSerializableExtra("share");
		
		init();
		// Refreshes the rows when "com.selralix.facebook.bind" is broadcast. This registration
		// is paired with unregisterReceiver in onDestroy.
		refreshReceiver=new RequestRefreshBR();		
		registerReceiver(refreshReceiver, new IntentFilter("com.selralix.facebook.bind"));
	}
	private void init() {
		ImageView back = (ImageView) this.findViewById(R.id.back_setting);
		TextView info = (TextView) this.findViewById(R.id.info);
		info.setText(getString(R.string.menu_more_bindaccount));
		back.setOnClickListener(this);
		
		sina_grp = (RelativeLayout) this.findViewById(R.id.sina_grp);
		sina_grp.setOnClickListener(this);
		
		facebook_grp = (RelativeLayout) this.findViewById(R.id.facebook_grp);
		facebook_grp.setOnClickListener(this);
		
		twitter_grp = (RelativeLayout) this.findViewById(R.id.twitter_grp);
		twitter_grp.setOnClickListener(this);
		
		sina_bind_tv =  (TextView) this.findViewById(R.id.bind_sina_tv);
		facebook_bind_tv =  (TextView) this.findViewById(R.id.bind_facebook_tv);
		twitter_bind_tv =  (TextView) this.findViewById(R.id.bind_twitter_tv);
		
		sina_tv =  (TextView) this.findViewById(R.id.sina_tv);
		facebook_tv =  (TextView) this.findViewById(R.id.facebook_tv);
		twitter_tv =  (TextView) this.findViewById(R.id.twitter_tv);
		
		updateView();
		// shareUtils is only used from onClick, so setting it after updateView() is enough.
		shareUtils = ShareUtils.getInstance(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_setting:
			setResult(RESULT_OK, null);
			finish();
			this.overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.sina_grp:
			// The codes passed to initDialog are 1 for Sina, 2 for Facebook and 3 for Twitter,
			// matching the switch in its OK listener.
			if(mPrefs.getSinaLogin()){
				 initDialog(1);
			}else{
				if(share==null)
				shareUtils.sinaReOAuth();
				else
				shareUtils.sinaReOAuth(share);
			}
			break;
		case R.id.facebook_grp:
			if(mPrefs.getFbLogin()){
				initDialog(2);
			}else{				
				// initFb() runs before getFacebook() so that authorize is called on an initialized
				// instance.
				ShareUtils.initFb();
				String[] PERMISSIONS = new String[] {"publish_stream","publish_actions"};
				if(share==null)
				ShareUtils.getFacebook().authorize(this, PERMISSIONS,
						-1, new LoginDialogListener(ShareUtils.getFacebook(),this));
				else
					ShareUtils.getFacebook().authorize(this, PERMISSIONS,
							-1, new LoginDialogListener(ShareUtils.getFacebook(),this,share));
			}
			break;
		case R.id.twitter_grp:

			if(mPrefs.getTwitterLogin()){								
				initDialog(3);				
			}else{
				// TwitterUtil is re-initialized on every tap of an unbound Twitter row, before any
				// request-token task is created.
				TwitterUtil.getInstance(this).init();
			    if (getOAuthRequestTokenTask != null) {
			        AsyncTask.Status status = getOAuthRequestTokenTask.getStatus();
			        if (status != AsyncTask.Status.FINISHED ) {
			            // a request still running is cancelled instead of starting another one
			            getOAuthRequestTokenTask.cancel(true);
			            break;
			        }
			    }
			    // This point is reached only when no earlier task exists or it has finished. An
			    // AsyncTask can execute only once, so each attempt needs a new instance.
			    getOAuthRequestTokenTask=new GetOAuthRequestTokenTask(this);
	            getOAuthRequestTokenTask.execute();			
			}
			break;
		default:
			break;
		}			
	}
	
	
	/**
	 * For each service, a bound row shows the bound text with no icon, a gray status and a black
	 * label. An unbound row shows the bind icon with 7 px padding, a black status and a gray
	 * label.
	 */
	public void updateView(){
		if(mPrefs.getSinaLogin()){
			sina_bind_tv.setText(getString(R.string.account_binded));
			sina_bind_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			sina_bind_tv.setTextColor(this.getResources().getColor(R.color.gray));
			sina_tv.setTextColor(this.getResources().getColor(R.color.black));
		}else{
			sina_bind_tv.setText(getString(R.string.account_notbind));
			sina_bind_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bind_icon, 0, 0, 0);
			sina_bind_tv.setCompoundDrawablePadding(7); 
			sina_bind_tv.setTextColor(this.getResources().getColor(R.color.black));
			sina_tv.setTextColor(this.getResources().getColor(R.color.gray));
		}
		if(mPrefs.getFbLogin()){
			facebook_bind_tv.setText(getString(R.string.account_binded));
			facebook_bind_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			facebook_bind_tv.setTextColor(this.getResources().getColor(R.color.gray));
			facebook_tv.setTextColor(this.getResources().getColor(R.color.black));
		}else{
			facebook_bind_tv.setText(getString(R.string.account_notbind));
			facebook_bind_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bind_icon, 0, 0, 0);
			facebook_bind_tv.setCompoundDrawablePadding(7); 
			facebook_bind_tv.setTextColor(this.getResources().getColor(R.color.black));
			facebook_tv.setTextColor(this.getResources().getColor(R.color.gray));
		}
		if(mPrefs.getTwitterLogin()){
			twitter_bind_tv.setText(getString(R.string.account_binded));
			twitter_bind_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			twitter_bind_tv.setTextColor(this.getResources().getColor(R.color.gray));
			twitter_tv.setTextColor(this.getResources().getColor(R.color.black));
		}else{
			twitter_bind_tv.setText(getString(R.string.account_notbind));
			twitter_bind_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bind_icon, 0, 0, 0);
			twitter_bind_tv.setCompoundDrawablePadding(7); 
			twitter_bind_tv.setTextColor(this.getResources().getColor(R.color.black));
			twitter_tv.setTextColor(this.getResources().getColor(R.color.gray));
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();		
	}
	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate so that the receiver does not outlive the
		// activity.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onPause() {
		// Progress shown for this activity is cancelled on every pause, before the superclass
		// call.
		ProgressHelper.getInstance().cancel(this);		
		super.onPause();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with request code 2 is handled, and data is then expected to
		// carry the "oauth_verifier" extra.
		if (resultCode == RESULT_OK && requestCode == 2) {
			String oauthVerifier = data.getStringExtra("oauth_verifier");
			// Unlike the request-token case in onClick, a still-running access-token task is
			// cancelled and a new one is started anyway.
			if (getOAuthAccessTokenTask != null) {
				    AsyncTask.Status status = getOAuthAccessTokenTask.getStatus();
				    if (status != AsyncTask.Status.FINISHED ) {
				        getOAuthAccessTokenTask.cancel(true);
				    }
				}
			 	// A null Share uses the constructor without a Share; otherwise the Share is passed
			 	// to the task.
			 	if(share==null){
					 getOAuthAccessTokenTask=new GetOAuthAccessTokenTask(this);
		             getOAuthAccessTokenTask.execute(oauthVerifier);
				}else{
					 getOAuthAccessTokenTask=new GetOAuthAccessTokenTask(this,share);
		             getOAuthAccessTokenTask.execute(oauthVerifier);
				}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * type selects which account OK unbinds (1 Sina, 2 Facebook, 3 Twitter); any other value only
	 * dismisses the dialog. Each branch redraws the rows afterwards.
	 */
	private void initDialog(final int type) {
			dialog = new MyDialog(this, R.style.MyDialog);
			dialog.setContentView(R.layout.report_dialog);
			TextView text = (TextView) dialog.findViewById(R.id.text);
	    	TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			text.setText(getApplicationContext().getResources().getString(R.string.bindaccount_cancelcomfig));	
			ok.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				switch (type) {
				case 1:					
					mPrefs.unbindSina();
					updateView();
					break;
				case 2:
					// Facebook is unbound by storing a null token with 0 and then clearing the
					// login flag; updateView reads only that flag.
					mPrefs.saveFBAccessToken(null, 0);
					mPrefs.setFbLogin(false);
					updateView();
					break;
				case 3:
					mPrefs.setTwitterAccessToken(null, null);
					mPrefs.setTwitterLogin(false);
					// Besides clearing the stored token and flag, the TwitterUtil singleton is
					// reset so a later bind starts fresh.
					TwitterUtil.getInstance(BindAccountActivity.this).reset();
					updateView();
					break;
				default:
					break;
				}
				
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		    
			// The transparent window background lets the report_dialog layout draw its own frame.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();		
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			
			// The dialog takes 90% of the screen width, truncated to an int; for example, 1080 px
			// gives 972 px.
			params.width = (int) (dm.widthPixels * 0.9);
			dialog.getWindow().setAttributes(params);
			dialog.show();
			
		
	}
	
	/**
	 * The receiver is a non-static inner class so it can call the activity's updateView. Receivers
	 * registered without a handler run onReceive on the main thread, so touching views here is
	 * allowed.
	 */
	public class RequestRefreshBR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {		
			updateView();
			
		}
	}
}
