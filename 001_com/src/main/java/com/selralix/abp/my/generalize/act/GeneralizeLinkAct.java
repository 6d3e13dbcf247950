/*
 * Link picker for a promotion: a list of the user's own homepage and shops, followed by a footer
 * row where a web address is typed and checked against REGEX on every change. currentType records
 * whether the footer website (WEB_SITE) or a list row (MY_PAGE) is active, and selectItem switches
 * the footer's input and keyboard to match. Done returns RESULT_OK with either the typed address
 * under "Website" or the chosen LinkBean under "object", the keys GeneralizeCreateAct reads.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.generalize.adapter.LinkAdapter;
import com.selralix.abp.my.generalize.bean.LinkBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 推广创建 → 选择链接
 */
public class GeneralizeLinkAct extends BasicActivity {
    ImageView ivSelectWeb;
    EditText etLink;
    LinearLayout llLinkInput, llWeb;
    ImageView ivRightWrong;
    TextView tvLinkHint;
    View footerView;

    /**
     * These are modes for currentType, separate from LinkBean's type values of 0 for homepage and
     * 1 for shop.
     */
    private static final int WEB_SITE = 0;//网址
    private static final int MY_PAGE = 1;//个人主页或商户店铺主页
    /**
     * Starts at -1 so the first selectItem call is never skipped by its early return.
     */
    private int currentType = -1;
    private RecyclerView rvShops;
    private String mGeneralizeLink;
    /**
     * Written only by the text watcher, and read by Done to decide whether the typed address may
     * be returned.
     */
    private boolean isWebValid = false;
    /**
     * Accepts, case-insensitively, an http, https or ftp scheme followed by a colon and any number
     * of slashes, then host and path characters and an optional query; the possessive quantifiers
     * (++, *+) never give back matched text.
     */
    private static final String REGEX = "^([hH][tT]{2}[pP]:/*|[hH][tT]{2}[pP][sS]:/*|[fF][tT][pP]:/*)((([A-Za-z0-9-~]++).)+|[A-Za-z0-9-~]{2})([A-Za-z0-9-~\\/])+(\\?{0,1}([A-Za-z0-9-~]++(\\=\\&{0,1}|\\&)?)*+)$";

    @Override
    protected int getContentView() {
        return R.layout.act_generalize_link;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initFootView must come before initListener, which needs etLink, and before initData,
        // which adds the footer. initIntent must come before initData, which reads
        // mGeneralizeLink.
        initView();
        initFootView();
        initListener();
        initIntent();
        initTitleBar();
        initData();
    }

    LinkAdapter linkAdapter;

    private void initView() {
        rvShops = findViewById(R.id.rvShops);
    }

    private void initFootView() {
        // Inflated without a parent, because the adapter adds it as the list footer in initData.
        footerView = View.inflate(this, R.layout.act_generalize_foot, null);
        ivSelectWeb = footerView.findViewById(R.id.ivSelectWeb);
        etLink = footerView.findViewById(R.id.etLink);
        llLinkInput = footerView.findViewById(R.id.llLinkInput);
        ivRightWrong = footerView.findViewById(R.id.ivRightWrong);
        tvLinkHint = footerView.findViewById(R.id.tvLinkHint);
        llWeb = footerView.findViewById(R.id.llWeb);
        llWeb.setOnClickListener(view -> {
            // Picking the website clears any list selection, so Done cannot return both a website
            // and a row.
            linkAdapter.setSelectedIndex(-1);
            selectItem(WEB_SITE);
        });
    }

    private void initIntent() {
        mGeneralizeLink = getIntent().getStringExtra("Website");
    }

    private void initTitleBar() {
        setTitle(StringUtils.getString(R.string.Promote_Homepage_CreateLink));
        setRightColor(R.color.black);
        setRight(StringUtils.getString(R.string.Home_General_Done), v -> {
            Intent intent = new Intent();
            // In website mode only a matching address is returned; otherwise a toast appears and
            // the screen stays open.
            if (currentType == WEB_SITE) {
                if (isWebValid) {
                    intent.putExtra("Website", mGeneralizeLink);
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_CorrectLinkAddress));
                    return;
                }
            } else {
                // In list mode with no row selected, the result carries neither extra, and
                // GeneralizeCreateAct then clears its linkBean.
                if (linkAdapter.getSelectedIndex() >= 0) {
                    intent.putExtra("object", linkBeans.get(linkAdapter.getSelectedIndex()));
                }
            }
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    List<LinkBean> linkBeans = new LinkedList<>();

    private void initData() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvShops.setLayoutManager(llm);

        // Rows are the homepage (type 0, user number), then one row per shop (type 1, shop number,
        // labelled with the store string plus ":" plus the shop name). Without stored account
        // info, only the footer shows.
        linkBeans.clear();
        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData!=null){
            LinkBean myPage = new LinkBean(0, myInformationData.getUserno(), StringUtils.getString(R.string.Mine_Main_Homepage));
            linkBeans.add(myPage);
            MyInformation.DataBean.MerchantInfoBean merchantInfo = myInformationData.getMerchantInfo();
            if (merchantInfo!=null){
                List<MyInformation.DataBean.MerchantInfoBean.ShopsBean> shops = merchantInfo.getShops();
                if (shops != null && !shops.isEmpty()) {
                    for (int i = 0; i < shops.size(); i++) {
                        MyInformation.DataBean.MerchantInfoBean.ShopsBean shopsBean = shops.get(i);
                        LinkBean linkBean = new LinkBean(1, shopsBean.getShopno(), StringUtils.getString(R.string.SpotHome_Search_Store)+ ":" + shopsBean.getName());
                        linkBeans.add(linkBean);
                    }
                }
            }
        }



        linkAdapter = new LinkAdapter(linkBeans);
        linkAdapter.addFooterView(footerView);
        rvShops.setAdapter(linkAdapter);

        if (!TextUtils.isEmpty(mGeneralizeLink)) {
            // setText fires the watcher added in initListener, so isWebValid already reflects the
            // prefilled link before website mode is chosen.
            etLink.setText(mGeneralizeLink);
            selectItem(WEB_SITE);
        } else {
            selectItem(MY_PAGE);
        }
        linkAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When list mode is already active, selectItem returns early and only the highlighted
            // row changes.
            linkAdapter.setSelectedIndex(position);
            selectItem(MY_PAGE);
        });
    }

    private void selectItem(int index) {
        // The early return avoids refocusing and showing or hiding the keyboard again for the same
        // mode.
        if (currentType == index)
            return;

        currentType = index;
        if (index == WEB_SITE) {
            ivSelectWeb.setVisibility(View.VISIBLE);
            llLinkInput.setVisibility(View.VISIBLE);
            tvLinkHint.setVisibility(View.GONE);
            etLink.requestFocus();
            // Places the cursor after any existing text.
            etLink.setSelection(etLink.getText().toString().length());
            SystemTool.showKeyboard(this, etLink);
        } else {
            ivSelectWeb.setVisibility(View.GONE);
            llLinkInput.setVisibility(View.GONE);
            tvLinkHint.setVisibility(View.VISIBLE);
            SystemTool.hideKeyboard(this, etLink);
        }
    }

    private void initListener() {
        etLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is stored even when invalid; isWebValid decides whether Done
                // may use it.
                mGeneralizeLink = s.toString().trim();
                if (!TextUtils.isEmpty(mGeneralizeLink)) {
                    ivRightWrong.setVisibility(View.VISIBLE);
                    Pattern compile = Pattern.compile(REGEX);
                    Matcher matcher = compile.matcher(mGeneralizeLink);
                    if (matcher.matches()) {
                        isWebValid = true;
                        ivRightWrong.setImageResource(R.drawable.generalize_right);
                    } else {
                        isWebValid = false;
                        ivRightWrong.setImageResource(R.drawable.generalize_wrong);
                    }
                } else {
                    // Empty input counts as invalid and hides the right/wrong icon.
                    isWebValid = false;
                    ivRightWrong.setVisibility(View.GONE);
                }
            }
        });
    }

}
