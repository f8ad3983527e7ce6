/*
 * Stores the JSON upload result on the layout, then posts the layout's result task to its main
 * handler. Storing first lets that task see the new result.
 */
package selnotia.widget;

import selnotia.http.JsonCallback;

import org.json.JSONObject;

class RecordResultListener implements JsonCallback {
    final AudioRecordLayout layout;

    RecordResultListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(JSONObject jObj) {
        layout.uploadResult = jObj;
        layout.mainHandler.post(layout.uploadResultTask);
    }
}
