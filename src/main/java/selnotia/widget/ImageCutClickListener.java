/*
 * Click listener that starts the layout's image-cut intent from its activity, with the result
 * returned to that activity under REQUEST_CUT.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

class ImageCutClickListener implements View.OnClickListener
{
  final ImageUploadLayout layout;

  ImageCutClickListener(final ImageUploadLayout layout)
  {
    this.layout = layout;
  }

  @Override
    public void onClick(View view)
    {
      Intent intent = layout.getImageCutIntent();

      layout.activity.startActivityForResult(intent,ImageUploadLayout.REQUEST_CUT);

    }
}
