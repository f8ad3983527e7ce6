/*
 * Click listener that calls retry() on its ImageUploadLayout, the same action as
 * ReloadClickListener.
 */
package selnotia.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
  final ImageUploadLayout layout;

  RetryClickListener(final ImageUploadLayout layout)
  {
    this.layout = layout;
  }

  @Override
    public void onClick(View v)
    {
      layout.retry();
    }
}
