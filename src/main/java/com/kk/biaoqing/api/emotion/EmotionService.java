/*
 * Declares the Retrofit 1 interface that EmotionApi turns into a client. Each method sends one
 * POST to a path relative to the endpoint, with the already encrypted JSON wrapped in
 * TypedJsonString as the body. The converter that EmotionApi installs turns the response body into
 * the declared result type. The methods return results directly, so each call runs synchronously
 * on the caller's thread.
 */
package com.kk.biaoqing.api.emotion;

import com.kk.biaoqing.api.TypedJsonString;
import com.kk.biaoqing.storage.beans.AdsMsgResult;
import com.kk.biaoqing.storage.beans.BaseNullData;
import com.kk.biaoqing.storage.beans.DiyCategoryResult;
import com.kk.biaoqing.storage.beans.DiyTemplateResult;
import com.kk.biaoqing.storage.beans.EmotionDetailData;
import com.kk.biaoqing.storage.beans.EmotionListData;
import com.kk.biaoqing.storage.beans.PictureListData;
import com.kk.biaoqing.storage.beans.PopMsgResult;
import com.kk.biaoqing.storage.beans.SearchResult;
import com.kk.biaoqing.storage.beans.UpgradeData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Calls go to two handlers, Emotion.ashx and Applet.ashx, and the query suffix picks the
 * operation, so changing a suffix or base path retargets that call. getEmotionList and getHotTab
 * share the EmotionListData result type.
 */
public interface EmotionService {

    /**
     * 获取表情包详情下表情列表
     */
    @POST("/Emotion.ashx?2")
    PictureListData getPictureList(@Body TypedJsonString pictureListParam);

    /**
     * 获取表情广场
     */
    @POST("/Emotion.ashx?1")
    EmotionListData getEmotionList(@Body TypedJsonString emotionListParams);


    /**
     * 获取热门表情标签
     */
    @POST("/Emotion.ashx?15")
    EmotionListData getHotTab(@Body TypedJsonString emotionTabParams);

    /**
     * 获取表情包详情
     */
    @POST("/Emotion.ashx?4")
    EmotionDetailData getEmotionDetail(@Body TypedJsonString emotionDetailParam);

    /**
     * 获取搜索
     */
    @POST("/Emotion.ashx?9")
    SearchResult getSearch(@Body TypedJsonString searchParam);

    /**
     * 反馈
     */
    @POST("/Applet.ashx?5")
    BaseNullData feedBack(@Body TypedJsonString feedBackParams);


    /**
     * 获取DIY模板
     */
    @POST("/Emotion.ashx?20")
    DiyTemplateResult getDiyTemplate(@Body TypedJsonString diyTemplateParams);

    /**
     * 检查更新
     */
    @POST("/Emotion.ashx?101")
    UpgradeData upgrade(@Body TypedJsonString upgradeParams);

    /**
     * 获取DIY分类
     */
    @POST("/Emotion.ashx?19")
    DiyCategoryResult getDiyCategory(@Body TypedJsonString diyCategoryParams);

    /**
     * 运营消息
     */
    @POST("/Emotion.ashx?17")
    AdsMsgResult getAds(@Body TypedJsonString adsParams);

    /**
     * 获取通知数据
     */
    @POST("/Applet.ashx?11")
    PopMsgResult getPop(@Body TypedJsonString popMsgParams);

    /**
     * 记录用用户行为
     */
    @POST("/Applet.ashx?12")
    BaseNullData popStat(@Body TypedJsonString popStatParams);

    /**
     * 记录用户设备网络情况
     */
    @POST("/Emotion.ashx?53")
    BaseNullData stat(@Body TypedJsonString params);
}
