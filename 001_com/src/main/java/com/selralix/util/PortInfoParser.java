/*
 * Streams a JSON reply with Jackson's token parser and reports each port record and the final
 * status code through a callback that the caller supplies. parse walks the top-level object. A
 * "ret" field sets the status. A "data" array is read one object at a time: parsePortInfo fills
 * each record, and the record goes to doWithPortInfo as soon as its object closes. doWithRetValue
 * is called once after the loop, so records always arrive before the status.
 */
package com.selralix.util;

import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.selralix.model.PortInfo;

public class PortInfoParser {
    private static String tag = PortInfoParser.class.getSimpleName();

    /**
     * Receives results in a fixed order: zero or more doWithPortInfo calls, then a single
     * doWithRetValue call.
     */
    public interface ParseCallback{
        public void doWithRetValue(int retValue);
        public void doWithPortInfo(PortInfo portInfo);
    }

    /**
     * Throws on malformed JSON or on a value that cannot be read as the expected number; by then
     * the callback may already have received some records.
     */
    public static void parse(String str,ParseCallback callback)throws Exception{
        JsonFactory factory=new JsonFactory();
        JsonParser jp=factory.createParser(str);
        // doWithRetValue receives Integer.MIN_VALUE when no "ret" field appears before the object
        // ends.
        int ret=Integer.MIN_VALUE;
        Log.i(tag, "parse");
        // Consumes the opening START_OBJECT so that the loop sees top-level field names.
        jp.nextToken();
        while(jp.nextToken() != JsonToken.END_OBJECT){
            Log.i(tag, "进入循环");
            String fieldname=jp.getCurrentName();
            if(fieldname.equals("ret")){
                jp.nextToken();
                ret = jp.getIntValue();
                // A non-zero status stops reading, so a "data" array after "ret" is skipped; if
                // "data" came first, its records were already delivered.
                if(ret!=0){
                    break;
                }
            }else if(fieldname.equals("data")){
                // Moves onto START_ARRAY; each outer nextToken then yields a START_OBJECT for one
                // record, or END_ARRAY.
                jp.nextToken();
                while(jp.nextToken()!=JsonToken.END_ARRAY){
                    PortInfo info = new PortInfo();
                    // Each pass starts on a FIELD_NAME, and parsePortInfo advances to that field's
                    // value, so one field is consumed per pass.
                    while(jp.nextToken() != JsonToken.END_OBJECT){
                        int i = 0;
                        Log.i(tag, "开始解析");
                        parsePortInfo(info,jp);
                        i++;
                        Log.i(tag, "i:" + i);
                    }
                    // Fields that parsePortInfo does not recognise leave the matching PortInfo
                    // properties unset.
                    callback.doWithPortInfo(info);
                }
            }
        }
        callback.doWithRetValue(ret);
        jp.close();
    }


    /**
     * Reads the current field name, steps to its value and stores the value with the matching
     * setter; an unlisted name sets nothing.
     */
    private static void parsePortInfo(PortInfo info,JsonParser jp)throws Exception{
        String fieldname = jp.getCurrentName();
        jp.nextToken();
        if(fieldname.equals("hc")){
            // Writes the nested arrays back out as text: for [[1,2],[3]] the builder reaches
            // "[[1,2],[3]," and the trailing comma is then dropped, giving "[[1,2],[3]]".
            StringBuilder hc = new StringBuilder("[");
            while(jp.nextToken()!=JsonToken.END_ARRAY){
                hc.append("[");
                while(jp.nextToken()!=JsonToken.END_ARRAY){
                    hc.append(jp.getText()).append(",");
                    //寻找hc的值
                }
                // Drops the comma after the last element; an empty inner array leaves only "[" and
                // becomes "[]".
                if(hc.charAt(hc.length()-1)==','){
                    hc.deleteCharAt(hc.length()-1);
                }
                hc.append("],");
            }
            // A length of 1 means only "[" is present because the outer array was empty, so
            // nothing is removed and the result is "[]".
            if(hc.length()>1)
                hc.deleteCharAt(hc.length()-1);
            hc.append("]");
            info.setHc(hc.toString());

        }else if(fieldname.equals("cIdMod")){
            info.setcIdMod(jp.getText());

        }else if(fieldname.equals("ccind")){
            info.setCcind(jp.getText());

        }else if(fieldname.equals("country")){
            info.setCountry(jp.getText());

        }else if(fieldname.equals("createtime")){
            info.setCreatetime(jp.getText());

        }else if(fieldname.equals("datum")){
            info.setDatum(jp.getDoubleValue());

        }else if(fieldname.equals("geoNc")){
            info.setGeoNc(jp.getIntValue());

        }else if(fieldname.equals("latitude")){
            info.setLatitude(jp.getDoubleValue());

        }else if(fieldname.equals("longitude")){
            info.setLongitude(jp.getDoubleValue());

        }else if(fieldname.equals("nc")){
            info.setNc(jp.getIntValue());

        }else if(fieldname.equals("province")){
            info.setProvince(jp.getText());

        }else if(fieldname.equals("state")){
            info.setState(jp.getText());

        }else if(fieldname.equals("status")){
            info.setStatus(jp.getIntValue());

        }else if(fieldname.equals("tid")){
            info.setTid(jp.getText());

        }else if(fieldname.equals("timezone")){
            // The value is read as text and parsed, so both a JSON string such as "8.5" and a
            // number work; text that is not numeric throws NumberFormatException.
            String tz = jp.getText();
            info.setTimezone(Double.parseDouble(tz));

        }else if(fieldname.equals("tname")){
            info.setTname(jp.getText());

        }else if(fieldname.equals("tversion")){
            info.setTversion(jp.getIntValue());

        } else if (fieldname.equals("clanguage")) {
            info.setClanguage(jp.getText());

        } else if (fieldname.equals("ename")) {
            info.setEname(jp.getText());

        } else if (fieldname.equals("ecountry")) {
            info.setEcountry(jp.getText());

        } else if (fieldname.equals("cid")) {
            info.setCid(jp.getText());

        }
    }


}
