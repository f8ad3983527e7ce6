/*
 * Handles the ImageUploader result for UploadWidgetClickListener's layout. On success it stops
 * loading, stores the image id, toasts that an uploaded image was selected along with its id, and
 * passes "success" to the layout's upload listener. A failed result does nothing.
 */
package selnotia.widget;

import android.widget.Toast;

class UploadWidgetCallback implements ImageUploader.UploadCallback
{
  final UploadWidgetClickListener listener;

  UploadWidgetCallback(final UploadWidgetClickListener listener)
  {
    this.listener = listener;
  }

  @Override
    public void onUploadResult(boolean bRet,String msg,String img_id)
    {
      if (bRet)
      {
        listener.layout.setLoading(false);

        listener.layout.imageId = img_id;

        Toast.makeText(listener.layout.context,"选择已经上传图片,图片ID："
            +listener.layout.imageId,Toast.LENGTH_SHORT)
          .show();

        listener.layout.uploadListener.onUploadResult(bRet,"success",listener.layout.imageId);
      }
    }
}
