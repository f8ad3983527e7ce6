package selnotia.lbbs;

import android.widget.Toast;

import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

import org.json.JSONException;
import org.json.JSONObject;

class ZanCallback extends com.eltevio.dgc.util.http.ResponseCallback<String> {
    final LbbsPostViewActivity activity;

    ZanCallback(LbbsPostViewActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        activity.firstLoad = true;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
         try {
             JSONObject result = new JSONObject(response.result);
             activity.firstLoad = true;
             if (result != null && result.getBoolean("ret")) {
                 // the message tells whether the post was liked or unliked
                 if (result.getString("msg").equals("点赞成功")) {
                     activity.post.favorite = true;
                     activity.zanIcon.setBackgroundResource(R.drawable.posts_details_share_zan_ico_);
                     activity.praiseMap.put(activity.post.postId, true);
                     try {
                         int n = Integer.parseInt(activity.post.imageThumb);
                         activity.post.imageThumb = "" + (n + 1);
                         activity.zanCountView.setText(activity.post.imageThumb);
                     } catch (Exception e) {
                     }
                 } else {
                     activity.post.favorite = false;
                     activity.praiseMap.put(activity.post.postId, false);
                     activity.zanIcon.setBackgroundResource(R.drawable.posts_details_share_zan_ico);
                     try {
                         int n = Integer.parseInt(activity.post.imageThumb);
                         if (n > 0) {
                             activity.post.imageThumb = "" + (n - 1);
                             activity.zanCountView.setText(activity.post.imageThumb);
                         } else {
                             activity.post.imageThumb = "" + n;
                             activity.zanCountView.setText(activity.post.imageThumb);
                         }
                     } catch (Exception e) {
                     }
                 }
             }
         } catch (JSONException e) {
             e.printStackTrace();
             activity.firstLoad = true;
         }
    }
}
