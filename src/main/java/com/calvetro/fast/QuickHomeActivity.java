/*
 * Same home screen as HomeActivity; only the mine page is the quick variant.
 */
package com.calvetro.fast;

import android.support.v4.app.Fragment;

import com.calvetro.fast.fts.MineFragment_Quick;

/**
 * 首页(快捷版):圈子页和快捷版的我的页
 */
public class QuickHomeActivity extends HomeActivity {

    @Override
    protected Fragment newMinePage() {
        return new MineFragment_Quick();
    }
}
