package selnotia.lbbs;

import android.content.Context;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.client.HttpRequest;

import selnotia.zbzq.R;

/**
 * The post page: a post with its replies (opened with the extras "post_id" and "page").
 */
public class LbbsPostViewActivity extends LbbsBaseActivity {
	Context context = this;

	/** After a share of this post, the server gives the sharer experience and points. */
	public void sharePostExpPoint() {
		RequestParams params = new RequestParams();
		params.addParams("post_id", getIntent().getStringExtra("post_id"), "uid", AppPrefs.getInstance().getDeviceUdid());
		new HttpClient2().send(HttpRequest.HttpMethod.POST, ImageUrls.getUrl(this, R.string.share_post_exp_url), params,
				new ShareResultCallback(this));
	}
}
