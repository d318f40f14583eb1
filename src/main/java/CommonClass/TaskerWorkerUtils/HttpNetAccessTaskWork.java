/*
 * Performs one HTTP or HTTPS GET or POST as a work item and drives an IHttpNetDoneInterface
 * through the request. Run configures the connection, streams the POST body through the callback,
 * then registers with the application's task monitor only while waiting for the response code, so
 * the monitor's countdown can call Abort. Abort disconnects under the same lock that
 * createConnection uses. A 200 response hands the input stream to the callback; another status or
 * an exception in the try goes to onErrorDone, and onFinish follows either outcome. Release
 * disconnects, stops global-message forwarding and releases the callback.
 */
package CommonClass.TaskerWorkerUtils;

import CommonClass.CommonModules.MyCommonApp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.Log;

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

@SuppressLint("DefaultLocale")
public class HttpNetAccessTaskWork implements INewWorkItem {
	private String _url = "";
	private String mkey = "HttpNetAccessTaskWork";
	private HttpURLConnection mconn = null;
	private boolean postMethod = false;
	/**
	 * Milliseconds; 20000 is 20 seconds.
	 */
	private int connectTimeout = 20000;
	private int readTimeout = 10 * 1000;// 读超时为10秒
	/**
	 * Count the task monitor decrements once per pass; Abort is called on a pass that finds it at
	 * 0.
	 */
	private int tickTimeout = 30 * 1000;

	/**
	 * Set by Abort; createConnection checks it, so an item aborted before connecting never opens a
	 * connection.
	 */
	private boolean isAbort = false;
	private Context mcon = null;
	/**
	 * Set by Release and read under the lock by onGlobleMessage.
	 */
	private boolean isRelease = false;
	IHttpNetDoneInterface IHttpDone = null;

	public HttpNetAccessTaskWork(String _url, Context con,
			IHttpNetDoneInterface mIHttpDone) {
		super();
		this._url = _url;
		this.mcon = con;
		this.IHttpDone = mIHttpDone;
	}

	public void setPostMethod(boolean PostMethod) {
		postMethod = PostMethod;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	@Override
	public void SetKey(String key) {
		mkey = key;
	}

	@Override
	public String GetKey() {
		return mkey;
	}

	@Override
	public void setTimeTick(int tick) {
		tickTimeout = tick;
	}

	@Override
	public int getTimeTick() {
		return tickTimeout;
	}

	/**
	 * Installs, process-wide, a default SSL socket factory from a TLS context built with the
	 * platform's default key and trust managers; it affects every HttpsURLConnection created
	 * afterwards, and failures leave the previous factory in place.
	 */
	private void trustAllHosts() {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {

		}
	}

	/**
	 * The unconditional cast requires the application object to be a MyCommonApp, otherwise
	 * ClassCastException.
	 */
	private MyCommonApp getApp(Context con) {
		return (MyCommonApp) con.getApplicationContext();
	}

	@Override
	public void Run(Context con) {
		OutputStream output = null;
		InputStream input = null;
		if (IHttpDone != null) {
			IHttpDone.onBegin(con);
		}
		try {
			URL url = new URL(_url);
			String protocol = url.getProtocol();
			if (protocol == null) {
				throw new Exception("未知协议");
			}
			trustAllHosts();
			createConnection(protocol, url);
			// mconn stays null when Abort ran first; then nothing is sent and only onFinish
			// follows.
			if (mconn != null) {
				mconn.connect();
				if (postMethod) {
					output = mconn.getOutputStream();
					if (IHttpDone != null) {
						IHttpDone.onDoOutput(con, output);
					}
					// The body must be flushed and closed before getResponseCode, which completes
					// sending and reads the reply.
					output.flush();
					output.close();
				}
				Log.e("146", "dd");
				// Registered only around the blocking response wait, so the tick countdown governs
				// that wait.
				getApp(con).getTaskMoniter().AddWorker(this);
				int responseCode = mconn.getResponseCode();
				getApp(con).getTaskMoniter().RemoveWorker(this);
				Log.e("147", "ddResult");
				if (HttpURLConnection.HTTP_OK == responseCode) {
					Log.e("147", "ddResultOK");
					input = mconn.getInputStream();
					if (IHttpDone != null) {
						// getContentLength is -1 when the server gives no length.
						IHttpDone.onDoInput(con, mconn.getContentLength(),
								input);
					}
					input.close();
				} else {
					onErrorDone(con, new Exception("Http错误,错误 状态码："
							+ responseCode));
				}
				mconn.disconnect();
			}
		} catch (Exception e) {
			// Closes whichever streams were opened before the failure; the connection is left for
			// Release to disconnect.
			CloseStream(output, input);
			onErrorDone(con, e);
		}
		if (IHttpDone != null) {
			IHttpDone.onFinish(con);
		}
	}

	private void CloseStream(OutputStream output, InputStream input) {
		if (output != null) {
			try {
				output.close();
			} catch (Exception e) {

			}
		}
		if (input != null) {
			try {
				input.close();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Must run before connect: timeouts, method and the output flag cannot be changed once
	 * connected.
	 */
	private void setConnection() throws Exception {
		mconn.setConnectTimeout(connectTimeout);
		mconn.setReadTimeout(readTimeout);

		if (postMethod) {
			mconn.setRequestMethod("POST");
		} else {
			mconn.setRequestMethod("GET");
		}
		mconn.setDoInput(true);
		mconn.setDoOutput(postMethod);
		mconn.setUseCaches(false);
		// Sends the body in 8 KB chunks without a Content-Length header; a GET has no body to
		// stream and can't read its answer in streaming mode.
		if (postMethod) {
			mconn.setChunkedStreamingMode(1024 * 8);
		}
		if (IHttpDone != null) {
			// Headers from the callback are added, not set, so they join any value already present
			// for that name.
			Map<String, String> map = IHttpDone.onGetRequstProperts();
			if (map != null) {
				Set<Map.Entry<String, String>> s = map.entrySet();
				if ((s != null) && (s.size() > 0)) {
					Iterator<Map.Entry<String, String>> it = s.iterator();
					while (it.hasNext()) {
						Map.Entry<String, String> item = it.next();
						mconn.addRequestProperty(item.getKey(), item.getValue());
					}
				}
			}
		}
	}

	protected void onErrorDone(Context con, Exception e) {
		if (IHttpDone != null) {
			IHttpDone.onErrorDone(con, e);
		}
		Log.e("net error", e.getMessage() + "");
	}

	private void createConnection(String protocol, URL url) throws Exception {
		// Sharing the lock with Abort means an abort lands either before this block, so no
		// connection opens, or after mconn is assigned, so Abort can disconnect it.
		synchronized (this) {
			if (!isAbort) {
				if (protocol.toLowerCase().equals("https")) {
					trustAllHosts();
					mconn = (HttpsURLConnection) url.openConnection();
					((HttpsURLConnection) mconn)
							.setHostnameVerifier(new MyHostnameVerifier());
					Log.e("https", "Create");
				} else {
					mconn = (HttpURLConnection) url.openConnection();
				}
				setConnection();
			}
		}
	}

	@Override
	public void Release() {
		synchronized (this) {
			if (mconn != null) {
				try {
					mconn.disconnect();
				} catch (Exception e) {

				}
				mconn = null;
			}
			isRelease = true;
		}
		if (IHttpDone != null) {
			IHttpDone.Release();
		}
		getApp(mcon).getTaskMoniter().RemoveWorker(this);
		mcon = null;
		Log.e("net work", "release");
	}

	@Override
	public void Abort() {
		synchronized (this) {
			isAbort = true;
			if (mconn != null) {
				try {
					mconn.disconnect();
				} catch (Exception e) {

				}
			}
		}
	}

	@Override
	public void onGlobleMessage(Context con, Message msg) {
		if (IHttpDone != null) {
			synchronized (this) {
				if (!isRelease) {
					IHttpDone.onGlobleMessage(con, msg);
				}
			}
		}
	}

}
