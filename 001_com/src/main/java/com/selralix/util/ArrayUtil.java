/*
 * Builds fixed sets of labels and returns each set as a String array whose positions follow the
 * order the entries are added, so an index into one array always names the same label. Most
 * builders read string resources into a list and finish with listToArray; a few return array
 * literals or mix in literal text such as distances, fin counts and temperature bands. The
 * context-free overloads pass Global.CONTEXT to their context forms. isAddChat decides from a
 * Share whether a chat target joins the share targets. shareKeys then builds the ordered key list,
 * and shareLabels maps those same keys to labels, so icon keys and labels stay index-aligned. Two
 * map builders pair fixed lowercase keys with labels for share platforms and tools.
 */
package com.selralix.util;

import android.content.Context;

import com.selralix.R;
import com.selralix.share.Share;
import com.selralix.share.ShareType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state. Every method builds a new list, array or map on each call, so a caller may
 * change what it gets back without affecting later calls.
 */
public class ArrayUtil {

    /**
     * Returns 61 labels in the add order below. Four of them come from Android_New_ keys rather
     * than Encyclopedia_Filter_ keys but sit among the others, so they count toward every index
     * after them.
     */
    public static String[] getFishShapeDetail(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_BianyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShanhuyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_QuediaoShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_DiaoShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_JitunShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ChouduShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_HeimaoShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_LongjianShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_LuofeiShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_HujiaodiaoShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_CiweiShape));
        dataList.add(context.getString(R.string.Android_New_ChangShenShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_WuweidongShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShenShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_QingShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_NiuweiyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_YaoyuShape));
        dataList.add(context.getString(R.string.Android_New_YaoShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_DatoudingShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_BimuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ManliShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_DaiyuShape));
        dataList.add(context.getString(R.string.Android_New_JiuGunShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ZhenyuShape));
        dataList.add(context.getString(R.string.Android_New_LaoShuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_HeiyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_SuoyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_GouyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_QueshanShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_MajiaoShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_MabaShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ZiyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_YinyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_GuitoudaoShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_HetunShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_NianShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShigougongShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_LuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShishouyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_SheziShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_LiuxianyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_GusheyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShaShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShibanShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_FeitiShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_FeiyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_LiShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_QiyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TianzhudiaoShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_FanchetunShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_XiahuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_XueyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_GuiyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_DayanShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_XitiaoShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_HailianShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_LiyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_FangtouShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_QingyiyingzuiShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_XiangbiyuShape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_HuayiShape));

        return listToArray(dataList);
    }

    /**
     * Returns 13 group titles. The shape title is at index 9, after family, lake, edible, risk,
     * competition, IUCN, scale, teeth and spine, and the tail, stripe and fin titles follow it at
     * 10 to 12.
     */
    public static String[] getFishType(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Homepage_Family));
        dataList.add(context.getString(R.string.public_General_Lake));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Edible));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Risk));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_CompType));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNTitle));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ScaleTitle));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TeethTitle));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_SpineTitle));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Shape));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TailTitle));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_StripeTitle));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_FinTitle));
        return listToArray(dataList);
    }

    /**
     * Saltwater is at index 0 and freshwater at 1. getHurborType and getFieldFilter reuse both
     * labels but put All first and freshwater before saltwater, so saltwater is 0 here and 2
     * there. An index from one list does not carry over to the other.
     */
    public static String[] getFishWater(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.public_TopCharts_Saltwater));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Freshwater));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Estuary));
        return listToArray(dataList);
    }
    public static String[] getSportsType(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_NonGameFish));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_GameFish));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_CompeFish));
        return listToArray(dataList);
    }
    /**
     * Four labels, with Encyclopedia_Filter_Safe last at index 3. The label at index 1 comes from
     * a key outside the Encyclopedia_Filter_ set.
     */
    public static String[] getFoodDanger(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_EdibleFatal));
        dataList.add(context.getString(R.string.text_danger_308));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_EdibleAlert));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Safe));
        return listToArray(dataList);

    }
    /**
     * Seven labels ending with the same Safe label that closes getFoodDanger, so that label is
     * index 6 here but index 3 there.
     */
    public static String[] getFishDanger(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TraumaFatalSpur));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TraumaFatalShock));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TraumaFatalAttack));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TraumaCommonSpur));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TraumaShapeBody));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShapeTeeth));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Safe));
        return listToArray(dataList);

    }
    /**
     * Six levels. getIUCN uses the same labels but inserts an extra label at index 1 and adds two
     * more at the end, so every position after 0 shifts by one. For example, threatened is index 1
     * here and 2 in getIUCN, and safe is 5 here and 6 there.
     */
    public static String[] getFishIucn(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNextinct));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNthreatened));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNendangered));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNvulnerable));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNnearThreatened));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNsafe));
        return listToArray(dataList);
    }
    /**
     * Five labels. The last, at index 4, reuses the Catch_MyCatchAnalysis_Other label, as
     * getFishTail does at index 7 and getComplain at index 8.
     */
    public static String[] getFishShape(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShapeCompressed));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShapeSpindle));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShapeDepressed));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_ShapeElongated));
        dataList.add(context.getString(R.string.Catch_MyCatchAnalysis_Other));
        return listToArray(dataList);
    }
    public static String[] getFishTail(Context context){
        List<String> dataList = new ArrayList<>();
         dataList.add(context.getString(R.string.Encyclopedia_Filter_TailBifurcated));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TailArc));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TailTruncated));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TailDoubleTruncated));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TailPointed));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TailConcaved));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TailSkew));
        dataList.add(context.getString(R.string.Catch_MyCatchAnalysis_Other));
        return listToArray(dataList);
    }
    public static String[] getFishStripe(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_StripeTransverse));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_StripeVertical));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_StripeNoBand));
        return listToArray(dataList);
    }
    public static String[] getFishScaly(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Scaleless));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Scale));
        return listToArray(dataList);
    }
    public static String[] getFishTooth(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_BluntTeeth));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_TraumaTeeth));
        return listToArray(dataList);
    }
    /**
     * Index 0 is the localized none label, and indexes 1 to 3 are literal digits that are not
     * translated. The index of a count therefore equals the count itself: "2" sits at index 2.
     */
    public static String[] getFishDorsalFin(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_FinNone));
        dataList.add("1");
        dataList.add("2");
        dataList.add("3");
        return listToArray(dataList);
    }
    /**
     * Two entries: index 0 is the same none label as in getFishDorsalFin, and index 1 is the have
     * label.
     */
    public static String[] getFishSpine(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_FinNone));
        dataList.add(context.getString(R.string.Android_New_Have));
        return listToArray(dataList);
    }
    public static String[] getIUCN(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNextinct));
        dataList.add(context.getString(R.string.Android_New_ExtinctWild));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNthreatened));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNendangered));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNvulnerable));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNnearThreatened));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_IUCNsafe));
        dataList.add(context.getString(R.string.Android_New_DataDeficient));
        dataList.add(context.getString(R.string.Android_New_NotEvaluate));
        return listToArray(dataList);
    }


    /**
     * Nine reasons in a fixed order, with the shared Other label last at index 8.
     */
    public static String[] getComplain(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.MessagesHome_Report_Porno));
        dataList.add(context.getString(R.string.MessagesHome_Report_Ad));
        dataList.add(context.getString(R.string.MessagesHome_Report_Political));
        dataList.add(context.getString(R.string.MessagesHome_Report_Rumor));
        dataList.add(context.getString(R.string.MessagesHome_Report_Cheat));
        dataList.add(context.getString(R.string.MessagesHome_Report_Illegal));
        dataList.add(context.getString(R.string.MessagesHome_Report_Copy));
        dataList.add(context.getString(R.string.MessagesHome_Report_NotMatch));
        dataList.add(context.getString(R.string.Catch_MyCatchAnalysis_Other));
        return listToArray(dataList);
    }
    public static String[] getShipType(){
        List<String> dataList = new ArrayList<>();
        return listToArray(dataList);
    }
    /**
     * The distance label at index 4 comes from the settings distance-unit key, which
     * getShipInfoSort and getHurborSort both place at index 0 instead.
     */
    public static String[] getShipTime(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Boat_Homepage_SortGeneral));
        dataList.add(context.getString(R.string.public_General_Time));
        dataList.add(context.getString(R.string.Mall_ItemList_Sale));
        dataList.add(context.getString(R.string.Boat_Homepage_SortScore));
        dataList.add(context.getString(R.string.Home_Settings_UnitDistance));
        return listToArray(dataList);
    }
    public static String[] getShipInfoSort(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Home_Settings_UnitDistance));
        dataList.add(context.getString(R.string.Boat_BoatTitle_FilterSpeed));
        dataList.add(context.getString(R.string.public_General_Length));
        return listToArray(dataList);
    }
    public static String[] getHurborType(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.public_General_All));
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Freshwater));
        dataList.add(context.getString(R.string.public_TopCharts_Saltwater));
        return listToArray(dataList);
    }
    public static String[] getHurborSort(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Home_Settings_UnitDistance));
        dataList.add(context.getString(R.string.Boat_BoatTitle_FilterArea));
        return listToArray(dataList);
    }

    /**
     * All is at index 0, so each real merchant type sits one place after its order among the seven
     * types: the shop label is index 1.
     */
    public static String[] getMerType(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.public_General_All));//全部
        dataList.add(context.getString(R.string.SpotHome_Search_FishingShop));//钓具店
        dataList.add(context.getString(R.string.Merchant_Home_FishingPark));//路亚公园
        dataList.add(context.getString(R.string.SpotHome_Search_Boatman));//船老大
        dataList.add(context.getString(R.string.SpotHome_Search_Association));//协会
        dataList.add(context.getString(R.string.SpotHome_Search_Enterprise));//企业
        dataList.add(context.getString(R.string.SpotHome_Search_Club));//俱乐部
        dataList.add(context.getString(R.string.SpotHome_Search_BrandMerc));//品牌商家
        return listToArray(dataList);
    }
    /**
     * Index 0 is the sort label itself, so the three sort choices sit at indexes 1 to 3.
     */
    public static String[] getMerSort(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Place_PlaceList_Sort));//排序
        dataList.add(context.getString(R.string.Place_PlaceList_NearBy));//就近
        dataList.add(context.getString(R.string.Merchant_Home_HighScore));//高分
        dataList.add(context.getString(R.string.Merchant_Home_Popular));//人气
        return listToArray(dataList);
    }
    /**
     * Index 0 is the distance label. The five radii after it are literal text, not resources, so
     * they read 10km to 500km in every language.
     */
    public static String[] getMerDistance(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.TopicsHome_Nearby_Subtitle));//距离
        dataList.add("10km");
        dataList.add("20km");
        dataList.add("50km");
        dataList.add("100km");
        dataList.add("500km");
        return listToArray(dataList);
    }
    /**
     * The nearby label is index 0 here but index 1 in getMerSort, where the sort label comes
     * first.
     */
    public static String[] getFieldSort(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.Place_PlaceList_NearBy));//就近
        dataList.add(context.getString(R.string.Place_PlaceList_Popular));//热门
        dataList.add(context.getString(R.string.Place_PlaceList_AreaSize));//钓点面积
        dataList.add(context.getString(R.string.Place_PlaceList_FishSpecies));//鱼种量
        dataList.add(context.getString(R.string.Place_PlaceList_MostCatch));//最多渔获
        return listToArray(dataList);
    }
    public static String[] getFieldFilter(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.public_General_All));// 全部
        dataList.add(context.getString(R.string.Encyclopedia_Filter_Freshwater));//淡水
        dataList.add(context.getString(R.string.public_TopCharts_Saltwater));//咸水

        return listToArray(dataList);
    }

    /**
     * Index 1 uses the activity list's own distance label, not the settings distance label of
     * getShipTime and getShipInfoSort.
     */
    public static String[] getGoFishingMid(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.ActivityHome_ActivityList_FilterLatest));//最新
        dataList.add(context.getString(R.string.ActivityHome_ActivityList_FilterDistance));//距离
        dataList.add(context.getString(R.string.ActivityHome_ActivityList_Popular));//人气
        return listToArray(dataList);
    }

    /**
     * All is at index 0, as in getMerType, getHurborType and getFieldFilter, followed by the
     * charge and free labels.
     */
    public static String[] getGoFishingRight(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.public_General_All));//全部
        dataList.add(context.getString(R.string.ActivityHome_ActivityList_FilterCharge));//收费
        dataList.add(context.getString(R.string.ActivityHome_ActivityList_FilterFree));//免费

        return listToArray(dataList);
    }

    public static String[] getBigFace(Context context){
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.public_FaceExpression_Attracted));
        dataList.add(context.getString(R.string.public_FaceExpression_Tongue));
        dataList.add(context.getString(R.string.public_FaceExpression_Sad));
        dataList.add(context.getString(R.string.public_FaceExpression_Blood));
        dataList.add(context.getString(R.string.public_FaceExpression_Appear));
        dataList.add(context.getString(R.string.public_FaceExpression_Sweat));
        dataList.add(context.getString(R.string.public_FaceExpression_Hi));
        dataList.add(context.getString(R.string.public_FaceExpression_Sleep));
        dataList.add(context.getString(R.string.public_FaceExpression_LaughCry));
        dataList.add(context.getString(R.string.public_FaceExpression_Angry));
        dataList.add(context.getString(R.string.public_FaceExpression_Dizzy));
        return listToArray(dataList);
    }




    /**
     * Copies the list into a new array of the same size, in list order. An empty list gives a
     * zero-length array. Every list-based builder here, including shareKeys, returns through it.
     */
    private static String[] listToArray(List<String> dataList){
        String[] alarm = new String[dataList.size()];
        for(int i=0;i<dataList.size();i++){
            alarm[i] = dataList.get(i);
        }
        return alarm;
    }

    /**
     * Needs a non-null share, since getShareType is called on it first. A stories_c share always
     * passes. Any other share passes only when its type is stories and its stories bean is
     * non-null with a type other than 6. The null test comes before getType, so getType is never
     * called on a null bean.
     */
    public static boolean isAddChat(Share share){
        if(share.getShareType() == ShareType.stories_c){
            return true;
        }
        if((share.getShareType() != ShareType.app) && (share.getShareType() != ShareType.luckyDraw) && (share.getShareType() != ShareType.newActivity)) {
            // Traced: app, luckyDraw or newActivity fails the outer test and returns false;
            // stories with a null bean returns false; stories with bean type 6 returns false;
            // stories with bean type 3 returns true.
            if(share.getShareType() == ShareType.stories && share.getStoriesBean() != null && share.getStoriesBean().getType() != 6){
                return true;
            }
        }
        return false;
    }

    /**
     * The keys are stored lower-cased as "wechat" and "qq", so a lookup must lower-case its key
     * first. Looking up "Wechat" as written gets null from HashMap.get. shareLabels, by contrast,
     * keeps mixed-case keys.
     */
    public static Map<String,String> getShareName(Context context){
        Map<String,String> map = new HashMap<>();
        map.put("Wechat".toLowerCase(),context.getString(R.string.public_General_WeChat));
        map.put("QQ".toLowerCase(),context.getString(R.string.public_General_QQ));
        return map;
    }

    /**
     * Keys are fixed lowercase strings, some with underscores, and get returns null for any key
     * not put here. A new tool shows a label only once its key is added to this map.
     */
    public static Map<String,String> getToolName(Context context){
        Map<String,String> map = new HashMap<>();
        map.put("haircatches",context.getString(R.string.public_General_SENDA));// 发钓赚
        map.put("shooting",context.getString(R.string.Moments_MomentsHome_Sight));// "发视频";
        map.put("article",context.getString(R.string.Home_Story_PostLongArticle));// "发文章";
        map.put("pics",context.getString(R.string.public_General_SENDB));
        map.put("fishbaike",context.getString(R.string.public_Discover_EncyclopediaIcon));
        map.put("amount_of_fish",context.getString(R.string.Welcome_Guide_CameraToMeasure));// 测斤尺;
        map.put("fishmap",context.getString(R.string.public_General_CatchesMap));//钓获地图;
        map.put("weather",context.getString(R.string.Weather_Details_CatchesWeather));// 钓获天气;
        map.put("find",context.getString(R.string.public_General_search));// 搜钓点;
        map.put("boat",context.getString(R.string.public_General_CallShip));// 叫船;
        map.put("flicking",context.getString(R.string.public_General_Scan));// 扫一扫;

        map.put("ranking",context.getString(R.string.public_General_Rank));//榜单;
        map.put("long_video",context.getString(R.string.public_General_Video));// 视频;
        map.put("mall",context.getString(R.string.public_General_CatchesMall));// 钓获商城;

        map.put("diao_diao_le",context.getString(R.string.Lottery_Homepage_Lottery));//钓钓乐;
        map.put("used",context.getString(R.string.public_General_RESELL));// 二手;
        map.put("questions",context.getString(R.string.Questions_Homepage_QUESTION));// 提问;
        return map;
    }

    /** The fish page's menu, in the order its icons and click positions follow: share, report an error, favourite, edit. */
    public static String[] getFishPopMenu(){
        return new String[]{StringUtils.getString(R.string.public_General_Share),
                StringUtils.getString(R.string.Encyclopedia_FishDetails_Error),
                StringUtils.getString(R.string.public_General_Favorite),
                StringUtils.getString(R.string.public_General_Edit)};
    }

    /** Water temperature bands of the catch statistics, coldest first, one per count the server sends. */
    public static String[] getTemperatureArray(){
        // Eight labels: one below 0, six 5-degree bands from 0 to 30, and one above 30. Each inner
        // bound is written in both neighbours: 5 ends "0~5℃" and starts "5~10℃". They are literal
        // text in Celsius in every language.
        return new String[]{"<0℃", "0~5℃", "5~10℃", "10~15℃", "15~20℃", "20~25℃", "25~30℃", ">30℃"};
    }

    /** Weather kinds of the catch statistics, in the order of the weather tags (see YQWeatherConfigModel). */
    public static String[] getWeatherArray(){
        // Fourteen labels: sky states at indexes 0 to 3, rain kinds at 4 to 8 and snow kinds at 9
        // to 13. A new weather kind must go at the position its tag takes.
        return new String[]{StringUtils.getString(R.string.public_Weather_Sunny),
                StringUtils.getString(R.string.public_Weather_Cloudy),
                StringUtils.getString(R.string.public_Weather_PartlyCloudy),
                StringUtils.getString(R.string.public_Weather_Overcast),
                StringUtils.getString(R.string.public_Weather_LightRain),
                StringUtils.getString(R.string.public_Weather_ModerateRain),
                StringUtils.getString(R.string.public_Weather_HeavyRain),
                StringUtils.getString(R.string.public_Weather_HardRain),
                StringUtils.getString(R.string.public_Weather_Shower),
                StringUtils.getString(R.string.public_Weather_LightSnow),
                StringUtils.getString(R.string.public_Weather_ModerateSnow),
                StringUtils.getString(R.string.public_Weather_HeavySnow),
                StringUtils.getString(R.string.public_Weather_HardSnow),
                StringUtils.getString(R.string.public_Weather_SnowShower)};
    }

    // The forms without a context read the labels through the application's context.

    public static String[] getFoodDanger(){
        // Global.CONTEXT must be set before the first call, because a null context makes the
        // getString call in the context form throw.
        return getFoodDanger(Global.CONTEXT);
    }

    public static String[] getFishDanger(){
        return getFishDanger(Global.CONTEXT);
    }

    public static String[] getIUCN(){
        return getIUCN(Global.CONTEXT);
    }

    public static Map<String,String> getToolName(){
        return getToolName(Global.CONTEXT);
    }

    // The share sheet's targets: keys (the icon "shares_" + key, lower case) and their labels, index
    // for index. Line comes ninth and the app's own chat tenth, when the share can go to a chat.

    public static String[] goShareImage(Share share){
        // Puts the WeChat and QQ keys first, with Wechat at index 0 and QQ at index 2.
        // goShareEnImage holds the same nine keys with Facebook, Instagram and Twitter first,
        // which moves Wechat to index 3.
        return shareKeys(share, "Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo", "Instagram", "Facebook", "Twitter", "Line");
    }

    public static String[] goShareEnImage(Share share){
        return shareKeys(share, "Facebook", "Instagram", "Twitter", "Wechat", "WechatMoments", "SinaWeibo", "QQ", "QZone", "Line");
    }

    /**
     * Builds the keys again and maps them, so these labels line up index for index with a
     * goShareImage call on the same share. Both calls run isAddChat, so their lengths agree only
     * while the share's type and stories bean stay the same between the calls.
     */
    public static String[] goShare(Share share){
        return shareLabels(goShareImage(share));
    }

    public static String[] goShareEn(Share share){
        return shareLabels(goShareEnImage(share));
    }

    /**
     * Copies the varargs into an ArrayList because the list from Arrays.asList is fixed-size, and
     * add on it would throw UnsupportedOperationException. With the chat key added, the callers
     * here get 10 entries instead of 9.
     */
    private static String[] shareKeys(Share share, String... keys){
        List<String> dataList = new ArrayList<>(Arrays.asList(keys));
        if (isAddChat(share)) {
            dataList.add("Chat");
        }
        return listToArray(dataList);
    }

    /**
     * Rebuilds the key-to-resource map on each call and looks up each key in turn, so the output
     * has the same length and order as keys. Keys are case sensitive ("Wechat", not "wechat"), and
     * every key that goShareImage and goShareEnImage produce is one of the ten put here.
     */
    private static String[] shareLabels(String[] keys){
        Map<String,Integer> labels = new HashMap<>();
        labels.put("Wechat", R.string.public_General_WeChat);
        labels.put("WechatMoments", R.string.shareto_weixin_circle);
        labels.put("QQ", R.string.public_General_QQ);
        labels.put("QZone", R.string.shareto_qzone);
        labels.put("SinaWeibo", R.string.shareto_sina);
        labels.put("Instagram", R.string.shareto_instagram);
        labels.put("Facebook", R.string.shareto_facebook);
        labels.put("Twitter", R.string.shareto_twitter);
        labels.put("Line", R.string.shareto_line);
        labels.put("Chat", R.string.MessagesHome_Contacts_Chat);
        String[] names = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            names[i] = StringUtils.getString(labels.get(keys[i]));
        }
        return names;
    }
}
