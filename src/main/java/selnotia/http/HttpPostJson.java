package selnotia.http;

import selnotia.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class HttpPostJson {

	/**
	 * Posts the name and value pairs as a form and reads the JSON answer; null when that fails.
	 * Blocks: call it from a worker thread.
	 */
	public static JSONObject postJson(String url, Object... keyValuePairs) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
				if (form.length() > 0)
					form.append('&');
				Object value = keyValuePairs[i + 1];
				form.append(URLEncoder.encode(String.valueOf(keyValuePairs[i]), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.debug("HttpPostJson", "http-status:" + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0)
				bytes.write(buffer, 0, n);
			in.close();
			return new JSONObject(bytes.toString("UTF-8"));
		} catch (Exception e) {
			LogUtil.debug("HttpPostJson", "failed:" + e);
			return null;
		}
	}
}
