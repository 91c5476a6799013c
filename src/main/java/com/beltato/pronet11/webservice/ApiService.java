/*
 * Declares the Retrofit calls to the promotion web service; each sends a form-encoded POST to a
 * path resolved against the Retrofit instance's base URL. Every call sends a token field, some add
 * a camp, category or promotion filter id, and all return a Call whose body is parsed into
 * JsonReturn.
 */
package com.beltato.pronet11.webservice;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ApiService {

    /**
     * Interface field, so implicitly public, static and final; callers can pass it as the token
     * argument.
     */
    String mToken = "YOUR_API_TOKEN";

    @FormUrlEncoded
    @POST("mobile_promotion/getCamps")
    Call<JsonReturn> GetDataCamps(@Field("token") String token);

    @FormUrlEncoded
    @POST("mobile_promotion/getCamp")
    Call<JsonReturn> GetDataCamp(@Field("token") String token, @Field("filter_camp_id") Integer filterCampId);

    @FormUrlEncoded
    @POST("mobile_promotion/getCategories")
    Call<JsonReturn> GetDataCategories(@Field("token") String token, @Field("filter_camp_id") Integer filterCampId);

    @FormUrlEncoded
    @POST("mobile_promotion/getCategory")
    Call<JsonReturn> GetDataCategory(@Field("token") String token, @Field("filter_category_id") Integer filterCategoryId);

    @FormUrlEncoded
    @POST("mobile_promotion/getPromotions")
    Call<JsonReturn> GetDataPromotions(@Field("token") String token, @Field("filter_category_id") Integer filterCategoryId);

    @FormUrlEncoded
    @POST("mobile_promotion/getPromotion")
    Call<JsonReturn> GetDataPromotion(@Field("token") String token, @Field("filter_promotion_id") Integer filterPromotionId);

    @FormUrlEncoded
    @POST("mobile_promotion/getAppTitles")
    Call<JsonReturn> GetDataAppTitle(@Field("token") String token);

    @FormUrlEncoded
    @POST("mobile_promotion/getAllDataPromotion")
    Call<JsonReturn> GetAllDataPromotion(@Field("token") String token);
}
