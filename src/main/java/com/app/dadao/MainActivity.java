/*
 * Runs the app's main screen: a four-tab bottom bar over a fragment container, plus several
 * background requests. onCreate finds the layouts and stores the binding id. It then requests the
 * version file, and Init builds the menu and asks for two config lists. Last, AutoLogin may log in
 * using saved credentials. Each request passes a task key and a notify key to the App's
 * HttpAccess, and NotifyUI branches on those same key pairs, storing parsed results in shared App
 * fields. A tab change flows from the bar's selection event to the adapter's selected flags and
 * then to ChangeFragment.
 */
package com.app.dadao;

import CommonClass.CommonModules.ManagerCommonFragmentActivity;
import CommonClass.CommonUtils.IItemDataBind;
import CommonClass.CommonUtils.NewCustomerItemAdapter;
import CommonClass.UI.CustomerDataBinder;
import CommonClass.UI.HeaderOrBottomBarView;
import CommonClass.UI.IHeaderOrBottomBarEvent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dadao.net.api.HttpSignCreate;
import com.app.dadao.net.api.MenuItem;
import com.app.dadao.net.api.UpdateManager;
import com.app.dadao.net.api.UrlHttp;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ManagerCommonFragmentActivity {
	 
	/**
	 * Static, so other classes can read the id from GetBindID without an activity instance; every
	 * onCreate assigns it again.
	 */
	public static  String BindID = "";

	private LinearLayout root = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
           
		 super.onCreate(savedInstanceState);
		 // Keeps the keyboard hidden at start and resizes the layout when it opens.
		 this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(R.layout.mainlayout); 
            
			bottomlayout =(LinearLayout)findViewById(R.id.bottomLayout);
			
			toplayout =(LinearLayout)findViewById(R.id.fragment_content_id);
			 BindID = GetBindID();
		    versionUpdate();
			Init(); 
		    AutoLogin();

	}
	 /**
	  * Logs in only when jobnumber, loginpswd and logintime are all non-empty in the private
	  * loginnum preferences and the saved time is under seven days old; it also fills the username
	  * and pswd fields.
	  */
	 public  void AutoLogin() {  
		 SharedPreferences mySharedPreferences = getSharedPreferences("loginnum", MODE_PRIVATE); 
		 username = mySharedPreferences.getString("jobnumber", ""); 
		 pswd = mySharedPreferences.getString("loginpswd", ""); 
		 String logintime = mySharedPreferences.getString("logintime", ""); 
         if(!"".equals(username) && !"".equals(pswd) && !"".equals(logintime)){
        	 long time = System.currentTimeMillis();
        	 // logintime must be in yyyy-mm-dd form, since Date.valueOf throws
        	 // IllegalArgumentException otherwise; the parsed value is midnight of that day in the
        	 // local zone.
        	 Date times = StrToDate(logintime);
  
        	 Date d =   new Date(time); 
        	 long  timeLong = d.getTime() - times.getTime();  
        	 // Example: a date three days back gives about 259,200,000 ms, below the 604,800,000
        	 // ms limit, so Login runs; a future date gives a negative difference and also passes.
        	 if(timeLong < 7L*24*60*60*1000){ //是否在7天之内
        		 if((timeLong/1000/60/60/24) <= 20){ //最后20天登录
        			  
        			 //自动登录
        			 Login(username,pswd);
        		 } 
        	}
         }
	} 
	/**
	 * Accepts only the JDBC date escape form; an empty or differently formatted string throws
	 * IllegalArgumentException.
	 */
	public Date  StrToDate(String str) {  
		 
	  return Date.valueOf(str);  
	}
	private LinearLayout bottomlayout;
	private LinearLayout toplayout;
	 private String username = "";
     private String pswd = "";
	/**
	 * Builds the bottom menu first, then sends the system config and return config requests, whose
	 * replies are handled in NotifyUI.
	 */
	private void Init()
	{
		InitBottomMenu(); 
		userGetInfo();
		userGetReturn();
	}
	
	private HeaderOrBottomBarView bottommenu = null;
	private NewCustomerItemAdapter menuadp = null;
	/**
	 * When the bar view is absent from the layout, bottommenu and menuadp stay null, and
	 * ChangeMenu, chageMenu and onActivityResult all need the bar to exist.
	 */
	private void InitBottomMenu()
	{
		    bottommenu  = (HeaderOrBottomBarView) findViewById(R.id.bottomMenuGroupView1);
			if(bottommenu != null)
			{ 
				  CustomerDataBinder cb =new CustomerDataBinder(bottommenu);
				
				  menuadp =new NewCustomerItemAdapter(this);
				  menuadp.SetBinder(menubind);
				  cb.setAdapter(menuadp);
			 
				   // Items are added in tab order, so index 0 is the home tab and index 3 is the
				   // personal tab that ChangeFragment handles; all start unselected until the bar
				   // selects one.
				   menuadp.Add(new MenuItem("首页",R.drawable.tab_bar_home_normal,R.drawable.tab_bar_home_selected,false));
					menuadp.Add(new MenuItem("分类",R.drawable.tab_bar_project_normal,R.drawable.tab_bar_project_selected,false));
					menuadp.Add(new MenuItem("设备",R.drawable.tab_bar_found_normal,R.drawable.tab_bar_found_selected,false));
					menuadp.Add(new MenuItem("我的",R.drawable.tab_bar_me_normal,R.drawable.tab_bar_me_selected,false));
			    bottommenu.setItemEvent(HeaderBottomEve);
			   ChangeMenu(0);
			}
	}
	public void ChangeMenu(int index)
	{
		bottommenu.setSelected(index);
	}

	/**
	 * Renders each menu item: the title is blue when selected and gray otherwise, and the selected
	 * or normal icon is decoded from resources on every bind.
	 */
	private IItemDataBind menubind = new IItemDataBind() {
				
				@Override
				public void Binder(Object item, int index,View GetItemView,View DropDownItemView) {
					if(item != null && GetItemView != null)
					{ 
						   MenuItem curr = (MenuItem)item;
						   TextView tv = (TextView) GetItemView.findViewById(R.id.bottom_mn_item_text);
						   if(tv !=null)
						   {
							    tv.setText(curr.getText());	
							    if(curr.isSelected())
							    {
							    	tv.setTextColor(0xFF1A82E7);
							    }
							    else
							    {
							    	tv.setTextColor(0xFF999999);
							    } 
						   }
						   ImageView imgV = (ImageView) GetItemView.findViewById(R.id.menu_item_icon);
						   if(imgV != null)
						   {
						        if(curr.isSelected())
								{
									imgV.setImageBitmap(BitmapFactory.decodeResource(getResources(), curr.getSelImgResId()));
								}
								else
								{
									imgV.setImageBitmap(BitmapFactory.decodeResource(getResources(), curr.getNormalImgResId()));
								}
						   } 
				    }
				}
				
				@Override
				public View GetItemDropdownItemView(Object item, Context con) {
					return null;
				}
				
				@Override
				public View GetItemView(Object item, Context con) {
					 // A new view is inflated on each call; Binder fills in its text and icon.
					 View menuitemview = LayoutInflater.from(con).inflate(R.layout.botommenuitem, null);
					 return menuitemview;
				}
				
				@Override
				public int getItemViewType(Object item) {
					return 0;
				}
				
				@Override
				public int getViewTypeCount() {
					return 0;
				}
			};
			private IHeaderOrBottomBarEvent HeaderBottomEve = new IHeaderOrBottomBarEvent()
			{

				@Override
				public void onItemSelected(int newSelectedIndex, int oldSelectedIndex, View oldView, View newView) {
					
					if(menuadp != null)
					{
						boolean changed = false;
						if(newSelectedIndex > -1 && newSelectedIndex < menuadp.getCount())
						{
							changed = true;
							 ((MenuItem)menuadp.getItem(newSelectedIndex)).setSelected(true);
						}
						if(oldSelectedIndex > -1 && oldSelectedIndex < menuadp.getCount())
						{
							changed = true;
							((MenuItem)menuadp.getItem(oldSelectedIndex)).setSelected(false);
						} 
						if(changed)
						{
							menuadp.notifyDataSetChanged();
						}
					}
										 
					// Runs even when the adapter is null or the index is out of range;
					// ChangeFragment ignores every index except 3.
					ChangeFragment(newSelectedIndex);
					
				}

				
				
			};
			private  boolean isUpdate = false ;
			private int allRecorders = 0;
			private String id ="";

			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				if(resultCode != 10)
				{
					if(resultCode == 98)
					{
						int index = data.getIntExtra("menuindex", 0);	
						 
						if(index > -1  && index <= 4 )
						{
							bottommenu.setSelected(index);
						}
						
						
					}
				}
				if(resultCode == 99)
				{
					int index = data.getIntExtra("menuindex", 1);	
					 
					if(index > -1  && index <= 4 )
					{
						bottommenu.setSelected(index);
					}
					
					
				}
				else if(resultCode == 101)
				{
					int index = data.getIntExtra("menuindex", 2);	
					
					if(index > -1  && index <= 4 )
					{
						bottommenu.setSelected(index);
					}
					
					
				}
				else if(resultCode == 100)
				{
					int index = data.getIntExtra("menuindex", 3);	
					 
					if(index > -1  && index <= 4 )
					{
						bottommenu.setSelected(index);
					}
					
					
				}
			}
			/**
			 * Only index 3 replaces the container with a new MyInfoTagFragment; any other tab
			 * leaves the current fragment in place.
			 */
			public void ChangeFragment(int index)
			{
				// 只有"我的"页签切换碎片
				switch(index)
				{
					case 3:
				    	 MyInfoTagFragment hm = new MyInfoTagFragment( ); 
						FragmentTransaction	transaction = getSupportFragmentManager( ).beginTransaction( );	
						transaction.replace( R.id.fragment_content_id, hm );
						transaction.commit( );
						break;
				}
			}

			@Override
			public void NotifyUI(String TaskWorkkey, String NotifyKey, Message arg) {
				super.NotifyUI(TaskWorkkey, NotifyKey, arg);
				if (TaskWorkkey.equals("update")) {
					if (NotifyKey.equals("updateversion")) {
						String R = arg.obj.toString(); 
						UpdateManager manager =new UpdateManager(this);
						manager.checkMainUpdate(R);
					}
				} 
				
				if ("GetSystemConfig".equals(TaskWorkkey) && "GetSystem".equals(NotifyKey)) { 
					String R =arg.obj.toString();
					 
					try {
						JSONObject json = new JSONObject(R);
						String mark=UrlHttp.getHttpMsg(json);
						// Only a success marker equal to the string true replaces App.list,
						// storing each array element in its string form; a failed response or a
						// JSONException leaves the previous list unchanged.
						if(mark.equals("true")){ 
							
							JSONArray ary=UrlHttp.getHttpResultData1(json);
							ArrayList<String> list = new ArrayList<String>(); 
							for(int k=0;k<ary.length();k++)
							{  
								   list.add(ary.get(k).toString()) ;
							}  
							App quanju =(App) this.getThisApp();
							quanju.list = list;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} 
	 
				}else if ("GetConfig".equals(TaskWorkkey) && "GetConfigValue".equals(NotifyKey)) { 
					String R =arg.obj.toString(); 
					 
					try {
						JSONObject json = new JSONObject(R);
						String mark=UrlHttp.getHttpMsg(json);
						// Same flow as above, but it reads the second result-data accessor and
						// writes App.returnlist.
						if(mark.equals("true")){ 
							
							JSONArray ary=UrlHttp.getHttpResultData2(json);
							ArrayList<String> list = new ArrayList<String>(); 
							for(int k=0;k<ary.length();k++)
							{  
								   list.add(ary.get(k).toString()) ;
							}  
							App quanju =(App) this.getThisApp();
							quanju.returnlist = list;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} 
	 
				}else if ("SelectMenu".equals(TaskWorkkey)) {
					String R =arg.obj.toString();
					// The payload must be a decimal integer; anything else throws
					// NumberFormatException before the tab changes.
					chageMenu(Integer.valueOf(R));
				}else if("RemoteLogin".equals(TaskWorkkey)){
					
				}
				 
			} 
			//远程登录
			public void userRemoteLogin(String user_name,String user_token){
				// Signs user_name and user_token in that key order, then opens LebiShopActivity on
				// the login URL with IsExit set to true.
				Hashtable<String, String> signData = new Hashtable<String,  String>();// 组装签名数据字典表
				signData.put("user_name", user_name);
				signData.put("user_token", user_token); 
				ArrayList <String> ary = new ArrayList<String> ();
				ary.add("user_name");
				ary.add("user_token");  
				String sign = HttpSignCreate.GetSignStr(signData, ary);  
			    String url=String.format("http://remoteapi.otherserver.example/api/AppApi/UserLogin?jobnumber=%s&password=%s&sign=%s",HttpSignCreate.toURLEncoded(user_name),user_token,sign);
			    Intent ints = new Intent();
			    ints.putExtra("HttpUrl", url);
			    ints.putExtra("IsExit", "true");
				ints.setClass(this, LebiShopActivity.class);
				startActivity(ints); 
			}
			
	/**
	 * 登录
	 */
				
	public void Login(	String user_name,String password){
		// Collects terminal details from TelephonyManager; a null SIM serial or software version
		// becomes an empty string so the signature and URL never hold null.
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		String terminal_type = "android";
		String terminal_id = tm.getSimSerialNumber();
		if(terminal_id ==null){
			terminal_id = "";
		}
		String terminal_name =tm.getSimOperatorName();
		String terminal_model =tm.getDeviceSoftwareVersion();
		if(terminal_model ==null){
			terminal_model = "";
		}
		// terminal_token is whatever token the App holds at the time of this call.
		App quanju =(App) this.getThisApp();
		String terminal_token = quanju.currToken;
		Hashtable<String, String> signData = new Hashtable<String, String>();
		signData.put("user_name", user_name);
		signData.put("password", password); 
		signData.put("terminal_type", terminal_type);// 终端类型
		signData.put("terminal_id", terminal_id);// 终端ID
		signData.put("terminal_name", terminal_name );
		signData.put("terminal_model", terminal_model);
		signData.put("terminal_token", terminal_token);
		ArrayList<String> ary = new ArrayList<String>();
		ary.add("user_name");
		ary.add("password");
		ary.add("terminal_type");
		ary.add("terminal_id");
		ary.add("terminal_name");
		ary.add("terminal_model");
		ary.add("terminal_token");
		// 组装网络访问
		String sign = HttpSignCreate.GetSignStr(signData, ary);
		terminal_name = HttpSignCreate.toURLEncoded(terminal_name);
		user_name = HttpSignCreate.toURLEncoded(user_name);
		password = HttpSignCreate.toURLEncoded(password);
		String	url = UrlHttp.setHttpUrl("Api/Users/Login?user_name={user_name}&password={password}&terminal_type={terminal_type}&terminal_id={terminal_id}&terminal_name={terminal_name}&terminal_model={terminal_model}&terminal_token={terminal_token}&sign={sign}");
		// Each {name} placeholder becomes %s and the arguments fill them left to right, so their
		// order must match the template: user_name, password, terminal_type, terminal_id,
		// terminal_name, terminal_model, terminal_token, sign.
		url = String.format(url.replaceAll("\\{\\w+\\}", "%s"), user_name,password,terminal_type,terminal_id,terminal_name,terminal_model,terminal_token,sign);
 
		getThisApp().HttpAccess(null,"loginpush", true, url, "", GetBindID(), GetActivityKey(), true, "LoginPush", "AccountNotify", null, null, null);
	}  
		
  

	private void versionUpdate(){
		// The reply reaches NotifyUI under the update/updateversion pair and goes to
		// UpdateManager.
		getThisApp().HttpAccess("baidudemo", "", false, "http://a.appserver.example/app/version1.xml", "", GetBindID(), GetActivityKey(), true, "update", "updateversion", null, null, null);
		   
	}
	
	/**
	 * Does the same as ChangeMenu and is the method NotifyUI calls for SelectMenu.
	 */
	public void chageMenu(int index){
		bottommenu.setSelected(index);
	}
	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */  
	public int dip2px(float dipValue) {
			// Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is
			// 4.5, plus 0.5 gives 5.0, which casts to 5.
			float scale = getResources().getDisplayMetrics().density;
			return (int) (dipValue * scale + 0.5f);
	}  
	
	public void userGetInfo(){ 
		// The reply is parsed in NotifyUI into App.list.
		String url="http://appapi.appserver.example/Api/Platform/GetSystemConfig";
		getThisApp().HttpAccess(null,"GetSystemConfig", false, url, "", GetBindID(), GetActivityKey(), true, "GetSystemConfig", "GetSystem", null, null, null);
	} 
	
	public void userGetReturn(){ 
		// The reply is parsed in NotifyUI into App.returnlist.
		String url="http://appapi.appserver.example/Api/Platform/GetConfig";
		getThisApp().HttpAccess(null,"GetConfig", false, url, "", GetBindID(), GetActivityKey(), true, "GetConfig", "GetConfigValue", null, null, null);
	}
	 
}
