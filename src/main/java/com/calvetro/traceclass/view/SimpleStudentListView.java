/*
 * Shows a full-screen dialog listing students grouped by letter. It adds a horizontal row of
 * letter cells and a side letter bar, and both scroll the list to the first matching group. The
 * constructor builds every view, wires the listeners and shows the dialog at once, so the caller
 * gets an open dialog and closes it with dismiss. Two text views act as toggles and keep their
 * state as an Integer tag of 0 or 1. Select-all and praise taps go to the Allprisestudent
 * callback, which must be registered through setAllprisestudentlistener before the user taps them.
 */
package com.calvetro.traceclass.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welridex.core.Lite;
import com.calvetro.compat.PinYinCompat;
import com.calvetro.lib_tools.ContactSidebar;
import com.calvetro.traceclass.R;
import com.calvetro.traceclass.adapter.SelectstudentAdapter;
import com.calvetro.traceclass.adapter.SimpleStudentListAdapter;
import com.calvetro.traceclass.bean.StudentGroup;
import com.calvetro.traceclass.fragment.simpleteacherfragment.SimpleTeacher_mainFrangment;

import java.util.List;
import java.util.Locale;

/**
 * 学生列表
 */

public class SimpleStudentListView implements ContactSidebar.OnTouchingLetterChangedListener {
	Activity context;
	/*学生签到列表控件*/
	public ListView studentlistview;
	/*返回布局*/
	public LinearLayout backlayout;
	/*显示 的标题*/
	public TextView title_voice;
	/*作品投稿换成*/
	public ImageView worktjimag;
	/*右边 的字母排序*/
	private ContactSidebar siderbar;
	/*有字母排序的GridView*/
	private GridView studentslectorGirdview;
	/*中间悬浮的字母*/
	private RelativeLayout layoutgravity;
	/*是否选择*/
	public TextView listnerningchose;
	/*点赞文本*/
	public TextView prise_textview;

	/*全选*/
	public RelativeLayout allselectrelayout;
	/******全选文字********/
	public TextView selectandcellall;

	/**
	 * Shared by both adapters and read by getFirstPositionInSrc. Each group's letter drives
	 * scrolling, and its selected flag drives the highlight in the letter row.
	 */
	List<StudentGroup> usergrouplist;
	public SimpleStudentListAdapter simpleStudentListAdapter;
	@SuppressLint("WrongViewCast")
	public SimpleStudentListView(Activity context, List<StudentGroup> usergrouplist, int buttonId){
		this.context = context;
		this.usergrouplist = usergrouplist;
		mDialog = new Dialog(context, android.R.style.Theme_NoTitleBar);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.simplestudentlistviewlayout, null);
		studentlistview = (ListView) view.findViewById(R.id.studentlistview);
		backlayout = (LinearLayout) view.findViewById(R.id.backlayout);
		title_voice = (TextView) view.findViewById(R.id.title_voice);
		worktjimag = (ImageView) view.findViewById(R.id.worktjimag);
		siderbar = (ContactSidebar) view.findViewById(R.id.contactsbar);
		studentslectorGirdview = (GridView) view.findViewById(R.id.studentslectorGirdview);
		listnerningchose = (TextView) view.findViewById(R.id.listnerningchose);
		prise_textview = (TextView) view.findViewById(R.id.prise_textview);
		allselectrelayout = (RelativeLayout) view.findViewById(R.id.allselectrelayout);
		selectandcellall = (TextView) view.findViewById(R.id.selectandcellall);
		// Tag 0 means not toggled yet. The click handlers cast the tag back to int, so it must
		// stay an Integer.
		allselectrelayout.setTag(0);
		listnerningchose.setTag(0);
		final SelectstudentAdapter selectstudentAdapter = new SelectstudentAdapter(context,usergrouplist);
		// 根据屏幕大小进行适配
		int itemcount = 40;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Sizes the grid so it holds one column per group: the width is 50 dp per group and each
		// column is 40 dp. For example, 10 groups at density 2 give a 1000 px grid with 80 px
		// columns.
		int gridviewWidth = (int) (usergrouplist.size() * 50 * density);
		int itemWidth = (int) (itemcount * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		// 设置GrideView列宽度
		studentslectorGirdview.setLayoutParams(params);
		studentslectorGirdview.setColumnWidth(itemWidth);
		// 设置GrideView列数量
		studentslectorGirdview.setNumColumns(usergrouplist.size());
		studentslectorGirdview.setAdapter(selectstudentAdapter);
		// Consuming ACTION_MOVE stops the grid from reacting to drags. Down and up events still
		// reach it, so a tap on a letter still fires an item click.
		studentslectorGirdview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				if (MotionEvent.ACTION_MOVE == event.getAction()) {
					return true;
				}
				return false;
			}
		});

		studentslectorGirdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
					int position, final long id) {
				// Scrolls the list first, then clears every group's flag and sets only the tapped
				// one, so exactly one letter is highlighted after the adapter refresh.
				onselecletter(usergrouplist.get(position).getLetter());
				for (StudentGroup studentGroup : usergrouplist) {
					studentGroup.setSelecstudentletter(false);
				}
				usergrouplist.get(position).setSelecstudentletter(true);
				selectstudentAdapter.notifyDataSetChanged();
			}
		});
		siderbar.setOnTouchingLetterChangedListener(this);
		layoutgravity = (RelativeLayout) view.findViewById(R.id.layoutgravity);
		// The opening button decides which toolbar items appear: the work image only for
		// btn_sharework, and the select toggle only for btn_lisonterleaning.
		if (buttonId==R.id.btn_sharework) {
			worktjimag.setVisibility(View.VISIBLE);
		}else{
			worktjimag.setVisibility(View.GONE);
		}
		if (buttonId == R.id.btn_lisonterleaning) {
			listnerningchose.setVisibility(View.VISIBLE);
		} else {
			listnerningchose.setVisibility(View.GONE);
		}

		//单元格选择全选
		allselectrelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tag 0 switches to all selected and passes true to the callback; tag 1 switches
				// back and passes false. Any other tag does nothing.
				int allselecttag = (int)allselectrelayout.getTag();
				switch (allselecttag){
					case 0://全部未选中状态
						allselectrelayout.setTag(1);
						selectandcellall.setText("取消全部");
						allprisestudent.seleallstudent(true);
						break;
					case 1://全部选中状态
						allselectrelayout.setTag(0);
						selectandcellall.setText("全选");
						allprisestudent.seleallstudent(false);
						break;
				}
			}
		});
		//点击选择的事件
		listnerningchose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering select mode hides the back bar, shows select-all and praise, and sets
				// the static SimpleHeadPortraitGridView.ischosen flag. Leaving reverses this and
				// empties the shared SimpleTeacher_mainFrangment.selectlist.
				int choosetag =(int) listnerningchose.getTag();
				switch (choosetag){
					case 0://选择状态
						listnerningchose.setTag(1);
						listnerningchose.setText("取消");
						backlayout.setVisibility(View.GONE);
						allselectrelayout.setVisibility(View.VISIBLE);
						prise_textview.setVisibility(View.VISIBLE);
						SimpleHeadPortraitGridView.ischosen =true;
						break;
					case 1://取消选择状态
						listnerningchose.setTag(0);
						listnerningchose.setText("选择");
						backlayout.setVisibility(View.VISIBLE);
						allselectrelayout.setVisibility(View.GONE);
						prise_textview.setVisibility(View.GONE);
						SimpleHeadPortraitGridView.ischosen =false;
						if(SimpleTeacher_mainFrangment.selectlist!=null&&SimpleTeacher_mainFrangment.selectlist.size()>0){
							SimpleTeacher_mainFrangment.selectlist.clear();
						}
						break;
				}
				// Runs in both branches, so the rows redraw after ischosen changes.
				simpleStudentListAdapter.notifyDataSetChanged();
			}
		});

		//点赞
		prise_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				allprisestudent.priseallstudentlist();
			}
		});
		// The title is the string cached under the key ppointname.
		final String ppointname = Lite.tableCache.readString("ppointname");
		title_voice.setText(ppointname);
		if (simpleStudentListAdapter==null){
			// The list adapter also receives buttonId, so its rows can vary with the opening
			// button.
			simpleStudentListAdapter = new SimpleStudentListAdapter(context, usergrouplist,buttonId);
		}
		studentlistview.setAdapter(simpleStudentListAdapter);

		// Content is set and the dialog shown only after every listener is wired.
		mDialog.setContentView(view);
		mDialog.show();
	}

	/* Dialogs */
	Dialog mDialog;
	/**
	 * Closes the dialog built in the constructor. A hide runnable still pending on handler runs
	 * later and only changes a view's visibility.
	 */
	public void dismiss() {
		mDialog.dismiss();
	}

	/**
	 * Each letter change re-arms the 500 ms hide of the floating letter, so it disappears only
	 * after touching stops.
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		handler.removeCallbacks(overlayThread);
		handler.postDelayed(overlayThread, 500);
		// 该字母首次出现的位置
		if (s.equals("↑")) {
			studentlistview.setSelection(0);
		} else {
			final int position = getFirstPositionInSrc(s);
			if (position >= 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						studentlistview.setSelection(position);
					}
				});
			}
		}
	}


	/**
	 * 此处为点击选中的时候触发的事件
	 * @param s
	 */
	public void onselecletter(String s) {
		// Does the same lookup and scroll as onTouchingLetterChanged and also re-arms the 500 ms
		// hide, but is triggered by a tap on the letter row.
		handler.removeCallbacks(overlayThread);
		handler.postDelayed(overlayThread, 500);
		// 该字母首次出现的位置
		if (s.equals("↑")) {
			studentlistview.setSelection(0);
		} else {
			final int position = getFirstPositionInSrc(s);
			if (position >= 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						studentlistview.setSelection(position);
					}
				});
			}
		}
	}



	/**
	 * 获取该字母第一次出现的位置
	 * 
	 * @param s
	 * @return
	 */
	public int getFirstPositionInSrc(String s) {
		// Scans the groups in order and returns the first match, or -1 when nothing matches or the
		// list is empty. Letters that PinYinCompat.betweenAandZ rejects must equal a group letter
		// exactly. Other letters are compared with the first letter of the group's letter,
		// uppercased in Locale.US, so the group letter's case does not block a match.
		int count = usergrouplist.size();
		for (int i = 0; i < count; i++) {
			if (!PinYinCompat.betweenAandZ(s)) {
				if (usergrouplist.get(i).getLetter().equals(s)) {
					return i;
				}
			} else {
				if (PinYinCompat.getFirstLetter(usergrouplist.get(i).getLetter())
						.toUpperCase(Locale.US).equals(s)) {
					return i;
				}
			}
		}
		return -1;
	}

	private OverlayThread overlayThread = new OverlayThread();

	/**
	 * Used only to post and cancel runnables. It binds to the thread that creates this object, so
	 * those runnables run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
		}
	};

	/**
	 * Hides the floating letter overlay; scheduled 500 ms after each letter change.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			layoutgravity.setVisibility(View.GONE);
		}
	}

	/**
	 * Implemented by the host to act on the selection: praise the chosen students, or select or
	 * clear all of them.
	 */
	public interface Allprisestudent{
		/*点赞*/
		void priseallstudentlist();
		/*全选或取消全选*/
		void seleallstudent(boolean isseleall);
	}

	Allprisestudent allprisestudent;
	public void setAllprisestudentlistener(Allprisestudent send){
		this.allprisestudent = send;
	}

}
