/*
 * Collects a name, a card number and three photos for a catch-certification form, and enables the
 * right-hand title control only while both text fields pass their checks. Each text watcher copies
 * its field into submitBean and then calls isSubmit, which reads the bean rather than the views.
 * Tapping one of the three square images records its slot in addTypeEnum and then opens an image
 * picker. onActivityResult reads that field back to decide which view shows the first picked image
 * through Glide, so the slot has to be set before the picker returns.
 */
package com.selralix.abp.my.merchants.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.merchants.model.PersonSubmitBean;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.ImageViewGroup.SquareImageView;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CatchesCertificationOneAct extends BasicActivity {
    private EditText etName;
    private EditText etNumber;
    private SquareImageView positiveImg;
    private SquareImageView handheldImg;
    private SquareImageView reverseImg;

    /**
     * Each image click handler sets this just before the picker opens, and onActivityResult
     * switches on it, so it has to be non-null when a CHOOSE_REQUEST result arrives.
     */
    AddImageType addTypeEnum;
        /**
         * Holds the latest name and card text, and isSubmit checks only these two values.
         */
        PersonSubmitBean submitBean=new PersonSubmitBean();
    LoadingDialog loading;

    @Override
    protected int getContentView() {
        return R.layout.act_atches_certification_one;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        loading=new LoadingDialog(this);
        setTitle(StringUtils.getString(R.string.public_Talent_CatchCertifi));
        ivRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Stores the current text before isSubmit runs, because isSubmit checks the bean
                // and not the EditText.
                String name= etName.getText().toString();
                submitBean.setName(name);

        Utility.setEditLimitMax(etName, 30, etName);



                isSubmit();

            }
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same order as the name watcher: the value goes into the bean first, then the
                // check runs again.
                String number= etNumber.getText().toString();
                submitBean.setCard(number);
                Utility.setEditLimitMax(etNumber, 18, etNumber);

                isSubmit();
            }
        });
        setRight(StringUtils.getString(R.string.RegisterLogin_Verify_Submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initView() {
        etName=findViewById(R.id.etName);
        etNumber=findViewById(R.id.etNumber);
        positiveImg=findViewById(R.id.positiveImg);
        handheldImg=findViewById(R.id.handheldImg);
        reverseImg=findViewById(R.id.reverseImg);

        // All three handlers follow one pattern: remember the slot, then open the image picker
        // with a count argument of 1 and an empty list.
        positiveImg.setOnClickListener(view -> {
            addTypeEnum=AddImageType.positiveImg;
            MediaChooseLocal.pictureSelector(CatchesCertificationOneAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, new ArrayList<>());
        });

        handheldImg.setOnClickListener(view -> {
            addTypeEnum=AddImageType.handheldImg;
            MediaChooseLocal.pictureSelector(CatchesCertificationOneAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, new ArrayList<>());
        });
        reverseImg.setOnClickListener(view -> {
            addTypeEnum=AddImageType.reverseImgs;
            MediaChooseLocal.pictureSelector(CatchesCertificationOneAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, new ArrayList<>());
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results are handled; a null Intent or a null media list leaves every image
        // as it was.
        if (requestCode==PictureConfig.CHOOSE_REQUEST){
            if(data!=null){
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(selectList!=null){
                    // isSubmit runs before the image loads and looks only at the text fields, so
                    // picking a photo never changes the control's state on its own.
                    switch (addTypeEnum){
                        case positiveImg:
                            isSubmit();
                            updataImage(selectList,positiveImg);
                            break;
                        case handheldImg:
                            isSubmit();
                            updataImage(selectList,handheldImg);

                            break;
                        case reverseImgs:
                            isSubmit();
                            updataImage(selectList,reverseImg);

                            break;
                    }
                }
            }
        }
    }
    /**
     * Shows only the first picked item, loaded from its local path with a 30000 ms Glide timeout
     * and the same drawable as placeholder and error image; a null or empty list does nothing.
     */
    private void updataImage(List<LocalMedia> list,SquareImageView view){
        if(list!=null&&!list.isEmpty())
        Glide.with(view).load(list.get(0).getPath()).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                .into(view);
    }
    /**
     * First disables the control and dims it to alpha 0.5. Either early return leaves it that way.
     * Only the path where both the name and the card pass StringUtils.isStringNull restores alpha
     * 1, black text and the enabled state.
     */
    public boolean isSubmit(){
        ivRight.setEnabled(false);
        ivRight.setAlpha(0.5f);
        if(StringUtils.isStringNull(submitBean.getName())){
            return false;
        }
        if(StringUtils.isStringNull(submitBean.getCard())){
            return false;
        }
        ivRight.setTextColor(ContextCompat.getColor(CatchesCertificationOneAct.this,R.color.black));
        ivRight.setEnabled(true);
        ivRight.setAlpha(1f);
        return true;

    }

  /**
   * Names the three image slots; reverseImgs is the value that maps to the reverseImg view.
   */
  public   enum AddImageType {
        positiveImg,
        handheldImg,
       reverseImgs
    }
}
