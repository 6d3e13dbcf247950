/*
 * Builds SQL-style filter fragments for a fish search, and loads the fish tree and menu data for
 * the search screen. checkSelQuery fills a map keyed by filter number with lists of " and
 * b.column=..." clauses, where a clause's list index is the option's position. getQueryStrBuf then
 * joins the chosen clauses into one string. initFish reads the parent rows of a kind and all rows
 * of that kind, attaches each parent's children sorted by sort value, and drops parents that have
 * no children. initMenuData packs that tree, the label arrays and the drawable resources into one
 * FishSearchModel.
 */
package com.selralix.abp.other.fishwiki.util;

import android.content.Context;
import android.util.Log;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.DropDownAdapter;
import com.selralix.abp.other.fishwiki.model.FishSearchModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.ArrayUtil;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FishSearchUtil {
    String tag="FishSearchUtil";
    /**
     * Holds the constructor's context. initMenuData uses it to resolve image arrays, while the
     * label arrays use the method's own context parameter.
     */
    Context context;
    public FishSearchUtil(Context mContext){
        this.context=mContext;
    }

    /**
     * Dropdown i (counting from 0) reads map key i+1, so the list order must match the filter
     * numbering. Example: dropdown 0 checked at position 2 appends key 1's third clause, the
     * three-way water match. The checked position must be within that key's list, or get throws
     * IndexOutOfBoundsException.
     */
    public StringBuffer getQueryStrBuf(List<DropDownAdapter> list, Map<Integer, List<String>> map) {
        StringBuffer strBuf = new StringBuffer();
        int selPos;
        if (list != null && map != null) {
            for (int i = 0; i < list.size(); i++) {
                selPos = list.get(i).getCheckItemPosition();
                Log.i(tag,"---selPos:"+selPos);
                // A negative checked position means nothing is selected, and that filter adds
                // nothing.
                if (selPos >= 0) {
                    List<String> strList = map.get(i + 1);
                    // A missing key or an empty list is skipped, so dropdowns beyond the map's
                    // keys add nothing.
                    if (strList != null && strList.size() > 0)
                        strBuf.append(strList.get(selPos));
                }
            }
        }
        return strBuf;
    }

    /**
     * Appends every value in the map's key-iteration order, with no separator. Each fragment
     * brings its own leading " and". A null map throws NullPointerException, and a null value
     * appends the text "null".
     */
    public  StringBuffer getQueryStrBuf(Map<String, String> map) {
        StringBuffer strBuf = new StringBuffer();
        Set<String> keys= map.keySet();
        for(String key:keys){
            strBuf.append(map.get(key));
        }
        return strBuf;
    }

    /**
     * Covers filters 1 through 10 only. Stripe (11) and dorsal fin (12) are left out, so the map
     * has 10 entries.
     */
    public Map<Integer, List<String>> getSelQueryMap() {
        Map<Integer, List<String>> map = new HashMap<>();
        for (int i = 1; i < 11; i++)
            checkSelQuery(i, map);
        Log.i(tag,"----map:"+map.size());
        return map;

    }

    /**
     * Covers all 12 filters, so the map also holds the stripe and dorsal-fin lists.
     */
    public Map<Integer, List<String>> getAllQueryMap() {
        Map<Integer, List<String>> map = new HashMap<>();
        for (int i = 1; i <= 12; i++)
            checkSelQuery(i, map);
        return map;
    }

    /**
     * Here selPos is a filter number, not a dropdown position. Each case puts a new list under
     * that key, replacing any earlier one. Numbers outside 1..12 leave the map unchanged.
     */
    private void checkSelQuery(int selPos, Map<Integer, List<String>> map) {
        List<String> strList = null;
        switch (selPos) {
            case 1:
                strList = new ArrayList<>();
                strList.add(" and b.water= '1'");
                strList.add(" and b.water= '4'");
                // The third water option matches any of three stored codes in one bracketed OR, so
                // it stays a single " and" term.
                strList.add(" and (b.water= '2' or b.water= '3' or b.water= '7')");
                map.put(selPos, strList);
                break;
            case 2:
                strList = new ArrayList<>();
                strList.add(" and b.food_risks ='1'");
                strList.add(" and b.food_risks ='2'");
                strList.add(" and b.food_risks ='3'");
                strList.add(" and b.food_risks ='0'");
                map.put(selPos, strList);
            break;
            case 3:
                strList = new ArrayList<>();
                strList.add(" and b.trauma_risks ='4'");
                strList.add(" and b.trauma_risks ='5'");
                strList.add(" and b.trauma_risks ='6'");
                strList.add(" and b.trauma_risks ='7'");
                strList.add(" and b.trauma_risks ='8'");
                strList.add(" and b.trauma_risks ='9'");
                strList.add(" and b.trauma_risks ='0'");
                map.put(selPos, strList);

                break;
            case 4:
                strList = new ArrayList<>();
                strList.add(" and b.GAME_FISH='0' ");
                // Option index 1 matches values 1 or 2, so its results include every row that
                // option index 2 matches.
                strList.add(" and ( b.GAME_FISH='1' or b.GAME_FISH='2' ) ");
                strList.add(" and b.GAME_FISH='2' ");
                map.put(selPos, strList);
                break;
            case 5:
                strList = new ArrayList<>();
                // IUCN clauses compare unquoted numbers, unlike the quoted strings of the other
                // filters. The first option covers every value up to 2.
                strList.add(" and b.iucn<=2 ");
                strList.add(" and b.iucn=3 ");
                strList.add(" and b.iucn=4 ");
                strList.add(" and b.iucn=5 ");
                strList.add(" and b.iucn=6 ");
                strList.add(" and b.iucn=7 ");
                map.put(selPos, strList);
                break;
            case 6:
                strList = new ArrayList<>();
                strList.add(" and b.scaly='0'");
                strList.add(" and b.scaly='1'");
                map.put(selPos, strList);
                break;
            case 7:
                strList = new ArrayList<>();
                strList.add(" and b.tooth='0'");
                strList.add(" and b.tooth='1'");
                map.put(selPos, strList);
                break;
            case 8:
                strList = new ArrayList<>();
                strList.add(" and b.spine='0'");
                strList.add(" and b.spine='1'");
                map.put(selPos, strList);
                break;
            case 9:
                strList = new ArrayList<>();
                strList.add(" and b.shape='Spindle'");//纺锤形
                strList.add(" and b.shape='Compressed'");//侧扁形
                strList.add(" and b.shape='depressed'");//平扁形
                strList.add(" and b.shape='Elongated'");//圆筒形
                strList.add(" and b.shape='Other'");//其他
                map.put(selPos, strList);
                break;
            case 10:
                strList = new ArrayList<>();
                strList.add(" and b.tail='Bifurcated'");//分叉形
                strList.add(" and b.tail='Arc'");   //弧形／圆形
                strList.add(" and b.tail='Truncated'");   //截形(矩形)
                strList.add(" and b.tail='Double_truncated'");   //双截形
                strList.add(" and b.tail='Pointed'");      //尖形
                strList.add(" and b.tail='Indent_Biconcaved'");      //凹形(双凹形)
                strList.add(" and b.tail='Shark'");//鲨鱼尾
                strList.add(" and b.tail='Other'");//其他
                map.put(selPos, strList);
                break;
            case 11:
                strList = new ArrayList<>();
                strList.add(" and b.stripe='Transverse'");//横带
                strList.add(" and b.stripe='Vertical'");//纵带
                strList.add(" and b.stripe='no_band'");//无带
                map.put(selPos, strList);
                break;
            case 12:
                strList = new ArrayList<>();
                strList.add(" and b.dorsal_Fin='0'"); //没有
                strList.add(" and b.dorsal_Fin='1'"); //一个
                strList.add(" and b.dorsal_Fin='2'"); //两个
                strList.add(" and b.dorsal_Fin='3'"); //3个以上
                map.put(selPos, strList);
                break;
            default:
                break;
        }
    }

    /**
     * Example: a parent with oid "A" keeps only the rows whose order id equals "A", ignoring case.
     * If no such row exists, that parent is left out of the result.
     */
    public ArrayList<Fish> initFish(String kindId) {
        ArrayList<Fish> fishsArray = FishDBHelper.getInstance().queryFishKindData(kindId);
        List<Fish> childlist = null;
        // The first argument is passed as null, and kindId limits the rows to the same kind as the
        // parents.
        ArrayList<Fish> allfish = FishDBHelper.getInstance().queryFishAllData(null, kindId);
        // Orders ascending by getSort. It is used for both the parent list and each child list.
        Comparator<Fish> bySort = new Comparator<Fish>() {
            @Override
            public int compare(Fish lhs, Fish rhs) {
                return Integer.compare(lhs.getSort(), rhs.getSort());
            }
        };
        Collections.sort(fishsArray, bySort);
        ArrayList<Fish> returnArray = new ArrayList<>();

        for (int i = 0; i < fishsArray.size(); i++) {
            Fish model = fishsArray.get(i);
            // Scans every row for each parent, so the cost grows as parents times rows.
            childlist = queryChildList(model.getOid(), allfish);
            if (childlist != null && childlist.size() > 0) {
                Collections.sort(childlist, bySort);
                // Mutates the Fish objects returned by the query, attaching the sorted children in
                // place.
                model.setChildren(childlist);
                returnArray.add(model);
            }
        }
        return returnArray;
    }


    /**
     * Always returns a list, which is empty when nothing matches. A row with a null order id
     * throws NullPointerException.
     */
    private List<Fish> queryChildList(String oId, List<Fish> all) {
        List<Fish> listchild = new ArrayList<>();
        for (Fish child : all) {
            if (child.getOrderId().equalsIgnoreCase(oId)) {
                listchild.add(child);
            }
        }
        return listchild;
    }

    public FishSearchModel initMenuData(Context context) {
        FishSearchModel fishSearchModel=new FishSearchModel();
        // Loads the fish tree for kind "0".
        fishSearchModel.setFishList(initFish("0"));
        fishSearchModel.setFishSearchMenu(ArrayUtil.getFishType(context));
        fishSearchModel.setFishWater(ArrayUtil.getFishWater(context));
        fishSearchModel.setFishsportsType(ArrayUtil.getSportsType(context));
        fishSearchModel.setFishDanger(ArrayUtil.getFishDanger(context));
        fishSearchModel.setFishIucn(ArrayUtil.getFishIucn(context));
        fishSearchModel.setFishShape(ArrayUtil.getFishShape(context));
        fishSearchModel.setFishTail(ArrayUtil.getFishTail(context));
        fishSearchModel.setFishStripe(ArrayUtil.getFishStripe(context));
        fishSearchModel.setFishScaly(ArrayUtil.getFishScaly(context));
        fishSearchModel.setFishTooth(ArrayUtil.getFishTooth(context));
        fishSearchModel.setFishDorsalFin(ArrayUtil.getFishDorsalFin(context));
        fishSearchModel.setFishSpine(ArrayUtil.getFishSpine(context));
        // Each inner array lists the drawables for one tail option, in option order. Row 6 reuses
        // the first drawable of row 5.
        fishSearchModel.setFishTailImage(new int[][]{{R.drawable.fish_index_tail_1_1, R.drawable.fish_index_tail_1_2},//0
                {R.drawable.fish_index_tail_2_1, R.drawable.fish_index_tail_2_2},//1
                {R.drawable.fish_index_tail_3_1},// 2
                {R.drawable.fish_index_tail_4_1},// 3
                {R.drawable.fish_index_tail_5_1},// 4
                {R.drawable.fish_index_tail_6_1,R.drawable.fish_index_tail_6_2},// 5
                {R.drawable.fish_index_tail_6_1 },// 6
        });
        // These image sets come from string-array resources whose entries Utility.getDrawable
        // turns into drawables, resolved with the stored context.
        fishSearchModel.setFishStripeImage(Utility.getDrawable(this.context,Utility.getArrayStr(this.context,R.array.fishStripeImage)));
        fishSearchModel.setFishShapeImage(Utility.getDrawable(this.context,Utility.getArrayStr(this.context,R.array.fishShapeImage)));
        fishSearchModel.setFishDorsalFinImage(Utility.getDrawable(this.context,Utility.getArrayStr(this.context,R.array.fishDorsalFinImage)));
        fishSearchModel.setFishSpineImage(Utility.getDrawable(this.context,Utility.getArrayStr(this.context,R.array.fishSpineImage)));
        return  fishSearchModel;
    }
}
