/*
 * Launches the camera capture intent for an ImageUploadLayout. When external storage is mounted,
 * it first creates a temporary JPEG in an app directory and passes that file's URI as the output
 * target. The URI and absolute path are stored on the layout, and the path is saved under
 * CAPTURE_KEY through its dbHelper. If storage is not mounted or setup throws, that key is deleted
 * and the camera starts with no output target. The result returns to the activity under
 * REQUEST_CAPTURE.
 */
package selnotia.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import selnotia.util.FileStore;
import selnotia.util.LogUtil;

class CaptureClickListener implements View.OnClickListener
{
  final ImageUploadLayout layout;

  CaptureClickListener(final ImageUploadLayout layout)
  {
    this.layout = layout;
  }

  @Override
    public void onClick(View v)
    {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      String state = Environment.getExternalStorageState();

      // Cleared first so a failed setup never leaves the paths of an earlier capture on the
      // layout.
      layout.tmpCaptureUri = null;
      layout.tmpCapturePath = null;

      if (state.equals(Environment.MEDIA_MOUNTED))
      {
        try
        {
          String tmpPath = FileStore.getDistrictPath(
            layout.context,"img_tmp");


          File tmpFile = File.createTempFile("img_capture",".jpg",
              new File(tmpPath));

          Uri tmpUri = Uri.fromFile(tmpFile);

          intent.putExtra(MediaStore.EXTRA_OUTPUT,
            tmpUri);
          intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);

          layout.tmpCaptureUri = tmpUri;
          layout.tmpCapturePath = tmpFile != null ?
            tmpFile.getAbsolutePath() : null;

          layout.tmpCaptureUri = layout.tmpCapturePath != null?
              layout.tmpCaptureUri:null;

          layout.dbHelper.saveKeyValue(
            ImageUploadLayout.CAPTURE_KEY,
            layout.tmpCapturePath,"");

          LogUtil.debug(layout.TAG,"tmpCaptureUri:"
              +layout.tmpCaptureUri);
        }
        catch(Throwable ex)
        {
          ex.printStackTrace();

          layout.dbHelper.deleteKeyValue(
              ImageUploadLayout.CAPTURE_KEY);

        }
      }
      else
      {
        layout.dbHelper.deleteKeyValue(
            ImageUploadLayout.CAPTURE_KEY);
      }

      layout.activity.startActivityForResult(intent,
        ImageUploadLayout.REQUEST_CAPTURE);
    }
}
