/*
 * Fills the sections of a user profile page from one OtherPersonal and turns taps on that page
 * into activity launches. The constructor stores the context, the profile, the signed-in user's
 * info and two image display option sets; each init method then reads one part of the stored
 * profile and either fills its views or hides the section. The public click methods take a profile
 * argument, while the listener fields read the stored one; each builds an Intent, sometimes with a
 * repacked model, and starts it from the stored context. The isMySelf field is written only by
 * group() and read by the group list listener, so list taps forward whatever the last group() call
 * stored, or false before any call. initGroups and initEquip set their adapter first and then size
 * the list view to its rows, because the sizing step reads that adapter.
 */
package com.selralix.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.OfficalSpecialWebActivity;
import com.selralix.R;
import com.selralix.act.im.ChatActivity;
import com.selralix.act.im.GroupDetailNewActivity_;
import com.selralix.act.topic.CommunityCourseDetailActivity_;
import com.selralix.act.topic.CommunityDetailsActivity;
import com.selralix.act.user.EquipInfoActivity;
import com.selralix.act.user.MyAlbumActivity;
import com.selralix.act.user.PersonalAlbumActivity;
import com.selralix.adapter.PersonalAlbumAdapter;
import com.selralix.adapter.PersonalEquipAdapter;
import com.selralix.adapter.PersonalGroupAdapter;
import com.selralix.adapter.PersonalTopicAdapter;
import com.selralix.adapter.TagsAdapter;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.CourseModel;
import com.selralix.model.DetailData;
import com.selralix.model.Equip;
import com.selralix.model.OtherPersonal;
import com.selralix.model.Poster;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.Member;
import com.selralix.model.im.OfficialNews;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.util.tool.UtilityIM;
import com.selralix.view.HorizontalListView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no view references of its own; every view is passed in per call, so one instance can serve
 * a page for as long as its context and profile stay valid.
 */
public class NewPersonalAcitivityUtil {
    /**
     * Log tag used by initCourse and initActive.
     */
    private String tag = NewPersonalAcitivityUtil.class.getSimpleName();
    private Context context;
    private OtherPersonal otherPersonal;
    private UserInfo userInfo;
    /**
     * Loads the background, avatar and flag images; other sections call ImageLoader.getInstance()
     * directly and get this same singleton.
     */
    ImageLoader mImageLoader;
    /**
     * Display options built with the argument 360 and used only for the avatar.
     */
    private DisplayImageOptions option;
    /**
     * Display options with the same placeholder drawable for the empty and failed states, used for
     * the office news, course and event images.
     */
    private DisplayImageOptions options;
    /**
     * Written by group() and read later by lvGroupOnItemClickListener as the flag extra;
     * initGroups takes its own isMySelf argument but does not store it.
     */
    private boolean isMySelf;

    /**
     * Minute-precision pattern shared by the start and end times in initActive; the office news
     * dates use a separate day-only format.
     */
    SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The profile passed here is the one every init method and list listener reads; the explicit
     * profile arguments of the click methods do not replace it.
     */
    public NewPersonalAcitivityUtil(Context c, OtherPersonal otherF) {
        context = c;
        otherPersonal = otherF;
        // Signed-in user's info is read once, here; the album and equip listeners and
        // bottomSendmsg compare against or read this snapshot, so a later sign-in is not
        // reflected.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        mImageLoader = ImageLoader.getInstance();
        option =  DisPlayImageOption.getInstance().initImageLoaderDisplay1(360);
        options = DisPlayImageOption.getInstance()
                .initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no,
                        R.drawable.camera_friends_sends_pictures_no, 0);
    }

    /**
     * 点击课程
     */
    public void courseContentGrp(OtherPersonal otherPersonalInfo) {
        // With no last course the tap does nothing.
        OtherPersonal.LastCourse lastCourse = otherPersonalInfo.getLastCourse();
        if (lastCourse != null) {
            // Repacks the course as a community post whose poster is built from the profile, so
            // the detail screen gets the same model shape as a topic tap.
            CommunityGambitInfo community = new CommunityGambitInfo();
            Poster poster = new Poster();
            poster.setUserno(otherPersonalInfo.getUserno());
            poster.setAvatar(otherPersonalInfo.getAvatar());
            poster.setNickname(otherPersonalInfo.getNickname());
            // A gender that is not a numeric string leaves the poster's gender at 0.
            poster.setGender(StringUtils.toInt(otherPersonalInfo.getGender(), 0));
            poster.setGlamour(otherPersonalInfo.getGlamour());
            poster.setFans(otherPersonalInfo.getFans());
            poster.setFollows(otherPersonalInfo.getFollows());
            poster.setFollowers(otherPersonalInfo.getFollows());
            community.setContent(lastCourse.getContent());
            community.setCreateTime(lastCourse.getCreateTime());
            community.setUpCounts(lastCourse.getUpCounts());
            community.setTopicCounts(lastCourse.getTopicCounts());
            community.setId(lastCourse.getId());
            community.setImages(lastCourse.getImages());
            community.setPoster(poster);

            // Uses the same bundle keys as the topic listener, "communitydetails" for the model
            // and "flag" set to "content", but opens the course detail screen.
            Intent intent = new Intent(context, CommunityCourseDetailActivity_.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("communitydetails", community);
            mBundle.putString("flag", "content");
            intent.putExtras(mBundle);
            context.startActivity(intent);
        }
    }


    /**
     * 点击官网
     */
    public void officeGrp(int pos, OtherPersonal otherPersonalInfo) {
        // The size check keeps pos inside the list: with two entries, pos 0 and 1 pass and pos 2
        // returns without doing anything.
        if (otherPersonalInfo != null && otherPersonalInfo.getOfficeNewRS() != null
                && otherPersonalInfo.getOfficeNewRS().size() >= pos + 1) {
            // Entries are cast to OfficialNews, so the list must hold only that type.
            OfficialNews object = (OfficialNews) otherPersonalInfo.getOfficeNewRS().get(pos);
            Intent intent = new Intent(context, OfficalSpecialWebActivity.class);
            intent.putExtra("object", object);
            context.startActivity(intent);
        }
    }


    /**
     * 点击维钓队
     */
    public void group(int pos, OtherPersonal otherPersonalInfo, boolean isMySelf) {
        // Stored before the bounds check, so an out-of-range tap still updates the flag later read
        // by the group list listener.
        this.isMySelf = isMySelf;
        // Reads the public groups field directly, the same list getGroups() returns to initGroups.
        if (otherPersonalInfo.groups != null && otherPersonalInfo.groups.size() >= pos + 1) {
            OtherPersonal.Group group = otherPersonalInfo.groups.get(pos);
            if (group != null) {
                Intent intent = new Intent(context, GroupDetailNewActivity_.class);
                intent.putExtra("str", group.getId());
                // The flag extra carries the caller's isMySelf, not anything derived from the
                // profile.
                intent.putExtra("flag", isMySelf);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 发送聊天
     */
    public void bottomSendmsg(int relationCode, OtherPersonal otherPersonalInfo) {
        // Unless the signed-in user's uid is a customer service ID or relationCode is 3, the
        // target must accept messages; for example relationCode 1 with a msgReceive of 1 shows the
        // toast and returns. This check runs before the login check.
        if (!UtilityIM.isCustomerServiceID(UtilityConversion.stringToLong(userInfo.getUid()))
                && relationCode != 3) {
            if (!getMsgReceive(otherPersonalInfo)) {
                ToastUtli.getInstance().showToast(context.getResources().
                        getString(R.string.target_not_friend), Toast.LENGTH_SHORT);
                return;
            }
        }
        // Reached only after the message check passes; without a login nothing is started.
        if (!SharedPreferenceUtil.getInstance().isLogin(context, true)) {
            //需要登录
            ToastUtli.getInstance().showToast(context.getResources().getString(R.string.community_login), Toast.LENGTH_SHORT);
            return;
        }
        if (otherPersonalInfo != null) {
            // The chat target is built from the profile: nickname doubles as sort name, and the
            // user ID is the unino string converted to a long.
            FriendInfo f = new FriendInfo();
            f.setNickname(otherPersonalInfo.getNickname());
            f.setSortName(f.getNickname());
            f.setUserId(UtilityConversion.stringToLong(otherPersonalInfo.getUnino()));
            f.setPhoto(otherPersonalInfo.getAvatar());
            // For any relation other than 3 the name and photo are cached under the user ID before
            // the chat screen opens; relation 3 skips the cache.
            if (relationCode != 3) {
                Member member = new Member();
                member.setNickname(f.getNickname());
                member.setPhoto(f.getPhoto());
                CachData.getInstance().addMemberMap(f.getUserId(), member);
            }
            Intent intent = new Intent(context, ChatActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("object", f);
            // The str extra is set to "person" next to the serialized FriendInfo.
            mBundle.putString("str", "person");
            intent.putExtras(mBundle);
            context.startActivity(intent);

        }
    }

    /**
     * 能否发送msg
     */
    public boolean getMsgReceive(OtherPersonal otherPersonalInfo) {
        // A null profile counts as able to receive messages.
        boolean ret = true;

        if (otherPersonalInfo != null) {
            // Only a msgReceive of 0 allows messages; every other value, negatives included,
            // blocks them.
            if (0 == otherPersonalInfo.getMsgReceive()) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }


    /***
     * 加载背景图片
     */

    public void initUserBg(final ImageView ivHead) {
        // The whole load is skipped when the profile or its background path is missing, leaving
        // the view's current image.
        if (otherPersonal != null && (!StringUtil.isStringNull(otherPersonal.getBackimg()))) {
            DisPlayImageOption.getInstance().initImageLoaderDisplay1(0);
            String str = otherPersonal.getBackimg();
            if (str != null && str.length() > 0) {
                Utility.buildWidthAndHight(context, str);
                // Width and height are both the screen width, so the request is square: a 1080 px
                // wide screen asks for 1080 by 1080.
                int width = DensityUtils.getScreenW(context);
                int height = width;
                final String url = DisPlayImageOption.getInstance().getImageWH(otherPersonal.getBackimg(), width, height, false);
                Log.i("personal", url);
                // loadImage hands back a bitmap instead of binding a view, so the result is set on
                // ivHead by hand in the callback.
                mImageLoader.loadImage(url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // Posting through a Handler on the context's main looper makes the view
                        // update run on the UI thread whatever thread delivered the bitmap.
                        new Handler(context.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivHead.setImageBitmap(loadedImage);
                                        ivHead.invalidate();
                                    }
                                });
                    }
                });

            }
        }
    }

    /***
     * 加载头像
     */
    public void initAvatar(ImageView ivPersonalIcon, ImageView ivV) {

        // The avatar is requested at 100 by 100 and shown with the option set.
        if (otherPersonal != null && (!StringUtil.isStringNull(otherPersonal.getAvatar()))) {
            if (otherPersonal != null) {
                String url = DisPlayImageOption.getInstance().getImageWH(otherPersonal.getAvatar(), 100, 100, false);
                mImageLoader.displayImage(url, ivPersonalIcon, option);
                // A userType of 1 shows the badge view; any other type leaves its visibility as
                // the layout had it.
                if (1 == otherPersonal.getUserType()) {
                    ivV.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no avatar the default icon is set and the badge is hidden.
            ivPersonalIcon.setImageResource(R.drawable.community_release_icon_default);
            ivV.setVisibility(View.GONE);
        }
    }



    /***
     * 昵称
     */
    public void initNickName(TextView tvPersonalName) {
        // An empty nickname leaves the view's existing text.
        if (otherPersonal != null && (!StringUtil.isStringNull(otherPersonal.getNickname()))) {
            tvPersonalName.setText(otherPersonal.getNickname());
        }
    }

    /***
     * 别名
     */
    public void initAlias(TextView tvPersonalAlias, TextView tvPersonalName) {
        // Applies only when a follow record exists with status 0 and a non-empty alias; otherwise
        // neither view is touched.
        if (otherPersonal != null && otherPersonal.getFollow() != null
                && otherPersonal.getFollow().getStatus() == 0 && otherPersonal.getFollow().getFollowerAlias() != null
                && otherPersonal.getFollow().getFollowerAlias().length() > 0) {
            tvPersonalAlias.setVisibility(View.VISIBLE);
            // The alias takes the main name slot and the real nickname moves to the alias view, so
            // this must run after initNickName or the nickname would overwrite the alias.
            tvPersonalName.setText(otherPersonal.getFollow().getFollowerAlias());


            if (otherPersonal != null && (!StringUtil.isStringNull(otherPersonal.getNickname()))) {
                tvPersonalAlias.setText(otherPersonal.getNickname());

            }
        }
    }

    /**
     * 国旗
     */
    public void initNation(ImageView ivPersonalNation) {
        // Source order for the flag: the country code first, then the mobile prefix mapped to an
        // image URL, else the flag is hidden; a null profile leaves the view as it is.
        if (otherPersonal != null) {//SC
            Log.i("personal", "对象不为空");
            if (!StringUtil.isStringNull(otherPersonal.getSC())) {//国家简写
                Log.i("personal", "数据不为空");
                ivPersonalNation.setVisibility(View.VISIBLE);
                // The image path is built from the country code plus a ".png" suffix.
                mImageLoader.displayImage("http://img.example/group1/flag/" + otherPersonal.getSC() + ".png", ivPersonalNation);
            } else if (!StringUtil.isStringNull(otherPersonal.getMobilePrefix())) {
                ivPersonalNation.setVisibility(View.VISIBLE);
                String url = Utility.backImageUrl(otherPersonal.getMobilePrefix());
                mImageLoader.displayImage(url, ivPersonalNation);

            } else {
                ivPersonalNation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 性别
     */
    public void iniGender(LinearLayout frameSex, ImageView ivPersonalGender) {
        // "1" and "2" pick the two gendered drawable pairs and any other string picks the third; a
        // null gender leaves both views unchanged.
        if (otherPersonal != null && otherPersonal.getGender() != null) {
            if (otherPersonal.getGender().equals("1")) {
                frameSex.setBackgroundResource(R.drawable.sex_man1);
                ivPersonalGender.setImageResource(R.drawable.sex_man2);
            } else if (otherPersonal.getGender().equals("2")) {
                frameSex.setBackgroundResource(R.drawable.sex_woman1);
                ivPersonalGender.setImageResource(R.drawable.sex_woman2);
            } else {
                frameSex.setBackgroundResource(R.drawable.sex_gay1);
                ivPersonalGender.setImageResource(R.drawable.sex_gay2);
            }
        }
    }

    /**
     * 年龄
     */
    public void initAge(TextView tvPersonalAge, Boolean isAgePub) {
        // The age is shown only when a birthday exists and isAgePub is true; both other cases
        // write "0".
        if (otherPersonal != null && (!StringUtil.isStringNull(otherPersonal.getBirthday()))) {
            if (isAgePub) {
                // calculateAge returns 0 when the birthday does not parse, so a bad date also
                // shows as "0".
                tvPersonalAge.setText(calculateAge(otherPersonal.getBirthday()) + "");
            } else {
                tvPersonalAge.setText("0");
            }

        } else {
            tvPersonalAge.setText("0");
        }
    }

    /**
     * 魅力
     */
    public void initGlamour(TextView tvPersonalGlamourSum) {
        // Unlike follows and fans, a glamour of 0 leaves the view's existing text instead of
        // writing "0".
        if (otherPersonal != null && otherPersonal.getGlamour() != 0) {
            tvPersonalGlamourSum.setText(otherPersonal.getGlamour() + "");
        }
    }

    /**
     * 关注
     */
    public void initFollow(TextView tvPersonalFollows) {
        // A null profile or zero follows both show "0".
        if (otherPersonal != null && otherPersonal.getFollows() != 0) {
            tvPersonalFollows.setText(otherPersonal.getFollows() + "");
        } else {
            tvPersonalFollows.setText("0");
        }
    }

    /**
     * 粉丝
     */
    public void initFans(TextView tvPersonalFans) {
        // A null profile or zero fans both show "0".
        if (otherPersonal != null && otherPersonal.getFans() != 0) {
            tvPersonalFans.setText(otherPersonal.getFans() + "");
        } else {
            tvPersonalFans.setText("0");
        }
    }

    /**
     * 签名
     */
    public void initSign(TextView tvPersonalSign) {
        // An empty signature leaves the view's existing text.
        if (otherPersonal != null && !StringUtil.isStringNull(otherPersonal.getSign())) {
            tvPersonalSign.setText(otherPersonal.getSign() + "");
        }
    }


    /**
     * 官网
     */
    public void initOfficeNewsRS(LinearLayout officeGrp, RelativeLayout officeGrp1, RelativeLayout officeGrp2, ImageView officeImage1, ImageView officeImage2, TextView
            officeTitle1, TextView officetime1, TextView officeTitle2, TextView officetime2, View officeline1, boolean isFemale, TextView tvGoOfficeTip, TextView
                                         tvOfficeNewsCount) {
        // isFemale only swaps the tip text; otherwise the layout's text stays.
        if (isFemale) {
            tvGoOfficeTip.setText(StringUtil.getString(R.string.go_her_office_news));
        }
        // The count label formats the list size into the numCounts string, so three entries give
        // that string filled with 3, though at most two entries are shown.
        if (otherPersonal.getOfficeNewRS() != null && otherPersonal.getOfficeNewRS().size() > 0) {
            String strCounts = StringUtil.getString(R.string.numCounts);
            tvOfficeNewsCount.setText(String.format(strCounts, otherPersonal.getOfficeNewRS().size()));
            officeGrp.setVisibility(View.VISIBLE);
            // The first entry fills slot one with a 200 by 180 image, a title and a date.
            OfficialNews officNew = (OfficialNews) otherPersonal.getOfficeNewRS().get(0);
            String url = DisPlayImageOption.getInstance().getImageWH(officNew.getThemeImgName(), 200, 180, false);
            ImageLoader.getInstance().displayImage(url, officeImage1, options);
            if (officNew.getThemeContent() != null) {
                // The title is the part of themeContent before the first '&', so "A&B" shows "A".
                String temp[] = officNew.getThemeContent().split("&");
                if (!StringUtil.isArrayStringNull(temp) && temp.length > 0) {
                    officeTitle1.setText(temp[0]);
                }
            }
            // Day-only pattern, used for both slots.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String stringTime = UtilityDateTime.getInstance().timestampToDate(officNew.getCreateTime(), format);
            officetime1.setText(stringTime);

            // Slot two is filled from the second entry when there is one; otherwise slot two and
            // its divider are hidden.
            if (otherPersonal.getOfficeNewRS().size() > 1) {
                officNew = (OfficialNews) otherPersonal.getOfficeNewRS().get(1);
                url = DisPlayImageOption.getInstance().getImageWH(officNew.getThemeImgName(), 200, 180, false);
                ImageLoader.getInstance().displayImage(url, officeImage2, options);
                if (officNew.getThemeContent() != null) {
                    String temp[] = officNew.getThemeContent().split("&");
                    if (!StringUtil.isArrayStringNull(temp) && temp.length > 0) {
                        officeTitle2.setText(temp[0]);
                    }
                }
                stringTime = UtilityDateTime.getInstance().timestampToDate(officNew.getCreateTime(), format);
                officetime2.setText(stringTime);
            } else {
                officeGrp2.setVisibility(View.GONE);
                officeline1.setVisibility(View.GONE);
            }
        } else {
            // An empty or null list hides the whole office news section.
            officeGrp.setVisibility(View.GONE);
        }
    }


    /**
     * 用户号
     */
    public void initUserNo(TextView tvUserNo) {
        // No null check on the profile here, unlike the nickname and avatar methods.
        if (!StringUtil.isStringNull(otherPersonal.getUnino())) {
            tvUserNo.setText(otherPersonal.getUnino());
        } else {
            tvUserNo.setText("");
        }
    }

    /**
     * Three outcomes: address present and public shows it, present but private leaves the view
     * unchanged, absent writes an empty string.
     */
    public void initEmail(TextView userEmail, boolean isEmailPub) {
        if (!StringUtil.isStringNull(otherPersonal.getUserEmail())) {
            if (isEmailPub) {
                userEmail.setText(otherPersonal.getUserEmail());
            }
        } else {
            userEmail.setText("");
        }
    }

    /**
     * 用户位置
     */
    public void initlLocation(TextView userLocation) {
        // An empty location writes an empty string.
        if (!StringUtil.isStringNull(otherPersonal.getLocation())) {
            userLocation.setText(otherPersonal.getLocation());
        } else {
            userLocation.setText("");
        }
    }

    /**
     * 小秘诀tips
     */
    public void initTips(TextView tvTips, boolean isFemale, LinearLayout tagsTitleGrp, HorizontalListView tagsGrp, View tagsline) {
        // With tags, the strip gets a TagsAdapter in "other" mode; without, the title, strip and
        // divider are all hidden.
        if (otherPersonal.getTagImgs() != null && otherPersonal.getTagImgs().size() > 0) {
            if (isFemale) {
                tvTips.setText(StringUtil.getString(R.string.her_tips));
            }
            TagsAdapter taggAdapter = new TagsAdapter(context, otherPersonal.getTagImgs(), "other");
            tagsGrp.setAdapter(taggAdapter);
        } else {
            tagsTitleGrp.setVisibility(View.GONE);
            tagsGrp.setVisibility(View.GONE);
            tagsline.setVisibility(View.GONE);
        }
    }

    /**
     * 相册
     */
    public void initAlbum(GridView gvPersonalAlbum, LinearLayout photoGrp, boolean isAlbumPub) {
        // The album shows only when photos exist and isAlbumPub is true; either failing hides the
        // grid and its group.
        List<OtherPersonal.Photo> photos = otherPersonal.getPhotos();
        if (photos != null && photos.size() > 0 && isAlbumPub) {
            int photosWidth = DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 35);
            int hSpace = photosWidth / 4;
            // The transparent selector removes the default press highlight on grid cells.
            gvPersonalAlbum.setOnItemClickListener(gvAlbumOnItemClickListener);
            gvPersonalAlbum.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gvPersonalAlbum.setAdapter(new PersonalAlbumAdapter(context, otherPersonal.getPhotos()));
        } else {
            photoGrp.setVisibility(View.GONE);
            gvPersonalAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * 钓队
     */
    public void initGroups(ListView
                                   lvGroup, LinearLayout goGroup, TextView groupCounts, boolean isMySelf, boolean isFemale, TextView tvGroupTip, View lineGroup) {
        // The tip text swap happens before the empty check, so it applies even when the section
        // ends up hidden.
        List<OtherPersonal.Group> groups = otherPersonal.getGroups();
        if (isFemale) {
            tvGroupTip.setText(StringUtil.getString(R.string.go_her_group));
        }
        if (groups != null && groups.size() > 0) {
            lvGroup.setOnItemClickListener(lvGroupOnItemClickListener);
            lvGroup.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // The adapter must be set before the height step, which returns early when the list
            // has no adapter.
            lvGroup.setAdapter(new PersonalGroupAdapter(context, groups));
            setListViewHeightBasedOnChildren(lvGroup);
            String strCounts = StringUtil.getString(R.string.numCounts);
            // The label uses the profile's groupCounts, not the list size, and is written only
            // when that count is above 0.
            if (otherPersonal.getGroupCounts() > 0) {
                groupCounts.setText(String.format(strCounts, otherPersonal.getGroupCounts()));
            }
        } else {
            lvGroup.setVisibility(View.GONE);
            goGroup.setVisibility(View.GONE);
            lineGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The tapped position is ignored: any cell opens a whole album screen.
     */
    AdapterView.OnItemClickListener gvAlbumOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (otherPersonal != null) {
                if (otherPersonal != null) {
                    if (!StringUtil.isStringNull(otherPersonal.getUnino())
                            && SharedPreferenceUtil.getInstance().isLogin(context, false) && otherPersonal.getUnino().equalsIgnoreCase(userInfo.getUid())) {
                        Intent intent = new Intent(context, MyAlbumActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PersonalAlbumActivity.class);
                        DetailData data = new DetailData();
                        data.setUserno(otherPersonal.getUnino());
                        data.setUnino(otherPersonal.getUnino());
                        intent.putExtra("userinfo", data);
                        context.startActivity(intent);
                    }
                }
            }
        }
    };

    private List<String> parseArrayToList(String[] photos) {
        List<String> temp = new ArrayList<String>();
        for (int i = 0; i < photos.length; i++) {
            temp.add(photos[i]);
        }
        return temp;
    }

    /**
     * The tapped position indexes the profile's groups list directly, so the adapter must keep
     * that list's order.
     */
    AdapterView.OnItemClickListener lvGroupOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (otherPersonal != null && otherPersonal.groups != null && otherPersonal.groups.size() >= 0) {
                OtherPersonal.Group group = otherPersonal.groups.get(position);
                if (group != null) {
                    Intent intent = new Intent(context, GroupDetailNewActivity_.class);
                    intent.putExtra("str", group.getId());
                    // Reads the isMySelf field set by group(), not the argument given to
                    // initGroups.
                    intent.putExtra("flag", isMySelf);
                    context.startActivity(intent);
                }
            }
        }
    };

    /**
     * 装备
     */
    public void initEquip(ListView lvEquip, LinearLayout goEquip, TextView equipCount, boolean isFemale, TextView tvEquipTip, View lineEquip) {

        // Tip text swap happens even when the section is hidden below.
        if (isFemale) {
            tvEquipTip.setText(StringUtil.getString(R.string.go_her_equip));
        }
        List<Equip> equips = otherPersonal.getEquips();
        if (equips != null && equips.size() > 0) {
            lvEquip.setOnItemClickListener(gvEquipOnItemClickListener);
            lvEquip.setSelector(new ColorDrawable(Color.TRANSPARENT));
            lvEquip.setAdapter(new PersonalEquipAdapter(context, equips));
            // Runs after setAdapter, since the height is measured from the adapter's rows.
            setListViewHeightBasedOnChildren(lvEquip);
            String strCounts = StringUtil.getString(R.string.numCounts);
            // The label uses equipsCount from the profile and is written only when above 0.
            if (otherPersonal.getEquipsCount() > 0) {
                equipCount.setText(String.format(strCounts, otherPersonal.getEquipsCount()));
            }
        } else {
            lvEquip.setVisibility(View.GONE);
            goEquip.setVisibility(View.GONE);
            lineEquip.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches open the same equipment screen; only another user's tap adds the "userinfo"
     * extra with their unino, and the position is ignored.
     */
    AdapterView.OnItemClickListener gvEquipOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (otherPersonal != null) {
                if (!StringUtil.isStringNull(otherPersonal.getUnino())
                        && SharedPreferenceUtil.getInstance().isLogin(context, false) && otherPersonal.getUnino().equalsIgnoreCase(userInfo.getUid())) {
                    Intent intent = new Intent(context, EquipInfoActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, EquipInfoActivity.class);
                    intent.putExtra("userinfo", otherPersonal.getUnino());
                    context.startActivity(intent);
                }
            }
        }
    };

    /**
     * 课程
     */

    public void initCourse(ImageView courseImage, TextView courseTitle, TextView courseTime, TextView courseV, TextView courserComment, TextView
            tvCourseCount, LinearLayout courseGrp, FrameLayout courseContentGrp, boolean isFemale, TextView tvCourseTip) {
        // Tip text swap happens before the course check.
        if (isFemale) {
            tvCourseTip.setText(StringUtil.getString(R.string.go_her_course));
        }
        OtherPersonal.LastCourse lastCourse = otherPersonal.getLastCourse();
        if (lastCourse != null) {
            String content = lastCourse.getContent();
            // The course content is a JSON string parsed into CourseModel through a Gson type
            // token.
            Type type = new TypeToken<CourseModel>() {
            }.getType();
            CourseModel courseinfo = (CourseModel) (JsonParserHelper.gsonObj(content, type));
            // When parsing yields null, only the image area is hidden; the time and counts below
            // are still filled.
            if (courseinfo != null) {
                int width = DensityUtils.getScreenW(context);
                // The cover is requested at screen width by 150 dp converted to pixels.
                int height = DensityUtils.dip2px(context.getApplicationContext(), 150);
                String url = DisPlayImageOption.getInstance().getImageWH(courseinfo.getCover(), width, height, false);
                ImageLoader.getInstance().displayImage(url, courseImage, options);
                if (!StringUtil.isStringNull(courseinfo.getTitle())) {
                    courseTitle.setText(courseinfo.getTitle());
                }
            } else {
                courseContentGrp.setVisibility(View.GONE);
            }

            // The presence of grecmdtime decides whether the time is shown, but the text is built
            // from createTime.
            if (lastCourse.getGrecmdtime() != null) {
                String time = UtilityDateTime.getInstance().isCommunityday(lastCourse.getCreateTime(), context);
                Log.i(tag, "time :" + time);
                courseTime.setText(time);
            }
            String str = StringUtil.getString(R.string.commoncomment);
            // The views count and topic count are formatted into their own strings; the section
            // count uses progressCounts.
            courseV.setText(String.format(str, lastCourse.getvCounts()));
            str = StringUtil.getString(R.string.review);
            courserComment.setText(String.format(str, lastCourse.getTopicCounts()));
            String strCounts = StringUtil.getString(R.string.numCounts);
            tvCourseCount.setText(String.format(strCounts, otherPersonal.getProgressCounts()));
        } else {
            // No last course hides both the content area and the section header.
            courseContentGrp.setVisibility(View.GONE);
            courseGrp.setVisibility(View.GONE);
        }
    }

    /**
     * 活动
     */

    public void initActive(ImageView eventImage, TextView eventTitle, TextView eventTime, TextView eventCounts, TextView eventGoodCount, FrameLayout
            eventContentGrp, RelativeLayout goEventGrp) {
        // The count shows "0" when activityInfo is null or the count is 0 or less.
        OtherPersonal.ActivityInfo activityInfo = otherPersonal.getActivityInfo();
        if (activityInfo != null && otherPersonal.getActivityCounts() > 0) {
            eventCounts.setText(otherPersonal.getActivityCounts() + "");
        } else {
            eventCounts.setText("0");
        }
        // The rating line is written only when rCounts is above 0; a goodCount of 0 or less is
        // formatted as 0, so goodCount -1 with rCounts 5 gives the format filled with 0 and 5.
        if (activityInfo != null && activityInfo.getrCounts() > 0) {
            String goodCount = StringUtil.getString(R.string.eventReCount);
            if (activityInfo.getGoodCount() > 0) {
                eventGoodCount.setText(String.format(goodCount, activityInfo.getGoodCount(), activityInfo.getrCounts()));
            } else {
                eventGoodCount.setText(String.format(goodCount, 0, activityInfo.getrCounts()));
            }
        }
        if (activityInfo != null) {
            OtherPersonal.LastActivity event = activityInfo.getLastActivity();
            if (event != null) {
                // Only the first image ID is shown, at screen width by 150 dp.
                if (!StringUtil.isArrayStringNull(event.getImageIds()) && event.getImageIds().length > 0) {
                    int width = DensityUtils.getScreenW(context);
                    int height = DensityUtils.dip2px(context.getApplicationContext(), 150);
                    String url = DisPlayImageOption.getInstance().getImageWH(event.getImageIds()[0], width, height, false);
                    ImageLoader.getInstance().displayImage(url, eventImage, options);
                }
                if (!StringUtil.isStringNull(event.getName())) {
                    eventTitle.setText(event.getName());
                }
                // Start and end are joined with " - ", both in the minute format.
                String stringTime = UtilityDateTime.getInstance().timestampToDate(event.getStartDate(), timestampFormat);
                stringTime = stringTime + " - " + UtilityDateTime.getInstance().timestampToDate(event.getEndDate(), timestampFormat);
                eventTime.setText(stringTime);
                Loger.i(tag, "activityInfo:--end");
            } else {
                Loger.i(tag, "event: is null");
                // An activityInfo without a last activity hides the header and content, the same
                // as no activityInfo at all.
                goEventGrp.setVisibility(View.GONE);
                eventContentGrp.setVisibility(View.GONE);

            }
        } else {
            goEventGrp.setVisibility(View.GONE);
            eventContentGrp.setVisibility(View.GONE);

        }
    }

    /**
     * 话题
     */
    public void initTopic(GridView gvPersonalTopic, LinearLayout topicGrp) {

        Log.i("personal", " topic 1 到这了");
        // The section is shown only when the profile has at least one recent topic.
        if (otherPersonal != null && otherPersonal.getLastTopic() != null && otherPersonal.getLastTopic().size() > 0) {

            Log.i("personal", " topic 2 到这了");
            // The listener reads otherPersonal.getLastTopic(), the same list given to the adapter,
            // so positions line up.
            gvPersonalTopic.setOnItemClickListener(gvTopicOnItemClickListener);
            gvPersonalTopic.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gvPersonalTopic.setAdapter(new PersonalTopicAdapter(context, otherPersonal.getLastTopic()));
        } else {
            Log.i("personal", " topic -3 到这了");
            gvPersonalTopic.setVisibility(View.GONE);
            topicGrp.setVisibility(View.GONE);

        }
    }

    /**
     * Both labels are written only when their count is above 0; otherwise the layout's text stays.
     */
    public void initTopicBottom(TextView tvPubTopicCount, TextView tvJoinTopicCount) {
        String strCounts = StringUtil.getString(R.string.numCounts);
        if (otherPersonal.getTopicCounts() > 0) {
            tvPubTopicCount.setText(String.format(strCounts, otherPersonal.getTopicCounts()));
        }
        if (otherPersonal.getJoinCount() > 0) {
            tvJoinTopicCount.setText(String.format(strCounts, otherPersonal.getJoinCount()));
        }
    }

    /**
     * The position indexes the recent topics list and each entry is cast to LastTopic.
     */
    AdapterView.OnItemClickListener gvTopicOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (otherPersonal != null) {
                if (otherPersonal != null) {
                    if (otherPersonal.getLastTopic().size() > 0) {
                        // The tapped topic and a poster built from the profile are packed like the
                        // course tap, but open CommunityDetailsActivity.
                        OtherPersonal.LastTopic lastTopic = (OtherPersonal.LastTopic) otherPersonal.getLastTopic().get(position);
                        CommunityGambitInfo community = new CommunityGambitInfo();
                        Poster poster = new Poster();
                        poster.setUserno(otherPersonal.getUserno());
                        poster.setAvatar(otherPersonal.getAvatar());
                        poster.setNickname(otherPersonal.getNickname());
                        // A null or non-numeric gender leaves the poster's gender at 0.
                        poster.setGender(StringUtils.toInt(otherPersonal.getGender(), 0));
                        poster.setGlamour(otherPersonal.getGlamour());
                        poster.setFans(otherPersonal.getFans());
                        poster.setFollows(otherPersonal.getFollows());
                        poster.setFollowers(otherPersonal.getFollows());

                        community.setId(lastTopic.getId());
                        community.setContent(lastTopic.getContent());
                        community.setCreateTime(lastTopic.getCreateTime());
                        community.setImages(lastTopic.getImages());
                        community.setTopicCounts(lastTopic.getTopicCounts());
                        community.setUpCounts(lastTopic.getUpCounts());
                        community.setPoster(poster);
                        Intent mIntent = new Intent(context, CommunityDetailsActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("communitydetails", community);
                        mBundle.putString("flag", "content");
                        mIntent.putExtras(mBundle);
                        context.startActivity(mIntent);
                    }
                }
            }
        }
    };

    /***
     * 根据listview的Item调整listview的长度
     */
    public void setListViewHeightBasedOnChildren(
            ListView listView) {
        // 获取listview的适配器
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        // 适配器item 总数
        int totalHeight = 0;
        View listItem = null;
        // Each row is inflated with no recycled view and measured with zero specs, which means
        // unspecified size, then heights are summed; three rows of 100 px with a 2 px divider give
        // 300 + 2 × 2 = 304.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // 适配器获取item
            listItem = listAdapter.getView(i, null, listView);
            // 测量item子项控件
            listItem.measure(0, 0);
            // 统计所有子项的总高度[getMeasuredHeight（）：重新计算layout的基础下取高度View]
            totalHeight += listItem.getMeasuredHeight();
        }
        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // [getDividerHeight（）:若mDivider为null，则返回0;若不为null，则返回内部mDividerHeight变量值]
        // listview的整体高度 = 相加的子视图高度 + 间距(item.length)
        params.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        //边距
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        // The cast requires the list's layout params to support margins, and the margins set here
        // replace any from the layout.
        mlp.setMargins(10, 10, 10, 10);
        // 布局参数（布局参数对于完整构造xml布局文件是至关重要的。对于任意子视图，xml布局文件都有属于它的相应的布局参数）
        // 给listview设置布局参数
        listView.setLayoutParams(params);
    }

    /**
     * The age is the difference of calendar years, less one while this year's birthday is not yet
     * reached. A birthday that does not parse leaves the age at 0.
     */
    public long calculateAge(String birthday) {
        int age = 0;
        try {
            Date date = new Date();
            // Formatting now and parsing it back drops the time of day, so both dates compare at
            // midnight.
            SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
            String todayStr = sdf.format(date);
            Date today = sdf.parse(todayStr);
            Date birth = sdf.parse(birthday);
            // Month and day are compared after the year difference: a birth month of 9 when
            // today's month is 5, thirty years later, gives 30 - 1 = 29.
            age = today.getYear() - birth.getYear();
            if (today.getMonth() < birth.getMonth() || (today.getMonth() == birth.getMonth() && today.getDate() < birth.getDate())) {
                age--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The int age widens to the long return type.
        return age;
    }
}
