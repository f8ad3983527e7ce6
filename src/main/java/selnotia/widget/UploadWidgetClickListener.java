/*
 * Each click starts a new ImageUploader on the layout's context, with UploadWidgetCallback
 * reporting the result back to this listener's layout.
 */
package selnotia.widget;

import android.view.View;

class UploadWidgetClickListener implements View.OnClickListener
{
  final ImageUploadLayout layout;

  UploadWidgetClickListener(final ImageUploadLayout layout)
  {
    this.layout = layout;
  }

  @Override
    public void onClick(View view)
    {
      new ImageUploader(layout.context).upload(
        new UploadWidgetCallback(this));
    }
}
