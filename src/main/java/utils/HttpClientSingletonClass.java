/*
 * Lazily builds one Apache HttpClient that the whole process shares. It uses a connect timeout of
 * 5000 ms and a socket read timeout of 10000 ms.
 */
package utils;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientSingletonClass {
	
	private static HttpClient instance;

	private HttpClientSingletonClass() {
	}

	public synchronized static HttpClient getHttpClient() {
		if (instance==null) {
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 5000;                  
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 10000;            
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			// A temporary DefaultHttpClient is built only to borrow its default scheme registry
			// for the pooled manager.
			SchemeRegistry schemeRegistry = new DefaultHttpClient(httpParameters).getConnectionManager().getSchemeRegistry();
			// The thread-safe connection manager lets concurrent threads share this one client.
			instance = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParameters, schemeRegistry), httpParameters);
		}
		return instance;
	}

	/**
	 * Throws so the singleton cannot be copied.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
