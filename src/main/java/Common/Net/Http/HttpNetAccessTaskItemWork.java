/*
 * Runs one HTTP or HTTPS request as an IWorker and reports each stage to an IHttpNetBusinessDone
 * callback. Run calls onBegin, opens and configures the connection, connects under a 10-tick
 * watchdog, streams a POST body through onDoOutput, and waits for the status under a 60-tick
 * watchdog. It then passes a 200 body to onDoInput or turns any other status into an error, and
 * ends with onFinish. Abort and Release can come from another thread; they share the object lock
 * with createConnection, and an abort before the connection exists leaves mconn null so Run goes
 * straight to onFinish.
 */
package Common.Net.Http;

import Common.taskerWork.TaskTimerMoniter.TaskWorkTimeMoniter;
import Common.taskerWork.Utils.IWorker;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpNetAccessTaskItemWork implements IWorker{

	private String  _url = "";
	private HttpURLConnection mconn = null;
	private boolean postMethod = false;//Post 方法
	/**
	 * Milliseconds: 20 s to connect and 10 s between reads, applied in setConnection, so the
	 * setters must be called before Run.
	 */
	private int connectTimeout = 1000*20;//连接超时
	private int readTimeout = 1000*10;//读取超时
	private boolean isAbort = false;//是否终止网路请求
	/**
	 * Value returned by getKey; SetKey replaces this default.
	 */
	private String mkey = "HttpNetAccessTaskItemWork";//任务标识
	private IHttpNetBusinessDone IHttpDone = null;
	private boolean isChunked = true;//默认分片发送
	public HttpNetAccessTaskItemWork(String url,IHttpNetBusinessDone mIHttpDone)
	{
		_url = url;
		IHttpDone = mIHttpDone;
	}
	
	public void setPostMethod(boolean PostMethod)
	{
		postMethod = PostMethod;
	}
	public void setConnectTimeout(int connectTimeout)
	{
		this.connectTimeout = connectTimeout;
	}
	
	public void setReadTimeout(int readTimeout)
	{
		this.readTimeout = readTimeout;
	}
	
	public void SetKey(String key)
	{
		mkey = key;
	}
	
	public boolean isChunked() {
		return isChunked;
	}

	public void setChunked(boolean isChunked) {
		this.isChunked = isChunked;
	}

	/**
	 * Installs a TLS SSLContext built with null key and trust managers, which selects the platform
	 * defaults, as the process-wide default HttpsURLConnection socket factory; on failure the
	 * previous factory stays.
	 */
	private void trustAllHosts() {  
		try {
			SSLContext sc = SSLContext.getInstance("TLS");  
			        
			sc.init(null, null, new SecureRandom());
			
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());  
		} catch (Exception ww) {
		}
			
	 }
	
	
	@Override
	public void Run() {
		OutputStream output = null;
		InputStream input = null;
		if (IHttpDone!=null)
		{
			IHttpDone.onBegin();
		}
		try
		{
			URL url = new URL(_url);
			String protocol =url.getProtocol();
			if (protocol==null)
			{
				throw new Exception("未知协议");
			}

			trustAllHosts();
			
			// Leaves mconn null when Abort already ran or opening failed, in which case the block
			// below is skipped.
			createConnection(protocol,url);
			
			if (mconn!=null)
			{
				// The watchdog disconnects the connection if it is still registered after 10
				// monitor ticks, cutting off a stalled connect.
				HttpTimeoutMoniter wk = new HttpTimeoutMoniter(mconn,10);//连接时间监视
				TaskWorkTimeMoniter.getInstance().AddMoniter(wk);
				mconn.connect();
				TaskWorkTimeMoniter.getInstance().RemoveMoniter(wk);
	
				if (postMethod)
				{
					// The body must be fully written and closed before getResponseCode, which
					// completes the request and reads the status line.
					output = mconn.getOutputStream();//OutputStream
					if (IHttpDone!=null)
					{
						IHttpDone.onDoOutput(mconn,output);//OutputStream Do Work
					}
					output.flush();
					output.close();
				}
				
				Log.e("146", "getResponseCode");
				
				HttpTimeoutMoniter wk1 = new HttpTimeoutMoniter(mconn,60);//读数据时间监视
				TaskWorkTimeMoniter.getInstance().AddMoniter(wk1);
				// getResponseCode also blocks on the server, so it gets its own 60-tick watchdog.
				int responseCode = mconn.getResponseCode();
				TaskWorkTimeMoniter.getInstance().RemoveMoniter(wk1);
				// Only 200 counts as success; 201, 204 or an unfollowed redirect all go to the
				// error branch.
				if (HttpURLConnection.HTTP_OK==responseCode)
				{
					Log.e("147", "getResponseCode OK");
					input = mconn.getInputStream();//InputStream
					if (IHttpDone!=null)
					{
						IHttpDone.onDoInput(mconn,input);//InputStream Do Work
					}
					input.close();
				}
				else
				{
					// Builds a message like "Http State：404:Not Found:错误内容:<body>", with an empty
					// body part when the server sent no error stream.
					final String error =getRemoteServerError(mconn.getErrorStream()).trim();
					onErrorDone(new Exception("Http State："+responseCode +":"+ mconn.getResponseMessage()+":错误内容:"+error));
				}
				mconn.disconnect();
			}
		}
		catch(Exception e)
		{
			// Exceptions from any step, callbacks included, end here and reach onErrorDone unless
			// Abort caused them; onFinish still runs.
			CloseStream(output,input);
			if (!isAbort)
			{
				onErrorDone(e);
			}
		}
		if (IHttpDone!=null)
		{
			IHttpDone.onFinish();//Net Work Finish
		}
	}
	
	/**
	 * Reads the stream to its end in 8 KB chunks and decodes it as UTF-8; returns "" for a null
	 * stream or when reading fails.
	 */
	private String getRemoteServerError(InputStream error)
	{
		String R = "";
		ByteArrayOutputStream BOS = null;
		if (error!=null)
		{
			try
			{
				BOS = new ByteArrayOutputStream();
				byte[] buff = new byte[8192];
				int rd =0;
				while (true)
				{
					// A read of 0 bytes neither writes nor stops the loop; only -1 ends it.
					rd=error.read(buff);
					if (rd>0)
					{
						BOS.write(buff, 0, rd);
					}
					if (rd==-1)
					{
						break;
					}
				}
				R = BOS.toString("utf-8");
				BOS.close();
			}
			catch(Exception e)
			{
				if (BOS!=null)
				{
					try
					{
						BOS.close();
					}catch(IOException ee)
					{
						
					}
				}
			}
		}
		if (R==null)
		{
			R = "";
		}
		return R;
	}
	
	private void CloseStream(OutputStream output,InputStream input)
	{
		if (output!=null)
		{
			try
			{
				output.close();
			}catch(Exception e)
			{
				
			}
		}
		
		if (input!=null)
		{
			try
			{
				input.close();
			}catch(Exception e)
			{
				
			}
		}
	}
	
	protected  void onErrorDone(Exception e)
	{
		if (IHttpDone!=null)
		{
			IHttpDone.onErrorDone(e);
		}
		Log.e("net error",e.getMessage()+"");
	}
	
	private void createConnection(String protocol, URL url) {
		try
		{
			// Shares the lock with Abort, so a request aborted before this point never opens a
			// connection.
			synchronized (this) {
				if (isAbort ==false)
				{
					// For https the default socket factory is set again and the connection gets
					// MyHostnameVerifier.
					if (protocol.toLowerCase().equals("https"))
					{
						trustAllHosts();
						mconn = (HttpsURLConnection)url.openConnection();
						((HttpsURLConnection)mconn).setHostnameVerifier(new MyHostnameVerifier());
						Log.e("https", "Create");
					}
					else
					{
						mconn = (HttpURLConnection)url.openConnection();
					}
					
					setConnection();
				}
			}
		}
		catch(Exception e)
		{
			
		}
	}

	private void setConnection()
	{
		try
		{
			// Any exception while configuring is swallowed, leaving whatever settings were applied
			// before it.
			mconn.setConnectTimeout(connectTimeout);
			mconn.setReadTimeout(readTimeout);
			if (postMethod)
			{
				mconn.setRequestMethod("POST");
			}
			else
			{
				mconn.setRequestMethod("GET");
			}
			mconn.setDoInput(true);
			mconn.setDoOutput(postMethod);
			mconn.setUseCaches(false);
			
			// Only a POST has a body to stream; a GET in streaming mode can't read its answer.
			if (isChunked && postMethod)
			{
				mconn.setChunkedStreamingMode(8192);
			}
			
			if (IHttpDone!=null)
			{
				Map<String,String> map =IHttpDone.onGetRequstProperts();
				if (map!=null)
				{
					Set<Map.Entry<String, String>> s = map.entrySet();
					if (s!=null && s.size()>0)
					{
						Iterator<Map.Entry<String, String>> it = s.iterator();
						Map.Entry<String, String> item =null;
						while(it.hasNext())
						{
							item=it.next();
							// addRequestProperty appends rather than replaces, so a key can end up
							// with several values.
							mconn.addRequestProperty(item.getKey(), item.getValue());
						}
					}
				}
			}
			
		}
		catch(Exception e)
		{
			
		}
	}
	
	@Override
	public void Abort() {
		synchronized (this) {
			isAbort = true;
			if (mconn!=null)
			{
				try
				{
					mconn.disconnect();
				}
				catch(Exception e)
				{
					
				}
			}
		}
		if (IHttpDone!=null)
		{
			IHttpDone.onAbort();
		}
	}

	@Override
	public void Release() {
		synchronized (this) {
			if (mconn!=null)
			{
				try
				{
					mconn.disconnect();
				}
				catch(Exception e)
				{
					
				}
				mconn = null;
			}
		}
		if (IHttpDone!=null)
		{
			IHttpDone.Release();
		}
		
		Log.e("net work", "release");
	}

	@Override
	public String getKey() {
		return mkey;
	}

}
