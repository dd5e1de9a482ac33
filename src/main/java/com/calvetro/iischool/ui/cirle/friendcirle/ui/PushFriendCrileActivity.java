/*
 * Extends the publish screen so a post can carry picked images or files. On first creation it asks
 * PushTypeActivity for a type; for types 1 and 2 it shows a grid whose last cell is a placeholder
 * that opens the system content picker. Each pick is copied into a cache file, and its path goes
 * in just before the placeholder. When the base class asks for images() or files(), the cached
 * files are read back and Base64-encoded. Type 0 and any type not matched there fall back to the
 * base class.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.calvetro.app.notice.adapter.ImageGridViewAdapter;
import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.PublishActivity;
import com.calvetro.lib_tools.CommonTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表好友动态:先在 PushTypeActivity 中选择类型(0 文字,1 图片,2 文件),再输入文字、选择图片或文件;
 * 发表后返回 200
 */
public class PushFriendCrileActivity extends PublishActivity {
    private static final int TYPE_CODE = 1;
    private static final int PICK_CODE = 2;
    /**
     * Paths of the picked copies followed by the placeholder sign; showPicker adds the sign first,
     * and new picks are inserted in front of it.
     */
    private final ArrayList<String> mPicked = new ArrayList<String>();
    private ImageGridViewAdapter mGridAdapter;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type screen opens only on a fresh start, not when the activity is recreated.
        if (savedInstanceState == null) {
            PushTypeActivity.openPushTypeActivity(this, TYPE_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TYPE_CODE) {
            // Leaving the type screen without a result closes the publish screen as well.
            if (resultCode != RESULT_OK) {
                finish();
                return;
            }
            // A missing "code" extra counts as type 0, which shows no grid.
            mType = data.getIntExtra("code", 0);
            if (mType != 0) {
                showPicker();
            }
        } else if (requestCode == PICK_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The copy is named currentTimeMillis, then "_", then the source's last path
                // segment, e.g. "1234_photo.jpg"; files() strips the number prefix again.
                File file = new File(CommonTool.getDiskCacheDir(this, "pick"), System.currentTimeMillis() + "_" + data.getData().getLastPathSegment());
                InputStream in = getContentResolver().openInputStream(data.getData());
                FileOutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
                // Inserting at size minus one keeps the placeholder as the last cell, e.g. [a,
                // sign] becomes [a, b, sign].
                mPicked.add(mPicked.size() - 1, file.getPath());
                mGridAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showPicker() {
        // The placeholder is added before the adapter is built, so the grid opens with one add
        // cell.
        mPicked.add(ImageGridViewAdapter.REPLACESIGN);
        mGridAdapter = new ImageGridViewAdapter(this, mPicked, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag holds the position of the cell to remove.
                mPicked.remove(((Integer) v.getTag()).intValue());
                mGridAdapter.notifyDataSetChanged();
            }
        });
        GridView grid = (GridView) findViewById(R.id.publish_imgs);
        grid.setVisibility(View.VISIBLE);
        grid.setAdapter(mGridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ImageGridViewAdapter.REPLACESIGN.equals(mPicked.get(position))) {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(mType == 1 ? "image/*" : "*/*"), PICK_CODE);
                }
            }
        });
    }

    /** 选择的图片或文件,Base64 */
    private List<String> picked() {
        // Skips the placeholder and returns one NO_WRAP Base64 string per file it can read, in
        // list order.
        List<String> list = new ArrayList<String>();
        for (String path : mPicked) {
            if (!ImageGridViewAdapter.REPLACESIGN.equals(path)) {
                try {
                    InputStream in = new FileInputStream(path);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        bytes.write(buf, 0, n);
                    }
                    in.close();
                    list.add(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
                } catch (Exception e) {
                    // A file that cannot be read is logged and left out of the result.
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    protected List<String> images() {
        // Only type 1 sends the picked files as images.
        return mType == 1 ? picked() : super.images();
    }

    @Override
    protected List<JSONObject> files() {
        // Only type 2 sends the picked files as attachments, each one a JSON object with a
        // filename and its data.
        if (mType != 2) {
            return super.files();
        }
        List<JSONObject> files = new ArrayList<JSONObject>();
        List<String> data = picked();
        for (int i = 0; i < data.size(); i++) {
            JSONObject file = new JSONObject();
            // Pairs encoded entry i with path i of mPicked, relying on the placeholder sitting
            // last; the regex removes only the first run of digits and its underscore, e.g.
            // "1234_5_plan.doc" gives "5_plan.doc".
            file.put("filename", new File(mPicked.get(i)).getName().replaceFirst("^\\d+_", ""));
            file.put("data", data.get(i));
            files.add(file);
        }
        return files;
    }
}
