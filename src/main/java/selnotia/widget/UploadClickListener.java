/*
 * Click listener that opens the layout's pick dialog through showPickDialog().
 */
package selnotia.widget;

import android.view.View;

class UploadClickListener implements View.OnClickListener
{
  final ImageUploadLayout layout;

  UploadClickListener(final ImageUploadLayout layout)
  {
    this.layout = layout;
  }

  @Override
    public void onClick(View view)
    {
      layout.showPickDialog();
    }
}
