/*
 * Shows a title and a text body passed in the launching intent as the "strtitle" and "strcontent"
 * extras, and closes when a back view is tapped.
 */
package com.calvetro;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetro.compat.StringCompat;
import com.calvetro.lib_tools.R;

/**
 * 
 * 打开内部内容详情
 *
 */
public class ToolsShowContentActivity extends ToolsBaseActivity implements View.OnClickListener {

	private RelativeLayout layoutback;
	private TextView tvContent,tvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_content);
		
		layoutback = (RelativeLayout) findViewById(R.id.layoutback);
		// The layout may lack layoutback, in which case no click listener is set.
		if (layoutback != null)
			layoutback.setOnClickListener(this);

		tvContent = (TextView) findViewById(R.id.tvContent);
		tvTitle = (TextView) findViewById(R.id.title);

		String strContent = getIntent().getStringExtra("strcontent");
		// Extras that StringCompat.isNotNull rejects leave the layout's own text in place.
		if (StringCompat.isNotNull(strContent)) {
			tvContent.setText(strContent);
		}
		String title = getIntent().getStringExtra("strtitle");
		if (StringCompat.isNotNull(title)) {
			tvTitle.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		// Either the back layout id or the back view id closes the screen.
		if (v.getId() == R.id.layoutback || v.getId() == R.id.back) {
			finish();
		}
	}
}
