/*
 * Stores licence settings (a deadline plus grade, share and download flags) as a JSON string in
 * the enddate field of the user settings record, and reads them back. getLicenceSet also migrates
 * older contents of that field. An empty value or a value with no "{" is replaced by a default
 * with deadline "7". The date "2013-12-31" is replaced by a deadline one year after the start
 * date. Each rewrite goes through makeJson and updateTable. All callers share one instance
 * obtained from getlicence.
 */
package com.selralix.util;

import android.util.Log;

import com.selralix.database.TableHandle;
import com.selralix.model.LicenceInfo;
import com.selralix.model.UserSet;
import com.selralix.util.tool.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenceUtility {
    private String tag="LicenceUtility";
    final String DEADLINE="deadLine";
    final String GRADE="grade";
    final String SHARE="share";
    final String DOWNLOAD="download";
    static LicenceUtility licence;
    /**
     * Lazy singleton with no synchronization, so two threads calling it at the same time can each
     * create an instance.
     */
    public static LicenceUtility getlicence(){
        if(licence==null){
            licence=new LicenceUtility();
        }
        return licence;
    }
    /**
     * Returns null only if a put throws JSONException.
     */
    public String makeJson(LicenceInfo licenceinfo){
        String res=null;
        JSONObject parasObj =new JSONObject();
        try {
            parasObj.put(DEADLINE, licenceinfo.getDeadline());
            parasObj.put(GRADE,licenceinfo.isGrade());
            parasObj.put(SHARE,licenceinfo.isShare());
            parasObj.put(DOWNLOAD,licenceinfo.isDownload());
            res=parasObj.toString();
        } catch (JSONException e) {
            res=null;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Never returns null. If parsing stops partway, the fields read before the failing key keep
     * their values and the rest stay at LicenceInfo defaults.
     */
    public LicenceInfo parserJson(String res){
        Log.i(tag, "LicenceInfo:" + res);
        LicenceInfo linfo=new LicenceInfo();
        JSONObject rootObj;
        try {
            rootObj = new JSONObject(res);
            linfo.setDeadline(rootObj.getString(DEADLINE));
            linfo.setGrade(rootObj.getBoolean(GRADE));
            linfo.setShare(rootObj.getBoolean(SHARE));
            linfo.setDownload(rootObj.getBoolean(DOWNLOAD));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(tag,"LicenceInfo:"+linfo.toString());
        return linfo;
    }

    public LicenceInfo getLicenceSet(){
        LicenceInfo linfo=null;
        UserSet u= Utility.getMyset();
        String jsonStr="";
        if(u!=null)
            jsonStr=u.getEnddate();
        Log.i(tag,"LicenceInfo-jsonStr:"+jsonStr);
        // After storing the default, it calls itself to re-read the record, so the returned value
        // is the one parsed back from storage.
        if(jsonStr==null||"".equals(jsonStr)){
            linfo=new LicenceInfo();
            linfo.setDeadline("7");
            updateTable(linfo);
            linfo=getLicenceSet();
            return linfo;
        }
        // Expects a start date in year-month-day form. For example, "2015-03-08" gives the
        // deadline "2016-03-08" with download disabled. A start date without two dashes or with a
        // non-numeric year throws.
        if(jsonStr!=null&&jsonStr.equals("2013-12-31")){
            linfo=new LicenceInfo();
            String[]D=u.getStartdate().split("-");
            int Y=Integer.parseInt(D[0]);
            Y++;
            linfo.setDeadline(Y+"-"+D[1]+"-"+D[2]);
            linfo.setDownload(false);
            updateTable(linfo);
            linfo=getLicenceSet();
            return linfo;
        }

       // This branch rewrites the stored value and re-reads it, but discards the re-read result
       // and returns null to this caller.
       if(jsonStr==null||jsonStr.indexOf("{")==-1) {
           linfo=new LicenceInfo();
           linfo.setDeadline("7");
           updateTable(linfo);
           getLicenceSet();
           return null;
       }
        linfo=parserJson(jsonStr);
        return linfo;
    }



    /**
     * Replaces the whole enddate field with the JSON built from L and returns whatever
     * TableHandle.updateSet returns.
     */
    public int updateTable(LicenceInfo L){
        String temp=this.makeJson(L);  
        UserSet set=Utility.getMyset();
        set.setEnddate(temp);
        Log.i(tag,"updateTable:"+set.toString());
        return TableHandle.updateSet(set);
    }
}
