/*
 * A process-wide helper for equipment selections. It holds a map from category keys (bait, hook,
 * rod, line, reel, float) to server class ids, read from saved user information, and uses it to
 * turn a list of chosen items into CatchRecordModel fields. Selections move between lists and maps
 * keyed by lgClassId, which keeps at most one item per category. Those maps are saved as combos
 * through DBEquipmentsComboHelper, and items can be stripped from existing combos. The network
 * methods share one pattern: they report data only for HTTP 200 with a body whose code is 0, and
 * pass an ErrorUtil message to onFail in every other case.
 */
package com.selralix.abp.my.equipment.util;

import android.content.Context;
import android.graphics.Color;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.equipment.model.CustomModel;
import com.selralix.abp.my.equipment.model.EquipmentBeanCode;
import com.selralix.abp.my.equipment.model.EquipmentBeanCodeV3;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.model.EquipmentsHomeV3;
import com.selralix.abp.my.equipment.model.SyncEquipmentsBean;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.db.anglerDB.helper.DBEquipmentsComboHelper;
import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EquipageUtil {

    /**
     * Each callback interface gets either the decoded data through succe or a readable error
     * through onFail, never both for one request.
     */
    public interface EquipmentsEvent{
        public void onFail(String msg);
        public void succe(List<EquipmentBean> equipmentBeans);
    }
    public interface EquipmentsEventV3{
        public void onFail(String msg);
        public void succe(List<EquipmentBeanV3> equipmentBeans);
    }
    public interface UserEquipmentsEvent{
        public void onFail(String msg);
        public void succe(List<SyncEquipments> equipmentBeans);
    }
    public interface UserAddEquipmentEvent{
        public void onFail(String msg);
        public void succe(CustomModel customModel);
    }
    public interface EquipmentsPublicEventV3{
        public void onFail(String msg);
        public void succe(Object obj);
    }

    /**
     * Receives the two choices offered by showCreateCombo: overwrite the existing combo or create
     * a new one.
     */
    public interface CreateComboEvent {
        public void cover();

        public void create();
    }


    String tag="EquipageUtil";

    /**
     * These keys must match the keys of the saved category map, because setCatchRecordModel
     * compares getEquipmentClassKey results against them. They also key equipmentMapStr.
     */
    public static String BAIT = "bait";
    public static String HOOK = "hook";
    public static String ROD = "rod";
    public static String LINE = "line";
    public static String REEL = "reel";
    public static String FLOATS = "float";

    /**
     * Created on the first getInstance call and then reused, so both maps hold whatever
     * initEquipmentMap saw at that moment unless it is called again.
     */
    static EquipageUtil instance;

    public static EquipageUtil getInstance() {
        if(instance==null)
            instance=new EquipageUtil();
        return instance;
    }

    /**
     * Maps a category key to an lgClassId. If no saved categories exist it stays empty, and every
     * class-id lookup then returns null.
     */
    Map<String, String> equipmentMap = new HashMap<>();
    /**
     * Maps a category key to its localized display label, resolved when initEquipmentMap runs.
     */
    Map<String, String> equipmentMapStr = new HashMap<>();

    /**
     * The constructor is public, so separate instances with their own maps can exist beside the
     * shared one.
     */
    public EquipageUtil() {
        initEquipmentMap();
    }
    /**
     * Performs a reverse lookup by scanning every entry. If several keys map to the same id, the
     * last one iterated wins, and HashMap iteration order is unspecified. An unknown id returns
     * null.
     */
    public String getEquipmentClassKey(String lgClassId) {
        String key = null;
        for (String s : equipmentMap.keySet()) {
            if (Objects.equals(equipmentMap.get(s), lgClassId)) {
                key = s;
            }
        }
        return key;
    }
    /**
     * Replaces equipmentMap only when saved user data and its category map are both present.
     * Otherwise the previous map stays. The labels are re-put each call, so a second call
     * refreshes them in the current locale.
     */
    public void initEquipmentMap() {
        MyInformation.DataBean dataBean =MyPreferences.getMyInformationData();
        if(dataBean!=null) {
            if(dataBean.getEquipmentCategories()!=null)
                equipmentMap = dataBean.getEquipmentCategories();
        }

        equipmentMapStr.put(BAIT, StringUtils.getString(R.string.Mine_Equip_Bait));
        equipmentMapStr.put(HOOK, StringUtils.getString(R.string.Mine_Equip_Hook));
        equipmentMapStr.put(LINE, StringUtils.getString(R.string.Mine_Equip_Line));
        equipmentMapStr.put(ROD, StringUtils.getString(R.string.Mine_Equip_Rod));
        equipmentMapStr.put(REEL, StringUtils.getString(R.string.Mine_Equip_Reel));
        equipmentMapStr.put(FLOATS, StringUtils.getString(R.string.Mine_Equip_Floats));
    }
    /**
     * Strips one equipment, matched by both lgClassId and equipmentId, out of every combo that
     * holds it. Each touched combo's updateTime is refreshed. Combos are changed in memory only;
     * nothing is written to the database here. For example, removing hook h1 from A [rod r1, hook
     * h1] and B [hook h1] leaves A [rod r1] and B [], and both get new update times.
     */
    public void removeComboEquipments(List<EquipmentsCombo> equipmentsCombo, SyncEquipments equipments){
        Loger.i(tag,"*****************"+equipments.toString());
        for (int i = 0; i < equipmentsCombo.size(); i++) {
            Loger.i(tag,i+"*****************"+equipmentsCombo.get(i).toString());
            EquipmentsCombo equipmentsCombo1=equipmentsCombo.get(i);
            // The id check does not depend on i. An empty equipment id or class id therefore ends
            // the whole loop at its first pass and leaves every combo unchanged.
            if(StringUtils.isStringNull(equipments.getEquipmentId())
                    ||StringUtils.isStringNull(equipments.getLgClassId())){
                break;
            }
            List<SyncEquipments>  equipmentsList=equipmentsCombo1.getEquipmentsList();
            if(equipmentsList!=null&&equipmentsList.size()>0) {
                for (int j = 0; j < equipmentsList.size(); j++) {
                    SyncEquipments equipments1 = equipmentsList.get(j);
                    if (equipments1.getLgClassId().equals(equipments.getLgClassId())
                            && equipments.getEquipmentId().equals(equipments1.getEquipmentId())) {
                        equipmentsCombo.get(i).setUpdateTime(System.currentTimeMillis());
                        equipmentsCombo.get(i).getEquipmentsList().remove(j);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Clears every equipment field first, so nothing from an earlier selection survives. Each
     * item's lgClassId is then mapped back to a category key to pick its fields. Tippet fields are
     * only cleared, because no key here maps to them. Items with an unknown class id are skipped.
     * A later item of the same category overwrites an earlier one. The custom name is set only
     * when non-empty and otherwise stays null from the reset. The same object is returned after
     * being changed in place.
     */
    public CatchRecordModel setCatchRecordModel( CatchRecordModel catchRecordModel, List<SyncEquipments> equipmentsList){
            catchRecordModel.setBaitCustom(null);
            catchRecordModel.setHookCustom(null);
            catchRecordModel.setLineCustom(null);
            catchRecordModel.setRodCustom(null);
            catchRecordModel.setReelCustom(null);
            catchRecordModel.setTippetCustom(null);
            catchRecordModel.setFloatsCustom(null);
            catchRecordModel.setBait(null);
            catchRecordModel.setBaitName(null);
            catchRecordModel.setHook(null);
            catchRecordModel.setHookName(null);
            catchRecordModel.setLine(null);
            catchRecordModel.setLineName(null);
            catchRecordModel.setRod(null);
            catchRecordModel.setRodName(null);
            catchRecordModel.setReel(null);
            catchRecordModel.setReelName(null);
            catchRecordModel.setTippet(null);
            catchRecordModel.setTippetName(null);
            catchRecordModel.setFloats(null);
            catchRecordModel.setFloatsName(null);
            for (int i = 0; i < equipmentsList.size(); i++) {
                SyncEquipments equipments=equipmentsList.get(i);
                String classKey=getEquipmentClassKey(equipments.getLgClassId());
                if(StringUtils.isStringNull(classKey))
                    continue;
                if(BAIT.equals(classKey)){
                    catchRecordModel.setBait(equipments.getEquipmentId());
                    catchRecordModel.setBaitName(equipments.getName());
                    if(!StringUtils.isStringNull(equipments.getCustomName())){
                        catchRecordModel.setBaitCustom(equipments.getCustomName());
                    }
                }else if(HOOK.equals(classKey)){
                    catchRecordModel.setHook(equipments.getEquipmentId());
                    catchRecordModel.setHookName(equipments.getName());
                    if(!StringUtils.isStringNull(equipments.getCustomName())){
                        catchRecordModel.setHookCustom(equipments.getCustomName());
                    }
                }else if(LINE.equals(classKey)){
                    catchRecordModel.setLine(equipments.getEquipmentId());
                    catchRecordModel.setLineName(equipments.getName());
                    if(!StringUtils.isStringNull(equipments.getCustomName())){
                        catchRecordModel.setLineCustom(equipments.getCustomName());
                    }
                }else if(ROD.equals(classKey)){
                    catchRecordModel.setRod(equipments.getEquipmentId());
                    catchRecordModel.setRodName(equipments.getName());
                    if(!StringUtils.isStringNull(equipments.getCustomName())){
                        catchRecordModel.setRodCustom(equipments.getCustomName());
                    }
                }else if(REEL.equals(classKey)){
                    catchRecordModel.setReel(equipments.getEquipmentId());
                    catchRecordModel.setReelName(equipments.getName());
                    if(!StringUtils.isStringNull(equipments.getCustomName())){
                        catchRecordModel.setReelCustom(equipments.getCustomName());
                    }
                }else if(FLOATS.equals(classKey)){
                    catchRecordModel.setFloats(equipments.getEquipmentId());
                    catchRecordModel.setFloatsName(equipments.getName());
                    if(!StringUtils.isStringNull(equipments.getCustomName())){
                        catchRecordModel.setFloatsCustom(equipments.getCustomName());
                    }
                }

            }


        return catchRecordModel;
    }
    /**
     * Copies the map values into a new list, ordered by HashMap iteration rather than by
     * insertion.
     */
    public List<SyncEquipments> getReturn(HashMap<String, SyncEquipments>  map){
        List<SyncEquipments> equipmentsList = new ArrayList<>();
        for(Map.Entry<String, SyncEquipments> entry : map.entrySet()){
            equipmentsList.add(entry.getValue());
        }
        return equipmentsList;
    }
    /**
     * Keyed by lgClassId, so a later item of the same category replaces an earlier one. For
     * example, [rod r1, rod r2, hook h1] becomes {rod: r2, hook: h1}.
     */
    public HashMap<String, SyncEquipments> modelToSelMap(List<SyncEquipments> equipmentsList){
        HashMap<String, SyncEquipments> hashMap = new HashMap<>();
        for (int i = 0; i < equipmentsList.size(); i++) {
            SyncEquipments equipments=equipmentsList.get(i);
            hashMap.put(equipments.getLgClassId(), equipments);
        }
        return hashMap;
    }
    /**
     * Does the same for a combo's list. A null or empty list gives an empty map.
     */
    public HashMap<String, SyncEquipments> modelToSelMap(EquipmentsCombo equipmentsCombo){
        Loger.i(tag,"modelToSelMap:"+equipmentsCombo.toString());
        HashMap<String, SyncEquipments> hashMap = new HashMap<>();
        List<SyncEquipments> equipmentsList=equipmentsCombo.getEquipmentsList();
        if(equipmentsList!=null&&equipmentsList.size()>0) {
            for (int i = 0; i < equipmentsList.size(); i++) {
                SyncEquipments equipments = equipmentsList.get(i);
                hashMap.put(equipments.getLgClassId(), equipments);
            }
        }
        return hashMap;
    }


    /**
     * Always builds a fresh combo object. A new combo takes the given name and the negated current
     * time in milliseconds as its id, so at time 1000 the id is -1000. An existing combo keeps its
     * id and name, and the name argument is ignored. In both cases the list is replaced wholesale
     * by the map values, and the combo is passed to addEquipments before being returned.
     */
    public EquipmentsCombo savePackage(HashMap<String, SyncEquipments> hashMap, String name, EquipmentsCombo oldEquipmentsCombo){
        EquipmentsCombo equipmentsCombo;
        if(oldEquipmentsCombo==null){
            equipmentsCombo=new EquipmentsCombo();
            equipmentsCombo.setName(name);
            equipmentsCombo.setComboId(-System.currentTimeMillis());
        }else{
            equipmentsCombo=new EquipmentsCombo();
            equipmentsCombo.setComboId(oldEquipmentsCombo.getComboId());
            equipmentsCombo.setName(oldEquipmentsCombo.getName());
        }
        List<SyncEquipments> equipmentsList=new ArrayList<>();
        for(Map.Entry<String, SyncEquipments> entry : hashMap.entrySet()){
            equipmentsList.add(entry.getValue());
        }
        equipmentsCombo.setEquipmentsList(equipmentsList);
        DBEquipmentsComboHelper.getInstance().addEquipments(equipmentsCombo);
        return equipmentsCombo;
    }
    /**
     * Queues the request asynchronously and returns nothing, so the call cannot be cancelled from
     * here. A null eventV3 makes the result silently dropped.
     */
    public void getEquipmentsV3(Map<String, Object> map,EquipmentsEventV3 eventV3){
        HttpUtil.getInstance().apiNews().equipmentsV3(map).enqueue(new Callback<EquipmentBeanCodeV3>() {
            @Override
            public void onResponse(Call<EquipmentBeanCodeV3> call, Response<EquipmentBeanCodeV3> response) {
                if(response.code()==200&&response.body()!=null){
                    // The HTTP status and the body's own code are checked separately. A 200 reply
                    // with a non-zero code still goes to onFail, with the message built from the
                    // response.
                    if(response.body().getCode()==0){
                        if(eventV3!=null){
                            eventV3.succe(response.body().getData());
                        }
                    }else{
                        if(eventV3!=null)
                            eventV3.onFail(ErrorUtil.getErrorStr(response));
                    }
                }else{
                    if(eventV3!=null)
                        eventV3.onFail(ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<EquipmentBeanCodeV3> call, Throwable t) {
                // Transport-level failures such as no connection reach this path, and the message
                // is built from the throwable instead of a response.
                if(eventV3!=null)
                    eventV3.onFail(ErrorUtil.getErrorStr(t));
            }
        });

    }
    /**
     * Follows the same outcome rules as getEquipmentsV3 against the queryEquipments endpoint, with
     * the same result type.
     */
    public void queryEquipments(Map<String, Object> map,EquipmentsEventV3 eventV3){
        HttpUtil.getInstance().apiNews().queryEquipments(map).enqueue(new Callback<EquipmentBeanCodeV3>() {
            @Override
            public void onResponse(Call<EquipmentBeanCodeV3> call, Response<EquipmentBeanCodeV3> response) {
                if(response.code()==200&&response.body()!=null){
                    if(response.body().getCode()==0){
                        if(eventV3!=null){
                            eventV3.succe(response.body().getData());
                        }
                    }else{
                        if(eventV3!=null)
                            eventV3.onFail(ErrorUtil.getErrorStr(response));
                    }
                }else{
                    if(eventV3!=null)
                        eventV3.onFail(ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<EquipmentBeanCodeV3> call, Throwable t) {
                if(eventV3!=null)
                    eventV3.onFail(ErrorUtil.getErrorStr(t));
            }
        });

    }
    /**
     * Takes no request parameters. The data reaches succe as a plain Object, so the receiver must
     * cast it to whatever EquipmentsHomeV3.getData returns.
     */
    public void getEquipmentsHome(EquipmentsPublicEventV3 eventV3){
        HttpUtil.getInstance().apiNews().equipmentsHome().enqueue(new Callback<EquipmentsHomeV3>() {
            @Override
            public void onResponse(Call<EquipmentsHomeV3> call, Response<EquipmentsHomeV3> response) {
                if(response.code()==200&&response.body()!=null){
                    if(response.body().getCode()==0){
                        if(eventV3!=null){
                            eventV3.succe(response.body().getData());
                        }
                    }else{
                        if(eventV3!=null)
                            eventV3.onFail(ErrorUtil.getErrorStr(response));
                    }
                }else{
                    if(eventV3!=null)
                        eventV3.onFail(ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<EquipmentsHomeV3> call, Throwable t) {
                if(eventV3!=null)
                    eventV3.onFail(ErrorUtil.getErrorStr(t));
            }
        });

    }
    /**
     * Only the reply code matters here. Success passes an empty string, since PublicRetCode
     * carries no data that is forwarded.
     */
    public void postThirdUrl(Map<String, Object> map,EquipmentsPublicEventV3 eventV3){
        HttpUtil.getInstance().apiNews().postThirdUrl(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                if(response.code()==200&&response.body()!=null){
                    if(response.body().getCode()==0){
                        if(eventV3!=null){
                            eventV3.succe("");
                        }
                    }else{
                        if(eventV3!=null)
                            eventV3.onFail(ErrorUtil.getErrorStr(response));
                    }
                }else{
                    if(eventV3!=null)
                        eventV3.onFail(ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                if(eventV3!=null)
                    eventV3.onFail(ErrorUtil.getErrorStr(t));
            }
        });

    }
    /**
     * Goes through apiRes rather than apiNews and returns the EquipmentBean type instead of the V3
     * models, with the same success and failure rules.
     */
    public void getEquipments(Map<String, Object> map,EquipmentsEvent event){
        HttpUtil.getInstance().apiRes().equipments(map).enqueue(new Callback<EquipmentBeanCode>() {
            @Override
            public void onResponse(Call<EquipmentBeanCode> call, Response<EquipmentBeanCode> response) {
                if(response.code()==200&&response.body()!=null){
                    if(response.body().getCode()==0){
                        if(event!=null){
                            event.succe(response.body().getData());
                        }
                    }else{
                        if(event!=null)
                            event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }else{
                    if(event!=null)
                        event.onFail(ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<EquipmentBeanCode> call, Throwable t) {
                if(event!=null)
                    event.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }
    //获取我添加的
    public void getUserEquipments(Map<String, Object> map,UserEquipmentsEvent event){
        // Delivers SyncEquipments, the same item type stored in combos and used by
        // setCatchRecordModel, so results can feed those methods directly.
        HttpUtil.getInstance().apiNews().userEquipments(map).enqueue(new Callback<SyncEquipmentsBean>() {
            @Override
            public void onResponse(Call<SyncEquipmentsBean> call, Response<SyncEquipmentsBean> response) {
                if(response.code()==200&&response.body()!=null){
                    if(response.body().getCode()==0){
                        if(event!=null){
                            event.succe(response.body().getData());
                        }
                    }else{
                        if(event!=null)
                            event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }else{
                    if(event!=null)
                        event.onFail(ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<SyncEquipmentsBean> call, Throwable t) {
                if(event!=null)
                    event.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Asks whether to overwrite the original combo or create a new one. The left button calls
     * cover and the right calls create, and each dismisses the dialog before invoking the
     * listener.
     */
    public void showCreateCombo(EquipageUtil.CreateComboEvent eventListener, Context context){
        final NormalDialog dialog=new NormalDialog(context);
        dialog.content(StringUtils.getString(R.string.Mine_Equip_CoverOriginal))
                .style(1)
                .isTitleShow(false)
                .btnText(StringUtils.getString(R.string.Mine_Equip_Cover), StringUtils.getString(R.string.MyTopic_PostList_New))
                .btnTextColor(Color.parseColor("#007AFF"),Color.parseColor("#007AFF"))
                .titleTextColor(Color.parseColor("#000000"))
                .show();
        dialog.setOnBtnClickL(() -> {
            dialog.dismiss();
            if(eventListener!=null)
                eventListener.cover();
        },() -> {
            dialog.dismiss();
            if(eventListener!=null)
                eventListener.create();
        });
        // Touching outside does not close the dialog, so a choice has to be made through one of
        // the buttons.
        dialog.setCanceledOnTouchOutside(false);
    }


}
