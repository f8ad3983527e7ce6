package selnotia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class ScreenUtil {
	public static String TAG="ScreenUtil-TAG";
	/**
	 * Zero until getScreenHeight or getScreenWidth runs; either one updates both fields.
	 */
	public static int screenWidth=0;
	public static int screenHeight=0;
	Context context = null;
	
	public ScreenUtil(Context context)
	{
		this.context=context;		
	}


	/**
	 * Converts a dip value to pixels
	 * 
	 * @param context
	 * @param d the dip value
	 * @return the pixel value
	 */
	public static int dipToPx(Context context, double d) {
		if (context == null)
			return 0;
		// Adding 0.5 rounds to nearest: 3dp at density 1.5 is 4.5, giving 5 px. Null context gives
		// 0.
		return (int) (d
				* context.getResources().getDisplayMetrics().density + 0.5);
	}
	
	/**
	 * 获得手机高度，同时记录屏幕宽高
	 * 
	 * @param activity
	 *            对象
	 * @return 屏幕高度 ,int型
	 */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		return dm.heightPixels;
	}
	/**
	 * 获得手机宽度，同时记录屏幕宽高
	 * 
	 * @param activity
	 *            对象
	 * @return 屏幕宽度 ,int型
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		return dm.widthPixels;
	}
	
	/**
	 * 将View生成Bitmap
	 *
	 * @param view 需要生成bitmap的view
	 * @return 转换之后的bitmap图片
	 */
	public static Bitmap convertViewToBitmap(View view) {
		if (view == null) {
			return null;
		}
		// Measured without constraints, so the view gets its natural size before layout.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}
	
	/**
	 * 视图测量操作，方便获取高度等尺寸使用
	 *
	 * @param view 需要测量的视图
	 */
	public static void measureView(View view){
		// RelativeLayout is skipped, so getViewHeight returns its previous measured height, 0 if
		// never measured.
		if(view!=null&&(!(view instanceof RelativeLayout))){
		view.measure(View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		}
	}

	/**
	 * 获取视图的测量高度
	 *
	 * @param v 需要测量的视图
	 * @return 视图高度
	 */
	public static int getViewHeight(View v) {
		if (v == null)
			return 0;
		measureView(v);
		return v.getMeasuredHeight();
	}
	
}
