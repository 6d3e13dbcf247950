/*
 * Turns a geocoding JSON reply into a short place name. Depending on the topic id, it either
 * caches the viewport of the matching result or posts the name for a topic. getGoogleLoc parses
 * the reply with Gson into GoogleLocInfo. It then builds the name from the first result's address
 * components, in an order that depends on the configured language. With no topicId it stores a
 * CacheAddress row; otherwise it passes the name to upaddr, which sends it on a background thread.
 */
package com.selralix.util;

import android.content.Context;
import android.util.Log;

import com.selralix.database.TableHandle;
import com.selralix.model.Address_components;
import com.selralix.model.CacheAddress;
import com.selralix.model.GoogleLocInfo;
import com.selralix.model.Results;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.MyApplicaton;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

import org.apache.http.NameValuePair;

public class UtilityGoogleLoc {
    public static String tag = "GoogleLoc";


    /**
     * Returns an empty string for null input, for a reply equal to "100003", for JSON that cannot
     * be parsed, for a status other than OK, or when there are no results; type is only passed on
     * to the upload parameters.
     */
    public static String getGoogleLoc(final String json, final String topicId, final Context context, final int type) {
        String locNameString = "";
        if (json == null || json.equals(String.valueOf(100003))) {
            return locNameString;
        }
        String typeString = null;
        Log.i(tag, "地理位置------>：" + json);
        GoogleLocInfo info = null;
        try {
            info = (GoogleLocInfo) JsonParserHelper.gsonObj(json, GoogleLocInfo.class);
        } catch (Exception e) {
            return locNameString;
        }
        if (info != null) {
            if (info.getStatus() != null && info.getStatus().equals("OK")) {
                if (info.getResults().length <= 0) {
                    return locNameString;
                }
                Results[] resultArray = info.getResults();
                Log.i(tag, "resultArray:" + resultArray.length);
                // Only the first result supplies name parts; the other results are used later only
                // to choose the cached viewport.
                Results selectResult = resultArray[0];
                Address_components[] addresArray = selectResult.getAddress_components();
                // For English the name runs from specific to broad: route, locality, country.
                // Trace: route "Main St", locality "Springfield", country "United States" gives
                // "Main St,Springfield". A comma is then added, the spaces are stripped, and "
                // United States" is appended, giving "MainSt,Springfield, United States".
                if ("en".equals(Utility.getGoogleLocLanguage()) && addresArray.length > 0) {
                    for (Address_components addres : addresArray) {
                        if (addres.getTypes().length > 0 && addres.getTypes()[0].equals("route")) {
                            // "Unnamed Road" adds no text, but the route type is still recorded in
                            // typeString.
                            if (!"Unnamed Road".equals(addres.getLong_name())) {
                                locNameString = addres.getLong_name();
                            }
                            // typeString records the type of the most specific component found;
                            // later it picks which result's viewport is cached.
                            typeString = addres.getTypes()[0];
                            break;
                        }
                    }
                    String locality = null;
                    for (Address_components addres : addresArray) {
                        if (addres.getTypes().length > 0 && addres.getTypes()[0].equals("locality")) {
                            if (StringUtil.isStringNull(typeString)) {
                                typeString = addres.getTypes()[0];
                            }
                            if (!StringUtil.isStringNull(locNameString)) {
                                locNameString = locNameString + ",";
                            }
                            locality = addres.getLong_name();
                            locNameString = locNameString + addres.getLong_name();
                            break;
                        }
                    }

                    for (Address_components addres : addresArray) {
                        if (addres.getTypes().length > 0 && (addres.getTypes()[0].trim().equals("country"))) {
                            if (StringUtil.isStringNull(typeString)) {
                                typeString = addres.getTypes()[0];
                            }
                            // The country is skipped when it equals the locality name, so the same
                            // name does not appear twice.
                            if (!addres.getLong_name().equals(locality)) {
                                if (!StringUtil.isStringNull(locNameString)) {
                                    locNameString = locNameString + ",";
                                    // Removing spaces here affects all text gathered so far,
                                    // before the country is appended with a leading space.
                                    locNameString = locNameString.replaceAll(" ", "");
                                }
                                locNameString = locNameString + " " + addres.getLong_name();
                            }
                            break;
                        }
                    }
                    Log.i(tag, "locNameString:" + locNameString);
                } else {
                    for (Address_components addres : addresArray) {
                        if (addres.getTypes().length > 0 && addres.getTypes()[0].equals("country")) {
                            typeString = addres.getTypes()[0];
                            locNameString = addres.getLong_name();
                            break;
                        }
                    }
                    for (Address_components addres : addresArray) {
                        if (addres.getTypes().length > 0 && addres.getTypes()[0].equals("locality")) {
                            typeString = addres.getTypes()[0];
                            // A locality with the same name as the country is not repeated.
                            if (!locNameString.equals(addres.getLong_name())) {
                                if (!StringUtil.isStringNull(locNameString)) {
                                    locNameString = locNameString + " ";
                                }
                                locNameString = locNameString + addres.getLong_name();
                            }
                            break;
                        }
                    }
                    for (Address_components addres : addresArray) {
                        if (addres.getTypes().length > 0 && addres.getTypes()[0].equals("route")) {
                            typeString = addres.getTypes()[0];
                            if (!"Unnamed Road".equals(addres.getLong_name())) {
                                locNameString = locNameString + addres.getLong_name();
                            }
                            break;
                        }
                    }

                }
                Log.i(tag, "typeString:" + typeString);
                //将地址写入数据库
                Results addressRange = null;
                // Picks the first result whose primary type equals typeString; if none matches, or
                // typeString stayed null, nothing is cached.
                for (Results result : resultArray) {
                    if (result.getTypes().length > 0 && result.getTypes()[0].equals(typeString)) {
                        addressRange = result;
                        break;
                    }
                }
                // The cache row is written only when no topicId is given; with a topicId the name
                // is uploaded instead.
                if (addressRange != null && StringUtil.isStringNull(topicId)) {
                    CacheAddress address = new CacheAddress();
                    address.setNewDate(new UtilityDateTime().getDate());
                    address.setAddress(locNameString);
                    address.setLanguage(Utility.getGoogleLocLanguage());
                    address.setNortheastLat(addressRange.getGeometry().getViewport().getNortheast().getLat());
                    address.setNortheastLng(addressRange.getGeometry().getViewport().getNortheast().getLng());
                    address.setSouthwestLat(addressRange.getGeometry().getViewport().getSouthwest().getLat());
                    address.setSouthwestLng(addressRange.getGeometry().getViewport().getSouthwest().getLng());
                    TableHandle.insertAddress(address);
                }
            }

        }
        // An upload needs both a topicId and a non-empty name; a null context falls back to the
        // application context.
        if (!StringUtil.isStringNull(topicId) && !StringUtil.isStringNull(locNameString)) {
            upaddr(locNameString, topicId, context == null ? MyApplicaton.getInstance().getContext() : context, type);
        }
        return locNameString;
    }


    /**
     * Returns at once and does the POST on a new thread for each call; the response is only logged
     * and never reaches the caller of getGoogleLoc.
     */
    private static void upaddr(final String address, final String topicId, final Context context, final int type) {
        if (StringUtil.isStringNull(topicId)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = UrlMakerParameter.getInstance().getUpaddr(address, type);
                // The topic id becomes part of the endpoint path.
                String url = "https://api.service.example/v2/topic/upaddr/" + topicId + "?";
                String jsonStr = CounectServiceHttps.connectServicePost(params, url, context);
                Log.i(tag, "缓存地理位置：" + jsonStr);
            }
        }).start();


    }
}
