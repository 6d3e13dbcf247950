/*
 * Builds a filter dialog with four language check rows and, for logged-in users only, four
 * relation check rows. The language state and relation state are restored from preferences. Each
 * tap on a row toggles its box through a guard that keeps at least one box in the group checked.
 * The tap then recolors that group's labels and posts the group's comma-joined codes through
 * NotificationCenter, under "language" or "isSort". The islauaage and issort flags record which
 * group the last tap belonged to.
 */
package com.selralix.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.service.NotificationCenter;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;

public class FilterDialog  implements View.OnClickListener{
	private final String tag = "FilterDialog";
	
	MyDialog view;
	
	MyDialog exitDialog;
	
	CheckBox zhCn,zhTw,en,ja;
	RelativeLayout userLay,friendsLay,fansLay,followsLay;
	/**
	 * The relation boxes, rows and labels are looked up only for a logged-in user and stay null
	 * otherwise.
	 */
	CheckBox users,friends,fans,follows;
	
	private TextView zhText,twText,enText,jaText;
	private TextView userText,friendsText,fanText,followText;
	
	/**
	 * These flags tell onClick whether to post the language list or the relation list after a tap.
	 */
	private boolean islauaage = true;
	private boolean issort = true;
	
	private Context context;
	
	public FilterDialog(Context context){
		this.context = context;
		initDialog();
	}
	
	private void initDialog(){
		view = new MyDialog(context, R.style.MyDialog);
		view.setContentView(R.layout.filter_dialog);
		
		view.findViewById(R.id.lay_zh_cn).setOnClickListener(this);
		view.findViewById(R.id.lay_zh_tw).setOnClickListener(this);
		view.findViewById(R.id.lay_en).setOnClickListener(this);
		view.findViewById(R.id.lay_ja).setOnClickListener(this);
		
		zhCn = (CheckBox) view.findViewById(R.id.checkbox_zh_cn);
		zhTw = (CheckBox) view.findViewById(R.id.checkbox_zh_tw);
		en = (CheckBox) view.findViewById(R.id.checkbox_en);
		ja = (CheckBox) view.findViewById(R.id.checkbox_ja);
		
		zhText = (TextView)view.findViewById(R.id.zh_cn);
		twText = (TextView)view.findViewById(R.id.zh_tw);
		enText = (TextView)view.findViewById(R.id.zh_en);
		jaText = (TextView)view.findViewById(R.id.zh_ja);
		
		// Every later use of the relation views sits behind this same isLogin check.
		if(SharedPreferenceUtil.getInstance().isLogin(context,false)){
			view.findViewById(R.id.linear_sort).setVisibility(View.VISIBLE);
			
			userLay = (RelativeLayout) view.findViewById(R.id.lay_users);
			friendsLay = (RelativeLayout) view.findViewById(R.id.lay_friends);
			fansLay = (RelativeLayout) view.findViewById(R.id.lay_fans);
			followsLay = (RelativeLayout) view.findViewById(R.id.lay_follows);
			
			
			userLay.setOnClickListener(this);
			friendsLay.setOnClickListener(this);
			fansLay.setOnClickListener(this);
			followsLay.setOnClickListener(this);
			
			userText = (TextView)view.findViewById(R.id.all_users);
			friendsText = (TextView)view.findViewById(R.id.friends);
			fanText = (TextView)view.findViewById(R.id.fans);
			followText = (TextView)view.findViewById(R.id.follows);
			
			users = (CheckBox) view.findViewById(R.id.checkbox_users);
			friends = (CheckBox) view.findViewById(R.id.checkbox_friends);
			fans = (CheckBox) view.findViewById(R.id.checkbox_fans);
			follows = (CheckBox) view.findViewById(R.id.checkbox_follows);
			
			setSortChecked();
		}else{
			view.findViewById(R.id.linear_sort).setVisibility(View.GONE);
		}
		
		
		
		
		 view.getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			WindowManager.LayoutParams params = view.getWindow().getAttributes();
			params.width =(int) (dm.widthPixels * 0.9);
			view.getWindow().setAttributes(params);
		
		setChecked();
	
		
	}
	
	/**
	 * Checks the boxes named in the stored comma-separated relation string and turns their labels
	 * black. An empty token marks all users, 3 marks friends, 2 fans and 1 follows, and unknown
	 * tokens are ignored. Boxes are only set here, never cleared. Example: "3,1" checks friends
	 * and follows.
	 */
	private void setSortChecked() {
		String sort=SharedPreferenceUtil.getInstance().getUserSort(context);
		String str[]=sort.split(",");
		for(String string:str){
			if(string.equals("")){
				users.setChecked(true);
				userText.setTextColor(context.getResources().getColor(
						R.color.black));
			}
		
			if(string.equals("3")){
				friends.setChecked(true);
				friendsText.setTextColor(context.getResources().getColor(
						R.color.black));
			}

			if(string.equals("2")){
				fans.setChecked(true);
				fanText.setTextColor(context.getResources().getColor(
						R.color.black));
			}
			
			if(string.equals("1")){
				follows.setChecked(true);
				followText.setTextColor(context.getResources().getColor(
						R.color.black));
			}
		}
	}
	
	/**
	 * Uses the same pattern for the stored language list, matching zh-Hans, zh-Hant, en and ja
	 * exactly; for example, "en,ja" checks the en and ja boxes.
	 */
	private void setChecked(){
		String langString = SharedPreferenceUtil.getInstance().getLanguage(context);
		Log.i(tag, "langString...."+langString);
		
		String[] arrayStrings = langString.split(",");
		for(String language:arrayStrings){
			
			
			if(language.equals("zh-Hans")){
				zhCn.setChecked(true);
				
				zhText.setTextColor(context.getResources().getColor(R.color.black));
			}
			if(language.equals("zh-Hant")){
				zhTw.setChecked(true);
					
				twText.setTextColor(context.getResources().getColor(R.color.black));
			}
			if(language.equals("en")){
				en.setChecked(true);
					
				enText.setTextColor(context.getResources().getColor(R.color.black));
			}
			
			if(language.equals("ja")){
				ja.setChecked(true);
					
				jaText.setTextColor(context.getResources().getColor(R.color.black));
			}
		}
	
	}

	public void show(){
		view.show();
	}
	
	public boolean isShow(){
		return view.isShowing();
		
	}
	
	public void dismiss(){
		view.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_zh_cn:
			islauaage = true;
			issort = false;
			// isOnClick refuses the toggle when this box is the only language checked, so the last
			// language cannot be unchecked.
			if(isOnClick(zhCn)){
				zhCn.setChecked(!zhCn.isChecked());
			}
			
			break;
		case R.id.lay_zh_tw:
			islauaage = true;
			issort = false;
			if(isOnClick(zhTw)){
				zhTw.setChecked(!zhTw.isChecked());
			}
			
			break;
		case R.id.lay_en:
			islauaage = true;
			issort = false;
			if(isOnClick(en)){
				en.setChecked(!en.isChecked());
			}
			
			break;
		case R.id.lay_ja:
			islauaage = true;
			issort = false;
			if(isOnClick(ja)){
				ja.setChecked(!ja.isChecked());
			}
			break;
			
		case R.id.lay_users:
			islauaage = false;
			issort = true;
			
			if(isSortOnClick(users)){
				users.setChecked(!users.isChecked());
			}
			
			// All users excludes the others: checking it clears friends, fans and follows, and
			// checking any of those three clears users. Example: with only users checked, tapping
			// friends passes the guard because friends is unchecked. Friends becomes checked and
			// users is cleared.
			if(users.isChecked()){
				users.setChecked(true);
				friends.setChecked(false);
				fans.setChecked(false);
				follows.setChecked(false);
				
			}
			
			break;
		case R.id.lay_friends:
			islauaage = false;
			issort = true;
			if(isSortOnClick(friends)){
				friends.setChecked(!friends.isChecked());
			}
			if(friends.isChecked()){
				users.setChecked(false);
			}
			
			break;
		case R.id.lay_fans:
			islauaage = false;
			issort = true;
			if(isSortOnClick(fans)){
				fans.setChecked(!fans.isChecked());
			}
			
			if(fans.isChecked()){
				users.setChecked(false);
			}
			break;
		case R.id.lay_follows:
			islauaage = false;
			issort = true;
			if(isSortOnClick(follows)){
				follows.setChecked(!follows.isChecked());
			}
			if(follows.isChecked()){
				users.setChecked(false);
			}
			break;
	
		// The default case leaves both flags as the previous tap set them.
		default:
			break;
		}
		
		if(islauaage){
			Log.i(tag, "==============>islauaage");
			getChecked();
		}
		
		// This login check keeps getsortChecked from reading relation views that were never looked
		// up.
		if(SharedPreferenceUtil.getInstance().isLogin(context,false)){
			if(issort){
				Log.i(tag, "*********=======>issort");
				getsortChecked();
			}
		}
		
	
	}
	
	
	/**
	 * Counts the checked language boxes and refuses a tap only when at most one is checked and the
	 * tapped box is checked. Example: with zhCn and en checked, tapping en counts 2 and is
	 * allowed; with only en checked, it is refused.
	 */
	private boolean isOnClick(CheckBox clickBox){
		int i=0;
		
		CheckBox box [] = new CheckBox[]{zhCn,zhTw,ja,en};
		for(int j=0;j<box.length;j++){
			if(box[j].isChecked()){
				i=i+1;
			}
		}
		if(i <=1 && clickBox.isChecked() ){
			return false;
		}else{
			return true;
		}
		
		
	}
	
	/**
	 * Applies the same rule to the four relation boxes. The two log lines show which branch of the
	 * single-box case ran.
	 */
	private boolean isSortOnClick(CheckBox clickBox){
		int i=0;
		
		CheckBox box [] = new CheckBox[]{users,friends,fans,follows};
		for(int j=0;j<box.length;j++){
			if(box[j].isChecked()){
				i=i+1;
			}
		}
		
		if (i <= 1) {
			if (clickBox.isChecked()) {
				Log.i(tag, "1");
				return false;
			} else {
				Log.i(tag, "2");
				return true;
			}
		}else{
			return true;
		}
		
	}
	
	/**
	 * Colors each language label black when checked and huise otherwise. It joins the checked
	 * codes with commas in the fixed order zh-Hans, zh-Hant, en, ja, whatever order they were
	 * ticked in. Example: zhCn and en checked posts "zh-Hans,en" under "language"; nothing checked
	 * posts null.
	 */
	private void getChecked(){
		String selected = null;
		
		if(zhCn.isChecked()){
			zhText.setTextColor(context.getResources().getColor(R.color.black));
			if(StringUtil.isStringNull(selected)){
				selected = "zh-Hans";
			}else{
				selected += ","+"zh-Hans";
			}
		}else{
			zhText.setTextColor(context.getResources().getColor(R.color.huise));
		}
		
		if(zhTw.isChecked()){
			twText.setTextColor(context.getResources().getColor(R.color.black));
			
			if(StringUtil.isStringNull(selected)){
				selected = "zh-Hant";
			}else{
				selected += ","+"zh-Hant";
			}
		}else{
			twText.setTextColor(context.getResources().getColor(R.color.huise));
		}
		
		if(en.isChecked()){
			enText.setTextColor(context.getResources().getColor(R.color.black));
			if(StringUtil.isStringNull(selected)){
				selected = "en";
			}else{
				selected += ","+"en";
			}
		}else{
			enText.setTextColor(context.getResources().getColor(R.color.huise));
		}
			
		if(ja.isChecked()){
			jaText.setTextColor(context.getResources().getColor(R.color.black));
			if(StringUtil.isStringNull(selected)){
				selected = "ja";
			}else{
				selected += ","+"ja";
			}
		}else{
			jaText.setTextColor(context.getResources().getColor(R.color.huise));
		}
		
		Log.i(tag, "选择语言:"+selected);
		NotificationCenter.getDefaultCenter().postNotification("language", selected);
		
	}


	/**
	 * Builds the relation filter the same way, with friends, fans and follows as 3, 2 and 1, and
	 * posts it under "isSort". Checking users clears the other three, so that case posts an empty
	 * string. Friends and follows together post "3,1".
	 */
	private void getsortChecked(){
		String selected = null;
		if(users.isChecked()){
			userText.setTextColor(context.getResources().getColor(R.color.black));
			
			if(StringUtil.isStringNull(selected)){
				selected = "";
			}else{
				selected = ""+selected;
			}
		}else{
			
			userText.setTextColor(context.getResources().getColor(R.color.huise));
		}
		
		if(friends.isChecked()){
			friendsText.setTextColor(context.getResources().getColor(R.color.black));
			if(StringUtil.isStringNull(selected)){
				selected = "3";
			}else{
				selected +=","+"3";
			}
		}else{
			
			friendsText.setTextColor(context.getResources().getColor(R.color.huise));
		}
		
		if(fans.isChecked()){
			fanText.setTextColor(context.getResources().getColor(R.color.black));
			if(StringUtil.isStringNull(selected)){
				selected = "2";
			}else{
				selected += ","+"2";
			}
		}else{
			
			fanText.setTextColor(context.getResources().getColor(R.color.huise));
		}
			
		if(follows.isChecked()){
			followText.setTextColor(context.getResources().getColor(R.color.black));
			if(StringUtil.isStringNull(selected)){
				selected = "1";
			}else{
				selected += ","+"1";
			}
		}else{
			
			followText.setTextColor(context.getResources().getColor(R.color.huise));
		}
		
		Log.i(tag, "选择好友关系:"+selected);
		NotificationCenter.getDefaultCenter().postNotification("isSort", selected);
		
	}
}
