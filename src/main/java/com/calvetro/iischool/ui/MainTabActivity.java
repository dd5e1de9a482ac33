package com.calvetro.iischool.ui;

import com.calvetro.fast.HomeActivity;

/**
 * 首页(新版)
 */
public class MainTabActivity extends HomeActivity {
}
