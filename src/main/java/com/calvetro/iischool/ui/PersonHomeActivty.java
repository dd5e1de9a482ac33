/*
 * Gives PersonHomeNewActivity the title and user id from the userName and userid extras; a missing
 * extra gives null.
 */
package com.calvetro.iischool.ui;

import com.calvetro.iischool.ui.cirle.friendcirle.ui.PersonHomeNewActivity;

/**
 * 个人主页:extras type、userid、userName、useriinum、isPersonHome;显示 userid 的动态
 */
public class PersonHomeActivty extends PersonHomeNewActivity {

    @Override
    protected String title() {
        return getIntent().getStringExtra("userName");
    }

    /**
     * The feed shown is the one belonging to this user id.
     */
    @Override
    protected String userId() {
        return getIntent().getStringExtra("userid");
    }
}
