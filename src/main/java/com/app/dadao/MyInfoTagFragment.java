/*
 * Hosts the user-centre web page in a WebView and decides which links load, where they go and when
 * a back button shows. shouldOverrideUrlLoading hands some URI schemes to other apps, passes links
 * on matching hosts to WebUrlTz and drops the rest. WebUrlTz loads the page, records preUrl for
 * some routes and sets the back button. The chrome client then sets the button again from the
 * finished page's URL, and it passes file-chooser requests back through the WebCall methods to
 * onActivityResult. The UrlJumpHelp object and the return list come from the App instance, so they
 * are shared with the rest of the app.
 */
package com.app.dadao;

import CommonClass.CommonModules.MyCommonFragment;
import CommonClass.UI.HeaderOrBottomBarView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.app.dadao.net.api.JavaScriptinterface;
import com.app.dadao.net.api.UrlJumpHelp;
import com.app.dadao.net.api.WebCall;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MyInfoTagFragment extends MyCommonFragment implements WebCall,IBottomAdtEvent{
   	private View contentView=null;
   	private WebView mWebView=null;
   	private ProgressBar probar=null; 
	private HeaderOrBottomBarView bottommenu=null;
	
	private String rootUrl="http://www.portal.example/user/center/index.html";
	private String preUrl="";
	private int _currentmenu=2;
	private Handler hd=new Handler();
	private Button backbtn=null;
	private boolean isExecute = false;
	private Handler timehd = new Handler();
	private final Timer timer = new Timer(); 
	private TimerTask task;
	private ArrayList<String> returnlist=null;
	private MainActivity main=null;
	private View topbackimg=null;
	public UrlJumpHelp jumpHelp=null;
	private LoadingDialog loading;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	   	
    	super.onCreateView(inflater, container, savedInstanceState);
	   	contentView=inflater.inflate(R.layout.lebishopmenu, null);
	   	contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	   	mWebView=(WebView)contentView.findViewById(R.id.webView1);
		probar=(ProgressBar) contentView.findViewById(R.id.progressBar1);		
		loading =  new LoadingDialog(getActivity(),R.style.LoadingDialogStyle);
		bottommenu=(HeaderOrBottomBarView)contentView.findViewById(R.id.bottomMenuGroupView1);
		bottommenu.setVisibility(View.GONE);		
		// Each time the view is built, the root, depth and temp URL are reset on the shared
		// UrlJumpHelp. preUrl is seeded with the root so the blocked-host fallback in WebUrlTz
		// always has a page to load.
		App quanju=(App)getThisApp();
		jumpHelp=quanju.jumppage;
		jumpHelp.rootUrl=rootUrl;
		preUrl=jumpHelp.rootUrl;
		jumpHelp.urlDeep=1;
		jumpHelp.rootTempUrl="";
		// This runs after contentView is inflated, because ShowHideBtn looks up the button inside
		// it.
		ShowHideBtn(false);
		main=(MainActivity)getActivity();
		returnlist=quanju.returnlist;
		
		WebSettings webSettings=mWebView.getSettings();
		 webSettings.setUseWideViewPort(true);
		 webSettings.setLoadWithOverviewMode(true);
		 
		InitWebView();
	   	return contentView;
	   	}
	   
  private void InitWebView()
  {
	 // Returning true for every URL stops the WebView loading anything by itself, so a page loads
	 // only when WebUrlTz calls loadUrl.
	 mWebView.setWebViewClient(new WebViewClient(){  
		 @Override  
	     public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	         if (view == null) {  
	             return false;  
	         }  
	         // These schemes open in whichever app handles them, and the WebView stays on its
	         // current page.
	         if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.startsWith("baidumap:")) {  
	             Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
	             try {
	            	 startActivity(intent);
	             } catch (ActivityNotFoundException e) {
	            	 // 没有能处理该链接的应用
	             }
	         }else if (hostMatches(url, ".portal.example"))
           	 {
           	 {
           	 loading.show();
           	 WebUrlTz(url,view);
           	 }
           	 }
  			 else if (hostMatches(url, ".ips.com.cn", "api.share.mob.com", "ufunds.ips.com.cn", "log.umsns.com", ".qq.com", ".weixin.com"))
  			 {
  			 {
  			 loading.show();
  			 WebUrlTz(url,view);
  			 }
  			 }
	         // any other URL is swallowed and not loaded
	         return true;  
	     } 
	 });
	 
	 // Page scripts can reach the JavaScriptinterface methods through the global name android.
	 mWebView.addJavascriptInterface(new JavaScriptinterface(getActivity(),mWebView), "android");
	
	 MyWebChromeClient myweb=new MyWebChromeClient();
	 // The fragment registers itself as the WebCall, so the chooser callbacks arrive at fileChose
	 // and fileChose5 below.
	 myweb.setWebCall(this);
	 mWebView.setWebChromeClient(myweb);
	 // A download URL is handed to an external viewer as an ACTION_VIEW intent and is not fetched
	 // inside the WebView.
	 mWebView.setDownloadListener(new DownloadListener() {
   		@Override
   		public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength)
   		{
   			Uri uri = Uri.parse(url);    
   			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
   			startActivity(intent);
   		}
	 });
	WebSettings webSettings =mWebView.getSettings();
 	webSettings.setJavaScriptEnabled(true);
 	WebUrlTz(jumpHelp.rootUrl,mWebView);
 	 String ua = mWebView.getSettings().getUserAgentString();
 	// The suffix is appended to the WebView's default user-agent string.
 	mWebView.getSettings().setUserAgentString(ua + ";  BolaBrowser/1.1.1 /");
  }
	 
  private static boolean hostMatches(String url, String... domains)
  {
	  Uri uri = Uri.parse(url);
	  String scheme = uri.getScheme();
	  String host = uri.getHost();
	  if (scheme == null || host == null)
	  {
		  return false;
	  }
	  scheme = scheme.toLowerCase(Locale.US);
	  if (!scheme.equals("http") && !scheme.equals("https"))
	  {
		  return false;
	  }
	  host = host.toLowerCase(Locale.US);
	  for (String domain : domains)
	  {
		  String name = domain.startsWith(".") ? domain.substring(1) : domain;
		  if (host.equals(name) || host.endsWith("." + name))
		  {
			  return true;
		  }
	  }
	  return false;
  }

  public void WebUrlTz(String tzurl,WebView view)
  {
  // An empty URL or a null view does nothing.
  if(tzurl.equals("")==false&&view!=null)
  {
  
  if (isExecute==false)
  {
	  isExecute = true;
  }
  
   // blocked hosts fall back to the previously loaded page
   if ((tzurl.indexOf("203.0.113.10")>-1||tzurl.indexOf("203.0.113.20")>-1||tzurl.indexOf(".daomengad.com")>-1||tzurl.indexOf("hl.quw18.com")>-1))
   {
	  if (preUrl.equals("")==false)
	  {
		  view.loadUrl(preUrl);
	  }
    return;
   }
   
   // The three isExist checks run before the gateway match. A URL that passes one of them records
   // preUrl and leaves the back button as it was. preUrl changes only in these branches, so it is
   // the page the blocked-host branch returns to.
   if (jumpHelp.isExist(tzurl, 1))
   {
	   preUrl=tzurl;
	   view.loadUrl(tzurl);
   }
   else if (jumpHelp.isExist(tzurl, 0))
   {
	   preUrl=tzurl;
	   view.loadUrl(tzurl);
   }
   else if (jumpHelp.isExist(tzurl, 5))
   {
	   preUrl=tzurl;
	   view.loadUrl(tzurl);
   }
   else if (tzurl.indexOf("https://ufunds.ips.com.cn/p2p-deposit/gateway.htm")>-1||tzurl.indexOf("https://ufunds.ips.com.cn/p2p-deposit/login.html")>-1||tzurl.indexOf("https://ufunds.ips.com.cn/p2p-deposit/user/accountviews.html")>-1)
   {
	   ShowHideBtn(true);
	   view.loadUrl(tzurl);
	   return;
   }

   
   else if (tzurl.indexOf(".lender.example")>-1)
   {   
   view.loadUrl(tzurl);
  
   }
   else if (tzurl.indexOf(".ips.com.cn")>-1||tzurl.indexOf("api.share.mob.com")>-1||tzurl.indexOf("ufunds.ips.com.cn")>-1||tzurl.indexOf("log.umsns.com")>-1||tzurl.indexOf(".qq.com")>-1||tzurl.indexOf(".weixin.com")>-1)
   {   
   view.loadUrl(tzurl);  
   }
   else 
   {
   view.loadUrl(tzurl); 
   ShowHideBtn(false);
   }
  }
  }
  
  private class MyWebChromeClient extends  WebChromeClient
  {
	private WebCall webCall=null;
	public void setWebCall(WebCall who)
	{
	webCall=who;
	}
   
   
    /**
     * The openFileChooser overloads are not overrides. Each one ends in the two-argument form,
     * which forwards the callback to webCall.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
       
    	openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
    
    	if (webCall!=null)
    	{
    		webCall.fileChose(uploadMsg);
    	}
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
       openFileChooser(uploadMsg, acceptType);
    }

    /**
     * Returning true tells the WebView this code owns filePathCallback and will complete it, which
     * onActivityResult does.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
    	if (webCall!=null)
    	{
    		webCall.fileChose5(filePathCallback);
    	}
    	return true;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
   
    	if (newProgress<=0)
    	{
    		probar.setVisibility(View.GONE);
    	}
    	
    	// At 100 the progress bar and the loading dialog are both closed, whichever path started
    	// the load.
    	if (newProgress>=100)
    	{
        		probar.setVisibility(View.GONE);
        		loading.dismiss();
        		if (isExecute==true) 
        		{
        			isExecute = false;
        		}
    	}
    	
    	
    	  if (newProgress>=100)
          {
          	 String oldstr=view.getUrl();
          	 // On the listed gateway addresses the back button is always shown. On any other page
          	 // it is hidden, then shown again if the URL contains any entry of returnlist. For
          	 // example, an entry "/order/" turns it on for .../order/5.
          	 if (oldstr.indexOf("https://ufunds.ips.com.cn/p2p-deposit/gateway.htm")>-1||oldstr.indexOf("https://ufunds.ips.com.cn/p2p-deposit/login.html")>-1||oldstr.indexOf("https://ufunds.ips.com.cn/p2p-deposit/user/accountviews.html")>-1||oldstr.indexOf(".chinapnr.com")>-1)
          	 {
          		 
          		 ShowHideBtn(true);
          		 if (topbackimg!=null)
          		 {
          			topbackimg.setVisibility(View.GONE);
          		 }
          		
          		 
          	 }
          	 else
          	 {  
          		ShowHideBtn(false);
   
          		if (topbackimg!=null)
         		 {
         			topbackimg.setVisibility(View.GONE);
         		 }
          		if (returnlist!=null)
          		{
          		for (int k=0;k<returnlist.size();k++)
          		{
          			if (oldstr.indexOf(returnlist.get(k))>-1)
          			{
          				ShowHideBtn(true);
          				break;
          			}	   
          		}
          		}
          	 }
          }	
    	
    	// The bar's value is updated on every call, including the calls above that hide it.
    	probar.setProgress(newProgress);
    }
  }
  
  public class MyWebViewClient extends WebViewClient
  {
      @Override
      public void onPageStarted(WebView view, String url,Bitmap favicon)
      {
    	  super.onPageStarted(view, url, favicon);
      }
      
      @Override
      public void onPageFinished(WebView view, String url)
      {
    	  super.onPageFinished(view, url);
      }
       
 };

  /**
   * The button is looked up and given its click listener on the first call only, and later calls
   * just switch its visibility. A click hides the button and steps back one page if the WebView
   * has history.
   */
  public void ShowHideBtn(boolean isShowing)
  {
	  if (backbtn==null)
	  {
		  backbtn=(Button) contentView.findViewById(R.id.btnreturn);
		  backbtn.setOnClickListener(new View.OnClickListener()
	       {               
	               @Override
	               public void onClick(View arg0)
	               {
	            	   backbtn.setVisibility(View.GONE);
	            	   if (mWebView.canGoBack())
                       {
                           mWebView.goBack();
                       }
	               }
	       });
	  }
	  
	  
	  if (backbtn!=null)
	  {
		  if (isShowing)
		  {
			  backbtn.setVisibility(View.VISIBLE);
		  }
		  else
		  {
			  backbtn.setVisibility(View.GONE);
		  }
	  }
  }
  
  
  
  
  private Runnable TimeUIRun=new Runnable()
  {
	@Override
	public void run()
	{
		if (task!=null&&task.cancel()==false)
		{
			task.cancel();
			timer.cancel();
		}
		
		mWebView.loadUrl("javascript:window.location.href='http://www.lender.example/wap/system/register2'");
	}	  
  };
  
  
  
public static final int FILECHOOSER_RESULTCODE = 1;
  public ValueCallback<Uri> mUploadMessage;
  /**
   * The callback is stored in mUploadMessage until the picker result comes back.
   */
  @Override
  public void fileChose(ValueCallback<Uri> uploadMsg)
  {
	  openFileChooserImpl(uploadMsg);
  }
  
  public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
  public ValueCallback<Uri[]> mUploadMessageForAndroid5;
  
  
  
  @Override
  public void fileChose5(ValueCallback<Uri[]> uploadMsg)
  {
	  openFileChooserImplForAndroid5(uploadMsg);
  }
  
  public int ANDROID;
  
  /**
   * Only images are offered, and the request code ties the result to mUploadMessage in
   * onActivityResult.
   */
  private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
	
	i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"),FILECHOOSER_RESULTCODE);
    }
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
		
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

public static final int REQUEST_CODE_PICK_IMAGE = 1;

@Override
public void onActivityResult(int requestCode, int resultCode, Intent intent)
{
	super.onActivityResult(requestCode, resultCode, intent);
	// A cancelled pick or a missing intent yields null. The single-URI callback receives that
	// null, and the array callback receives an empty array. Each callback is cleared after one
	// delivery, so it is completed only once.
	Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
	if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null)
	{
		mUploadMessage.onReceiveValue(result);
		mUploadMessage = null;
	}
	else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5 && mUploadMessageForAndroid5 != null)
	{
		mUploadMessageForAndroid5.onReceiveValue(result != null ? new Uri[] { result } : new Uri[] {});
		mUploadMessageForAndroid5 = null;
	}
}

@Override
public void onDestroy()
{
	// The timer is cancelled before the fragment is torn down.
	timer.cancel();
	super.onDestroy();
}

 
 
/**
 * A bottom-bar back click does nothing in this fragment.
 */
@Override
public void ClickBottomBack(int type)
{
}
}
