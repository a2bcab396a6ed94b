/*
 * Declares the Retrofit endpoints of the backend. Each call returns an RxJava Observable of
 * BaseBean wrapping the typed payload, and nothing is sent until it is subscribed, for example
 * through ScalesNetApi.addSubscibe. Relative paths resolve against the ScalesNetApi base URL.
 */
package com.evdalin.htsw.game.network;

import com.galriza.network.base.BaseBean;
import com.evdalin.htsw.game.bean.GameListBean;
import com.evdalin.htsw.game.bean.ShanYanUserBean;
import com.evdalin.htsw.game.bean.UserInfoBean;
import com.evdalin.htsw.ui.kits.bean.v3.HomeBannerData;
import com.evdalin.htsw.ui.kits.bean.v3.HomeBottomJxzData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ScalesNetService {

  @FormUrlEncoded
  @POST("api/member/getUserInfo")
  Observable<BaseBean<UserInfoBean>> getUserInfo(@Field("member_id") String member_id);

  /**
   * Posts to the same path as getUserInfo, sending its argument in the member_id form field.
   */
  @FormUrlEncoded
  @POST("api/member/getUserInfo")
  Observable<BaseBean<UserInfoBean>> bindYqmCode(@Field("member_id") String referrals);

  /**
   * Every map entry is appended as a query parameter; the other QueryMap calls behave the same
   * way.
   */
  @GET("Api/member/bindingcode")
  Observable<BaseBean<ShanYanUserBean>> bindingCode(@QueryMap Map<String, String> options);

  @GET("api/member/regLoginNewV4")
  Observable<BaseBean<ShanYanUserBean>> regLoginNewV4(@QueryMap Map<String, String> options);

  @GET("api/member/studio")
  Observable<BaseBean<ShanYanUserBean>> loginStudio(@QueryMap Map<String, String> options);

  @FormUrlEncoded
  @POST
  Observable<BaseBean<String>> getAiYinli(@Url() String url, @FieldMap Map<String, String> options);

  @FormUrlEncoded
  @POST("Api/Activity/getxApigameList")
  Observable<BaseBean<GameListBean>>  getxApigameList(@FieldMap Map<String, String> params);

  @FormUrlEncoded
  @POST("Api/Activity/getxApigameUnderway")
  Observable<BaseBean<GameListBean>>  getxApigameUnderway(@FieldMap Map<String, String> params);

  /**
   * Declared with a raw BaseBean, so no payload type is given.
   */
  @GET("api/member/memberDevice")
  Observable<BaseBean>  getMemberDevice(@QueryMap Map<String, String> params);

  @FormUrlEncoded
  @POST("api/member/xiangwan")
  Observable<BaseBean<String>> getXiangwan(@FieldMap Map<String, String> params);

  @GET("api/activity/indexBanner")
  Observable<BaseBean<List<HomeBannerData>>>getHomeBanner(@Query("member_id") String member_id);

  @GET("api/member/indexUnderWay")
  Observable<BaseBean<List<HomeBottomJxzData>>>getHomeBottom(@Query("member_id") String userId,@Query("device_info") String deviceInfo,@Query("page_num") String page);


}
