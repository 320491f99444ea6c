/*
 * Builds and sends the driver app's form POSTs to its backend, one static method per server
 * action. Each public method packs its arguments into name/value pairs under the field names the
 * server expects. It then passes them, with an endpoint path filled into a fixed format string, to
 * doPost, or to doFilePost for uploads. Those two append the session token as a form field and as
 * an Authorization header, log the URL and field names, and start the request without waiting for
 * it. Replies reach the caller only through the supplied StringCallback, except the overloads at
 * the end, which wrap an ITaskFinishListener and parse the reply into BaseResponse first. No state
 * is kept between calls, and the token is read from the application instance on every request.
 */
package com.velvinex.wangledriver.controller;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.ChuxingLocation;
import com.velvinex.wangledriver.model.ChuxingOrder;
import com.velvinex.wangledriver.model.ChuxingOrderIndex;
import com.velvinex.wangledriver.model.OrderAddress;
import com.velvinex.wangledriver.network.ITaskFinishListener;
import com.velvinex.wangledriver.network.TaskResult;
import com.velvinex.wangledriver.utils.AppUtils;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.velvinex.wangledriver.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import okhttp3.Call;

/**
 * Has no fields and only static methods, so callers need no instance and nothing carries over from
 * one request to the next.
 */
public class NetworkController {

    /**
     * Shared sender for every request here that has no file parts. The list passed in is changed
     * in place because a token pair is appended to it, so each caller builds a fresh list per
     * call. A null list is replaced by an empty one, so the request then carries only the token.
     */
    private static void doPost(String url, List<NameValuePair> nameValuePairs, StringCallback callback) {
        // The LinkedHashMap keeps pairs in the order they were added, and put replaces an earlier
        // value stored under the same name. If two pairs share a name, the later one is sent. The
        // token pair is always added last, so it overrides any caller pair also named token.
        Map<String, String> maps = new LinkedHashMap<>();
        if (null == nameValuePairs) {
            nameValuePairs = new ArrayList<>();
        }
        // The token is read from the application at each call rather than cached here, so a newly
        // stored token is used by the very next request.
        nameValuePairs.add(new BasicNameValuePair("token", WangleDriverApplication.getInstance().getToken()));
        for (NameValuePair pair : nameValuePairs) {
            maps.put(pair.getName(), pair.getValue());
        }

        LogUtil.d("doPostUrl=>", url);
        // only parameter names are logged, values may hold the token or passwords
        LogUtil.d("doPostPairs=>", String.valueOf(maps.keySet()));

        // The same token goes into the Authorization header as well as the token form field. Every
        // request uses id 100, and OkHttpUtils hands that id back to the callback, so callbacks
        // cannot tell requests apart by it.
        PostFormBuilder post = OkHttpUtils.post()
                .addHeader("Authorization", WangleDriverApplication.getInstance().getToken())
                .id(100);
        // execute queues the call and returns at once. The reply string or the failure arrives
        // later through the callback's onResponse or onError, so code after this line must not
        // expect a result.
        post.params(maps)
                .url(url)
                .build()
                .execute(callback);
    }

    /**
     * Multipart counterpart of doPost: the form fields and token are handled the same way, and
     * each entry of files is added as a file part. Unlike nameValuePairs, files must not be null,
     * because its key set is read with no null check.
     */
    private static void doFilePost(String url, List<NameValuePair> nameValuePairs, Map<String, File> files, StringCallback callback) {
        PostFormBuilder post = OkHttpUtils.post().url(url);
        Map<String, String> maps = new LinkedHashMap<>();
        if (null == nameValuePairs) {
            nameValuePairs = new ArrayList<>();
        }
        nameValuePairs.add(new BasicNameValuePair("token", WangleDriverApplication.getInstance().getToken()));
        for (NameValuePair pair : nameValuePairs) {
            maps.put(pair.getName(), pair.getValue());
        }
        // Each map key becomes the part name and the File's own name becomes the uploaded file
        // name. For example, key file mapped to a File for a path ending in a.jpg sends part file
        // with file name a.jpg.
        Set<String> keys = files.keySet();
        for (String key : keys) {
            File file = files.get(key);
            // A key mapped to null throws NullPointerException here, before anything is sent.
            // Whether the path exists is not checked in this method.
            Objects.requireNonNull(file);
            post.addFile(key, file.getName(), files.get(key));
        }

        LogUtil.d("doPostUrl=>", url);
        // only parameter names are logged, values may hold the token or passwords
        LogUtil.d("doPostPairs=>", String.valueOf(maps.keySet()));
        // The header and id are set after the file parts. The builder's call order does not
        // matter, since nothing leaves the device until execute.
        post.addHeader("Authorization", WangleDriverApplication.getInstance().getToken());
        post.id(100);
        post.params(maps)
                .build()
                .execute(callback);
    }

    /**
     * Sends one file under the part name file to the App upload endpoint. Apart from the token, no
     * other form fields are sent.
     */
    public static void UploadFile(Context mContext, String filepath, StringCallback callback) {
        Map<String, File> files = new LinkedHashMap<>();
        files.put("file", new File(filepath));
        doFilePost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "App", "uploadfile"), null, files, callback);
    }

    /**
     * Sends the verification code with the new password and its confirmation. Unlike Getpasword,
     * there is no mobile field, so the token appended by doPost is the only field tied to the
     * user.
     */
    public static void Editpasword(Context mContext, String code,
                                   String password, String password_confirm, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("code", code));
        nameValuePairs.add(new BasicNameValuePair("user_pass",
                password));
        nameValuePairs.add(new BasicNameValuePair("confirm_password",
                password_confirm));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "editpassword"),
                nameValuePairs, callback);
    }

    /**
     * mobile goes through String.valueOf, so a null mobile is sent as the text null rather than as
     * a missing value. The password fields are passed as given.
     */
    public static void Getpasword(Context mContext, String mobile, String code,
                                  String password, String password_confirm, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs
                .add(new BasicNameValuePair("mobile", String.valueOf(mobile)));
        nameValuePairs.add(new BasicNameValuePair("code", code));
        nameValuePairs.add(new BasicNameValuePair("user_pass",
                password));
        nameValuePairs.add(new BasicNameValuePair("confirm_password",
                password_confirm));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "getpasswordfordriver"),
                nameValuePairs, callback);
    }

    /**
     * Password login with mobile and user_pass. doPost still appends the token pair and header,
     * carrying whatever value the application holds at that moment.
     */
    public static void UserLogin(Context mContext, String mobile, String password,
                                 StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
        nameValuePairs.add(new BasicNameValuePair("user_pass", password));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "driverlogin"),
                nameValuePairs, callback);
    }

    /**
     * Login with mobile plus a verification code instead of a password. It uses the same code
     * field name as the other code-checking calls in this class.
     */
    public static void MobileLogin(Context mContext, String mobile,
                                   String code, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
        nameValuePairs.add(new BasicNameValuePair("code", code));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User",
                "drivermobilelogin"), nameValuePairs, callback);
    }

    /**
     * String.valueOf is applied to mobile, code and password, so a null among those becomes the
     * text null. password_confirm and invitation are passed as given.
     */
    public static void Register(Context mContext, String mobile, String code,
                                String password, String password_confirm, String invitation,
                                StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs
                .add(new BasicNameValuePair("mobile", String.valueOf(mobile)));
        nameValuePairs.add(new BasicNameValuePair("code", String.valueOf(code)));
        nameValuePairs.add(new BasicNameValuePair("user_pass", String.valueOf(password)));
        nameValuePairs.add(new BasicNameValuePair("confirm_password",
                password_confirm));
        // The invitation argument is sent under the field name parent_id. The same name is used
        // for the parent argument in getVehicleModels and getRegionLists, but on a different
        // endpoint.
        nameValuePairs.add(new BasicNameValuePair("parent_id", invitation));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "driverregister"),
                nameValuePairs, callback);
    }

    /**
     * 修改头像
     *
     * @param mContext
     * @param avatar   头像文件路径
     */
    public static void EditAvatar(Context mContext, String avatar,
                                  StringCallback callback) {
        // Wraps the path in a File under the part name file, like UploadFile, but sends it to the
        // User avatar endpoint rather than the App upload endpoint.
        Map<String, File> files = new LinkedHashMap<>();
        files.put("file", new File(avatar));
        doFilePost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "editavatar"),
                null, files, callback);
    }

    /**
     * 提交认证资料
     *
     * @param mContext
     * @param shenfenzheng          身份证号
     * @param shenfenzhengimage1    身份证正面
     * @param shenfenzhengimage2    身份证反面
     * @param jiazhaoimage1         驾照1
     * @param jiazhaoimage2         驾照2
     * @param zigezhengimage        从业资格证
     */
    public static void RegisterAuth(Context mContext, String realname,
                                    String shenfenzheng, String headimage, String shenfenzhengimage1,
                                    String shenfenzhengimage2, String jiazhaoimage1,
                                    String jiazhaoimage2, String zigezhengimage, int jigou_id, int chedui_id,
                                    StringCallback callback) {
        // Each image argument is a String sent as a plain form field, not uploaded as a file part
        // the way EditAvatar does. realname goes out as xingming and headimage as avatar.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("xingming", realname));
        nameValuePairs.add(new BasicNameValuePair("shenfenzhenghao", shenfenzheng));
        nameValuePairs.add(new BasicNameValuePair("avatar", headimage));
        nameValuePairs.add(new BasicNameValuePair("shenfenzhengimage1", shenfenzhengimage1));
        nameValuePairs.add(new BasicNameValuePair("shenfenzhengimage2", shenfenzhengimage2));
        nameValuePairs.add(new BasicNameValuePair("jiazhaoimage1", jiazhaoimage1));
        nameValuePairs.add(new BasicNameValuePair("jiazhaoimage2", jiazhaoimage2));
        nameValuePairs.add(new BasicNameValuePair("zigezhengimage",
                zigezhengimage));
        // The two int ids are turned into decimal text, so for example 0 is sent as 0 and 15 as
        // 15.
        nameValuePairs.add(new BasicNameValuePair("jigou_id",
                String.valueOf(jigou_id)));
        nameValuePairs.add(new BasicNameValuePair("chedui_id",
                String.valueOf(chedui_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User",
                "driverregisterauth"), nameValuePairs, callback);
    }

    /**
     * 提交车辆信息
     *
     * @param mContext
     * @param cheliangdiqu          车辆地区
     * @param chepaihao             车牌号
     * @param brand                 品牌
     * @param model                 型号
     * @param cheliangyanse         颜色
     * @param zuoweishu             座位数
     * @param zhaopian              照片
     * @param xingshizheng1         行驶证正面
     * @param xingshizheng2         行驶证反面
     * @param cheliangdaben         车辆大本
     * @param yunshuzheng           运输证
     * @param xingcheyi             行车意
     */
    public static void RegisterVehicle(Context mContext, String cheliangdiqu,
                                       String chepaihao, String brand, String model, String cheliangyanse,
                                       String zuoweishu, String zhaopian, String xingshizheng1,
                                       String xingshizheng2, String cheliangdaben, String yunshuzheng,
                                       String xingcheyi, StringCallback callback) {
        // Sends twelve string fields, each under a field name identical to its parameter name, in
        // parameter order. zuoweishu is a String here, so any number formatting is up to the
        // caller.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cheliangdiqu", cheliangdiqu));
        nameValuePairs.add(new BasicNameValuePair("chepaihao", chepaihao));
        nameValuePairs.add(new BasicNameValuePair("brand", brand));
        nameValuePairs.add(new BasicNameValuePair("model", model));
        nameValuePairs.add(new BasicNameValuePair("cheliangyanse",
                cheliangyanse));
        nameValuePairs.add(new BasicNameValuePair("zuoweishu", zuoweishu));
        nameValuePairs.add(new BasicNameValuePair("zhaopian", zhaopian));
        nameValuePairs.add(new BasicNameValuePair("xingshizheng1", xingshizheng1));
        nameValuePairs.add(new BasicNameValuePair("xingshizheng2", xingshizheng2));
        nameValuePairs.add(new BasicNameValuePair("cheliangdaben", cheliangdaben));
        nameValuePairs.add(new BasicNameValuePair("yunshuzheng", yunshuzheng));
        nameValuePairs.add(new BasicNameValuePair("xingcheyi", xingcheyi));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "driverregistervehicle"), nameValuePairs, callback);
    }

    /**
     * 获取认证资料
     *
     * @param mContext
     */
    public static void getAuthInfo(Context mContext, StringCallback callback) {
        // The list is empty but not null, so doPost has a list to append to. The request carries
        // only the token.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "getauthinfo"), nameValuePairs, callback);
    }

    /**
     * 车队列表
     */
    public static void getFleetLists(Context mContext, int jigou_id, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Sends the jigou_id field name also used by RegisterAuth, as decimal text.
        nameValuePairs.add(new BasicNameValuePair("jigou_id", String.valueOf(jigou_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "getfleetlists"), nameValuePairs, callback);
    }

    /**
     * 车辆品牌
     */
    public static void getVehicleBrands(Context mContext, StringCallback callback) {
        // Carries only the token, like getAuthInfo.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "App", "getvehiclebrands"), nameValuePairs, callback);
    }

    /**
     * 车辆型号
     */
    public static void getVehicleModels(Context mContext, String parent_id, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // parent_id is a String here and is passed through unchanged, whereas getRegionLists takes
        // an int and converts it.
        nameValuePairs.add(new BasicNameValuePair("parent_id", parent_id));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "App", "getvehiclemodels"), nameValuePairs, callback);
    }

    /**
     * 地区区域
     */
    public static void getRegionLists(Context mContext, int parent_id, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // An int parent_id becomes decimal text, for example 0 becomes 0.
        nameValuePairs.add(new BasicNameValuePair("parent_id", String.valueOf(parent_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "App", "getregionlists"), nameValuePairs, callback);
    }

    /**
     * 消息列表
     */
    public static void getMessageLists(Context mContext, int page, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The page number is sent as given, with no lower bound or range check here.
        nameValuePairs.add(new BasicNameValuePair("page", String.valueOf(page)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "mymessagelists"), nameValuePairs, callback);
    }

    /**
     * 删除消息
     */
    public static void DeleteMessage(Context mContext, int id, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The message id is sent under the field name id. ReadMessage builds the same single field
        // for its own endpoint.
        nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "deletemessage"), nameValuePairs, callback);
    }

    /**
     * 阅读消息
     */
    public static void ReadMessage(Context mContext, int id, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Same request body as DeleteMessage; only the endpoint differs.
        nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "readmessage"), nameValuePairs, callback);
    }

    /**
     * 登出
     */
    public static void Logout(Context mContext, StringCallback callback) {
        // Sends only the token of the session being ended. Nothing in this class clears or changes
        // the stored token afterwards.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "logout"), nameValuePairs, callback);
    }

    /*
	 * 获取未读消息数
	 */
    public static void getMessageCount(Context mContext, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Takes no arguments besides the callback, so the request carries only the token.
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "getuserunreadmessagecount"), nameValuePairs, callback);
    }

    public static void getCodeReg(Context mContext, String mobile,
                                  StringCallback callback) {
        // Sends only mobile, through String.valueOf. It differs from getCode only in the endpoint
        // it posts to.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs
                .add(new BasicNameValuePair("mobile", String.valueOf(mobile)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "App", "getregcode"), nameValuePairs, callback);
    }

    public static void getCode(Context mContext, String mobile,
                               StringCallback callback) {
        // Also reused by getYanzhengmaForbangding, which passes a listener-backed callback instead
        // of a caller-supplied one.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs
                .add(new BasicNameValuePair("mobile", String.valueOf(mobile)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "App", "getdrivercode"), nameValuePairs, callback);
    }

    /**
     * 提交Token
     *
     * @param mContext
     * @param appId      阿里云deviceId
     * @param devicetoken 设备Token
     * @param version    版本号
     * @param identifier 版本名称
     */
    public static void DoUpdateDeviceToken(Context mContext, String appId,
                                           String devicetoken, String version, String identifier,
                                           StringCallback callback) {
        // A null appId or devicetoken is replaced by an empty string, so those two fields are
        // always present with text. version and identifier have no such guard and are passed as
        // given.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs
                .add(new BasicNameValuePair("ali_device_id",
                        appId == null ? "" : appId));
        nameValuePairs.add(new BasicNameValuePair("device_token",
                devicetoken == null ? "" : devicetoken));
        // platform and client are constant values, the same on every call.
        nameValuePairs.add(new BasicNameValuePair("platform", "android"));
        nameValuePairs
                .add(new BasicNameValuePair("appversioncode", version));
        nameValuePairs
                .add(new BasicNameValuePair("appversionname", identifier));
        nameValuePairs.add(new BasicNameValuePair("client", "driver"));
        // imei is always sent empty. The field named imsi is filled from AppUtils.getAndroidId.
        nameValuePairs.add(new BasicNameValuePair("imei", ""));
        nameValuePairs.add(new BasicNameValuePair("imsi",
                AppUtils.getAndroidId(mContext)));
        nameValuePairs.add(new BasicNameValuePair("mobilemodel",
                AppUtils.getMobileModel(mContext)));
        // The mac value comes from AppUtils.getMacAddress with the same Context. Like mobilemodel,
        // it is read at the moment the request is built.
        nameValuePairs.add(new BasicNameValuePair("mac",
                AppUtils.getMacAddress(mContext)));
        doPost(
                String.format("https://api.ride-app.example/%s/%s/%s", "Api", "App", "updatedevicetoken"),
                nameValuePairs, callback);
    }

    public static void GetUserinfo(Context mContext, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Carries only the token.
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "getuserinfo"), nameValuePairs, callback);
    }

    /**
     * 查看接单状态
     */
    public static void CheckDriverStatus(Context mContext, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Carries only the token. The path segment Chuxing is shared by the order-flow endpoints
        // below.
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "CheckDriverStatus"), nameValuePairs, callback);
    }

    /**
     * 获取上一个未完成的订单
     */
    public static void getUnfinishedOrderForDriver(Context mContext, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Carries only the token and posts to the V2 variant of the unfinished-order endpoint.
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "getUnfinishedOrderForDriverV2"), nameValuePairs, callback);
    }

    /**
     * 司机位置上报
     */
    public static void UpdateUserLocation(Context mContext, ChuxingLocation location, StringCallback callback) {
        // location must not be null, since every field is read from it before sending. Numeric
        // getters go through String.valueOf, while the region and address strings are passed as
        // returned and may be null.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("istrace", String.valueOf(location.getIstrace())));
        nameValuePairs.add(new BasicNameValuePair("province", location.getProvince()));
        nameValuePairs.add(new BasicNameValuePair("city", location.getCity()));
        nameValuePairs.add(new BasicNameValuePair("district", location.getDistrict()));
        nameValuePairs.add(new BasicNameValuePair("address", location.getAddress()));
        nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(location.getLat())));
        nameValuePairs.add(new BasicNameValuePair("lng", String.valueOf(location.getLng())));
        nameValuePairs.add(new BasicNameValuePair("accuracy", String.valueOf(location.getAccuracy())));
        nameValuePairs.add(new BasicNameValuePair("altitude", String.valueOf(location.getAltitude())));
        nameValuePairs.add(new BasicNameValuePair("bearing", String.valueOf(location.getBearing())));
        nameValuePairs.add(new BasicNameValuePair("speed", String.valueOf(location.getSpeed())));
        nameValuePairs.add(new BasicNameValuePair("gpsaccuracystatus", String.valueOf(location.getGpsaccuracystatus())));
        // The version name is prefixed with a fixed tag. For example, a version name of 1.4.2 is
        // sent as Android_D_1.4.2.
        nameValuePairs.add(new BasicNameValuePair("appversion", "Android_D_" + AppUtils.getAppVersionName(mContext)));
        // Posts to a separate location host whose path is built from v1, trace and location rather
        // than the Api pattern. Because it still goes through doPost, it carries the same token
        // field and header.
        doPost(String.format("https://location.ride-app.example/api/%s/%s/%s", "v1", "trace", "location"), nameValuePairs, callback);
    }

    public static void YuzhiAccount(Context mContext, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Carries only the token.
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "getmyaccount"), nameValuePairs, callback);
    }

    /**
     * 更改司机上下班状态
     */
    public static void ChangeDriverOnlineStatus(Context mContext, ChuxingLocation location, StringCallback callback) {
        // Sends only the current lat and lng; no target on or off state is included in the
        // request. location must not be null.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(location.getLat())));
        nameValuePairs.add(new BasicNameValuePair("lng", String.valueOf(location.getLng())));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "ChangeDriverOnlineStatus"), nameValuePairs, callback);
    }

    /**
     * 更新司机在线状态
     */
    public static void UpdateOnlineStatus(Context mContext, int is_foreground, ChuxingLocation location, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // is_foreground is passed through as its decimal text, together with the position.
        nameValuePairs.add(new BasicNameValuePair("is_foreground", String.valueOf(is_foreground)));
        nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(location.getLat())));
        nameValuePairs.add(new BasicNameValuePair("lng", String.valueOf(location.getLng())));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "updateOnlineStatus"), nameValuePairs, callback);
    }

    /**
     * 出行订单
     */
    public static void getChuxingOrderList(Context mContext, int page, int isFinished, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("page", String.valueOf(page)));
        // The isFinished argument is sent under the field name status, with its int value
        // unchanged.
        nameValuePairs.add(new BasicNameValuePair("status", String.valueOf(isFinished)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "getDriverOrderListsV3"), nameValuePairs, callback);
    }

    /**
     * 获取当前订单信息
     */
    public static void getCurrentOrderInfo(Context mContext, int id, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The id argument is sent under order_id, the field name used for orders throughout this
        // class.
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "getCurrentDriverOrderInfo"),
                nameValuePairs, callback);
    }

    /**
     * 获取司机行程信息
     * @param mContext
     * @param type  行程类型
     * @param callback
     */
    public static void getDriverXingchengInfo(Context mContext, String type, StringCallback callback){
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // type is sent verbatim, with no check or mapping here.
        nameValuePairs.add(new BasicNameValuePair("type", type));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "get_xingcheng_info"),
                nameValuePairs, callback);
    }

    /**
     * 获取司机拼车订单详情
     * @param mContext
     * @param id
     * @param callback
     */
    public static void getCarpoolingOneOrderInfo(Context mContext, int id, StringCallback callback){
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Posts to the Driver path segment, not Chuxing, with the order id as order_id.
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "get_order_biz_type_2"),
                nameValuePairs, callback);
    }

    /**
     * 拼车订单完成
     * @param mContext
     * @param id
     * @param location
     * @param callback
     */
    public static void ChangeCarpoolingOrderToFinished(Context mContext, int id, ChuxingLocation location, StringCallback callback){
        // Sends the finishing position with e-prefixed fields, where getAddress goes to endaddress
        // and getName goes to eaddress. ChangeOrderToFinished uses the same mapping but posts
        // under the Driver path segment.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(id)));
        nameValuePairs.add(new BasicNameValuePair("eprovince", location.getProvince()));
        nameValuePairs.add(new BasicNameValuePair("ecity", location.getCity()));
        nameValuePairs.add(new BasicNameValuePair("edistrict", location.getDistrict()));
        nameValuePairs.add(new BasicNameValuePair("endaddress", location.getAddress()));
        nameValuePairs.add(new BasicNameValuePair("eaddress", location.getName()));
        nameValuePairs.add(new BasicNameValuePair("elat", String.valueOf(location.getLat())));
        nameValuePairs.add(new BasicNameValuePair("elng", String.valueOf(location.getLng())));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "ChangeOrderToFinished"), nameValuePairs, callback);
    }

    /**
     * 修改拼车结束地址
     * @param mContext
     * @param id
     * @param location
     * @param callback
     */
    public static void ChangeCarpoolingOrderEndAddress(Context mContext, int id, ChuxingLocation location, StringCallback callback){
        // Builds exactly the same fields as ChangeCarpoolingOrderToFinished; only the endpoint
        // differs.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(id)));
        nameValuePairs.add(new BasicNameValuePair("eprovince", location.getProvince()));
        nameValuePairs.add(new BasicNameValuePair("ecity", location.getCity()));
        nameValuePairs.add(new BasicNameValuePair("edistrict", location.getDistrict()));
        nameValuePairs.add(new BasicNameValuePair("endaddress", location.getAddress()));
        nameValuePairs.add(new BasicNameValuePair("eaddress", location.getName()));
        nameValuePairs.add(new BasicNameValuePair("elat", String.valueOf(location.getLat())));
        nameValuePairs.add(new BasicNameValuePair("elng", String.valueOf(location.getLng())));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "ChangeCarpoolingOrderEndAddress"), nameValuePairs, callback);
    }

    /**
     * 修改拼车出发地
     * @param mContext
     * @param id
     * @param location
     * @param callback
     */
    public static void ChangeCarpoolingOrderStartAddress(Context mContext, int id, ChuxingLocation location, StringCallback callback){
        // Mirrors the end-address version with s-prefixed fields: getAddress goes to startaddress
        // and getName to saddress, the same mapping as ChangeOrderToArrivals.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(id)));
        nameValuePairs.add(new BasicNameValuePair("sprovince", location.getProvince()));
        nameValuePairs.add(new BasicNameValuePair("scity", location.getCity()));
        nameValuePairs.add(new BasicNameValuePair("sdistrict", location.getDistrict()));
        nameValuePairs.add(new BasicNameValuePair("startaddress", location.getAddress()));
        nameValuePairs.add(new BasicNameValuePair("saddress", location.getName()));
        nameValuePairs.add(new BasicNameValuePair("slat", String.valueOf(location.getLat())));
        nameValuePairs.add(new BasicNameValuePair("slng", String.valueOf(location.getLng())));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "ChangeCarpoolingOrderStartAddress"), nameValuePairs, callback);
    }

    /**
     * 获取订单状态
     */
    public static void getOrderStatus(Context mContext, int id, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(id)));
        // Posts only the order id to the order-status endpoint.
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "getOrderStatus"), nameValuePairs, callback);
    }

    /**
     * Paged list, where page is passed as its decimal text.
     */
    public static void OrderSettlementList(Context mContext, int page,
                                           StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("page", String
                .valueOf(page)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "OrderSettlementList"), nameValuePairs, callback);
    }

    /**
     * 忽略订单
     *
     * @param mContext
     * @param order_id 订单ID
     */
    public static void ChuxingHuluedingdan(Context mContext, int order_id,
                                           StringCallback callback) {
        // The int form of this call. The String overload near the end parses its id and then
        // delegates here.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "ChuxingHuluedingdan"), nameValuePairs, callback);
    }

    /**
     * 通知付款
     *
     * @param order_id 订单ID
     */
    public static void OrderNotifyToPay(int order_id,
                                        StringCallback callback) {
        // Takes no Context, unlike most methods here, so it can be called where none is at hand.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "notify_to_pay"), nameValuePairs, callback);
    }

    /**
     * Posts only the order id.
     */
    public static void CancelNeedPay(Context mContext, int order_id,
                                     StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "cancel_need_pay"), nameValuePairs, callback);
    }

    /**
     * 抢单
     *
     * @param mContext
     * @param order_id 订单ID
     * @param amount      运营价
     */
    public static void VieOrder(Context mContext, int order_id,
                                float amount, StringCallback callback) {
        // amount is a float turned into text by String.valueOf, so 12.5f is sent as 12.5 and 0f as
        // 0.0.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("amount", String.valueOf(amount)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "VieOrder"), nameValuePairs, callback);
    }

    /**
     * 查询接单状态,航班接机抢单
     *
     * @param mContext
     */
    public static void getJiedanStauts(Context mContext, int order_id,
                                       StringCallback callback) {
        // Posts the order id to the endpoint whose name is spelled getJiedanStauts, as written.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "getJiedanStauts"), nameValuePairs, callback);
    }

    /**
     * content is trimmed before sending, so leading and trailing spaces are dropped. A null
     * content throws NullPointerException here before any request is made. The path segment is
     * written in lower case as chuxing.
     */
    public static void ChuxingTijiaoTousu(Context mContext, int order_id,
                                          String content, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("content",
                content.trim()));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "chuxing",
                "ordertousu"), nameValuePairs, callback);
    }

    public static void getChuxingConfig(Context mContext,
                                        StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Carries only the token.
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "chuxingconfigfordriver"), nameValuePairs, callback);
    }

    /**
     * The callback comes before order_id and cancelreason in the parameter list. CancelAssignOrder
     * and ChuxingCancelPincheOneOrder share this order, so argument positions differ from most
     * methods here.
     */
    public static void ChuxingCancelOrderDriver(Context mContext,
                                                StringCallback callback, int order_id, String cancelreason) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("cancelreason",
                cancelreason));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "chuxing",
                "ChuxingCancelOrderDriver"), nameValuePairs, callback);
    }

    /**
     * 确认接单
     *  @param mContext
     * @param order_id 订单ID
     * @param amount      运营费
     */
    public static void ConfirmAssignOrder(Context mContext, int order_id,
                                          float amount, StringCallback callback) {
        // Same body as VieOrder, with order_id and amount as float text, but posted to
        // ConfirmAssignOrder.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("amount", String.valueOf(amount)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "ConfirmAssignOrder"), nameValuePairs, callback);
    }

    /**
     * 改派订单
     *  @param mContext
     * @param order_id 订单ID
     * @param cancelreason      取消原因
     */
    public static void CancelAssignOrder(Context mContext, StringCallback callback,
                                         int order_id, String cancelreason) {
        // Same fields as ChuxingCancelOrderDriver, sent to CancelAssignOrder.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String.valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("cancelreason", cancelreason));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "chuxing",
                "CancelAssignOrder"), nameValuePairs, callback);
    }

    /**
     * 取消拼车订单
     *  @param mContext
     * @param order_id 订单ID
     * @param cancelreason      取消原因
     */
    public static void ChuxingCancelPincheOneOrder(Context mContext, StringCallback callback,
                                                   int order_id, String cancelreason) {
        // Same fields again, but under the Driver path segment and its CancelOrder endpoint.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String.valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("cancelreason", cancelreason));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver",
                "CancelOrder"), nameValuePairs, callback);
    }

    /**
     * 快速联系  和我的联系
     * @param mContext
     * @param order_id 订单ID
     * @param user_id 会话用户ID
     */
    public static void TeltoUser(Context mContext, int order_id, int user_id, StringCallback callback) {
        // Both ids are sent as decimal text: order_id for the order and user_id for the other
        // party.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("user_id", String
                .valueOf(user_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "TeltoUser"), nameValuePairs, callback);
    }

    /**
     * 到达上客点
     *  @param mContext
     * @param order_id 订单ID
     * @param locationBaidu      车子当前位置
     */
    public static void ChangeOrderToArrivals(Context mContext, int order_id,
                                             ChuxingLocation locationBaidu, StringCallback callback) {
        // Sends the car position with s-prefixed fields: getAddress to startaddress and getName to
        // saddress. locationBaidu must not be null.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("sprovince", locationBaidu
                .getProvince()));
        nameValuePairs.add(new BasicNameValuePair("scity",
                locationBaidu.getCity()));
        nameValuePairs.add(new BasicNameValuePair("sdistrict", locationBaidu
                .getDistrict()));
        nameValuePairs.add(new BasicNameValuePair("startaddress", locationBaidu
                .getAddress()));
        nameValuePairs.add(new BasicNameValuePair("saddress", locationBaidu
                .getName()));
        nameValuePairs.add(new BasicNameValuePair("slat", String
                .valueOf(locationBaidu.getLat())));
        nameValuePairs.add(new BasicNameValuePair("slng", String
                .valueOf(locationBaidu.getLng())));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "ChangeOrderToArrivals"), nameValuePairs, callback);
    }

    /**
     * 开始服务
     *  @param mContext
     * @param order_id 订单ID
     * @param locationBaidu      车子当前位置
     */
    public static void ChangeOrderToStart(Context mContext, int order_id,
                                          ChuxingLocation locationBaidu, StringCallback callback) {
        // Builds the same fields as ChangeOrderToArrivals; only the endpoint differs.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("sprovince", locationBaidu
                .getProvince()));
        nameValuePairs.add(new BasicNameValuePair("scity",
                locationBaidu.getCity()));
        nameValuePairs.add(new BasicNameValuePair("sdistrict", locationBaidu
                .getDistrict()));
        nameValuePairs.add(new BasicNameValuePair("startaddress", locationBaidu
                .getAddress()));
        nameValuePairs.add(new BasicNameValuePair("saddress", locationBaidu
                .getName()));
        nameValuePairs.add(new BasicNameValuePair("slat", String
                .valueOf(locationBaidu.getLat())));
        nameValuePairs.add(new BasicNameValuePair("slng", String
                .valueOf(locationBaidu.getLng())));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "ChangeOrderToStart"), nameValuePairs, callback);
    }

    /**
     * 结束服务
     *  @param mContext
     * @param order_id 订单ID
     * @param locationBaidu      终点位置

     */
    public static void ChangeOrderToFinished(Context mContext, int order_id,
                                             ChuxingLocation locationBaidu, StringCallback callback) {
        // e-prefixed mirror of the start calls: getAddress to endaddress and getName to eaddress.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("eprovince", locationBaidu
                .getProvince()));
        nameValuePairs.add(new BasicNameValuePair("ecity",
                locationBaidu.getCity()));
        nameValuePairs.add(new BasicNameValuePair("edistrict", locationBaidu
                .getDistrict()));
        nameValuePairs.add(new BasicNameValuePair("endaddress", locationBaidu
                .getAddress()));
        nameValuePairs.add(new BasicNameValuePair("eaddress", locationBaidu
                .getName()));
        nameValuePairs.add(new BasicNameValuePair("elat", String
                .valueOf(locationBaidu.getLat())));
        nameValuePairs.add(new BasicNameValuePair("elng", String
                .valueOf(locationBaidu.getLng())));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "ChangeOrderToFinished"), nameValuePairs, callback);
    }

    /**
     * The four fees are mapped by position, not by parameter name. The first fee argument goes
     * into tingchefee, the second into xichefee, the third into guolufee and the fourth into
     * qitafee. Callers must order their values by those field names. Each value is float text, for
     * example 5f is sent as 5.0.
     */
    public static void DriverConfirmFee(Context mContext, int order_id,
                                        float poundage, float nightfee, float waitingfee,
                                        float huluefee, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("tingchefee", String
                .valueOf(poundage)));
        nameValuePairs.add(new BasicNameValuePair("xichefee", String
                .valueOf(nightfee)));
        nameValuePairs.add(new BasicNameValuePair("guolufee", String
                .valueOf(waitingfee)));
        nameValuePairs.add(new BasicNameValuePair("qitafee", String
                .valueOf(huluefee)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "DriverConfirmFee"), nameValuePairs, callback);
    }

    public static void Xianjinzhifu(Context mContext, int order_id,
                                    StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        // Posts only the order id.
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "Xianjinzhifu"), nameValuePairs, callback);
    }

    /**
     * 调查订单信息
     *  @param mContext
     * @param locationBaidu 位置
     * @param order_id      订单ID
     */
    public static void getPushOrderInfo(Context mContext, ChuxingLocation locationBaidu,
                                        int order_id, StringCallback callback) {
        // Only getLat and getLng are read from the location. This is why getOrderInfoWithLocation
        // can pass a ChuxingLocation with just those two values set.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("lat", String
                .valueOf(locationBaidu.getLat())));
        nameValuePairs.add(new BasicNameValuePair("lng", String
                .valueOf(locationBaidu.getLng())));
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "getPushOrderInfo"), nameValuePairs, callback);
    }

    /**
     * 改派订单信息
     *  @param mContext
     * @param locationBaidu 位置
     * @param order_id      订单ID
     */
    public static void getAssignOrderInfo(Context mContext, ChuxingLocation locationBaidu,
                                          int order_id, StringCallback callback) {
        // Same fields as getPushOrderInfo, sent to the assign-order endpoint.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("lat", String
                .valueOf(locationBaidu.getLat())));
        nameValuePairs.add(new BasicNameValuePair("lng", String
                .valueOf(locationBaidu.getLng())));
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "getAssignOrderInfo"), nameValuePairs, callback);
    }

    /**
     * 获取待接订单
     *  @param mContext
     * @param locationBaidu 位置
     */
    public static void getPendingOrder(Context mContext, ChuxingLocation locationBaidu, StringCallback callback) {
        // Sends only the position; the listener overload at the end parses the reply as a list of
        // ChuxingOrderIndex.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("lat", String
                .valueOf(locationBaidu.getLat())));
        nameValuePairs.add(new BasicNameValuePair("lng", String
                .valueOf(locationBaidu.getLng())));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "getPendingOrder"),
                nameValuePairs, callback);
    }

    public static void getChuxingOrderPayInfo(Context mContext, int order_id, int payment_id,
                                              StringCallback callback) {
        // Both ids are sent as decimal text. The path segment is written in lower case as chuxing.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("payment_id", String
                .valueOf(payment_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "chuxing",
                        "getJiesuanPayInfo"), nameValuePairs,
                callback);
    }

    /**
     * The pairs are added as amount then payment_id, the reverse of the parameter order. amount is
     * float text, so 100f is sent as 100.0.
     */
    public static void recharge(Context mContext, int payment_id, float amount,
                                StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("amount", String
                .valueOf(amount)));
        nameValuePairs.add(new BasicNameValuePair("payment_id", String
                .valueOf(payment_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "chuxing",
                "recharge"), nameValuePairs, callback);
    }

    /**
     * 付款提醒
     */
    public static void OrderFukuantixing(Context mContext, int order_id,
                                         StringCallback callback) {
        // Posts only the order id.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing",
                "OrderFukuantixing"), nameValuePairs, callback);
    }

    /**
     * 获取提现信息
     */
    public static void getWithdrawalInfo(Context mContext,
                                         StringCallback callback) {
        // Carries only the token.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User",
                "getwithdrawalinfo"), nameValuePairs, callback);
    }

    /**
     * 增加银行账户
     */
    public static void AddBankAccount(Context mContext, String mobile, String code,
                                      String xingming, String shenfenzheng, String openid,
                                      StringCallback callback) {
        // String.valueOf is applied to mobile, code and xingming, so a null among those becomes
        // the text null. shenfenzheng and openid are passed as given.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("mobile", String
                .valueOf(mobile)));
        nameValuePairs.add(new BasicNameValuePair("code", String
                .valueOf(code)));
        nameValuePairs.add(new BasicNameValuePair("xingming", String
                .valueOf(xingming)));
        nameValuePairs.add(new BasicNameValuePair("shenfenzheng",
                shenfenzheng));
        nameValuePairs.add(new BasicNameValuePair("openid", openid));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "addbankaccount"),
                nameValuePairs, callback);
    }

    /**
     * 提交提现
     */
    public static void DoSubmitWithdrawal(Context mContext, String amount,
                                          int account_id, StringCallback callback) {
        // Here amount is a String sent verbatim, unlike the float amounts elsewhere, so its
        // formatting is the caller's.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("amount", amount));
        nameValuePairs.add(new BasicNameValuePair("account_id", String
                .valueOf(account_id)));
        doPost(
                String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User",
                        "dosubmitwithdrawal"), nameValuePairs, callback);

    }

    public static void FaceSign(Context mContext, String base64Img,
                                StringCallback callback) {
        // The image travels as one Base64 text form field, not a multipart file part, so its full
        // size goes into the form body.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("img", base64Img));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "facecheck"),
                nameValuePairs, callback);
    }


    /**
     * 司机创建订单
     *
     * @param mContext
     * @param startAddress 出发地址
     * @param endAddress 目的地地址
     * @param mobile 乘车人电话
     * @param departureTime 出发时间
     */
    public static void AddOrder(Context mContext, OrderAddress startAddress,
                                OrderAddress endAddress, String mobile,
                                String amount, String departureTime, int myPeopleNumber, StringCallback callback) {
        // amount and departureTime are Strings sent verbatim. departureTime goes out as order_time
        // and myPeopleNumber as passenger_count.
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
        nameValuePairs.add(new BasicNameValuePair("amount", amount));
        nameValuePairs
                .add(new BasicNameValuePair("order_time",
                        departureTime));

        // Start fields follow the same mapping as ChangeOrderToStart: getName to saddress and
        // getAddress to startaddress, with lat and lng as decimal text.
        nameValuePairs.add(new BasicNameValuePair("sprovince", startAddress.getProvince()));
        nameValuePairs.add(new BasicNameValuePair("scity", startAddress.getCity()));
        nameValuePairs.add(new BasicNameValuePair("sdistrict", startAddress.getDistrict()));
        nameValuePairs.add(new BasicNameValuePair("saddress", startAddress.getName()));
        nameValuePairs.add(new BasicNameValuePair("startaddress", startAddress.getAddress()));
        nameValuePairs.add(new BasicNameValuePair("slat", String
                .valueOf(startAddress.getLat())));
        nameValuePairs.add(new BasicNameValuePair("slng", String
                .valueOf(startAddress.getLng())));

        // End fields mirror the start with e-prefixed names. Both OrderAddress arguments must be
        // non-null.
        nameValuePairs.add(new BasicNameValuePair("eprovince", endAddress.getProvince()));
        nameValuePairs.add(new BasicNameValuePair("ecity", endAddress.getCity()));
        nameValuePairs.add(new BasicNameValuePair("edistrict", endAddress.getDistrict()));
        nameValuePairs.add(new BasicNameValuePair("eaddress", endAddress.getName()));
        nameValuePairs.add(new BasicNameValuePair("endaddress", endAddress.getAddress()));
        nameValuePairs.add(new BasicNameValuePair("elat", String
                .valueOf(endAddress.getLat())));
        nameValuePairs.add(new BasicNameValuePair("elng", String
                .valueOf(endAddress.getLng())));

        nameValuePairs
                .add(new BasicNameValuePair("passenger_count",
                        String.valueOf(myPeopleNumber)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "create_order"), nameValuePairs, callback);
    }

    public static void getCity(Context mContext, StringCallback callback) {
        // Carries only the token.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "App", "regions"),
                nameValuePairs, callback);
    }

    public static void getDriverQrcode(Context mContext, StringCallback callback) {
        // Carries only the token.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "get_driver_qrcode"),
                nameValuePairs, callback);
    }
    /**
     * The keyword argument is sent under the field name mobile, alongside the page number.
     */
    public static void getVerifyOrderLists(Context mContext, String keyword, int page,
                                           StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("mobile", keyword));
        nameValuePairs.add(new BasicNameValuePair("page", String
                .valueOf(page)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "get_verify_order_lists"),
                nameValuePairs, callback);
    }

    /**
     * Paged list of end addresses under the Driver path segment.
     */
    public static void getOrderAddressLists(Context mContext, int page,
                                            StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("page", String
                .valueOf(page)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "get_order_end_address_lists"),
                nameValuePairs, callback);
    }

    public static void VerifyOrderByAddress(Context mContext, OrderAddress orderAddress,
                                            StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        // Uses unprefixed field names (province, name, address, lat, lng), unlike the s- and
        // e-prefixed fields of the order calls. getName goes to name and getAddress to address.
        nameValuePairs.add(new BasicNameValuePair("province", orderAddress.getProvince()));
        nameValuePairs.add(new BasicNameValuePair("city", orderAddress.getCity()));
        nameValuePairs.add(new BasicNameValuePair("district", orderAddress.getDistrict()));
        nameValuePairs.add(new BasicNameValuePair("name", orderAddress.getName()));
        nameValuePairs.add(new BasicNameValuePair("address", orderAddress.getAddress()));
        nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(orderAddress.getLat())));
        nameValuePairs.add(new BasicNameValuePair("lng", String.valueOf(orderAddress.getLng())));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "verify_end_address"),
                nameValuePairs, callback);
    }

    public static void getUserVerifyStatus(Context mContext, int order_id,
                                           StringCallback callback) {
        // Posts only the order id.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "get_user_verify_status"),
                nameValuePairs, callback);
    }

    public static void updateChatLogin(Context mContext, String im_username,
                                       StringCallback callback) {
        // im_username is passed as given. getUserChatInfo builds the same single field for its own
        // endpoint.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("im_username", im_username));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Im", "updateChatLogin"),
                nameValuePairs, callback);
    }

    public static void getUserChatInfo(Context mContext, String im_username,
                                       StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("im_username", im_username));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Im", "getUserChatInfo"),
                nameValuePairs, callback);
    }

    public static void read_message(Context mContext, String ToUserAccount,
                                    StringCallback callback) {
        // The value is sent under the field name ToUserAccount, as written.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("ToUserAccount", ToUserAccount));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Im", "read_message"),
                nameValuePairs, callback);
    }

    public static void update_driver_setting_biz_type(Context mContext, int receive_order_push_status_1,
                                                      int receive_order_push_status_2, StringCallback callback) {
        // Both status ints are sent as decimal text, under names ending _1 and _2 that match the
        // parameters. The path segment is written in lower case as driver.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("receive_order_push_status_1", String
                .valueOf(receive_order_push_status_1)));
        nameValuePairs.add(new BasicNameValuePair("receive_order_push_status_2", String
                .valueOf(receive_order_push_status_2)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "driver", "update_driver_setting_biz_type"), nameValuePairs, callback);
    }

    /**
     * Takes raw coordinates instead of a ChuxingLocation; String.valueOf on a double gives text
     * such as 31.2.
     */
    public static void ReceiveOrderCheck(Context mContext, double lat, double lng, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("lat", String
                .valueOf(lat)));
        nameValuePairs.add(new BasicNameValuePair("lng", String
                .valueOf(lng)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "reveive_order_check"),
                nameValuePairs, callback);
    }

    public static void ClearOrderPayUser(Context mContext, int order_id, StringCallback callback) {
        // Posts only the order id.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "clear_order_pay_user"),
                nameValuePairs, callback);
    }

    /**
     * Sends the position plus province, city and district read from the same location, which must
     * not be null.
     */
    public static void getPlanLines(Context mContext, ChuxingLocation location, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("lat", String
                .valueOf(location.getLat())));
        nameValuePairs.add(new BasicNameValuePair("lng", String
                .valueOf(location.getLng())));
        nameValuePairs.add(new BasicNameValuePair("province", location.getProvince()));
        nameValuePairs.add(new BasicNameValuePair("city", location.getCity()));
        nameValuePairs.add(new BasicNameValuePair("district", location.getDistrict()));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "get_plan_lines"),
                nameValuePairs, callback);
    }

    public static void getPlanLists(Context mContext, StringCallback callback) {
        // Carries only the token.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "get_plan_lists"),
                nameValuePairs, callback);
    }

    public static void getPlanTimes(Context mContext, int line_id, StringCallback callback) {
        // line_id is sent as decimal text.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("line_id", String
                .valueOf(line_id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "plan_times"),
                nameValuePairs, callback);
    }

    /**
     * start_time is a String sent verbatim; seat_number and line_id are decimal text.
     */
    public static void addPlan(Context mContext, int line_id, int seat_number, String start_time, StringCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("line_id", String
                .valueOf(line_id)));
        nameValuePairs.add(new BasicNameValuePair("seat_number", String
                .valueOf(seat_number)));
        nameValuePairs.add(new BasicNameValuePair("start_time", start_time));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "add_plan"),
                nameValuePairs, callback);
    }

    public static void deletePlan(Context mContext, int id, StringCallback callback) {
        // The plan is identified by the field id.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("id", String
                .valueOf(id)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "delete_plan"),
                nameValuePairs, callback);
    }

    public static void editSeatNumber(Context mContext, int id, int seat_number,
                                      StringCallback callback) {
        // Same id field as deletePlan, plus the new seat_number.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("id", String
                .valueOf(id)));
        nameValuePairs.add(new BasicNameValuePair("seat_number", String
                .valueOf(seat_number)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Driver", "edit_plan_seat_number"),
                nameValuePairs, callback);
    }

    /**
     * 修改服务费
     * @param order_id
     * @param jifeifangshi
     */
    public static void editOrderFeeType(int order_id, int jifeifangshi, float amount, StringCallback callback) {
        // The jifeifangshi argument is sent under the field name type here. editOrderJifeifangshi
        // takes the same arguments but sends that value as jifeifangshi, on a different endpoint.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("type", String
                .valueOf(jifeifangshi)));
        nameValuePairs.add(new BasicNameValuePair("amount", String
                .valueOf(amount)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "editOrderFeeType"),
                nameValuePairs, callback);
    }


    /**
     * 修改计费方式
     * @param order_id
     * @param jifeifangshi
     */
    public static void editOrderJifeifangshi(int order_id, int jifeifangshi, float amount, StringCallback callback) {
        // Same three fields as editOrderFeeType, except the int goes out under the field name
        // jifeifangshi.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("order_id", String
                .valueOf(order_id)));
        nameValuePairs.add(new BasicNameValuePair("jifeifangshi", String
                .valueOf(jifeifangshi)));
        nameValuePairs.add(new BasicNameValuePair("amount", String
                .valueOf(amount)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "Chuxing", "editOrderJifeifangshi"),
                nameValuePairs, callback);
    }

    /**
     * Listener form used by the older screens: retObj is the parsed BaseResponse (dataOnly false)
     * or its data (dataOnly true); null after a network error or an unreadable reply.
     */
    private static StringCallback toListener(final ITaskFinishListener listener, final Type type, final boolean dataOnly) {
        // Wraps an ITaskFinishListener so it can be used wherever the request methods expect a
        // StringCallback. The listener is called exactly once per request, on either the error
        // path or the reply path.
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception is not passed on, so the listener cannot see the reason for the
                // failure, only the fresh TaskResult.
                listener.onTaskFinished(new TaskResult());
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply text is parsed against the given Type. Every Type passed in this class
                // is a BaseResponse type, which the BaseResponse<?> result relies on.
                BaseResponse<?> baseResponse = JsonUtils.fromJson(response, type);
                TaskResult result = new TaskResult();
                // The ternary binds after the or, so a null parse or dataOnly false yields the
                // parsed value itself, which is the whole response or null. Only a non-null parse
                // with dataOnly true yields getData. For example, with a parsed reply: dataOnly
                // false gives the BaseResponse, and dataOnly true gives its data object.
                result.retObj = baseResponse == null || !dataOnly ? baseResponse : baseResponse.getData();
                listener.onTaskFinished(result);
            }
        };
    }

    /**
     * Keeps the whole BaseResponse with its data typed loosely as Object.
     */
    private static StringCallback toListener(ITaskFinishListener listener) {
        // The anonymous TypeToken subclass keeps the generic argument available at runtime despite
        // erasure, so the parser knows the data type.
        return toListener(listener, new TypeToken<BaseResponse<Object>>() {
        }.getType(), false);
    }

    /**
     * Hands the listener only the data, parsed as a ChuxingOrder.
     */
    private static StringCallback toOrderListener(ITaskFinishListener listener) {
        return toListener(listener, new TypeToken<BaseResponse<ChuxingOrder>>() {
        }.getType(), true);
    }

    public static void getYanzhengmaForbangding(Context mContext, String mobile, ITaskFinishListener listener) {
        // Reuses the getCode request, so the field sent and the endpoint are the same as that
        // method's.
        getCode(mContext, mobile, toListener(listener));
    }

    /**
     * 绑定手机号
     */
    public static void Bandingshoujihaoma(Context mContext, String mobile, String code, int userid,
                                          ITaskFinishListener listener) {
        // userid is sent as decimal text, together with the mobile number and the code.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
        nameValuePairs.add(new BasicNameValuePair("code", code));
        nameValuePairs.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        doPost(String.format("https://api.ride-app.example/%s/%s/%s", "Api", "User", "bindmobile"),
                nameValuePairs, toListener(listener));
    }

    public static void getOrderInfoWithLocation(Context mContext, int order_id, double lat, double lng,
                                                ITaskFinishListener listener) {
        // Only lat and lng are set on the new location, which is all getPushOrderInfo reads from
        // it.
        ChuxingLocation location = new ChuxingLocation();
        location.setLat(lat);
        location.setLng(lng);
        getPushOrderInfo(mContext, location, order_id, toOrderListener(listener));
    }

    public static void ChuxingHuluedingdan(Context mContext, String order_id, ITaskFinishListener listener) {
        // Integer.parseInt turns, for example, 123 into 123. A null or non-numeric id throws
        // NumberFormatException before any request, and the listener is then never called.
        ChuxingHuluedingdan(mContext, Integer.parseInt(order_id), toListener(listener));
    }

    public static void VieOrder(Context mContext, String order_id, ITaskFinishListener listener) {
        // The amount is fixed at 0f, so the request sends 0.0. The id parsing behaves as in the
        // String ChuxingHuluedingdan overload.
        VieOrder(mContext, Integer.parseInt(order_id), 0f, toListener(listener));
    }

    public static void getPendingOrder(Context mContext, ChuxingLocation location, ITaskFinishListener listener) {
        // The data is parsed as an ArrayList of ChuxingOrderIndex, so the listener receives that
        // list, or null on error or an unreadable reply.
        getPendingOrder(mContext, location, toListener(listener, new TypeToken<BaseResponse<ArrayList<ChuxingOrderIndex>>>() {
        }.getType(), true));
    }

    public static void getCurrentOrderInfo(Context mContext, int id, ITaskFinishListener listener) {
        // Same request as the StringCallback form, with the data handed over as a ChuxingOrder.
        getCurrentOrderInfo(mContext, id, toOrderListener(listener));
    }
}
