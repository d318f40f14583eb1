/*
 * HTTPS hostname check that passes each decision to HttpsURLConnection's default hostname verifier
 * and returns its result unchanged.
 */
package CommonClass.TaskerWorkerUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class MyHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {

		return HttpsURLConnection.getDefaultHostnameVerifier().verify(
				hostname, session);
	}

}
