/*
 * Passes every hostname check to whichever verifier is HttpsURLConnection's default at the moment
 * of the call.
 */
package Common.Net.Http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class MyHostnameVerifier implements HostnameVerifier  
{  
    public boolean verify(String hostname, SSLSession session)  
    {  
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);   
    }  
}
