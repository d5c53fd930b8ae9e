/*
 * Fetches a list of other apps from a remote service and publishes a non-empty result to the
 * screen. getAllMoreApp gathers the device model, the device id where allowed, the language, an OS
 * code and version, and the package name, then sends them through Retrofit asynchronously. The
 * callback posts the list to mutableLiveDataLstAppInfo, and failures are only logged.
 */
package com.almevik.kanjiquiz.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;

import com.almevik.core.mvvm.BaseViewModel;
import com.almevik.kanjiquiz.model.AppInfo;
import com.almevik.kanjiquiz.navigator.MoreAppNavigator;
import com.almevik.kanjiquiz.network.AppClient;
import com.almevik.kanjiquiz.network.AppService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MoreAppViewModel extends BaseViewModel<MoreAppNavigator> {
    MutableLiveData<ArrayList<AppInfo>> mutableLiveDataLstAppInfo;

    public MoreAppViewModel() {
        mutableLiveDataLstAppInfo = new MutableLiveData<>();
    }

    public MutableLiveData<ArrayList<AppInfo>> getMutableLiveDataLstAppInfo() {
        return mutableLiveDataLstAppInfo;
    }

    /**
     * Needs the navigator to supply a Context for the telephony service, the permission check and
     * the package name.
     */
    public void getAllMoreApp() {
        String model = Build.MODEL;

        TelephonyManager telephonyManager = (TelephonyManager) getNavigator().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is read only when READ_PHONE_STATE is granted and the system lets the
        // app read it (Android 10 and later refuse); otherwise "unknown" is sent.
        String deviceId = "unknown";
        if (ActivityCompat.checkSelfPermission(getNavigator().getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        String lang = Locale.getDefault().getLanguage();
        // The OS field is the fixed string "2" in every request.
        String os = "2";
        String osVersion = Build.VERSION.RELEASE;
        String packageName = getNavigator().getContext().getPackageName();

        // enqueue runs the request asynchronously and calls the callback once it completes.
        AppService service = (AppService) AppClient.getInstance().getService();
        Call<List<AppInfo>> call = service.getMoreApp(model, deviceId, lang, os, osVersion, packageName);
        call.enqueue(new Callback<List<AppInfo>>() {
            @Override
            public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                // A missing or empty body leaves the LiveData unchanged, so observers keep the
                // previous list; postValue works from any thread.
                if (response.body() != null && response.body().size() > 0) {
                    List<AppInfo> lstApp = response.body();
                    mutableLiveDataLstAppInfo.postValue(new ArrayList<>(lstApp));
                }
            }

            @Override
            public void onFailure(Call<List<AppInfo>> call, Throwable t) {
                // On failure nothing is posted, so the screen gets no update.
                Timber.e(t);
            }
        });
    }
}
