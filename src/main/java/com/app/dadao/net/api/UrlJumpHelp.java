/*
 * Decides whether a URL belongs to one of several page groups by substring match against that
 * group's entries. The constructor creates every list empty; isExist picks a list by posType, and
 * isSearchUrl searches it. For group 0, the first matched entry is remembered in rootTempUrl, and
 * later URLs count only if they contain that same root, until initListTopPage clears it.
 */
package com.app.dadao.net.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：Url跳转过滤辅助类
 */
public class UrlJumpHelp {
    public String rootTempUrl;
    public String rootUrl;
    public int urlDeep;
    public List<String> topPages = null;
    public List<String> topBarPages = null;
    public List<String> topIndexPages = null;
    public List<String> morePages=null;
    public List<String> accountPages=null;

    public  UrlJumpHelp(){
        initListTopPage();
        initAccountTopPage();
        initMorePages();
    }

    public void initListTopPage(){
        rootUrl="";
        urlDeep=0;
        rootTempUrl="";
        topBarPages = new ArrayList<String>();
        topIndexPages= new ArrayList<String>();
        topPages=new ArrayList<String>();
    }

    public void initAccountTopPage(){
        accountPages=new ArrayList<String>();
    }

    public void initMorePages(){
        morePages=new ArrayList<String>();
    }

    /**
     * posType 0, 1, 3, 4 and 5 choose topPages, topBarPages, accountPages, morePages and
     * topIndexPages. Any other value, including 2, searches topPages but without the root tracking
     * that only 0 applies.
     */
    public boolean isExist(String urlStr,int posType){
        if(posType==0){
            return isSearchUrl(topPages,urlStr,posType);
        }else if(posType==1){
            return isSearchUrl(topBarPages,urlStr,posType);
        }else if(posType==3){
            return isSearchUrl(accountPages,urlStr,posType);
        }else if(posType==4){
            return isSearchUrl(morePages,urlStr,posType);
        }else if(posType==5){
            return isSearchUrl(topIndexPages,urlStr,posType);
        }else{
            return isSearchUrl(topPages,urlStr,posType);
        }
    }

    private boolean isSearchUrl(List<String> topPages,String urlStr,int postype){
        boolean isExist=false;
        for (int i=0;i<topPages.size();i++){
            if(postype==0){
                // Example: with topPages ["/a", "/b"], "x/a/1" records "/a" and matches. A later
                // "x/b" hits "/b" but lacks "/a", so it returns false; the loop stops at the first
                // hit either way.
                if(urlStr.indexOf(topPages.get(i))>-1){
                    // 第一次命中时记录根页面，之后只认同一根页面
                    if(rootTempUrl.equals("")){
                        rootTempUrl=topPages.get(i);
                        isExist=true;
                    }else{
                        if(urlStr.indexOf(rootTempUrl)>-1){

                            isExist=true;
                        }else{

                            isExist=false;
                        }
                    }
                    break;
                }
            }else{
                if(!(urlStr.indexOf(topPages.get(i))>-1)){

                }else{

                    isExist=true;
                    break;
                }
            }
        }

        return isExist;
    }



}
