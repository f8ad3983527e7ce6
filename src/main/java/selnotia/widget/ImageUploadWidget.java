package selnotia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.zbzq.R;

/**
 * The composer's picture button: it opens the upload panel (ImageUploadLayout) in a dialog; the
 * picture uploaded goes to the listener.
 */
public class ImageUploadWidget extends TextView {
    public String TAG = "ImageUploadWidget-TAG";

    /** Told of the picture uploaded; a listener gives one of the two methods. */
    public interface ImageUploadWidgetListener {
        default void onUploadResult(boolean ok, String msg, String imgId) {
            onImageUploaded(ok, msg, imgId);
        }

        default void onImageUploaded(boolean ok, String msg, String imgId) {
        }
    }

    Context context;
    Activity activity;
    Dialog dialog;
    String imageId;
    ImageUploadWidgetListener listener = new ImageUploadWidgetLogger(this);
    private ImageUploadLayout uploadLayout;

    public ImageUploadWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setText(R.string.oc_upload_picture);
        setPadding(16, 16, 16, 16);
        setOnClickListener(new ImageUploadWidgetClickListener(this));
    }

    /** The page whose results (camera, gallery) the panel takes. */
    public void setInitInfo(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ImageUploadWidgetListener listener) {
        this.listener = listener;
    }

    void startUpload() {
        finish(); // the panel before, closed or not, no longer takes the page's results
        uploadLayout = new ImageUploadLayout(this);
        dialog = new Dialog(context);
        dialog.setContentView(uploadLayout);
        uploadLayout.dialog = dialog;
        if (activity instanceof SelnotiaBaseActivity) {
            ((SelnotiaBaseActivity) activity).addImageUploadLayout(uploadLayout);
        }
        dialog.show();
    }

    /** Uploads a picture the app made itself (a drawing), as one picked in the panel is. */
    void upload(String path) {
        startUpload();
        uploadLayout.upload(path);
    }

    void finish() {
        if (activity instanceof SelnotiaBaseActivity) {
            ((SelnotiaBaseActivity) activity).removeImageUploadLayout(uploadLayout);
        }
    }

    void reset() {
        imageId = null;
        finish();
    }
}
