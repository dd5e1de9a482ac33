/*
 * Runs a background service that sets up the shared chat client and reacts to three in-app
 * broadcasts. onCreate creates the client once, held statically in LiteChat.chatclient, and
 * registers CheckReceiver, which onDestroy unregisters. The notification action opens an activity
 * chosen from the intent extras and the user's function type. The exit action clears login state,
 * logs out and stops the service. The identification action shows a dialog whose confirm button
 * broadcasts the result onward.
 */
package com.calvetro.im.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

import com.easemob.redpacketui.R;
import com.welridex.backends.android.chat.easemob.EasemobChatClient;
import com.welridex.core.Lite;
import com.welridex.core.chat.LiteChat;
import com.welridex.core.chat.manager.NotifysManager;
import com.welridex.core.eduroom.LiteEdu;
import com.welridex.model.result.login.LoginResult;
import com.calvetro.UserType;
import com.calvetro.app.notice.NoticeViewPageHome;
import com.calvetro.fast.HomeActivity;
import com.calvetro.fast.QuickHomeActivity;
import com.calvetro.iischool.db.LoginData;
import com.calvetro.iischool.db.SetData;
import com.calvetro.iischool.ui.IMChatActivity;
import com.calvetro.iischool.ui.MainTabActivity;
import com.calvetro.newwork.NewWorkPreviewListActivity;
import com.calvetro.newwork_navigation.NewWorkPreviewListActivity_Nav;
import com.calvetro.previewwork.activity.WorkPreviewListActivity;
import com.calvetro.view.OneSelectDialogBox;

import java.util.List;

public class LiteImService extends Service{
	private final String exit = "android.intent.action.exit";
	private String TAG = "LiteImService";
	
	BroadcastReceiver mBroadcastReceiver;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Lite.logger.i(TAG, "onCreate...");
		// The null check inside newChatClient makes any repeated call, here or from elsewhere, a
		// no-op once the client exists.
		newChatClient(getApplicationContext());	
		
		mBroadcastReceiver = new CheckReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.calvetro.im.show.main");
		filter.addAction(exit);
		// identificationPassing is declared further down, but instance field initializers run at
		// construction, before onCreate, so it already holds its value here.
		filter.addAction(identificationPassing);
		// From API 33 a dynamically registered receiver must state whether it is exported; older
		// versions instead accept only senders holding a permission named after the package.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		
	}
	

	/**
	 * 创建环信聊天客户端（仅一次），并按本地设置配置通知的铃声、振动和免打扰
	 * @param context
	 */
	public static void newChatClient(Context context) {

		if(LiteChat.chatclient == null){
			Lite.logger.i("LiteImService", "new ChatClient...");
			LiteChat.chatclient = new EasemobChatClient();
			
			Context _appContext = context.getApplicationContext();		
			LiteChat.chatclient.init(_appContext);

			SetData _setData = SetData.getInstance(_appContext);
			String sysBell = _setData.getStringValue(_appContext, "sysbell");
			// Each setting defaults to off when absent: a null Boolean leaves disturb false, and
			// the bell or vibrate string must exactly equal its "_open" value, so null or any
			// other string gives false.
			Boolean sys_disturb = SetData.getInstance(_appContext).getBooleanValue(_appContext, "sysdisturb");

			boolean disturb = false;
			if(sys_disturb != null) {
				disturb = sys_disturb.booleanValue() ;
			}

			boolean audio = false;
			if(sysBell != null){
				if(sysBell.equals("sysbell_open")){
					audio = true;
				}
			}

			String sysvibrate = _setData.getStringValue(_appContext, "sysvibrate");
			boolean vibrate = false;
			if(sysvibrate != null){
				if(sysvibrate.equals("sysvibrate_open")){
					vibrate = true;
				}
			}

			// If the client has no notification manager, the bell, vibrate and disturb settings
			// are not applied at all.
			NotifysManager notifysManager = LiteChat.chatclient.getNotifysManager();
			if(notifysManager != null){
				//获取应用名称、ICON、Intent
				String _appName = context.getString(R.string.iiSchool_easemob_app_name);
				// Passes the same action string that CheckReceiver registers for and handles in
				// onReceive.
				notifysManager.setNotifyLink(_appName, com.calvetro.iischool.R.drawable.ic_launcher_icon, "com.calvetro.im.show.main");
				notifysManager.setBell(audio);
				notifysManager.setVibrate(vibrate);
				notifysManager.setDisturb(disturb);
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Lite.logger.i(TAG, "onCreate...");
		super.onStart(intent, startId);
	}


	@Override
	public void onTrimMemory(int level) {
		Lite.logger.i(TAG, "onTrimMemory--->level-->"+level);
		// Asks for the service to be started again at each trim level; if the service is still
		// running, this only delivers another onStartCommand.
		getApplication().startService(new Intent(this, LiteImService.class));
		super.onTrimMemory(level);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Lite.logger.i(TAG, "onStartCommand....");
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		Lite.logger.i(TAG, "onDestroy....");
		super.onDestroy();
		
		unregisterReceiver(mBroadcastReceiver);
	}

	private class CheckReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			// Routing precedence for this action: userType -2 first, then chatType, then isnotice,
			// otherwise the home screen; userType defaults to -1 when the extra is missing.
			if(intent.getAction().equals("com.calvetro.im.show.main")){
				ActivityManager mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
				Intent mainIntent = new Intent();
				boolean isChat = intent.getBooleanExtra("chatType",false);
				boolean isnotice = intent.getBooleanExtra("isnotice", false);
				int userType = intent.getIntExtra("userType", -1);
				if(userType == -2){
					// For example, userType -2 with function type 0 equal to 2 clears istraceclass
					// and opens NewWorkPreviewListActivity_Nav; if instead function type 1 equals
					// 1 it opens WorkPreviewListActivity, otherwise NewWorkPreviewListActivity.
					if(UserType.getInstance().getUserFunctionType(0) == 2){
						if(LiteEdu.tableCache!=null) {
							LiteEdu.tableCache.saveString("istraceclass", "false");
						}
						mainIntent.setClass(LiteImService.this, NewWorkPreviewListActivity_Nav.class);
					}else if(UserType.getInstance().getUserFunctionType(1) == 1){
						mainIntent.setClass(LiteImService.this, WorkPreviewListActivity.class);
					}else{
						if(LiteEdu.tableCache!=null) {
							LiteEdu.tableCache.saveString("istraceclass", "false");
						}
						mainIntent.setClass(LiteImService.this, NewWorkPreviewListActivity.class);
					}
				}else if(isChat){
					mainIntent.setClass(LiteImService.this, IMChatActivity.class);

					// Both branches copy the chat id, name and user id; a one-to-one chat also
					// passes userType, while a group chat passes at_position, defaulting to 0.
					boolean isgroup = intent.getBooleanExtra("isgroup", false);
					if(!isgroup){
						String chatUserId = intent.getStringExtra("chatUserId");
						String chatUserName = intent.getStringExtra("chatUserName");
						String userId = intent.getStringExtra("userId");

						mainIntent.putExtra("chatUserId", chatUserId);
						mainIntent.putExtra("chatUserName", chatUserName);
						mainIntent.putExtra("userId", userId);
						mainIntent.putExtra("groupchat", false);
						mainIntent.putExtra("userType", userType);
					}else{
						String chatUserId = intent.getStringExtra("chatUserId");
						String chatUserName = intent.getStringExtra("chatUserName");
						String userId = intent.getStringExtra("userId");
						int at_position = intent.getIntExtra("at_position", 0);

						mainIntent.putExtra("chatUserId", chatUserId);
						mainIntent.putExtra("chatUserName", chatUserName);
						mainIntent.putExtra("userId", userId);
						mainIntent.putExtra("groupchat", true);
						mainIntent.putExtra("at_position", at_position);
					}
				}else if(isnotice){
					// The red-dot key is per user, built from the cached login's sid; without a
					// cached login it is the bare prefix. It is removed before the notice page
					// opens.
					LoginResult localLoginResult = (LoginResult)Lite.tableCache.readObject("_user_login");
					String userid ="";
					if (localLoginResult != null) {
						userid = localLoginResult.getSid();
					}
                    if(Lite.tableCache.has("redflag_tongzhi"+userid)){
                        Lite.tableCache.deleteValue("redflag_tongzhi"+userid);
                    }
					mainIntent.setClass(LiteImService.this, NoticeViewPageHome.class);
				}else{
					// Function type 0 maps 0 to MainTabActivity, 1 to HomeActivity, 2 to
					// QuickHomeActivity, and any other value also to HomeActivity.
					if(UserType.getInstance().getUserFunctionType(0) == 0){
						mainIntent.setClass(LiteImService.this, MainTabActivity.class);
					}else if(UserType.getInstance().getUserFunctionType(0) == 1){
						mainIntent.setClass(LiteImService.this, HomeActivity.class);
					}else if(UserType.getInstance().getUserFunctionType(0) == 2){
						mainIntent.setClass(LiteImService.this, QuickHomeActivity.class);
					}else{
						mainIntent.setClass(LiteImService.this, HomeActivity.class);
					}
				}
				// Checks only the top task: if it belongs to this app, the activity is started
				// with just NEW_TASK, which starting from a service requires; otherwise CLEAR_TOP
				// is added so an existing instance of the target comes forward with the activities
				// above it removed.
				List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
				String topActivityName = tasks.isEmpty() ? null : tasks.get(0).topActivity.getPackageName();
				if(topActivityName!=null 
						&& topActivityName.equals(getPackageName())){
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mainIntent);
				}else{
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mainIntent);
				}
			} else if(intent.getAction().equals("android.intent.action.exit")){

				// 清除平台认证结果标识
				Lite.tableCache.deleteValue("com.calvetro.iischool.ACCOUNT_FLATFORM");
				
				// Local login data is cleared and the chat client logged out before stopSelf,
				// which leads to onDestroy unregistering this receiver.
				LoginData.getInstance().clearData(LiteImService.this);
				
				LiteChat.chatclient.logout();
				
				LiteImService.this.stopSelf();
				
				Lite.logger.i(TAG, "stopSelf....");
			}else if(intent.getAction().equals(identificationPassing)) {
				String applystatus = intent.getStringExtra("applystatus");
				String applytype = intent.getStringExtra("applytype");
				String tips = intent.getStringExtra("tips");
				intent.getStringExtra("iinum");
				intent.getStringExtra("occupations");
				// The dialog shows tips as its message; applystatus and applytype only decide
				// which extras the confirm broadcast carries.
				showIdentificationDialog(applystatus, tips, applytype);
			}
		}
	}
	
	//身份审核完成提示
	private final String identificationPassing = "1070";
	/**
	 * Action of the broadcast sent when the user confirms the dialog.
	 */
	private final String identificationPassed = "android.intent.action.identificationPassed";
	private void showIdentificationDialog(final String applystatus, String tips, final String applytype) {
		final OneSelectDialogBox oneSelectDialogBox = new OneSelectDialogBox(this, "智动校园提示", tips, R.style.defaultTheme);
		// Back presses cannot dismiss the dialog; only the confirm button closes it, after sending
		// identificationPassed.
		oneSelectDialogBox.setCancelable(false);
		oneSelectDialogBox.setOnConfirmButtonClickListener(new OneSelectDialogBox.OnConfirmButtonClickListener() {
			@Override
			public void onConfirmClick() {
				Intent identificationPassedIntent = new Intent();
				identificationPassedIntent.setAction(identificationPassed);
				// For example, applystatus "1" with applytype "2" for a parent adds applytype
				// "child"; status "1" with any other type, or an unknown status, sends the action
				// with no extras.
				if("2".equals(applystatus)) {//被驳回
					identificationPassedIntent.putExtra("reject", "reject");
				}else if("1".equals(applystatus)) {//通过
					if("2".equals(applytype) && UserType.getInstance().isParent()) {
						identificationPassedIntent.putExtra("applytype", "child");
					}
				}
				sendBroadcast(identificationPassedIntent);
				oneSelectDialogBox.cancel();
			}
		});
		// A service has no activity window, so the dialog uses an overlay window type,
		// TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT before, both of which need
		// the overlay permission.
		oneSelectDialogBox.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		oneSelectDialogBox.show();
	}
}
