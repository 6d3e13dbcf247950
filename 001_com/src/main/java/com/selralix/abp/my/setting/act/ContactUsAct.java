/*
 * Builds a contact screen from six AddItemView rows in two containers. linAbout gets email, phone
 * and website rows, and linBusiness gets phone, email and contact rows. Each row is registered
 * with the same listener and a number from 1 to 6. The listener reads the clicked view's tag as an
 * int and passes it to selectPos. selectPos acts only on 1 (open the website), 2 (copy the service
 * phone) and 4 (copy the business phone). Rows 3, 5 and 6 only display text.
 */
package com.selralix.abp.my.setting.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.news.addnotes.view.AddItemView;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StringUtils;

public class ContactUsAct extends BasicActivity {
    private static final String SERVICE_TEL = "+86(0000) 5550 0100";//客服电话
    private static final String USER_TEL_TEXT = "+86 100 5550 0199";//商务合作电话
    private static final String WEB_SITE = "www.company.example";//官网
    private LinearLayout linAbout;
    private LinearLayout linBusiness;
    /**
     * Passed with a resource key to getFishTypeRes to look up the shown service email and phone
     * text.
     */
    String type="contact_us";
    @Override
    protected int getContentView() {
        return R.layout.act_contact_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(StringUtils.getString(R.string.Mine_Settings_ContactUs));
        // Must run first, because every row below is added to linAbout or linBusiness.
        initView();

        // Registered with number 3, which selectPos ignores, so tapping this row does nothing.
        AddItemView item = new AddItemView(this);
        item.initMine(R.drawable.ic_notes_user_nor,
                        StringUtils.getString(R.string.MeProfile_Email_Title),
                        StringUtils.getFishTypeRes("customer_service_email",type), true)
                .setOnRootClickListener(mOnRootClickListener, 3)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false).showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linAbout.addView(item);
        
        AddItemView item1 = new AddItemView(this);
        // Registered with number 2. A tap copies SERVICE_TEL, not the text looked up for display
        // here.
        item1.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.public_General_Mobile),
                StringUtils.getFishTypeRes("customer_service_phone",type), true)
                .setOnRootClickListener(mOnRootClickListener, 2)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false).showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linAbout.addView(item1);
        
        AddItemView item2 = new AddItemView(this);
        // The website text is underlined and colored before being passed as the row's content.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(WEB_SITE)
                .setUnderline()
                .setForegroundColor(ContextCompat.getColor(this,R.color.color_007AFF))
                .create();
        // Registered with number 1, so a tap opens the website in a browser.
        item2.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.public_General_OfficialWebsite),builder, true)
                .setOnRootClickListener(mOnRootClickListener, 1)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false).showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linAbout.addView(item2);

        AddItemView item3 = new AddItemView(this);
        // Registered with number 4, and a tap copies the same USER_TEL_TEXT that is shown.
        item3.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.public_General_Mobile),
                USER_TEL_TEXT , true)
                .setOnRootClickListener(mOnRootClickListener, 4)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false).showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linBusiness.addView(item3);

        AddItemView item4 = new AddItemView(this);
        // Registered with number 5, which selectPos ignores.
        item4.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.MeProfile_Email_Title),
                "app@company.example", true)
                .setOnRootClickListener(mOnRootClickListener, 5)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false).showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linBusiness.addView(item4);

        AddItemView item5 = new AddItemView(this);
        // Registered with number 6, which selectPos ignores.
        item5.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.Chat_Contact_Contacts),
                "李明", true)
                .setOnRootClickListener(mOnRootClickListener, 6)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false).showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linBusiness.addView(item5);
    }

    private void initView() {
        linAbout=(LinearLayout)findViewById(R.id.linAbout);
        linBusiness=(LinearLayout)findViewById(R.id.linBusiness);
    }

    /**
     * Casts the clicked view's tag to int, so that tag must hold an Integer or the cast fails.
     */
    AddItemView.OnRootClickListener mOnRootClickListener = v -> {
        selectPos ((int)v.getTag());
    };


    /**
     * Numbers without a case fall through the switch with no effect.
     */
    private void selectPos(int pos){
        switch (pos){
            case 1://官网
                openBrowser();
                break;
            case 2://电话
                copyToClipboard(SERVICE_TEL);
                break;
            case 4://商务合作电话
                copyToClipboard(USER_TEL_TEXT);
                break;
        }
    }

    /**
     * Puts the given text on the clipboard as a plain-text clip labeled with the package name,
     * then confirms with a short toast.
     */
    private void copyToClipboard(String TEL) {
        String packageName = getPackageName();
        ClipboardManager copy = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData copyClip = ClipData.newPlainText(packageName, TEL);
        copy.setPrimaryClip(copyClip);
        Toast.makeText(this,getString(R.string.public_SysTip_CopySucNote),Toast.LENGTH_SHORT).show();
    }


    private void openBrowser() {
        Uri uri = Uri.parse("https://" + WEB_SITE);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Throws ActivityNotFoundException if no installed app handles the VIEW intent.
        startActivity(intent);
    }

}
