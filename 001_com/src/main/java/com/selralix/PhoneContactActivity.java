package com.selralix;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.adapter.PhoneContactListAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.PhoneInfo;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CacheData;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.selralix.util.UtilityList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

/**
 * 手机通讯录列表(界面)
 */
public class PhoneContactActivity extends Activity implements View.OnClickListener {

	private String tag = "PhoneContactActivity";
	private TextView title;
	private TextView persionNum;
	private ListView list;
	private TextView notify;
	private ImageView image;
	private LinearLayout linear;
	private String phoneNumber, phoneName;
	private ProgressDialog progress;
	private UserInfo userInfo;
	private List<DetailData> info;

	private final int HANDLER_KEY_PHONE = 1;
	private final int HANDLER_KEY_ADD = 2;
	private final int HANDLER_KEY_VCODE = 3;
	private final int HANDLER_KEY_RELATION = 4;
	private List<PhoneInfo> mobile = new ArrayList<PhoneInfo>();
	private List<String> mobileNumber = new ArrayList<String>();
	private List<PhoneInfo> mobileData = new ArrayList<PhoneInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and filled in after it; Android
		// throws if this order changes.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.phone_contact);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		init();
	}

	private void init() {
		progress = new ProgressDialog(this, "");
		findViewById(R.id.back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.phone_contact));
		persionNum = (TextView) findViewById(R.id.phone_all);

		list = (ListView) findViewById(R.id.phoneList);
		list.setOnItemClickListener(onItem);
		mobile = getPhoneContracts();
		String code = CacheData.getInstance(getApplicationContext())
				.getCountryCode().getId();

		/* 去除重复的数据 */
		mobile = removeReapt(mobile);

		/* 数据处理 */
		mobileData = judgeMobile(mobile, code);
		notify = (TextView) findViewById(R.id.tv_nodata);
		image = (ImageView) findViewById(R.id.image1);
		linear = (LinearLayout) findViewById(R.id.linear);

		mobileNumber = new ArrayList<String>();
		for (int i = 0; i < mobileData.size(); i++) {

			mobileNumber.add(mobileData.get(i).getMobile());

			Log.i(tag, "数据--->：" + mobileData.get(i).toString());
		}

		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
				getApplicationContext(), false)) {
			// The list is sent in List.toString() form, e.g. "[8613812345678, 8613900000000]". The
			// upload only happens for a logged-in user.
			postPhoneContact(userInfo, mobileNumber.toString());
		}

	}

	/*
	 * 通过联系人API 获取手机通讯录列表
	 */
	private List<PhoneInfo> getPhoneContracts() {
		List<PhoneInfo> list = new ArrayList<PhoneInfo>();
		ContentResolver resolver = getContentResolver();
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, null, null,
				null, null);

		if (phoneCursor != null) {
			Log.i(tag, "count:" + phoneCursor.getCount());
			while (phoneCursor.moveToNext()) {

				// 得到手机号码
				phoneNumber = phoneCursor.getString(phoneCursor
						.getColumnIndex(Phone.NUMBER));
				// 得到联系人名称
				phoneName = phoneCursor.getString(phoneCursor
						.getColumnIndex(Phone.DISPLAY_NAME));

				// Rows without a number are skipped. The number and name are stored with
				// whitespace removed.
				if (!TextUtils.isEmpty(phoneNumber)) {
					PhoneInfo info = new PhoneInfo();

					// 去除手机号码空格
					info.setMobile(Utility.replaceBlank(phoneNumber.trim()));
					info.setPhoneName(Utility.replaceBlank(phoneName.trim()));
					Log.i(tag, "info :" + info.toString());

					list.add(info);
				}
			}
			phoneCursor.close();
		}

		return list;
	}

	/*
	 * 去除重复的手机号码
	 */
	private List<PhoneInfo> removeReapt(List<PhoneInfo> distanceInfo) {
		List<PhoneInfo> newArray = new ArrayList<PhoneInfo>();
		ArrayList<String> isReapt = new ArrayList<String>();

		// Compares the raw numbers before normalization and keeps the first occurrence.
		for (int i = 0; i < distanceInfo.size(); i++) {
			PhoneInfo cgi = distanceInfo.get(i);
			String idString = cgi.getMobile();

			if (!isReapt.contains(idString)) {
				isReapt.add(idString);
				newArray.add(cgi);
			}
		}
		return newArray;

	}

	/*
	 * 将手机号码转化成服务器接受信息
	 */
	private List<PhoneInfo> judgeMobile(List<PhoneInfo> list, String code) {
		List<PhoneInfo> listMobile = new ArrayList<PhoneInfo>();
		for (int i = 0; i < list.size(); i++) {
			PhoneInfo data = new PhoneInfo();

			/* 去除所有空格，括号，分隔符(-) */
			String rawNumber = list.get(i).getMobile().toString().trim()
					.replaceAll("[\\(\\)\\-\\s]", "");

			if (isMobile(rawNumber)) {// 号码格式正确

				Log.i(tag, "原始号码 ：" + list.get(i));
				// Order matters: "+" is tested first, then a single leading 0, then 00. The
				// lookahead in type "2" keeps "00..." out of it, so international prefixes reach
				// the 00 branch.
				if (isjudgeType(rawNumber, "1")) {// 本身带有区号+，去除+

					// Example: "+8613812345678" becomes "8613812345678". A 0 left at the front
					// after the "+" is removed is also dropped.
					String withoutPlus = rawNumber.replace("+", "");
					String number = withoutPlus.replaceAll("^0", "");// 去除区号后面可能携带的0;
					data.setMobile(number);
					data.setPhoneName(list.get(i).getPhoneName());
					data.setFlag(true);
					listMobile.add(data);

					Log.i(tag, "去除 + " + "  " + number + "i =" + i);
				} else if (isjudgeType(rawNumber, "2")) {// 带有区号0,去除0,加上区号

					// Only the first 0 is replaced. With code "86", "013812345678" becomes
					// "8613812345678".
					String number = rawNumber.replaceFirst("0", code);
					Log.i(tag, " 去除 0" + "  添加区号： " + number + "i =" + i);
					data.setMobile(number);
					data.setPhoneName(list.get(i).getPhoneName());
					data.setFlag(true);
					listMobile.add(data);
				} else if (isjudgeType(rawNumber, "3")) {// 带有区号00,去除00

					// Example: "008613812345678" becomes "8613812345678".
					String number = rawNumber.replaceFirst("00", "");
					data.setMobile(number);
					data.setPhoneName(list.get(i).getPhoneName());
					data.setFlag(true);
					Log.i(tag, " 去除 00" + "： " + number + "i =" + i);
					listMobile.add(data);

				}else if (rawNumber.startsWith(code)) {

					Log.i(tag, "有区号的的电话" + " ：" + rawNumber + "i =" + i);
					data.setMobile(rawNumber);
					data.setPhoneName(list.get(i).getPhoneName());
					data.setFlag(true);
					listMobile.add(data);

				} else {// 没有区号

					// Example: with code "86", "13812345678" becomes "8613812345678".
					String number = code + rawNumber;
					Log.i(tag, "没有区号的电话" + " ：" + number + "i =" + i);
					data.setMobile(number);
					data.setPhoneName(list.get(i).getPhoneName());
					data.setFlag(true);
					listMobile.add(data);

				}
			}

		}

		return listMobile;

	}

	/**
	 * 处理手机号码区号类型</br>
	 * 
	 * 1：号码前缀带有+ eg：+86xxxxxxxxxxx</br>
	 * 2：号码前缀带有 0 eg：0xxxxxxxxxxx </br>
	 * 3：号码前缀带有 00 eg：0086xxxxxxxxxxx</br>
	 * 
	 * @param mobile 号码
	 * @param flag 类型 "1"、"2"、"3"
	 * @return 是否符合该类型
	 */
	private Boolean isjudgeType(String mobile, String flag) {
		Pattern p = null;
		if (flag.equals("1")) {
			// Each pattern needs at least five digits after its prefix and uses find(), so only
			// the start of the string is checked.
			p = Pattern.compile("^\\+\\d{5,}");
		} else if (flag.equals("2")) {
			p = Pattern.compile("^0(?!0)\\d{5,}");
		} else if (flag.equals("3")) {
			p = Pattern.compile("^00\\d{5,}");
		}
		Matcher m = p.matcher(mobile);
		return m.find();
	}

	/*
	 * 判断手机号码是否是有效号码
	 */
	private Boolean isMobile(String mobile) {
		// Allows only an optional leading "+" followed by at least five digits. Numbers that fail
		// are dropped by judgeMobile.
		Pattern p = Pattern.compile("^(\\+?)\\d{5,}$");
		Matcher m = p.matcher(mobile);

		return m.find();
	}

	int j = 0;
	Handler handler = new Handler() {

		public void handleMessage(final Message msg) {
			Bundle bundle;
			switch (msg.what) {

			case HANDLER_KEY_PHONE:

				progress.hide();
				bundle = msg.getData();
				String jsonStr = bundle.getString("jsonStr");
				Log.i(tag, "json handler" + jsonStr);

				// An empty JSON array leaves the list unchanged and the count text untouched.
				if (!ErrCode.isNetWorkError(jsonStr) && !jsonStr.equals("[]")) {
					info = JsonParser.getSearchUser(jsonStr);

					if(info != null && info.size() >0 ) {
						
						image.setVisibility(View.VISIBLE);
						notify.setVisibility(View.GONE);
						for (int i = 0; i < info.size(); i++) {
							PhoneInfo bean = new PhoneInfo();
							// Entries with status 0 or 2 are inserted at the front in arrival
							// order, and j counts those insertions. All other entries are
							// appended. Server entries have flag false; local contacts have flag
							// true.
							if (info.get(i).getStatus() != 0
									&& info.get(i).getStatus() != 2) {
								bean.setMobile(info.get(i).getMobile());
								bean.setNickname(info.get(i).getNickname());
								bean.setUserno(info.get(i).getUserno());
								bean.setStatus(info.get(i).getStatus());
								bean.setFlag(false);
								mobileData.add(bean);
							} else {
								bean.setMobile(info.get(i).getMobile());
								bean.setNickname(info.get(i).getNickname());
								bean.setUserno(info.get(i).getUserno());
								bean.setStatus(info.get(i).getStatus());
								bean.setFlag(false);
								mobileData.add(j, bean);
								j++;

							}

							Log.i(tag,
									"mobileData  size=" + mobileData.get(i));
						}
					} 
					
					
					Log.i(tag, "mobileData:size..." + mobileData.size());
					List<PhoneInfo> arrayval = new ArrayList<PhoneInfo>();
					arrayval = UtilityList.removeMobile(mobileData, info);
					for (int i = 0; i < arrayval.size(); i++) {
					
						// Removes the current user's own entry so it is not listed as a contact.
						if (arrayval.get(i).getUserno() != null
								&& arrayval
										.get(i)
										.getUserno()
										.equals(userInfo.getUid())) {
							arrayval.remove(i);
						}
					}

					// The shown count is the server result size, or 0 when nothing is left to
					// display.
					if (arrayval.size() > 0) {
						persionNum.setText(getResources().getString(
								R.string.all_num)
								+ info.size()
								+ getResources().getString(
										R.string.phone_open));
					} else {
						persionNum.setText(getResources().getString(
								R.string.all_num)
								+ "0"
								+ getResources().getString(
										R.string.phone_open));
					}
					PhoneContactListAdapter adapter = new PhoneContactListAdapter(
							PhoneContactActivity.this, arrayval, userInfo);
					SwingBottomInAnimationAdapter list2 = new SwingBottomInAnimationAdapter(
							adapter);

					list2.setAbsListView(list);
					list.setAdapter(list2);
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * 上传通讯录号码
	 * 
	 * @param userInfo
	 * @param mobile
	 */
	private void postPhoneContact(final UserInfo userInfo, final String mobile) {
		progress.show();

		// The network call runs off the main thread. Its result is delivered back through the
		// handler.
		new Thread(new Runnable() {

			@Override
			public void run() {

				List<NameValuePair> parameters = UrlMakerParameter
						.getInstance().PhoneCantactParameter(userInfo, mobile);
				String jsonStr = CounectServiceHttps.connectServicePost(
						parameters, "https://api.service.example/v2/my/updateContent?",
						getApplicationContext());

				sendMessage(jsonStr, HANDLER_KEY_PHONE);

			}

		}).start();
	}

	private void sendMessage(String message, int handler_key) {
		handler.obtainMessage();
		Message m = handler.obtainMessage();
		m.what = handler_key;
		Bundle b = new Bundle();
		// The key "jsonStr" must match the key read in handleMessage.
		b.putString("jsonStr", message);
		m.setData(b);
		handler.sendMessage(m);
	}

	/**
	 * 点击列表跳转到详细信息
	 * 
	 */
	AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.i(tag, "position......." + position);
			// Only entries with a user number open a profile; plain contacts do nothing on click.
			if (mobileData.get(position).getUserno() != null) {
				DetailData data = new DetailData();
				data.setUserno(mobileData.get(position).getUserno());
				Intent it = new Intent(PhoneContactActivity.this,
						OthersPersonalCenterActivity.class);
				it.putExtra("othercenter", data);
				it.putExtra("null", false);
				startActivity(it);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Dismissing here avoids leaving the dialog's window attached after the activity is gone.
		if (progress != null) {
			progress.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
