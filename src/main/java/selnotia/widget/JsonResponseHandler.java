/*
 * JSON callback that stores the upload response on the layout before posting the layout's runnable
 * to its handler. The runnable therefore executes on that handler's thread, with the field already
 * set.
 */
package selnotia.widget;

import org.json.JSONObject;

import selnotia.http.JsonCallback;

class JsonResponseHandler implements JsonCallback
{
  final ImageUploadLayout layout;

  JsonResponseHandler(final ImageUploadLayout layout)
  {
    this.layout = layout;
  }

  @Override
    public void onResult(JSONObject result)
  {
    layout.uploadResult = result; 
    layout.handler.post(layout.runnable);
  }
}
