/*
 * Click listener that starts the ImageUploadWidget's upload flow through startUpload().
 */
package selnotia.widget;

import android.view.View;

class ImageUploadWidgetClickListener implements View.OnClickListener
{
  final ImageUploadWidget widget;

  ImageUploadWidgetClickListener(final ImageUploadWidget widget)
  {
    this.widget = widget;
  }

  @Override
  public void onClick(View view){
    widget.startUpload();
  }
}
