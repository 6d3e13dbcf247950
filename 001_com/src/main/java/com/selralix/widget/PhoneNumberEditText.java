/*
 * Checks phone number input against a chosen country calling code with libphonenumber, and reports
 * validity to a listener after every edit and on each country change. The digits are stripped from
 * the text and combined with the country code into a number object held in swissMobileNumber. The
 * watcher, the validity check and the international formatter all share that field, each
 * rebuilding or reading it. Validity can only be true after setCountryCode, since with no country
 * code the number stays null.
 */
package com.selralix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.util.StringUtils;

public class PhoneNumberEditText extends AppCompatEditText {

    Context context ;
    String tag= "PhoneNumberEditView";
    PhoneNumber mListener;
    PhoneNumberUtil phoneUtil ;
    Phonenumber.PhoneNumber swissMobileNumber;

    /**
     * Null until setCountryCode is called; while null, every validity check reports false.
     */
    CountryCode countryCode;

    public PhoneNumberEditText(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        phoneUtil = PhoneNumberUtil.getInstance();
        addTextChangedListener(phoneNumberWatcher);
    }


    TextWatcher phoneNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
             String text=editable.toString().trim();
            // The comparison uses the number built on the previous check, because isPhoneNumber
            // below rebuilds it; text that already equals that national format skips the getString
            // call.
            if (swissMobileNumber!=null&&phoneUtil.format(swissMobileNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL).equals(text)){
                boolean code = isPhoneNumber();
                if (mListener != null) {
                    mListener.isPhoneNumber(code);
                }
                return;
            }
             boolean code = isPhoneNumber();
            if (mListener != null) {
                mListener.isPhoneNumber(code);
            }

            // The result is discarded; the call only writes the digits-only value to the log.
            getString();
        }
    };
    private void getAfterNumber() {
        if (getText()==null)return;

        String name = getText().toString().trim();
        // Keeps only digits, so "(012) 34-56" becomes "0123456" before parsing.
        String s = name.replaceAll("[^0-9]", "").trim();
        // Empty digits or no country code clear the stored number, so isPhoneNumber reports false
        // instead of validating a stale value.
        if (StringUtils.isStringNull(s) || countryCode==null){
            swissMobileNumber = null;
            return;
        }
        swissMobileNumber = new Phonenumber.PhoneNumber()
                .setCountryCode(StringUtils.toInt(countryCode.getIdd()))
                .setNationalNumber(StringUtils.toLong(s));
    }
    /**
     * 设置国家码
     * @param countryCode
     */
    public void setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
        // Empty text is reported as invalid without parsing.
        boolean code = false;
        //不为空时再检测
        if (getText() != null && !StringUtils.isStringNull(getText().toString().trim())) {
            code = isPhoneNumber();
        }
        if (mListener != null) {
            mListener.isPhoneNumber(code);
        }
    }
    private boolean isPhoneNumber() {
        // Rebuilds swissMobileNumber from the current text first, so validity reflects the latest
        // input and country code.
        getAfterNumber();
        if (swissMobileNumber != null) {
            return phoneUtil.isValidNumber(swissMobileNumber);
        }
        return false;
    }
    /**
      * 不含有 特殊符号的号码
     */
    public String getString() {
        String text=getText().toString().trim();
        String res=text;
        if (!StringUtils.isStringNull(text)) {
            long aLong = StringUtils.toLong(text);
            // Rebuilt from a long, so leading zeros cannot survive: any value parsed from "0123"
            // prints as "123".
            res=""+aLong;
        }
        Log.i(tag, "输出str:" + res);
        return res;
    }
  public String getDialogPhoneNumberFormat(){
      String phoneNumber=getText().toString().trim();
      String s = phoneNumber.replaceAll("[^0-9]", "").trim();
      // With no country code the bare digits come back; with a code but no digits, the result is
      // just "+" followed by the code.
      if (StringUtils.isStringNull(s) || countryCode==null){
          if (countryCode==null){
              return  s;
          }
          return "+" + countryCode.getIdd() + s;
      }
      // Also replaces the shared swissMobileNumber, which the watcher compares against on the next
      // edit.
      swissMobileNumber = new Phonenumber.PhoneNumber()
              .setCountryCode(StringUtils.toInt(countryCode.getIdd()))
              .setNationalNumber(StringUtils.toLong(s));
      // The INTERNATIONAL format puts "+" and the country code ahead of the grouped national
      // digits.
      return phoneUtil.format(swissMobileNumber , PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
  }

    public void setTexChangedListener(PhoneNumber l) {
        this.mListener = l;
    }

    /**
     * 号码是否有效的回调
     */
    public interface PhoneNumber {
        void isPhoneNumber(boolean isNumber);
    }
}
