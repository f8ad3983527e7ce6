/*
 * Handles the result of an image upload. On success it inserts the image tag, padded with a space
 * on each side, into the record's text and has the image manager refresh that edit text. On
 * failure it only logs the message.
 */
package selnotia.widget;

import selnotia.clickable.CsManager;
import selnotia.clickable.StringUtil;
import selnotia.util.LogUtil;

class ImageUploadCallback implements ImageUploadWidget.ImageUploadWidgetListener {
    final AudioTextRecord record;

    ImageUploadCallback(AudioTextRecord record) {
        this.record = record;
    }

    @Override
    public void onImageUploaded(boolean ok, String msg, String id) {

        if (ok) {

            String imgText = " " + StringUtil.formatImgTag(id) + " ";

            record.insertText(imgText);

            CsManager.imageManager.updateEditText(record.editText);

            return;
        }

        LogUtil.debug(AudioTextRecord.TAG, "send img failed:" + msg);

    }
}
