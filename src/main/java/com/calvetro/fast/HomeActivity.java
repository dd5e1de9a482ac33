/*
 * Classic home screen: a two-page pager, circle then mine, switched only by a tab bar. The mine
 * page comes from newMinePage, which subclasses override, and the lifecycle callback, receiver and
 * onPause act on it only when it is a MineFragment. homeOfUser picks the home activity for the
 * user's function type, and refreshUI restarts into it. Successful forward results are passed on
 * to the circle page.
 */
package com.calvetro.fast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.calvetro.UserType;
import com.calvetro.fast.adapter.FastHomeAdapter;
import com.calvetro.fast.entity.TabEntity;
import com.calvetro.fast.fts.CircleFragment;
import com.calvetro.fast.fts.FastBaseFragment;
import com.calvetro.fast.fts.MineFragment;
import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.MainTabActivity;
import com.calvetro.iischool.ui.cirle.friendcirle.adapter.FriendCirleAdapter;
import com.calvetro.traceclass.view.NoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 首页(经典版):圈子页和我的页,底部标签切换
 */
public class HomeActivity extends FragmentActivity {
    private NoScrollViewPager mPager;
    /**
     * Kept so onActivityResult can hand results to the circle page.
     */
    private Fragment mCirclePage;
    /**
     * Built by newMinePage and compared by identity in the lifecycle callback.
     */
    private Fragment mMinePage;
    /**
     * Runs on the identification-passed broadcast; an intent carrying a "reject" extra changes
     * nothing.
     */
    private final BroadcastReceiver mPassedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mMinePage instanceof MineFragment && !intent.hasExtra("reject")) {
                ((MineFragment) mMinePage).showIdentitySwitch();
            }
        }
    };

    /**
     * 我的页
     */
    protected Fragment newMinePage() {
        return new MineFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must be set before the callback and receiver below can refer to it.
        mMinePage = newMinePage();
        ArrayList<Fragment> pages = new ArrayList<Fragment>();
        mCirclePage = new CircleFragment();
        pages.add(mCirclePage);
        pages.add(mMinePage);
        String[] titles = {getString(R.string.circle), getString(R.string.mine)};
        ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();
        // Pages and titles line up by index: page i gets titles[i] and icon ids 0; every page must
        // be a FastBaseFragment, or the cast throws.
        for (int i = 0; i < pages.size(); i++) {
            ((FastBaseFragment) pages.get(i)).setPageIndex(i);
            tabs.add(new TabEntity(titles[i], 0, 0));
        }
        // 我的页的视图建好后(每次显示时)再查身份审核状态
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                // Identity check against the stored page; registering with false keeps child
                // fragments of the pages from reaching this callback.
                if (f == mMinePage && f instanceof MineFragment) {
                    ((MineFragment) f).refreshPassingState();
                }
            }
        }, false);
        mPager = (NoScrollViewPager) findViewById(R.id.home_pager);
        // Swiping is off, so pages change only through the tab bar.
        mPager.setNoScroll(true);
        mPager.setAdapter(new FastHomeAdapter(getSupportFragmentManager(), pages, titles));
        CommonTabLayout tabBar = (CommonTabLayout) findViewById(R.id.home_tabbar);
        tabBar.setTabData(tabs);
        tabBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false switches pages without the scroll animation.
                mPager.setCurrentItem(position, false);
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });
        IntentFilter filter = new IntentFilter("android.intent.action.identificationPassed");
        // From API 33, runtime receivers must declare export; not exported keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mPassedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPassedReceiver, filter);
        }
    }

    /**
     * 动态列表的转发(FriendCirleAdapter 在本页启动)像好友动态的发布一样交给圈子页,好友动态重新加载
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the forward request code is relayed; everything else stops
        // at super.
        if (requestCode == FriendCirleAdapter.FORWARD_CODE && resultCode == RESULT_OK) {
            // CircleFragment.FRIENDCIRLE_PLUS_CODE with the publish screens' result code 200
            mCirclePage.onActivityResult(1, 200, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the mine page's dialog whenever the screen pauses.
        if (mMinePage instanceof MineFragment) {
            ((MineFragment) mMinePage).dialogDiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of onCreate; unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(mPassedReceiver);
        super.onDestroy();
    }

    /**
     * 0 is the circle page, 1 the mine page.
     */
    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    /**
     * 切换身份后,按新身份的首页类型重新打开首页
     */
    public void refreshUI() {
        // No animation on closing or on the new start, so the swap looks instant.
        overridePendingTransition(0, 0);
        finish();
        startActivity(new Intent(this, homeOfUser()).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    /**
     * 当前身份的首页:功能表第 0 位为 0 新版,2 快捷,其余经典
     */
    public static Class<?> homeOfUser() {
        int type = UserType.getInstance().getUserFunctionType(0);
        // Example: function type 0 gives MainTabActivity, 2 gives QuickHomeActivity, and 1 or any
        // other value gives HomeActivity.
        return type == 0 ? MainTabActivity.class : type == 2 ? QuickHomeActivity.class : HomeActivity.class;
    }
}
