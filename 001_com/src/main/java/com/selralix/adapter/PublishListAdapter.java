/*
 * Adapter that turns a list of community posts into list rows, with one of two layouts per row
 * chosen from each post's course value: 0 is a normal post and 1 is a course. Normal rows show the
 * text, time and counts, and either one sized image or an image grid. Tapping the images opens a
 * video player or a picture gallery, and the owner's edit icon opens a popup wired to the
 * adapter's internal handler. That handler collapses long text after layout and carries out
 * deletion over HTTP, then reports success to the outer handler1. The fields loadsize, numColumns
 * and falg are rewritten while rows are bound or clicked, so each holds whatever the last row or
 * click left there.
 */
package com.selralix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.act.video.PlayVideoActivity;
import com.selralix.model.CourseModel;
import com.selralix.model.ImageModel;
import com.selralix.model.PublishStr;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.SelectPopupWindow;
import com.prinenor.fragment.CommunityFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class PublishListAdapter extends BaseAdapter {
	private String tag = PublishListAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, not copied; setValue swaps it, and getCount, getItem and getView all
	 * index into whatever list is current.
	 */
	private List<PublishStr> PublishInfo;
	ImageLoader mImageLoader;
	private String usernoOther;
	private UserInfo info;
	private DisplayImageOptions options;
	/**
	 * One listener is shared by every row, and the record of URIs it has already shown is static,
	 * so it lasts across adapters.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Outer handler: it receives what 6 with the row position when body text is tapped, and what 3
	 * with the post id after a delete succeeds.
	 */
	private Handler handler1;
	/**
	 * Set on each edit-icon click from the post's create time and handed to SelectPopupWindow; it
	 * is a field, so each click overwrites it.
	 */
	private boolean falg;
	/**
	 * Message codes for the internal handler below; codes 1 and 3 do nothing there, and 3 is also
	 * the code sent to handler1 after a delete.
	 */
	private final int HANDLER_KEY_LOGIN = 1;
	private final int HANDLER_KEY_DELOETE = 2;
	private final int HANDLER_KEY_LOC = 4;
	private final int HANDLER_KEY_DELETEPUB = 3;
	private final int HANDLER_KEY_ISSUPPORT = 5;
	/**
	 * Size suffix from the most recently bound single-image row; the gallery click reads it for
	 * posts with more than one image.
	 */
	private String loadsize;
	/**
	 * Recomputed in getView only when the post has images; for a post without images it keeps the
	 * previous row's value.
	 */
	private int numColumns;

	String language;
	boolean isChina;

	public PublishListAdapter(Context context, List<PublishStr> PublishInfo, ImageLoader mImageLoader,
			String usernoOther, UserInfo info, Handler handler1) {
		this.context = context;
		this.handler1 = handler1;
		this.PublishInfo = PublishInfo;
		layoutInflater = LayoutInflater.from(context);
		this.mImageLoader = mImageLoader;
		this.usernoOther = usernoOther;
		this.info = info;
		// 初始化默认显示参数
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
		language = Utility.getGoogleLocLanguage();
		isChina = SystemTool.isChinaSIM(context);
		// Course cover size: screen width minus 20dp, with height at 10/16 of that, dividing
		// first. Example: width 1060 gives 1060/16 = 66, so height is 660.
		width = DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 20);
		height = (width/16) *10;
	}
	
	@Override
	public int getCount() {
		// Throws NullPointerException if the list passed in was null.
		return PublishInfo.size();
	}

	/**
	 * Replaces the backing list and asks the attached view to rebind every visible row.
	 */
	public void setValue(List<PublishStr> PublishInfo) {
		this. PublishInfo=PublishInfo;
		notifyDataSetChanged();
		
	}

	@Override
	public Object getItem(int position) {
		return PublishInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids shift whenever the list is reordered.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the post's course value as is; it must be 0 or 1 to fit getViewTypeCount, and
		// any other value breaks both recycling and the binding in getView.
		PublishStr info = PublishInfo.get(position);
		int type = info.getCourse();
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Set once in the constructor and used to size and request the course cover image.
	 */
	int width,height;
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolder courseViewHolder = null;
		final PublishStr Publish = PublishInfo.get(position);
		 

		// Column rule: 1 image gives 1 column, 2 or 4 images give 2 columns (so 4 forms a 2x2
		// square), and any other count gives 3. Example: 5 images give 3 columns.
		if (Publish != null && Publish.getImages()!=null && Publish.getImages().length>0) {
			if (Publish.getImages().length == 1) {
				numColumns = 1;
			} else if (Publish.getImages().length == 2 || Publish.getImages().length == 4) {
				numColumns = 2;
			} else {
				numColumns = 3;
			}
		}
		
		int type = getItemViewType(position);

		// A new row is inflated and its holder is stored as the tag; the two view types are
		// recycled separately, so a recycled view's tag always matches its layout.
		if (convertView == null) {// 没有缓存的convertView
			switch (type) {
			case 0:
				convertView = layoutInflater.inflate(R.layout.publish_item, null);
				// 创建一个ViewHolder
				holder = getViewHolder(convertView);
				// Each post holder owns one ImageView for the single-image case, and it is
				// re-added to onePicture on every bind.
				holder.addImg = new ImageView(context); 
				holder.Publish = Publish;
				holder.view1 = convertView;
				convertView.setTag(holder);
				break;
			case 1: 
				convertView = layoutInflater.inflate(R.layout.public_course_item, null);
				courseViewHolder = getViewHolder(convertView);
				// The cover is sized to width by height once, at inflation; the cast requires the
				// cover's parent in that layout to be a FrameLayout.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) courseViewHolder.publicCourseCoverIv.getLayoutParams();
				params.width =width;
				params.height =height;
				courseViewHolder.publicCourseCoverIv.setLayoutParams(params);
				convertView.setTag(courseViewHolder);
				break;

			}
		} else {// 有convertView,按普通情况处理
			switch (type) {
			case 0: 
				holder = (ViewHolder) convertView.getTag();
				break;
			case 1: 
				courseViewHolder = (ViewHolder) convertView.getTag();
				break; 
		 
			}
		}

		// 赋值
		if (type == 0) {
			// Clears the previously added single image, since addView on a view that still has a
			// parent throws IllegalStateException.
			if(holder.onePicture!=null){
				holder.onePicture.removeAllViews();
			}

			final View view1 = convertView;

			// Posted so that it runs after layout, when getLineCount is valid; it reads the holder
			// from the view's tag at run time and hands it to the handler.
			holder.continent.post(new Runnable() {

				@Override
				public void run() {
					ViewHolder holder = (ViewHolder) view1.getTag();
					sendMessage("", HANDLER_KEY_ISSUPPORT, holder);
				}
			});

			if (Publish != null) {
				// When equips is "1", the content is split at most once at Global.identifier2,
				// which String.split treats as a regular expression. The first part goes into
				// explain and the second into the body; if no separator is found, the whole
				// content becomes the body.
				if (!StringUtil.isStringNull(Publish.getEquips()) && Publish.getEquips().equals("1")) {
					String[] strs = Publish.getContent().split(Global.identifier2, 2);
					for(int i=0;i<strs.length;i++){
						Log.i(tag, "------>截取："+strs[i]);
					}
					if (strs != null && strs.length == 2) {
						holder.explain.setVisibility(View.VISIBLE);
						holder.explain.setText(strs[0]);
						holder.continent.setText(StringUtil.getTextString(strs[1]));
					} else {
						holder.explain.setVisibility(View.GONE);
						holder.continent.setText(StringUtil.getTextString(Publish.getContent()));
					}
				} else {
					holder.explain.setVisibility(View.GONE);
					holder.continent.setText(StringUtil.getTextString(Publish.getContent()));
				}

				String date = UtilityDateTime.getInstance().isCommunityday(PublishInfo.get(position)
						.getCreateTime(), context);
				holder.time.setText(date);
				Log.i(tag, "date==" + date);
				holder.zan.setText("" + PublishInfo.get(position).getUpCounts()); 
				holder.number.setText("" + PublishInfo.get(position).getTopicCounts());
				// Only reports the row position to the outer handler; that handler decides what a
				// tap means.
				holder.continent.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SendMessageUtil.sendMessageInt(position, handler1,6);
					
					}
				}); 
				// A non-empty video URL opens the player. Otherwise every image path is wrapped as
				// an ImageModel keyed "old", and the gallery opens at the first image.
				holder.onePicture.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!StringUtil.isStringNull(Publish.getVideourl())){
							Intent intent = new Intent(context, PlayVideoActivity.class);
							intent.putExtra("fileUrl",Publish.getVideourl()); 
							context.startActivity(intent);
						}else{
							ArrayList<ImageModel> data = new ArrayList<ImageModel>();
							for (int i = 0; i < Publish.getImages().length; i++) {
								ImageModel model = new ImageModel();
								model.setKey("old");
								model.setPath(Publish.getImages()[i]);
								data.add(model);
							}
							Intent intent = new Intent(context, PictureGalleryActivity.class);
							intent.putExtra("data", data);
							intent.putExtra("position", 0);
							intent.putExtra("isTopicImg", true);
							String size = loadsize;
							// A single-image post rebuilds its suffix from its own first image, so
							// it never relies on the shared loadsize field.
							if (Publish.getImages().length == 1) {
								int[] w_h = Utility.buildWidthAndHight(context, Publish.getImages()[0]);
								size = "_" + w_h[0] + "x" + w_h[1] + ".jpg";
							}
							intent.putExtra("loadsize", size);
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(R.anim.zoomin,
									R.anim.zoomout);
						}
					}
				});
				 
				
				
				holder.view = convertView;
				// The edit icon works only when the user is logged in and no other user number was
				// given, meaning the list shows the user's own posts.
				if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
					if (StringUtil.isStringNull(usernoOther)) {
						holder.publish_edit.setOnClickListener(new OnClickListener() {

							public void onClick(View v) { 
								// The timeout check runs at click time against the clicked post's
								// create time, not at bind time.
								if (UtilityDateTime.getInstance().isTimeOut(
												PublishInfo.get(position).getCreateTime(), context)) {
									falg = true;
									Log.i(tag, "falg1" + falg);
								} else {
									falg = false;
									Log.i(tag, "falg2" + falg);
								}
								// While the static CommunityFragment.isPublish flag is set, the
								// popup is replaced by a toast saying editing is not allowed.
								if (CommunityFragment.isPublish) {
									ToastUtli.getInstance().showToast(context.getString(R.string.no_edit),Toast.LENGTH_SHORT);
								} else {
									// Given the internal handler, so messages from the popup reach
									// handleMessage below.
									new SelectPopupWindow(context, handler,
											Publish, falg).showAtLocation(v,
											Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
								}

							}
						});
					} else {
						holder.publish_edit.setVisibility(View.GONE);
					}
				} else {
					holder.publish_edit.setVisibility(View.GONE);
				}
				// Cleared on each bind; only a HANDLER_KEY_LOC message fills it again.
				holder.location.setText("");

				holder.contentImages.setNumColumns(numColumns);
				// A post counts as having images only when the array is non-empty and its first
				// path is not empty.
				if (Publish.getImages() != null &&Publish.getImages().length > 0&& !StringUtil.isStringNull(Publish.getImages()[0])) {
					if (numColumns == 1) {
						holder.contentImages.setVisibility(View.GONE);
						String str = Publish.getImages()[0];
						// Returns the slot width and height for this image; they size the view and
						// are sent in the resized image URL request.
						int[] w_h = Utility.buildWidthAndHight(context, str);
						Log.i(tag, "生成控件宽高：" + w_h[0] + " __ " + w_h[1]);
						ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w_h[0], w_h[1]);
						holder.addImg.setLayoutParams(layoutParams);
						holder.onePicture.addView(holder.addImg); 
						String imageUrl = DisPlayImageOption.getInstance().getImageWH(Publish.getImages()[0], w_h[0], w_h[1], false);
						mImageLoader.displayImage( imageUrl, holder.addImg, options, animateFirstListener);
						// This suffix is passed to the gallery as "loadsize". For example, a
						// 400×300 slot yields "_400x300.jpg". For a single-image post the click
						// handler rebuilds the suffix from that post's own image; otherwise it
						// reads this field.
						loadsize = "_" + w_h[0] + "x" + w_h[1] + ".jpg";

					} else { 
						holder.contentImages.setVisibility(View.VISIBLE);
						// Two or more images: a new grid adapter is built on every bind, and the
						// grid is disabled so it does not respond to presses itself.
						holder.contentImages.setAdapter(new CommunityGridviewAdapter(convertView.getContext(),
								PublishInfo.get(position).getImages(), mImageLoader, animateFirstListener,numColumns));
						holder.contentImages.setClickable(false);
						holder.contentImages.setPressed(false);
						holder.contentImages.setEnabled(false);
					}
				} else {
					// No usable image: the grid is hidden, and onePicture was already emptied
					// above.
					holder.contentImages.setVisibility(View.GONE);
				}
			}
		} else {
			//课程信息
			String date = UtilityDateTime.getInstance().isCommunityday(
					Publish.getCreateTime(), context);
			Log.i(tag, "data :" + date);
			courseViewHolder.publicCourseTimeTv.setText(date);
			courseViewHolder.publicCourseReadCountTv.setText(StringUtil.getString(R.string.comment_browse) +Publish.getvCounts());
			courseViewHolder.publicCourseCommentCountTv.setText(StringUtil.getString(R.string.topic_comment) + Publish.getTopicCounts());

			// Course content is JSON parsed into a CourseModel; if parsing yields null, the cover
			// is not loaded and the title is set empty.
			final CourseModel courseModel = (CourseModel) JsonParserHelper.gsonObj(Publish.getContent(), CourseModel.class);
			if (Publish != null && courseModel != null && !StringUtil.isStringNull(courseModel.getCover())) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(courseModel.getCover(), width, height, false);
				mImageLoader.displayImage( imageUrl, courseViewHolder.publicCourseCoverIv, options, animateFirstListener);
			}
			courseViewHolder.publicCourseTitleTv.setText(courseModel != null ? courseModel.getTitle() : "");
			
			// The address shows only when the post has a location, getShowaddr is 0 or less, and
			// the address text is non-empty.
			if(Publish.getPostLocation()!=null && Publish.getShowaddr() <=0){
				if(!StringUtil.isStringNull(Publish.getAddr())) {
					courseViewHolder.publicCourseAddressTv.setText(Publish.getAddr());
					courseViewHolder.publicCourseAddressTv.setVisibility(View.VISIBLE);
				}else{
					courseViewHolder.publicCourseAddressTv.setVisibility(View.GONE);
				}
			}else{
				courseViewHolder.publicCourseAddressTv.setVisibility(View.GONE);
			}

			// Same ownership and login rule as the edit icon on normal posts.
			if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
				if (StringUtil.isStringNull(usernoOther)) {
					courseViewHolder.publicCourseEditIv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (UtilityDateTime.getInstance().isTimeOut(
									PublishInfo.get(position).getCreateTime(), context)) {
								falg = true;
								Log.i(tag, "falg1" + falg);
							} else {
								falg = false;
								Log.i(tag, "falg2" + falg);
							}
							if (CommunityFragment.isPublish) {
								ToastUtli.getInstance().showToast(context.getString(R.string.no_edit), Toast.LENGTH_SHORT);
							} else {
								new SelectPopupWindow(context, handler, Publish, falg).showAtLocation(v,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							}

						}
					});
				} else {
					courseViewHolder.publicCourseEditIv.setVisibility(View.GONE);
				}
			} else {
				courseViewHolder.publicCourseEditIv.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Packs the string under "jsonStr" and the holder under "object" into a Bundle, then sends it
	 * to the internal handler.
	 */
	private void sendMessage(String object, int what, ViewHolder holder) {
		@SuppressWarnings("unused")
		Message m = handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", object);
		bundle.putParcelable("object", holder);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PublishStr Info = null;
			switch (msg.what) {
			case HANDLER_KEY_LOGIN:
				break;
			case HANDLER_KEY_DELOETE:
				// The delete case expects a Serializable PublishStr under "jsonStr", not a plain
				// string.
				Info = (PublishStr) msg.getData().getSerializable("jsonStr");
				deletePublish(Info);
				break;

			case HANDLER_KEY_DELETEPUB:
				break;
			case HANDLER_KEY_LOC: 
				String loc = msg.getData().getString("jsonStr");
				// Writes the text under "jsonStr" into the location field of the holder carried in
				// the message.
				ViewHolder holder2 = (ViewHolder) msg.getData().getParcelable("object");
				holder2.location.setText(loc);
				break;
			case HANDLER_KEY_ISSUPPORT:
				ViewHolder holder = (ViewHolder) msg.getData().getParcelable("object");
				// Text of 5 or more lines is clamped to 5 with a trailing ellipsis, and the check
				// view is shown. Example: 7 lines show as 5 lines plus "…", while 3 lines hide the
				// check view.
				if (holder.continent.getLineCount() >= 5) {
					holder.continent.setMaxLines(5);
					holder.continent.setEllipsize(TextUtils.TruncateAt.END);
					holder.check.setVisibility(View.VISIBLE);
				} else {
					holder.check.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs only if the login check passes. It sends an HTTP DELETE for the post's id with the uid
	 * and session parameters. Only a 200 status with a non-empty body whose return code is 0
	 * notifies handler1 with what 3 and the id under "userno"; other failures go to
	 * Utility.onFailure. The list itself is not changed here.
	 */
	private void deletePublish(final PublishStr publish) {
		if (SharedPreferenceUtil.getInstance().isLogin(info, context, true)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(info.getUid(),info.getSessionid());
			String url = "https://api.tacklebox.example/v2/my/topic/" + publish.getId();
			HttpHelper.getInstance().del(context, url, params, new JsonHttpResponseHandler() {
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
					super.onFailure(statusCode, headers, throwable, obj);
					Utility.onFailure(statusCode, obj);
				};

				public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
					super.onSuccess(statusCode, headers, obj);
					if (statusCode == 200 && StringUtil.jsonObjNotEmpty(obj)) {
						int retCode = JsonParserHelper.getRetCode(obj);
						if (retCode == 0) {
							SendMessageUtil.sendMessage(publish.getId(), "userno", handler1,HANDLER_KEY_DELETEPUB);
						}
					}
				};

			});
		}
	}

	/**
	 * Used for both layouts: findViewById returns null for ids missing from the given layout, so
	 * post holders have null course fields and course holders have null post fields.
	 */
	private ViewHolder getViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.continent = (TextView) convertView.findViewById(R.id.content);
		holder.check = (TextView) convertView.findViewById(R.id.check);
		holder.time = (TextView) convertView.findViewById(R.id.comment_time);
		holder.zan = (TextView) convertView.findViewById(R.id.zan_number);
		holder.number = (TextView) convertView.findViewById(R.id.comment_number);
		holder.location = (TextView) convertView.findViewById(R.id.publish_area);
		holder.publish_edit = (ImageView) convertView.findViewById(R.id.publish_edit);
		holder.contentImages = (GridView) convertView.findViewById(R.id.comment_release_pictures);
		holder.onePicture = (RelativeLayout) convertView.findViewById(R.id.onePicture);
		holder.explain = (TextView) convertView.findViewById(R.id.tv_explain);
		holder.publicCourseEditIv = (ImageView) convertView.findViewById(R.id.publicCourseEditIv);
		holder.publicCourseTitleTv = (TextView) convertView.findViewById(R.id.publicCourseTitleTv);
		holder.publicCourseTimeTv = (TextView) convertView.findViewById(R.id.publicCourseTimeTv);
		holder.publicCourseCoverIv = (ImageView) convertView.findViewById(R.id.publicCourseCoverIv);
		holder.publicCourseAddressTv = (TextView) convertView.findViewById(R.id.publicCourseAddressTv);
		holder.publicCourseCommentCountTv = (TextView) convertView.findViewById(R.id.publicCourseCommentCountTv);
		holder.publicCourseReadCountTv = (TextView) convertView.findViewById(R.id.publicCourseReadCountTv);
		return holder;
	}
	
	
	/**
	 * Parcelable with an empty writeToParcel, so a parcel of it carries none of its fields.
	 */
	public class ViewHolderCourse implements Parcelable {
		public ImageView publicCourseHeadpicIv;
		public TextView publicCourseTitleTv;
		public TextView publicCourseTimeTv;
		public ImageView publicCourseCoverIv;
		public TextView publicCourseAddressTv;
		public TextView publicCourseCommentCountTv;
		public TextView publicCourseReadCountTv;
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}


	/**
	 * Parcelable only so it can be put in a Bundle. Because writeToParcel writes nothing, the
	 * handler works with the same holder object it was sent, since the Bundle of a local Handler
	 * message is not parceled.
	 */
	public class ViewHolder implements Parcelable {
		public View view;
		public View view1;
		public TextView continent;
		public TextView check;
		public TextView time;
		public TextView zan;
		public TextView number;
		public TextView location;
		public ImageView publish_edit;
		public SelectPopupWindow popWind;
		public PublishStr Publish;
		public GridView contentImages;
		public RelativeLayout onePicture;
		public ImageView addImg;
		public TextView explain;
		
		public ImageView publicCourseEditIv;
		public TextView publicCourseTitleTv;
		public TextView publicCourseTimeTv;
		public ImageView publicCourseCoverIv;
		public TextView publicCourseAddressTv;
		public TextView publicCourseCommentCountTv;
		public TextView publicCourseReadCountTv;
		
		
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

 

	/**
	 * Fades an image in only the first time its URI finishes loading in this process; later loads
	 * of that URI show without animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static synchronized list shared by all instances; it grows by one entry for each new URI
		 * and is never cleared here, and each contains call is a linear scan.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@SuppressWarnings("unused")
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fade-in lasts 200 milliseconds, and the URI is recorded afterwards so it is
					// never animated again.
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
