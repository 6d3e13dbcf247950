/*
 * Composes a post from text, either a set of pictures or one video, catch records, tagged friends,
 * a place and privacy settings, but its init step opens AddNotesV3_3 and finishes this activity.
 * Input arrives through EventBus events in onEventMainThread and through onActivityResult. Each
 * path updates the shared selectImgList, vedioMediaList and mCatchRecordModels, then calls addPic
 * or addVedio and checkMediaType. addDragGridView rebuilds the picture grid inside addContent from
 * selectImgList, and the grid callbacks feed deletions, picker launches and reorders back into
 * that same list. saveStories folds text, tags, catch records, mentions, place and shop number
 * into a StoriesModel and sets isShowExitDialog, which showDialog reads to decide whether leaving
 * needs a confirmation.
 */
package com.selralix.abp.news.addnotes.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.my.account.view.KeyboardChangeListener;
import com.selralix.abp.my.personal.utils.BaitUtils;
import com.selralix.abp.news.addnotes.adapter.LabelAdapter;
import com.selralix.abp.news.addnotes.inter.OnVideoDel;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.news.addnotes.model.NotesText;
import com.selralix.abp.news.addnotes.model.PicListEvent;
import com.selralix.abp.news.addnotes.model.RelationUserModel;
import com.selralix.abp.news.addnotes.model.SelectPrivacyModel;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotes.model.SubText;
import com.selralix.abp.news.addnotes.util.AddNotesUtil;
import com.selralix.abp.news.addnotes.util.NewHttpUtils;
import com.selralix.abp.news.addnotes.view.CustomEditText;
import com.selralix.abp.news.addnotes.view.DragGridView;
import com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3;
import com.selralix.abp.news.addnotesV3_3.util.NotesTextUtils;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.util.Global;
import com.lorvedex.base.DensityUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the touch handler, video delete callback, keyboard listener and HTTP callback, so
 * all of these events end up changing the same media and text state held in the fields below.
 */
public class AddNotes extends BasicActivity implements View.OnTouchListener, OnVideoDel, KeyboardChangeListener.KeyBoardListener, NewHttpUtils.HttpCallBack {

    /**
     * Upper bound on pictures: the grid shows its add button only while the list holds fewer than
     * this many, and the value is passed as the picture picker's limit.
     */
    public static final int maxSelectNum = 50;
    /**
     * Passed to the picture picker together with maxSelectNum in every image selection call.
     */
    public static final int maxMediaNum = 1;
    private final static String TAG = AddNotes.class.getName();
    private CustomEditText etText;


    private RelativeLayout addContent;

    private ListView labelListView;
    private LinearLayout labelLin;
    ArrayList<LabelModel.DataBean> mDataBeans;
    LabelAdapter mAdapter;

    private ScrollView sroolView;
    /**
     * Media mode of the post: 0 none, 1 pictures, 2 video. checkMediaType recomputes it from the
     * two lists, and picker launches set it beforehand so onActivityResult knows which list the
     * result fills.
     */
    private int mMediaType = 0;

    private LinearLayout customKeyLin;

    private NearAddressBean mNearAddressBean;
    private SelectPrivacyModel mSelectPrivacyModel;

    private ArrayList<FriendInfo> mFriendInfos = new ArrayList<>();

    /**
     * Catch records keyed by the path of the picture they belong to, so grid items, deletions and
     * saveStories can find a record from a LocalMedia path.
     */
    private Map<String, CatchRecordModel> mCatchRecordModels = new HashMap<>();
    /**
     * Pictures and video never coexist after addPic or addVedio: addPic clears the video list and
     * addVedio clears this one.
     */
    private ArrayList<LocalMedia> selectImgList = new ArrayList<>();
    private ArrayList<LocalMedia> vedioMediaList = new ArrayList<>();

    /**
     * Users picked for @ mentions; getFriendInfos matches them by nickname against the @ segments
     * of mNotesText.
     */
    private final ArrayList<RelationUserModel> mRelationUserModels = new ArrayList<>();
    /**
     * Set by saveStories when anything has been entered, and read by showDialog to decide whether
     * leaving needs confirmation.
     */
    boolean isShowExitDialog;

    NotesText mNotesText;
    /**
     * While true, the next picked picture is sent to AddFishCount as a new catch instead of being
     * added to the grid; it is reset as soon as it is used or a picker is opened the normal way.
     */
    private boolean isAddCatchRecord = false;
    /**
     * Logo path of a catch record that arrived with a request; onStoriesSuss deletes the stored
     * fish record under this key after publishing.
     */
    private String mOldPath;

    @Override
    protected int getContentView() {

        return R.layout.act_addnotes;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Binds the views and wires the #, @ and emoji buttons. Each button rewrites the whole text
     * through CustomEditText.setText, passing the position just after the inserted characters.
     */
    private void initView() {
        etText = (CustomEditText) findViewById(R.id.et_text);
        addContent = (RelativeLayout) findViewById(R.id.addContent);
        sroolView = (ScrollView) findViewById(R.id.sroolView);
        labelListView = (ListView) findViewById(R.id.labelListView);
        labelLin = (LinearLayout) findViewById(R.id.labelLin);
        customKeyLin = findViewById(R.id.customKeyLin);

        // Inserts # at the caret. Example: text abc with the caret at 1 becomes a#bc with position
        // 2, and empty text becomes # with position 1.
        findViewById(R.id.wellFra).setOnClickListener(v -> {
            int index = 0;
            String text1 = "";
            String text2 = "";
            if (!TextUtils.isEmpty(etText.getText())) {
                String text = etText.getText().toString();
                index = etText.getSelectionStart();
                text1 = text.substring(0, index);
                text2 = text.substring(index, etText.getText().length());

            }

            etText.setText(text1 + "#" + text2, true, index + 1);
        });

        // Same as the # button, but inserts @ at the caret.
        findViewById(R.id.aitaFra).setOnClickListener(v -> {
            int index = 0;
            String text1 = "";
            String text2 = "";
            if (!TextUtils.isEmpty(etText.getText())) {
                String text = etText.getText().toString();
                index = etText.getSelectionStart();
                text1 = text.substring(0, index);
                text2 = text.substring(index, etText.getText().length());

            }

            etText.setText(text1 + "@" + text2, true, index + 1);
        });

        // Unlike the # and @ buttons, the emoji is always appended at the end of the text,
        // whatever the caret position. The position passed is the new length in UTF-16 chars.
        findViewById(R.id.expressionFra).setOnClickListener(v -> {
            String text1 = "";
            if (!TextUtils.isEmpty(etText.getText())) {
                text1 = etText.getText().toString();
            }

            String newText = text1 + AddNotesUtil.getEmojiStringByUnicode(0x1F602);
            etText.setText(newText, true, newText.length());
        });
    }

    /**
     * Starts AddNotesV3_3 and finishes this activity right away.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = new Intent(this, AddNotesV3_3.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a StoriesModel from the current state. Media, text, catch records or a chosen place
     * set isShowExitDialog to true. Labels come from the # segments of mNotesText plus each catch
     * record's custom fish name, bait name and fishing method name.
     */
    private void saveStories() {
        isShowExitDialog = false;

        StoriesModel model = new StoriesModel();

        // The mapping is inverted: video mode 2 is stored as model type 1, and picture mode 1 as
        // type 2. In mode 0 no media are set on the model.
        if (mMediaType == 2) {
            if (!vedioMediaList.isEmpty()) {
                isShowExitDialog = true;
            }

            model.setType(1);
            model.setmLocalMedias(vedioMediaList);
        } else if (mMediaType == 1) {
            if (!selectImgList.isEmpty()) {
                isShowExitDialog = true;
            }
            model.setType(2);
            model.setmLocalMedias(selectImgList);
        }

        ArrayList<StoriesModel.ContentModel> contentModels = new ArrayList<>();
        if (!TextUtils.isEmpty(etText.getText())) {
            isShowExitDialog = true;

            StoriesModel.ContentModel contentModel = new StoriesModel.ContentModel();
            contentModel.setType("t");
            contentModel.setText(etText.getText().toString());
            contentModels.add(contentModel);
        }
        model.setContent(contentModels);


        ArrayList<String> labels = new ArrayList<>();

        if (mNotesText != null && mNotesText.getmSubTexts() != null) {
            for (SubText subText : mNotesText.getmSubTexts()) {
                // Text type 1 is a # segment. Only the first # is removed before trimming, so
                // '#carp ' becomes the tag carp.
                if (subText.getTextType() == 1) {
                    labels.add(subText.getTextValue().replaceFirst("#", "").trim());
                }
            }
        }


        ArrayList<CatchRecordModel> catchrecords = new ArrayList<>();

        if (mCatchRecordModels != null) {
            Iterator iter = mCatchRecordModels.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                CatchRecordModel val = mCatchRecordModels.get(key);

                catchrecords.add(val);

                if (!TextUtils.isEmpty(val.getCustomFishName())) {
                    labels.add(val.getCustomFishName());
                }

                if (!TextUtils.isEmpty(val.getBait())) {
                    // The bait name comes from the equipment entry found by id when there is one.
                    // Otherwise the raw bait value is passed to getInfoName.
                    EquipmentBean baitBean = BaitUtils.getBaitBeanById(val.getBait());
                    if (baitBean != null)
                        labels.add(Utility.getInfoName(baitBean.getName()));
                    else
                        labels.add(Utility.getInfoName(val.getBait()));
                }

                if (!TextUtils.isEmpty(val.getFishingMethod())) {
                    // Fishing method codes are turned into names through the Utility.putFishFly
                    // map; a code with no name adds no label.
                    String fishMethod = (String) Utility.putFishFly().get(val.getFishingMethod());
                    if (!StringUtils.isStringNull(fishMethod))
                        labels.add(fishMethod);

                }

            }
        }

        if (!catchrecords.isEmpty()) {
            isShowExitDialog = true;

            model.setCatchrecords(catchrecords);
        }


        // Tags are set only when at least one was collected; otherwise the model's tags stay
        // unset.
        if (!labels.isEmpty())
            model.setTags(labels);

        model.setRelationUsers(getFriendInfos());//@

        // Friends chosen on the SEL_FRIENDS screen are added by user number, separately from the @
        // mentions resolved above.
        if (mFriendInfos != null && !mFriendInfos.isEmpty()) {
            ArrayList<Long> frinedsL = new ArrayList<>();
            for (FriendInfo friendInfo : mFriendInfos) {
                frinedsL.add(friendInfo.getUserno());
            }
            model.setRelationFriends(frinedsL);
        }

        // Privacy users are recorded by FriendInfo id, not by user number as the relation friends
        // are.
        if (mSelectPrivacyModel != null) {
            model.setPrivacy(mSelectPrivacyModel.selectIndex);
            if (mSelectPrivacyModel.mFriendInfos != null) {
                ArrayList<Long> privacyUsers = new ArrayList<>();
                for (FriendInfo friendInfo : mSelectPrivacyModel.mFriendInfos) {
                    privacyUsers.add(friendInfo.getId());
                }
                model.setPrivacyUsers(privacyUsers);
            }

        }

        // Any chosen place counts as entered, even one without a title. Only a titled place adds a
        // geohash of its coordinates and the show-address flag 1. Its title is stored as the
        // address only when a city name is also present.
        if (mNearAddressBean != null) {
            isShowExitDialog = true;


            if (!TextUtils.isEmpty(mNearAddressBean.getTitle())) {
                String userPoslocation = Geohash.encode(mNearAddressBean.getLocation().getLat(), mNearAddressBean.getLocation().getLng());
                model.setUserPoslocation(userPoslocation);
                if (!TextUtils.isEmpty(mNearAddressBean.getCityName()))
                    model.setAddress(mNearAddressBean.getTitle());

                model.setIsShowAddress("1");

            } else
                model.setIsShowAddress("0");


        } else
            model.setIsShowAddress("0");


        // A stored shop number of 0 means no shop, so the shop field is left null.
        if (MyPreferences.getSelectedShopNo() != 0) {
            model.setShopno(MyPreferences.getSelectedShopNo() + "");
        } else {
            model.setShopno(null);
        }
    }

    private ArrayList<Long> getFriendInfos() {
        if (mRelationUserModels != null && mNotesText != null && mNotesText.getmSubTexts() != null) {
            ArrayList<Long> friendInfos = new ArrayList<>();
            for (SubText subText : mNotesText.getmSubTexts()) {
                if (subText.getTextType() == 2) {
                    for (RelationUserModel friendInfo : mRelationUserModels) {
                        String nickname = subText.getTextValue().replaceFirst("@", "").trim();

                        if (friendInfo.getNickname().equals(nickname)) {
                            friendInfos.add(friendInfo.getUserno());
                        }

                    }
                }
            }

            return friendInfos;

        }
        return null;
    }

    private void showCatcheView() {
    }

    /**
     * Asks before deleting a picture that has a catch record. On OK it removes the picture at
     * position and its record, then resets the media state if no pictures remain, or rebuilds the
     * grid otherwise.
     */
    private void showDelPicDialog(final int position, final String path) {
        final NormalDialog dialog = new NormalDialog(AddNotes.this);
        dialog.content(StringUtils.getString(R.string.Home_General_CatchPhotoDeleteTip))
                .style(1)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"))
                .show();

        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.dismiss();
                    selectImgList.remove(position);
                    if (mCatchRecordModels != null && mCatchRecordModels.get(path) != null) {
                        mCatchRecordModels.remove(path);
                    }
                    if (selectImgList.isEmpty()) {
                        onPicDel();
                    } else {
                        addDragGridView();
                    }
                });
        // Only the two buttons close the dialog, so deleting always takes an explicit choice.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Single EventBus entry point that dispatches on the event's runtime type; null events and
     * unknown types are ignored.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object == null) return;
        if (object instanceof CatchRecordModel) {
            CatchRecordModel model = (CatchRecordModel) object;
            String key = model.getKey();
            // Records whose key is 1 are skipped entirely.
            if (TextUtils.isEmpty(key) || !key.equals("1")) {

                // A record without a logo uses its original image as the logo, because the logo
                // path serves as both the map key and the grid path.
                if (TextUtils.isEmpty(model.getLogo())) {
                    model.setLogo(model.getOriginImg());
                }


                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(model.getLogo());
                // The picture is added only when its path is not already in the list, which keeps
                // the grid free of duplicates. The put below still replaces any earlier record for
                // that path.
                if (!isHaveImg(localMedia))
                    selectImgList.add(localMedia);
                mCatchRecordModels.put(model.getLogo(), model);

                addCatches();

                // A record carrying a request also brings its original image into the grid. It
                // stores the logo in mOldPath for deletion after publishing, and clears the
                // request on the model.
                if (!TextUtils.isEmpty(model.getRequest())) {
                    LocalMedia localMedia2 = new LocalMedia();
                    localMedia2.setPath(model.getOriginImg());
                    if (!isHaveImg(localMedia2))
                        selectImgList.add(localMedia2);
                    mOldPath = model.getLogo();
                    model.setRequest(null);
                }

                addPic();


                checkMediaType();


                showCatcheView();
            }

        } else if (object instanceof NearAddressBean) {
            NearAddressBean addressBean = (NearAddressBean) object;
            showPlace(addressBean);

        } else if (object instanceof SelectPrivacyModel) {
            mSelectPrivacyModel = (SelectPrivacyModel) object;

        } else if (object instanceof PicListEvent) {
            PicListEvent picListEvent = (PicListEvent) object;
            // The event's list and map replace the current ones by reference, so later edits here
            // change the objects the event carried.
            selectImgList = picListEvent.mUrls;
            mCatchRecordModels = picListEvent.mCatchRecordModels;

            if (selectImgList != null && !selectImgList.isEmpty()) {
                addPic();
            } else
                onPicDel();
            showCatcheView();
        } else if (object instanceof AitaAct.AitaModel) {

            // Toggles the soft keyboard and focuses the text field before the chosen names are
            // inserted.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            etText.requestFocus();

            AitaAct.AitaModel aitaModel = (AitaAct.AitaModel) object;

            if (aitaModel.mDataBeans != null && !aitaModel.mDataBeans.isEmpty()) {
                // Joins the chosen nicknames so that each one after the first gets its own @. For
                // example, Ann and Bo give 'Ann @Bo ', which is inserted at the caret.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < aitaModel.mDataBeans.size(); i++) {
                    RelationUserModel userModel = aitaModel.mDataBeans.get(i);
                    if (i < aitaModel.mDataBeans.size() - 1)
                        builder.append(userModel.getNickname()).append(" @");
                    else
                        builder.append(userModel.getNickname()).append(" ");
                }

                String text = etText.getText().toString();
                // getSelectionStart returns -1 when there is no selection, so it is clamped to 0
                // to keep both substring calls valid.
                int index = Math.max(etText.getSelectionStart(), 0);
                etText.setText(text.substring(0, index) + builder + text.substring(index), true, index + builder.length());

                // Spaces are stripped from the stored nicknames only after insertion. The text
                // keeps the original names, while the saved models hold the compacted ones that
                // getFriendInfos compares against.
                for (int i = 0; i < aitaModel.mDataBeans.size(); i++) {
                    aitaModel.mDataBeans.get(i).setNickname(aitaModel.mDataBeans.get(i).getNickname().replaceAll(" ", ""));
                }

                mRelationUserModels.addAll(aitaModel.mDataBeans);
            }
        } else if (object instanceof LabelModel.DataBean) {
            // A picked label only triggers addLabel; the event's data itself is not read.
            addLabel();
        } else if (object instanceof LocalMedia) {
            LocalMedia mLocalMedia = (LocalMedia) object;
            // A new video replaces any earlier one, so at most one video is kept.
            if (mLocalMedia.isVedio()) {
                if (vedioMediaList == null)
                    vedioMediaList = new ArrayList<>();

                vedioMediaList.clear();
                vedioMediaList.add(mLocalMedia);

                addVedio();

            } else {
                // In catch-record mode the picture opens AddFishCount with its path as both object
                // and object2, plus the current catch list. The flag is cleared so the next pick
                // goes to the grid.
                if (isAddCatchRecord) {
                    isAddCatchRecord = false;
                    Intent catchesIntent = new Intent(this, AddFishCount.class);
                    Bundle catchesBundle = new Bundle();
                    catchesBundle.putInt("type", 1);
                    catchesBundle.putString("object", mLocalMedia.getPath());
                    catchesBundle.putString("object2", mLocalMedia.getPath());
                    catchesBundle.putSerializable("selected", AddNotesUtil.getCatchesList(mCatchRecordModels, selectImgList));
                    catchesIntent.putExtras(catchesBundle);
                    startActivity(catchesIntent);
                } else {
                    selectImgList.add(mLocalMedia);

                    addPic();

                }
            }

            // Runs after both branches so the media mode matches the lists again.
            checkMediaType();

        }


    }

    private void addCatches() {

    }

    /**
     * Rebuilds the grid when pictures exist, then switches to picture mode and drops any video.
     */
    private void addPic() {
        if (selectImgList != null && !selectImgList.isEmpty())
            addDragGridView();

        mMediaType = 1;
        vedioMediaList.clear();
    }

    /**
     * Shows the video in addContent through AddNotesUtil.addVedio, passing this activity, then
     * switches to video mode and drops all pictures.
     */
    private void addVedio() {
        if (vedioMediaList != null && !vedioMediaList.isEmpty())
            AddNotesUtil.addVedio(addContent, vedioMediaList, this);

        mMediaType = 2;


        selectImgList.clear();
    }

    private void addLabel() {

    }

    private void showPlace(NearAddressBean addressBean) {
        mNearAddressBean = addressBean;
    }

    /**
     * Handles results from friend selection, the media picker and the camera. Request 512 returns
     * a photo and 513 returns a video.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns no data. Because picker launches set mMediaType in advance,
        // the mode is reset to 0 here when both lists are still empty.
        if (data == null) {
            if (vedioMediaList.isEmpty() && selectImgList.isEmpty())
                mMediaType = 0;
            return;
        }

        if (requestCode == Global.REQUESRCODE.SEL_FRIENDS) {
            mFriendInfos = (ArrayList<FriendInfo>) data.getSerializableExtra("object");

            ArrayList<FriendInfo> infos = new ArrayList<>();
            infos.addAll(mFriendInfos);
            infos.addAll(mFriendInfos);
            return;
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST//本地图库
                ) {
            // The picker can ask for the camera instead. Call type 1 opens it for a photo that
            // returns under 512, and call type 2 for a video that returns under 513. Any other
            // value is a normal selection.
            int mCallType = data.getIntExtra("mCallType", 0);
            if (mCallType == 1) {
                Intent intent = new Intent(this, CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 1);
                bundle.putInt("type", 3);
                bundle.putBoolean("flag", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 512);

            } else if (mCallType == 2) {
                Intent intent = new Intent(this, CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 0);
                bundle.putInt("type", 2);
                bundle.putBoolean("flag", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 513);

            } else {
                // The mode set before the picker was launched decides which list the result fills.
                // Outside catch-record mode, a picture result replaces the whole list rather than
                // appending to it.
                if (mMediaType == 1) {
                    if (isAddCatchRecord) {
                        isAddCatchRecord = false;
                        ArrayList<LocalMedia> list = (ArrayList<LocalMedia>) data
                                .getSerializableExtra("extra_result_media");
                        // Only the first picked picture is used for the new catch record.
                        if (!list.isEmpty()) {
                            Intent catchesIntent = new Intent(this, AddFishCount.class);
                            Bundle catchesBundle = new Bundle();
                            catchesBundle.putInt("type", 1);
                            catchesBundle.putString("object", list.get(0).getPath());
                            catchesBundle.putString("object2", list.get(0).getPath());
                            catchesBundle.putSerializable("selected", AddNotesUtil.getCatchesList(mCatchRecordModels, selectImgList));
                            catchesIntent.putExtras(catchesBundle);
                            startActivity(catchesIntent);
                        }
                    } else
                        selectImgList = (ArrayList<LocalMedia>) data
                                .getSerializableExtra("extra_result_media");

                    addPic();

                } else if (mMediaType == 2) {
                    vedioMediaList = (ArrayList<LocalMedia>) data
                            .getSerializableExtra("extra_result_media");

                    addVedio();
                }


                checkMediaType();
            }
            return;
        } else if (requestCode == 512) {
            // A camera photo is appended to the existing pictures, and the mode is then
            // recomputed.
            LocalMedia localMedia = (LocalMedia) data.getSerializableExtra("request_data");
            if (localMedia != null) {
                selectImgList.add(localMedia);
                addPic();

                checkMediaType();
            }


        } else if (requestCode == 513) {
            // A camera video is appended to the video list, shown, and the mode is then
            // recomputed.
            LocalMedia localMedia = (LocalMedia) data.getSerializableExtra("request_data");
            if (localMedia != null) {
                vedioMediaList.add(localMedia);

                addVedio();

                checkMediaType();
            }
        }
    }

    /**
     * Linear search that compares LocalMedia objects by path equality, not by identity.
     */
    private boolean isHaveImg(LocalMedia localMedia) {

        for (LocalMedia media : selectImgList) {
            if (media.getPath().equals(localMedia.getPath()))
                return true;
        }

        return false;
    }


    /**
     * Unregisters from EventBus and releases all video players so that neither outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JCVideoPlayer.releaseAllVideos();


    }

    /**
     * Called when the last picture is gone. It clears the video list too, recomputes the mode (0
     * when both lists are empty) and redraws the grid, which then holds only the add button.
     */
    public void onPicDel() {
        if (vedioMediaList != null)
            vedioMediaList.clear();
        checkMediaType();

        addDragGridView();
    }

    /**
     * Removing every child of addContent drops the video view, so addDragGridView finds no child
     * and builds a new empty picture grid.
     */
    @Override
    public void onVideoDel() {
        if (vedioMediaList != null)
            vedioMediaList.clear();
        checkMediaType();

        addContent.removeAllViews();

        addDragGridView();
    }

    /**
     * Reopens the video picker with the current video selection, in video mode and outside
     * catch-record mode.
     */
    @Override
    public void onVideoSwitch() {
        mMediaType = 2;
        isAddCatchRecord = false;
        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_VIDEO, 1,
                vedioMediaList, 60, 2, false);

    }


    /**
     * Offers camera, album and short video. The camera entry starts CameraMainAct for a result
     * under 513, which onActivityResult adds to the video list. The other two entries set the mode
     * and open the picker.
     */
    private void showSelectDialog() {


        String[] stringItems = {getString(R.string.MessagesHome_ChatPage_Camera),
                getString(R.string.public_General_PhoneAlbum),
                getString(R.string.public_General_ShortVideo)};


        final ActionSheetDialog dialog2 = new ActionSheetDialog(this, stringItems, null);
        dialog2.layoutAnimation(null);
        dialog2.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog2.isTitleShow(false).show();

        dialog2.setOnOperItemClickL((parent, view, position, id) -> {


            switch (position) {
                case 0:
                    Intent intent = new Intent(this, CameraMainAct.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("camera_type", 0);
                    bundle2.putInt("type", 2);
                    bundle2.putBoolean("flag", true);
                    intent.putExtras(bundle2);
                    startActivityForResult(intent, 513);

                    break;
                case 1:
                    mMediaType = 1;
                    isAddCatchRecord = false;
                    MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, maxSelectNum,
                            selectImgList, maxMediaNum, false);
                    break;
                case 2:
                    mMediaType = 2;
                    isAddCatchRecord = false;
                    MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_VIDEO, 1,
                            vedioMediaList, 60, 2, false);
                    break;
            }
            dialog2.dismiss();
        });
    }

    /**
     * Pictures take priority over video. If any pictures exist, the video list is cleared and the
     * mode becomes 1; otherwise it becomes 2 when there is a video, and 0 when there is nothing.
     */
    private void checkMediaType() {

        if (selectImgList != null && !selectImgList.isEmpty()) {
            if (vedioMediaList != null)
                vedioMediaList.clear();
            mMediaType = 1;
        } else if (vedioMediaList != null && !vedioMediaList.isEmpty()) {
            mMediaType = 2;
        } else {
            mMediaType = 0;
        }
    }

    /**
     * Callbacks from the grid item views built by AddNotesUtil; the position in onDel is an index
     * into selectImgList.
     */
    private final AddNotesUtil.GridViewItemCallBack mGridViewItemCallBack = new AddNotesUtil.GridViewItemCallBack() {

        @Override
        public void onDel(int position) {
            // A picture with a catch record needs confirmation through showDelPicDialog; any other
            // picture is removed at once.
            String path = selectImgList.get(position).getPath();
            if (mCatchRecordModels != null && mCatchRecordModels.get(path) != null) {
                showDelPicDialog(position, path);
            } else {
                selectImgList.remove(position);
                if (mCatchRecordModels != null && mCatchRecordModels.get(path) != null) {
                    mCatchRecordModels.remove(path);
                }

                if (selectImgList.isEmpty()) {
                    onPicDel();
                } else {
                    addDragGridView();
                }

            }

        }

        @Override
        public void onAdd(int position) {
            // Position 0 opens the choice dialog, 1 the picture picker and 2 the video picker; any
            // other position does nothing.
            if (position == 0) {
                showSelectDialog();
            } else if (position == 1) {
                mMediaType = 1;
                isAddCatchRecord = false;
                MediaChooseLocal.pictureSelector(AddNotes.this, MediaChooseLocal.MediaType.TYPE_IMAGE, maxSelectNum,
                        selectImgList, maxMediaNum, false);
            } else if (position == 2) {
                mMediaType = 2;
                isAddCatchRecord = false;
                MediaChooseLocal.pictureSelector(AddNotes.this, MediaChooseLocal.MediaType.TYPE_VIDEO, 1,
                        vedioMediaList, 60, 2, false);
            }

        }

        @Override
        public void lookMore(int position) {
            // Works only in picture mode. It opens PicListAct with the whole picture list, the
            // catch record map and the tapped index.
            if (mMediaType == 1) {
                Intent intent = new Intent(AddNotes.this, PicListAct.class);
                intent.putExtra("URLS", selectImgList);
                intent.putExtra("data", (Serializable) mCatchRecordModels);
                intent.putExtra("INDEX", position);
                intent.putExtra("tags", true);
                startActivity(intent);
            }
        }
    };

    /**
     * Shows the label suggestions just below the text field by setting the list's top margin to
     * the field's height, or hides them when there are none. The adapter and its click listener
     * are created once; later calls only swap in the new data.
     */
    private void setLabelAdapter() {
        if (mDataBeans == null || mDataBeans.isEmpty()) {
            labelLin.setVisibility(View.GONE);
            return;
        }

        labelLin.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelLin.getLayoutParams();
        layoutParams.topMargin = etText.getHeight();

        if (mAdapter == null) {
            mAdapter = new LabelAdapter(this);
            mAdapter.setmDataBeans(mDataBeans);
            labelListView.setAdapter(mAdapter);

            // Choosing a label hides the list and calls addLabel.
            labelListView.setOnItemClickListener((parent, view, position, id) -> {
                mDataBeans.get(position).getTag();

                labelLin.setVisibility(View.GONE);
                addLabel();
            });
            return;
        }

        mAdapter.setmDataBeans(mDataBeans);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * saveStories must run first, because it is what sets isShowExitDialog.
     */
    private void showDialog() {

        saveStories();
        if (isShowExitDialog) {
            final NormalDialog dialog = new NormalDialog(this);
            dialog.content(StringUtils.getString(R.string.Home_Story_SureCancel))
                    .style(1)
                    .title(StringUtils.getString(R.string.public_General_Notice))
                    .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                    .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                    .titleTextSize(23)
                    .titleTextColor(Color.parseColor("#000000"))
                    .show();

            dialog.setOnBtnClickL(
                    dialog::dismiss,
                    () -> {
                        dialog.dismiss();
                        finish();
                    });
            dialog.setCanceledOnTouchOutside(false);
        } else
            finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

        // The back key is consumed, so leaving with it always goes through showDialog.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPress(int pressState, float str) {

    }

    /**
     * Scrolls the page to the label list's height. While the text field can scroll vertically, the
     * parent may not intercept the gesture until ACTION_UP. Returning false leaves normal touch
     * handling to the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        sroolView.scrollTo(0, labelListView.getLayoutParams().height);
        if (v.getId() == R.id.et_text) {
            if (NotesTextUtils.canVerticalScroll(etText)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the picture grid in addContent. It reuses the first child as the DragGridView, or
     * creates the grid when addContent has no children.
     */
    private void addDragGridView() {
        showCatcheView();

        View view = addContent.getChildAt(0);

        // The grid height is half of (screen width minus 40dp), plus 16dp, and it is halved again
        // for three or fewer pictures. On a 1080px screen at density 3 this gives (1080-120)/2+48
        // = 528px, or 264px; the container minimum adds 8dp to that.
        int addHeight = (DensityUtils.getScreenW(addContent.getContext()) - DensityUtils.dip2px(addContent.getContext(), 40)) / 2 + DensityUtils.dip2px(addContent.getContext(), 16);

        if (selectImgList.size() <= 3) {
            addHeight = addHeight / 2;
        }

        addContent.setMinimumHeight(addHeight + DensityUtils.dip2px(addContent.getContext(), 8));

        if (view == null) {

            view = new DragGridView(addContent.getContext());

            addContent.addView(view);

        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, addHeight);

        view.setLayoutParams(layoutParams);
        // The cast needs the first child to be a DragGridView. onVideoDel removes the video view
        // before it calls here.
        DragGridView dragGridView = (DragGridView) view;

        dragGridView.removeAllViews();


        // key is 1 when the add button is hidden because the list is full
        int key = 0;
        // Below maxSelectNum the add button is child 0, and MoveMinCount 1 keeps it out of
        // dragging. At the limit there is no add button, and key becomes 1.
        if (selectImgList.size() < AddNotes.maxSelectNum) {
            dragGridView.MoveMinCount = 1;

            dragGridView.addView(AddNotesUtil.addItemView(this, mGridViewItemCallBack, mMediaType));


            if (selectImgList.size() == 7) {
                dragGridView.MoveMaxCount = 7;
            }
        } else {
            dragGridView.MoveMinCount = 0;
            key = 1;
        }
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        int index = 0;
        // At most 7 + key pictures are shown, and index counts the hidden rest. For example, 10
        // pictures below the limit show 7 with index 3, while 50 pictures at the limit show 8 with
        // index 42.
        if (selectImgList.size() > (7 + key)) {
            localMedia.addAll(selectImgList.subList(0, 7 + key));
            index = selectImgList.size() - (7 + key);
        } else
            localMedia.addAll(selectImgList);
        int position = key + index;
        int i = 0;
        for (LocalMedia media : localMedia) {
            i++;
            boolean isCatches = false;
            if (mCatchRecordModels != null && mCatchRecordModels.get(media.getPath()) != null) {
                isCatches = true;
            }

            // Each item receives its 0-based index, position (key plus the hidden count), 6 + key,
            // and whether it has a catch record.
            dragGridView.addView(AddNotesUtil.addItemView(this, media, mGridViewItemCallBack, i - 1, position, 6 + key, isCatches));


        }


        // Grid child indexes include the add button when it is shown, so subtracting MoveMinCount
        // turns them into list indexes before the picture is moved. For example, with the button,
        // dragging child 3 to child 1 moves list item 2 to index 0.
        dragGridView.setOnRearrangeListener((oldIndex, newIndex) -> {

            oldIndex = oldIndex - dragGridView.MoveMinCount;
            newIndex = newIndex - dragGridView.MoveMinCount;

            LocalMedia elevent = selectImgList.remove(oldIndex);

            if (oldIndex < newIndex)
                selectImgList.add(newIndex, elevent);
            else
                selectImgList.add(newIndex, elevent);

        });

        // Taps on items open the full list. With the add button at child 0, a tap on child 0 is
        // ignored here and the other indexes are shifted back by one.
        dragGridView.setOnItemClickListener((parent, view1, position1, id) -> {
            if (mGridViewItemCallBack != null) {
                if (selectImgList.size() < AddNotes.maxSelectNum) {
                    if (position1 > 0)
                        mGridViewItemCallBack.lookMore(position1 - 1);
                } else {
                    mGridViewItemCallBack.lookMore(position1);
                }

            }
        });
    }

    /**
     * The custom key bar is visible only while the soft keyboard is shown.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (isShow) {
            customKeyLin.setVisibility(View.VISIBLE);
        } else {
            customKeyLin.setVisibility(View.GONE);
        }

        Log.d(TAG, "onKeyboardChange() called with: isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
    }


    /**
     * Falls back to a generic load-failure message when none is given. The toast is posted with
     * runOnUiThread so it appears on the main thread whatever thread calls this.
     */
    @Override
    public void onFail(String msg, Object obj) {
        if (TextUtils.isEmpty(msg))
            msg = StringUtils.getString(R.string.public_SysTip_LoadFailB);

        String finalMsg = msg;
        runOnUiThread(() -> ToastHelper.getInstance().showToast(finalMsg));

    }

    /**
     * Treats the result as label data through an unchecked cast, then refreshes the suggestion
     * list.
     */
    @Override
    public void onSuss(ArrayList<?> dataBeans) {
        mDataBeans = (ArrayList<LabelModel.DataBean>) dataBeans;
        setLabelAdapter();
    }

    /**
     * After a successful publish, deletes the stored fish record keyed by mOldPath when one was
     * recorded, shows the success toast and closes the screen.
     */
    @Override
    public void onStoriesSuss(String msg) {
        if (!TextUtils.isEmpty(mOldPath)) {
            DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.FISH_RECORDS, mOldPath);
        }


        Toast.makeText(this, StringUtils.getString(R.string.NewCatchRecord_InfoFilling_ReleaseSucc), Toast.LENGTH_SHORT).show();
        finish();
    }
}
