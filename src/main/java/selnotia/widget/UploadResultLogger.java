/*
 * UploadListener that only logs each result's flag, message and image id under the layout's tag,
 * split over three log lines.
 */
package selnotia.widget;

import selnotia.util.LogUtil;

class UploadResultLogger implements ImageUploadLayout.UploadListener
{
  final ImageUploadLayout layout;

  UploadResultLogger(final ImageUploadLayout layout)
  {
    this.layout = layout;
  }

  @Override
    public void onUploadResult(boolean bRet,String msg,String img_id)
    {
      LogUtil.debug(layout.TAG,"upload ret:\n"
          +"bRet:"  +  bRet
          + " msg:" + msg
          + "\nimg_id:" + img_id
          );

    }
}
