/*
 * Runs the driver's home screen. onCreate publishes the static instance, builds the speech engine,
 * starts location updates and fetches the driver config into
 * WangleDriverApplication.UserChuxingConfig. Each good fix is copied into a ChuxingLocation,
 * stored as the application's current location, and its address is shown in main_status; a failed
 * fix only shows an error. Other screens reach the speech methods through getInstance(), which
 * returns null once this screen is destroyed.
 */
package com.velvinex.wangledriver.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.ChuxingConfig;
import com.velvinex.wangledriver.model.ChuxingLocation;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Locale;

import okhttp3.Call;

/**
 * The driver's home screen. It keeps the location fix and the driver config up to date and owns
 * the speech every other screen uses.
 */
public class MainActivity extends BaseNewActivity implements AMapLocationListener {

    /**
     * Holds only the most recently created screen; onDestroy clears it only when it is still this
     * one.
     */
    private static MainActivity instance;

    private TextToSpeech textToSpeech;
    private AMapLocationClient mlocationClient;
    private TextView main_status;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        main_status = findViewById(R.id.main_status);
        // The engine starts asynchronously, and the Chinese locale is set only after
        // initialisation reports SUCCESS.
        textToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech.setLanguage(Locale.CHINA);
            }
        });
        activate();
        // A failed, unparsed or refused config reply leaves UserChuxingConfig as it was; only a
        // network error shows a toast.
        NetworkController.getChuxingConfig(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(R.string.network_error);
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse<ChuxingConfig> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<ChuxingConfig>>() {
                }.getType());
                if (baseResponse != null && baseResponse.isResult()) {
                    WangleDriverApplication.UserChuxingConfig = baseResponse.getData();
                }
            }
        });
    }

    /** Starts the location client; each fix becomes the application's current location. */
    public void activate() {
        // The client is built once, so later activate() calls only restart updates with the same
        // option and listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            // Requests a fix every 10000 ms, in high-accuracy mode, with the address fields filled
            // in.
            option.setInterval(10000);
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(this);
        }
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null fix or any non-zero error code counts as a failure: the status shows the error
        // text and the stored location stays as it was.
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            main_status.setText(amapLocation == null ? "定位失败" : "定位失败：" + amapLocation.getErrorInfo());
            return;
        }
        ChuxingLocation location = new ChuxingLocation();
        location.setLat(amapLocation.getLatitude());
        location.setLng(amapLocation.getLongitude());
        location.setProvince(amapLocation.getProvince());
        location.setCity(amapLocation.getCity());
        location.setDistrict(amapLocation.getDistrict());
        location.setAddress(amapLocation.getAddress());
        location.setName(amapLocation.getPoiName());
        location.setAccuracy(amapLocation.getAccuracy());
        location.setAltitude(amapLocation.getAltitude());
        location.setBearing(amapLocation.getBearing());
        location.setSpeed(amapLocation.getSpeed());
        location.setGpsaccuracystatus(amapLocation.getGpsAccuracyStatus());
        // This stored fix is what the line list and the place search read as the current location.
        WangleDriverApplication.setmChuxingLocation(location);
        main_status.setText(amapLocation.getAddress());
    }

    /** Speaks the text, replacing what is being spoken; null only stops. */
    public void SpeechText(String text) {
        if (text == null) {
            StopSpeechText();
            return;
        }
        // QUEUE_FLUSH drops whatever is queued or playing, so a new prompt cuts off the old one;
        // every utterance uses the same id.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "wangledriver");
    }

    /** Plays the raw sound, then speaks the text. */
    public void SpeechText(int rawId, String text) {
        // MediaPlayer.create returns null when the sound cannot be loaded, and the text is then
        // spoken straight away.
        MediaPlayer player = MediaPlayer.create(this, rawId);
        if (player == null) {
            SpeechText(text);
            return;
        }
        // The player is released inside its own completion callback, and a null text there stops
        // speech instead of speaking.
        player.setOnCompletionListener(mp -> {
            mp.release();
            SpeechText(text);
        });
        player.start();
    }

    public void StopSpeechText() {
        textToSpeech.stop();
    }

    @Override
    protected void onDestroy() {
        // The instance is cleared first, so getInstance() stops returning this screen while its
        // location client and speech engine are torn down.
        if (instance == this) {
            instance = null;
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
