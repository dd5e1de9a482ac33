package com.calvetro.iischool.ui;

import com.calvetro.iischool.ui.cirle.friendcirle.ui.MyCollectionActivity;

/**
 * 我的收藏
 */
public class MyCollectionActivit extends MyCollectionActivity {
}
