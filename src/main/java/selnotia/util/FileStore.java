package selnotia.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders on the SD card, one per kind of file; null where there is no SD card.
 */
public class FileStore {
	static final String ROOT_DIR = "zbzq";

	protected Context context;

	public FileStore(Context context) {
		this.context = context;
	}

	public static FileStore from(Context context) {
		return new FileStore(context);
	}

	/** The folder for that kind of file, made as needed. */
	public static String getDistrictPath(Context context, String dirName) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return null;
		File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT_DIR), dirName);
		if (!dir.exists() && !dir.mkdirs())
			return null;
		return dir.getAbsolutePath();
	}

	public String getDistrictPath(String dirName) {
		return getDistrictPath(context, dirName);
	}

	public String getKindPath(String dirName) {
		return getDistrictPath(context, dirName);
	}

	/** The cached image of that id (named id.suffix in the cache folder), or null. */
	public File findImage(String cacheName, String imageId, String suffix) {
		String dir = getDistrictPath(cacheName);
		if (dir == null)
			return null;
		File file = new File(dir, imageId + "." + suffix);
		return file.isFile() ? file : null;
	}

	public static void deleteQuietly(String path) {
		if (path != null)
			new File(path).delete();
	}

	public static boolean copyFileByPath(String src, String dst) {
		try {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dst);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			LogUtil.error("FileStore", "" + e);
			return false;
		}
	}
}
