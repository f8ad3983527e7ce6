/*
 * Passes ImageUploadLayout upload results to an ImageUploadWidget. On success it stores the image
 * id, dismisses the widget's dialog, forwards the result to the widget's listener and finishes the
 * widget. On failure it only shows a short toast saying the image upload failed, followed by the
 * message.
 */
package selnotia.widget;

import android.widget.Toast;

class ImageUploadWidgetUploadListener implements ImageUploadLayout.UploadListener
{
  final ImageUploadWidget widget;

  ImageUploadWidgetUploadListener(final ImageUploadWidget widget)
  {
    this.widget = widget;
  }

  @Override
    public void onUploadResult(boolean bOk, String msg,String imgId)
    {
      if (bOk)
      {
        widget.imageId = imgId;

        widget.dialog.dismiss();

        widget.listener.onUploadResult(bOk,msg,imgId);

        if (bOk)
        {
          widget. finish();
        }
      }
      else
      {
        Toast.makeText(widget.context,"图片上传失败！"+msg
            ,Toast.LENGTH_SHORT).show();
      }

    }
}
