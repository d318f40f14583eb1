/*
 * Maps a server result-status code string to a readable Chinese message for display.
 */
package com.app.dadao.net.api;

/**
 * 文件描述：返回值代码说明
 */
public class ReturnCode {

    /**
     * Compares refcode against each known code in turn with equals, so refcode must not be null. A
     * code not listed, such as "200000", falls through every branch and yields the empty string.
     */
    public static String getSysCMsg(String refcode){
        String refcmsg="";
        // "0" maps to a success message, but UrlHttp.getHttpMsg answers "true" for that code
        // itself and never reaches this method with it.
        if(refcode.equals("0")){
        	refcmsg="操作成功";
        }else if(refcode.equals("100001")){
        	refcmsg="sign错误";
        }else if(refcode.equals("100002")){
        	refcmsg="用户名不存在";
        }else if(refcode.equals("100003")){
        	refcmsg="用户名密码错误";
        }else if(refcode.equals("100004")){
        	refcmsg="用户帐号待审核中";
        }else if(refcode.equals("100005")){
        	refcmsg="用户帐号正在验证中";
        }else if(refcode.equals("100006")){
        	refcmsg="会员登录失败";
        }else if(refcode.equals("100007")){
        	refcmsg="会员标识过期或错误";
        }else if(refcode.equals("100008")){
        	refcmsg="新密码或者老密码为空";
        }else if(refcode.equals("100009")){
        	refcmsg="旧密码错误";
        }else if(refcode.equals("100010")){
        	refcmsg="参数为空";
        }else if(refcode.equals("100011")){
        	refcmsg="验证码错误";
        }else if(refcode.equals("100012")){
        	refcmsg="操作异常失败";
        }else if(refcode.equals("100013")){
        	refcmsg="参数错误";
        }else if(refcode.equals("100014")){
        	refcmsg="注册功能关闭";
        }else if(refcode.equals("100015")){
        	refcmsg="密码为空";
        }else if(refcode.equals("100016")){
        	refcmsg="用户名不存在";
        }else if(refcode.equals("100017")){
        	refcmsg="手机号为空";
        }else if(refcode.equals("100018")){
        	refcmsg="会员注册信息错误";
        }
    	return refcmsg;
    }
}
