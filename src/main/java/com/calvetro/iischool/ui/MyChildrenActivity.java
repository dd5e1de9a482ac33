/*
 * Lists the parent's children by name from the cached formalChildList and opens TaoCanActivity for
 * the tapped child, passing the child's id and a state flag. Instance holds the most recently
 * created screen.
 */
package com.calvetro.iischool.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvetro.UserType;
import com.calvetro.db.ChildDetail;
import com.calvetro.iischool.R;
import com.calvetro.phonegap.TaoCanActivity;
import com.welridex.core.Lite;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的孩子:当前家长的孩子;点一个孩子打开他的套餐页
 */
public class MyChildrenActivity extends Activity {
    /**
     * Set in each onCreate, so it points to the newest screen.
     */
    public static MyChildrenActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        setContentView(R.layout.activity_my_children);
        List<ChildDetail> kept = Lite.tableCache.readObject("formalChildList");
        // A missing cache entry becomes an empty list, so the screen shows no rows instead of
        // failing.
        final List<ChildDetail> children = kept == null ? new ArrayList<ChildDetail>() : kept;
        List<String> names = new ArrayList<String>();
        // names is built in the same order as children, so a row's position indexes children
        // directly.
        for (ChildDetail c : children) {
            names.add(c.getChildname());
        }
        ListView list = (ListView) findViewById(R.id.children_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String childId = children.get(position).getChildid();
                Intent intent = new Intent(MyChildrenActivity.this, TaoCanActivity.class);
                intent.putExtra("childId", childId);
                // state is "1" when childPackageType for this child with argument 4 returns 2, and
                // "0" otherwise; it is passed as a string.
                intent.putExtra("state", UserType.getInstance().childPackageType(childId, 4) == 2 ? "1" : "0");
                startActivity(intent);
            }
        });
    }
}
