/*
 * Groups Android file helpers: reading text, CSV and line lists from assets; writing, reading and
 * deleting JSON strings keyed by a tid under an external-storage folder, with an app-files
 * fallback; copying and recursive deletion; and naming videos from a content MD5 plus their
 * dimensions. All paths come from static fields that are set when the class loads, so loading it
 * requires MyApplicaton.getInstance() to give a usable context. The instance methods addFile,
 * readSDFile, deleteSDFile and getMtime address the same file, SDCARD_ROOT_PATH + FILE_PATH + tid,
 * so a string written by addFile is read back by readSDFile. Most failures are printed and turned
 * into null, false or an empty result instead of being thrown.
 */
package com.selralix.util.tool;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.selralix.service.MyApplicaton;
import com.selralix.util.NumberConvert;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileUtil {
  /**
   * Log tag shared by every log call in this class.
   */
  private static String tag = "FileUtil";
  public static final String FILE_PATH2 = "/Angler/";
    /**
     * Subfolder that holds the files keyed by tid, placed under the external root by addFile,
     * readSDFile, deleteSDFile and getMtime, and under appDir by addFileOnAppDir.
     */
    private static final String FILE_PATH = "/Angler/Weather/";
    /**
     * Static final, so it is resolved once at class load and keeps that value for the life of the
     * process.
     */
    private static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Only a File object for the external root plus FILE_PATH2; nothing in this class creates that
     * directory.
     */
    public static File Wfile = new File(SDCARD_ROOT_PATH + FILE_PATH2);
    /**
     * Evaluated at class load through MyApplicaton.getInstance(), whose getContext() gives the
     * app's context when MyApplicaton was not started as the Application.
     */
    public static final String appDir =MyApplicaton.getInstance().getContext().getFilesDir().getAbsolutePath();

    /**
     * Builds "<hash part>-<size part>.mp4" from the file's content hash and the given width and
     * height, so the same content at the same size always gives the same name.
     */
    public static String getVideoName(String path,int W,int H){
        Log.i(tag, "------W:" + W+"H:"+H);
        String strFile=getVideoNameMd5To62(path);
        Log.i(tag,"fileMd5_62:"+strFile);
        // Width and height are joined with "a", so 1920 and 1080 give "1920a1080"; that string
        // goes to _any_to_10 with 11, and the result goes to _10_to_any with 62.
        String size62= NumberConvert._10_to_any(NumberConvert._any_to_10(W+"a"+H,11),62);
        Log.i(tag, "size62:" + size62);
        Log.i(tag,"ret:"+strFile+"-"+size62);
        return strFile+"-"+size62+".mp4";
    }

    /**
     * Hashes the whole file with getFileMD5, parses the hex digest as a non-negative BigInteger
     * and passes it to toAnyConversion with 62; if path is not a regular file or reading fails,
     * the digest is null and new BigInteger(null, 16) throws NullPointerException.
     */
    public static String getVideoNameMd5To62(String path){
        File file = new File(path);
        String fileMd5= getFileMD5(file);
        Log.i(tag,"fileMd5:"+fileMd5);
        BigInteger md5Number = new BigInteger(fileMd5, 16);
        Log.i(tag,"md5Number:"+md5Number);
        return NumberConvert.toAnyConversion(md5Number, new BigInteger("62"));
    }

    /**
     * Returns the asset's full text, or null if it cannot be opened or read.
     */
    public static String getFromAssets(String fileName,Context context){
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) );
            bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufReader);
        }
        return null;
    }

    /**
     * Removes a file or a whole directory tree; a path that is neither a file nor a directory (for
     * example, a missing one) is left alone.
     */
    public static void delete(File file){

        if (file.isFile()) {
            file.delete();
        }else if (file.isDirectory()){

            File[] childFiles = file.listFiles();

            // listFiles gives null on an I/O error; that case is handled like an empty directory,
            // with a single delete attempt.
            if (childFiles == null || childFiles.length == 0) {

                file.delete();

            }else {
                // Children go first because File.delete removes a directory only when it is empty.
                for (int i = 0; i < childFiles.length; i++) {

                    delete(childFiles[i]);

                }
                file.delete();
            }
        }

    }

   

    /**
     * Each line is read as "value,key": the second field, through UtilityConversion.stringToInt,
     * becomes the key, and the first field becomes the value.
     */
    public static Map<Integer,String> getFromAssetsCSV(String fileName,Context context){
        Map<Integer,String> map=new HashMap<Integer,String>();
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) );
            bufReader = new BufferedReader(inputReader);
            String line="";
            Log.i(tag,"line:");
            while((line = bufReader.readLine()) != null){
                String[] temp=line.split(",");
                // For a line "x,7", put(stringToInt("7"), "x") runs; a repeated key keeps the last
                // line's value, and a line with no comma throws on temp[1], which makes the whole
                // call return null.
                map.put(UtilityConversion.stringToInt(temp[1]),temp[0]);
                Log.i(tag,"line:"+line);
            }

            return map;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufReader);
        }
        return null;
    }

    /**
     * Null-safe close that prints an IOException instead of propagating it, so it can run in
     * finally blocks.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Writes jsonStr to SDCARD_ROOT_PATH + FILE_PATH + tid, replacing any earlier content, and
     * creates the folder if needed.
     */
    public void addFile(String jsonStr, String tid) {

        // getSDFreeSize returns whole megabytes, so this holds only when storage is mounted and at
        // least 1 MB is free; otherwise nothing is written.
        if (ExistSDCard() && getSDFreeSize() > 0.01) {
            File saveFile = creatFile(SDCARD_ROOT_PATH + FILE_PATH, tid);
            Log.i(tag, "SDCARD_ROOT_PATH:" + SDCARD_ROOT_PATH + "--FILE_PATH:" + FILE_PATH);
            if (saveFile != null) {
                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(saveFile);
                    // getBytes() uses the platform default charset, while readSDFile decodes as
                    // UTF-8.
                    outStream.write(jsonStr.getBytes());
                    outStream.close();
                    Log.i(tag, "创建文件--" + tid);
                } catch (FileNotFoundException e) {
                    Log.e(tag, "创建文件失败");
                    // If the external file cannot be opened, the same content is retried under
                    // appDir.
                    addFileOnAppDir(jsonStr,tid);
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e(tag, "文件写入");
                    e.printStackTrace();
                    closeQuietly(outStream);
                }
            }

        }else {
            return;
        }
    }

    public void addFileOnAppDir(String jsonStr, String tid) {

        // The same external-storage mount and free-space check gates this write, even though the
        // target lies under appDir.
        if(ExistSDCard() && getSDFreeSize()>0.01) {
            Log.i(tag,"appDir:"+appDir+"--FILE_PATH:"+FILE_PATH);
            File saveFile = creatFile(appDir + FILE_PATH, tid);
            if (saveFile != null) {
                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(saveFile);
                    outStream.write(jsonStr.getBytes());
                    outStream.close();
                    Log.i(tag, "创建文件--" + tid);
                } catch (FileNotFoundException e) {
                    Log.e(tag,"在app安装目录创建文件失败");
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e(tag,"文件写入");
                    e.printStackTrace();
                    closeQuietly(outStream);
                }
            }
        }else {
            return;
        }
    }

    /**
     * Returns the file's UTF-8 text with line breaks removed, or null when external storage is not
     * mounted.
     */
    public String readSDFile(String tid) {
        String str = null;
        if (ExistSDCard()) {
            File file = new File(SDCARD_ROOT_PATH + FILE_PATH +"//" + tid);
            // Set before the try, so a missing or unreadable file yields "" instead of null.
            str = "";
            Log.i(tag, "修改时间:" + getMtime(tid));
            try {
                FileInputStream fis = new FileInputStream(file);
                BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(fis,"utf-8"));
                String line;
                while((line = bufferedReader.readLine()) != null){
                    str+=line;
                }
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            return null;
        }
        return str;
    }

    /**
     * Deletes only an existing regular file and returns File.delete's result; a directory or a
     * missing path gives false.
     */
    public boolean deleteSDFile(String tid) {
        File file = new File(SDCARD_ROOT_PATH + FILE_PATH +"//" + tid);
        if (file != null && file.exists() && !file.isDirectory())
            return file.delete();
        else
            return false;


    }

    /**
     * Copies oldfile into newPath under the same file name in 1 KB chunks and returns true only
     * when the whole copy finished.
     */
    public static boolean copyFile(File oldfile, String newPath) {
        int bytesum = 0;
        int byteread = 0;
        boolean success = false;
        // The destination folder is created before the source is checked, so a missing source
        // still creates newPath and returns false.
        File mTmpFile = createRecordDir(newPath, oldfile.getName());
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            if (oldfile.exists()) { //文件存在时
                inStream = new FileInputStream(oldfile.getAbsolutePath()); //读入原文件
                fs = new FileOutputStream(mTmpFile.getAbsolutePath());
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                success = true;
                Log.i(tag, "复制单个文件成功");
            }
        } catch (IOException e) {
            Log.i(tag, "复制单个文件操作出错");
            e.printStackTrace();
            success = false;
        } finally {
            closeQuietly(inStream);
            closeQuietly(fs);
        }
        return success;
    }

    private static File createRecordDir(String path, String fileName) {
        File mVecordFile = creatFile(path, fileName);

        return mVecordFile;
    }

    /**
     * Creates apkPath with any missing parents, then returns a File for apkName inside it without
     * creating the file itself.
     */
    public static File creatFile(String apkPath, String apkName) {

        File dir = new File(apkPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(apkPath, apkName);
    }


    /**
     * Formats the file's last-modified time as "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public String getMtime(String tid) {
        File file = new File(SDCARD_ROOT_PATH + FILE_PATH +"//" + tid);
        Calendar cal = Calendar.getInstance();
        // lastModified is 0 for a missing file, so such a tid is reported as the epoch start.
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    /*
     ** 判断SD卡是否已挂载
     **/
    public boolean ExistSDCard() {
        // Only MEDIA_MOUNTED counts; other states, including read-only mounts, give false.
        if (Environment.getExternalStorageState().equals
                (Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }


    /**
     * Free space available to the app in whole megabytes, rounded down: 300000 free blocks of 4096
     * bytes is 1228800000 bytes, which gives 1171.
     */
    public long getSDFreeSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());

        long blockSize = sf.getBlockSize();

        long freeBlocks = sf.getAvailableBlocks();
        return ((freeBlocks * blockSize) / 1024) / 1024;
    }

    /**
     * Returns the asset "emoji" as a list with one UTF-8 line per entry, in file order, or null on
     * a read error.
     */
    public static List<String> getEmojiFile(Context context) {
        InputStream in = null;
        try {
            List<String> list = new ArrayList<String>();
            in = context.getResources().getAssets().open("emoji");
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String str = null;
            while ((str = br.readLine()) != null) {
                list.add(str);
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }

        return null;
    }


    /**
     * Returns the MD5 of the file's bytes as lowercase hex, or null when the file is not a regular
     * file or any step fails.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // BigInteger drops leading zeros, so a digest starting with byte 0x0a gives a string
        // starting with "a" and shorter than 32 characters.
        return new BigInteger(1, digest.digest()).toString(16);
    }

    /**
     * Does nothing for a null or empty path; every regular file under the path is deleted, and a
     * failure such as a null listFiles result is caught and printed.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果下面还有文件
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    // Directories are never removed, only the files in them, so the tree of
                    // folders remains; deleteThisPath only decides whether a plain-file path
                    // itself is deleted.
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    }
                }

                System.out.println("success clear");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
