package selnotia.clickable;

import java.util.regex.Pattern;

/**
 * The tags of rich text: pictures "[img:id]" and voice clips "[yy:id:ms]".
 */
public class StringUtil {

    public static String formatImgTag(String imgId) {
        return "[img:" + imgId + "]";
    }

    public static Pattern imagePattern() {
        return ImageTagManager.imgPattern;
    }

    public static Pattern audioPattern() {
        return Pattern.compile("\\[yy:[0-9]{1,15}:[0-9]{1,15}\\]");
    }
}
