/*
 * Formats phone numbers in libphonenumber's INTERNATIONAL style and checks fixed-line number
 * patterns. A national number and a country calling code are put into a PhoneNumber and given to
 * PhoneNumberUtil.format. The calling code comes from the stored country preference, from an
 * explicit idd, or from parsing a bare number with a leading "+". When formatting can't proceed,
 * the methods return the input, or the input with "+" and the calling code in front.
 */
package com.selralix.util;

import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.preferences.MyPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneFormatUtil {
    private static String tag="PhoneFormatUtil";
    /**
     * Removes every non-digit first, so spaces, dashes and brackets are dropped before the digits
     * become the national number. Empty digits with a stored country give "+" followed only by the
     * idd.
     */
    public static String getDialogPhoneNumberFormat(String str){
        String str2="";
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(str);
        str=matcher.replaceAll("");
        str=str.trim();
        CountryCode country= MyPreferences.getCountry();
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        if (!StringUtils.isStringNull(str)&&country!=null){
            // The idd and the digits go into the PhoneNumber after StringUtils conversion and
            // without validation, so format only lays out the numbers it receives.
            int   countryCode= StringUtils.toInt(country.getIdd());
            long  nationalNumber=StringUtils.toLong(str);
            Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber().setCountryCode(countryCode).setNationalNumber(nationalNumber);
            str2= phoneUtil.format(phoneNumber,PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            Loger.i(tag,"---str2---"+str2);
        }else {
            if (country==null)
            return str;
            else
                return "+"+country.getIdd()+str;
        }
        return str2;
    }
    /**
     * Same formatting, with the calling code passed in; here str is used as given, without
     * removing non-digits.
     */
    public static String getPhoneNumberFormat(String str,String idd){
        String str2="";
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        if (!StringUtils.isStringNull(str)&&idd!=null){
            int   countryCode= StringUtils.toInt(idd);
            long  nationalNumber=StringUtils.toLong(str);
            Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber().setCountryCode(countryCode).setNationalNumber(nationalNumber);
            str2= phoneUtil.format(phoneNumber,PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            Loger.i(tag,"---str2---"+str2);
        }else {
            if (idd==null)
                return str;
            else
                return "+"+idd+str;
        }
        return str2;
    }

    /**
     * str must begin with its country calling code: parsing "+"+str with an empty region lets
     * libphonenumber read the code from the number itself. For a valid number, the first
     * occurrence of the code's digits (the leading ones) is removed and the rest goes to the
     * two-argument overload. Invalid or unparsable input comes back unchanged.
     */
    public static String getPhoneNumberFormat(String str){
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse("+"+str, "");
            Log.i(tag,str+"--toString:"+phoneNumber.toString());
            int countryCode=phoneNumber.getCountryCode();//国家编码
            Log.i(tag,str+"号码是否真实countryCode:"+countryCode);
            boolean isValid = phoneUtil.isValidNumber(phoneNumber);//是否为有效号码
            if (isValid){
                String str_idd=""+countryCode;
                str=str.replaceFirst(str_idd,"");
                return getPhoneNumberFormat(str,""+countryCode);
            }else {
                Log.i(tag,"-----号码是否真实:"+isValid);
                return str;
            }

        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.i(tag,"-------号码是否真实false:");
            return str;
        }

    }

    /**
     * Whole-string match for a landline. An optional "(+86)" or "86-" prefix is allowed, then an
     * optional area code of 0 plus two or three digits, then a 7 or 8 digit number starting 2 to
     * 9, then an optional dash and extension of 1 to 4 digits.
     */
    public static  boolean isFixedPhone(String phone) {
        String regex="(?:(\\(\\+?86\\))(0[0-9]{2,3}\\-?)?([2-9][0-9]{6,7})(\\-[0-9]{1,4})?)|" +
                "(?:(86-?)?(0[0-9]{2,3}\\-?)?([2-9][0-9]{6,7})(\\-[0-9]{1,4})?)";
        return Pattern.matches(regex, phone);
    }
}
