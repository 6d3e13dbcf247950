/*
 * Full-screen pager that previews a list of LocalMedia images and lets the user pick a cover,
 * delete images and edit each image's description. init reads "INDEX", "tags", "URLS" and "TYPE"
 * from the intent and builds one PhotoView page per item. On page changes it keeps
 * mCurrentPosition, the index label, the description area and the delete button in step.
 * coverPicIndex starts at 0 and is shifted when images are deleted. On leaving, finshAc moves the
 * cover item to the front and posts the list with its EventBackType over EventBus instead of as an
 * activity result. The activity registers with EventBus in init and unregisters in onDestroy.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotes.view.PhotoViewPager;
import com.selralix.abp.news.addnotesV3_3.dialog.AddPicDesDialog;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PicListActV3_3 extends BasicActivity {
    private RelativeLayout rootRel;
    private PhotoViewPager vpImages;
    private TextView tvImagesIndex;
    private ImageView ivPicDel;
    private ImageView ivPicBack;
    private LinearLayout setCoverLin;
    private TextView coverTv;
    private LinearLayout linImageDesc;
    private TextView tvShowDesc;

    /**
     * Index of the page on screen; the description, delete and cover actions all act on mUrls at
     * this index, and onPageSelected and onDel keep it current.
     */
    private int mCurrentPosition;
    private ArrayList<LocalMedia> mUrls;
    /**
     * One view per mUrls entry, in the same order; getViews replaces this list whenever it
     * rebuilds pages.
     */
    private ArrayList<View> mPagerViews;
    /**
     * Must name an EventBackType constant: valueOf in finshAc throws IllegalArgumentException for
     * any other string and NullPointerException when the extra is missing.
     */
    String backType;
    /**
     * Zero-based index into mUrls. The default 0 makes the first image the cover until the user
     * picks another.
     */
    int coverPicIndex=0;

    /**
     * index is one-based, so the third of five images shows "3/5". When coverPicIndex equals
     * index-1, here 2, the button shows the cover label and is disabled so the current cover can't
     * be set again.
     */
    private void showImagesIndex(int index){
        tvImagesIndex.setText(index + "/" + mUrls.size());
        boolean enable=true;
        String coverStr= StringUtils.getString(R.string.public_General_SetCover);
        if (coverPicIndex==index-1){
            enable=false;
            coverStr=StringUtils.getString(R.string.Settings_NewShop_Cover);
        }
        coverTv.setText(coverStr);
        setCoverLin.setEnabled(enable);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_pic_listv3_3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        dissTopView();
        initView();
        EventBus.getDefault().register(this);
        init();

        // After storing the new cover, the label is refreshed so the button switches to its
        // disabled cover state right away.
        setCoverLin.setOnClickListener(view->{
            coverPicIndex=mCurrentPosition;
            SnackbarUtil.success(ivRight, StringUtils.getString(R.string.public_SysTip_SetSuccess));

            showImagesIndex(mCurrentPosition + 1);
        });
        ivPicBack.setOnClickListener(view->{
            finshAc();
        });
        // A tap on the root layout leaves the screen the same way as the back button, posting the
        // list.
        rootRel.setOnClickListener(view->{
            finshAc();
        });
        linImageDesc.setOnClickListener(view->{
            showEtText();
        });
        // Shows the description state for the starting page. This needs init() to have filled
        // mUrls and mCurrentPosition first.
        closeEtText(mUrls.get(mCurrentPosition).getDescription());
    }

    private void initView(){
        rootRel=(RelativeLayout)findViewById(R.id.rootRel);
        vpImages=(PhotoViewPager)findViewById(R.id.vpImages);
        tvImagesIndex=(TextView)findViewById(R.id.tvImagesIndex);
        ivPicDel=(ImageView)findViewById(R.id.ivPicDel);
        ivPicBack=(ImageView)findViewById(R.id.ivPicBack);

        coverTv=(TextView)findViewById(R.id.coverTv);
        setCoverLin=(LinearLayout)findViewById(R.id.setCoverLin);

        linImageDesc=(LinearLayout)findViewById(R.id.linImageDesc);
        tvShowDesc=(TextView)findViewById(R.id.tvShowDesc);
    }

    /**
     * The dialog is prefilled with the current description, or an empty string when there is none,
     * and its callback passes the edited text to closeEtText.
     */
    private void showEtText(){
        String desc="";
        if (!TextUtils.isEmpty(mUrls.get(mCurrentPosition).getDescription())) {
            desc=mUrls.get(mCurrentPosition).getDescription();
        }

        new AddPicDesDialog(this).init(desc,true).setOnCallBack(desc1 -> closeEtText(desc1)).showDialog();
    }

    /**
     * Only non-empty text is written back to the current item. An empty value just shows the
     * add-description prompt and hides the text view.
     */
    private void closeEtText(String desc){
        SystemTool.keyboardClose(PicListActV3_3.this);
        if (TextUtils.isEmpty(desc)) {
            linImageDesc.setVisibility(View.VISIBLE);
            tvShowDesc.setVisibility(View.GONE);
        }else{

            ImageSpan imgSpan = new ImageSpan(this,R.drawable.ic_mine_topics);

            // Builds the description, four spaces, a single placeholder character and then the
            // edit label. For "Lake", str has length 8, the icon replaces the character at 8 to 9,
            // and the click span runs from 9 to the end.
            String str=desc+"    ";
            SpannableString spanText = new SpannableString(str+1+
                    StringUtils.getString(R.string.Home_LocationList_Edit));
            //将图标放在编辑链接之前
            spanText.setSpan(imgSpan, str.length(), str.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int color=ContextCompat.getColor(this, R.color.color_F6F6F6);
            NoLineClickSpan clickSpan = new NoLineClickSpan(color);
            // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent
            // highlight hides the press background on the label.
            spanText.setSpan(clickSpan, str.length()+1, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tvShowDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvShowDesc.setHighlightColor(Color.TRANSPARENT);
            tvShowDesc.setText(spanText);
            linImageDesc.setVisibility(View.GONE);
            tvShowDesc.setVisibility(View.VISIBLE);
            mUrls.get(mCurrentPosition).setDescription(desc);
        }
    }



    private void init(){
        Intent intent = getIntent();
        // "tags" defaults to true and decides whether items without a key may be deleted.
        int currentPos = intent.getIntExtra("INDEX", 0);
        boolean cacheFile=intent.getBooleanExtra("tags",true);
        // mUrls must be non-null and hold an item at INDEX, because getViews and the code below
        // use it without a null check.
        mUrls = (ArrayList<LocalMedia>) intent.getSerializableExtra("URLS");

        backType = intent.getStringExtra("TYPE");

        StoriesImagePagerAdapter pagerAdapter = new StoriesImagePagerAdapter(getViews(mUrls));
        vpImages.setAdapter(pagerAdapter);
        vpImages.setCurrentItem(currentPos);

        mCurrentPosition = currentPos;

        // The page listener is added only when there is more than one image. With a single image,
        // the index label is hidden and that page's state is set just once below.
        if (null != mUrls && mUrls.size() > 1) {
            showImagesIndex(currentPos+1);

            vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    showImagesIndex(position+1);
                    closeEtText(mUrls.get(mCurrentPosition).getDescription());
                    // The same rule as for the starting page: delete is shown only for an item
                    // with an empty key when cacheFile is true.
                    showDelView(TextUtils.isEmpty(mUrls.get(mCurrentPosition).getKey()) && cacheFile);
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        } else {
            tvImagesIndex.setVisibility(View.GONE);
        }


        // Items with a key are never deletable. Delete visibility is decided here for the
        // starting item and again on each page change.
        if (!TextUtils.isEmpty(mUrls.get(mCurrentPosition).getKey())) {
            showDelView(false);
        } else {
            showDelView(cacheFile);
        }
        ivPicDel.setOnClickListener(v -> {
                showDelCatcheDialog();
        });
    }

    public void showDelView(boolean status) {
        if (status) {
            ivPicDel.setVisibility(View.VISIBLE);
        } else {
            ivPicDel.setVisibility(View.GONE);
        }
    }

    /**
     * The left button only dismisses. The right one runs mCallBack.onDel, shows a success snackbar
     * and then dismisses.
     */
    private void showDelCatcheDialog() {
        final NormalDialog dialog = new NormalDialog(PicListActV3_3.this);
        dialog.content(StringUtils.getString(R.string.MessagesHome_FriendProfileSet_DeleteConfirmTip)).style(1).title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF")).titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"))
                .show();
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    mCallBack.onDel();
                    SnackbarUtil.success(ivRight, StringUtils.getString(R.string.public_SysTip_NoteDeleteSucc));
                    dialog.dismiss();
                });
        dialog.setCanceledOnTouchOutside(false);
    }

    private final CallBack mCallBack=new CallBack() {
        @Override
        public void onDel() {

            // Deleting before the cover shifts its index down so it keeps pointing at the same
            // image; for example, cover 3 with page 1 deleted becomes 2. Deleting the cover itself
            // leaves the index unchanged.
            if (coverPicIndex>mCurrentPosition){
                coverPicIndex=coverPicIndex-1;
            }
            mUrls.remove(mCurrentPosition);

            mPagerViews.remove(mCurrentPosition);
            // Replacing the adapter rebuilds every page from mUrls and resets the pager, so
            // setCurrentItem below restores the position.
            vpImages.setAdapter(new StoriesImagePagerAdapter(getViews(mUrls)));
            // Removing the last remaining image leaves the screen at once and posts an empty list.
            if (mUrls.isEmpty()) {
                finshAc();
                return;
            }
            // Deleting the final page steps back one. With 4 images at index 3, the size becomes 3
            // and the index becomes 2.
            if (mCurrentPosition == mUrls.size()) {
                mCurrentPosition = mCurrentPosition - 1;
            }
            vpImages.setCurrentItem(mCurrentPosition);
            showImagesIndex(mCurrentPosition+1);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshAc();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finshAc(){

        // The guard handles a deleted last-position cover. With [A,B,C], cover 2 and page 2
        // deleted, the index stays 2 while the size is 2, so nothing moves. Otherwise, cover 2 of
        // [A,B,C] gives [C,A,B].
        if (coverPicIndex<mUrls.size()){
            LocalMedia ef=mUrls.get(coverPicIndex);
            mUrls.remove(coverPicIndex);
            mUrls.add(0,ef);
        }


        // Subscribers receive this activity's own mUrls instance together with the type named by
        // the "TYPE" extra.
        EventList eventList=new EventList(mUrls,EventBackType.valueOf(backType));
        EventBus.getDefault().post(eventList);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static class EventList {
        public EventBackType mType;
        public ArrayList<LocalMedia> mUrls;

        public EventList(ArrayList<LocalMedia> urls, EventBackType type) {
            mType = type;
            mUrls = urls;
        }
    }
    public enum EventBackType {
        Type_Addnote,
        Type_AddCatchesNext,
        Type_AddFish
    }

    /**
     * Serves the prebuilt page views. destroyItem only detaches a view, so the same view is
     * re-added when its page is shown again.
     */
    private static class StoriesImagePagerAdapter extends PagerAdapter {
        private final List<View> pagerViews;

        StoriesImagePagerAdapter(List<View> pagerViews) {
            this.pagerViews = pagerViews;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pagerViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return null == pagerViews ? 0 : pagerViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
    private ArrayList<View> getViews(ArrayList<LocalMedia> urls) {
        mPagerViews = new ArrayList<>();
        for (LocalMedia media : urls) {
            String path = media.getPath();
            if (!StringUtils.isStringNull(path)) {
                path = path.trim();
            }
            View v = View.inflate(Global.CONTEXT, R.layout.item_stories_image, null);
            PhotoView ivImage = v.findViewById(R.id.ivImage);
            String url = ImageSizeUtil.getImageUrl(path);
            if(!path.contains("http://") && !path.contains("https://")){
                url="file://"+path;
            }
            Glide.with(ivImage)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivImage);
            mPagerViews.add(v);
        }
        return mPagerViews;
    }

    @Subscribe
    public void onEventMainThread(Object ev) {

    }

    /**
     * Link span drawn in the given colour without an underline; a tap reopens the description
     * dialog.
     */
    private class NoLineClickSpan extends ClickableSpan {

        int color;
        public NoLineClickSpan(int color){
            this.color = color;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            // 去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            showEtText();
        }

    }

    public interface CallBack {
        void onDel();
    }
}
