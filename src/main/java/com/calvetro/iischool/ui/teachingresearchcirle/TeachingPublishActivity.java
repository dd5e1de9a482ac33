/*
 * Reuses PublishActivity unchanged, except that its publishedResult hook returns RESULT_OK.
 */
package com.calvetro.iischool.ui.teachingresearchcirle;

import com.calvetro.iischool.ui.PublishActivity;

/**
 * 发表教研动态:extra clubId 为教研圈;发表后返回 RESULT_OK
 */
public class TeachingPublishActivity extends PublishActivity {

    @Override
    protected int publishedResult() {
        return RESULT_OK;
    }
}
