/*
 * Shows shop web pages in a WebView with a three-item bottom menu. Every link the page follows
 * goes through WebUrlTz, which decides whether to show the bottom menu and back button and whether
 * to load the target, reload the previous URL, or drop it. onCreate reads the start URL, flags and
 * menu index from the launching intent and the shared App object, then Init builds the menu and
 * InitWebView installs the clients and loads the root URL. Choosing another tab ends the activity
 * with result 98, 99 or 100 plus a "menuindex" extra, and onActivityResult accepts the same codes
 * from child screens. File picks requested by the page pass through MyWebChromeClient to the
 * WebCall methods, which keep the page's callback in a field until onActivityResult answers it.
 */
package com.app.dadao;

import CommonClass.CommonModules.ManagerCommonActivity;
import CommonClass.CommonUtils.IItemDataBind;
import CommonClass.CommonUtils.NewCustomerItemAdapter;
import CommonClass.UI.CustomerDataBinder;
import CommonClass.UI.HeaderOrBottomBarView;
import CommonClass.UI.IHeaderOrBottomBarEvent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dadao.net.api.JavaScriptinterface;
import com.app.dadao.net.api.MenuItem;
import com.app.dadao.net.api.MyWebView;
import com.app.dadao.net.api.UrlJumpHelp;
import com.app.dadao.net.api.WebCall;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LebiShopActivity extends ManagerCommonActivity implements WebCall {
	private MyWebView mWebView = null;// 用来声明一个webview的对象

	private Dialog mDialog;// 声明一个加载框

	/**
	 * Taken from App in onCreate, where its rootUrl, urlDeep and rootTempUrl are reset; its
	 * isExist lists decide which URLs WebUrlTz records in preUrl.
	 */
	public UrlJumpHelp jumpHelp;

	private boolean IsLogin = false; // 判断是否登录
	private boolean IsExecute = false; // 开关
	private HeaderOrBottomBarView bottommenu = null;

	/**
	 * Default start page, replaced only when the "HttpUrl" extra is non-null and non-empty.
	 */
	private String rootUrl = "http://www.shop.example/wap/member/index";
	/**
	 * Last URL accepted by one of jumpHelp's lists; reloaded instead of blocked hosts and after
	 * request code 112 returns.
	 */
	private String preUrl = "";

	/**
	 * Index of the tab this screen stands for; the "currentmenu" extra overrides it, and picking
	 * any other index finishes the activity.
	 */
	private int _currentmenu = 2;
	/**
	 * One-shot flag set when the "IsShow" extra is exactly "true"; the next WebUrlTz call shows
	 * the bottom menu and clears it.
	 */
	private boolean IsShowBottom = false;
	private Handler hd = new Handler();

	private Button backbtn = null;

	private String eventStr = "";

	private Handler timehd = new Handler();

	private final Timer timer = new Timer(); // 计时器
	private TimerTask task;

	private ArrayList<String> list = null;
	/**
	 * Shared with App; after a page finishes, the back button is shown when any entry here is a
	 * substring of the page URL.
	 */
	private ArrayList<String> returnlist = null;

	private boolean isHaveExe = false;
	/**
	 * Raw "IsExit" extra, which may be null; when it equals "true", the first page load that
	 * reaches 100 percent ends the activity with result 10.
	 */
	private String isexit="";

	/**
	 * Checks the timer task first, then evaluates a javascript: URL so the current page itself
	 * sets window.location.href to the register page.
	 */
	private Runnable TimeUIRun = new Runnable() {
		@Override
		public void run() {
			if (task != null && !task.cancel()) {
				task.cancel();
				timer.cancel();
			}
			mWebView.loadUrl("javascript:window.location.href='http://www.shop.example/wap/system/register2'");
		}
	};

	private NewCustomerItemAdapter menuadp = null;

	/**
	 * Binds each MenuItem to the botommenuitem layout: selected items get blue text and their
	 * selected icon, others grey text and their normal icon.
	 */
	private IItemDataBind menubind = new IItemDataBind() {

		@Override
		public int getViewTypeCount() {
			return 0;
		}

		@Override
		public int getItemViewType(Object obj) {
			return 0;
		}

		@Override
		public View GetItemView(Object context, Context act) {
			return LayoutInflater.from(act).inflate(R.layout.botommenuitem,
					null);
		}

		@Override
		public View GetItemDropdownItemView(Object context, Context act) {
			return null;
		}

		@Override
		public void Binder(Object context, int index, View itemv, View dropdownv) {
			// Adapter slots with no item or no view are left untouched.
			if (context == null || itemv == null) {
				return;
			}
			MenuItem curr = (MenuItem) context;
			TextView tv = (TextView) itemv.findViewById(R.id.bottom_mn_item_text);
			if (tv != null) {
				tv.setText(curr.getText());
				if (curr.isSelected()) {
					tv.setTextColor(0xff2e94f7);
				} else {
					tv.setTextColor(0xff999999);
				}
			}
			ImageView imgV = (ImageView) itemv
					.findViewById(R.id.menu_item_icon);
			if (imgV != null) {
				if (curr.isSelected()) {
					// The icon bitmap is decoded from resources again on every bind, so a
					// selection change redraws both the text colour and the image.
					imgV.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), curr.getSelImgResId()));
				} else {
					imgV.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), curr.getNormalImgResId()));
				}
			}

		}

	};

	/**
	 * Clears the old item's flag, sets the new one, refreshes the adapter only if at least one
	 * index was valid, then always hands the new index to ChangeFragment.
	 */
	private IHeaderOrBottomBarEvent HeaderBottomEve = new IHeaderOrBottomBarEvent() {

		@Override
		public void onItemSelected(int newSelectedIndex, int oldSelectedIndex,
				View oldView, View newView) {

			if (menuadp != null) {
				boolean changed = false;
				// Indexes outside 0..count-1, such as -1, are skipped instead of being looked up
				// in the adapter.
				if (newSelectedIndex > -1 && newSelectedIndex < menuadp.getCount()) {
					MenuItem mi = (MenuItem) menuadp.getItem(newSelectedIndex);
					mi.setSelected(true);
					changed = true;
				}
				if (oldSelectedIndex > -1 && oldSelectedIndex < menuadp.getCount()) {
					MenuItem mi2 = (MenuItem) menuadp.getItem(oldSelectedIndex);
					mi2.setSelected(false);
					changed = true;
				}
				if (changed) {
					menuadp.notifyDataSetChanged();
				}
			}
			ChangeFragment(newSelectedIndex);
		}

	};

	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // 设置软键盘的显示方式
	        getWindow().setSoftInputMode(
	        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
	        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        Window window = getWindow();
	        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        }

	        // requestWindowFeature has to run before setContentView, or Android throws.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.lebishopmenu);
	        mWebView = (MyWebView) findViewById(R.id.webView1); // 这里找到webview的id

	        // The dialog is shown before its layout is set, because an AlertDialog installs its
	        // own content when first shown and would replace an earlier layout.
	        mDialog = new AlertDialog.Builder(this).create();
	        mDialog.show();
	        mDialog.setContentView(R.layout.loading_process_dialog_anim);

	        App quanju = (App) getThisApp();//通过全局贯穿app
	        jumpHelp = quanju.jumppage;//页面跳转辅助
	        IsLogin = quanju.IsLogin;
	        Intent init = getIntent();//跳转后获取intent中的值
	        String url = init.getStringExtra("HttpUrl");//获取intent中HttpUrl的值，也就是要跳转到的地址
	        if (url != null && !url.equals("")) {
	        rootUrl = url;//判断该地址不为空的情况下，赋值给rootulr
	        }
	        // Resets the shared helper so this screen starts at depth 1 from its own root, with no
	        // temporary root left over from another screen.
	        jumpHelp.rootUrl = rootUrl;
	        preUrl = rootUrl;
	        jumpHelp.urlDeep = 1;
	        jumpHelp.rootTempUrl = "";

	        // The first ShowHideBtn call also finds the back button and attaches its click
	        // listener.
	        ShowHideBtn(false);//隐藏返回键

	        list = quanju.list;
	        returnlist = quanju.returnlist;
	        WebSettings fs = mWebView.getSettings();
	        fs.setUseWideViewPort(true);// 支持viewport
	        fs.setLoadWithOverviewMode(true);// 自适应屏幕大小放大页面进去

	        isexit = init.getStringExtra("IsExit");//退出判断
	        // Null or any value other than "true" leaves the bottom menu hidden by default.
	        IsShowBottom = "true".equals(init.getStringExtra("IsShow"));
	        _currentmenu = init.getIntExtra("currentmenu", _currentmenu);
	        // Init builds the bottom menu and selects _currentmenu. If that selection reaches
	        // HeaderBottomEve, the index equals _currentmenu and ChangeFragment leaves the
	        // activity open.
	        Init();
	        InitWebView();

	    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result codes 98, 99 and 100 mirror those set by ChangeFragment, with default indexes 0,
		// 1 and 2. Example: a child returns 99 with menuindex 1, setSelected(1) runs, and if
		// _currentmenu is 2 this screen also finishes with 99.
		if (resultCode == 98) {
			int menuindex = intent.getIntExtra("menuindex", 0);
			if (menuindex > -1 && menuindex <= 4) {
				bottommenu.setSelected(menuindex);
			}
		}
		if (resultCode == 99) {
			int menuindex = intent.getIntExtra("menuindex", 1);
			if (menuindex > -1 && menuindex <= 4) {
				bottommenu.setSelected(menuindex);
			}
		} else if (resultCode == 100) {
			int menuindex = intent.getIntExtra("menuindex", 2);
			if (menuindex > -1 && menuindex <= 4) {
				bottommenu.setSelected(menuindex);
			}
		}
		// A cancelled pick or a missing intent gives the page null. The stored callback is then
		// cleared, so each request is answered once.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (null == mUploadMessageForAndroid5)
				return;
			Uri result = (intent == null || resultCode != RESULT_OK) ? null
					: intent.getData();
			// The array callback receives an empty array rather than null when nothing was picked.
			if (result != null) {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] { result });
			} else {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] {});
			}
			mUploadMessageForAndroid5 = null;
		} else if (requestCode == 112) {
			mDialog.show();
			WebUrlTz(preUrl, mWebView);
		}

	}

	private void InitWebView() {
		mWebView.setWebViewClient(new WebViewClient() { // 拦截页面内的链接跳转

			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				if (view == null)
					return false;
				// These schemes are handed to other apps through ACTION_VIEW; if no app can handle
				// them, the link is dropped.
				if (url.startsWith("mailto:") || url.startsWith("geo:")
						|| url.startsWith("tel:")
						|| url.startsWith("baidumap:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// 没有能处理该链接的应用
					}
				} else {
					// Only URLs containing one of the listed host substrings are routed through
					// WebUrlTz. Blocked hosts and any URL that matches no branch are not loaded at
					// all.
					if (url.indexOf(".shop.example") > -1) {
						mDialog.show();
						WebUrlTz(url, view);
					} else if (url.indexOf(".ips.com.cn") > -1
							|| url.indexOf("api.share.mob.com") > -1
							|| url.indexOf("ufunds.ips.com.cn") > -1
							|| url.indexOf("log.umsns.com") > -1
							|| url.indexOf(".qq.com") > -1
							|| url.indexOf(".weixin.com") > -1) {
						mDialog.show();
						WebUrlTz(url, view);
					} else if (url.indexOf("203.0.113.10") > -1
							|| url.indexOf("http://www.hfq55.com") > -1
							|| url.indexOf("203.0.113.11") > -1
							|| url.indexOf(".daomengad.com") > -1
							|| url.indexOf("hl.quw18.com") > -1) {
						// 屏蔽的地址不加载
					} else if (url
							.indexOf("https://ufunds.ips.com.cn/p2p-deposit/gateway.htm") > -1
							|| url.indexOf("https://ufunds.ips.com.cn/p2p-deposit/gateway.htm") > -1
							|| url.indexOf("https://ufunds.ips.com.cn/p2p-deposit/gateway.htm") > -1
							|| url.indexOf("https://ufunds.ips.com.cn/p2p-deposit/login.html") > -1
							|| url.indexOf("https://ufunds.ips.com.cn/p2p-deposit/gateway.htm") > -1
						) {
						ShowHideBtn(true);
						mDialog.show();
						WebUrlTz(url, view);
					} else if (url
							.indexOf(".chinapnr.com/muser/password/transpwd/forgetTransPwd") > -1) {
						mDialog.show();
						WebUrlTz(url, view);
					}
				}
				// Returning true stops the WebView from navigating on its own, so the only page
				// loads are the loadUrl calls made by WebUrlTz.
				return true;
			}
		});

		// Page scripts can reach JavaScriptinterface as the global object named "android".
		mWebView.addJavascriptInterface(new JavaScriptinterface(this, mWebView),
				"android");

		// Links the chrome client to this activity, so the page's file-chooser requests reach
		// fileChose and fileChose5.
		MyWebChromeClient myweb = new MyWebChromeClient();
		myweb.setWebCall(this);
		mWebView.setWebChromeClient(myweb);
		// Downloads are not saved inside the WebView; the URL is handed to whatever app handles
		// ACTION_VIEW.
		mWebView.setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
		WebUrlTz(jumpHelp.rootUrl, mWebView);
		String content=mWebView.getSettings().getUserAgentString();
		// Appends a ShopBrowser token to the WebView's default user agent string.
		mWebView.getSettings().setUserAgentString(content+";  ShopBrowser/1.1.1 /");

	}



	/**
	 * 按键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// click back key
		boolean flat = false;
		// Back moves through the WebView history first. Only when there is no history and the URL
		// contains "bak=close" does the activity finish, and the key still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) { // 如果是返回键而且
																		// 有上一个页面
			mWebView.goBack(); // goBack()表示返回webView的上一页面
			flat = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getUrl() != null
					&& mWebView.getUrl().indexOf("bak=close") > -1)
				finish();
			flat = super.onKeyDown(keyCode, event);
		}


		return flat;
	}

	/**
	 * Steps, in order: skip an empty URL, set the bottom menu's visibility, then pick a branch.
	 * Example: the member index URL shows the menu, and if jumpHelp.isExist(url, 1) matches,
	 * preUrl becomes that URL before loading.
	 */
	public void WebUrlTz(String turl, WebView webview) {
		if (!turl.equals("")) {
			if (webview != null) {
				bottommenu = (HeaderOrBottomBarView) findViewById(R.id.bottomMenuGroupView1);
				// IsShowBottom is consumed here, so a later URL hides the menu again unless it
				// contains the member index path.
				if (turl.indexOf("http://www.shop.example/wap/member/index") > -1 || IsShowBottom) {
					bottommenu.setVisibility(View.VISIBLE);
					IsShowBottom = false;
				} else {
					bottommenu.setVisibility(View.GONE);
				}
				if (turl.indexOf("203.0.113.10") > -1
						|| turl.indexOf("203.0.113.11") > -1
						|| turl.indexOf(".daomengad.com") > -1
						|| turl.indexOf("hl.quw18.com") > -1) {
					// Blocked hosts are never loaded; the previous accepted URL is reloaded
					// instead, or nothing happens if there is none yet.
					if (!preUrl.equals(""))
						webview.loadUrl(preUrl);
				} else if (jumpHelp.isExist(turl, 1)) {
					preUrl = turl;
					webview.loadUrl(turl);
				} else if (jumpHelp.isExist(turl, 0)) {
					preUrl = turl;
					webview.loadUrl(turl);
				} else if (jumpHelp.isExist(turl, 5)) {
					preUrl = turl;
					webview.loadUrl(turl);
				} else if (turl
						.indexOf("https://ufunds.ips.com.cn/p2p-deposit/gateway.htm") > -1
						|| turl.indexOf("https://ufunds.ips.com.cn/p2p-deposit/login.html") > -1
						|| turl.indexOf("https://ufunds.ips.com.cn/p2p-deposit/user/accountviews.html") > -1) {
					// These deposit pages show the back button but do not become preUrl.
					ShowHideBtn(true);
					webview.loadUrl(turl);
				} else if (turl.indexOf(".shop.example") > -1) {
					webview.loadUrl(turl);
				} else if (turl.indexOf(".ips.com.cn") > -1
						|| turl.indexOf("api.share.mob.com") > -1
						|| turl.indexOf("ufunds.ips.com.cn") > -1
						|| turl.indexOf("log.umsns.com") > -1
						|| turl.indexOf(".qq.com") > -1
						|| turl.indexOf(".weixin.com") > -1) {
					webview.loadUrl(turl);
				} else {
					// Any other URL is loaded with the back button hidden.
					webview.loadUrl(turl);
					ShowHideBtn(false);
				}
			}
		}
	}

	protected void onDestroy() {
		// Cancelling stops the Timer's background thread along with any scheduled task.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * 隐藏显示返回按钮
	 *
	 * @param isShowing
	 */
	public void ShowHideBtn(boolean isShowing) {
		// Looks up the button once and reuses it. A click hides the button before going back, so
		// the next page load decides whether it appears again.
		if (backbtn == null) {
			backbtn = (Button) findViewById(R.id.btnreturn);
			backbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					backbtn.setVisibility(View.GONE);
					if (mWebView.canGoBack()) { // 如果有上一个页面

						mWebView.goBack(); // goBack()表示返回webView的上一页面
					}
				}
			});
		}
		if (backbtn != null) {
			if (isShowing) {
				backbtn.setVisibility(View.VISIBLE);
			} else {
				backbtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 清除返回按钮的文字显示
	 *
	 * @param isShowing
	 */
	public void ShowHideBtnClear(boolean isShowing) {
		// Keeps the button in place but makes its label transparent; before ShowHideBtn has found
		// the button, this does nothing.
		if (backbtn != null) {
			backbtn.setText("返回按");
			backbtn.setTextColor(Color.TRANSPARENT);
			if (backbtn != null) {
			}
		}
	}

	public void ShowHideBtnRed(boolean isRed) {

	}

	private void InitBottomMenu() {
		bottommenu = (HeaderOrBottomBarView) findViewById(R.id.bottomMenuGroupView1);
		if (bottommenu != null) {
			CustomerDataBinder cb = new CustomerDataBinder(bottommenu);
			menuadp = new NewCustomerItemAdapter(this);
			menuadp.SetBinder(menubind);
			cb.setAdapter(menuadp);
			// Item order fixes the indexes 0, 1 and 2 that ChangeFragment turns into result codes
			// 98, 99 and 100.
			menuadp.Add(new MenuItem("首页", R.drawable.tab_bar_home_normal,
					R.drawable.tab_bar_home_selected, false));
			menuadp.Add(new MenuItem("项目", R.drawable.tab_bar_project_normal,
					R.drawable.tab_bar_project_selected, false));
			menuadp.Add(new MenuItem("我的", R.drawable.tab_bar_me_normal,
					R.drawable.tab_bar_me_selected, false));

			bottommenu.setItemEvent(HeaderBottomEve);
			ChangeMenu(_currentmenu);
		}
	}

	/**
	 * 选中底部菜单项
	 */
	public void ChangeMenu(int index) {
		// Needs bottommenu to have been found, as InitBottomMenu and WebUrlTz do.
		bottommenu.setSelected(index);
	}

	/**
	 * 初始化。加载底部菜单栏
	 */
	private void Init() {
		InitBottomMenu();
	}

	/**
	 * 选中其他菜单项时返回结果并关闭当前页面
	 *
	 * @param index
	 */
	private void ChangeFragment(int index) {
		// Example: _currentmenu 2 and index 0 give result 98 with menuindex 0, then finish. Any
		// index other than 0 or 1 gives 100, and re-selecting the current tab does nothing.
		if (index != _currentmenu) {
			Intent data = new Intent();
			data.putExtra("menuindex", index);
			if (index == 0) {
				setResult(98, data);
			} else if (index == 1) {
				setResult(99, data);
			} else {
				setResult(100, data);
			}
			finish();
		}
	}

	protected void printExtras(Bundle extras) {
		if (null != extras) { // 记住，一定要做非空判断
			// Prints a header line, then every extra key with its value, then a footer line.
			Log.e("RechargeActivity", "\u2554*************************\u6253\u5370\u5f00\u59cb*************************\u2557");
			for (String key : extras.keySet()) {
				Log.i("RechargeActivity", key + ": " + extras.get(key));
			}
			Log.e("RechargeActivity", "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u6253\u5370\u7ed3\u675f\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
		} else {
			Log.w("RechargeActivity", "Extras is null");
		}
	}

	/**
	 * 接收新的intent并处理返回结果
	 */
	protected void onNewIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			printExtras(bundle);
			String resultMsg = bundle.getString("resultMsg");

			// Only this exact resultMsg reloads the trust page with the login action; other
			// messages are only logged.
			if ("PS090048|未获取到用户的默认银行卡".equals(resultMsg)) {
				WebUrlTz("http://www.shop.example/wap/trust/myTrust#?action=login", mWebView);
			}
		}
	}

	public static boolean isNullOrEmpty(String string) {

		// Whitespace counts as empty: "  " trims to length 0 and returns true.
		return ((string == null) || (string.trim().length() == 0));

	}

	public void clearCookies(Context context) {
		// Edge case: an illegal state exception is thrown if an instance of
		// CookieSyncManager has not be created. CookieSyncManager is normally
		// created by a WebKit view, but this might happen if you start the
		// app, restore saved state, and click logout before running a UI
		// dialog in a WebView -- in which case the app crashes
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// Removes every cookie held by the app's WebView cookie store, not only this screen's.
		cookieManager.removeAllCookie();
	}

	/**
	 * Pending single-file callback; kept until onActivityResult answers it with request code 1.
	 */
	public ValueCallback<Uri> mUploadMessage;
	public final static int FILECHOOSER_RESULTCODE = 1;

	/**
	 * Pending multi-file callback; kept until onActivityResult answers it with request code 2.
	 */
	public ValueCallback<Uri[]> mUploadMessageForAndroid5;

	public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

	/**
	 * Has the same value as FILECHOOSER_RESULTCODE.
	 */
	public final static int REQUEST_CODE_PICK_IMAGE = 1;
	private final static String LOGTAG = "RechargeActivity";
	public int ANDROID;

	private class MyWebChromeClient extends WebChromeClient {
		private WebCall webCall;

		public void setWebCall(WebCall webcall) {
			this.webCall = webcall;
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			if (webCall != null)
				webCall.fileChose(uploadMsg);

		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {

			openFileChooser(uploadMsg, acceptType);

		}

		@Override
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// Returning true means the WebView waits for filePathCallback to be answered, which
			// onActivityResult does.
			if (webCall != null)
				webCall.fileChose5(filePathCallback);
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// At 100 percent the loading dialog closes. With isexit "true", the activity ends with
			// result 10 and skips the back-button check.
			if (newProgress >= 100)// 如果进度大于或等于百分之百
			{
				mDialog.dismiss();
				if (null != isexit)
				{
					if (isexit.equals("true"))
					{
						Intent data = new Intent();
						setResult(10, data);
						finish();
						return;
					}
				}
			}
			if (newProgress >= 100) {
				String urlstr = view.getUrl();
				// Listed gateway and account pages always show the back button. For other pages it
				// is hidden, then shown again if any returnlist entry is a substring of the URL.
				if (urlstr
						.indexOf("https://ufunds.ips.com.cn/p2p-deposit/gateway.htm") > -1
						|| urlstr
								.indexOf("https://ufunds.ips.com.cn/p2p-deposit/login.html") > -1
						|| urlstr
								.indexOf("https://ufunds.ips.com.cn/p2p-deposit/user/accountviews.html") > -1
						|| urlstr
								.indexOf(".chinapnr.com/muser/password/loginpwd/lpCheckLoginInfo") > -1
						|| urlstr
								.indexOf(".chinapnr.com/muser/QUERY/0100/") > -1
						|| urlstr
								.indexOf(".chinapnr.com/muser/password/transpwd/tpCheckSmsCode") > -1
						|| urlstr
								.indexOf(".chinapnr.com/muser/password/transpwd/tpCheckTransPwd") > -1
						|| urlstr
								.indexOf(".chinapnr.com/muser/password/transpwd/tpUsrMpType") > -1
						|| urlstr
								.indexOf(".chinapnr.com/cash/cashier/charge/mobile/quickPayConfirm") > -1
						|| urlstr
								.indexOf(".chinapnr.com/muser/password/transpwd/forgetTransPwd?&MerCustId=") > -1
						|| urlstr
								.indexOf(".chinapnr.com/muser/publicRequests") > -1
						|| urlstr
								.indexOf(".chinapnr.com/muser/bankcard/addCard") > -1) {
					ShowHideBtn(true);
				} else {
					ShowHideBtn(false);
					if (returnlist != null) {
						for (int k = 0; k < returnlist.size(); k++) {

							if (urlstr.indexOf(returnlist.get(k)) > -1) {
								ShowHideBtn(true);

								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Forwards page start and finish events to the default WebViewClient behaviour without adding
	 * anything.
	 */
	public class MyWebViewClient extends WebViewClient {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}
	}

	/**
	 * WebCall entry for the single-Uri chooser; it forwards to openFileChooserImpl.
	 */
	@Override
	public void fileChose(ValueCallback<Uri> uploadMsg) {

		openFileChooserImpl(uploadMsg);

	}

	@Override
	public void fileChose5(ValueCallback<Uri[]> uploadMsg) {
		openFileChooserImplForAndroid5(uploadMsg);

	}

	// 选择单个图片，结果以Uri返回
	private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
		// The callback is stored before the picker starts, so onActivityResult can answer it under
		// request code 1.
		mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, "File Chooser"),
				FILECHOOSER_RESULTCODE);

	}

	// 选择图片，结果以Uri数组返回
	private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
		// Builds an explicit ACTION_CHOOSER wrapping an image GET_CONTENT intent; the result comes
		// back under request code 2.
		mUploadMessageForAndroid5 = uploadMsg;
		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");

		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

		startActivityForResult(chooserIntent,
				FILECHOOSER_RESULTCODE_FOR_ANDROID_5);

	}
}
