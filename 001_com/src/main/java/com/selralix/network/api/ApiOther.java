/*
 * Retrofit service in which most calls select a server operation through a fixed method query
 * parameter written into the path. Path placeholders and extra query parameters are filled from
 * the arguments. Most replies are converted into typed models, but postFishRemark,
 * uploadFishingImg and both tide and weather calls return the raw ResponseBody for the caller to
 * parse. Every path starts with a slash, so Retrofit resolves it from the host root of the base
 * URL, not below the base URL's path.
 */
package com.selralix.network.api;

import com.selralix.abp.find.fishfield.model.FishFieldAnalyseModel;
import com.selralix.abp.find.fishfield.model.FishFieldCommentsModel;
import com.selralix.abp.find.fishfield.model.FishFieldCourseModel;
import com.selralix.abp.find.fishfield.model.FishFieldDetailModel;
import com.selralix.abp.find.fishfield.model.FishFieldFriendsModel;
import com.selralix.abp.find.fishfield.model.FishFieldGalleryModel;
import com.selralix.abp.find.fishfield.model.FishFieldRankAllModel;
import com.selralix.abp.find.fishfield.model.FishFieldRankModel;
import com.selralix.abp.find.fishfield.model.FishFieldTypeModel;
import com.selralix.abp.find.fishfield.model.SignRet;
import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.magazine.model.CommentUpModel;
import com.selralix.abp.other.weather.tide.model.CatchBean;
import com.selralix.abp.other.weather.tide.model.SurroundBean;
import com.selralix.db.imDB.model.CollectionModel;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Fishing places (detail, visitors, rankings, species, photos, reviews, check-in), catches around
 * a spot, fish remarks and tides. Paths are relative to the API base URL.
 */
public interface ApiOther {

    /**
     * The placeId is percent-encoded into its path segment. The fixed method parameter stays in
     * the query string, next to any parameters Retrofit adds.
     */
    @GET("/angler/v2/fishingPlaces/{placeId}?method=searchFishPlaceDetail")
    Call<FishFieldDetailModel> searchFishPlaceDetail(@Path("placeId") String placeId);

    @GET("/angler/v2/fishingPlaces?method=searchFishPlaceHistory")
    Call<FishFieldCourseModel> searchFishPlaceHistory(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/fishingPlaces?method=searchFishPlaceComeUser")
    Call<FishFieldFriendsModel> searchFishPlaceComeUser(@QueryMap Map<String, String> params);

    /**
     * Paging values are passed as strings and appended after the fixed method parameter. For
     * example, offset "0" and limit "20" give ...?method=searchFishPlacePhoto&offset=0&limit=20.
     */
    @GET("/angler/v2/fishingPlaces/{placeId}/photos?method=searchFishPlacePhoto")
    Call<FishFieldGalleryModel> searchFishPlacePhoto(@Path("placeId") String placeId, @Query("offset") String offset, @Query("limit") String limit);

    @GET("/angler/v2/fishingPlaces?method=fishingPlaceRank")
    Call<FishFieldRankModel> fishingPlaceRank(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/fishingPlaces/{placeId}/fish?method=fishingPlaceFishSpecies")
    Call<FishFieldTypeModel> fishingPlaceFishSpecies(@Path("placeId") String placeId, @Query("offset") String offset, @Query("limit") String limit);

    /**
     * Both the place id and the Latin name are path segments, so a Latin name containing a space
     * is percent-encoded rather than split.
     */
    @GET("/angler/v2/fishingPlaces/{placeId}/fish/{fishLatin}/rank?method=topThirtyForFishSpecies")
    Call<FishFieldRankAllModel> topThirtyForFishSpecies(@Path("placeId") String placeId, @Path("fishLatin") String fishLatin);

    @GET("/angler/v2/fishingPlaces/{placeId}/analyse?method=placeFishAnalyse")
    Call<FishFieldAnalyseModel> placeFishAnalyse(@Path("placeId") String placeId);

    @GET("/angler/v2/fishingPlaces/{placeId}/analyse/{fishLatin}?method=placeSingleFishAnalyse")
    Call<FishFieldAnalyseModel> placeSingleFishAnalyse(@Path("placeId") String placeId, @Path("fishLatin") String fishLatin);

    @GET("/angler/v2/fishingPlaces?method=fishPlaceReviewAndZanList")
    Call<FishFieldCommentsModel> fishPlaceReviewAndZanList(@QueryMap Map<String, String> params);

    @POST("/angler/v2/fishingPlaces/{placeId}/reviews?method=reviewFishPlace")
    Call<CommentUpModel> reviewFishPlace(@Path("placeId") String placeId, @QueryMap Map<String, String> params);

    /**
     * Addressed only by the place and review ids in the path; no extra parameters or body are
     * sent.
     */
    @POST("/angler/v2/fishingPlaces/{placeId}/reviews/{reviewid}/zan?method=fishPlaceReviewZan")
    Call<CodeModel> fishPlaceReviewZan(@Path("placeId") String placeId, @Path("reviewid") String reviewid);

    @POST("/angler/v2/fishingPlaces?method=signIn")
    Call<SignRet> signIn(@QueryMap Map<String, String> params);

    /**
     * Unlike ApiApp.postCollection, the method is fixed in the path and only the prepared
     * RequestBody is supplied. The reply is parsed into CollectionModel.
     */
    @POST("/angler/v2/collection?method=postCollection")
    Call<CollectionModel> postCollection(@Body RequestBody params);

    @POST("/angler/v2/fish?method=postFishRemark")
    Call<ResponseBody> postFishRemark(@Body RequestBody params);

    @POST("/angler/v2/catches?method=uploadFishingImg")
    Call<ResponseBody> uploadFishingImg(@Body RequestBody params);

    @GET("/angler/v2/catches?method=surroundingEnvironment")
    Call<SurroundBean> surroundingEnvironment(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/catches?method=catchInfo")
    Call<CatchBean> CatchInfo(@QueryMap Map<String, Object> params);

    /**
     * The geohash is the only input besides the fixed method parameter, and the reply is returned
     * unparsed.
     */
    @GET("/v1/tidal/{geohash}?method=byGeohash")
    Call<ResponseBody> globaltideHc(@Path("geohash") String geohash);

    /**
     * No method parameter here; the map's entries make up the whole query string.
     */
    @GET("/v2/weather/{geohash}")
    Call<ResponseBody> globaltideWeatherNewV2(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);
}
