/*
 * Static helpers for the agent's JSON-over-HTTP calls: a JSONObject becomes a UTF-8 entity, is
 * attached to a POST or PUT, is sent by a freshly built client, and the reply body is read and its
 * "data" object extracted. The conversion, sending and parsing helpers signal failure by returning
 * null instead of throwing, so each next step and every caller must check for null.
 */
package com.sylefen.embeddedagent;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

abstract class AgentConnection {

    /**
     * A null argument throws inside the try and comes back as a logged null.
     */
    protected static HttpEntity JSONToEntity(final JSONObject jsonData) {
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonData.toString(), "UTF-8");
            entity.setContentType("application/com.sylefen.sdk.json; charset=UTF-8");
        } catch (final Exception e) {
            Log.w("EA", "Normal: Exception caught trying JSONToEntity, returning null", e);
            entity = null;
        }
        return entity;
    }

    protected static HttpPost buildPostRequest(final String url, final HttpEntity entity) {
        final HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(entity);
        return httpPost;
    }

    protected static HttpPut buildPutRequest(final String url, final HttpEntity entity) {
        final HttpPut httpPut = new HttpPut(url);
        httpPut.setEntity(entity);
        return httpPut;
    }

    protected static HttpResponse makeConnection(final HttpUriRequest request) {
        return makeConnection(request, null);
    }

    /**
     * A new client is built for each call, so no connection or cookie state is kept between
     * requests. Unknown-host and refused-connection errors are dropped silently and any other
     * exception is logged; all of them return null, so a null result does not tell which failure
     * occurred.
     */
    protected static HttpResponse makeConnection(final HttpUriRequest request, final HttpParams httpparams) {
        HttpResponse httpResponse = null;
        try {
            final DefaultHttpClient httpClient = new DefaultHttpClient(httpparams);
            HttpProtocolParams.setUserAgent(httpClient.getParams(), "App47 Android Agent version 1.5");
            httpResponse = httpClient.execute(request);
        }
        catch (UnknownHostException unknownhostexception) {
        }
        catch (HttpHostConnectException httphostconnectexception) {
        }
        catch (final Exception e) {
            Log.w("EA", "Not to worry: Exception caught trying to make a connection, returning null", e);
        }
        return httpResponse;
    }

    /**
     * Returns only the nested "data" object, so a body of {"data":{"id":1}} yields {"id":1}. A
     * null response fails silently, while a body that is not JSON or lacks "data" prints the raw
     * text to standard error; both return null.
     */
    protected static JSONObject responseToJSON(final HttpResponse httpResponse) {
        JSONObject jsonObject = null;
        String responseString = "";
        try {
            responseString = responseToString(httpResponse);
            final JSONObject jsonObjectData = new JSONObject(responseString);
            jsonObject = jsonObjectData.getJSONObject("data");
        } catch (NullPointerException nullpointerexception) {
        } catch (JSONException jsonexception) {
            System.err.println(responseString);
        }
        catch (final Exception t) {
            Log.w("EA", "Not to worry: Exception caught trying responseToJSON, returning null", t);
        }
        return jsonObject;
    }

    /**
     * An IOException while reading yields null rather than a partial string.
     */
    protected static String responseToString(final HttpResponse httpResponse) {
        String st;
        try {
            final InputStream is = httpResponse.getEntity().getContent();
            st = AgentStreamHelper.convertStreamToString(is);
            is.close();
        } catch (IOException ioe) {
            st = null;
        }
        return st;
    }

}
