package com.calvetro.app.selectperson.bean;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvetro.app.selectperson.view.CircularImage;

/**
 * Holds the widgets of one row. It points back to the bean it shows, and isGroup says whether that
 * row is a group.
 */
public class MultiLevelMenuHodleView {
	public TextView textView;//标题
	public TextView autograph;//个性标题或者职务
	public DepartmentBean deparymentBean;
	public DepartmentBean3 departmentBean3;
	public TextView role;
	public LinearLayout add_lout;//添加展开打开
	public CircularImage headpic;//头像
	public boolean isdow;//是否显示子菜单
	public CheckBox checkBox1;
	public int leve;//当前层级 0 为顶级
	public int index;//当前xilie
	public boolean isAdd=false;
	public boolean isGroup = true; // 是否是群组
	public Boolean isClickAble = false;// 现实的是否可以点击
}
