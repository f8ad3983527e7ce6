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
    public void onUploadResult(boolean bFlag,String msg,String img_id)
    {
      LogUtil.debug(widget.TAG,"bFlag:"+bFlag
          + " msg:" + msg
          + " img_id:" + img_id);
    }
}
