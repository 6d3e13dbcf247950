/*
 * Shows one fish photo with the species it was identified as, lets the user vote that the
 * identification is right or wrong, lists and posts comments, previews photos and opens a report
 * screen. `init` reads the `fishlatin`, `image` and `relateid` extras. It then builds a header
 * view and an adapter, and starts two independent requests. `requestDate` fills the header through
 * `setHeadData`, and `requestReviewData` fills the comment list page by page, using the
 * `createtime` of the last row as the cursor. The Latin name and image URL are sent with every
 * request to identify the photo. Voting re-requests the header, and posting a comment reloads the
 * first comment page. The app bar's scroll offset drives the toolbar's look.
 */
package com.selralix.abp.other.fishwiki.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.fragment.InputDialogFragment;
import com.selralix.abp.other.fishwiki.adapter.IdentificationReviewAdapter;
import com.selralix.abp.other.fishwiki.model.FishIdentificationBean;
import com.selralix.abp.other.fishwiki.model.FishReviewBean;
import com.selralix.abp.other.fishwiki.model.FlatPatternBean;
import com.selralix.abp.other.fishwiki.util.FishIdentificationHttpUtil;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.Media.MediaPreview;
import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.listener.OnOperItemClickL;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.dateTime.DateUtils;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.review.ReviewView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FishIdentificationAct extends BasicActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Log tag used by the `Loger` calls in `setHeadData`.
     */
    private String tag = FishIdentificationAct.class.getSimpleName();
    @Bind(R.id.vReviewView)
    ReviewView vReviewView;
    /**
     * Created once in `init`. `onClick` shows it and `sendData` reads its text and closes it.
     */
    private InputDialogFragment inputDialogFragment;
    @Bind(R.id.ivBG)
    SimpleDraweeView mIvBG;
    @Bind(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvTitles)
    TextView tvTitles;
    @Bind(R.id.ivShare)
    ImageView ivShare;
    @Bind(R.id.llRightButtons)
    LinearLayout llRightButtons;
    @Bind(R.id.fishlineView)
    View fishlineView;
    @Bind(R.id.rlTitle)
    Toolbar rlTitle;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.rlBottomInput)
    RelativeLayout rlBottomInput;
    private IdentificationReviewAdapter mAdapter;
    /**
     * Row from the local fish database matching `mLatin`. It stays null when `mLatin` is empty or
     * has no match, and `addPic` then adds nothing.
     */
    private Fish mFishDetail;
    private LinearLayout mLlYes;
    private LinearLayout mLlNo;
    private TextView mTvNo;
    private TextView mTvYes;
    private TextView mTvIdentName;
    private TextView mTvLatin;
    private TextView mTvFishName;
    private TextView mTvSite;
    private SimpleDraweeView mIvPic;
    private TextView mTvName;
    private TextView mTvComments;
    /**
     * `mLatin` and `mImage` together identify the photo in every request this screen makes.
     */
    private String mLatin;
    /**
     * Seeded from the server in `setHeadData` and then incremented locally after each successful
     * comment post.
     */
    private int mReviewCount;
    private LinearLayout linSite;//拍摄地点
    private String mImage;
/**
 * Used only as the `id` sent to the report screen; it stays 0 when the extra is missing.
 */
private long mRelateid;

    @Override
    protected int getContentView() {
        return R.layout.act_fish_identification;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        // Without extras, `mLatin` and `mImage` stay null and are sent as null values in every
        // request map.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            mLatin=bundle.getString("fishlatin");
            mImage=bundle.getString("image");
            mRelateid=bundle.getLong("relateid",0);
        }

        dissTopView();
        initReviewView();
        initInputDialogFragment();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The header must be inflated and its views looked up before `initData` runs, because the
        // request callbacks write straight into those header fields.
        View view = View.inflate(this, R.layout.fishidentification_header, null);
        initHeadUI(view);
        mAdapter = new IdentificationReviewAdapter();
        recyclerView.removeAllViews();
        // The header is added before the adapter is attached, so it sits above the first comment
        // row.
        mAdapter.removeAllFooterView();
        mAdapter.addHeaderView(view);
        recyclerView.setAdapter(mAdapter);
        // Runs after `setAdapter`, because the load-more listener is registered against
        // `recyclerView`.
        initData();

            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.rlAvatar:
                            // The profile opens only when `ClickUtil.isFastClick` returns true for
                            // this view id.
                            if (ClickUtil.isFastClick(view.getId())){
                                // The click position is used directly as an index into the
                                // adapter's data list to find the commenter's `userno`.
                                List<FishReviewBean.DataBean> mlist=mAdapter.getData();
                                Bundle bundle = new Bundle();
                                Intent intent=new Intent(FishIdentificationAct.this, CenterAct.class);
                                bundle.putString("id",String.valueOf(mlist.get(position).getUserno()));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                            break;

                    }
                }
            });


        // Every scroll of the app bar calls `onOffsetChanged` below.
        appbar.addOnOffsetChangedListener(this);
    }

    @OnClick({R.id.rlBack, R.id.rlShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlShare:
                showDialog();
                break;
        }
    }

    /**
     * The header and comment requests are not ordered with respect to each other, so either
     * callback may arrive first.
     */
    private void initData() {
        requestDate();
        requestReviewData(true, 0);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging cursor: if the last loaded row has `createtime` T, the next page is
                // requested with `before` = T.
                List<FishReviewBean.DataBean> list = mAdapter.getData();
                long before = list.get(list.size() - 1).getCreatetime();
                requestReviewData(false, before);
            }
        }, recyclerView);
    }


    private void initReviewView() {
        vReviewView.setViewVisibility();
        vReviewView.setTheme(1);
        vReviewView.setText();
        // The activity is the click listener here. `onClick` below reacts to the ids `rlFace` and
        // `llInput`.
        vReviewView.setOnClickListener(this);
    }

    /**
     * Header fetch. It is called from `initData` and again after each successful vote to refresh
     * the counts and vote state. A failure leaves the header as it was.
     */
    private void requestDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("fishLatin", mLatin);
        map.put("image", mImage);
        FishIdentificationHttpUtil.getInstance().fishImageDetail(map, new FishIdentificationHttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(FishIdentificationBean.DataBean dataBean) {
                setHeadData(dataBean);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Two sources feed the header. The local database, keyed by `mLatin`, supplies the fish name
     * and icon; the server `data` supplies the photo, uploader, place, votes and comment count.
     * With null `data`, only the local part is filled.
     */
    private void setHeadData(final FishIdentificationBean.DataBean data) {
        if (!StringUtils.isStringNull(mLatin)) {
            mFishDetail = FishDBHelper.getInstance().queryFishByLatin(mLatin);
            if (mFishDetail != null) {
                // The icon URL is built from the Latin name passed through `StringUtils.toHtml`.
                // The same fish name goes into both the collapsed toolbar title and the header.
                DisplayImage.getInstance().displayNetworkImage(mIvPic, String.format("https://img.fishapp.example/fish/icon/%1$s.png", StringUtils.toHtml(mLatin)));
                tvTitles.setText(mFishDetail.getFishName());
                mTvFishName.setText(mFishDetail.getFishName());
            }
            mTvLatin.setText(mLatin);
        }

        // This runs on every header refresh, including after each vote. `addList` skips URLs
        // already collected, so `Images` does not grow with repeated calls.
        addPic();
mIvPic.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Tapping the fish picture previews every collected image, starting at the first.
        String[] img = toGetImgsId();
        MediaPreview.previewLocalPicture(FishIdentificationAct.this, imageToImageModel(img), 0);
    }
});
        if (data != null) {
            if (data.getLastApproveUsers() != null && data.getLastApproveUsers().size() > 0) {
                mTvIdentName.setVisibility(View.VISIBLE);
                String mingzi = "";
                // Builds the approver names with a trailing space after each, e.g. "Ann Bob ". The
                // span below colours only that prefix, from 0 to its length, not the appended
                // resource text.
                for (int i = 0; i < data.getLastApproveUsers().size(); i++) {
                    mingzi = mingzi + data.getLastApproveUsers().get(i).getNickname() + " ";
                    Loger.i(tag, "------mingzi-----=" + mingzi);

                }
                SpannableStringBuilder style = new SpannableStringBuilder(mingzi + StringUtils.getString(R.string.Encyclopedia_Homepage_ThisFish));
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5d98ed")), 0, mingzi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvIdentName.setText(style);
            } else {
                mTvIdentName.setVisibility(View.GONE);
                Loger.i(tag, "------mingzi阿斯达-----=");
            }

            if (data.getImage() != null) {
                // The background shows the URL returned by `getImageWH`, while the click preview
                // below opens the raw `data.getImage()` path as a single remote item.
                String url = DisPlayImageOption.getInstance().getImageWH(data.getImage(), 0, 0, false);
                DisplayImage.getInstance().displayNetworkImage(mIvBG, url);
                mIvBG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<LocalMedia> list = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(data.getImage());
                        localMedia.setLocal(false);
                        list.add(localMedia);
                        MediaPreview.previewLocalPicture(FishIdentificationAct.this, list, 0);
                    }
                });
            }
            if (data.getAvatar() != null)
                DisplayImage.getInstance().dislayImg(ivAvatar, data.getAvatar());
            if (data.getNickname() != null)
                mTvName.setText(data.getNickname());
            String da = DateUtils.dateLongToStr5(data.getCreatetime());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The builder is filled only when an address exists, so the site row is hidden exactly
            // when `getAddress()` is null.
            if (data.getAddress() != null) {
                builder.append( data.getAddress() );
                builder.append( "\u00b7 " + da);
                mTvSite.setText(builder);
            }
            if(TextUtils.isEmpty(builder))
                linSite.setVisibility(View.GONE);
            // The counts are appended to an empty string to make text, so a count of 0 shows "0".
            mTvNo.setText(data.getOpposeUserCount() + "");
            mTvYes.setText(data.getApproveUserCount() + "");
            // The vote types match `fishToVote`: 1 is yes and 2 is no. After either vote, the
            // chosen count is highlighted and both buttons are disabled. Any other value enables
            // them.
            if (data.getVotedType() == 1) {
                mTvYes.setTextColor(ContextCompat.getColor(this, R.color.c5d98ed));
                setButtonEnable(false);
            } else if (data.getVotedType() == 2) {
                mTvNo.setTextColor(ContextCompat.getColor(this, R.color.c5d98ed));
                setButtonEnable(false);
            } else {
                setButtonEnable(true);
            }

        // Note that this closing brace belongs to the vote branch, so this still runs only when
        // `data` is non-null.
        mReviewCount=data.getReviewCount();
            mTvComments.setText(StringUtils.getString(R.string.public_General_Comment)+" "+mReviewCount);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The uploader's profile opens under the same fast-click check as the comment
                    // avatars.
                    if (ClickUtil.isFastClick(v.getId())){
                        Bundle bundle = new Bundle();
                        Intent intent=new Intent(FishIdentificationAct.this, CenterAct.class);
                        bundle.putString("id",String.valueOf(data.getUserno()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                }
                }});
        }
    }

    /**
     * Collects images in this order: `img`, then `detailImg`, then each comma-separated entry of
     * `imgs`. Empty entries are skipped, so "a,,b" adds a and b.
     */
    private void addPic() {
        if (mFishDetail == null) {
            return;
        }
        if (!TextUtils.isEmpty(mFishDetail.getImg())) {
            addList(mFishDetail.getImg());
        }if (!TextUtils.isEmpty(mFishDetail.getDetailImg())) {
            addList(mFishDetail.getDetailImg());
        }
        if (!TextUtils.isEmpty(mFishDetail.getImgs())) {
            String[] img = mFishDetail.getImgs().split(",");
            for (String anImg : img) {
                if (!TextUtils.isEmpty(anImg)) {
                    addList(anImg);
                }
            }
        }


    }
    /**
     * The duplicate check ignores case, so "A.png" and "a.png" count as one image and the first
     * one added is kept.
     */
    void addList(String img){
        if (Images != null) {
            boolean isHas = false;
            for (FlatPatternBean model : Images) {
                if (model.getImage().equalsIgnoreCase(img)) {
                    isHas = true;
                }
            }
            if (!isHas) {
                FlatPatternBean model = new FlatPatternBean();
                model.setImage(img);
                Images.add(model);
            }
        }

    }

    private void initHeadUI(View headView) {
        mIvPic = (SimpleDraweeView) headView.findViewById(R.id.ivPic);
        mTvName = (TextView) headView.findViewById(R.id.tvName);
        mTvSite = (TextView) headView.findViewById(R.id.tvSite);
        mTvFishName = (TextView) headView.findViewById(R.id.tvFishName);
        mTvLatin = (TextView) headView.findViewById(R.id.tvLatin);
        mTvIdentName = (TextView) headView.findViewById(R.id.tvIdentName);
        mTvYes = (TextView) headView.findViewById(R.id.tvYes);
        mTvNo = (TextView) headView.findViewById(R.id.tvNo);
        mTvComments = (TextView) headView.findViewById(R.id.tvComments);
        mLlYes = (LinearLayout) headView.findViewById(R.id.llYes);
        mLlNo = (LinearLayout) headView.findViewById(R.id.llNo);
        linSite= (LinearLayout) headView.findViewById(R.id.linSite);
        // Yes sends vote type 1 and no sends type 2. Both call `fishToVote` directly, without a
        // confirmation dialog.
        mLlYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    fishToVote(1);
            }
        });
        mLlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    fishToVote(2);
            }
        });
    }

    /**
     * Confirmation dialog. OK records a flag in `AnglerPreferences`, submits the vote of the given
     * type and closes the dialog; Cancel only closes it.
     */
    private void showVoteDialog(final int type) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.title(StringUtils.getString(R.string.public_General_Notice))//
                .content(StringUtils.getString(R.string.Encyclopedia_FishDetails_Rules))//
                .btnText(StringUtils.getString(R.string.picture_cancel), StringUtils.getString(R.string.public_General_OK))//
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        AnglerPreferences.setisFishClick(true);
                        fishToVote(type);
                        dialog.dismiss();
                    }
                });

    }


    /**
     * 举报弹框
     *
     */
    private void showDialog() {
        // The sheet has a single item, so position 0 is always the report entry.
        final String[] stringItems = {StringUtils.getString(R.string.Merchant_Details_Report)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this,
                stringItems, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();


        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                String[] img = new String[]{mImage};
                if (position == 0) {
                    // The report screen receives the type "fishImg", `mRelateid` as a string id,
                    // and the image URL.
                    Intent intent = new Intent(FishIdentificationAct.this, AddReportAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "fishImg");
                    bundle.putString("id", Long.toString(mRelateid));
                    bundle.putString("image", mImage);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * When `isInit` is true the returned page replaces the list; otherwise it is appended.
     * `before` is left out when it is 0, which requests the newest page.
     */
    private void requestReviewData(final boolean isInit, long before) {
        Map<String, Object> map = new HashMap<>();
        map.put("fishLatin", mLatin);
        map.put("image", mImage);
        if (before != 0)
            map.put("before", before);
        FishIdentificationHttpUtil.getInstance().fishImageReviewList(map, new FishIdentificationHttpUtil.ReviewListCallBack() {
            @Override
            public void onSuccess(List<FishReviewBean.DataBean> list) {
                // An empty or null page leaves the current rows untouched, even on a reload.
                if (list != null && list.size() > 0) {
                    if (isInit) {
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                }
                // 20 is treated as the page size. A page of 20 keeps load-more active; a page of 7
                // or an empty one ends it.
                if (list == null || list.size() == 0 || list.size() < 20) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failed request also ends load-more, so the user gets no automatic retry by
                // scrolling.
                mAdapter.loadMoreEnd(true);
            }
        });

    }

    private void fishToVote(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("fishLatin", mLatin);
        map.put("image", mImage);
        map.put("type", type);

        FishIdentificationHttpUtil.getInstance().fishToVote(map, new FishIdentificationHttpUtil.VoteHttpCallBack() {
            @Override
            public void onSuccess() {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Encyclopedia_Homepage_VoteSuccess));
                // Broadcasts the string "refreshData" on the default EventBus for any subscriber,
                // then re-fetches the header so the new counts and disabled buttons appear.
                EventBus.getDefault().post("refreshData");
                requestDate();
            }

            @Override
            public void onFail() {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Encyclopedia_Homepage_VoteFail));
            }
        });
    }

    /**
     * Enables or disables the yes and no buttons together.
     */
    public void setButtonEnable(boolean is) {
        if (is) {
            mLlYes.setEnabled(true);
            mLlNo.setEnabled(true);
        } else {
            mLlYes.setEnabled(false);
            mLlNo.setEnabled(false);
        }

    }

    private void initInputDialogFragment() {
        inputDialogFragment = new InputDialogFragment(this);
        inputDialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button of the input dialog submits the comment through `sendData`.
                sendData();
            }
        });
    }
    /**
     * Wraps each URL as a remote `LocalMedia` item, in array order, for the previewer.
     */
    private ArrayList<LocalMedia> imageToImageModel(String[] img) {
        ArrayList<LocalMedia> imageModels = new ArrayList<>();
        for (int i = 0; i < img.length; i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(img[i]);
            localMedia.setLocal(false);
            imageModels.add(localMedia);
        }
        return imageModels;
    }
    /**
     * Image URLs collected by `addPic`, in the order they were added and without case-insensitive
     * duplicates. The picture preview reads them through `toGetImgsId`.
     */
    List<FlatPatternBean> Images = new ArrayList<>();

    /*
  * Gets all picture paths
  * */
    private String[] toGetImgsId() {
        String[] temp = new String[Images.size()];
        for (int i = 0; i < Images.size(); i++) {
            temp[i] = Images.get(i).getImage();
        }
        return temp;
    }

    /**
     * The bundle lives only inside this call. Only `TYPE` is read back: 1 for `rlFace` and 0 for
     * `llInput`, passed to the input dialog before it is shown.
     */
    @Override
    public void onClick(View v) {
        Bundle mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.rlFace: {
                mBundle.putInt("TYPE", 1);
                mBundle.putString("storiesid", "mRelateid");
                inputDialogFragment.setDataType(mBundle.getInt("TYPE"));
                inputDialogFragment.show();
            }
            break;
            case R.id.llInput: {
                mBundle.putInt("TYPE", 0);
                mBundle.putString("storiesid", "mRelateid");
                inputDialogFragment.setDataType(mBundle.getInt("TYPE"));
                inputDialogFragment.show();
            }
            break;
        }
    }


    /**
     * Blank input shows a toast and sends nothing. On success the dialog is closed, the first
     * comment page is reloaded, and the count label is bumped locally instead of re-fetching the
     * header.
     */
    private void sendData() {
        String content = inputDialogFragment.contentData();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Moments_PostDesc_ContentCantEmpty));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("fishLatin", mLatin);
        map.put("image", mImage);
        map.put("content", content);
        // The keyboard is hidden before the request is sent, whatever its outcome.
        SystemTool.hideKeyboard(this);

        FishIdentificationHttpUtil.getInstance().sendComments(map, new FishIdentificationHttpUtil.CommentsCallBack() {
            @Override
            public void onSuccess() {
                inputDialogFragment.setShutDown();
                inputDialogFragment.dismiss();
                requestReviewData(true, 0);
                mReviewCount=mReviewCount+1;
                mTvComments.setText(StringUtils.getString(R.string.public_General_Comment)+" "+mReviewCount);
            }

            @Override
            public void onFail(Throwable e) {
                Toast.makeText(FishIdentificationAct.this, ErrorUtil.getErrorStr(e), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * `i` is 0 when the app bar is fully expanded and -`y` when it is fully collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int y = appBarLayout.getTotalScrollRange();
        if (i == 0) {
            tvTitles.setAlpha(0);
        } else {
            // The title alpha snaps to 0 or 1. For `y`=300 and `i`=-200, -0.667 rounds to -1,
            // giving 10/10=1. For `i`=-100, -0.333 rounds to 0, giving 0. At exactly half,
            // `Math.round(-0.5f)` is 0, so the title appears only past the halfway point.
            float x = Math.abs(Math.round(i * 1.0f / y) * 10) / 10;
            tvTitles.setAlpha(x);
            // Fully collapsed gets a white bar with dark icons and a visible divider line. Any
            // partial offset restores the shadow background and white icons.
            if (i + y == 0) {
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.back));
                rlTitle.setBackgroundResource(R.color.white);
                ivShare.setImageDrawable(getResources().getDrawable(R.drawable.public_omit));
                fishlineView.setVisibility(View.VISIBLE);
            } else {
                rlTitle.setBackgroundResource(R.drawable.top_shadow_bg);
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.back_white));
                ivShare.setImageDrawable(getResources().getDrawable(R.drawable.more_white));
                fishlineView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Binds again after `super.onCreate`, reassigning the same view fields that `init` binds.
        ButterKnife.bind(this);
    }

}
