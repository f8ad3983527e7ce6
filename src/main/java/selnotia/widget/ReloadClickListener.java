/*
 * Click listener that asks the ImageUploadLayout to retry through retry().
 */
package selnotia.widget;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
  final ImageUploadLayout layout;

  ReloadClickListener(final ImageUploadLayout layout)
  {
    this.layout = layout;
  }

  @Override
    public void onClick(View view)
    {
      layout.retry();
    }
}
