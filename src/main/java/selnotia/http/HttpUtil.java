package selnotia.http;

import android.content.Context;

import com.eltevio.dgc.ImageUrls;

public class HttpUtil {
	protected Context context;

	public HttpUtil(Context context) {
		this.context = context;
	}

	public String buildUrl(int stringResId) {
		return ImageUrls.getUrl(context, stringResId);
	}
}
