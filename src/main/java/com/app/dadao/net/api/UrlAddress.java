/*
 * Collects the request URL templates as string constants. Some are absolute on several hosts;
 * others are relative paths that UrlHttp.setHttpUrl joins onto oyUrl.
 */
package com.app.dadao.net.api;

/**
 * 文件描述：程序请求地址配置
 */
public class UrlAddress {
	//系统运营平台地址
	public static final String oyUrl="http://service-a.example/";

	public static final String userSao="http://service-a.example/api/Recovery/UserSao";
	//找活动接口
	public static final String getFindActivity =oyUrl+"api/Recovery/GetDataList?Count=%s&Page=%s&Userid=%s";
	public static final String getMyAccountData =oyUrl+"api/Recovery/UserLogin?userid=%s&pwd=%s";
	public static final String getZYInfo =oyUrl+"api/His/GetZYInfo?zyhm=%s&type=%s";

	/**
	 * A relative path with no host; it becomes a full URL only after a prefix is added, for
	 * example through UrlHttp.setHttpUrl.
	 */
	public static final String getFindActivity1="api/Platform/GetFindActivity?v_number=%s";

	public static final String getFYList ="http://service-a.example/api/Recovery/GetFYList";
	/**
	 * Uses named {field} placeholders instead of %s, so String.format would return it unchanged;
	 * each placeholder has to be replaced by name.
	 */
	public static final String login = "Api/Users/Login?user_name={user_name}&password={password}&terminal_type={terminal_type}&terminal_id={terminal_id}&terminal_name={terminal_name}&terminal_model={terminal_model}&terminal_token={terminal_token}&sign={sign}";
	//公告活动新闻列表
	public static final String getTopArticleNewsList = "Api/Article/GetTopArticleNewsList?type=%s&category_id=%s&top=%s&where_status=%s&sign=%s";
	//商品列表
	public static final String getTopGoodsList ="Api/Goods/GetTopGoodsList?goods_belongs=%s&category_id=%s&top=%s&sign=%s";
	//广告
	public static final String getAdvertDetails = "Api/Advert/GetAdvertDetails?advert_id=%s&sign=%s";
	//借款列表
	public static final String loanList = "http://service-b.example/api/Loan/LoanList?page=%s&sign=%s";
	//androidauto登录
	public static final String autoLogin ="http://service-b.example/api/AppApi/UserLogin?jobnumber=%s&password=%s";
	//视频下载文件获取
	public static final String geturlDownload ="http://service-b.example/api/AppApi/DownLoadUrl?mountid=%s&filepath=%s";
	public static final String judgeExistQnum ="http://203.0.113.10:9770/api/Vedio/JudgeExistQnum?jobnumber=%s&qnum=%s";

}
