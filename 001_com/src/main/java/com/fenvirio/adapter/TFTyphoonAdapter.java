/*
 * Lists typhoons as tappable chips labelled with the typhoon's name or, when it has none, the
 * strength at its current track point. Selection is single-choice: a tap on an unselected chip
 * clears every item's flag through setSelected, marks that item, redraws all rows and then reports
 * the row position and the item to the registered CallBack.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.base.BaseSimpleAdapter;
import com.fenvirio.base.BaseSimpleViewHolder;
import com.fenvirio.model.TFTyphoonResModel;
import com.fenvirio.model.TFTyphoonTrackDataModel;
import com.fenvirio.model.TFTyphoonTrackModel;

import java.util.List;

public class TFTyphoonAdapter extends BaseSimpleAdapter<TFTyphoonResModel, BaseSimpleViewHolder> {

    private CallBack mCallBack;

    public TFTyphoonAdapter() {
        super(R.layout.tf_item_typhoon);
    }

    @Override
    protected void toConvert(BaseSimpleViewHolder helper, TFTyphoonResModel item) {
        // The position is read when the row is bound and is handed to the callback later, when the
        // chip is tapped.
        int pos = helper.getAdapterPosition();

        if (item.isSelected()) {
            helper.getView(R.id.llBg).setBackgroundResource(R.drawable.tf_layer_typhoon_name_selected);
        } else {
            helper.getView(R.id.llBg).setBackgroundResource(R.drawable.tf_layer_typhoon_name_noraml);
        }

        helper.getView(R.id.llBg).setOnClickListener(v -> {
            // A tap on the chip that is already selected does nothing, so the callback fires only
            // when the selection changes.
            if (item.isSelected()) {
                return;
            }

            setSelected(item);

            if (mCallBack != null) {
                mCallBack.onSelectedPosition(pos, item);
            }
        });

        TextView tvName = (TextView) helper.getView(R.id.tvName);
        TFTyphoonTrackModel track = item.getTrack();
        // The label is cleared first, so a recycled row shows no old text when the track is null
        // or no point matches.
        tvName.setText("");
        if (track != null) {
            String chName = "";
            if (!TextUtils.isEmpty(item.getName())) {
                // A non-empty name is shown with a leading space and the method returns, so the
                // strength label is used only for typhoons without a name.
                chName =  " " + item.getName();
            }

            if (!TextUtils.isEmpty(chName)){
                //中文名称
                tvName.setText(chName);
                return;
            }

            //强度
            List<List<TFTyphoonTrackDataModel>> data = track.getData();
            if (data != null && !data.isEmpty()) {
                // Only the first track series is searched. The label is the strength of the first
                // point flagged as the current position; if none is flagged, the text stays
                // empty.
                List<TFTyphoonTrackDataModel> typhoonList = data.get(0);
                for (TFTyphoonTrackDataModel model : typhoonList) {
                    if (model.isCurPosition) {
                        tvName.setText(model.getStrlevel());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears every item's flag, marks the given one and redraws all rows so each chip's background
     * follows the flags.
     */
    public void setSelected(TFTyphoonResModel model) {
        List<TFTyphoonResModel> data = getData();
        for (int i = 0; i < data.size(); i++) {
            TFTyphoonResModel model1 = data.get(i);
            model1.setSelected(false);
        }

        model.setSelected(true);
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onSelectedPosition(int position, TFTyphoonResModel model);
    }
}
