/*
 * Handles the session-id reply: a client lastError of "udid-err" is cleared and restarts udid
 * fetching on a new thread; any other reply is stored through saveSessionId.
 */
package selnotia.basic;

import selnotia.http.JsonCallback;

import org.json.JSONObject;

class UdidCallback implements JsonCallback{
	
	final SelnotiaBaseActivity activity;
	
	UdidCallback(SelnotiaBaseActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject o) {
		
		if(activity.httpClient.lastError != null && 
				activity.httpClient.lastError.equals("udid-err")){
			
			activity.httpClient.lastError = null;
			
			activity.new UdidFetchThread().start();
		}
		else {
			activity.saveSessionId(o);
		}
	}

}
