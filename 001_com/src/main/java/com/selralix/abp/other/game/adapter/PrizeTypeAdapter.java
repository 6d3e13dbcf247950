/*
 * Drives a product picker where each row is one property name, shown with a three-column grid of
 * its values, and tapping values narrows the choice down to one product from the lottery base
 * data. The constructor flattens the property maps into mapTypeAll. convert lazily builds
 * per-property option state in selMap, and every child grid shares it. A tap runs updataSel, which
 * marks the choice, disables values that no product with that choice has, and rebinds all rows.
 * getSelProductInfo then matches the selected values against the products and reports the result,
 * or null, through the event callback.
 */
package com.selralix.abp.other.game.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.game.model.LotteryBasesInfo;
import com.selralix.abp.other.game.model.PrizeTypeItemInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//多种属性的父类型数据
@SuppressLint("LongLogTag")
public class PrizeTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    String  tag = "PrizeTypeAdapter";
    LotteryBasesInfo lotteryBasesInfo;

    /**
     * Maps each property name to its values and is filled once by getMapAll; a name that appears
     * in several property maps keeps the values from the last map.
     */
    Map<String ,List<String >> mapTypeAll = new HashMap<>();
    /**
     * Holds per-property option state with flag 0 for unavailable, 1 for selectable and 2 for
     * selected; an entry appears only after convert first binds that row, and it persists across
     * rebinds so choices survive scrolling.
     */
    Map<String ,List<PrizeTypeItemInfo>> selMap = new HashMap<>();//状态数据

    PrizeTypeAdapterEvent event;
    /**
     * Told of the matched product after each accepted tap, and may receive null.
     */
    public interface PrizeTypeAdapterEvent{
        //获取选定的 产品信息
        void getSelProductInfo(ProductInfo productInfo);
    }


    public PrizeTypeAdapter( List<String> data, LotteryBasesInfo lotteryBasesInfo ,PrizeTypeAdapterEvent event) {
        super(R.layout.prize_type_item, data);
        this.lotteryBasesInfo = lotteryBasesInfo;
        this.event = event;

        // Must run before any bind, because convert reads mapTypeAll to seed selMap.
        getMapAll();
    }

    //获取全部的类型数据
    private void getMapAll(){
        for (int i=0;i<lotteryBasesInfo.getProperty().size();i++){
            Map<String, List<String>> map = lotteryBasesInfo.getProperty().get(i);
            Set<String> key = map.keySet();
            for (String key1:key) {
                List<String > clildList = map.get(key1);
                mapTypeAll.put(key1, clildList);
            }
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        String key = item;
        helper.setText(R.id.typeName, key);

        RecyclerView recyclerview = helper.getView(R.id.myRecyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(Global.CONTEXT, 3));

        // Seeding only on the first bind keeps flags set by earlier taps; every value starts as
        // selectable.
        if(!selMap.containsKey(key)) { //没有数据才处理
            List<String> value = mapTypeAll.get(key);

            List<PrizeTypeItemInfo> selList = new ArrayList<>();
            for(int j=0;j<value.size();j++) {
                PrizeTypeItemInfo prizeTypeItemInfo = new PrizeTypeItemInfo();
                prizeTypeItemInfo.setName(value.get(j));
                prizeTypeItemInfo.setFlags(1);

                selList.add(prizeTypeItemInfo);
            }

            selMap.put(key , selList);
        }


        // A new child adapter is made on each bind but wraps the same selMap list, so flag changes
        // from updataSel show after notifyDataSetChanged.
        PrizeTypeItemAdapter prizeTypeItemAdapter = new PrizeTypeItemAdapter(selMap.get(key));
        recyclerview.setAdapter(prizeTypeItemAdapter);
        prizeTypeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Values flagged 0 ignore taps.
                if(selMap.get(key).get(position).getFlags() > 0){ //能操作的项
                    updataSel(key, position);

                    //事件
                    ProductInfo productInfo = getSelProductInfo();
                    if( event != null ) event.getSelProductInfo(productInfo);
                }
            }
        });
    }


    //点击更新
    private void updataSel(String key, int pos){
        // Example: color has red and blue, size has S and M, and the products are {red,S} and
        // {blue,M}; tapping red flags color as [2,1], finds only {red,S}, and so sets size S to 1
        // and M to 0. Other groups are recomputed only from this group's choice, so a value
        // selected elsewhere that the new choice excludes drops to 0.
        List<PrizeTypeItemInfo> list = selMap.get(key);

        String checkValue = null;
        for(int i=0;i<list.size();i++) {
            if( i != pos ){
                selMap.get(key).get(i).setFlags(1);
            }else{
                selMap.get(key).get(i).setFlags(2);
                checkValue = list.get(i).getName();
            }
        }


        List<ProductInfo> productInfos = getUsableList(key, checkValue);

        //需要更新可用
        Set<String> keyAll = selMap.keySet();
        for(String key1 : keyAll){
            if(!key1.equals(key)){ //不是选定条件的项
                List<PrizeTypeItemInfo> list1 = selMap.get(key1);

                for(int i=0;i<list1.size();i++){
                    boolean usable = getUsableSel(productInfos, key1, list1.get(i).getName());
                    if( usable ){
                        if( selMap.get(key1).get(i).getFlags() != 2 ){
                            selMap.get(key1).get(i).setFlags(1);
                        }
                    }else{
                        selMap.get(key1).get(i).setFlags(0);
                    }
                }
            }
        }


        // Rebinds every row so all grids redraw with the new flags.
        notifyDataSetChanged();
    }


    //获取选定的 产品信息
    @SuppressLint("LongLogTag")
    public ProductInfo getSelProductInfo(){
        // Takes the first value flagged 2 in each group, then returns the first base product whose
        // properties equal every selected value; returns null when any group in selMap has no
        // selection or when nothing matches.
        Map<String,String> mapSel = new HashMap<>();

        Set<String> keyAll = selMap.keySet();
        Iterator<String> iterator = keyAll.iterator();
        while (iterator.hasNext()) {
            String keyTmp = iterator.next();
            for(int j=0;j<selMap.get(keyTmp).size();j++){
                if( selMap.get(keyTmp).get(j).getFlags() == 2 ){//选定项
                    mapSel.put(keyTmp, selMap.get(keyTmp).get(j).getName());
                    break;
                }
            }
        }

        // Groups not yet bound are absent from selMap, so they are not required here.
        if( mapSel.size() < selMap.size() ) return null;//全部条件没选

        List<ProductInfo> list = lotteryBasesInfo.getBases();
        for(int i=0;i<list.size();i++){ //遍历
            ProductInfo productInfo = list.get(i);
            int nums = 0;

            Iterator<String> iterator1 = mapSel.keySet().iterator();
            while (iterator1.hasNext()) {
                String key = iterator1.next();
                Map<String, String> propertyNames = productInfo.getPropertyNames();

                if( propertyNames.containsKey(key) ){ //包含这项
                    String value = mapSel.get(key);
                    if (value.equals(propertyNames.get(key))) {
                        nums++;
                    }
                }
            }

            // nums counts matched properties, so a product that lacks one of the selected keys
            // can't reach the total.
            if(nums == mapSel.size()){ //找到了
                Loger.i(tag, "查找到了："+productInfo.toString());
                return productInfo;
            }
        }


        return null;
    }


    //该选项是否可用
    public boolean getUsableSel(List<ProductInfo> productInfos, String parentName, String childName){

        // Returns true as soon as any product in the list has childName under parentName; an empty
        // list gives false.
        for(int i=0;i<productInfos.size();i++){
            ProductInfo tmp = productInfos.get(i);

            Map<String, String> propertyNames = tmp.getPropertyNames();
            if(propertyNames.containsKey(parentName)){ //包含了key
                String childValue = propertyNames.get(parentName);
                if(childName.equals(childValue)){//包含这个值
                    return true;
                }
            }
        }

        return false;
    }


    //获取可用的 产品值
    @SuppressLint("LongLogTag")
    private List<ProductInfo> getUsableList(String parentKey, String childValue){
        Loger.i(tag, "parentKey:"+parentKey+"  childValue:"+childValue);

        // Keeps, in base order, the products whose value for parentKey equals childValue; products
        // that lack the key are skipped.
        List<ProductInfo> productInfos = new ArrayList<>();

        List<ProductInfo> list = lotteryBasesInfo.getBases();//全部产品集合
        Loger.i(tag, "总产品:"+list.size());
        for (int i = 0; i < list.size(); i++) { //找与第parentKey中的值为childValue 集合
            ProductInfo productInfo = list.get(i);

            Map<String, String> propertyNames = productInfo.getPropertyNames();//当前产品的所有条件
            if( propertyNames.containsKey(parentKey) ){ //包含key_属性 名的key

                String value =  propertyNames.get(parentKey);
                if( childValue.equals(value) ){
                    productInfos.add(list.get(i));
                    Loger.i(tag, "key:" + parentKey + " V:" + value);
                }
            }
        }

        Loger.i(tag, parentKey+"获取可用产品:"+productInfos.size());
        return productInfos;
    }

}
