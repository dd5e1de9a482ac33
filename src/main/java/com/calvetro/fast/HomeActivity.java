package com.calvetro.fast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.calvetro.UserType;
import com.calvetro.fast.adapter.FastHomeAdapter;
import com.calvetro.fast.entity.TabEntity;
import com.calvetro.fast.fts.CircleFragment;
import com.calvetro.fast.fts.FastBaseFragment;
import com.calvetro.fast.fts.MineFragment;
import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.MainTabActivity;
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
    private Fragment mMinePage;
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
        mMinePage = newMinePage();
        ArrayList<Fragment> pages = new ArrayList<Fragment>();
        pages.add(new CircleFragment());
        pages.add(mMinePage);
        String[] titles = {getString(R.string.circle), getString(R.string.mine)};
        ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < pages.size(); i++) {
            ((FastBaseFragment) pages.get(i)).setPageIndex(i);
            tabs.add(new TabEntity(titles[i], 0, 0));
        }
        mPager = (NoScrollViewPager) findViewById(R.id.home_pager);
        mPager.setNoScroll(true);
        mPager.setAdapter(new FastHomeAdapter(getSupportFragmentManager(), pages, titles));
        CommonTabLayout tabBar = (CommonTabLayout) findViewById(R.id.home_tabbar);
        tabBar.setTabData(tabs);
        tabBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        IntentFilter filter = new IntentFilter("android.intent.action.identificationPassed");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mPassedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPassedReceiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMinePage instanceof MineFragment) {
            ((MineFragment) mMinePage).refreshPassingState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMinePage instanceof MineFragment) {
            ((MineFragment) mMinePage).dialogDiss();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mPassedReceiver);
        super.onDestroy();
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    /**
     * 切换身份后,按新身份的首页类型重新打开首页
     */
    public void refreshUI() {
        overridePendingTransition(0, 0);
        finish();
        int type = UserType.getInstance().getUserFunctionType(0);
        Class<?> home = type == 0 ? MainTabActivity.class : type == 2 ? QuickHomeActivity.class : HomeActivity.class;
        startActivity(new Intent(this, home).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }
}
