/*
 * Downloads a URL with a GET request into a file and reports the outcome as a string. The string
 * is success, failed, an HTTP error text holding the status code, or a file creation error. The
 * target file is deleted and recreated before writing, then the body is copied in 1024-byte chunks
 * until read returns no data.
 */
package selnotia.http;

import selnotia.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownloader {
	public static String TAG = "HttpDownBinFile-TAG";

	public static String downloadFile(String url, String filePath) {
		String downStatus = "success";

		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpGet downFile = new HttpGet(url);

		InputStream is = null;
		FileOutputStream fos = null;

		try {
			HttpResponse res = httpclient.execute(downFile);
			int httpcode = res.getStatusLine().getStatusCode();

			if (httpcode != HttpStatus.SC_OK) {
				LogUtil.debug(TAG, "Error " + httpcode);

				downStatus = "http no ok! ErrorCode:" + httpcode;
				return downStatus;
			}

			HttpEntity entity = res.getEntity();
			if (entity != null) {
				try {
					is = entity.getContent();

					// 保证文件不存在，才继续往下执行，也避免去修改配置
					File fileToDel = new File(filePath);
					// Removing any existing file first lets createNewFile succeed; it still fails,
					// returning early, if the file survives or the folder is missing.
					if (fileToDel != null)
						fileToDel.delete();

					File fileToSave = fileToDel;

					if (fileToSave == null
							|| !fileToSave.createNewFile()) {
						LogUtil.debug(TAG, "create new file failed!");
						downStatus = "create new file failed!";
						return downStatus;
					}

					fos = new FileOutputStream(fileToSave);
					LogUtil.debug(TAG, "available:" + is.available());

					byte[] buf = new byte[1024];
					for (;;) {
						int len = is.read(buf, 0, buf.length);

						if (len <= 0) {
							break;
						}

						LogUtil.debug(TAG, "available:" + is.available() + " len:" + len);
						fos.write(buf, 0, len);
					}

					fos.close();
					is.close();

				} catch (Exception e) {
					e.printStackTrace();
					downStatus = "failed";
				} finally {
					// Runs on the early return and after exceptions too; an exception thrown
					// during this cleanup falls to the outer catch and yields failed.
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
					entity.consumeContent();
				}
			} else {
				downStatus = "failed";
			}
		} catch (Exception e) {
			LogUtil.debug(TAG, "" + e.getLocalizedMessage());
			downStatus = "failed";
		}

		return downStatus;
	}
}
