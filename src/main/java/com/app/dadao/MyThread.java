/*
 * A Thread that carries POST parameters, a URL, a task key and an activity in public fields for
 * whatever reads them. Only the second constructor passes a Runnable to Thread. A thread made with
 * the first constructor runs no target unless a subclass overrides run.
 */
package com.app.dadao;

import CommonClass.CommonModules.ManagerCommonActivity;

import java.util.Map;

public class MyThread extends Thread {
    public Map<String, String> _params = null;
    public String _postUrl = null;
    public String taskkey  = null;
    public ManagerCommonActivity mycontext=null;
    public MyThread(Map<String,String> params,String url,String taskstr,ManagerCommonActivity context)
    {
    _params = params;
    _postUrl =url;
    taskkey=taskstr;
    mycontext=context;
    }
    
    public MyThread(Map<String,String> params,String url,String taskstr,ManagerCommonActivity context,Runnable callBack)
    {
    super(callBack);//线程执行时运行回调
    _params = params;
    _postUrl =url;
    taskkey=taskstr;
    mycontext=context;
    }
}
