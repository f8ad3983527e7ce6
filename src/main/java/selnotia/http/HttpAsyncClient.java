/*
 * Sends form-encoded or multipart POST requests on background threads and hands each parsed JSON
 * reply to a JsonCallback, always on the worker thread. Each JSON request first reloads the
 * session id, device udid and safe_md5 from the database helper, then appends them with app kind,
 * version and network status as s_ parameters. Each worker thread builds its own DefaultHttpClient
 * with the configured timeouts and stores it in the shared httpClient field used by shutdown. When
 * a reply reports a session error, the thread synchronously asks sessionUrl for a new session. It
 * stores or clears the saved credentials through refreshSession and answers ret false with
 * session_failed instead of resending the request.
 */
package selnotia.http;

import android.content.Context;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.db.SelnotiaDbHelper;
import selnotia.util.LogUtil;
import selnotia.util.NetworkUtil;
import selnotia.zbzq.R;

import java.io.File;
import java.net.UnknownHostException;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpAsyncClient {
	/**
	 * Supplies the session values and the Context; when null the constructor leaves the URLs, host
	 * and app values unset.
	 */
	protected SelnotiaDbHelper cacheHelper = null;
	
	protected String sessionId = null;
	protected String udid = null;
	
	protected String safeMd5 = null;

	protected String shopServiceHost = null;
	protected String sessionUrl = null;
	protected String udidUrl = null;
	
	protected String ibgKind = null;
	protected String networkStatus = null;
	protected String appVersion = null;
	
	/**
	 * Cleared by loadSessionInfo and at the start of each JSON request; set to udid-err when the
	 * server refuses a session refresh.
	 */
	public String lastError = null;
	
	/**
	 * Milliseconds: 60 seconds to connect, 10 minutes of socket inactivity.
	 */
	public int connectTimeout = 60 * 1000;
	public int socketTimeout = 10 * 60 * 1000;

	/**
	 * Overwritten by every worker thread, so it holds the client of the most recently started
	 * request.
	 */
	protected DefaultHttpClient httpClient = null;
	
	protected HttpUtil urlProvider = null;
	
	private final boolean enabled = true;
	
	public HttpAsyncClient(SelnotiaDbHelper cacheHelper) {
		super();
		
		this.cacheHelper = cacheHelper;
		
		// Only with a helper can the session be loaded and the URLs built from string resources.
		if (cacheHelper != null) {
			loadSessionInfo();
			urlProvider = new HttpUtil(cacheHelper.getContext());
			
			shopServiceHost = cacheHelper.getContext().getString(
					R.string.shop_service_host);
			
			ibgKind = cacheHelper.getContext().getString(R.string.ibg_kind);
			
			appVersion = cacheHelper.getContext().getResources().getString(R.string.version);
			
			sessionUrl = urlProvider.buildUrl(R.string.get_sessionid_url);
			udidUrl = urlProvider.buildUrl(R.string.phone_user_udid_url);
		}
	}
	
	public SelnotiaDbHelper getCacheHelper() {
		return cacheHelper;
	}
	
	public Context getContext(){
		return (cacheHelper != null) ? cacheHelper.getContext() : null;
	}
	
	/**
	 * Runs before each JSON request so that a session id saved by refreshSession is sent next
	 * time.
	 */
	protected void loadSessionInfo(){
		lastError = null;
		
		sessionId = cacheHelper.getValue("session_id");
		udid = cacheHelper.getValue("ibg_udid");
		
		safeMd5 = cacheHelper.getValue("safe_md5");
	}
	
	protected void updateNetworkStatus(){
		// A TTL of 0 stops the JVM caching successful DNS lookups, so each request resolves the
		// host again.
		Security.setProperty("networkaddress.cache.ttl", "0");
		
		if (cacheHelper != null && cacheHelper.getContext() != null) {
			int type = NetworkUtil.getNetworkType(cacheHelper.getContext());
			if (type != NetworkUtil.INVALID_TYPE) {
				// Any valid type other than mobile is reported as wifi; no connection is reported
				// as no.
				networkStatus = (type == NetworkUtil.MOBILE_TYPE ? "2G/3G" : "wifi");
			} else {
				networkStatus = "no";
			}
		}
	}

	protected void applyHeaders(HttpRequestBase httpRequest) {
		httpRequest.setHeader("Accept-Encoding", "gzip, deflate");
	}
	
	/**
	 * Returns true only after it has already answered the callback with ret false and
	 * connect_failed true. That happens for a refused connection, an unknown host or no network at
	 * all, checked for any exception, and, with another message, for a connect timeout. On false
	 * the caller must report the error itself. Needs a non-null cacheHelper.
	 */
	protected boolean handleRequestError(Exception e, JsonCallback callback) {
		boolean handled = true;

		if (e instanceof HttpHostConnectException
				|| e instanceof UnknownHostException
				|| NetworkUtil.getNetworkType(cacheHelper.getContext()) == NetworkUtil.INVALID_TYPE) {
			e.printStackTrace();

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("ret", false);
				jsonObj.put("connect_failed", true);
				jsonObj.put("msg", "无法联网");

			} catch (Exception ee) {
			}

			callback.onResult(jsonObj);
		} else if (e instanceof ConnectTimeoutException) {
			e.printStackTrace();

			JSONObject jsonObj = new JSONObject();
			
			try {
				jsonObj.put("ret", false);
				jsonObj.put("connect_failed", true);
				jsonObj.put("msg", "网络繁忙");

			} catch (Exception ee) {
			}
			
			callback.onResult(jsonObj);
		} else {
			handled = false;
		}

		return handled;
	}
	
	/**
	 * When Content-Encoding lists gzip, the entity is wrapped so later reads return decompressed
	 * text; it must run before EntityUtils.toString reads the body.
	 */
	protected void decodeGzipEntity(HttpResponse response){
		HttpEntity entity = response.getEntity();
		Header ceheader = entity.getContentEncoding();
		
		if (ceheader != null) {
			HeaderElement[] codecs = ceheader.getElements();
			
			for (HeaderElement codec : codecs) {
				if (codec.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new org.apache.http.client.entity.GzipDecompressingEntity(entity));
					LogUtil.debug("HttpAsyn-TAG", "decode rsp from gzip!");
			   }
			}
		}
	}
	
	/**
	 * A reply is invalid only when ret is false and msg equals session_error; null input, or a
	 * missing key whose exception is logged, counts as valid.
	 */
	public boolean isSessionValid(JSONObject obj) {
		if (obj == null)
			return true;

		boolean isValid = true;

		try {
			if (!obj.getBoolean("ret")
					&& obj.getString("msg").equals("session_error")) {
				isValid = false;
			}

		} catch (Exception e) {
			LogUtil.debug("HttpAsyn-TAG", "" + (e != null ? e.getLocalizedMessage() : "null"));
		}

		return isValid;
	}
	
	/**
	 * objects holds alternating names and values, e.g. ("page", 2) adds page=2; an odd count
	 * throws ArrayIndexOutOfBoundsException on the caller's thread. Values become text by
	 * concatenation, so a null value is sent as the word null.
	 */
	public void requestJson(String url, JsonCallback callback, Object... objects) {
		loadSessionInfo();
		updateNetworkStatus();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		for (int i = 0; i < objects.length; i += 2) {
			params.add(new BasicNameValuePair("" + objects[i], "" + objects[i + 1]));
		}
		
		params.add(new BasicNameValuePair("testcode", "测试内容编码"));
		
		params.add(new BasicNameValuePair("s_id", sessionId));
		params.add(new BasicNameValuePair("s_udid", udid));
		params.add(new BasicNameValuePair("s_ibg_kind", ibgKind));
		params.add(new BasicNameValuePair("s_ibg_ver", appVersion));
		params.add(new BasicNameValuePair("s_net_status", networkStatus));
		
		new JsonPostThread(url, params, callback).start();
	}

	/**
	 * Same as requestJson except that no testcode field is added and the URL is built from a
	 * string resource id.
	 */
	public void requestJsonById(int id, JsonCallback callback, Object... objects) {
		loadSessionInfo();
		updateNetworkStatus();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		for (int i = 0; i < objects.length; i += 2) {
			params.add(new BasicNameValuePair("" + objects[i], "" + objects[i + 1]));
		}
		
		params.add(new BasicNameValuePair("s_id", sessionId));
		params.add(new BasicNameValuePair("s_udid", udid));
		params.add(new BasicNameValuePair("s_ibg_kind", ibgKind));
		params.add(new BasicNameValuePair("s_ibg_ver", appVersion));
		params.add(new BasicNameValuePair("s_net_status", networkStatus));

		String url = urlProvider.buildUrl(id);
		
		new JsonPostThread(url, params, callback).start();
	}
	
	public void uploadFile(String uploadUrl, String fileFieldName, File uploadFile, JsonCallback callback, String... objects) {
	    new MultipartUploadThread(uploadUrl, fileFieldName, uploadFile, callback, objects).start();
	}	

	/**
	 * Starts the same upload thread as uploadFile with the same arguments.
	 */
	public void uploadFileSafe(String uploadUrl, String fileFieldName, File uploadFile, JsonCallback callback, String... objects) {
	    new MultipartUploadThread(uploadUrl, fileFieldName, uploadFile, callback, objects).start();
	}	
	
	/**
	 * Posts a multipart form of string fields plus one file part; unlike JsonPostThread it adds no
	 * s_ session fields, no gzip header and no gzip decoding.
	 */
	class MultipartUploadThread extends Thread {
		org.apache.http.entity.mime.MultipartEntity multipartEntity = null;
		HttpPost postRequest = null;
		HttpResponse response = null;
		JsonCallback callback = null;
		
		public MultipartUploadThread(String uploadUrl, String fileFieldName, File uploadFile, JsonCallback callback, String... objects) {
			multipartEntity = new org.apache.http.entity.mime.MultipartEntity(
	    			org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);

			this.callback = callback;
			
			postRequest = new HttpPost(uploadUrl);
			response = null;
			
		    // 文件文体
	    	try {
	    		// Reads objects as name/value pairs by advancing i twice per pass; an odd count
	    		// throws here and is only logged, skipping every part after it.
	    		for (int i = 0; i < objects.length; i++) {
	    			multipartEntity.addPart(objects[i], new org.apache.http.entity.mime.content.StringBody(objects[i + 1]));
	    			i++;
	    		}
	    		
	    		multipartEntity.addPart("testcode", new org.apache.http.entity.mime.content.StringBody("测试内容编码"));
	    		
                org.apache.http.entity.mime.content.FileBody fileBody = new org.apache.http.entity.mime.content.FileBody(uploadFile);  
                multipartEntity.addPart(fileFieldName, fileBody);
	            
			    postRequest.setEntity(multipartEntity);
	    		
	    	} catch (Exception e) {
				e.printStackTrace();
				LogUtil.error("HttpAsyn-TAG", "failed:" + (response != null ? response.getStatusLine().toString() : "null"));
	    	}
		}
		
		@Override
		public void run() {
			JSONObject jsonObj = null;
			
			try {
				BasicHttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						connectTimeout);

				HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
				
				httpClient = new DefaultHttpClient(httpParameters);
				
				response = httpClient.execute(postRequest);
				
				StatusLine st = response.getStatusLine();
			    // A non-200 status reaches the callback as null, since jsonObj is still unset at
			    // that point.
			    if (st.getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					String rspStr = EntityUtils.toString(entity);
					LogUtil.debug("HttpAsyn-TAG", rspStr);
					
					jsonObj = new JSONObject(rspStr);

					boolean sessionValid = isSessionValid(jsonObj);
					
					//error-session
					if (sessionValid) {
						callback.onResult(jsonObj);
					} else {
						// The upload is not resent; the caller gets session_failed with a message
						// saying whether a new session was obtained.
						String msg = null;
						jsonObj = HttpPostJson.postJson(sessionUrl, 
									"udid", udid, "safe_md5", safeMd5);
						
						if (!refreshSession(jsonObj)) {
							msg = cacheHelper.getContext().getString(R.string.session_timeout);
						} else {
							msg = cacheHelper.getContext().getString(R.string.session_refresh);
						}
						
	                	JSONObject jobj = new JSONObject();
	                	
	                	try {
	                		jobj.put("ret", false);
	                		jobj.put("session_failed", true);
	                		jobj.put("msg", msg);
	                	} catch (Exception e) {
						}

	                	callback.onResult(jobj);
					}
				} else {
					LogUtil.debug("HttpAsyn-TAG", "HttpPostJsonThread-http-status:" + response.getStatusLine().getStatusCode());
					callback.onResult(jsonObj);
				}
				
			} catch (Exception e) {
				// Failures that handleRequestError does not answer, such as a reply that is not
				// JSON, reach the callback as null.
				if (!handleRequestError(e, callback)) {
					e.printStackTrace();
					LogUtil.error("HttpAsyn-TAG", "failed:" + (response != null ? response.getStatusLine().toString() : "null"));
					callback.onResult(null);
				}
			}
		}	
	}
	
	/**
	 * A reply with ret true stores the new session_id and returns true. ret false removes
	 * login_phone, ibg_udid and session_id from the store and sets lastError. A null reply, or one
	 * missing a key, changes nothing and returns false.
	 */
	boolean refreshSession(JSONObject jobj) {
		boolean isSessionRefreshed = false;
		
		try {
			if (jobj != null) {
				LogUtil.debug("HttpAsyn-TAG", "session-id-json ret:" + jobj.optBoolean("ret"));
				
				if (jobj != null && jobj.getBoolean("ret")) {
					sessionId = jobj.getString("session_id");
					
					cacheHelper.saveKeyValue("session_id", sessionId, "");
					isSessionRefreshed = true;
				} else if (jobj != null && !jobj.getBoolean("ret")) {
					String phone = cacheHelper.getValue("login_phone");

					if (phone != null) {
						cacheHelper.deleteKeyValue("login_phone");
					}

					cacheHelper.deleteKeyValue("ibg_udid");
					cacheHelper.deleteKeyValue("session_id");

					lastError = "udid-err";
				}
			}
		} catch (Exception e) {
			LogUtil.error("HttpAsyn-TAG", "" + (e != null ? e.getLocalizedMessage() : "null"));
		}
		
		return isSessionRefreshed;
	}

	class JsonPostThread extends Thread {
		JsonCallback callback = null;
		String url = null;
		List<NameValuePair> params = null;

		public JsonPostThread(String url, List<NameValuePair> params,
				JsonCallback callback) {
			this.url = url;
			this.params = params;
			this.callback = callback;
		}

		@Override
		public void run() {
			// Cleared here as well, so after the request it reflects only this request's refresh
			// outcome.
			lastError = null;
			
			LogUtil.debug("HttpAsyn-TAG", "into HttpPostJsonThread run");
			HttpResponse response = null;
			
			HttpPost postRequest = new HttpPost(url);
			
			try {
				// Parameters are form-encoded as UTF-8.
				postRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				
				BasicHttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						connectTimeout);

				HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
				
				httpClient = new DefaultHttpClient(httpParameters);
				
				applyHeaders(postRequest);
				
				response = httpClient.execute(postRequest);

				StatusLine st = response.getStatusLine();
				if (st.getStatusCode() == HttpStatus.SC_OK) {
					// Decoding before reading the entity matters because applyHeaders asked the
					// server for gzip.
					decodeGzipEntity(response);

					HttpEntity entity = response.getEntity();
					String rspStr = EntityUtils.toString(entity);
					LogUtil.debug("HttpAsyn-TAG", "ret-len:" + rspStr.length());
					LogUtil.debug("HttpAsyn-TAG", "ret-json:" + rspStr);
					
					JSONObject jsonObj = new JSONObject(rspStr);

					boolean sessionValid = isSessionValid(jsonObj);
					
					if (sessionValid) {
						callback.onResult(jsonObj);
					} else {
						String msg = null;
						
						jsonObj = HttpPostJson.postJson(sessionUrl, 
								"udid", udid, "safe_md5", safeMd5);
						
						if (!refreshSession(jsonObj)) {
							msg = cacheHelper.getContext().getString(R.string.session_timeout);
						} else {
							msg = cacheHelper.getContext().getString(R.string.session_refresh);
						}
						
	                	JSONObject obj = new JSONObject();
	                	
	                	try {
	                		obj.put("ret", false);
	                		obj.put("session_failed", true);
	                		obj.put("msg", msg);
	                	} catch (Exception e) {
						}

	                	callback.onResult(obj);
					}
				} else {
					LogUtil.debug("HttpAsyn-TAG", "HttpPostJsonThread-http-status:"
							+ response.getStatusLine().getStatusCode());
					
					// Non-200 replies become ret false with the status code in msg, unlike the
					// upload thread, which passes null.
					JSONObject obj = new JSONObject();
					
					obj.put("ret", false);
					obj.put("msg", "请求出了问题:" + response.getStatusLine().getStatusCode());
					
					callback.onResult(obj);
				}
			} catch (Exception e) {
				if (!handleRequestError(e, callback)) {
					LogUtil.debug("HttpAsyn-TAG", "failed:" + (response != null ? response.getStatusLine().toString() : "null"));

					// Other failures are wrapped in a ResultApi serialized by Gson, giving a JSON
					// object with ret false and the exception text as msg. The callback is skipped
					// only if that conversion itself fails.
					try {
						Gson gson = new Gson();
						ResultApi api = new ResultApi();
						
						api.setRet(false);
						api.setMsg("" + e);
						
						String resultStr = gson.toJson(api);
						
						JSONObject obj = new JSONObject(resultStr);
						
						callback.onResult(obj);
					} catch (Exception fe) {
						com.ixmerel.tools.log.ExceptionLogger.error(e.getMessage(), e);
					}
				}
			}
		}
	}
	
	/**
	 * Releases the connections of the client in httpClient, created by the latest worker thread;
	 * does nothing before any request has started.
	 */
	public void shutdown() {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			LogUtil.debug("HttpAsyn-TAG", "connect shutdown!");
		}
	}
}
