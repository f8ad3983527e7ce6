/*
 * Runnable that marks the layout as no longer uploading, then calls resetUpload().
 */
package selnotia.widget;

class UploadResetRunnable implements Runnable
{
  final ImageUploadLayout layout;

  UploadResetRunnable(final ImageUploadLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void run(){
    layout.uploading = false;
    layout.resetUpload();
  }
}
