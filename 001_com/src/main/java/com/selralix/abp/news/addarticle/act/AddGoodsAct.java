/*
 * Lets the user fill in one goods entry (link, title, a price in one currency, a picture and an
 * optional associated equipment) and posts the finished AddGoodsBean on EventBus. Each
 * TextWatcher, the currency switch, the picture result and the equipment event write straight into
 * mAddGoodsBean and then call isSubmit. isSubmit enables the submit button only while name, link,
 * picture and a price are present. An "ADD_GOODS" extra replaces the fresh bean with the passed
 * one and refills the fields, and those setText calls run back through the same watchers. The
 * activity stays registered with EventBus from init until onDestroy.
 */
package com.selralix.abp.news.addarticle.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageSearchV3Act;
import com.selralix.abp.news.magazine.model.AddGoodsBean;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddGoodsAct extends BasicActivity {

    private EditText etLink, etTitle, etPrice;
    private ImageView ivPic, ivSwt;
    /**
     * When true, the price field holds a USD amount and the switch shows the dollar icon; when
     * false, it holds CNY.
     */
    private boolean isRMB;
    private TextView tvAsso;

    private ArrayList<LocalMedia> addImgList = new ArrayList<>();
    private AddGoodsBean mAddGoodsBean;
    private static final int NICKNAME_MAX_LENGTH = 60; // 按权重计：英文字符1，其他字符2

    @Override
    protected int getContentView() {
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing it when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_add_goods;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        EventBus.getDefault().register(this);

        setTitle(StringUtils.getString(R.string.Home_Article_ADDGOODSA));
        mAddGoodsBean = new AddGoodsBean();
        ivPic.setImageResource(R.drawable.ic_notes_pic_add);

        etLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String link = etLink.getText().toString().trim();
                Utility.setEditLimitMax(etLink, 1000, etLink);
                if (!StringUtils.isStringNull(link)  && !link.contains("http://") && !link.contains("https://"))
                    link = "http://" + link;

                mAddGoodsBean.setUrl(link);
                isSubmit();
            }
        });


        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String editStart = editable.toString();
                int maxLength = NICKNAME_MAX_LENGTH;
                int weight = 0;
                int strLength = 0;
                // Weights are summed from the left, and the index of the first char that pushes
                // the total past 60 becomes the cut point. Thirty non-English chars weigh 60 and
                // pass, but a 31st makes 62 at index 30, so everything from index 30 on is
                // deleted.
                for (int i = 0; i < editStart.length(); i++) {
                    char character = editStart.charAt(i);
                    // 判断是否为英文字符或数字
                    if (StringUtils.isEnglishChar(character)) {
                        weight += 1;
                    } else {
                        weight += 2;
                    }
                    // 如果超过给定的最大字符数，则截取前面部分
                    if (weight > maxLength) {
                        strLength = i;
                        break;
                    }
                }
                if (weight > maxLength) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Article_ADDGOODS));
                    // Deleting from the Editable re-enters this watcher with the shortened text,
                    // which is now within the limit, so the toast shows once.
                    editable.delete(strLength, editable.length());
                }
                mAddGoodsBean.setName(editable.toString());
                isSubmit();
            }
        });

        //价格过滤
        etPrice.addTextChangedListener(new TextWatcher() {
            // Holds the text as it was before the current edit; it is restored when an edit leaves
            // more than two decimals.
            private String discountStr;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 内容发生变化之前的内容
                discountStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 内容发生变化后的内容
                String discountString = s.toString().trim();
                if (!TextUtils.isEmpty(discountString)) {
                    if (discountString.contains(".")) {
                        // split drops trailing empty strings, so "12." yields one item and is
                        // accepted while decimals are still being typed.
                        String items[] = discountString.split("\\.");
                        if (items.length > 1) {
                            String decimals = items[1];// 小数点后面的所有字符
                            if (!TextUtils.isEmpty(decimals) && decimals.length() > 2) {
                                // 小数点后面的字符大于2，则恢复原来的数据
                                etPrice.setText(discountStr);
                                // The setText above re-enters this watcher with the earlier text,
                                // which passes and is stored. For example, typing 5 after "12.34"
                                // gives three decimals, so "12.34" comes back and the cursor moves
                                // to its end.
                                try {
                                    String price = etPrice.getText().toString().trim();
                                    etPrice.setSelection(price.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                    }

                    ThePrice(discountString);
                } else {
                    //清空当前币种的价格
                    if (isRMB) {
                        mAddGoodsBean.setUsd(null);
                    } else {
                        mAddGoodsBean.setCny(null);
                    }
                }
                isSubmit();

            }
        });


        //完成按钮
        setRight(StringUtils.getString(R.string.RegisterLogin_Verify_Submit), (View v) -> {
            // Besides the fields isSubmit checks, the link must pass isHttpUrl before the bean is
            // posted and the screen closes; otherwise only a toast shows.
            if (StringUtils.isHttpUrl(mAddGoodsBean.getUrl())) {
                isSubmit();
                EventBus.getDefault().post(mAddGoodsBean);
                finish();
                // This runs after finish(); with no focused view there is no keyboard to hide.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusView = AddGoodsAct.this.getCurrentFocus();
                if (focusView != null) {
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidURL));

            }
        });

        // The type is set on the fresh bean. When an "ADD_GOODS" extra is present, that bean is
        // replaced below and keeps its own type.
        mAddGoodsBean.setType("ph");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Whenever any extras exist, they are expected to carry an AddGoodsBean under
            // "ADD_GOODS".
            mAddGoodsBean = (AddGoodsBean) getIntent().getExtras().getSerializable("ADD_GOODS");
            initData(mAddGoodsBean);
        }
    }

    private void initView() {
        etLink = findViewById(R.id.etLink);
        etTitle = findViewById(R.id.etTitle);
        etPrice = findViewById(R.id.etPrice);
        ivPic = findViewById(R.id.ivPic);
        ivSwt = findViewById(R.id.ivSwt);
        tvAsso = findViewById(R.id.tvAsso);

        // Toggling clears the currency being left and stores the current price text under the new
        // one. For example, with "99" in the field and isRMB true, a tap sets USD to "", isRMB to
        // false and CNY to "99".
        ivSwt.setOnClickListener((View v) -> {
            if (isRMB) {
                ivSwt.setImageResource(R.drawable.ic_rmb_uint);
                isRMB = false;
                mAddGoodsBean.setUsd("");
            } else {
                ivSwt.setImageResource(R.drawable.ic_dollar_uint);
                isRMB = true;
                mAddGoodsBean.setCny("");
            }
            ThePrice(etPrice.getText().toString());


        });

        ivPic.setOnClickListener((View v) -> {
            MediaChooseLocal.pictureSelector(AddGoodsAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, addImgList, 1, true);

        });

        // No result is requested here; tvAsso and the equipment fields are filled only by an
        // EquipmentBeanV3 arriving in onEventMainThread.
        findViewById(R.id.llAsso).setOnClickListener((View v) -> {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(AddGoodsAct.this, EquipageSearchV3Act.class);
            bundle.putInt("chatType", 2);
            intent.putExtras(bundle);
            startActivity(intent);

        });
    }

    /**
     * Each setText here fires the matching watcher, which writes the same value back into
     * mAddGoodsBean. If both CNY and USD are set, the USD block runs last, so the dollar icon
     * shows and the USD amount fills the field.
     */
    private void initData(AddGoodsBean addGoodsBean) {

        if (!StringUtils.isStringNull(addGoodsBean.getName()))
            etTitle.setText(addGoodsBean.getName());
        if (!StringUtils.isStringNull(addGoodsBean.getUrl()))
            etLink.setText(addGoodsBean.getUrl());
        if (!StringUtils.isStringNull(addGoodsBean.getShopShowImg()))
            //本地图片
            ShowImg(addGoodsBean.getShopShowImg());

        if (!StringUtils.isStringNull(addGoodsBean.getEquipmentName()))
            tvAsso.setText(addGoodsBean.getEquipmentName());
        if (!StringUtils.isStringNull(addGoodsBean.getCny())) {
            ivSwt.setImageResource(R.drawable.ic_rmb_uint);
            isRMB = false;
            etPrice.setText(addGoodsBean.getCny());
        }
        if (!StringUtils.isStringNull(addGoodsBean.getUsd())) {
            ivSwt.setImageResource(R.drawable.ic_dollar_uint);
            isRMB = true;
            etPrice.setText(addGoodsBean.getUsd());
        }
        mAddGoodsBean.setAddtype(addGoodsBean.getAddtype());
        mAddGoodsBean.setAdpterItemPos(addGoodsBean.getAdpterItemPos());
        isSubmit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-null result for CHOOSE_REQUEST is used whatever the resultCode is; only the
        // first selected item's path is shown and stored.
        if (data != null && requestCode == PictureConfig.CHOOSE_REQUEST) {
            addImgList = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
            String path = addImgList.get(0).getPath();
            ShowImg(path);
            isSubmit();
        }

    }

    /**
     * Loads the local path as a center-cropped bitmap with a 500 ms cross-fade, and records it as
     * the bean's shopShowImg, which isSubmit requires.
     */
    private void ShowImg(String Url) {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();
        options.placeholder(com.luck.picture.lib.R.drawable.image_placeholder);
        Glide.with(this)
                .asBitmap()
                .load(Url)
                .apply(options)
                .transition(new BitmapTransitionOptions().crossFade(500))
                .into(ivPic);
        mAddGoodsBean.setShopShowImg(Url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register in init, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Since this subscribes to Object, every posted event arrives here, including the AddGoodsBean
     * this screen posts on submit. Only an EquipmentBeanV3 with a non-empty name is applied.
     */
    @Subscribe
    public void onEventMainThread(Object mEvent) {
        if (mEvent instanceof EquipmentBeanV3) {
            EquipmentBeanV3 equipmentBean = (EquipmentBeanV3) mEvent;
            if (!StringUtils.isStringNull(equipmentBean.getName())) {
                tvAsso.setText(equipmentBean.getName());
                mAddGoodsBean.setEquipmentId(equipmentBean.getEquipmentId());
                mAddGoodsBean.setEquipmentName(equipmentBean.getName());
                isSubmit();
            }
        }
    }

    /**
     * Starts from the disabled grey state and returns at the first missing value. The button is
     * enabled only when name, link, picture and at least one of USD or CNY are non-empty.
     */
    public boolean isSubmit() {
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.public_text_gray));
        ivRight.setEnabled(false);
        ivRight.setAlpha(0.5f);
        if (StringUtils.isStringNull(mAddGoodsBean.getName()))
            return false;
        else if (StringUtils.isStringNull(mAddGoodsBean.getUrl()))
            return false;
        else if (StringUtils.isStringNull(mAddGoodsBean.getShopShowImg()))
            return false;
        else if (StringUtils.isStringNull(mAddGoodsBean.getUsd()) && StringUtils.isStringNull(mAddGoodsBean.getCny()))
            return false;


        ivRight.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        ivRight.setEnabled(true);
        ivRight.setAlpha(1f);
        return true;
    }

    /**
     * A true isRMB stores the text as USD and a false one stores it as CNY; the other currency is
     * left untouched.
     */
    private void ThePrice(String s) {
        if (isRMB)
            mAddGoodsBean.setUsd(s);
        else
            mAddGoodsBean.setCny(s);
    }
}
