/*
 * Click handler that launches the camera with request code 1 and asks it to write the photo into
 * cameraDir.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class TakePhotoClickListener implements View.OnClickListener
{
  final LbbsPostViewActivity activity;

  TakePhotoClickListener(LbbsPostViewActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void onClick(View v)
  {
    // The name is stored on the activity before launch; for example, a time of 123456 ms gives
    // "123456.jpg".
    this.activity.photoFileName =  (String.valueOf(System.currentTimeMillis()) + ".jpg");
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra("orientation", 0);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File( LbbsPostViewActivity.cameraDir + "/" + this.activity.photoFileName)));
    this.activity.startActivityForResult(intent, 1);
  }
}
