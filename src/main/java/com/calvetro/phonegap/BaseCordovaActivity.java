package com.calvetro.phonegap;

import org.apache.cordova.CordovaActivity;

/**
 * 显示 assets 中网页的界面的基类;子类把 appView 放进自己的布局
 */
public class BaseCordovaActivity extends CordovaActivity {
}
