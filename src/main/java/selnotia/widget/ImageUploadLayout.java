package selnotia.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.eltevio.dgc.util.StorageUtils;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.util.image.BitmapUtils;

import selnotia.db.SelnotiaDbHelper;
import selnotia.http.HttpAsyncClient;
import selnotia.http.HttpUtil;
import selnotia.zbzq.R;

/**
 * The image upload panel: a picture taken (3023) or picked (3021), or one uploaded before, is
 * uploaded in the size chosen; the result goes to the upload listener. While its page is paused, a
 * finished upload's result waits; it is delivered when the page resumes.
 */
public class ImageUploadLayout extends LinearLayout {
	public String TAG = "ImageUploadLayout-TAG";
	/** Where the path of the picture being taken is kept while the camera runs. */
	static final String CAPTURE_KEY = "img_upload_capture_path";
	static final int REQUEST_CUT = 3021;
	static final int REQUEST_CAPTURE = 3023;

	Handler handler = new Handler();
	Runnable runnable = null;
	boolean paused = false;

	Context context;
	Activity activity;
	SelnotiaDbHelper dbHelper;
	Uri tmpCaptureUri;
	String tmpCapturePath;
	Dialog dialog;
	ImageUploadWidget uploadWidget;
	JSONObject uploadResult;
	boolean uploading;
	String imageId;
	UploadListener uploadListener = new UploadResultLogger(this);
	/** 1: the picture as it is; 2: made smaller first. */
	int[] sizeFlagIds = {R.id.img_upload_size_original, R.id.img_upload_size_small};
	int sizeFlag = 1;
	private String picturePath;
	private TextView statusText;

	public interface UploadListener {
		void onUploadResult(boolean ok, String msg, String imgId);
	}

	public ImageUploadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	ImageUploadLayout(ImageUploadWidget widget) {
		super(widget.getContext());
		context = widget.getContext();
		activity = widget.activity;
		uploadWidget = widget;
		dbHelper = new SelnotiaDbHelper(context);
		uploadListener = new ImageUploadWidgetUploadListener(widget);
		setOrientation(VERTICAL);
		setPadding(24, 24, 24, 24);
		addButton(R.string.oc_upload_take_photo).setOnClickListener(new CaptureClickListener(this));
		addButton(R.string.oc_upload_pick_photo).setOnClickListener(new ImageCutClickListener(this));
		addButton(R.string.oc_upload_uploaded_photo).setOnClickListener(new UploadWidgetClickListener(this));
		RadioGroup sizes = new RadioGroup(context);
		int[] sizeNames = {R.string.oc_upload_size_original, R.string.oc_upload_size_small};
		for (int i = 0; i < sizeFlagIds.length; i++) {
			RadioButton size = new RadioButton(context);
			size.setId(sizeFlagIds[i]);
			size.setText(sizeNames[i]);
			sizes.addView(size);
		}
		sizes.check(sizeFlagIds[0]);
		sizes.setOnCheckedChangeListener(new SizeFlagCheckListener(this));
		addView(sizes);
		statusText = new TextView(context);
		statusText.setOnClickListener(new RetryClickListener(this));
		addView(statusText);
		setOnKeyListener(new UploadCancelKeyListener(this));
		runnable = new Runnable() {
			@Override
			public void run() {
				onUploaded();
			}
		};
	}

	private Button addButton(int textId) {
		Button button = new Button(context);
		button.setText(textId);
		addView(button);
		return button;
	}

	public void pause() {
		paused = true;
		if (runnable != null)
			handler.removeCallbacks(runnable);
	}

	public void resume() {
		paused = false;
		if (runnable != null && uploadResult != null)
			handler.post(runnable);
	}

	/** The camera or the gallery answered the page (its onActivityResult hands it on). */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAPTURE) {
			String path = tmpCapturePath != null ? tmpCapturePath : dbHelper.getValue(CAPTURE_KEY);
			dbHelper.deleteKeyValue(CAPTURE_KEY);
			upload(path);
		} else if (requestCode == REQUEST_CUT && data != null && data.getData() != null) {
			upload(filePathOf(data.getData()));
		}
	}

	/** The upload button: take a picture or pick one. */
	void showPickDialog() {
		new AlertDialog.Builder(context).setItems(new String[]{context.getString(R.string.oc_upload_take_photo),
				context.getString(R.string.oc_upload_pick_photo)}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (which == 0) new CaptureClickListener(ImageUploadLayout.this).onClick(null);
				else new ImageCutClickListener(ImageUploadLayout.this).onClick(null);
			}
		}).show();
	}

	/** A picked picture's file; a gallery's content address is copied into the picture folder first. */
	String filePathOf(Uri uri) {
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			File file = new File(StorageUtils.getImageDir(), "upload_picked.jpg");
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return file.getPath();
		} catch (Exception e) {
			return null;
		}
	}

	Intent getImageCutIntent() {
		return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra("crop", "true");
	}

	void applySizeFlag() {
		if (picturePath != null && !uploading && imageId == null) {
			statusText.setText(context.getString(R.string.oc_upload_retry));
		}
	}

	void refreshLayout() {
		requestLayout();
	}

	void upload(String path) {
		if (path == null || uploading) {
			return;
		}
		picturePath = path;
		File file = new File(path);
		if (sizeFlag == 2) {
			try {
				file = BitmapUtils.save(BitmapUtils.decode(path, 800, 800), StorageUtils.getImageDir() + "/upload_small.jpg", 80);
			} catch (Throwable e) {
				file = new File(path);
			}
		}
		uploading = true;
		setLoading(true);
		new HttpAsyncClient(dbHelper).uploadFileSafe(new HttpUtil(context).buildUrl(R.string.comm_up_img_url), "file", file,
				new JsonResponseHandler(this), "s_id", AppPrefs.getInstance().getSessionId(), "s_udid", AppPrefs.getInstance().getDeviceUdid());
	}

	void setLoading(boolean loading) {
		statusText.setText(loading ? context.getString(R.string.oc_me_uploading_pictures) : "");
	}

	private void onUploaded() {
		if (paused) {
			return;
		}
		JSONObject result = uploadResult;
		uploadResult = null;
		handler.post(new UploadResetRunnable(this));
		if (result != null && result.optBoolean("ret")) {
			imageId = result.optString("img_id");
			uploadListener.onUploadResult(true, result.optString("msg"), imageId);
		} else {
			statusText.setText(context.getString(R.string.oc_upload_retry));
			uploadListener.onUploadResult(false, result == null ? "" : result.optString("msg"), null);
		}
	}

	void resetUpload() {
		setLoading(false);
	}

	void retry() {
		if (picturePath != null && imageId == null) {
			upload(picturePath);
		}
	}
}
