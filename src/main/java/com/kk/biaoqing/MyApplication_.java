/*
 * Exposes the running application statically; it is set before the parent's setup runs, so
 * getInstance already works during that setup.
 */
package com.kk.biaoqing;

public final class MyApplication_ extends MyApplication {

    private static MyApplication INSTANCE_;

    public static MyApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        super.onCreate();
    }
}
