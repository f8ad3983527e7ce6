package selnotia.widget;

/**
 * The composer's picture upload: the picture's tag goes into the text (as ImageUploadCallback does).
 */
class ImgUploadListener extends ImageUploadCallback {

    ImgUploadListener(AudioTextRecord record) {
        super(record);
    }
}
