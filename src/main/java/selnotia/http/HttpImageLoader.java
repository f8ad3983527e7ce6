package selnotia.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import selnotia.util.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpImageLoader {
	private final List<HttpURLConnection> connections = new ArrayList<HttpURLConnection>();

	/** Downloads an image; null when that fails. Blocks: call it from a worker thread. */
	public Bitmap loadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			synchronized (connections) {
				connections.add(conn);
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			LogUtil.debug("HttpImageLoader", "failed:" + e);
			return null;
		} finally {
			if (conn != null) {
				synchronized (connections) {
					connections.remove(conn);
				}
				conn.disconnect();
			}
		}
	}

	public void closeConnections() {
		synchronized (connections) {
			for (HttpURLConnection conn : connections)
				conn.disconnect();
			connections.clear();
		}
	}
}
