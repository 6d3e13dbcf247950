/*
 * Renders a ranking list of Rank entries, giving the first three positions a podium layout and
 * every later position a numbered row. getView inflates a new view on each call and picks
 * ranking_top_item or ranking_item by position. It collects the children into ViewHolder1 or
 * ViewHolder2 through initTop3 or initAfter3 and fills them in addTopData or addAfterData. The two
 * fill methods run the same steps for avatar, flag, gender, age, score and distance, and differ
 * only in the rank marker and avatar size. Avatar pixel sizes are computed once in the constructor
 * and reused for every row.
 */
package com.selralix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.Rank;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表适配器
 */

public class RankingListAdapter extends BaseAdapter {
    /**
     * The runtime class name, used as the log tag.
     */
    private String tag = this.getClass().getName();
    private Context context;
    private List<Rank> rankingList = new ArrayList<>();
    private DisplayImageOptions options;
    ImageLoader mImageLoader;
    private int type = -1;
    int pager = 1;
    int size = 10;
    /**
     * Holds DensityUtils.dip2px of 70 for the top-three avatars; imageH2 holds the value for 50
     * for later rows. Each is passed as both width and height to getImageWH, so the requested
     * avatar is square.
     */
    int imageH;
    int imageH2;
    /**
     * Keeps the caller's list reference, uses the global ImageLoader instance, and builds display
     * options with 360 as the argument.
     */
    public RankingListAdapter(Context context, List<Rank> rankingList) {
        this.context = context;
        this.rankingList = rankingList;
        mImageLoader = ImageLoader.getInstance();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay1(360);
        imageH = DensityUtils.dip2px(context, 70);
        imageH2 = DensityUtils.dip2px(context, 50);
    }

    @Override
    public int getCount() {
        return rankingList.size();
    }

    /**
     * Returns the Rank itself, unlike getItemId, which returns the position.
     */
    @Override
    public Object getItem(int i) {
        return rankingList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * convertView is never reused: every call inflates a fresh layout. As a result nothing carries
     * over from another row, and any field the fill methods leave untouched shows the layout's
     * default.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view;
        final Rank rank;
        rank = rankingList.get(i);
        Log.i(tag, "rank:" + rank.getGlamour());
        // Positions 0, 1 and 2 fall through to the podium layout; for example position 2 gets the
        // third medal and position 3 gets a plain row numbered 4.
        switch (i) {
            case 0:
            case 1:
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.ranking_top_item, null);
                ViewHolder1 viewHolder1 = initTop3(view);
                addTopData(viewHolder1, i, rank, view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.ranking_item, null);
                ViewHolder2 viewHolder2 = initAfter3(view);
                addAfterData(viewHolder2, i, rank, view);
                break;
        }
        return view;
    }

    private void addTopData(ViewHolder1 viewHolder1, final int i, Rank rank, View view) {
        // Each podium position gets its own medal drawable in ivRank.
        switch (i) {
            case 0:
                viewHolder1.ivRank.setImageResource(R.drawable.rank_one);
                break;
            case 1:
                viewHolder1.ivRank.setImageResource(R.drawable.rank_two);
                break;
            case 2:
                viewHolder1.ivRank.setImageResource(R.drawable.rank_three);
                break;
        }
        // A null or empty nickname leaves the layout's default text in place.
        if (!StringUtil.isStringNull(rank.getNickname())) {
            viewHolder1.tvRankName.setText(rank.getNickname());
        }
        // With an avatar present, the image is requested at imageH square, and the badge is shown
        // only for userType 1, otherwise keeping the layout default. Without an avatar, the
        // default icon is set and the badge is hidden.
        if (rank != null && !StringUtil.isStringNull(rank.getAvatar()) && viewHolder1.ivRankIcon != null) {
            String str = rank.getAvatar();
            if (str != null && str.length() > 0) {
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(rank.getAvatar(), imageH, imageH, false);
                mImageLoader.displayImage(imageUrl, viewHolder1.ivRankIcon, options);
            }
            if (1 == rank.getUserType()) {
                viewHolder1.ivV.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder1.ivRankIcon.setImageResource(R.drawable.community_release_icon_default);
            viewHolder1.ivV.setVisibility(View.GONE);
        }

        if (rank != null) {
            // The flag comes from the SC code as a png under the flag folder when SC is set.
            // Failing that, it comes from Utility.backImageUrl of the mobile prefix, and with
            // neither the flag view is hidden.
            if (!StringUtil.isStringNull(rank.getSC())) {
                viewHolder1.ivRankNation.setVisibility(View.VISIBLE);
                mImageLoader.displayImage("http://pic.fishing-app.example/group1/flag/" + rank.getSC() + ".png", viewHolder1.ivRankNation);
            } else {
                if (!StringUtil.isStringNull(rank.getMobilePrefix())) {
                    viewHolder1.ivRankNation.setVisibility(View.VISIBLE);
                    String imageUrl = Utility.backImageUrl(rank.getMobilePrefix());
                    mImageLoader.displayImage(imageUrl, viewHolder1.ivRankNation);
                    Log.i(tag, "imageUrl   :" + imageUrl);
                } else {
                    viewHolder1.ivRankNation.setVisibility(View.GONE);
                }
            }
        }
        //性别
        if (rank != null && rank.getGender() == 1) {
            // Gender 1 uses the sex_man pair, 2 the sex_woman pair and any other value the sex_gay
            // pair; frameSex gets the background and ivRankGender the icon.
            viewHolder1.frameSex.setBackgroundResource(R.drawable.sex_man1);
            viewHolder1.ivRankGender.setImageResource(R.drawable.sex_man2);
        } else if (rank.getGender() == 2) {
            viewHolder1.frameSex.setBackgroundResource(R.drawable.sex_woman1);
            viewHolder1.ivRankGender.setImageResource(R.drawable.sex_woman2);
        } else {
            viewHolder1.frameSex.setBackgroundResource(R.drawable.sex_gay1);
            viewHolder1.ivRankGender.setImageResource(R.drawable.sex_gay2);
        }
        //年龄
        if (rank != null && !StringUtil.isStringNull(rank.getBirthday())) {
            // Age is Utility.getAge of the birthday string; with no birthday the label reads 0.
            viewHolder1.tvRankAge.setText(Utility.getAge(rank.getBirthday()) + "");
        } else {
            viewHolder1.tvRankAge.setText("0");
        }

        // getGlamour fills tvRankGlamourSum and getGlamourSum fills tvRankGlamour; a zero value
        // leaves that label at its layout text.
        if (rank != null && rank.getGlamour() != 0) {
            viewHolder1.tvRankGlamourSum.setText(rank.getGlamour() + "");
        }

        if (rank != null && rank.getGlamourSum() != 0) {
            viewHolder1.tvRankGlamour.setText(rank.getGlamourSum() + "");
        }

        // Option and topic are checked for null before reading the distance. A non-zero distance
        // hides the score and rise icon and shows the distance with a km suffix, for example 12
        // becomes "12km".
        if (rank != null && rank.getOption() != null && rank.getOption().getTopic() != null && rank.getOption().getTopic().getDistance() != 0) {
            viewHolder1.tvRankGlamour.setVisibility(View.GONE);
            viewHolder1.ivRankrise.setVisibility(View.GONE);
            viewHolder1.tvDistance.setVisibility(View.VISIBLE);
            viewHolder1.tvDistance.setText(rank.getOption().getTopic().getDistance() + "km");
        }


    }

    /**
     * Same steps as addTopData, except the rank is written as text and the avatar uses the smaller
     * imageH2 size.
     */
    private void addAfterData(ViewHolder2 viewHolder2, final int i, Rank rank, View view) {
        // Positions are zero-based, so index 3 shows "4" and index 9 shows "10".
        viewHolder2.tvRank.setText((i + 1) + "");
        if (!StringUtil.isStringNull(rank.getNickname())) {
            viewHolder2.tvRankName.setText(rank.getNickname());
        }
        // The avatar branch mirrors the podium one: the image is requested at imageH2 square, and
        // the badge is set only inside this branch.
        if (rank != null && !StringUtil.isStringNull(rank.getAvatar()) && viewHolder2.ivRankIcon != null) {
            String str = rank.getAvatar();
            if (str != null && str.length() > 0) {
                Utility.buildWidthAndHight(context, str);
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(rank.getAvatar(), imageH2, imageH2, false);
                mImageLoader.displayImage(imageUrl, viewHolder2.ivRankIcon, options);
            }
            if (1 == rank.getUserType()) {
                viewHolder2.ivV.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder2.ivRankIcon.setImageResource(R.drawable.community_release_icon_default);
            viewHolder2.ivV.setVisibility(View.GONE);
        }

        if (rank != null) {
            if (!StringUtil.isStringNull(rank.getSC())) {
                viewHolder2.ivRankNation.setVisibility(View.VISIBLE);
                mImageLoader.displayImage("http://pic.fishing-app.example/group1/flag/" + rank.getSC() + ".png", viewHolder2.ivRankNation);
            } else {
                if (!StringUtil.isStringNull(rank.getMobilePrefix())) {
                    viewHolder2.ivRankNation.setVisibility(View.VISIBLE);
                    String imageUrl = Utility.backImageUrl(rank.getMobilePrefix());
                    mImageLoader.displayImage(imageUrl, viewHolder2.ivRankNation);
                    Log.i(tag, "imageUrl   :" + imageUrl);
                } else {
                    viewHolder2.ivRankNation.setVisibility(View.GONE);
                }
            }
        }
        //性别
        if (rank != null && rank.getGender() == 1) {
            viewHolder2.frameSex.setBackgroundResource(R.drawable.sex_man1);
            viewHolder2.ivRankGender.setImageResource(R.drawable.sex_man2);
        } else if (rank.getGender() == 2) {
            viewHolder2.frameSex.setBackgroundResource(R.drawable.sex_woman1);
            viewHolder2.ivRankGender.setImageResource(R.drawable.sex_woman2);
        } else {
            viewHolder2.frameSex.setBackgroundResource(R.drawable.sex_gay1);
            viewHolder2.ivRankGender.setImageResource(R.drawable.sex_gay2);
        }
        //年龄
        if (rank != null && !StringUtil.isStringNull(rank.getBirthday())) {
            viewHolder2.tvRankAge.setText(Utility.getAge(rank.getBirthday()) + "");
        } else {
            viewHolder2.tvRankAge.setText("0");
        }

        if (rank != null && rank.getGlamour() != 0) {
            viewHolder2.tvRankGlamourSum.setText(rank.getGlamour() + "");
        }

        if (rank != null && rank.getGlamourSum() != 0) {
            viewHolder2.tvRankGlamour.setText(rank.getGlamourSum() + "");
        }

        // As on the podium, a non-zero topic distance replaces the score and rise icon with the
        // distance text.
        if (rank != null && rank.getOption() != null && rank.getOption().getTopic() != null && rank.getOption().getTopic().getDistance() != 0) {
            viewHolder2.tvRankGlamour.setVisibility(View.GONE);
            viewHolder2.ivRankrise.setVisibility(View.GONE);
            viewHolder2.tvDistance.setVisibility(View.VISIBLE);
            viewHolder2.tvDistance.setText(rank.getOption().getTopic().getDistance() + "km");
        }
    }

    /**
     * Looks up the podium layout's children; ivRank holds the medal image that addTopData sets.
     */
    private ViewHolder1 initTop3(View view) {
        ViewHolder1 viewHolder1 = new ViewHolder1();
        viewHolder1.ivRank = (ImageView) view.findViewById(R.id.ivRank);
        viewHolder1.ivRankIcon = (ImageView) view.findViewById(R.id.ivRankIcon);
        viewHolder1.tvRankName = (TextView) view.findViewById(R.id.tvRankName);
        viewHolder1.ivRankNation = (ImageView) view.findViewById(R.id.ivRankNation); //国旗
        viewHolder1.ivRankGender = (ImageView) view.findViewById(R.id.ivRankGender); //性别
        viewHolder1.tvRankGlamourSum = (TextView) view.findViewById(R.id.tvRankGlamourSum);
        viewHolder1.tvRankGlamour = (TextView) view.findViewById(R.id.tvRankGlamour);
        viewHolder1.ivRankrise = (ImageView) view.findViewById(R.id.ivRankrise);
        viewHolder1.tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        viewHolder1.ivV = (ImageView) view.findViewById(R.id.ivV);
        viewHolder1.tvRankAge = (TextView) view.findViewById(R.id.tvRankAge);
        viewHolder1.frameSex = (LinearLayout) view.findViewById(R.id.frameSex);
        return viewHolder1;
    }

    /**
     * Looks up the plain row's children; tvRank takes the place of the medal and holds the
     * position number.
     */
    private ViewHolder2 initAfter3(View view) {
        ViewHolder2 viewHolder2 = new ViewHolder2();
        viewHolder2.tvRank = (TextView) view.findViewById(R.id.tvRank);
        viewHolder2.ivRankIcon = (ImageView) view.findViewById(R.id.ivRankIcon);
        viewHolder2.tvRankName = (TextView) view.findViewById(R.id.tvRankName);
        viewHolder2.ivRankNation = (ImageView) view.findViewById(R.id.ivRankNation); //国旗
        viewHolder2.ivRankGender = (ImageView) view.findViewById(R.id.ivRankGender); //性别
        viewHolder2.tvRankGlamourSum = (TextView) view.findViewById(R.id.tvRankGlamourSum);
        viewHolder2.tvRankGlamour = (TextView) view.findViewById(R.id.tvRankGlamour);
        viewHolder2.ivRankrise = (ImageView) view.findViewById(R.id.ivRankrise);
        viewHolder2.tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        viewHolder2.ivV = (ImageView) view.findViewById(R.id.ivV);
        viewHolder2.tvRankAge = (TextView) view.findViewById(R.id.tvRankAge);
        viewHolder2.frameSex = (LinearLayout) view.findViewById(R.id.frameSex);
        return viewHolder2;
    }

    /**
     * Holds the podium row's views for one bind; it is not stored as a view tag, because views are
     * never reused.
     */
    public class ViewHolder1 {
        ImageView ivRank,ivRankIcon,ivRankNation,ivRankGender,ivRankrise,ivV;
        TextView tvRankName,tvRankGlamourSum,tvRankGlamour,tvDistance,tvRankAge;
        LinearLayout  frameSex;
    }

    /**
     * Holds the numbered row's views for one bind, with the same fields as ViewHolder1 except the
     * text tvRank in place of the medal image.
     */
    public class ViewHolder2 {
        TextView tvRank;
        ImageView ivRankIcon,ivRankNation,ivRankGender,ivRankrise,ivV;
        TextView tvRankName,tvRankGlamourSum,tvRankGlamour,tvDistance,tvRankAge;
        LinearLayout  frameSex;

    }


}
