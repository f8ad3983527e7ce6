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
		/** The request is on its way. */
		default void onRequestStart() {
		}

		/** The answer arrived. */
		default void onComplete() {
		}

		/** True if the listener dealt with the answer itself; onResponse is then not called. */
		default boolean interceptResponse(JSONObject json) {
			return false;
		}

		boolean onResponse(JSONObject json);

		/** No answer came. */
		default boolean onFailure(JSONObject json) {
			return false;
		}
	}

	private final HttpAsyncClient client;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private RequestListener listener;

	public HttpRequester(Context context) {
		this(new HttpAsyncClient(new SelnotiaDbHelper(context)));
	}

	public HttpRequester(HttpAsyncClient client) {
		this.client = client;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void request(int urlStringResId, Object... keyValuePairs) {
		final RequestListener target = listener;
		if (target != null) target.onRequestStart();
		client.requestJsonById(urlStringResId, new JsonCallback() {
			@Override
			public void onResult(final JSONObject json) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (target == null) return;
						target.onComplete();
						if (target.interceptResponse(json)) return;
						if (json == null) target.onFailure(null);
						else target.onResponse(json);
					}
				});
			}
		}, keyValuePairs);
	}
}
