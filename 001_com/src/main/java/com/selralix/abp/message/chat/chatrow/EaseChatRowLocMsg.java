/*
 * Shows a system notice row, such as a group event, a join request or an item-received notice, as
 * one line of text chosen by the message type. Most group events use ChatNameUtil's notice string.
 * A join request adds a coloured confirm label and opens the verification screen on tap. An item
 * notice is built from a parsed JSON body. Any exception in this mapping falls back to the raw
 * message text, and onUpdateView refreshes the list through the adapter kept here.
 */
package com.selralix.abp.message.chat.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.chat.model.ServiceMessageBody;
import com.selralix.abp.message.group.ui.VerifyDetailsAct;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

public class EaseChatRowLocMsg extends EaseChatRow {

  TextView locMsgtamp;
  /**
   * These hide the inherited fields of the same names. The constructor sets only context,
   * message and adapter here, so activity and position keep their defaults.
   */
  protected BaseAdapter adapter;
  protected Activity activity;
  protected int position;
  protected Context context;
  protected ChatRecord message;


  /**
   * Fills the local copies of context, message and adapter, which the methods below read instead
   * of the inherited fields.
   */
  public EaseChatRowLocMsg(Context context, ChatRecord msg, int position, EaseMessageAdapter adapter) {
    super(context, msg, position, adapter);
    this.context = context;
    this.message = msg;
    this.adapter = adapter;
  }

  @Override
  protected void onInflatView() {
    inflater.inflate(R.layout.ease_row_locmsg, this);
  }

  @Override
  protected void onFindViewById() {
    locMsgtamp = (TextView) findViewById(R.id.locMsgtamp);
    groupIcon = (ImageView) findViewById(R.id.groupIcon);


  }

  ImageView groupIcon;


  @Override
  protected void onSetUpView() {
    // The icon is reset to hidden first, so only the APPLY_JOIN_GROUP case leaves it shown.
    groupIcon.setVisibility(View.GONE);
    try {
      EMMessageEnum.Type type = EMMessageEnum.Type.getValue(this.message.getMsgType());
      switch (type) {
        case GROUP_CREATE:
        case GROUP_JOIN:
        case GROUP_EXIT:
        case GROUP_MODIFY_ADMIN:
        case GROUP_INVITATION:
        case GROUP_TRANSFER:
        case GROUP_NOTICE:
        case GROUP_MODIFY_PHOTO:
        case GROUP_MODIFY_DESCRIPTION:
        case DISC_UPDATA_GROUP:
        case GROUP_MODIFY_NAME:
          case APPROVE_JOIN_GROUP:
        case GROUP_MODIFY_VALIDATION:

          locMsgtamp.setText(ChatNameUtil.getNoticeStr(message));

          break;
        case APPLY_JOIN_GROUP:
          groupIcon.setVisibility(View.VISIBLE);
          // The three trailing spaces separate the notice from the label. Both spans start at
          // fo.length(), so only the label is coloured and clickable. Example: a 10-character
          // notice gives an fo of 13, so the spans cover index 13 to the end.
          String fo = ChatNameUtil.getNoticeStr(message) + "   ";
          String err = fo + StringUtils.getString(R.string.MessagesHome_ChatPage_ToConfirm);
          SpannableString spannableString = new SpannableString(err);
          spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#248ff2")), fo.length(), err.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

          ClickableSpan cs = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
              ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
              ToastHelper.getInstance().showToast("000000");
            }
          };
          spannableString.setSpan(cs, fo.length(), err.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          locMsgtamp.setText(spannableString);
          locMsgtamp.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮

          // A tap anywhere on the text opens VerifyDetailsAct with the message's group number
          // under the key GroupId.
          locMsgtamp.setOnClickListener(view -> {
            Intent Itent = new Intent();
            Bundle mBundle = new Bundle();
            Itent.setClass(context, VerifyDetailsAct.class);
            mBundle.putLong("GroupId", message.getGroupNo());
            Itent.putExtras(mBundle);
            context.startActivity(Itent);

          });

          break;
        case GROUP_RECEIVE_ITEMS:
          String str = this.message.getMessage();
          ServiceMessageBody serviceMessageBody = (ServiceMessageBody) JsonParserHelper.getInstance().gsonObj(str, ServiceMessageBody.class);
          String a = StringUtils.getString(R.string.MessagesHome_ChatPage_AReceiveFromB);
          // The item label defaults to the prop string; only ShipTicket and ShipCharterTicket
          // switch it to the boat-ticket string.
          int itemType = R.string.Pocket_PocketHome_Prop;
          switch (serviceMessageBody.getGivType()) {
            case ShipTicket:
            case ShipCharterTicket:
              itemType = R.string.Pocket_PocketHome_BoatTicket;
              break;

          }
          String b = StringUtils.getString(itemType);
          // The format string receives the body's un value first and the item label second.
          String text = String.format(a, serviceMessageBody.getUn(), b);
          locMsgtamp.setText(text);
          break;


        default:
          locMsgtamp.setText(message.getMessage());
          break;
      }
    } catch (Exception ex) {
      // Reached for any exception in the mapping above, including a null parsed body, so the row
      // still shows the raw text.
      locMsgtamp.setText(message.getMessage());
    }
  }


  @Override
  protected void onUpdateView() {
    // The constructor stores an EaseMessageAdapter, so its refresh is used rather than
    // notifyDataSetChanged.
    if (adapter instanceof EaseMessageAdapter) {
      ((EaseMessageAdapter) adapter).refresh();
    } else {
      adapter.notifyDataSetChanged();
    }

  }

  @Override
  protected void onBubbleClick() {
  }

}
