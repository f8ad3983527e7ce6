/*
 * Loads bitmaps by image id through three tiers: a soft-reference memory cache, a file on external
 * storage, and a background download whose result is posted to a BitmapCallback. softCache is
 * keyed by prefixed strings ("img_id:", "round_img:", "rid:", "file:"). It is read and written
 * only inside methods or blocks synchronized on the instance. Downloads are written as PNG files
 * into a directory named by imageCacheName and then cached. A bitmap replaced in the cache is
 * queued on recycleList. Construction registers the instance with a context that implements
 * RecycleRegistry, or, on request, CacheProvider, and makes it the recycle listener of its
 * ImageViewRefCache.
 */
package com.selnotia.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.selnotia.app.DebugConfig;
import com.eltevio.dgc.ImageUrls;

import selnotia.http.HttpImageLoader;
import selnotia.http.HttpUtil;
import selnotia.util.BitmapUtils;
import selnotia.util.FileStore;
import selnotia.util.LogUtil;
import selnotia.util.NetworkUtil;
import selnotia.util.StringUtil;
import selnotia.zbzq.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class ImgUtil implements com.selnotia.image.ImageViewRefCache.RecycleListener {
    public static String logTag = "ImageNetUtils-TAG";
    /**
     * This flag is static and shared by every instance, and updateNetworkFlag rewrites it just
     * before each network decision.
     */
    public static boolean notLoadFromNetwork = false;
    protected Context context = null;

    public Bitmap defaultBitmap = null;
    public int defaultResId = -1;
    public String showImgUrl = null;

    public String imageCacheName = "img_wh32";

    public int targetSize = 120;
    public int targetHeight = 120;
    public int roundRadius = 10;

    public int bytesPerPixel = 4;
    /**
     * The value is computed once during field initialisation, as 1,440,000 × 4 = 5,760,000.
     * Although the name says pixels, it is compared with byte counts from bitmapBytes. Changing
     * bytesPerPixel afterwards does not update it.
     */
    public int maxPixels = 1440000 * bytesPerPixel;

    /**
     * alwaysLoad forces downloads even when notLoadFromNetwork is set. loadDisabled blocks them in
     * every case.
     */
    public boolean alwaysLoad = false;
    public boolean loadDisabled = false;

    public static String fileSuffix = ".bgm";
    public static String fileDirName = "bgm";

    /**
     * These are passed into the download URL. They stay 0 unless a subclass such as ImageLoader
     * sets them.
     */
    protected int imageWidth = 0;
    protected int imageHeight = 0;

    public interface RecycleRegistry {
        void registerImgUtil(ImgUtil imgUtil);
    }

    public interface CacheProvider {
        boolean addSharedImgUtil(ImgUtil imgUtil);
        ImgUtil getExistedImgUtil(int width, int height);
    }

    /**
     * A referent can be cleared by the garbage collector at any time, so get() on a stored
     * reference may return null.
     */
    HashMap<String, SoftReference<Bitmap>> softCache =
            new HashMap<String, SoftReference<Bitmap>>();

    /**
     * Holds bitmaps displaced by cacheBitmap until a RecycleThread drains and recycles them.
     */
    LinkedList<Bitmap> recycleList = new LinkedList<Bitmap>();
    /**
     * A Thread object can be started only once, so this single instance can run its drain at most
     * one time.
     */
    RecycleThread recycleThread = new RecycleThread();

    HttpImageLoader downloader = new HttpImageLoader();
    HttpUtil imageStore = null;
    FileStore sdCardFiles = null;

    ImageViewRefCache listenerRegistry = new ImageViewRefCache();

    /**
     * Created during field initialisation, so it posts to the looper of the thread that constructs
     * the ImgUtil.
     */
    final Handler mainHandler = new Handler();

    public synchronized ImageViewRefCache getListenerRegistry() {
        return this.listenerRegistry;
    }

    public ImgUtil(Context context) {
        this.context = context;
        // The default bitmap is loaded with the field defaults still in place, for example
        // targetSize 120, because field initialisers run before the constructor body.
        this.sdCardFiles = new FileStore(context);
        this.imageStore = new HttpUtil(context);

        this.showImgUrl = context.getResources().getString(R.string.shop_show_img_url);
        this.defaultResId = R.drawable.shop_service_g_1;
        this.defaultBitmap = loadResourceBitmap(R.drawable.shop_service_g_1);

        if (context instanceof RecycleRegistry) {
            if (DebugConfig.DEBUG) {
                LogUtil.debug(logTag, "is Add2RecycleListLisenter! add to recycle-list!");
            }
            ((RecycleRegistry)context).registerImgUtil(this);
        }

        // From here on, the ImageViewRefCache calls isRecyclable on this instance to free bitmaps
        // by key.
        this.listenerRegistry.setRecycleListener(this);
    }

    public ImgUtil(Context context, boolean listener) {
        this.context = context;
        this.sdCardFiles = new FileStore(context);
        this.imageStore = new HttpUtil(context);

        this.showImgUrl = context.getResources().getString(R.string.shop_show_img_url);
        this.defaultResId = R.drawable.shop_service_g_1;
        this.defaultBitmap = loadResourceBitmap(R.drawable.shop_service_g_1);

        if (context instanceof RecycleRegistry) {
            if (DebugConfig.DEBUG) {
                LogUtil.debug(logTag, "is Add2RecycleListLisenter! add to recycle-list!");
            }
            ((RecycleRegistry) context).registerImgUtil(this);
        }

        // This is the only difference from the one-argument constructor: with listener true, a
        // CacheProvider context is given this instance to share.
        if (listener && (context instanceof CacheProvider)) {
            if (DebugConfig.DEBUG) {
                LogUtil.debug(logTag, "is ImgUtilLisenter! add to shared-imgutil-list!");
            }
            ((CacheProvider) context).addSharedImgUtil(this);
        }

        this.listenerRegistry.setRecycleListener(this);
    }

    /**
     * The preference disables the network when it is off, but Wi-Fi always re-enables it. For
     * example, with the preference off, a mobile connection gives true and Wi-Fi gives false.
     * Without a context the static flag keeps its last value.
     */
    protected void updateNetworkFlag() {
        if (this.context != null) {
            ImgUtil.notLoadFromNetwork = !isNetImgEnabled();

            if (getNetworkType() == NetworkUtil.WIFI_TYPE)
                ImgUtil.notLoadFromNetwork = false;

            if (DebugConfig.DEBUG) {
                LogUtil.debug(logTag, "0-- bNotLoadFromNetWork:" + ImgUtil.notLoadFromNetwork);
            }
        }
    }

    public static String buildImgId(String imageId) {
        // Gives the same "img_id:" key that loadImage uses, or null for ids that
        // StringUtil.isBigInteger rejects.
        return !StringUtil.isBigInteger(imageId) ? null : "img_id:" + imageId;
    }

    public synchronized void recycleAll() {
        if (DebugConfig.DEBUG) {
            LogUtil.debug(logTag, "recycle()-context:" + this.context);
        }

        // Open connections are closed before recycling, so downloads still running are cut off.
        this.cancelDownloads();

        Collection<SoftReference<Bitmap>> col = this.softCache.values();
        if (col == null || col.size() == 0)
            return;

        Iterator<SoftReference<Bitmap>> it = col.iterator();
        if (it == null)
            return;

        // Entries stay in softCache after their bitmaps are recycled. getCachedBitmap later drops
        // them when they are found recycled.
        while (it.hasNext()) {
            Bitmap bmp = it.next().get();

            if (bmp != null && !bmp.isRecycled()) {
                if (DebugConfig.DEBUG) {
                    LogUtil.debug(logTag, "recycle img:" + bmp);
                }

                bmp.recycle();
            }
        }
    }

    @Override
    public synchronized boolean isRecyclable(String bmpKey) {
        if (bmpKey == null) {
            return false;
        }

        SoftReference<Bitmap> sr = this.softCache.remove(bmpKey);
        if (sr != null) {
            Bitmap toRecycle = sr.get();
            if (toRecycle != null && !toRecycle.isRecycled()) {
                if (DebugConfig.DEBUG) {
                    LogUtil.debug(logTag, "recycle-img:" + bmpKey);
                }
                toRecycle.recycle();
            }
        }

        return true;
    }

    /**
     * Returns a live bitmap, or null. A recycled bitmap has its entry removed. A cleared soft
     * reference also yields null, but its entry is left in the map.
     */
    public synchronized Bitmap getCachedBitmap(String bmpKey) {
        Bitmap bmp = null;
        if (bmpKey == null) {
            return null;
        }
        SoftReference<Bitmap> sr = this.softCache.get(bmpKey);

        if (sr != null) {
            bmp = sr.get();

            if (bmp != null && !bmp.isRecycled()) {
                if (DebugConfig.DEBUG) {
                    LogUtil.debug(logTag, "key:" + bmpKey + "  bmp is exists!");
                }
                return bmp;
            } else if (bmp != null && bmp.isRecycled()) {
                if (DebugConfig.DEBUG) {
                    LogUtil.debug(logTag, "get a recycled img:" + bmpKey);
                }
                this.softCache.remove(bmpKey);
                return null;
            }

        }

        return bmp;
    }

    /**
     * Null or already recycled bitmaps are ignored, so a bitmap is queued only while it is still
     * usable.
     */
    public synchronized void addToRecycleList(Bitmap img) {
        if (img == null || img.isRecycled()) {
            return;
        }

        this.recycleList.add(img);

        if (DebugConfig.DEBUG) {
            LogUtil.debug(logTag, "recycle-list-size:" + this.recycleList.size());
        }

        if (this.recycleList.size() > 10) {
            if (!this.recycleThread.isAlive()) {
            }
        }
        return;
    }

    public synchronized SoftReference<Bitmap> cacheBitmap(String key, Bitmap bmp) {

        if (key == null || bmp == null) {
            return null;
        }

        // The bitmap currently under the key is queued for recycling before it is replaced. If the
        // same bitmap is cached again under its own key, it is queued as well.
        Bitmap oldBmp = getCachedBitmap(key);
        addToRecycleList(oldBmp);

        SoftReference<Bitmap> sr = new SoftReference<Bitmap>(bmp);
        this.softCache.put(key, sr);

        // Callers read the bitmap back through this reference rather than keeping their own strong
        // copy.
        return sr;
    }

    int bitmapBytes(int w, int h) {
        // An estimated byte size. For example, 100×100 at 4 bytes per pixel gives 40,000.
        return w * h * this.bytesPerPixel;
    }

    public int calculateSampleSize(BitmapFactory.Options options) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        int targetSize = this.targetSize;

        // Halving continues while either half-dimension still reaches targetSize or the byte
        // estimate exceeds maxPixels. For example, with a 1000×800 image and a targetSize of 120,
        // the size goes to 500×400, then 250×200, then 125×100. At that point 62 and 50 fall below
        // 120 and the byte estimate is 50,000, so the result is 8. Non-positive dimensions, as
        // from a failed bounds decode, give 1.
        while ((width / 2 >= targetSize || height / 2 >= targetSize) ||
                (bitmapBytes(width, height) > this.maxPixels)) {
            width /= 2;
            height /= 2;
            inSampleSize *= 2;
        }

        if (DebugConfig.DEBUG) {
            LogUtil.debug(logTag, "sale to: w:" + width +
                    ",h:" + height +
                    " img_size:" + bitmapBytes(width, height));
        }
        return inSampleSize;
    }

    /**
     * Runs one download off the caller's thread, caches the result, and hands the bitmap to the
     * callback through mainHandler.
     */
    class NetworkLoadThread extends Thread {
        BitmapCallback callback = null;
        String imageId = null;

        public NetworkLoadThread(String imgId, final BitmapCallback callback) {
            this.imageId = imgId;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (DebugConfig.DEBUG) {
                LogUtil.debug(logTag, "GetImgFromNetworkThread start,and load img-id:" + this.imageId);
            }

            Bitmap bmp = downloadBitmap(this.imageId);

            String retValue = "failed";
            if (bmp != null) {
                retValue = "success";
            }

            if (bmp != null && bmp != defaultBitmap) { // a failed download is asked for again next time
                cacheBitmap("img_id:" + this.imageId, bmp);
                // A "round_img:" entry means a rounded variant was cached earlier, so it is
                // rebuilt from the new download. It is scaled to targetSize × targetHeight, then
                // rounded with roundRadius, falling back to the unrounded bitmap on null.
                Bitmap roundBmp = getCachedBitmap("round_img:" + this.imageId);

                if (roundBmp != null) {
                    if (DebugConfig.DEBUG) {
                        LogUtil.debug(logTag, "remote img need round cut:" + this.imageId);
                    }

                    Bitmap bRoundCutBmp = BitmapUtils.scale(bmp, targetSize, targetHeight);
                    bRoundCutBmp = BitmapUtils.toRoundCorner(bRoundCutBmp, roundRadius);

                    if (bRoundCutBmp == null) {
                        bRoundCutBmp = bmp;
                    }

                    cacheBitmap("round_img:" + this.imageId, bRoundCutBmp);
                    bmp = bRoundCutBmp;
                }
            }

            if (bmp != defaultBitmap) { // the default shows already
                // Posting runs onBitmapLoaded on mainHandler's looper thread, not on this download
                // thread.
                mainHandler.post(new BitmapDeliveryRunnable(this.callback, bmp));
            }

            if (DebugConfig.DEBUG) {
                LogUtil.debug(logTag, "GetImgFromNetworkThread start,and load img-id:" + this.imageId + " ret:" + retValue);
            }
        }
    }

    /**
     * Waits 500 ms, then drains recycleList while holding the ImgUtil lock, so the drain cannot
     * interleave with cache updates.
     */
    class RecycleThread extends Thread {
        @Override
        public void run() {
            if (recycleList == null || recycleList.size() <= 0) {
                return;
            }

            try {
                sleep(500);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            Bitmap img = null;

            // recycle bitmap
            synchronized (ImgUtil.this) {
                // poll removes each bitmap as it is taken, so the list is empty when the loop
                // ends.
                while ((img = recycleList.poll()) != null) {
                    if (!img.isRecycled()) {
                        img.recycle();
                    }
                }
            }
        }
    }

    class BitmapDeliveryRunnable implements Runnable {
        BitmapCallback callback = null;
        Bitmap bitmap = null;

        public BitmapDeliveryRunnable(final BitmapCallback callback, Bitmap bitmap) {
            this.callback = callback;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            // A null callback or bitmap turns delivery into a no-op.
            if (callback != null && bitmap != null) {
                this.callback.onBitmapLoaded(bitmap);
            }
        }
    }

    public synchronized Bitmap loadResourceBitmap(int resId) {
        Bitmap ret = null;

        ret = getCachedBitmap("rid:" + resId);
        if (ret != null) {
            return ret;
        }

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this pass returns no bitmap and only fills outWidth and
            // outHeight for calculateSampleSize.
            opt.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(), resId, opt);

            BitmapFactory.Options sampleOpt = new BitmapFactory.Options();
            sampleOpt.inSampleSize = calculateSampleSize(opt);
            bmp = BitmapFactory.decodeResource(this.context.getResources(), resId, sampleOpt);

            // The bitmap is returned through the soft reference. Any throwable during decoding
            // makes the method return null, and nothing is cached in that case.
            SoftReference<Bitmap> sr = cacheBitmap("rid:" + resId, bmp);
            if (sr != null) {
                ret = sr.get();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }

        return ret;
    }

    public synchronized Bitmap loadFileBitmap(File tmpImageFile) {
        Bitmap ret = null;

        if (tmpImageFile == null) {
            return null;
        }

        // The file cache key is the absolute path, so the same file reached through different File
        // objects shares one entry.
        ret = getCachedBitmap("file:" + tmpImageFile.getAbsolutePath());
        if (ret != null) {
            if (DebugConfig.DEBUG) {
                LogUtil.debug(logTag, "img-file in cache!");
            }

            return ret;
        }

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();

            opt.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(tmpImageFile);
            Bitmap bmp = BitmapFactory.decodeStream(fis, null, opt);
            fis.close();

            BitmapFactory.Options sampleOpt = new BitmapFactory.Options();

            sampleOpt.inSampleSize = calculateSampleSize(opt);

            // The stream is opened a second time because the bounds pass has already consumed the
            // first one.
            fis = new FileInputStream(tmpImageFile);
            bmp = BitmapFactory.decodeStream(fis, null, sampleOpt);
            fis.close();

            SoftReference<Bitmap> sr = cacheBitmap("file:" + tmpImageFile.getAbsolutePath(), bmp);
            if (sr != null) {
                ret = sr.get();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ret = null;
        }

        return ret;
    }

    public boolean isNetImgEnabled() {
        String prefName = this.context.getString(R.string.huashuo_setting_sec);
        SharedPreferences settings = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // If the preference has never been written, network images count as enabled.
        return settings.getBoolean("net_down_img", true);
    }

    public int getNetworkType() {
        return NetworkUtil.getNetworkType(this.context);
    }

    public void cancelDownloads() {
        if (this.downloader != null) {
            this.downloader.closeConnections();
        }
    }

    /**
     * The URL is built before the id is checked. A null or "0" id returns the default with no
     * request made. A failed download also returns the default, which is neither saved nor cached.
     */
    public Bitmap downloadBitmap(String imageId) { // not synchronized: the page's loads go on while it downloads
        Bitmap ret = null;

        String loadImageUrl = ImageUrls.getUrl(this.context, R.string.comm_cut_img_url, imageId, this.imageWidth, this.imageHeight);

        if (DebugConfig.DEBUG) {
            LogUtil.debug(logTag, "url:" + loadImageUrl);
        }

        if (imageId == null || imageId.equals("0")) {
            ret = this.defaultBitmap;
        } else {
            ret = this.downloader.loadBitmap(loadImageUrl);
        }

        if (ret == null) {
            ret = this.defaultBitmap;

            if (DebugConfig.DEBUG) {
                LogUtil.debug(logTag, "load img from mem shop-default.jpg!");
            }
        } else {
            if (DebugConfig.DEBUG) {
                LogUtil.debug(logTag, "save img from network into sd card!");
            }

            // A null path means storage is unavailable. The bitmap is then only cached in memory.
            if (this.sdCardFiles.getDistrictPath(this.imageCacheName) == null) {
                if (DebugConfig.DEBUG) {
                    LogUtil.debug(logTag, "sd card not mount,and not save the img to sd card!");
                }
            } else {
                // The file name is the image id plus fileSuffix, inside the size-specific
                // directory.
                String localImagePath = this.sdCardFiles.getDistrictPath(this.imageCacheName) +
                        "/" + imageId + this.fileSuffix;
                try {
                    boolean saveRet = false;
                    FileOutputStream fos = new FileOutputStream(new File(localImagePath));
                    // PNG is lossless, so the quality argument of 100 has no effect. A false
                    // result or an exception deletes the partly written file, so no corrupt copy
                    // is left for findImage to return.
                    saveRet = ret.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();

                    if (!saveRet) {
                        FileStore.deleteQuietly(localImagePath);
                    }
                } catch (Throwable t) {
                    if (DebugConfig.DEBUG) {
                        LogUtil.debug(logTag, "" + (t != null ? t.getLocalizedMessage() : "null"));
                    }
                    FileStore.deleteQuietly(localImagePath);
                }
            }

            // After caching, the method returns the bitmap read back from the soft reference.
            SoftReference<Bitmap> sr = cacheBitmap("img_id:" + imageId, ret);
            if (sr != null) {
                ret = sr.get();
            }
        }

        return ret;
    }

    /**
     * Returns at once one of three things: the cached bitmap, a bitmap decoded from the disk copy,
     * or the default while a background download starts. A downloaded image reaches bc later, on
     * mainHandler's thread. Ids that are not numeric, or that equal "0", get the default without
     * any lookup.
     */
    public synchronized Bitmap loadImage(String imageId, BitmapCallback bc) {
        Bitmap ret = null;

        if (!StringUtil.isBigInteger(imageId)) {
            return this.defaultBitmap;
        }

        if (imageId == null || imageId.equals("0")) {
            return this.defaultBitmap;
        }

        if (imageId == null || !StringUtil.isBigInteger(imageId)) {
            imageId = "0";
        }

        ret = getCachedBitmap("img_id:" + imageId);
        if (ret != null) {
            return ret;
        }

        // Looks for a previously saved copy under imageCacheName, using fileDirName.
        File imageFile = FileStore.from(this.context).findImage(this.imageCacheName, imageId, this.fileDirName);
        try {
            if (imageFile != null) {
                if (DebugConfig.DEBUG) {
                    LogUtil.debug(logTag, "load img from sd card");
                }

                ret = loadFileBitmap(imageFile);
            } else {
                if (DebugConfig.DEBUG) {
                    LogUtil.debug(logTag, "1-- bNotLoadFromNetWork:" + ImgUtil.notLoadFromNetwork);
                }

                // The shared flag is recomputed here, so a change of setting or network takes
                // effect on the next miss.
                updateNetworkFlag();

                // For example, on a mobile connection with the preference off, no download starts
                // unless alwaysLoad is set. loadDisabled prevents a download in every case.
                if ((!ImgUtil.notLoadFromNetwork || this.alwaysLoad) && !this.loadDisabled) {
                    if (DebugConfig.DEBUG) {
                        LogUtil.debug(logTag, "load img from network!");
                    }

                    new NetworkLoadThread(imageId, bc).start();
                }

                // The default is returned even when no download was started, so in that case bc is
                // never called.
                ret = this.defaultBitmap;
            }
        } catch (Throwable t) {
            if (DebugConfig.DEBUG) {
                LogUtil.debug(logTag, "" + t.getLocalizedMessage());
            }
        }

        return ret;
    }
}
