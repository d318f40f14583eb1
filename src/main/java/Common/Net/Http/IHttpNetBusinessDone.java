/*
 * Callbacks for one HTTP request, called by HttpNetAccessTaskItemWork in the order onBegin,
 * onGetRequstProperts, onDoOutput for POST, onDoInput on status 200 or onErrorDone, then onFinish.
 */
package Common.Net.Http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

public interface IHttpNetBusinessDone {// Http接口

	public void onBegin();//开始工作接口
	public Map<String,String> onGetRequstProperts();//请求属性
	public void onDoOutput(URLConnection conn,OutputStream output)throws Exception;//定制输出工作
	public void onDoInput(URLConnection conn,InputStream input)  throws Exception;//定制输入工作
	public void onFinish();//完成工作
	public void onAbort();//终止工作
	public void onErrorDone(Exception e);//异常方法
	public void Release();//释放方法
}
