package com.selralix.abp.my.personal.utils;

import com.selralix.db.publicDB.model.Address;
import com.selralix.db.publicDB.model.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the names shown by the address picker's wheels and keeps, in the same order, the hasc
 * code of each name: the n-th code of a level belongs to the n-th name last built for it.
 */
public class CitycodeUtil {

    private static CitycodeUtil singleton;

    private final ArrayList<String> province_list_code = new ArrayList<>();
    private final ArrayList<String> city_list_code = new ArrayList<>();
    private final ArrayList<String> couny_list_code = new ArrayList<>();

    public static CitycodeUtil getSingleton() {
        if (singleton == null) {
            singleton = new CitycodeUtil();
        }
        return singleton;
    }

    public ArrayList<String> getProvince_list_code() {
        return province_list_code;
    }

    public ArrayList<String> getCity_list_code() {
        return city_list_code;
    }

    public ArrayList<String> getCouny_list_code() {
        return couny_list_code;
    }

    /** Provinces of China (level 0 addresses). */
    public ArrayList<String> getProvince(List<Address> provinceList) {
        return fromAddresses(provinceList, province_list_code);
    }

    /** Cities of the province with this hasc, from a map keyed by province hasc. */
    public ArrayList<String> getCity(HashMap<String, List<Address>> cityMap, String provinceHasc) {
        return fromAddresses(cityMap == null ? null : cityMap.get(provinceHasc), city_list_code);
    }

    /** Counties of the city with this hasc, from a map keyed by city hasc. */
    public ArrayList<String> getCouny(HashMap<String, List<Address>> counyMap, String cityHasc) {
        return fromAddresses(counyMap == null ? null : counyMap.get(cityHasc), couny_list_code);
    }

    /** Provinces of another country (regions), by their local names. */
    public ArrayList<String> getOverSeaProvince(List<Region> provinceList) {
        return fromRegions(provinceList, province_list_code);
    }

    /** Cities of another country's province, from a map keyed by province hasc. */
    public ArrayList<String> getCity(String provinceHasc, HashMap<String, List<Region>> cityMap) {
        return fromRegions(cityMap == null ? null : cityMap.get(provinceHasc), city_list_code);
    }

    private ArrayList<String> fromAddresses(List<Address> list, ArrayList<String> codes) {
        ArrayList<String> names = new ArrayList<>();
        codes.clear();
        if (list != null) {
            for (Address address : list) {
                names.add(address.getName());
                codes.add(address.getHasc());
            }
        }
        return names;
    }

    private ArrayList<String> fromRegions(List<Region> list, ArrayList<String> codes) {
        ArrayList<String> names = new ArrayList<>();
        codes.clear();
        if (list != null) {
            for (Region region : list) {
                names.add(region.getLocalName());
                codes.add(region.getHasc());
            }
        }
        return names;
    }
}
