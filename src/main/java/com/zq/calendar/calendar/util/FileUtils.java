package com.zq.calendar.calendar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.zq.calendar.calendar.app.AppContext;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 文件操作析述类
 *
 */
public class FileUtils {

    /**
     * 外部存放路径
     */
    private static final File EXTERNAL_PATH = AppContext.getInstance().getExternalCacheDir();

    /**
     * 存放Andoird缓存
     */
    private static final String AND_CACHE = "APIDATA";

    /**
     * 存放图片资源
     */
    private static final String AND_RES = "PICDATA";

    /**
     * 存放截图资源
     */
    private static final String AND_SCREENSHOT = "SCREENSHOT";

    /**
     * 下载缓存
     */
    private static final String AND_DOWNLOAD = "DOWNLOAD";

    public static void saveFileWithString(String filePath, String fileContent){


    };

    /**
     * Save bitmap to file.
     *
     * @param path the file path.

     * @param bitmap the bitmap resource.

     */
    public static void bitmap2File(String path, Bitmap bitmap) {
        File bitmapFile = new File(path);

        if (bitmapFile.exists()) {
            bitmapFile.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(bitmapFile)) {
            // JPEG at quality 90 drops any alpha channel.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed write leaves no file behind, so callers that check for the file see the failure.
        bitmapFile.delete();
    }


    /**
     * 将byte[]转换成bitmap.
     *
     * @param bs the bitmap media data.

     * @param opts the options parameter.

     * @return the bitmap.
     */
    public static Bitmap bytes2Bitmap(byte[] bs, BitmapFactory.Options opts) {
        ByteArrayInputStream fs = new ByteArrayInputStream(bs);

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPurgeable = true;
        options.inInputShareable = true;
        // Without opts, decodes at half width and height; for example, 1000x800 source data gives
        // a 500x400 bitmap.
        options.inSampleSize = 2;

        try {
            // The field is looked up by reflection. Where it does not exist, the exception is
            // printed and decoding continues with the other options.
            Field inNativeAlloc = BitmapFactory.Options.class.getField("inNativeAlloc");
            inNativeAlloc.setBoolean(options, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(fs, null, opts != null ? opts : options);

        return new WeakReference<Bitmap>(bitmap).get();
    }

    /**
     * 清空缓存文件.
     *
     * @param context the application context.
     */
    public static void cleanExternalCacheFiles(Context context) {
        // Runs only when external storage is mounted read-write; otherwise nothing is deleted.
        if (isSDCardMounting()) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清空外部图片资源.
     */
    public static void cleanExternalResFiles() {
        deleteFilesByDirectory(new File(getExternalResDirect()));
    }

    /**
     * 清空应用内部files目录的文件.
     *
     * @param context the application context.
     */
    public static void cleanFilesOfSystemDirect(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * This method is used to calculate sample size value for bitmap.
     *
     * @param options the options parameter of the bitmap.

     * @param minSideLength the min side length of the bitmap.

     * @param maxNumOfPixels the max number of the bitmap pixels.

     * @return the sample size value.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // 获取源数据的宽与高
        double w = options.outWidth;
        double h = options.outHeight;

        // 初始化边界值
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((w * h) / maxNumOfPixels));
        // -1 means no limit. lowerBound is the smallest factor that keeps w*h/factor² within
        // maxNumOfPixels. upperBound is the largest factor that keeps both sides at least
        // minSideLength.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // Example: 4000x3000 with minSideLength 600 and maxNumOfPixels 480000 gives lowerBound
        // ceil(sqrt(25)) = 5 and upperBound min(6, 5) = 5, so 5 is returned. When the bounds
        // cross, the pixel limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 获取压缩比.
     *
     * @param options the options parameter of the bitmap.

     * @param minSideLength the min side length of the bitmap.

     * @param maxNumOfPixels the max number of the bitmap pixels.

     * @return the sample size value.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Small sizes round up to a power of two (3 → 4, 5 → 8). Larger ones round up to a
        // multiple of 8 (10 → 16, 17 → 24).
        if (initialSize <= 8) {
            roundedSize = 1;

            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 删除文件目录下的所有文件.
     *
     * @param dir The directory object.
     */
    public static void deleteFilesByDirectory(File dir) {
        // Deletes only direct children. File.delete does nothing on a non-empty subdirectory, so
        // it and its contents remain. A null or non-directory argument does nothing.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param filePath 文件路径
     * @param  isFile true:同时删除该路径本身 false:只删除其下的内容
     */
    public static void deleteFolderFile(String filePath, boolean isFile) {
        // An empty or null path is ignored. Children are always deleted with isFile true. The path
        // itself is removed only when isFile is true and, for a directory, when it is empty after
        // that.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {//递归删除子目录及其中的文件
                    File files[] = file.listFiles();
                    for (File _file : files) {
                        deleteFolderFile(_file.getAbsolutePath(), true);
                    }
                }

                if (isFile) {
                    if (!file.isDirectory()) {//是文件，直接删除
                        file.delete();
                    } else if (file.listFiles().length == 0) {//是文件夹，并且是空的，就删除
                        file.delete();//要删除的文件夹的所有文件包括文件夹本身都不要了
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decode file to bitmap with specified request size.
     *
     * @param path the bitmap file path
     * @param requestWidth the request bitmap view width.

     * @param requestHeight the request bitmap view height.

     * @return the bitmap.
     */
    public static Bitmap file2Bitmap(String path, int requestWidth, int requestHeight) {
        BitmapFactory.Options options = null;
        File file = new File(path);

        if (!file.exists()) {
            return null;
        }

        // Unless both request sizes are positive, options stays null and the file is decoded at
        // full size.
        if ((requestWidth > 0) && (requestHeight > 0)) {
            options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true; // 不实际加载图片，只是获取图片的属性值
            // This pass only fills outWidth and outHeight, which computeSampleSize reads.
            BitmapFactory.decodeFile(file.getPath(), options);

            options.inSampleSize = computeSampleSize(options, Math.min(requestWidth, requestHeight),
                    requestWidth * requestHeight);

            // This must be reset, otherwise the second decodeFile returns no bitmap.
            options.inJustDecodeBounds = false; // 加载图片
            options.inInputShareable = true;
            options.inPurgeable = true;
        }

        try {
            // Out of memory is caught and reported as null, the same result as a missing file.
            return BitmapFactory.decodeFile(file.getPath(), options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获得外部缓存路径.
     *
     * @return 缓存的目录
     */

    public static String getExternalCacheDirect() {
        String path = getExternalDirect() + File.separator + AND_CACHE;
        return getExternalDirect(path);
    }

    public static String getFormatSize(String s){
        return "1008611";
    }

    /**
     * 获取文件的路径
     *
     * @param fileName 缓存文件的名称
     * @return 文件的路径
     */
    public static String getExternalCacheFilePath(String fileName) {
        // No separator is inserted, so fileName must begin with one: "/a.json" gives
        // .../APIDATA/a.json.
        return getExternalCacheDirect() + fileName;
    }

    /**
     * 获得储存卡应用目录.
     *
     * @return SD Card中的目录
     */
    public static String getExternalDirect() {
        // EXTERNAL_PATH is read once when the class loads, so AppContext must be initialised
        // first. When storage is not mounted, or was not when the class loaded, the internal
        // files/APIDATA directory is used instead, so the picture directory becomes
        // files/APIDATA/PICDATA.
        return isSDCardMounting() && EXTERNAL_PATH != null ? EXTERNAL_PATH.getAbsolutePath()
                : getInternalCacheDirect(AppContext.getInstance());
    }

    /**
     * 获得外部一个路径.
     *
     * @param path the directory parameter.

     * @return 返回[path]路径
     */
    private static String getExternalDirect(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // The result of mkdirs is ignored; the path is returned even if the directory could
            // not be created.
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获得下载的缓存目录.
     *
     * @return the download directory parameter.

     */
    public static String getExternalDownloadDirect() {
        return getExternalDirect(getExternalDirect() + File.separator + AND_DOWNLOAD);
    }

    /**
     * 获得外部图片资源文件.
     *
     * @return 外部图片所在的目录
     */
    public static String getExternalResDirect() {
        String path = getExternalDirect() + File.separator + AND_RES;

        return getExternalDirect(path);
    }

    /**
     * 获取截图保存路径
     */
    public static String getExternalScreenshotDirect() {
        String path = getExternalDirect() + File.separator + AND_SCREENSHOT;

        return getExternalDirect(path);
    }

    /**
     * 获取文件完整路径.
     *
     * @param fileDircet the directory parameter.

     * @param fileName the file name parameter.
     */
    public static String getFilePath(String fileDircet, String fileName) {
        // Always joins with '/'. With only %s conversions, the locale does not change the output.
        return String.format(Locale.CHINA, "%s/%s", fileDircet, fileName);
    }

    /**
     * 取得文件夹大小
     *
     * @param f the file parameter.

     * @return the folder size
     */
    public static long getFolderSize(File f) {
        long size = 0;

        try {
            // Recurses into subdirectories. If listing fails (listFiles gives null, as for a plain
            // file), the exception is caught and the sum so far is returned, so a plain file
            // yields 0.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 获得内部缓存路径.
     *
     * @param context the application parameter.

     * @return 内部缓存路径
     */
    public static String getInternalCacheDirect(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + AND_CACHE;
        return getExternalDirect(path);
    }

    /**
     * 从指定文件路径获取文件内容.
     *
     * @param dirPath the directory parameter.

     * @param fileName the file name parameter.

     * @return 文件内容
     */
    public static String getStringFromFilePath(String dirPath, String fileName) {
        return getStringFromPath(getFilePath(dirPath, fileName));
    }

    /**
     * 从输入流中获得字符串.
     *
     * @param inputStream the input stream parameter.

     * @return 输入流转换String
     */
    public static String getStringFromInputStream(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();

        try {
            // Uses the default charset. readLine strips line endings and nothing is re-added, so
            // "a", newline, "b" comes back as "ab". On a read error the text read so far is
            // returned.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            // The caller's stream is closed here after a full read.
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * 从指定路径获取字符串.
     *
     * @param filePath 文件路径
     * @return 文件内容
     */
    public static String getStringFromPath(String filePath) {
        try {
            // Returns null when the file cannot be opened, but an empty string for an empty file.
            return getStringFromInputStream(new FileInputStream(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 将数据流转换到图片位图.
     *
     * @param stream 输入流
     * @return 图片的位图输出
     */
    public static Bitmap inputStream2Bitmap(InputStream stream) {
        return bytes2Bitmap(inputStream2Bytes(stream), null);
    }

    /**
     * 将输入流转换成二进制的图片数据.
     *
     * @param stream the stream parameter.

     * @return the output byte array.
     */
    public static byte[] inputStream2Bytes(InputStream stream) {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int length = 0;

        // 读取出错时停止读取，返回已读到的数据
        try {
            while ((length = stream.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] bytes = os.toByteArray();

        try {
            os.close();
            // Closes the caller's stream as well; bytes read before any error are still returned.
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }


    /**
     * 判断SDCard是否存在.
     *
     * @return boolean.

     */
    public static boolean isSDCardMounting() {
        // Only MEDIA_MOUNTED counts; read-only or removed storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
    }
}
