/*
 * Login screen that prefills the saved job number, tints the login button by whether both fields
 * hold text, sends the trimmed credentials to the login service, and handles the reply in
 * NotifyUI. A successful reply is parsed into account fields on the App object; nextActivity then
 * saves the job number, password and date in the "loginnum" preferences and finishes with the
 * result code the caller passed in. The fields usertext and pswd are set just before Login is
 * called and read back when the reply arrives. The loading dialog is created in onCreate, so
 * onCreate must run before a button click or AutoLogin shows it.
 */
package com.app.dadao;

import CommonClass.CommonModules.ManagerCommonActivity;
import CommonClass.UI.CustomerRoundRectDrawable;
import CommonClass.UI.MoreDrawable;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.dadao.net.api.HttpSignCreate;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ManagerCommonActivity implements
		IBottomEvent {
	private Button btn;

	/**
	 * Shared loading dialog: shown before each Login call and dismissed on success (nextActivity),
	 * on a JSON parse failure, or when a child activity returns result 10.
	 */
	private Dialog mDialog;

	private String usertext = null;
	private String pswd = null;

	private int menuindex = 0;
	/**
	 * Result code handed back to the caller on every way out except ClickBack; onCreate overwrites
	 * it from the "menuindex" extra.
	 */
	private int returncode = 98;
	private EditText user = null;
	private EditText password = null;
	/**
	 * Bind ID of the calling activity, read from the intent; it may be null when the extra is
	 * absent, which onActivityResult checks before sending the refresh message.
	 */
	private String bindid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity_layout);
		Init();
		// Only the job number is prefilled here; the stored password is read only by AutoLogin.
		SharedPreferences share = getSharedPreferences("loginnum", MODE_PRIVATE);
		String IsSet = share.getString("jobnumber", "");
		if (IsSet != null && IsSet != "") {
			if (user == null)
				user = (EditText) findViewById(R.id.editText1);
			user.setText(IsSet.toCharArray(), 0, IsSet.length());
		}
		Intent init = this.getIntent();
		// A missing extra gives 100, so menuindex becomes 2; an extra of 99 gives menuindex 1, and
		// any other value leaves it at 0.
		returncode = init.getIntExtra("menuindex", 100);
		if (returncode == 99)
			menuindex = 1;
		if (returncode == 100)
			menuindex = 2;
		mDialog = new AlertDialog.Builder(this).create();
		bindid = init.getStringExtra("bindid");
	}

	/**
	 * URL-encodes the text with GBK and decodes it again with GBK, printing both forms; if GBK is
	 * unsupported the exception is printed and an empty string is returned.
	 */
	public String getStr(String str) {
		String strUTF8 = "";
		try {
			String strGBK = URLEncoder.encode(str, "GBK");
			System.out.println(strGBK);
			strUTF8 = URLDecoder.decode(strGBK, "GBK");
			System.out.println(strUTF8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strUTF8;
	}

	private void Init() {
		btn = (Button) this.findViewById(R.id.button1);
		if (btn != null) {
			MoreDrawable md = new MoreDrawable();
			CustomerRoundRectDrawable rd = new CustomerRoundRectDrawable();
			rd.setFill(true);
			rd.setRadio(2);
			rd.setMcolor(0xffd2e8f5);
			md.AddCustomerDraw(rd);
			btn.setBackgroundDrawable(md);
		}
		user = (EditText) this.findViewById(R.id.editText1);
		// Both watchers react only after an edit, so the button colour follows every keystroke in
		// either field.
		user.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				UserNameChanged();
			}

		});
		password = (EditText) this.findViewById(R.id.EditText01);
		password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				PwdChanged();
			}

		});
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					user.setTextColor(Color.BLACK);
					usertext = user.getText().toString().trim();
					// The job number passes through getStr before the empty check, so on an
					// encoding failure it reads as empty and the "cannot be empty" alert appears.
					usertext = getStr(usertext);
					password.setTextColor(Color.BLACK);
					pswd = password.getText().toString().trim();
					if (pswd.length() != 0 && usertext.length() != 0) {
						mDialog.show();
						// The content view is set after show(), since the AlertDialog builds its
						// window when first shown.
						mDialog.setContentView(R.layout.loading_process_dialog_color);
						Login(usertext, pswd);
					} else {
						new AlertDialog.Builder(LoginActivity.this)
								.setTitle("消息提示").setMessage("密码或用户名不能为空")
								.setPositiveButton("确定", null).show();
					}
				}
			});
		}
		TextView regbtn= (TextView) this.findViewById(R.id.textView4);
		 if(regbtn!=null){
			 regbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openFastReg();
				}
			});
		 } 
		 TextView forgetbtn= (TextView) this.findViewById(R.id.textView1);
		 if(forgetbtn!=null){
			 forgetbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		 } 		
		 
	}

	/**
	 * Logs in without input using the job number, password and login date that nextActivity stored
	 * after the last successful login.
	 */
	public void AutoLogin() {
		SharedPreferences mySharedPreferences = getSharedPreferences("loginnum", MODE_PRIVATE);
		usertext = mySharedPreferences.getString("jobnumber", "");
		pswd = mySharedPreferences.getString("loginpswd", "");
		String logintime= mySharedPreferences.getString("logintime","");
		if (usertext != "" && pswd != "" && logintime!="") {
			mDialog.show();
			mDialog.setContentView(R.layout.loading_process_dialog_color);
			Login(usertext, pswd);
		}
	}

	// 更改颜色
	private void PwdChanged() {
		// textView1 is shown while the password field is empty and hidden once it has text.
		TextView tv2 = (TextView) this.findViewById(R.id.textView1);
		if (password.getText().toString().length() == 0)
			tv2.setVisibility(View.VISIBLE);
		else
			tv2.setVisibility(View.GONE);
		becomeColor();
	}

	// 用户名改变时被调用
	private void UserNameChanged() {
		// 更换颜色
		becomeColor();
	}

	/**
	 * Both fields non-empty gives the bright blue fill; otherwise the same pale fill Init sets, so
	 * clearing either field restores the idle look.
	 */
	private void becomeColor() {
		if (btn != null && user.getText().toString().length() > 0
				&& password.getText().toString().length() > 0) {
			MoreDrawable md = new MoreDrawable();
			CustomerRoundRectDrawable rd = new CustomerRoundRectDrawable();
			rd.setFill(true);
			rd.setRadio(2);
			rd.setMcolor(0xff2cb7fd);
			md.AddCustomerDraw(rd);
			btn.setBackgroundDrawable(md);
		} else {
			MoreDrawable md = new MoreDrawable();
			CustomerRoundRectDrawable rd = new CustomerRoundRectDrawable();
			rd.setFill(true);
			rd.setRadio(2);
			rd.setMcolor(0xffd2e8f5);
			md.AddCustomerDraw(rd);
			btn.setBackgroundDrawable(md);
		}
	}

	/**
	 * Opens LebiShopActivity with an empty HttpUrl and IsTheShow set to "true".
	 */
	private void openFastReg() {
		Intent ints = new Intent();
		ints.putExtra("HttpUrl", "");
		ints.putExtra("IsTheShow", "true");
		ints.setClass(LoginActivity.this, LebiShopActivity.class);
		this.startActivity(ints);
	}

	private void openForget() {
		Intent ints = new Intent();
		ints.putExtra("HttpUrl", "");
		ints.putExtra("IsTheShow", "true");
		ints.setClass(LoginActivity.this, LebiShopActivity.class);
		this.startActivity(ints);
	}

	public void getRandom(String user_token) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Result code 10 from a started activity counts as a finished login: the caller gets
		// returncode, and the bound activity, if any, receives a "reflash" message with what =
		// 200.
		if (resultCode == 10) {
			mDialog.dismiss();
			Intent data = new Intent();
			setResult(returncode, data);
			if (bindid != null && !bindid.equals("")) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 200;
				App.getApp().getActivityBinderColl()
						.sendActivityMsg(bindid, "reflash", "", msg);
			}
			overridePendingTransition(R.anim.roll, R.anim.roll_down);
			finish();
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void NotifyUI(String TaskWorkkey, String NotifyKey, Message arg) {
		super.NotifyUI(TaskWorkkey, NotifyKey, arg);
		// These keys match the task and notify keys that Login and Login1 pass to HttpAccess, so
		// the server reply for a login arrives here.
		if ("LoginPush".equals(TaskWorkkey)) {
			if ("AccountNotify".equals(NotifyKey)) {
				if (arg.obj != null) {
					String R = arg.obj.toString();
					try {

						JSONObject json = new JSONObject(R);
						// 下次自动登陆,保留登录信息
						App.getApp().currToken =json.getString("token");
						App.getApp().currPassword =  pswd;
						App.getApp().currJobNumber =  usertext;
						JSONArray ary = json.getJSONArray("departmentPublicOrgID");
						StringBuffer sb = new StringBuffer();
						// Joins the array with commas and no trailing separator: ["A","B","C"]
						// gives "A,B,C", and an empty array gives "".
						for (int i = 0 ;i<ary.length();i++){
							if (i!=0)
								sb.append("," + ary.getString(i));
							else
								sb.append(ary.getString(i));
						}
						App.getApp().currDepOrg =sb.toString();
						ary = json.getJSONArray("departmentPublicOrgName");
						sb.setLength(0);
						for (int i = 0 ;i<ary.length();i++){
							if (i!=0)
								sb.append("," + ary.getString(i));
							else
								sb.append(ary.getString(i));
						}
						App.getApp().currDepOrgName = sb.toString();
						
						ary = json.getJSONArray("departmentOrgID");
						sb.setLength(0);
						for (int i = 0 ;i<ary.length();i++){
							if (i!=0)
								sb.append("," + ary.getString(i));
							else
								sb.append(ary.getString(i));
						}
						App.getApp().currdepOrg = sb.toString();
						ary = json.getJSONArray("departmentOrgName");
						sb.setLength(0);
						for (int i = 0 ;i<ary.length();i++){
							if (i!=0)
								sb.append("," + ary.getString(i));
							else
								sb.append(ary.getString(i));
						}
						App.getApp().currdepOrgName = sb.toString();
						App.getApp().currOrg = json.getString("groupOrgID");
						// Combines group, public department and department IDs: groupOrgID "G",
						// public IDs "P1,P2" and department ID "D1" give "G,P1,P2,D1".
						App.getApp().currPublicOrg = String.format("%s,%s,%s",App.getApp().currOrg,App.getApp().currDepOrg,App.getApp().currdepOrg);
						App.getApp().currPublicOrgName = String.format("集团,%s,%s",App.getApp().currDepOrgName,App.getApp().currdepOrgName);
						App.getApp().currUserId = json.getJSONObject("getUserId").getString("userId");
						App.getApp().cookieStr =json.getString("cookieStr");
						nextActivity();
					} catch (JSONException e) {
						new AlertDialog.Builder(LoginActivity.this)
								.setTitle("消息提示").setMessage("登录失败用户名或密码错误")
								.setPositiveButton("确定", null).show();
						mDialog.dismiss();
					}
				}
			}
		} else if ("notifyda".equals(TaskWorkkey)) {
			arg.obj.toString();
		}
	}

	private void nextActivity() {
		SharedPreferences mySharedPreferences = getSharedPreferences("loginnum",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.remove("jobnumber");
		editor.putString("jobnumber", usertext);

		editor.remove("loginpswd");
		editor.putString("loginpswd", pswd);

		editor.remove("logintime");
		// Only the day is stored, in yyyy-MM-dd form; AutoLogin checks this value for presence
		// only.
		SimpleDateFormat   format   =   new   SimpleDateFormat("yyyy-MM-dd");  
		String tstr= format.format(new Date());		
		editor.putString("logintime", tstr);
		// commit writes synchronously, so the credentials are on disk before the activity
		// finishes.
		editor.commit();
		mDialog.dismiss();
		// The caller receives the same returncode on success as on back press.
		setResult(returncode, new Intent());
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		setResult(returncode, data);
		finish();
		// The transition is set after finish() so the closing activity slides out with the roll
		// animations.
		overridePendingTransition(R.anim.roll, R.anim.roll_down);
	}

	/**
	 * Both buttons only dismiss the dialog; neither triggers any further action.
	 */
	protected void dialog(String title, String info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
		builder.setMessage(info);
		builder.setTitle(title);
		// 添加AlertDialog.Builder对象的setPositiveButton()方法
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	public void Login(String jobnumber, String password) {
		// Both values are encoded with HttpSignCreate.toURLEncoded before being placed in the
		// query string, so characters such as & or = in a password stay inside their parameter.
		String url  = String.format("http://login-api.example/api/AppApi/UserLogin?jobnumber=%s&password=%s",HttpSignCreate.toURLEncoded(jobnumber),HttpSignCreate.toURLEncoded(password));
		// The reply is routed back through this activity's bind ID under the task key "LoginPush"
		// and notify key "AccountNotify", which NotifyUI matches.
		this.getThisApp().HttpAccess("", "loginpush", false,
				url, "", this.GetBindID(), "", false, "LoginPush",
				"AccountNotify", null, null, null);	
	}
	/**
	 * Sends the same kind of request to the recovery endpoint, with userid and pwd as parameter
	 * names, and routes the reply to the same NotifyUI branch as Login.
	 */
	public void Login1(String jobnumber,String password) {
		String url  = String.format("http://recovery-api.example/api/Recovery/UserLogin?userid=%s&pwd=%s",HttpSignCreate.toURLEncoded(jobnumber),HttpSignCreate.toURLEncoded(password));
		this.getThisApp().HttpAccess("", "loginpush", false,
				url, "", this.GetBindID(), "", false, "LoginPush",
				"AccountNotify", null, null, null);
	}
	@Override
	public void ClickBack() {
		Intent intent = new Intent();
		// Unlike the other exits, this returns the fixed code 5 with the action "Corkey" instead
		// of returncode.
		this.setResult(5, intent.setAction("Corkey"));
		finish();
	}
}
