/*
 * Hosts one fragment that fills the activity's content area, added only on first creation.
 */
package com.calvetro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calvetro.traceclass.fragment.simpleteacherfragment.SimpleTeacher_mainFrangment;

/**
 * 我的班级
 */
public class MyClassActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SimpleTeacher_mainFrangment()).commit();
        }
    }
}
