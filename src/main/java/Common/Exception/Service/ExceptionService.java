/*
 * Collects recent throwables in a bounded list and writes them as stack traces to error.log in a
 * folder named after the package on external storage. The single instance, created lazily by
 * getInstance, installs itself as the default uncaught-exception handler, chaining to the previous
 * handler, and starts a background thread that rewrites the log every 3 seconds. AddException and
 * WriteErrorLog both lock the list, so the crash path and the timer thread never write the file at
 * the same time.
 */
package Common.Exception.Service;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

public class ExceptionService {// 异常服务基类

	private static Object instlock = new Object();// 实例锁
	/**
	 * Volatile so the unlocked first check in getInstance sees a fully constructed object.
	 */
	private static volatile ExceptionService _instance = null;// 实例

	private Object lockobject = new Object();// 锁类

	private ArrayList<Throwable> arr = new ArrayList<Throwable>();// 集合

	private Context mcon = null;// 上下文
	private String packageName = "";

	private Thread.UncaughtExceptionHandler oldhd = null;// 原异常处理方法

	/**
	 * Installed as the default handler for all threads; it writes the log at once, without waiting
	 * for the 3-second loop, then hands the throwable to the handler it replaced.
	 */
	private Thread.UncaughtExceptionHandler unhd = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable ex) {
			AddException(ex);
			WriteErrorLog();
			if (oldhd != null) {
				oldhd.uncaughtException(thread, ex);
			}
		}
	};

	/*
	 * 构造函数 new
	 */
	private ExceptionService(Context con) {
		// mcon is still null on this path, so a null argument always throws; the application
		// context is kept rather than the caller's, so the long-lived singleton does not hold the
		// caller's context.
		if (mcon == null && con == null) {// 检测
			throw new RuntimeException("清初始化Context对象");
		} else if (mcon == null && con != null) {// 检测
			mcon = con.getApplicationContext();
			packageName = mcon.getPackageName();
		}

		synchronized (lockobject) {// 加锁操作
			// Saving the previous handler before replacing it lets unhd pass each crash on to it.
			oldhd = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(unhd);// 注册异常处理方法
		}

		new Thread(new Runnable() {
			public void run() {
				Run();// 线程函数
			}
		}).start();
	}

	private void Run() {// 线程入口
		// Loops for the life of the process; an interrupt only shortens one wait and triggers an
		// early write.
		while (true) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}

			WriteErrorLog();// 写异常日志
		}
	}

	public void AddException(Throwable ex) {// 增加异常方法
		synchronized (arr) {
			// Keeps at most 11 entries: with 11 stored, the next add drops index 0 first, so the
			// count stays at 11.
			if (arr.size() > 10) {
				arr.remove(0);
			}
			arr.add(ex);
		}
	}

	private void WriteErrorLog() {// 写异常日志方法
		synchronized (arr) {
			if (arr.size() == 0)
				return;

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// The target is <external storage>/<packageName>/error.log; mkdir creates only
				// that last folder, not missing parents.
				File dir = Environment.getExternalStorageDirectory();
				File DirPackageName = new File(dir.getPath()
						+ "/" + packageName);
				if (!DirPackageName.exists())
					DirPackageName.mkdir();

				File ErrorFile = new File(DirPackageName.getPath() + "/"
						+ "error.log");
				if (!ErrorFile.exists()) {
					try {
						ErrorFile.createNewFile();
					} catch (IOException e) {
					}
				}

				if (ErrorFile.exists()) {
					FileOutputStream FOS = null;
					OutputStreamWriter OW = null;
					PrintWriter PW = null;

					try {
						// Opened without append, so each pass replaces the file with every
						// throwable still in the list; entries are not removed after writing, so
						// the file always holds the latest ones.
						FOS = new FileOutputStream(ErrorFile);
						OW = new OutputStreamWriter(FOS, "utf-8");
						PW = new PrintWriter(OW);

						if (arr.size() > 0) {
							for (int i = 0; i < arr.size(); i++) {
								arr.get(i).printStackTrace(PW);
								PW.println();
							}
						}

						PW.close();
						OW.close();
						FOS.close();

					} catch (Exception e) {
					} finally {
						if (PW != null) {
							PW.close();
						}
						if (OW != null) {
							try {
								OW.close();
							} catch (IOException e) {
							}
						}
						if (FOS != null) {
							try {
								FOS.close();
							} catch (IOException e) {
							}
						}
					}
				}
			}
			else
			{
				Log.e("ExceptionService", "ExternalStorage not amount");
			}
		}
	}

	/**
	 * Double-checked locking: only the first call constructs the instance, so the context passed
	 * on later calls is ignored.
	 */
	public static ExceptionService getInstance(Context con) {// 获取异常日志引用
		if (_instance == null) {
			synchronized (instlock) {
				if (_instance == null) {
					_instance = new ExceptionService(con);
				}
			}
		}
		return _instance;
	}
}
