/*
 * Wraps the Retrofit EmotionService with one method per server operation. Each method starts from
 * the device-info JSON built by BaseApi, adds its own fields, encrypts the JSON text with
 * securityHelper and posts the result through the lazily built service. The service is created on
 * first use from getEndpoint, the injected converter and BaseApi's okHttpClient, so injection must
 * be complete before the first request. Calls block until the response is converted, and the
 * older-named methods at the end only forward to the numbered ones.
 */
package com.kk.biaoqing.api.emotion;

import android.util.Log;

import com.kk.biaoqing.api.BaseApi;
import com.kk.biaoqing.api.MarketConvert;
import com.kk.biaoqing.api.TypedJsonString;
import com.kk.biaoqing.storage.beans.AdsMsgResult;
import com.kk.biaoqing.storage.beans.BaseNullData;
import com.kk.biaoqing.storage.beans.DiyCategoryResult;
import com.kk.biaoqing.storage.beans.DiyTemplateResult;
import com.kk.biaoqing.storage.beans.EmotionDetailData;
import com.kk.biaoqing.storage.beans.EmotionListData;
import com.kk.biaoqing.storage.beans.PictureListData;
import com.kk.biaoqing.storage.beans.PopMsgResult;
import com.kk.biaoqing.storage.beans.SearchParam;
import com.kk.biaoqing.storage.beans.SearchResult;
import com.kk.biaoqing.storage.beans.UpgradeData;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * 表情古API 实现类
 */
@Singleton
public class EmotionApi extends BaseApi {

    /**
     * getEndpoint returns this whenever the emotion.endpoint system property is unset.
     */
    public static final String DEFAULT_ENDPOINT = "http://web.api.emoticons.example/androidemotion";

    public static final String DEV_ENDPOINT = "http://192.168.40.141:15003/androidemotion";

    /**
     * EmotionApi$$InjectAdapter.injectMembers sets this field. getService hands it to the
     * RestAdapter as the response converter, so it must be non-null before the first request.
     */
    @Inject
    MarketConvert converter;

    /**
     * Cached client, null until the first call to getService.
     */
    private EmotionService service;

    private EmotionService getService()
    {
        // The service is built only once: the endpoint, client and converter are captured on the
        // first call and kept for the life of this singleton.
        if (service == null)
        {
            // RestAdapter.create returns a proxy implementing EmotionService, whose annotated
            // methods map to the POST paths declared there.
            service = new RestAdapter.Builder()
                    .setEndpoint(getEndpoint())
                    .setClient(new OkClient(okHttpClient))
                    .setConverter(converter)
                    .build()
                    .create(EmotionService.class);
        }

        return service;
    }


    /**
     * 获取表情包详情下表情列表(DO)
     *
     * @throws java.security.InvalidAlgorithmParameterException
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.spec.InvalidKeySpecException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     * @throws org.json.JSONException
     */
    public PictureListData getPictureList2(int pageIndex,int packId)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException
    {
        // Every request in this class starts from the JSONObject returned by buildDeviceInfo, so
        // the fields added below sit beside the device fields in one flat object.
        JSONObject jsonObject = buildDeviceInfo();
        jsonObject.putOpt("PageIndex", pageIndex);
        // Page size is fixed at 100 here, so a caller can choose which page to fetch but not how
        // many items it holds.
        jsonObject.putOpt("PageSize", 100);
        jsonObject.putOpt("PackId",packId);

        // The whole JSON text is encrypted before sending. The checked crypto exceptions in the
        // throws clause come from this step and pass to the caller unchanged.
        String json = securityHelper.encrypt(jsonObject.toString(), "YOUR_KEY");

        // TypedJsonString carries the encrypted string as the POST body. The call blocks until the
        // response is converted into PictureListData.
        return getService().getPictureList(new TypedJsonString(json));
    }

    /**
     * 获取表情广场（DO)
     */
    public EmotionListData getEmotionList2(int pageIndex,int sort,int leaderCount)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException
    {
        JSONObject jsonObject = buildDeviceInfo();
        jsonObject.putOpt("PageIndex", pageIndex);
        // Fixed page size of 30, unlike the 100 used by getPictureList2.
        jsonObject.putOpt("PageSize", 30);
        jsonObject.putOpt("Sort",sort);
        // leaderCount is always sent, even as 0, because putOpt only skips null values and a boxed
        // int is never null.
        jsonObject.putOpt("LeaderCount",leaderCount);

        // The log line is written before encryption, so it shows the readable request rather than
        // the encrypted body.
        Log.e("getEmotionList",jsonObject.toString());
        String json = securityHelper.encrypt(jsonObject.toString(), "YOUR_KEY");

        return getService().getEmotionList(new TypedJsonString(json));
    }

    /**
     * 获取热门表情标签（DO)
     */
    public EmotionListData getHotTab2(int pageIndex,int pageSize) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject jsonObject = buildDeviceInfo();
        jsonObject.putOpt("PageIndex",pageIndex);
        // Unlike the other list calls, the page size comes from the caller rather than being
        // fixed.
        jsonObject.putOpt("PageSize",pageSize);
        String json = securityHelper.encrypt(jsonObject.toString(), "YOUR_KEY");

        return getService().getHotTab(new TypedJsonString(json));
    }

    /**
     * 检查更新(DO)
     */
    public UpgradeData upgrade2() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // No fields are added, so the request carries only the device info.
        JSONObject jsonObject = buildDeviceInfo();
        String json = securityHelper.encrypt(jsonObject.toString(), "YOUR_KEY");

        return getService().upgrade(new TypedJsonString(json));
    }

    /**
     * 获取表情详情(DO)
     *
     * @throws java.security.InvalidAlgorithmParameterException
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.spec.InvalidKeySpecException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     * @throws org.json.JSONException
     */
    public EmotionDetailData getEmotionDetail2(int packId)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException
    {
        JSONObject jsonObject = buildDeviceInfo();
        // Only PackId is added. getEmotionDetail below forwards here with the same id.
        jsonObject.putOpt("PackId", packId);

        String json = securityHelper.encrypt(jsonObject.toString(), "YOUR_KEY");

        return getService().getEmotionDetail(new TypedJsonString(json));
    }

    /**
     * 搜索(DO)
     */
    public SearchResult getSearch2(SearchParam searchParam)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException
    {
        JSONObject jsonObject = buildDeviceInfo();
        // A null searchParam fails here with a NullPointerException before any request is made.
        // putOpt leaves a key out when its value is null, so any null field of searchParam is
        // missing from the request rather than sent as JSON null.
        jsonObject.putOpt("Keyword", searchParam.Keyword);
        jsonObject.putOpt("Terms", searchParam.Terms);
        jsonObject.putOpt("SearchEmotions",searchParam.SearchEmotions);
        jsonObject.putOpt("SearchPacks",searchParam.SearchPacks);
        jsonObject.putOpt("PageIndex", searchParam.PageIndex);
        jsonObject.putOpt("PageSize", searchParam.PageSize);

        String json = securityHelper.encrypt(jsonObject.toString(), "YOUR_KEY");

        return getService().getSearch(new TypedJsonString(json));
    }

    /**
     * 获取DIY模板
     * @param categoryId 标签id
     */
    public DiyTemplateResult getDiyTemplate2(int categoryId,int sort,int pageIndex)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException
    {
        JSONObject jsonObject = buildDeviceInfo();
        // categoryId, sort and pageIndex are passed through as given, and the page size is fixed
        // at 30 as in getEmotionList2.
        jsonObject.putOpt("CategoryId",categoryId);
        jsonObject.putOpt("Sort",sort);
        jsonObject.putOpt("PageIndex",pageIndex);
        jsonObject.putOpt("PageSize",30);

        Log.e("getDiyTemplate",jsonObject.toString());

        String json = securityHelper.encrypt(jsonObject.toString(), "YOUR_KEY");

        return getService().getDiyTemplate(new TypedJsonString(json));
    }

    /**
     * 反馈（DO)
     */
    public BaseNullData sendFeedback(String content,String email) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject jsonObject = buildDeviceInfo();
        // These keys are lower case, while the other requests use capitalised keys. A null email
        // or content is left out by putOpt rather than sent as null.
        jsonObject.putOpt("email",email);
        jsonObject.putOpt("content",content);

        String json = securityHelper.encrypt(jsonObject.toString(),"YOUR_KEY");

        return  getService().feedBack(new TypedJsonString(json));


    }

    /**
     * 获取DIY分类（DO)
     */
    public DiyCategoryResult getDiyCategory2() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject jsonObject = buildDeviceInfo();
        String json = securityHelper.encrypt(jsonObject.toString(),"YOUR_KEY");
        // Sends device info only, like upgrade2 and getPop2.
        return getService().getDiyCategory(new TypedJsonString(json));
    }

    /**
     *  推广运营消息（DO)
     */
    public AdsMsgResult getAds2(int width,int height) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject jsonObject = buildDeviceInfo();
        // Width and Height are sent as given, with no check for zero or negative values.
        jsonObject.putOpt("Width",width);
        jsonObject.putOpt("Height",height);
        Log.e("getAds",jsonObject.toString());
        String json = securityHelper.encrypt(jsonObject.toString(),"YOUR_KEY");
        return getService().getAds(new TypedJsonString(json));
    }


    /**
     * 获取弹窗
     */
    public PopMsgResult getPop2() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject jsonObject = buildDeviceInfo();
        Log.e("pop",jsonObject.toString());
        String json = securityHelper.encrypt(jsonObject.toString(),"YOUR_KEY");
        return getService().getPop(new TypedJsonString(json));
    }

    /**
     * 统计弹窗操作（DO)
     */
    public BaseNullData recordPopStat(int popId,int popAction) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject jsonObject = buildDeviceInfo();
        jsonObject.putOpt("Id",popId);
        // popId and popAction are sent under the keys Id and Action. Both are ints, so putOpt
        // always includes them.
        jsonObject.putOpt("Action",popAction);
        String json = securityHelper.encrypt(jsonObject.toString(),"YOUR_KEY");
        return getService().popStat(new TypedJsonString(json));
    }

    /**
     * 统计网络情况（DO)
     */
    public BaseNullData reportStat(String network,String token) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject jsonObject = buildDeviceInfo();
        // putOpt drops a null network or token, so the request can reach the server with only the
        // device info.
        jsonObject.putOpt("Network",network);
        jsonObject.putOpt("Token",token);
        String json = securityHelper.encrypt(jsonObject.toString(),"YOUR_KEY");
        return getService().stat(new TypedJsonString(json));
    }

    // Older names, used by the ui.wechat screens.
    public EmotionDetailData getEmotionDetail(int packId) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Pure forwarding, so the behaviour and exceptions are those of getEmotionDetail2.
        return getEmotionDetail2(packId);
    }

    public PictureListData getPictures(int pageIndex, int packId) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Forwards unchanged, so the page size stays fixed at 100.
        return getPictureList2(pageIndex, packId);
    }

    public EmotionListData getEmotions(int pageIndex, int sort) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Fills leaderCount with 0, which putOpt still sends as LeaderCount 0 rather than omitting
        // it.
        return getEmotionList2(pageIndex, sort, 0);
    }

    @Override
    public String getEndpoint()
    {
        // Returns the emotion.endpoint system property when it is set, else DEFAULT_ENDPOINT.
        // Because getService caches the service, only the value read at the first request is ever
        // used.
        return System.getProperty("emotion.endpoint", DEFAULT_ENDPOINT);
    }
}
