/*
 * Builds storage paths for books, chapters, comic images and chapter zips under the Constants
 * roots, and creates, reads, writes, copies, deletes and unzips the files at those paths. The path
 * builders feed the get, save and create methods, which call createFile when a file is missing.
 * createFile calls createDir, which recurses to build any missing parent directories. Most methods
 * catch exceptions and print them rather than throw, so callers see failure only as a null, empty
 * or unchanged result. readAssets needs MyApp.appContext to be set before it runs.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ZipUtils;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.List;

public class FileUtils {
    /**
     * The archive sits in the book's zip folder: bookName "abc" gives PATH_TXT +
     * "abc/zip/chapters.zip", where the separator is "/" on Android.
     */
    public static String getBookChapterZipPath(String bookName) {
        return getBookZipPath(bookName) + File.separator + "chapters.zip";
    }

    public static String getBookAutoDownloadChapterZipPath(String bookName) {
        return getBookZipPath(bookName) + File.separator + "auto_chapters.zip";
    }

    /**
     * PATH_TXT is joined to the book name with no separator added here, unlike the create and
     * isExit methods below, which insert "/" themselves.
     */
    public static String getBookZipPath(String bookName) {
        return Constants.PATH_TXT + bookName + File.separator + "zip";
    }

    public static String getBookPath(String fileName) {
        return Constants.PATH_TXT + fileName;
    }

    /**
     * For bookName "abc" and chapterIndex 3 this gives PATH_TXT + "abc/3.txt", one plain file per
     * chapter beside the book's zip folder.
     */
    public static String getChapterPath(String bookName, int chapterIndex) {
        return Constants.PATH_TXT + bookName + File.separator + chapterIndex
                + ".txt";
    }

    public static String getBookShelfPath() {
        return Constants.PATH__DATA_BOOK_SHELF + "book_shelf.txt";
    }

    /**
     * For bookId "b1", chapter 2 and picture 5 this gives PATH_TXT + "b1/2/5.jpg".
     * getCartoonImgPath returns the directory part of the same path, "b1/2/".
     */
    public static String saveChapterPathImg(String bookId, int chapterIndex,
                                            int pictureIndex) {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.PATH_TXT);
        sb.append(bookId);
        sb.append(File.separator);
        sb.append(chapterIndex);
        sb.append(File.separator);
        sb.append(pictureIndex);
        sb.append(".jpg");
        return sb.toString();
    }

    public static String getCartoonImgPath(String bookId, int chapterIndex) {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.PATH_TXT);
        sb.append(bookId);
        sb.append(File.separator);
        sb.append(chapterIndex);
        sb.append(File.separator);
        return sb.toString();
    }


    /**
     * Creates an empty file when none exists, so a File is always returned. A failure inside
     * createFile is only printed, so the file may still be missing.
     */
    public static File getChapterFile(String bookName, int chapterIndex) {

        File file = new File(getChapterPath(bookName, chapterIndex));
        if (!file.exists())
            createFile(file);

        return file;
    }

    public static File getBookShelfFile() {
        File file = new File(getBookShelfPath());
        if (!file.exists())
            createFile(file);
        return file;

    }

    public static File saveCartoonImageFile(String bookId, int chapterIndex, int pictureIndex) {
        File file = new File(saveChapterPathImg(bookId, chapterIndex, pictureIndex));
        if (!file.exists())
            createFile(file);

        return file;
    }

    /**
     * Only checks that the chapter's image directory exists, not that any image is inside it.
     */
    public static boolean getCartoonImageFile(String bookId, int chapterIndex) {
        File file = new File(getCartoonImgPath(bookId, chapterIndex));
        if (!file.exists())
            return false;
        return true;
    }

    /**
     * 获取已缓存的章节文件，不存在时返回 null
     */

    public static File getChapterFileNoCreate(String bookName, int chapterIndex) {
        // Unlike getChapterFile, this never creates anything, so null tells the caller the chapter
        // is not cached yet.
        File file = new File(getChapterPath(bookName, chapterIndex));
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * 删除章节文件
     */

    public static boolean deltetChapterFilea(String bookName, int chapterIndex) {
        // getBookDir resolves to the chapter's .txt file, not a directory. The result is true
        // whenever the file existed before the call, whatever delete reports.
        File file = getBookDir(bookName, chapterIndex);
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    public static File getBookDir(String bookName, int chapterIndex) {

        return new File(getChapterPath(bookName, chapterIndex));
    }


    public static File createWifiTempFile() {
        // The name is the current time in milliseconds, so two calls within one millisecond share
        // a path and get the existing file back.
        String filePath = Constants.PATH_DATA + "/"
                + System.currentTimeMillis();
        File file = new File(filePath);
        if (!file.exists())
            createFile(file);
        return file;

    }

    public static File createWifiTranfesFile(String fileName) {
        // For fileName "novel" this gives PATH_TXT + "/novel.txt", a single file rather than a
        // per-chapter folder.
        String filePath = Constants.PATH_TXT + "/" + fileName + ".txt";
        File file = new File(filePath);
        if (!file.exists()) {
            createFile(file);
        }
        return file;
    }


    public static File createWifiTranfesFileEpub(String fileName) {
        String filePath = Constants.PATH_TXT + "/" + fileName + ".epub";
        File file = new File(filePath);
        if (!file.exists()) {
            createFile(file);
        }
        return file;
    }

    public static boolean isExit(String name) {

        // A book counts as stored when the file for chapter index 1 exists in its folder, matching
        // the layout of getChapterPath.
        String tempPath = Constants.PATH_TXT + "/" + name + "/1.txt";


        File file = new File(tempPath);
        if (file.exists()) {

            return true;
        }
        return false;
    }

    public static boolean isExitEpub(String name) {
        // EPUB books are checked as one file beside the text book folders, not inside a folder.
        String tempPath = Constants.PATH_TXT + "/" + name + ".epub";


        File file = new File(tempPath);
        if (file.exists()) {

            return true;
        }
        return false;
    }


    public static byte[] readAssets(String url) {
        byte[] buffer = null;
        try {
            // A null or empty url returns null without touching the assets. Any failure while
            // opening or reading also leaves null.
            if(url == null || url.length() <= 0)
                return buffer;
            // The url is appended straight to "uploader", so "/index.html" opens
            // "uploader/index.html".
            InputStream is = MyApp.appContext.getAssets().open("uploader" + url);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            buffer = new byte[size];
            is.read(buffer);
            is.close();
            is = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable thr) {
        }
        return buffer;
    }

    public static String createRootPath(Context context) {
        //处理缓存目录
        String cacheRootPath = "";
        // Uses the external cache directory when storage is mounted, otherwise the internal one.
        // Returns null when the context, the directory or its path is missing or empty.
        if (isSdCardAvailable()) {
            // /storage/emulated/0/Android/data/package/cache
            if (context == null || context.getExternalCacheDir() == null
                    || null == context.getExternalCacheDir().getPath()
                    || TextUtils.isEmpty(context.getExternalCacheDir().getPath())) {
                return null;
            }
            cacheRootPath = context.getExternalCacheDir().getPath();
            return cacheRootPath;
        } else {
            // /data/data/package/cache
            if (context == null || context.getCacheDir() == null
                    || null == context.getCacheDir().getPath()
                    || TextUtils.isEmpty(context.getCacheDir().getPath())) {
                return null;
            }
            cacheRootPath = context.getCacheDir().getPath();
        }
        return cacheRootPath;
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Recurses up to the nearest existing ancestor, then makes each level on the way back. For
     * a/b/c where only a exists: createDir(a/b) makes a/b, then a/b/c is made. The absolute path
     * comes back only when the parent already existed; otherwise the input path comes back
     * unchanged.
     */
    public static String createDir(String path) {

        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent.exists()) {
                file.mkdir();
                return file.getAbsolutePath();
            } else {
                createDir(file.getParentFile().getAbsolutePath());
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;

    }

    /**
     * Returns the absolute path only when the parent already existed. When parents had to be
     * built, or on error, it returns "" even if the file was made, and no caller here reads the
     * result.
     */
    public static String createFile(File file) {
        try {

            File parent = file.getParentFile();
            if (parent.exists()) {
                file.createNewFile();

                return file.getAbsolutePath();

            } else {
                createDir(file.getParentFile().getAbsolutePath());
                file.createNewFile();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    public static void writeFile(String filePath, String str, boolean appended) {
        try {
            FileOutputStream fos = new FileOutputStream(filePath, appended);
            // getBytes() with no argument uses the platform default charset. appended true adds to
            // the end, false replaces the contents.
            byte[] buf = str.getBytes();
            fos.write(buf);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void writeFile(String filePath, String str, boolean appended,
                                 String charsetName) {


        try {

            FileOutputStream fos = new FileOutputStream(filePath, appended);
            // A null or empty charsetName falls back to the default charset. An unknown name
            // throws UnsupportedEncodingException, which is an IOException and is caught below.
            OutputStreamWriter osw = TextUtils.isEmpty(charsetName) ? new OutputStreamWriter(fos) : new OutputStreamWriter(fos, charsetName);
            osw.write(str);
            osw.close();

        } catch (IOException e) {

            e.printStackTrace();

        }

    }

    /**
     * Returns null for a null file or on any IOException, including a missing file, since
     * FileNotFoundException is an IOException.
     */
    public static byte[] getBytesFromFile(File file) {

        if (file == null) {

            return null;

        }

        try {

            FileInputStream inStream = new FileInputStream(file);

            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream(1000);

            byte[] bytes = new byte[1000];

            /** 定义读入缓冲区 */

            int j = -1;

            // Copies only the j bytes each read returns, so a short final read of, say, 200 bytes
            // adds 200 bytes, not 1000.
            while ((j = inStream.read(bytes)) != -1) {

                bytesOut.write(bytes, 0, j);

            }

            inStream.close();

            bytesOut.close();

            return bytesOut.toByteArray();

        } catch (IOException e) {

            return null;

        }

    }

    public static void fileChannelCopy(File s, File t) {


        // Creating the target first builds any missing parent directories. The FileOutputStream
        // then truncates the target before the copy.
        createFile(t);
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            FileChannel in = fi.getChannel();
            FileChannel out = fo.getChannel();
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fo != null)
                    fo.close();
                if (fi != null)
                    fi.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static boolean deleteFile(File file) throws IOException {
        return deleteFileOrDirectory(file);
    }

    public static boolean deleteFileOrDirectory(File file) throws IOException {
        try {

            // A null or nonexistent file matches neither branch and gets false.
            if (file != null && file.isFile()) {
                return file.delete();
            } else if (file != null && file.isDirectory()) {
                File[] childFiles = file.listFiles();
                // 删除空文件夹
                if (childFiles == null || childFiles.length == 0) {
                    return file.delete();
                }
                // 递归删除文件夹下的子文件
                for (int i = 0; i < childFiles.length; i++) {
                    deleteFileOrDirectory(childFiles[i]);
                }

                // The emptied directory is renamed to its path plus the current milliseconds and
                // deleted under that new name.
                File file1 = new File(file.getAbsolutePath() + System.currentTimeMillis());
                file.renameTo(file1);
                file1.delete();
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 解压缩
     *
     * @param chapterZipPath 实际下载的目录，含文件名
     */
    public static List<File> unZipDownloadChapters(String bookId, String chapterZipPath, boolean isNeedDelete) {
        // Extracts into the book's zip folder, the same folder that holds chapters.zip. Returns
        // null when the archive is missing or unzipping throws.
        String unzipChapterPath = getBookZipPath(bookId);
        File chapterZipFile = new File(chapterZipPath);
        List<File> unzipFileList = null;
        if(chapterZipFile.exists()) {
            try {
                unzipFileList = ZipUtils.unzipFile(chapterZipPath, unzipChapterPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When isNeedDelete is set, the archive is deleted even if unzipping failed, so a
            // failed extract cannot be retried from it.
            if(isNeedDelete) {
                //删除压缩文件
                chapterZipFile.delete();
            }
        }
        return unzipFileList;
    }


}
