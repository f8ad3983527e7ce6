/*
 * Receives the result of uploading the image at imagePath. A JSON body whose ret is true supplies
 * img_id. That id becomes the activity's replyImageId and is mapped from imagePath in
 * widgetGroup.uploadedImageIds, and then the image bar is redrawn.
 */
package selnotia.lbbs;

import android.util.Log;

import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import org.json.JSONObject;

class ImageUploadCallback extends ResponseCallback<String>
{
	final LbbsPostViewActivity activity;
	final String imagePath;

	ImageUploadCallback(LbbsPostViewActivity activity, String imagePath)
	{
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public void onFailure(HttpException error, String message)
	{
		Log.e("图片上传失败", "图片上传失败，原因：" + message);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response)
	{
		super.onSuccess(response);
		Log.e("图片上传是否成功？", "" + response.result);
		try
		{
			JSONObject json = new JSONObject(response.result);
			// A false ret returns without recording an id; a missing ret key throws JSONException,
			// which the catch below prints.
			if ((json == null) || (!json.getBoolean("ret")))
			{
				return;
			}
			activity.replyImageId = json.getString("img_id");
			activity.widgetGroup.uploadedImageIds.put(imagePath, activity.replyImageId);
			activity.widgetGroup.refreshImages();
			ExceptionLogger.debug(" 上传图片信息  " + imagePath + activity.replyImageId);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
