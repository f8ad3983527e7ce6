/*
 * Handles the server reply to deleting the whole post. deletingPost is cleared on every outcome. A
 * ResultApi whose ret is true shows the success toast and finishes LbbsPostViewActivity. A false
 * ret shows the failure text followed by the server message, and a body that cannot be parsed only
 * shows the JSON-error toast.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

class DeletePostCallback extends RequestCallback
{
	final LbbsPostViewActivity activity;

	DeletePostCallback(LbbsPostViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo response)
	{
		activity.deletingPost = false;
		Gson gson = new Gson();
		ResultApi result;
		try
		{
			result = gson.fromJson((String)response.result, ResultApi.class);
		}
		catch (Exception e)
		{
			BaseFragmentActivity.showToast(activity.context, activity
					.getResources().getString(R.string.oc_json_error));
			return;
		}

		if (result.isRet())
		{

			Toast.makeText(activity.context, activity.getString(R.string.oc_posts_details_delete_success), Toast.LENGTH_SHORT)
					.show();
			// On success the only change is closing the activity; no list state is touched.
			activity.finish();
			return;
		}

		Toast.makeText(
				activity.context,
				activity.getString(R.string.oc_posts_details_delete_fail)+ result.getMsg(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(HttpException error, String message)
	{
		activity.deletingPost = false;
		Toast.makeText(activity.context, "" + message, Toast.LENGTH_SHORT).show();
	}
}
