/*
 * Process-wide setup run once at start: records the instance, initialises the Lite core and a
 * second table cache, loads the config, stores the platform number, initialises platform data and
 * the image loader, then starts the IM service.
 */
package com.calvetro.iischool;

import android.app.Application;
import android.content.Intent;

import com.calvetro.app.Config;
import com.calvetro.im.service.LiteImService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welridex.core.Lite;
import com.welridex.core.eduroom.LiteEdu;
import com.welridex.core.platform.Platform;

/**
 * 应用:启动基础服务、配置、平台数据和图片加载
 */
public class IISchoolApplication extends Application {
    private static IISchoolApplication _instance;

    public static IISchoolApplication getInstance() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for any code the init calls below run.
        _instance = this;
        Lite.init(this);
        LiteEdu.tableCache = new Lite.TableCache(this, "lite_edu_cache");
        // Must come before getPlatformNum, which reads the config this loads.
        Config.init(this);
        Lite.tableCache.saveString("platformNum", getPlatformNum());
        Platform.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        startService(new Intent(this, LiteImService.class));
    }

    /**
     * 本版本的平台编号:0 通用,50/51/52/54/57 各省版本
     */
    public String getPlatformNum() {
        // "0" when the config has no platform_num key.
        return Config.getInstance().getVar("platform_num", "0");
    }
}
