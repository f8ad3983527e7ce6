/*
 * Receives a request's JSON reply on the worker thread; obj may be null.
 */
package selnotia.http;

import org.json.JSONObject;

public interface JsonCallback {
	public void onResult(JSONObject obj);
}
