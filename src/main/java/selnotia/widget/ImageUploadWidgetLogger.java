/*
 * ImageUploadWidgetListener that only writes each upload result's flag, message and image id to
 * the debug log under the widget's tag.
 */
package selnotia.widget;

import selnotia.util.LogUtil;

class ImageUploadWidgetLogger implements ImageUploadWidget.ImageUploadWidgetListener
{
  final ImageUploadWidget widget;

  ImageUploadWidgetLogger(final ImageUploadWidget widget)
  {
    this.widget = widget;
  }

  @Override
    public void onUploadResult(boolean ok,String msg,String imgId)
    {
      LogUtil.debug(widget.TAG,"bFlag:"+ok
          + " msg:" + msg
          + " img_id:" + imgId);
    }
}
