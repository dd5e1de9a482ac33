/*
 * Hosts the circle tabs in a pager that cannot be swiped, and picks its pages by user role and
 * platform. It also routes the plus and add-club buttons, and the results of the screens they
 * open, to the right sub-fragment. onViewCreated reads the platform and calls initView to create
 * the sub-fragments, then fills mTabEntities and mFragments together so that each tab position
 * matches the page index every added sub-fragment stores through setPageIndex. The tab listener
 * keeps currentIndex and the button visibility in step. onClick and onActivityResult then branch
 * on ROLE, currentIndex and the request code to pick which sub-fragment publishes, refreshes or
 * receives a comment. Each sub-fragment holds a back-reference to this fragment and can call
 * isShowSubFragment to learn whether it is on screen.
 */
package com.calvetro.fast.fts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welridex.core.Lite;
import com.welridex.model.platform.PlatfromItem;
import com.calvetro.UserType;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.fast.adapter.FastHomeAdapter;
import com.calvetro.fast.entity.TabEntity;
import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.AddClubActivity;
import com.calvetro.iischool.ui.PublishActivity;
import com.calvetro.iischool.ui.cirle.CircleFriendsFragment;
import com.calvetro.iischool.ui.cirle.ClubCirleFragment;
import com.calvetro.iischool.ui.cirle.FastCirleBaseFragment;
import com.calvetro.iischool.ui.cirle.TeachingResearchFragment;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.FriendCirleFragment;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.PushFriendCrileActivity;
import com.calvetro.iischool.ui.teachingresearchcirle.TeachingPublishActivity;
import com.calvetro.traceclass.tool.ToastUtils;
import com.calvetro.traceclass.view.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * (教研,社团,社交)圈 <br/>
 */

public class CircleFragment extends FastCirleBaseFragment {
    String TAG = "CircleFragment";
    /**
     * Request codes that onActivityResult switches on; onClick launches publish screens with the
     * first three, and a result under any of the three comment codes must carry a "content" extra.
     */
    static final int TEACHING_PLUS_CODE = 0;
    static final int FRIENDCIRLE_PLUS_CODE = 1;
    static final int CLUBCIRLE_PLUS_CODE = 2;
    public static final int FRIENDCIRLE_COMMENT_CODE = 3;
    public static final int CLUBCIRLE_COMMENT_CODE = 4;
    public static final int TEACHING_COMMENT_CODE = 5;
    /**
     * Stays null until onViewCreated, and isShowSubFragment checks for that before reading the
     * current page.
     */
    NoScrollViewPager mViewPager;
    RelativeLayout layoutPlus, layoutAddClub;
    /**
     * Tab position last selected; it is reset to 0 on each view build and read by onClick and
     * onResume to decide which screen the plus button opens.
     */
    int currentIndex;
    /**
     * Filled in step with mTabEntities, so the Nth tab drives the Nth page of the pager.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Only index 0 (teaching) and index 2 (friends) are used for tabs here; the whole array also
     * goes to the adapter.
     */
    private String[] mTitles = {"教研圈", "社团圈", "好友动态"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    CommonTabLayout mCommonTabLayout;
    FastHomeAdapter mFastHomeAdapter;
    /**
     * Set in onViewCreated; while it is null, isNewCire returns false and the older friends
     * fragment is used.
     */
    PlatfromItem platfromItem;
    CircleFriendsFragment circleFriendsFragment;
    ClubCirleFragment clubCirleFragment;
    TeachingResearchFragment teachingResearchFragment;
    FriendCirleFragment friendCirleFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Lite.logger.v(TAG, "onCreateView");
        final View rootView = inflater.inflate(R.layout.fast_fragment_circlehome, container, false);
        return rootView;
    }

    /**
     * A sub-fragment counts as shown only if this fragment is the visible HomeActivity page and
     * the pager's current item equals the sub-fragment's page index; for example, a teacher with
     * the teaching tab has pages 0 and 1, so with the pager on 1 only the teaching fragment gets
     * true.
     */
    public final boolean isShowSubFragment(FastCirleBaseFragment _subFragment) {
        boolean _show = false;
        if (isShow() && mViewPager != null) {
            int _subItem = mViewPager.getCurrentItem();
            if (_subItem == _subFragment.getPageIndex()) {
                _show = true;
            }
        }
        return _show;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Lite.logger.v(TAG, "onCreateView");
        final View _view = getView();
        platfromItem = PlatfromCompat.data();
        RelativeLayout layoutback = (RelativeLayout) _view.findViewById(com.easemob.redpacketui.R.id.layoutback);
        // The back button is shown only when function type 0 equals 2, and tapping it finishes the
        // host activity.
        if (UserType.getInstance().getUserFunctionType(0) == 2) {
            layoutback.setVisibility(View.VISIBLE);
            layoutback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else
            layoutback.setVisibility(View.GONE);
        mViewPager = (NoScrollViewPager) _view.findViewById(R.id.container_circle);
        mCommonTabLayout = (CommonTabLayout) _view.findViewById(R.id.fast_circle_tabbar);
        // Swiping is off, so pages change only through the tab bar; an offscreen limit of 2 keeps
        // every page alive while there are at most three.
        mViewPager.setNoScroll(true);
        mViewPager.setOffscreenPageLimit(2);
        // These lists are fields and survive a view rebuild. Without clearing, a second
        // onViewCreated would duplicate tabs and pages. The rebuilt tab bar starts on page 0.
        mTabEntities.clear();
        mFragments.clear();
        currentIndex = 0;
        initView(_view);
        // A student gets only the friends page at index 0; the club fragment receives the login
        // result but is not added as a page.
        if (UserType.getInstance().isStudent()) { //学生
            ROLE = ROLE_STUDENT;
            clubCirleFragment.setLoginResult(getLoginResult());
            if (isNewCire()) {
                friendCirleFragment.setLoginResult(getLoginResult());
                mTabEntities.add(new TabEntity(mTitles[2], 0, 0));
                // Storing mFragments.size() before the add gives the page an index equal to its
                // position in the list, so the first page added here gets 0.
                friendCirleFragment.setPageIndex(mFragments.size());
                mFragments.add(friendCirleFragment);
            } else {
                circleFriendsFragment.setLoginResult(getLoginResult());
                mTabEntities.add(new TabEntity(mTitles[2], 0, 0));
                circleFriendsFragment.setPageIndex(mFragments.size());
                mFragments.add(circleFriendsFragment);
            }
            layoutAddClub.setVisibility(View.GONE);
        } else if (UserType.getInstance().isTeacher()) { //老师
            ROLE = ROLE_TERARCH;
            teachingResearchFragment.setLoginResult(getLoginResult());
            if (isNewCire()) {
                friendCirleFragment.setLoginResult(getLoginResult());
                mTabEntities.add(new TabEntity(mTitles[2], 0, 0));
                friendCirleFragment.setPageIndex(mFragments.size());
                mFragments.add(friendCirleFragment);
            } else {
                circleFriendsFragment.setLoginResult(getLoginResult());
                mTabEntities.add(new TabEntity(mTitles[2], 0, 0));
                circleFriendsFragment.setPageIndex(mFragments.size());
                mFragments.add(circleFriendsFragment);
            }
            // A teacher gets the teaching tab only when function type 25 is nonzero, which puts
            // friends at 0 and teaching at 1, the index onClick treats as the teaching circle.
            if (UserType.getInstance().getUserFunctionType(25) != 0) {
                mTabEntities.add(new TabEntity(mTitles[0], 0, 0));
                teachingResearchFragment.setPageIndex(mFragments.size());
                mFragments.add(teachingResearchFragment);
            }
            layoutAddClub.setVisibility(View.GONE);
        } else {
            ROLE = ROLE_UNKNOWN;
            if (isNewCire()) {
                friendCirleFragment.setLoginResult(getLoginResult());
                mTabEntities.add(new TabEntity(mTitles[2], 0, 0));
                friendCirleFragment.setPageIndex(mFragments.size());
                mFragments.add(friendCirleFragment);
            } else {
                circleFriendsFragment.setLoginResult(getLoginResult());
                mTabEntities.add(new TabEntity(mTitles[2], 0, 0));
                circleFriendsFragment.setPageIndex(mFragments.size());
                mFragments.add(circleFriendsFragment);
            }
            layoutAddClub.setVisibility(View.GONE);
        }

        // The adapter receives the whole title array, whatever the number of pages.
        mFastHomeAdapter = new FastHomeAdapter(getChildFragmentManager(), mFragments, mTitles);
        mCommonTabLayout.setTabData(mTabEntities);
        mViewPager.setAdapter(mFastHomeAdapter);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, false);
                currentIndex = position;
                // The add-club button appears only for a student on position 1; every other
                // selection hides it.
                if (ROLE == ROLE_STUDENT && position == 1)
                    layoutAddClub.setVisibility(View.VISIBLE);
                else layoutAddClub.setVisibility(View.GONE);
                // Position 0 always shows the plus button and teachers see it everywhere; for
                // anyone else on a later tab it is hidden on a free school package and otherwise
                // left as it was.
                if (position == 0) {
                    layoutPlus.setVisibility(View.VISIBLE);
                } else {
                    if (UserType.getInstance().isTeacher())
                        layoutPlus.setVisibility(View.VISIBLE);
                    else {
                        if (UserType.getInstance().isSchoolTaocanFree(getLoginResult().getSchoolTaocan()))
                            layoutPlus.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * New friends-circle mode applies when the platform prefix matches one of the six listed
     * strings; it returns false when no platform was loaded.
     */
    private boolean isNewCire() {
        return platfromItem != null && (platfromItem.getIiprefix().equals("198") ||
                platfromItem.getIiprefix().equals("815") ||
                platfromItem.getIiprefix().equals("836") ||
                platfromItem.getIiprefix().equals("9836") ||
                platfromItem.getIiprefix().equals("3") ||
                platfromItem.getIiprefix().equals("4"));
    }

    /**
     * Must run before onViewCreated fills the tab lists, because that step calls setLoginResult
     * and setPageIndex on the fragments created here.
     */
    @Override
    public void initView(View view) {
        layoutPlus = (RelativeLayout) view.findViewById(R.id.layoutPlus);
        layoutPlus.setOnClickListener(this);
        layoutAddClub = (RelativeLayout) view.findViewById(R.id.layoutAddClub);
        layoutAddClub.setOnClickListener(this);
        // The teaching fragment is reused across view rebuilds, while the other three are
        // recreated on every call; each one gets this fragment as its parent.
        if (teachingResearchFragment == null)
            teachingResearchFragment = new TeachingResearchFragment();
        clubCirleFragment = new ClubCirleFragment();
        circleFriendsFragment = new CircleFriendsFragment();
        friendCirleFragment = new FriendCirleFragment();
        teachingResearchFragment.setCircleFragment(CircleFragment.this);
        clubCirleFragment.setCircleFragment(CircleFragment.this);
        circleFriendsFragment.setCircleFragment(CircleFragment.this);
        friendCirleFragment.setCircleFragment(CircleFragment.this);
    }

    /**
     * Set in onViewCreated; until then its default 0 equals ROLE_UNKNOWN.
     */
    int ROLE;
    final int ROLE_TERARCH = 1;
    final int ROLE_STUDENT = 2;
    final int ROLE_UNKNOWN = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutPlus:
                if (ROLE == ROLE_TERARCH) {
                    // For a teacher, index 1 can only be the teaching page. Without a club id, a
                    // toast is shown instead of the publish screen.
                    if (currentIndex == 1) {//老师的教研圈
                        if (teachingResearchFragment.getClubId() != null) {
                            Intent intent = new Intent(getActivity(), TeachingPublishActivity.class);
                            intent.putExtra("clubId", teachingResearchFragment.getClubId());
                            // The literal 0 equals TEACHING_PLUS_CODE, so a RESULT_OK from this
                            // screen refreshes the teaching fragment.
                            startActivityForResult(intent, 0);
                        } else {
                            ToastUtils.showToast(getActivity(), getResources().getString(R.string.frement_noteachingcircle));
                        }
                    } else if (currentIndex == 0) {
                        if (isNewCire()) {
                            Intent intent = new Intent(getActivity(), PushFriendCrileActivity.class);
                            startActivityForResult(intent, FRIENDCIRLE_PLUS_CODE);
                        } else {
                            Intent intent = new Intent(getActivity(), PublishActivity.class);
                            startActivityForResult(intent, FRIENDCIRLE_PLUS_CODE);
                        }

                    }
                } else if (ROLE == ROLE_STUDENT) {

                    // Publishing from index 1 passes the club fragment's id and uses
                    // CLUBCIRLE_PLUS_CODE, so a result of 200 refreshes the club list.
                    if (currentIndex == 1) {//学生的社团圈
                        Intent intent = new Intent(getActivity(), PublishActivity.class);
                        intent.putExtra("clubId", clubCirleFragment.getClubid());
                        startActivityForResult(intent, CLUBCIRLE_PLUS_CODE);
                    } else if (currentIndex == 0) {
                        if (isNewCire()) {
                            Intent intent = new Intent(getActivity(), PushFriendCrileActivity.class);
                            startActivityForResult(intent, FRIENDCIRLE_PLUS_CODE);
                        } else {
                            Intent intent = new Intent(getActivity(), PublishActivity.class);
                            startActivityForResult(intent, FRIENDCIRLE_PLUS_CODE);
                        }
                    }
                } else if (ROLE == ROLE_UNKNOWN) {
                    if (isNewCire()) {
                        Intent intent = new Intent(getActivity(), PushFriendCrileActivity.class);
                        startActivityForResult(intent, FRIENDCIRLE_PLUS_CODE);
                    } else {
                        Intent intent = new Intent(getActivity(), PublishActivity.class);
                        startActivityForResult(intent, FRIENDCIRLE_PLUS_CODE);
                    }
                }
                break;
            // Both ids open the add-club screen without asking for a result, so nothing here is
            // refreshed when it closes.
            case R.id.layoutAddClub:
            case R.id.addClub:
                Intent addClubIntent = new Intent(getActivity(), AddClubActivity.class);
                startActivity(addClubIntent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Publish results count as success on the custom code 200, except the teaching publish,
        // which counts on RESULT_OK; comment results pass the "content" text to the matching
        // fragment.
        switch (requestCode) {

            case TEACHING_PLUS_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    teachingResearchFragment.OnRefresh();
                }
                break;
            case FRIENDCIRLE_PLUS_CODE:
                if (resultCode == 200)
                    if (isNewCire()) {
                        friendCirleFragment.OnRefresh();
                    } else
                        circleFriendsFragment.OnRefresh();
                break;
            case CLUBCIRLE_PLUS_CODE:
                if (resultCode == 200)
                    clubCirleFragment.OnRefresh();
                break;
            case FRIENDCIRLE_COMMENT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String content = data.getStringExtra("content");
                    Lite.logger.v(TAG, "评论" + content);
                    if (isNewCire()) {
                        friendCirleFragment.submitComment(content);
                    } else
                        circleFriendsFragment.submitComment(content);

                }
                break;
            case CLUBCIRLE_COMMENT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String content = data.getStringExtra("content");
                    Lite.logger.v(TAG, "评论" + content);
                    clubCirleFragment.RequestNetworkComments(content);
                }
                break;
            case TEACHING_COMMENT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String content = data.getStringExtra("content");
                    Lite.logger.v(TAG, "评论" + content);
                    teachingResearchFragment.RequestNetworkComments(content);
                }
                break;
        }
        // The base class is called after this fragment has routed the result itself.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The add-club button is shown again for a student on index 1, but it is not hidden in any
        // other case.
        if (ROLE == ROLE_STUDENT && currentIndex == 1)
            layoutAddClub.setVisibility(View.VISIBLE);
        // Paired with onPageEnd in onPause, so analytics records the "PageSocial" page only while
        // this fragment is resumed.
        MobclickAgent.onPageStart("PageSocial");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PageSocial");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs the visibility change before delegating to the base class.
        Lite.logger.v("CircleFragment", "setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
