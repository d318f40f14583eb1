/*
 * Classifies the current connection for callers as a small integer code.
 */
package com.app.upload.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtil {
    /**
    * Detect the network
    * @return
    * 1：WIFI网络 2：cmwap移动网络 3：其他移动网络 0：无可用网络
    */
    public static int isNetworkAvailable(Context context) {
        int netState=0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                // Scans all networks in array order and returns on the first connected Wi-Fi or
                // mobile one. Connected networks of other types are skipped, and 0 remains if none
                // qualifies.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        NetworkInfo netWorkInfo = info[i];
                        if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return 1;
                        } else if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            String apn_name=netWorkInfo.getExtraInfo();
                            // getExtraInfo holds the APN name here. A null value, or any name
                            // other than cmwap or cmwap:gsm compared ignoring case, gives 3.
                            if (!("cmwap".equalsIgnoreCase(apn_name) || "cmwap:gsm".equalsIgnoreCase(apn_name))) {
                                netState=3;
                            }else{
                                netState=2;
                            }
                            return netState;
                        }
                    }
                }
            }

        }
        return netState;

    }
}
