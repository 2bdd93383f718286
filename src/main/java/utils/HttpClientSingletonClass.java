package utils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientSingletonClass {
	
	private static HttpClient instance;

	private HttpClientSingletonClass() {
	}

	/**
	 * One client is shared by all callers and built on the first call. The connect timeout is 5000
	 * ms and the read timeout is 10000 ms.
	 */
	public synchronized static HttpClient getHttpClient() {
		if (instance==null) {
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 5000;                  
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 10000;            
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			instance = new DefaultHttpClient(httpParameters);
		}
		return instance;
	}

	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
