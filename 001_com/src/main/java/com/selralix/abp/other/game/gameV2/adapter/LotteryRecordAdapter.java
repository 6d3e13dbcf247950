/*
 * Fills each row of a lottery-record list from a MyLotteryRecords item: its status label and
 * action button, prize image and name, prize id with any remaining share count, the record's
 * lottery numbers fitted into an expandable text, and how many numbers were drawn. The action
 * button either places one more bet through GameV2Api or opens GetGiftAct to claim a win. Taps on
 * the row area or the image open PrizeDetailAct. A bet result is written back into the adapter's
 * own data list and only that row is rebound, so the new number appears without reloading the
 * list.
 */
package com.selralix.abp.other.game.gameV2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.view.ShapeButtonView;
import com.selralix.abp.other.game.gameV2.model.BetLotteryPrize;
import com.selralix.abp.other.game.gameV2.model.MyLotteryRecords;
import com.selralix.abp.other.game.gameV2.ui.GetGiftAct;
import com.selralix.abp.other.game.gameV2.ui.PrizeDetailAct;
import com.selralix.abp.other.game.gameV2.util.GameV2Api;
import com.selralix.abp.other.game.gameV2.view.ExpandTextView;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DateUtils;
import com.selralix.util.DensityUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryRecordAdapter extends BaseQuickAdapter<MyLotteryRecords,BaseViewHolder> {
    Activity activity;
    /**
     * One dialog built from the host activity serves every row; it is shown when a bet starts and
     * dismissed in either callback.
     */
    LoadingDialog loadingDialog;
    /**
     * Pixel size of the dp_100 dimension, used both as the requested image width and height and as
     * the image's share when measuring the space left for the numbers text.
     */
    int imageSize;
    public LotteryRecordAdapter(@Nullable List<MyLotteryRecords> data, Activity activity) {
        super(R.layout.item_lottery_record, data);
        this.activity=activity;
        loadingDialog=new LoadingDialog(activity);
        imageSize= Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_100);
    }

    /**
     * Runs on every bind, including recycled views, so each branch below sets the button's
     * visibility itself. A status outside 1 to 4 keeps the drawing label and the LOTTERYF text,
     * and leaves visibility as the reused view had it.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MyLotteryRecords item) {
        helper.setText(R.id.tvTime, DateUtils.longToDateTime(item.getLastBetTime()));
        // Default label, kept when the status matches no case.
        String tvStatus= StringUtils.getString(R.string.Lottery_Homepage_DrawingA);//抽奖中
        ShapeButtonView buttonGO=helper.getView(R.id.buttonGO);
        String buttonStr= StringUtils.getString(R.string.Lottery_Homepage_LOTTERYF);
        switch (item.getLotteryStatus()){
                // Only statuses 1 and 3 show the button, and they are also the only two the click
                // handler below acts on.
                case 1:
                    tvStatus= StringUtils.getString(R.string.Lottery_Homepage_DrawingA);//抽奖中
                    buttonStr= StringUtils.getString(R.string.Lottery_Homepage_LOTTERYG);
                    buttonGO.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvStatus= StringUtils.getString(R.string.Lottery_Homepage_NotWin);//未中奖
                    buttonGO.setVisibility(View.GONE);
                    buttonStr="";
                    break;
                case 3:
                    tvStatus= StringUtils.getString(R.string.Lottery_Homepage_Won);//中奖了
                    buttonStr= StringUtils.getString(R.string.Lottery_Homepage_LOTTERYF);
                    buttonGO.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tvStatus= StringUtils.getString(R.string.Lottery_Homepage_LOTTERYB);//已领取
                    buttonGO.setVisibility(View.GONE);
                    buttonStr="";
                    break;
        }
        buttonGO.setText(buttonStr);
        helper.setText(R.id.tvStatus,tvStatus);//中奖状态
        SimpleDraweeView lotteryBg=helper.getView(R.id.lotteryBg);
        if (item.getProductInfo()!=null){
            // Only the first image URL is used; a missing base, a null list or an empty list falls
            // back to the bundled placeholder.
            if (item.getProductInfo().getBase()!=null && item.getProductInfo().getBase().getImgUrl()!=null && item.getProductInfo().getBase().getImgUrl().size()>0) {
                String imgUr = item.getProductInfo().getBase().getImgUrl().get(0);
                // Asks for a square image of imageSize by imageSize pixels.
                String imgUrl= DisPlayImageOption.getInstance().getImageWH(imgUr,imageSize,imageSize);
                DisplayImage.getInstance().dislayImg(lotteryBg, imgUrl);
            }else{
                DisplayImage.getInstance().displayResImage(lotteryBg,R.drawable.picture_no);
            }
                helper.setText(R.id.lotteryName, Utility.getInfoName(item.getProductInfo().getBrandName()));//奖品名
            }
        // Example: prize id 57 with 3 shares left gives the LOTTERYC label, a space and "57", then
        // two spaces and LOTTERYD formatted with "3". With 0 or fewer left, only the id part is
        // shown.
        String idStr= StringUtils.getString(R.string.Lottery_Homepage_LOTTERYC)+" "+item.getBetPrizeId();
        if (item.getSurplusCount()>0){//剩余份数
            idStr+=("  "+String.format(StringUtils.getString(R.string.Lottery_Homepage_LOTTERYD),""+item.getSurplusCount()));
        }
        helper.setText(R.id.tvBetPrizeId,idStr);

        ExpandTextView tvLotteryNos=helper.getView(R.id.tvLotteryNos);
        // Width left for the numbers beside the image is the screen width minus imageSize minus
        // the dp_35 dimension, e.g. 1080 - 300 - 105 = 675 px on a 3x screen.
        int w=DensityUtil.getScreenW(activity)-imageSize-Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_35);
        tvLotteryNos.initWidth(w);
        tvLotteryNos.setMaxLines(3);
        // Joins the numbers with commas, so ["12","34"] becomes "12,34," and the trailing comma is
        // cut below. An empty list stays "" and skips the cut.
        String numStr="";
        for (String number:item.getLotteryNos()){
            numStr+=number+",";
        }
        if (numStr.length()>0){
            numStr=numStr.substring(0,numStr.length()-1);
        }
        String text=String.format(StringUtils.getString(R.string.Lottery_Homepage_LOTTERYE),numStr);
        // The formatted text is fitted to the same width passed to initWidth, and the result
        // becomes the collapsed text shown in at most three lines.
        String resultText = tvLotteryNos.adaptiveText(text, tvLotteryNos.getPaint(), w);
        tvLotteryNos.setCloseText(resultText);


        helper.setText(R.id.tvCount,String.format(StringUtils.getString(R.string.Lottery_Homepage_NUMAS),""+item.getJoinCount()));//你抽了多少号
        // The listener is replaced on every bind so it always refers to this row's current item.
        buttonGO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getLotteryStatus()==1){
                    // The position is read at click time rather than captured at bind time, so it
                    // follows the row if items moved.
                    betLotteryPrizeV2(helper.getAdapterPosition(),item.getBetPrizeId());
                }else if (item.getLotteryStatus()==3){//中奖，GO领奖
                    Intent intent=new Intent(activity, GetGiftAct.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("lotteryNo",item.getWinLotteryId());
                    // The prize id travels as a string here but as a long in gotoDetail.
                    bundle.putString("prizeId",""+item.getBetPrizeId());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
        LinearLayout lotteryLin=helper.getView(R.id.lotteryLin);
        lotteryLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(item);
            }
        });
        lotteryBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(item);
            }
        });
    }
    /**
     * Opens the prize detail screen keyed only by the prize id, passed as a long under "id".
     */
    void gotoDetail(MyLotteryRecords item){
        Bundle bundle=new Bundle();
        Intent intent=new Intent(activity, PrizeDetailAct.class);
        bundle.putLong("id",item.getBetPrizeId());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Places one bet on prizeId and patches the record at pos with the reply. pos indexes the
     * adapter's live data list, so that list must not shrink or reorder while the request runs.
     */
    private void betLotteryPrizeV2(final int pos, long prizeId){
        loadingDialog.show();
        final List<MyLotteryRecords> mArr=getData();
        Map<String, Object> params = new HashMap<>();
        params.put("prizeId",prizeId);
        GameV2Api.getInstance().betLotteryPrizeV2(params, new GameV2Api.GameV2ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().ToastMessage(
                        StringUtils.getString(R.string.Lottery_Homepage_RULEL),17);
                // The callback object is cast to BetLotteryPrize.DataEntity. A null result skips
                // every update and the row is not rebound, though the success toast has already
                // shown.
                BetLotteryPrize.DataEntity dataEntity= (BetLotteryPrize.DataEntity) obj;
                if (dataEntity!=null){
                    if (dataEntity.getBetLottery()!=null){
                        // Appends the newly issued number to the record's own list, which the next
                        // bind joins into the numbers text.
                        mArr.get(pos).getLotteryNos().add(dataEntity.getBetLottery().getLotteryNo());
                    }
                    if (dataEntity.getPrizeDetail()!=null){
                        mArr.get(pos).setJoinCount(dataEntity.getPrizeDetail().getMyBetCounts());
                        mArr.get(pos).setBetCounts(dataEntity.getPrizeDetail().getBetCounts());
                        // Only the prize status changes here; lotteryStatus is untouched, so the
                        // row keeps its bet button.
                        mArr.get(pos).setPrizeStatus(dataEntity.getPrizeDetail().getStatus());
                        mArr.get(pos).setSurplusCount(dataEntity.getPrizeDetail().getSurplusCount());
                    }
                    // Rebinds just this row so the new number, join count and remaining shares
                    // appear.
                    notifyItemChanged(pos);
                }
            }

            @Override
            public void onFail(String error) {
                // The dialog is dismissed on failure too, then the error is turned into display
                // text.
                loadingDialog.dismiss();
                ToastHelper.getInstance().ToastMessage(
                        ErrorUtil.getErrorStringContent(error),17);
            }
        });
    }
}
