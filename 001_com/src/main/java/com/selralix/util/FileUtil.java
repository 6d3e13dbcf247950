/*
 * Helper routines for reading text from the app's bundled assets and for keeping small text files
 * in one fixed folder on external storage. The static asset readers handle plain text,
 * comma-separated pairs and the emoji line list, and they return null when reading fails. The
 * instance methods all share one folder made of the external storage root plus FILE_PATH. addFile
 * writes a string into it under a given name; readSDFile, getMtime and deleteSDFile find that file
 * again by the same name; getAllFiles lists the names stored there. addFile writes only when
 * ExistSDCard reports mounted storage and getSDFreeSize reports at least one whole megabyte free.
 */
package com.selralix.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileUtil {
/**
 * Folder below the external storage root that addFile, readSDFile, deleteSDFile, getAllFiles and
 * getMtime use; it ends with a slash, so names are appended directly.
 */
private static final String FILE_PATH="/Angler/Weather/";
public static final String FILE_PATH2="/Angler/";
private static String tag="FileUtil";
/**
 * Resolved once when the class loads, so every path built here uses the storage root seen at that
 * moment.
 */
private static final String SDCARD_ROOT_PATH =Environment.getExternalStorageDirectory().getAbsolutePath();
/**
 * Names the same folder as FILE_PATH2 below the storage root, spelled out as a literal.
 */
public static File Wfile=new File(SDCARD_ROOT_PATH+"/Angler/");

	
		/**
		 * Reads an asset as text and joins its lines with no separator, so line breaks are lost;
		 * any exception, a missing asset included, is printed and yields null.
		 */
		public static String getFromAssets(String fileName,Context context){ 
			try { 
			InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) ); 
			try {
			BufferedReader bufReader = new BufferedReader(inputReader); 
			String line=""; 
			String Result=""; 
			while((line = bufReader.readLine()) != null)
			Result += line; 
			return Result; 
			} finally {
			// Closing the reader also closes the asset stream it wraps.
			inputReader.close();
			}
			} catch (Exception e) { 
			e.printStackTrace(); 
			} 
			return null; 
			} 
		/**
		 * Deletes a file, or a directory depth-first: children are removed before the directory
		 * itself, because File.delete fails on a non-empty directory. A path that is neither a
		 * file nor a directory, such as one that does not exist, is left alone, and failed
		 * deletions are ignored.
		 */
		public static void delete(File file) {
		    if (file.isFile()) {
		        file.delete();
		    }else if(file.isDirectory()){
		        File[] files = file.listFiles();
		        // listFiles returns null when the directory cannot be read, and that case is
		        // handled like an empty directory.
		        if(files==null||files.length==0){
		            file.delete();
		        } else{
		        for (int i = 0; i < files.length; i++) {
		            delete(files[i]);
		        }
		        file.delete();
		        }
		    }
		}
		
		/**
		 * Builds a map from each line of a comma-separated asset: the second column, converted by
		 * UtilityConversion.stringToInt, is the key and the first column is the value. A later
		 * line with the same key replaces the earlier one; a line without a comma throws inside
		 * the loop and the whole call returns null.
		 */
		public static Map<Integer,String> getFromAssetsCSV(String fileName,Context context){ 
			Map<Integer,String> map=new HashMap<Integer,String>();
			try { 
			InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) ); 
			try {
			BufferedReader bufReader = new BufferedReader(inputReader); 
			String line=""; 
			Log.i(tag, "line:");
			while((line = bufReader.readLine()) != null){
				String[] temp=line.split(",");
				// For a line Carp,12 the entry is keyed by the conversion of 12 with value Carp;
				// any columns after the second are ignored.
				map.put(UtilityConversion.stringToInt(temp[1]), temp[0]);
				Log.i(tag, "line:"+line);
			}
				
			return map; 
			} finally {
			inputReader.close();
			}
			} catch (Exception e) { 
			e.printStackTrace(); 
			} 
			return null; 
			} 

	 
     public void addFile(String jsonStr,String tid){
  	   
         if(ExistSDCard()){//判断是否有sd卡
      	   // getSDFreeSize rounds down to whole megabytes, so this test only rejects a result of
      	   // 0, that is, less than 1 MB free; with 700 KB free the quotient is 0 and nothing is
      	   // written.
      	   if(getSDFreeSize()<=0.01)return;// 判断剩余容量是否不够（单位为M）

      	   // creatFile only makes the folder and returns the target path; the file itself is
      	   // created, or truncated, when the output stream opens.
      	   File saveFile = creatFile(SDCARD_ROOT_PATH+FILE_PATH,tid);  
      	        if (saveFile != null) {  
      	            try {  
      	                FileOutputStream outStream = new FileOutputStream(saveFile);  
      	                try {
      	                    outStream.write(jsonStr.getBytes());  
      	                } finally {
      	                    outStream.close();
      	                }
      	                Log.i(tag, "创建文件--"+tid);
      	            } catch (FileNotFoundException e) {
      	            	Log.e(tag, "创建文件失败");
      	                e.printStackTrace();  
      	            } catch (IOException e) {
      	            	Log.e(tag, "文件写入");
      	                e.printStackTrace();  
      	                  
      	            }  
      	        }  
          }
  }    
	     /**
	      * Returns null when external storage is not mounted, an empty string when the file is
	      * missing or cannot be read, and otherwise the file's lines decoded as UTF-8 and joined
	      * without line breaks.
	      */
	     public String readSDFile(String tid) {  
	    	 String str=null;
	         if(ExistSDCard()){
	         // FILE_PATH already ends with a slash; java.io.File collapses repeated separators, so
	         // this names the same file addFile wrote for that tid.
	         File file = new File(SDCARD_ROOT_PATH+FILE_PATH+"//"+tid);  
	         String res="";  
	         Log.i(tag, "修改时间:"+getMtime(tid));
	         try {  
	             FileInputStream fis = new FileInputStream(file);//打开一个输入流
	             try {
	             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis, "utf-8"));  
	             String string = "";  
	             while ((string = bufferedReader.readLine()) != null)   
	             {  
	                 res += string;   
	             }  
	             } finally {
	                 fis.close();
	             }
	             return res;   
	         } catch (FileNotFoundException e) {  
	             e.printStackTrace();
	         } catch (IOException e) {  
	             e.printStackTrace();
	         }  
	         return res;
	         }
		return str; 
	     }  
	     /**
	      * Returns true only when a regular file with that name existed and was deleted; a missing
	      * name or a directory gives false.
	      */
	     public boolean deleteSDFile(String tid) {  
	    	 boolean check=false;
	         File file = new File(SDCARD_ROOT_PATH+FILE_PATH+"//"+tid);  
	         if (file != null && file.exists() && !file.isDirectory()) {  
	             return   file.delete();//调用删除文件方法删除对应文件  
	         }  
	        return check;  
	     }  
	      
	     /**
	      * Returns the bare names, not paths, of the regular files directly in the folder;
	      * subfolders are skipped, and an absent or unreadable folder gives an empty list.
	      */
	     public List<String> getAllFiles() {  
	   	  
	   	   List<String> list=new ArrayList<String>();
	         File file = new File(SDCARD_ROOT_PATH+FILE_PATH); 
	         File[] files = file.listFiles();  
	         if (files != null) {  
	             for (File f : files) {  
	             	   if (f.isDirectory()) {  
	                     continue;
	                 } else {  
	                     String filename = f.getName();  
	                     list.add(filename);//添加  
	                 }  
	             }  
	         }  
	         
	        return list;  
	     }  
	      
	     /** 
	      * 根据路径创建文件,目录不存在时先创建目录,失败返回null
	      */  
	     public File creatFile(String apkPath,String  apkName){  
	   	  // Missing parent folders are created first; if mkdirs fails the caller gets null, and
	   	  // addFile then skips writing.
	   	  File dir = new File(apkPath);  
		   	    if (!dir.exists()) {  
		   	        if (!dir.mkdirs())  { 
		   	            return null;  
		   	        }
		   	    }
		   	  File apkFile = new File(apkPath, apkName);  
	           
	            return apkFile;  
		
	     } 
	     /**
	      * File.lastModified returns 0 for a missing file, so that case formats as the start of
	      * 1970 in the device's time zone instead of failing.
	      */
	     public String getMtime(String t_id){
	   	  File file = new File(SDCARD_ROOT_PATH+FILE_PATH+"//"+t_id);  
	   	  Calendar cal = Calendar.getInstance();  
	   	  long time = file.lastModified();  
	   	  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);//新定义时间格式
	   	  cal.setTimeInMillis(time);  
	   	  return formatter.format(cal.getTime());
	     }
	     public boolean ExistSDCard() {  
	         if (android.os.Environment.getExternalStorageState().equals(  
	                 android.os.Environment.MEDIA_MOUNTED)) {  
	             return true;  
	         } else  
	             return false;  
	     }   
	    /* 
	     * 
	     * 获得sd卡剩余容量，即可用大小（单位为M）
	     */  
	    public long getSDFreeSize() {  
	        File path =Environment.getExternalStorageDirectory();  
	        StatFs stat = new StatFs(path.getPath()); 
	        long blockSize = stat.getBlockSize();  
	        long availableBlocks = stat.getAvailableBlocks();  
	        // Counts only blocks available to the app, times block size, divided twice by 1024
	        // with truncation; for example 262144 free blocks of 4096 bytes give 1073741824 bytes,
	        // reported as 1024.
	        return (availableBlocks * blockSize)/1024/1024;  
	    }  
	    /**
	     * Reads the asset named emoji as UTF-8 and returns one list entry per line, blank lines
	     * included; an IOException is printed and yields null.
	     */
	    public static List<String> getEmojiFile(Context context){
			try {
				List<String> list=new ArrayList<String>();
				InputStream in = context.getResources().getAssets().open("emoji");  
				try {
				BufferedReader br = new BufferedReader(new InputStreamReader(in,"UTF-8"));
				String str = null;
				while((str = br.readLine()) != null){
					list.add(str);
					
				}
				return list ;
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
			} 
}
