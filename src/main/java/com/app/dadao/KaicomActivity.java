/*
 * Runs a scanner-driven check-in screen: it lists up to 100 recent records for the current job
 * number and turns each scan broadcast into two chained server calls. A scan's PID goes to
 * GetBrformation, whose reply fills the current-patient fields and triggers UserSao, and NotifyUI
 * routes each reply by its task and notify key pair. The currentExe flag keeps one scan in flight
 * at a time. Two tables keyed by the patient's zyhm carry state across scans: the registration
 * time, used to drop repeat scans within 60 seconds, and a self-pay flag that changes the IsZf
 * value sent on the next scan.
 */
package com.app.dadao;

import Common.Utils.StringUtils;

import CommonClass.CommonModules.ManagerCommonActivity;
import CommonClass.CommonUtils.IItemDataBind;
import CommonClass.CommonUtils.NewCustomerItemAdapter;
import CommonClass.UI.MyPullToRefreshListView;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.dadao.module.ui.MyDongTaiListItemEntity;
import com.app.dadao.net.api.Broadcast;
import com.app.dadao.net.api.HttpUtil;
import com.handmark.pulltorefresh.library.LmListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KaicomActivity extends ManagerCommonActivity implements ITopEvent {
	/**
	 * Read from the launching intent's "programe" and "code" extras and sent unchanged to UserSao
	 * as Fymc and Fyxh.
	 */
	private String programe = "";
	private String programecode = "";
	/**
	 * Set to the scanned PID first, so the "not found" message can name it, then replaced by the
	 * zyhm returned for the patient; both history tables use it as their key.
	 */
	private String currBrZyhm = "";
	private String currentZyh = "";
	private String currentBrxm = "";
	private String currentBrks = "";
	private String currentBrch = "";
	/**
	 * True from the moment a scan is accepted until the last reply in its chain; scans arriving
	 * meanwhile are dropped, not queued.
	 */
	private boolean currentExe = false;
	private BroadcastReceiver mBrReceiver;
	private BroadcastReceiver snBrReceiver;
	private Broadcast bc;
	private HttpUtil httpoperate = new HttpUtil();
	/**
	 * Maps zyhm to the "yyyy-MM-dd HH:mm:ss" time of a successful registration; the scan receiver
	 * reads it to ignore repeats, and a billing-success reply removes the entry.
	 */
	private Hashtable<String, String> historyBrsign = new Hashtable<String, String>();
	/**
	 * Holds "0" or "1" per zyhm; "1" is only written by confirming the self-pay prompt and makes
	 * the next UserSao send IsZf "0".
	 */
	private Hashtable<String, String> historyBrzzf = new Hashtable<String, String>();
	/**
	 * Created only on a successful registration reply; ClickTopBack dismisses it.
	 */
	private HuoDongDailog hd = null;
	MyPullToRefreshListView listview;

	/**
	 * UIRun completes the pull-to-refresh gesture; stopRefresh posts it here after a delay.
	 */
	private Handler hdstr = new Handler();
	private Runnable UIRun = new Runnable() {
		@Override
		public void run() {
			listview.onRefreshComplete();
		}
	};

	private NewCustomerItemAdapter adp = null;

	/**
	 * Inflates a fresh mydongtai_list_item_layout for each item and fills it through BindListItem;
	 * there is no dropdown view.
	 */
	private IItemDataBind listBinder = new IItemDataBind() {

		@Override
		public int getViewTypeCount() {
			return 0;
		}

		@Override
		public int getItemViewType(Object item) {
			return 0;
		}

		@Override
		public View GetItemView(Object item, Context context) {
			View itemView = LayoutInflater.from(context).inflate(
					R.layout.mydongtai_list_item_layout, null);
			@SuppressWarnings("unused")
			TextView button1 = (TextView) itemView.findViewById(R.id.button1);
			return itemView;
		}

		@Override
		public View GetItemDropdownItemView(Object item, Context context) {
			return null;
		}

		@Override
		public void Binder(Object item, int position, View view,
				View dropdownView) {

			BindListItem(item, view);
		}

	};

	/**
	 * Items of any other type leave the inflated row unfilled.
	 */
	private void BindListItem(Object item, View view) {
		if (item instanceof MyDongTaiListItemEntity) {
			MyDongTaiListItemEntity curr = (MyDongTaiListItemEntity) item;

			TextView brxm = (TextView) view.findViewById(R.id.brxm);
			brxm.setText(curr.getBrxm());

			TextView cwh = (TextView) view.findViewById(R.id.csh);
			cwh.setText(curr.getCwh());

			TextView status = (TextView) view.findViewById(R.id.status);
			status.setText(curr.getStatus());

			TextView time = (TextView) view.findViewById(R.id.time);
			time.setText(curr.getTime());

			TextView zyh = (TextView) view.findViewById(R.id.zyh);
			zyh.setText(curr.getZyh());
		}
	}

	/**
	 * One shared loading dialog, shown before every request and dismissed in the matching NotifyUI
	 * branch.
	 */
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture1);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		final Button mButtonBack = (Button) findViewById(R.id.button_back);
		mButtonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The scan and serial-number receivers are registered here and unregistered in onDestroy,
		// so they live exactly as long as the activity.
		bc = Broadcast.getInstance(this);
		bc.getSn();
		getSystemScanData();
		Intent init = this.getIntent();
		programe = init.getStringExtra("programe");
		programecode = init.getStringExtra("code");
		// Created before the first list fetch, since getMyDongTaiDataList shows it immediately.
		mDialog = new AlertDialog.Builder(this).create();
		adp = new NewCustomerItemAdapter(KaicomActivity.this);
		listview = (MyPullToRefreshListView) findViewById(R.id.myPullToRefreshListView1);
		// Without the list view the adapter is not attached and no initial fetch is made.
		if (listview != null) {
			listview.setDividerHeight(0);
			listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			adp.SetBinder(listBinder);
			listview.setAdapter(adp);
			listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<LmListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<LmListView> refreshView) {
					// The refresh spinner is closed 500 ms later regardless of the request's
					// result; the fetch then replaces the list contents in NotifyUI.
					stopRefresh();
					getMyDongTaiDataList();
				}
			});
			listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listview.setDividerHeight(0);
			getMyDongTaiDataList();
		}

	}

	/**
	 * Two hops: the view runs the task after 500 ms, which then posts UIRun on hdstr.
	 */
	private void stopRefresh() {
		listview.postDelayed(new Runnable() {
			public void run() {
				hdstr.post(UIRun);
			}
		}, 500);
	}

	/**
	 * Page 0 with Count 100; the reply arrives in NotifyUI under GetDynamic / GetDynamicNotify.
	 */
	private void getMyDongTaiDataList() {
		mDialog.show();
		mDialog.setContentView(R.layout.loading_process_dialog_color);
		String url = String.format(
				"http://api.example/api/Recovery/GetDataList?Count=%s&Page=%s&Userid=%s",
				"100", "0", App.getApp().currJobNumber);
		getThisApp().HttpAccess("", "GetDynamic", false, url, "",
				GetBindID(), GetActivityKey(), true, "GetDynamic",
				"GetDynamicNotify", null, null, null);

	}

	/**
	 * Throws ParseException when strTime does not match formatType; the scan receiver catches it
	 * and lets the scan through.
	 */
	public Date stringToDate(String strTime, String formatType)
			throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		return formatter.parse(strTime);
	}

	private String sn;

	/**
	 * Scan payloads are JSON text in the "data" extra, and their "PID" field identifies the
	 * patient; non-JSON payloads are only logged.
	 */
	public void getSystemScanData() {
		mBrReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.android.receive_scan_action")) {
					final String datat = intent.getStringExtra("data");
					try {
						JSONObject js = new JSONObject(datat);
						final String zyhstr = js.getString("PID");
						if (historyBrsign.containsKey(zyhstr)) {
							try {
								// Seconds are truncated by integer division: 59999 ms gives 59 and
								// the scan is ignored, while 60000 ms gives 60 and it is
								// processed.
								Date end = new Date();
								Date start = stringToDate(
										historyBrsign.get(zyhstr),
										"yyyy-MM-dd HH:mm:ss");
								// 同一病人60秒内重复扫码不处理
								if ((end.getTime() - start.getTime()) / 1000 < 60) {
									return;
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						// PID is stored before the request so the empty-reply message can show
						// what was scanned.
						if (!currentExe) {
							currBrZyhm = zyhstr;
							currentExe = true;
							GetBrformation(zyhstr);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter(
				"com.android.receive_scan_action");
		this.registerReceiver(mBrReceiver, filter);
		// 获取设备ID
		snBrReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.android.receive_pda_sn")) {
					sn = intent.getStringExtra("pda_sn");
				}
			}
		};
		IntentFilter infilter = new IntentFilter("com.android.receive_pda_sn");
		this.registerReceiver(snBrReceiver, infilter);
	}

	/**
	 * Each receiver must be unregistered exactly once, matching its registration in
	 * getSystemScanData.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(mBrReceiver);
		unregisterReceiver(snBrReceiver);
		super.onDestroy();
	}

	/**
	 * Sends the user to the home screen instead of finishing, so the activity and its scan
	 * receivers stay alive in the background.
	 */
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/**
	 * Dispatches server replies by key pair; the first branch rebuilds the list, SignCheck handles
	 * registration or billing results, and GetBrformation fills patient details and continues with
	 * UserSao.
	 */
	@SuppressLint("SimpleDateFormat")
	public void NotifyUI(String TaskWorkkey, String NotifyKey, Message arg) {
		super.NotifyUI(TaskWorkkey, NotifyKey, arg);
		if ("GetDynamic".equals(TaskWorkkey)
				&& "GetDynamicNotify".equals(NotifyKey)) {
			try {
				JSONObject json = new JSONObject(arg.obj.toString());
				String res = json.getString("resultStatus");
				// Only a "200" status whose resultData is a JSON array replaces the list; the
				// adapter is cleared first, so an empty array leaves an empty list.
				if ("200".equals(res)) {
					Object resdata = json.get("resultData");
					if (resdata instanceof JSONArray) {
						JSONArray jsarr = (JSONArray) resdata;
						adp.Clear();
						if (jsarr.length() > 0) {
							for (int i = 0; i < jsarr.length(); i++) {
								JSONObject currobj = jsarr.getJSONObject(i);
								final String brxm = currobj.getString("brxm");
								final String zyh = currobj.getString("zyh");
								final String fymc = currobj.getString("fymc");
								String time;
								// jfTime wins when present; otherwise saoMTime must exist or a
								// JSONException ends the whole parse.
								if (currobj.has("jfTime")) {
									time = currobj.getString("jfTime");
								} else {
									time = currobj.getString("saoMTime");
								}
								// Only the second space-separated piece is kept, so a
								// date-and-time value shows just its time; a value with no space
								// is shown whole.
								String[] ary = time.split(" ");
								if (ary.length > 1) {
									time = ary[1];
								}

								int status = currobj.getInt("state");
								final String zt;
								// state 1 shows as billed; every other value shows as signed in.
								if (status == 1) {
									zt = "已计费";
								} else {
									zt = "已签到";
								}
								MyDongTaiListItemEntity curritem = new MyDongTaiListItemEntity(
										brxm, fymc, zyh, time, zt);
								curritem.setBrxm(brxm);
								curritem.setCwh(fymc);
								curritem.setTime(time);
								curritem.setZyh(zyh);
								curritem.setStatus(zt);
								adp.Add(curritem);
							}

						}
					}
				} else {
					// On a non-200 status the old list stays and only the refresh spinner is
					// closed.
					StringUtils.StringIsEmptyOrNull(json.getString("msg"));
					stopRefresh();
				}
			} catch (JSONException e) {
				ShowToast("后台服务器返回数据错误");
			}
			// Reached after both success and JSON errors, so the loading dialog never stays open.
			mDialog.dismiss();
		} else if ("SignCheck".equals(TaskWorkkey)
				&& "SignCheckNotify".equals(NotifyKey)) {
			String resText = arg.obj.toString();
			try {
				JSONObject json = new JSONObject(resText);
				String status = json.getString("resultStatus");
				if (status.equals("200")) {
					mDialog.dismiss();
					String msg = json.getString("msg");
					// A billing success clears the registration time, so the 60-second repeat
					// guard no longer applies to this patient.
					if (msg.equals("扫码计费成功！")) {
						if (historyBrsign.containsKey(currBrZyhm)) {
							historyBrsign.remove(currBrZyhm);
						}
					}
					// A registration success records the current time for the repeat guard and
					// opens the activity dialog with this activity as its callback.
					if (msg.equals("扫码登记成功！")) {
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Date date = new Date(System.currentTimeMillis());
						historyBrsign.put(currBrZyhm,
								simpleDateFormat.format(date));
						if (!historyBrzzf.containsKey(currBrZyhm)) {
							historyBrzzf.put(currBrZyhm, "0");
						}
						hd = new HuoDongDailog(KaicomActivity.this,
								currBrZyhm, currentBrxm, currentBrch,
								currentBrks, programe);
						// 设置活动回调
						hd.setEven(KaicomActivity.this);
						hd.show();
					} else {
						if (!historyBrzzf.containsKey(currBrZyhm)) {
							historyBrzzf.put(currBrZyhm, "0");
						}
						dialog("消息提示", currentBrxm + msg);
					}
					// The scan chain ends here for every 200 reply, allowing the next scan.
					currentExe = false;
				} else {
					mDialog.dismiss();
					String msg = json.getString("msg");
					// Only this exact failure text offers self-pay; any other failure text is
					// shown in a short-lived dialog.
					if (msg.equals("扫码登记失败！该费用未备案")) {
						currentExe = false;
						dialog1(currentBrxm + "是否要进行自费收费?", "收费提示");
					} else {
						dialog("消息提示", currentBrxm + msg);
						currentExe = false;
					}
				}
			} catch (JSONException e) {
				mDialog.dismiss();
				currentExe = false;
			}
		} else if ("GetBrformation".equals(TaskWorkkey)
				&& "GetBrformationNotify".equals(NotifyKey)) {
			String resText = arg.obj.toString();
			try {
				mDialog.dismiss();
				// Only the exact text "[]" counts as empty; other empty forms reach
				// getJSONObject(0) and end in the error dialog.
				if (resText.equals("[]")) {
					dialog("消息提示", "获取不到" + currBrZyhm + "信息");
					currentExe = false;
				} else {
					// The reply is a bare JSON array, so it is wrapped under key 'ary' to parse it
					// as an object; only the first element is used.
					resText = "{'ary':" + resText + "}";
					JSONObject json = new JSONObject(resText);
					JSONArray data = json.getJSONArray("ary");
					JSONObject item = data.getJSONObject(0);
					String zyhstr = item.getString("zyhm");
					String brxmstr = item.getString("brxm");
					String chstr = item.getString("brch");
					String bqstr = item.getString("brks");
					String zyh = item.getString("zyh");
					currentZyh = zyh;
					currBrZyhm = zyhstr;
					currentBrxm = brxmstr;
					currentBrks = bqstr;
					currentBrch = chstr;
					// A "1" flag sends IsZf "0"; a missing entry or "0" sends an empty IsZf.
					// currentExe stays true until the SignCheck reply.
					if (historyBrzzf.containsKey(currBrZyhm)) {
						if (historyBrzzf.get(currBrZyhm).equals("1")) {
							UserSao(App.getApp().currJobNumber, currentZyh,
									currentBrxm, programecode, programe, "0");
						} else {
							UserSao(App.getApp().currJobNumber, currentZyh,
									currentBrxm, programecode, programe, "");
						}
					} else {
						UserSao(App.getApp().currJobNumber, currentZyh,
								currentBrxm, programecode, programe, "");
					}
				}
			} catch (JSONException e) {
				mDialog.dismiss();
				currentExe = false;
				dialog("消息提示", "病人获取信息错误");
			}
		}
	}

	/**
	 * hd is only assigned on a registration success, which is also when this activity becomes its
	 * callback.
	 */
	@Override
	public void ClickTopBack(int type) {
		hd.dismiss();
	}

	/**
	 * 扫码收费
	 */
	public void UserSao(String Userid, String Zyh, String Brxm, String Fyxh,
			String Fymc, String IsZf) {
		// Parameters go in an encoded body string instead of the URL; the reply arrives under
		// SignCheck / SignCheckNotify.
		mDialog.show();
		mDialog.setContentView(R.layout.loading_process_dialog_color);
		// Hashtable rejects null values, so every argument must be non-null; an empty IsZf is sent
		// as "IsZf=".
		Hashtable<String, String> paramsForContent = new Hashtable<String, String>();
		paramsForContent.put("Userid", Userid);
		paramsForContent.put("Zyh", Zyh);
		paramsForContent.put("Brxm", Brxm);
		paramsForContent.put("Fyxh", Fyxh);
		paramsForContent.put("Fymc", Fymc);
		paramsForContent.put("IsZf", IsZf);
		String url = "http://api.example/api/Recovery/UserSao";
		getThisApp().HttpAccess(null, "SignCheck", true, url,
				makeParamStr(paramsForContent), GetBindID(), GetActivityKey(),
				true, "SignCheck", "SignCheckNotify",
				null, null, null);
	}

	/**
	 * 病人信息
	 */
	public void GetBrformation(String zyh) {
		// The zyh value is placed in the query unencoded, with type fixed to 3.
		mDialog.show();
		mDialog.setContentView(R.layout.loading_process_dialog_color);
		String url = String.format(
				"http://api.example/api/His/GetZYInfo?zyhm=%s&type=%s", zyh, "3");
		getThisApp().HttpAccess("", "GetBrformation", false, url,
				"", GetBindID(), GetActivityKey(), true,
				"GetBrformation",
				"GetBrformationNotify", null, null, null);
	}

	/**
	 * Builds key=value pairs joined by '&', UTF-8-encoding only the values; Hashtable order is
	 * unspecified, and an empty map yields "". An entry whose encoding throws is skipped.
	 */
	private String makeParamStr(Map<String, String> paramsForContent) {
		String result = "";
		Set<Map.Entry<String, String>> mapset = paramsForContent.entrySet();
		if (mapset != null) {
			Iterator<Map.Entry<String, String>> it = mapset.iterator();
			if (it != null) {
				while (it.hasNext()) {
					Map.Entry<String, String> curr = it.next();
					try {
						if (result.equals("")) {
							result += curr.getKey()
									+ "="
									+ URLEncoder.encode(curr.getValue(),
											"utf-8");
						} else {
							result += "&"
									+ curr.getKey()
									+ "="
									+ URLEncoder.encode(curr.getValue(),
											"utf-8");
						}
					} catch (UnsupportedEncodingException e) {
					}
				}
			}
		}
		return result;
	}

	/***
	 * 弹出一个对话框，2秒后自动关闭
	 * 
	 * @param title
	 *            标题
	 * @param information
	 *            未使用
	 */
	protected void dialog(String information, String title) {

		// The second argument becomes the title and the first is not displayed; callers pass the
		// patient name plus server message second.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				KaicomActivity.this);
		builder.setMessage("");
		builder.setTitle(title);
		DialogInterface.OnClickListener mylis = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss(); // 關閉對話窗
			}
		};
		builder.setPositiveButton("确认", mylis);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// The first run, after 2000 ms, dismisses the dialog and cancels both the task and
		// mytimer, so the 2000 ms period never repeats.
		Timer timer = new Timer();
		MyTimerTask task = new MyTimerTask(dialog, timer) {
			@Override
			public void run() {
				dialog.dismiss();
				this.cancel();
				mytimer.cancel();
				mytimer = null;
			}
		};
		timer.schedule(task, 2000, 2000);
	}

	protected void dialog1(String information, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				KaicomActivity.this);
		builder.setMessage(information);
		builder.setTitle(title);
		// Confirming sets the self-pay flag only when the patient has no entry yet; an existing
		// "0" is left as is.
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!historyBrzzf.containsKey(currBrZyhm)) {
					historyBrzzf.put(currBrZyhm, "1");
				}
				dialog.dismiss();
			}
		});
		// Cancelling removes the entry, so the next scan sends an empty IsZf.
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (historyBrzzf.containsKey(currBrZyhm)) {
							historyBrzzf.remove(currBrZyhm);
						}
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
