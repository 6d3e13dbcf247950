/*
 * Lets the user set up a paid promotion for one story passed in through the intent, using a
 * two-page pager: an editable detail page and a preview page built from that same story. On start
 * it restores the remembered receiver, builds both pages, and asks GeneralizeModule for a budget
 * list, using the first entry as the default currency, amount and reach. Picker screens for button
 * text, receiver, link and budget return through onActivityResult, which updates the shared
 * fields, the detail holder and the preview. createGeneralize sends those fields to the module
 * and, on success, saves the receiver and opens PaymentMethodAct.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.my.generalize.adapter.GeneralizeCreateAdapter;
import com.selralix.abp.my.generalize.bean.BudgetListBean;
import com.selralix.abp.my.generalize.bean.CreateGeneralizeBean;
import com.selralix.abp.my.generalize.bean.LinkBean;
import com.selralix.abp.my.generalize.module.GeneralizeModule;
import com.selralix.abp.my.generalize.payment.PaymentMethodAct;
import com.selralix.abp.my.generalize.util.GeneralizeTextData;
import com.selralix.abp.my.generalize.viewHolder.GeneralizeDetailHolder;
import com.selralix.abp.my.generalize.viewHolder.GeneralizePreviewHolder;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 推广创建
 */
public class GeneralizeCreateAct extends BasicActivity {

    /**
     * These values are matched against requestCode in onActivityResult, so whatever starts each
     * picker for this activity must use the same number.
     */
    public static final int RESULT_CODE_SELECT_BUTTON_TEXT = 101;//选择推广按钮文案
    public static final int RESULT_CODE_RECEIVER = 102;//设置推送到
    public static final int RESULT_CODE_GENERALIZE_LINK = 103;//设置推广链接
    public static final int RESULT_CODE_BUDGET = 104;//设置预算
    private MagicIndicator indicator;
    private ViewPager vpGeneralizeCreate;
    private GeneralizeDetailHolder mDetailHolder;
    private GeneralizePreviewHolder mPreviewHolder;
    private StoriesBean mStoriesBean;
    private List<StoriesBean> mPreviewList;
    private TextView tvGeneralizeCount;

    /**
     * -1 means no receiver is chosen, and requestData and createGeneralize then leave out
     * audienceId.
     */
    private long mReceiverId = -1L;//推送对象ID
    private String mCurrentCurrency;
    /**
     * Filled from the first budget-list entry or from the budget picker, and sent as "money".
     */
    private float mCurrentBudget;
    private String mReceiverName;
    /**
     * Set only when the link picker returns a website; a website result also clears linkBean, so
     * the two are never both set from one result.
     */
    private String mGeneralizeLink;

    @Override
    protected int getContentView() {
        return R.layout.act_generalize_create;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initData must run before initViewPager, because the holders receive mStoriesBean and
        // mReceiverName; initIndicator binds to the pager found in initView.
        initView();
        initData();
        initTitleBar();
        initIndicator();
        initViewPager();
        requestData();
    }

    private void initView() {
        tvGeneralizeCount = findViewById(R.id.tvGeneralizeCount);
        indicator = findViewById(R.id.indicator);
        vpGeneralizeCreate = findViewById(R.id.vpGeneralizeCreate);
    }

    private void initData() {

        mStoriesBean = (StoriesBean) getIntent().getSerializableExtra("STORIES_BEAN");
        // The preview list holds this one story, so later changes to mStoriesBean (button key,
        // href) appear in the preview once it is refreshed.
        if (mStoriesBean != null) {
            mStoriesBean.setIsExtend(1);
            mPreviewList = new ArrayList<>();
            mPreviewList.add(mStoriesBean);
        }

        // These were saved by the last successful createGeneralize, so a new promotion starts with
        // the previous receiver.
        mReceiverId = MyPreferences.getReceiverId();
        mReceiverName = MyPreferences.getReceiverName();
    }

    private void initTitleBar() {
        setTitle(StringUtils.getString(R.string.Promote_Homepage_Create));
    }

    //设置顶部指示器
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TEXTS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(TAB_TEXTS[index]);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title moves the pager; ViewPagerHelper.bind below handles the
                        // other direction, where swiping moves the indicator.
                        vpGeneralizeCreate.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_NORMAL);
                indicator.setColors(Color.BLACK);
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, vpGeneralizeCreate);
    }

    private void initViewPager() {
        mDetailHolder = new GeneralizeDetailHolder(this);
        mPreviewHolder = new GeneralizePreviewHolder(this,mShareCall);
        mDetailHolder.setStoriesBean(mStoriesBean);
        mDetailHolder.setReceiverName(mReceiverName);
        // Applies the default button text before the preview receives its data, so the story
        // already holds the matching key.
        setGeneralizeButtonText(GeneralizeTextData.getInstance().getDefaultText());
        if (mPreviewList != null && !mPreviewList.isEmpty()) {
            mPreviewHolder.setData(mPreviewList);
        }

        List<View> views = new ArrayList<>();
        // The order of views must match TAB_TEXTS: index 0 is the detail page and index 1 is the
        // preview.
        views.add(mDetailHolder.getRootView());
        views.add(mPreviewHolder.getRootView());
        vpGeneralizeCreate.setAdapter(new GeneralizeCreateAdapter(views));
    }

    //设置推广按钮文案
    private void setGeneralizeButtonText(String btnName) {
        mDetailHolder.setGeneralizeButtonText(btnName);
        // The holder shows the display text while the story stores the key that GeneralizeTextData
        // maps it to; the preview is refreshed so it reflects the new key.
        mStoriesBean.setBtnName(GeneralizeTextData.getInstance().getKeyByText(btnName));
        mPreviewHolder.refresh();
    }

    //请求预算
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("operate", "list");
        if (mReceiverId != -1) {
            // Budget options are fetched for the chosen audience; with no receiver the request is
            // sent without audienceId.
            map.put("audienceId", mReceiverId);
        }
        GeneralizeModule.getInstance().budgetList(map, new GeneralizeModule.BudgetListCallback() {
            @Override
            public void onSuccess(BudgetListBean bean) {
                // The whole list is kept in the module so other screens can read it later.
                GeneralizeModule.getInstance().setBudgetListBean(bean);
                List<BudgetListBean.DataBean> data = bean.getData();
                if (data != null && !data.isEmpty()) {
                    // Only the first entry becomes the default. For example, currency "usd", money
                    // 10, minPeople 100 and maxPeople 500 give the Dollar-formatted "10.0" and the
                    // reach text "100-500".
                    BudgetListBean.DataBean b = data.get(0);
                    mCurrentCurrency = b.getCurrency();
                    mCurrentBudget = b.getMoney();

                    // Without a currency nothing is displayed, and setBudgetText, which calls
                    // equals on the currency, is not reached.
                    if (!StringUtils.isStringNull(mCurrentCurrency)) {
                        String budgetText = setBudgetText();
                        String personCountText = b.getMinPeople() + "-" + b.getMaxPeople();
                        setGeneralizeCountText(budgetText, personCountText);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }

    //设置预算编辑框文本
    private String setBudgetText() {
        String currencyText;
        // Only "cny" selects the RMB format string; every other currency uses the Dollar one. The
        // budget is inserted as String.valueOf(float), so 10f becomes "10.0".
        if (mCurrentCurrency.equals("cny")) {
            currencyText = StringUtils.getString(R.string.Promote_Homepage_RMB);
        } else {
            currencyText = StringUtils.getString(R.string.Promote_Homepage_Dollar);
        }

        String format = String.format(currencyText, String.valueOf(mCurrentBudget));
        // Writes the formatted text into the detail page and returns the same string for the
        // cost-and-reach summary line.
        mDetailHolder.setBudgetText(format);
        return format;
    }

    //设置推广的费用及覆盖人数
    private void setGeneralizeCountText(String budgetText, String personCountText) {
        // Fills the CostCoverCount string with the budget text and the "min-max" reach range.
        String text = String.format(StringUtils.getString(R.string.Promote_Homepage_CostCoverCount), budgetText, personCountText);

        if (tvGeneralizeCount != null) {
            tvGeneralizeCount.setText(text);
        }
    }

    public float getCurrentBudget() {
        return mCurrentBudget;
    }

    public long getReceiverId() {
        return mReceiverId;
    }

    public String getGeneralizeLink() {
        return mGeneralizeLink;
    }

    //验证输入参数有效性
    private boolean validate() {
        // Reads the link shown in the detail holder, not mGeneralizeLink, so a homepage or shop
        // name set from linkBean also passes.
        String link = mDetailHolder.getGeneralizeLink();
        if (TextUtils.isEmpty(link)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_LinkEmpty));
            return false;
        } else {
            return true;
        }
    }

    //创建推广订单
    LinkBean linkBean;
    public void createGeneralize() {
        // Link validation runs only when the story's user number equals the stored one; for anyone
        // else's story, creation goes ahead without it.
        if (mStoriesBean.getUserno()==(MyPreferences.getUserNo())&&!validate()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storiesid", mStoriesBean.getStoriesid());
        // btnName, href and the extend fields are sent only for the user's own story, while money,
        // currency and audience are always sent.
        if (mStoriesBean.getUserno()==(MyPreferences.getUserNo())) {
            map.put("btnName", mDetailHolder.getGeneralizeButtonTextKey());
            if (!TextUtils.isEmpty(mGeneralizeLink)) {
                map.put("href", mGeneralizeLink);
            }
            // linkBean comes from the link picker. Type 0 sends its number as extendUserno, and
            // any other type sends it as extendShopno.
            if (linkBean!=null){
                if (linkBean.getType()==0){
                    map.put("extendUserno", linkBean.getNumber());
                }else {
                    map.put("extendShopno", linkBean.getNumber());
                }
            }
        }
        map.put("money", mCurrentBudget);
        map.put("currency", mCurrentCurrency);
        if (mReceiverId != -1) {
            map.put("audienceId", mReceiverId);
        }

        GeneralizeModule.getInstance().createGeneralize(map, new GeneralizeModule.CreateGeneralizeCallback() {
            @Override
            public void onSuccess(CreateGeneralizeBean prodate) {
                // 记住最后一次选择的推送对象及名字
                MyPreferences.setReceiverId(mReceiverId);
                // The receiver is stored only after the server accepts the order, so initData
                // restores it next time.
                MyPreferences.setReceiverName(mDetailHolder.getReceiverName());

                Intent intent = new Intent(GeneralizeCreateAct.this, PaymentMethodAct.class);
                // The created order goes to the payment screen under the "prodate" key.
                intent.putExtra("prodate", prodate);
                startActivity(intent);
            }

            @Override
            public void onFail(String msg) {
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }

    /**
     * Tab titles in pager order, detail then preview. getCount uses this array's length, so it
     * must stay in step with the two views in initViewPager.
     */
    private static final String[] TAB_TEXTS = new String[]{StringUtils.getString(R.string.Boat_BoatTitle_DetailsTitle), StringUtils.getString(com.luck.picture.lib.R.string.picture_preview)};


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no Intent is ignored before the switch, whatever its result code.
        if (data == null)
            return;

        switch (requestCode) {
            case RESULT_CODE_SELECT_BUTTON_TEXT: //选择推广按钮文案
                if (resultCode == RESULT_OK) {
                    String text = data.getStringExtra("GENERALIZE_BUTTON_TEXT");
                    // An empty text keeps the current button label.
                    if (!TextUtils.isEmpty(text)) {
                        setGeneralizeButtonText(text);
                    }
                }
                break;
            case RESULT_CODE_RECEIVER: //设置推送到
                if (resultCode == RESULT_OK) {
                    String rName = data.getStringExtra("GENERALIZE_RECEIVER_NAME");
                    if (!TextUtils.isEmpty(rName)) {
                        mDetailHolder.setReceiverName(rName);
                    }

                    // A missing id reads as -1, which means no receiver. Budgets are fetched again
                    // only when the id actually changes, because the budget list depends on
                    // audienceId.
                    long rId = data.getLongExtra("GENERALIZE_RECEIVER_ID", -1L);
                    if (mReceiverId != rId) {
                        mReceiverId = rId;
                        requestData();
                    }
                }
                break;
            case RESULT_CODE_GENERALIZE_LINK: //设置推广链接
                if (resultCode == RESULT_OK) {
                    mGeneralizeLink = data.getStringExtra("Website");
                    // A non-empty "Website" sets the story's href and refreshes the preview.
                    // Otherwise the Serializable "object" extra is taken as linkBean, and only its
                    // name is shown; href stays unset in that case.
                    if (!StringUtils.isStringNull(mGeneralizeLink)) {
                        linkBean = null;
                        mStoriesBean.setHref(mGeneralizeLink);
                        mPreviewHolder.refresh();
                        mDetailHolder.setGeneralizeLink(mGeneralizeLink);
                    }else {
                        linkBean= (LinkBean) data.getSerializableExtra("object");
                        if (linkBean!=null){
                            mDetailHolder.setGeneralizeLink(linkBean.getName());
                        }
                    }
                }
                break;
            case RESULT_CODE_BUDGET: //设置预算
                if (resultCode == RESULT_OK) {
                    // Missing extras default to 0, so a result without counts shows the reach as
                    // "0-0".
                    mCurrentBudget = data.getFloatExtra("GENERALIZE_BUDGET", 0);
                    mCurrentCurrency = data.getStringExtra("GENERALIZE_BUDGET_CURRENCY");
                    int minPersonCount = data.getIntExtra("GENERALIZE_MIN_PERSON_COUNT", 0);
                    int maxPersonCount = data.getIntExtra("GENERALIZE_MAX_PERSON_COUNT", 0);

                    // Reuses the same formatting path as the initial budget load.
                    String budgetText = setBudgetText();
                    String personCountText = minPersonCount + "-" + maxPersonCount;
                    setGeneralizeCountText(budgetText, personCountText);
                }
                break;
        }
    }

    /**
     * Given to the preview holder; its save actions download the video by id or the image by URL
     * through VideoDownloadUtil.
     */
    private final ShareMoreUtil.CallBack mShareCall =new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long videoId) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.down(videoId, GeneralizeCreateAct.this);
        }

        @Override
        public void savePhoto(String url, String title) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.downImageBitmap(url, GeneralizeCreateAct.this,title);
        }
    };
}
