/*
 * Dagger module that supplies app-wide singletons: the application context and main handler given
 * at construction, and system services looked up from that context. It also supplies two event
 * buses with different thread rules, a shared Gson and OkHttp client, and the system time zone.
 * Provider methods that take a Context receive the one bound by provideContext.
 */
package com.kk.biaoqing;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Method;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

@Module (
        library = true,
        complete = false,
        injects = { }
)
public class AppModule {
    private Context context;
    private final Handler mainHandler;

    public AppModule(Context context, Handler mainHandler) {
        // Keeps only the application context, so the module does not hold on to whatever component
        // context was passed in.
        this.context = context.getApplicationContext();
        this.mainHandler = mainHandler;
    }

    @Provides @Singleton
    AlarmManager provideAlarmManager(Context app) {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Provides @Singleton
    Handler mainHandler() {
        return mainHandler;
    }

    @Provides
    @Singleton
    LayoutInflater provideLayoutInflater(Context context){
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Provides @Named("any") @Singleton
    Bus provideAnyBus() {
        // ThreadEnforcer.ANY lets events be posted and subscribers registered from any thread.
        return new Bus(ThreadEnforcer.ANY);
    }

    @Provides @Singleton
    Context provideContext() {
        return context;
    }

    @Provides @Singleton
    PackageManager providePackageManager(Context app) {
        return app.getPackageManager();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides @Named("main") @Singleton
    Bus provideMainBus() {
        // ThreadEnforcer.MAIN makes the bus reject use from any thread other than the main thread.
        return new Bus(ThreadEnforcer.MAIN);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Connection attempts give up after 10 seconds, and the client retries when a connection
        // fails.
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.setRetryOnConnectionFailure(true);
        return okHttpClient;
    }

    @Provides @Singleton
    TelephonyManager provideTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides
    @Singleton
    TimeZone provideTimeZone() {
        // the device default stands when the property cannot be read
        TimeZone tz = TimeZone.getDefault();
        try {
            // reads the system time zone property through the hidden SystemProperties class
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            String timeZoneId = (String) get.invoke(c, "persist.sys.timezone");
            // An ID the platform does not recognize yields GMT rather than the device default.
            // Only a thrown exception keeps the default.
            tz = TimeZone.getTimeZone(timeZoneId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tz;
    }

    @Provides @Singleton
    WindowManager provideWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

}
