package com.selnotia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import selnotia.db.SelnotiaDbHelper;
import selnotia.http.HttpAsyncClient;
import selnotia.http.JsonCallback;

/**
 * Posts a form to one of the server's addresses (with the session's fields) and hands the JSON
 * answer to its listener on the main thread.
 */
public class HttpRequester {

	public interface RequestListener {
		/** The answer arrived. */
		void onComplete();

		/** True if the listener dealt with the answer itself; onResponse is then not called. */
		boolean interceptResponse(JSONObject json);

		boolean onResponse(JSONObject json);
	}

	private final HttpAsyncClient client;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private RequestListener listener;

	public HttpRequester(Context context) {
		client = new HttpAsyncClient(new SelnotiaDbHelper(context));
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void request(int urlStringResId, Object... keyValuePairs) {
		final RequestListener target = listener;
		client.requestJsonById(urlStringResId, new JsonCallback() {
			@Override
			public void onResult(final JSONObject json) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (target == null) return;
						target.onComplete();
						if (!target.interceptResponse(json)) {
							target.onResponse(json);
						}
					}
				});
			}
		}, keyValuePairs);
	}
}
