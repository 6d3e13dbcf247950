/*
 * Shows a sheet at the top right that lists fish related to one chosen fish. The rows come from
 * the same classify id and the same family, filtered by a type string from the head tab.
 * newInstance stores its arguments in static fields, and the constructor's init reads them, so
 * newInstance must run before construction; a direct constructor call reuses the last stored
 * values. Tapping a row either rebuilds the list around that fish or hands the fish to CallBack
 * and closes the sheet. The static mShipDialog tracks the instance that dismissal acts on.
 */
package com.selralix.abp.other.fishwiki.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.ClassifyAdapter;
import com.selralix.abp.other.fishwiki.model.FishCounts;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FishDialog extends Dialog {

    private final Context mContext;
    CallBack mCallBack;
    private ListView fishList;
    /**
     * Shared across instances; set by newInstance and showDialog, and cleared by dissMissDialog.
     */
    private static FishDialog mShipDialog;
     static Fish mFish;
     static int mType=0;
     static int mCameraType=0;
     static boolean isClassify=false;
     ClassifyAdapter mClassifyAdapter;
    static FishCounts.DataBean.HeadTabsBean mHeadTabsBean;
    /**
     * Type filter passed to both database queries; it stays "0" when no head tab is given.
     */
    String mFishType="0";

    public interface CallBack {
        void callBack(Fish fish);
    }

    public FishDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        init();
    }

    public void setmCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }


    public static FishDialog newInstance(Context context, Fish fish,int type,int cameraType,boolean isClassify, FishCounts.DataBean.HeadTabsBean headTabsBean) {
        mFish = fish;
        mType=type;
        FishDialog.isClassify=isClassify;
        mCameraType=cameraType;
        mHeadTabsBean=headTabsBean;
        mShipDialog = new FishDialog(context);
        return mShipDialog;
    }

    private void initView() {
        fishList = (ListView) findViewById(R.id.fishList);
    }

    void init() {
        if(mHeadTabsBean!=null){
            mFishType=mHeadTabsBean.getType();
        }
        this.setContentView(R.layout.dialog_fish);
        initView();
        this.setCanceledOnTouchOutside(true);
        // Builds the list for the fish given to newInstance; a null mFish fails here, since
        // addAdpter reads its ids.
        addAdpter(mFish);

        // However the dialog closes, the shared reference is cleared through dissMissDialog.
        this.setOnDismissListener(dialog -> {
            dissMissDialog();
        });
    }

    /**
     * Acts on the instance last built by newInstance or last shown. After it is nulled, later calls
     * do nothing until newInstance or showDialog runs again.
     */
    public void dissMissDialog() {
        if (mShipDialog != null) {
            if (mShipDialog.isShowing()) {
                mShipDialog.dismiss();
            }
            mShipDialog = null;
        }
    }

    public void showDialog() {
        try {
            Window dialogWindow = this.getWindow();
            dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT); // 顶部居右
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 5;// Set y pos
            // Width is four fifths of the screen, e.g. a screen 1080 px wide gives 864; the height
            // fills the screen.
            lp.width = DensityUtils.getScreenW(mContext) * 4 / 5;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            // Recorded before show so that a later dissMissDialog closes this instance.
            mShipDialog = this;
            mShipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the adapter from scratch for the given fish, so each call replaces the whole list;
     * it runs at init and again whenever a row asks to drill into another fish.
     */
    void addAdpter(Fish fish) {
        List<Fish> classList = new ArrayList<>();
        // Classify rows are loaded only when the fish has a classify id; otherwise the list stays
        // empty.
        if (!TextUtils.isEmpty(fish.getClassify_id()))
            classList = FishDBHelper.getInstance().queryFishAllData(fish.getClassify_id(),mFishType);
        List<Fish> familyList = FishDBHelper.getInstance().queryFishByFamilyId(fish.getFamilyId(),mFishType);
        // A classify group of zero or one fish is dropped, e.g. a query returning one row leaves
        // classList empty, so only family rows appear.
        if(classList==null||classList.size()<=1)
            classList=new ArrayList<>();
        fishList.setDividerHeight(0);
        mClassifyAdapter = new ClassifyAdapter(mContext,classList, familyList, fish.getFamilyId(),mType,mCameraType,isClassify);
        if(mHeadTabsBean!=null){
            mClassifyAdapter.setmTitle(mHeadTabsBean.getName());
        }else
            mClassifyAdapter.setmTitle(StringUtils.getString(R.string.Catch_MyCatchAnalysis_Species));
        mClassifyAdapter.setCallBack(new ClassifyAdapter.CallBack() {
            @Override
            public void callback(Fish fish) {
                addAdpter(fish);
            }

            @Override
            public void disback(Fish fish) {
                // A null fish still closes the dialog but reaches no caller.
                if (mCallBack != null&&fish!=null) {
                    mCallBack.callBack(fish);
                }
                dissMissDialog();
            }
        });
        fishList.setAdapter(mClassifyAdapter);
    }

    /**
     * Needs addAdpter to have run first; the selected index is shifted past the class rows, e.g.
     * selectPos 2 with 3 class rows scrolls to row 5.
     */
    public void notifyDataSetChanged(int selectPos){
        mClassifyAdapter.setSelectPos(selectPos);
        mClassifyAdapter.notifyDataSetChanged();
        selectPos=selectPos+mClassifyAdapter.getClassCount();
        fishList.smoothScrollToPosition(selectPos);
    }

}
