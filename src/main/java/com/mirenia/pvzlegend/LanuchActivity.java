/*
 * Prepares and starts the game. onCreate goes full screen, records the app's files directory in
 * Cache_Dir, then calls needUnpackAPK. That method refreshes the stored version, may wipe the
 * cached Resources folder, and moves a staged native library into place. If
 * files/Resources/lib/armeabi/libcocos2dcpp.so then exists, activePvzsequel loads it by full path;
 * otherwise it loads the bundled cocos2dcpp library. Either way it opens pvzsequel and finishes.
 * Cache invalidation compares the version in the packaged init.xml asset with the one in the
 * cached Resources/init.xml, and the static delete helpers walk directories recursively.
 */
package com.mirenia.pvzlegend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressLint("HandlerLeak")
public class LanuchActivity extends Activity {
	/**
	 * Static instance that mHandler dereferences on EVENT_UNPACK_FINISHED and then sets to null.
	 */
	public static LanuchActivity s_Instance = null;
	
	/**
	 * Values of Message.what handled by mHandler; progress messages are accepted but do nothing.
	 */
	public static final int EVENT_UNPACK_PROGRESS = 1;
	public static final int EVENT_UNPACK_FINISHED = 2;	
	
	/**
	 * Name of the plain-text file in the files directory that CheckCacheMajorVersion uses to
	 * remember which version the cache was built for.
	 */
	public static final String CACHE_MAJOR_VERSION_FILE = "Launch_Major_Version.txt";
    /**
     * Staging location of the native library, relative to the cached Resources folder;
     * needUnpackAPK moves it to Cache_LibCocos2dxcpp_SO.
     */
    public static final String Temp_LibCocos2dxcpp_SO = "libs/libcocos2dcpp.so";
	public static final String Cache_Resources_Dir = "/Resources/";
	public static final String Cache_LibCocos2dxcpp_SO_Dir = "lib/armeabi/";
	/**
	 * Final library path relative to the Resources folder, giving
	 * files/Resources/lib/armeabi/libcocos2dcpp.so once joined in needUnpackAPK.
	 */
	public static final String Cache_LibCocos2dxcpp_SO =  Cache_LibCocos2dxcpp_SO_Dir + "libcocos2dcpp.so";
		
	
	/**
	 * Absolute files directory, set in onCreate; until then it is empty, so paths built from it
	 * (delAllCacheFiles, the cached init.xml) would start at the filesystem root.
	 */
	public static String Cache_Dir = "";
	public UnzipAPK m_unzipApk = null;
	
	/**
	 * Returns CURRENT_MAJOR_VERSTION, which needUnpackAPK overwrites with the installed package's
	 * versionName.
	 */
	public static String getMajorVersion() {
		return CURRENT_MAJOR_VERSTION;
	}
	
    /**
     * Default kept only until needUnpackAPK replaces it with the package versionName; if that
     * lookup fails this value stays.
     */
    public static String CURRENT_MAJOR_VERSTION = "1.0.30";
    
    /**
     * Builds a pull parser over the stream as UTF-8 and returns the version text found by
     * ParseXml, or an empty string when the parser cannot be created or fed; the caller still owns
     * and closes the stream.
     */
    public static String Parse(InputStream inputSream){
    	String Version = "";
    	try{
    		XmlPullParserFactory pullfactory = XmlPullParserFactory.newInstance();
    		XmlPullParser xmlpull = pullfactory.newPullParser();
    		xmlpull.setInput(inputSream,"utf-8");
    		Version = ParseXml(xmlpull);
    	}catch(XmlPullParserException e){
    	   e.printStackTrace();
    	}
    	return Version;
    }
    
    public static String ParseXml(XmlPullParser xmlpull){
    		String Version = "";
    		try{
    		int eventCode = xmlpull.getEventType();
    		// Walks every event to the end; each <version> start tag overwrites Version with its
    		// text, so the last one wins, a missing tag yields an empty string, and a parse error
    		// returns whatever was read so far.
    		while(eventCode != XmlPullParser.END_DOCUMENT){
    			switch(eventCode){
    		      case XmlPullParser.START_TAG:
    				String tagName1 = xmlpull.getName();
    	        	if(tagName1.equals("version")){
    	        		Version = xmlpull.nextText();
    	        	}
    	        	break;
    			}
    	        eventCode = xmlpull.next(); 
    		}
    		}catch(XmlPullParserException e){
    			e.printStackTrace();
    		}catch(IOException e){
    			e.printStackTrace();
    		}
    		return Version;
    	 }
        
    /*
     * 获取输入流 通过文件路径名
     */
    public InputStream getInputStreamByFilePathName(String filepathname){
            // Returns null instead of throwing when the file cannot be opened
            // (FileNotFoundException is an IOException), which callers treat as "not found".
            InputStream inputStream = null;
            if(inputStream==null){
                    try{
                            Log.v("","path : " + filepathname);

                            File file = new File(filepathname);
                            inputStream = new FileInputStream(file);
                    }catch(IOException e){
                            e.printStackTrace();
                    } 
            }
            return inputStream;
    }
    
    
    /*
     * 从assets文件夹中中读取
     */
    public InputStream getInputStreamFromAssets(String filename){
            InputStream inputStream = null;
            if(inputStream==null){
                    try{
                            Log.v("","path : " + filename);

                            // Opens a file packaged under the APK's assets; a missing asset is
                            // reported by returning null.
                            inputStream = getResources().getAssets().open(filename);
                    }catch(IOException e){
                            e.printStackTrace();
                    }
            }
            return inputStream;
    }
    
    /*
     * 从res/raw文件夹中读取
     */
    public InputStream getInputStreamFromRaw(int filename){
            Log.v("","path : " + filename);
            // Unlike the other helpers this catches nothing, so an unknown resource id makes
            // openRawResource throw Resources.NotFoundException.
            InputStream inputStream = getResources().openRawResource(filename);

            return inputStream;
    }

    
    /**
     * Opens an absolute path and returns null on failure; NewCheckCacheMajorVersion uses it for
     * the cached init.xml.
     */
    public InputStream getInputStreamFromSDcard(String filename){
            InputStream inputStream = null;
            if(inputStream==null){
                    try{
                            Log.v("","path : " + filename);

                            File file = new File(filename);
                            inputStream = new FileInputStream(file);
                    }catch(IOException e){
                            e.printStackTrace();
                    }
            }
            return inputStream;
    }
    
    /**
     * Decides whether the cached Resources folder is stale. If the packaged init.xml is
     * unreadable, nothing is cleared; if the cached one is unreadable, the cache is cleared; if
     * both are read, the first three dotted numbers are compared. Any exception, such as a
     * non-numeric part, is swallowed and leaves the cache as it is.
     */
    protected void NewCheckCacheMajorVersion() {
    	try {
    		String strOldVersion = "";
    		String strPkgVersion;
	        InputStream inputStream = null;
	    	String appDataDir =  getFilesDir().getAbsolutePath();
	    	Boolean isNeedClearCache = false;
	    	Boolean isGetFileOK= false;
	    	
	    	//读取apk包中 配置表，
	        String filename2 = "init.xml";
	        // assets/init.xml holds the version the APK ships with.
	        inputStream = getInputStreamFromAssets(filename2);
	            
		    if (inputStream != null) {
		        strPkgVersion = Parse(inputStream);
		        inputStream.close();
		        Log.v("checkMajorVersion", "versionPackage:" + strPkgVersion);                  
		            
		        isGetFileOK = true;
	        }else {
	        		strPkgVersion = "";
	        		Log.v("checkMajorVersion", "package read init.xml fail!!!!!!!!!!!!!");                  
	        }
                                
		    //读取cache中 的配置表，
		    if (isGetFileOK) {
		        isGetFileOK = false;
		        
		        // Cache_Dir is set by onCreate before needUnpackAPK calls this method, so this
		        // points into the app's files directory.
		        filename2 = Cache_Dir + Cache_Resources_Dir + "/init.xml";
                inputStream = getInputStreamFromSDcard(filename2);
             
                
                if (inputStream != null) {
                    strOldVersion = Parse(inputStream);
                    inputStream.close();
                    Log.v("checkMajorVersion", "version:" + strOldVersion); 
        		    isGetFileOK = true;
        		    
                } else {
                	strOldVersion = "";
            		isNeedClearCache = true;
                    Log.v("checkMajorVersion", "cache read init.xml fail!!!!!!!!!!!!!");              
                }	
                
		    }


            if (isGetFileOK) {     
            	// Example: package 1.0.31 against cache 1.0.30 matches on 1 and 0, then 30 < 31
            	// sets the clear flag; cache 1.1.0 against package 1.0.30 stops at the second part
            	// without clearing; identical versions leave the flag false. An empty version
            	// splits into zero parts and falls to the else branch, clearing the cache.
            	Vector<String> splitOldVerson = SplitString(strOldVersion, '.');
            	Vector<String> splitCurVersion = SplitString(strPkgVersion, '.');
            	if (splitOldVerson.size() >= 3 && splitCurVersion.size() >= 3) {
                	//前3位的版本对比
                	for (int i = 0; i < 3; i++ ) {
                		int nums[] = new int[2];
                		nums[0] = Integer.parseInt(splitCurVersion.elementAt(i));
                		nums[1] = Integer.parseInt(splitOldVerson.elementAt(i));            		
                		
                		//大于原版本, 需要清除缓存
                		if (nums[1] < nums[0]) {
                			isNeedClearCache = true;
                			break;
                		} else if (nums[1] != nums[0]){
                			isNeedClearCache = false;
                			break;
                		}
                	}                	
            	} else {
            		isNeedClearCache = true;
            	}
            }		    
    
		    
            // appDataDir is the same files directory as Cache_Dir, so this removes the folder
            // whose init.xml was just read.
            if (isNeedClearCache) {
                Log.v("checkMajorVersion","需要删除缓存");
                    
                //清除缓存资源
                delFolder(appDataDir + "/Resources");
            } else {
            	Log.v("checkMajorVersion","不需要删除缓存");
            }
        } catch (Exception e) {
        }
    }
    

    /**
     * Splits on one character without regular expressions. Example: "1.0.30" on '.' gives [1, 0,
     * 30]. A trailing delimiter adds no empty last part ("1.0." gives [1, 0]), an empty string
     * gives an empty vector, and two delimiters in a row give an empty part that Integer.parseInt
     * later rejects.
     */
    public Vector<String> SplitString(String str, char delim) {
    	int idx = 0;
    	Vector<String> splitStr = new Vector<String>();
        	
        for (int i = 0; i < str.length(); i++) {
        	if (str.charAt(i) == delim) {
        		splitStr.add(str.substring(idx, i));
        		idx = i + 1;
        	} else if (i == str.length() - 1) {
        		splitStr.add(str.substring(idx, i + 1));  
        	}
        }
        return splitStr;
    }
  
    /**
     * Version check keyed on the stored Launch_Major_Version.txt rather than init.xml. The cache
     * is kept only when the file's first line equals getMajorVersion(). Otherwise, or when the
     * file is absent, Resources is deleted and the file is rewritten with the current version.
     * Errors are swallowed.
     */
    protected void CheckCacheMajorVersion() {
		try {
			Boolean bIsNeedClearCache = true;
			String strAppPath = getFilesDir().getAbsolutePath();
			String filename = strAppPath + "/" + CACHE_MAJOR_VERSION_FILE;
			
			File filenew = new File(filename);
			//读取大版本号存储文件 
			if (filenew.exists()) {
				InputStreamReader read = new InputStreamReader(new FileInputStream(filenew), "utf8");
				BufferedReader bufferedReader = new BufferedReader(read);
				
				String lineTxt = bufferedReader.readLine();
				read.close();
				
				if (lineTxt.equals(getMajorVersion())) {
					bIsNeedClearCache = false;
				} else {
					//删除旧版本文件
					filenew.delete();
				}
			}
			
			if (bIsNeedClearCache) {
				//清除缓存资源
				delFolder(strAppPath + "/Resources");
				
				//创建存储文件
				FileWriter fw = new FileWriter(filenew);
				fw.write(getMajorVersion());
				fw.close();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * isLoaded true loads the library copied into the files directory by absolute path; false uses
	 * System.loadLibrary, which searches the app's installed native library directory. finish
	 * removes this activity so Back from the game does not return to it.
	 */
	public void activePvzsequel(Boolean isLoaded) {
        //加载libcocos2dcpp.so

		if (isLoaded) {
	        String libPath = getFilesDir().getAbsolutePath() + Cache_Resources_Dir;
			String strLibrarySO = libPath + Cache_LibCocos2dxcpp_SO;
			System.out.println("loading library: " + strLibrarySO);
			System.load(strLibrarySO);
		} else {
			System.out.println("activePvzsequel ---------load -------------------");
			System.loadLibrary("cocos2dcpp");
			System.out.println("activePvzsequel ---------load end-------------------");
		}
		
		
		Intent intent = new Intent(LanuchActivity.this, pvzsequel.class);
		LanuchActivity.this.startActivity(intent);
		
		LanuchActivity.this.finish();
	}
	
	/**
	 * Copies sourceSoFile to newSoFile in 50 KB chunks after creating strResofCachePath, then
	 * deletes the source when bDelSrc is set. A missing source is not an error: nothing is copied
	 * and the result is still true; only an exception gives false.
	 */
	public static boolean copyFile(String sourceSoFile, String newSoFile, String strResofCachePath ,boolean bDelSrc) {
		boolean bOK = false;
		try {
			File checkFile = new File(sourceSoFile);

			if (checkFile.exists()) {
				File folder = new File(strResofCachePath);
				folder.mkdirs();
				
				InputStream inStream = new FileInputStream(sourceSoFile); // 读入原文件
	 
				FileOutputStream fs = new FileOutputStream(newSoFile);
				byte[] buffer = new byte[1024 * 50];
				int byteread = 0; 
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
				
				if (bDelSrc)
					checkFile.delete();
			}
			bOK = true;
		} catch (Exception e) {
			System.out.println("copyFile error:" + e);
			bOK = false;
			e.printStackTrace();
		}
		
		return bOK;
	}
	
	/**
	 * Returns true when no cached library exists afterwards, in which case onCreate falls back to
	 * the bundled library. The version refresh and cache check run first, because clearing the
	 * Resources folder also removes any staged or previously moved library.
	 */
	protected Boolean needUnpackAPK() {
		ApplicationInfo appInfo = getApplicationInfo();
		String packageName = appInfo.packageName;
		String strLibraryDir = appInfo.nativeLibraryDir;	
		try {
			// Overwrites the static version with the installed versionName so getMajorVersion
			// reports it.
			CURRENT_MAJOR_VERSTION = getPackageManager().getPackageInfo(packageName, 0 ).versionName;
			System.out.println("----------CURRENT_MAJOR_VERSTION:" + CURRENT_MAJOR_VERSTION);
		} catch (PackageManager.NameNotFoundException e) {			
			e.printStackTrace();
		}
        String strCpkPath = appInfo.sourceDir;
        String strResofCachePath = getFilesDir().getAbsolutePath()+ Cache_Resources_Dir;

        
        //检查大版本号
        
        NewCheckCacheMajorVersion();
        
        //处理缓存 
        String strLibrarySO = strResofCachePath + Cache_LibCocos2dxcpp_SO;
        // The copy below moves Resources/libs/libcocos2dcpp.so to
        // Resources/lib/armeabi/libcocos2dcpp.so and deletes the staged copy; if nothing is
        // staged, an existing library is left alone.
        String strLibraryTempSO = strResofCachePath + Temp_LibCocos2dxcpp_SO;
        System.out.println("checking strLibraryTempSO: " + strLibraryTempSO);
        

        //处理cocos文件
        copyFile(strLibraryTempSO, strLibrarySO, strResofCachePath + Cache_LibCocos2dxcpp_SO_Dir, true);
        
        //检查libcocos2dcpp.so是否存在
        System.out.println("checking strLibrarySO: " + strLibrarySO);
		return !(new File(strLibrarySO).exists());

	}
 
    /*** 
     * 删除指定文件夹下所有文件 
     * @param path 文件夹完整绝对路径 
     */ 
    public static boolean delAllFile(String path) { 
       // Deletes files and, recursively, subdirectories inside path, but not path itself. Returns
       // false when path is missing or not a directory; otherwise returns true only if at least
       // one subdirectory was removed, so a folder holding only files gives false.
       boolean flag = false; 
       File file = new File(path); 
       if (!file.exists()) { 
         return flag; 
       } 
       if (!file.isDirectory()) { 
         return flag; 
       } 
       String[] tempList = file.list(); 
       File temp = null; 
       for (int i = 0; i < tempList.length; i++) { 
          // Avoids a doubled separator when path already ends with one.
          if (path.endsWith(File.separator)) { 
             temp = new File(path + tempList[i]); 
          } 
          else{ 
             temp = new File(path + File.separator + tempList[i]); 
          } 
          if (temp.isFile()) { 
             temp.delete(); 
          } 
          if (temp.isDirectory()) { 
             // Children are emptied before their folder is deleted, since File.delete cannot
             // remove a non-empty directory.
             delAllFile(path+"/"+ tempList[i]);//先删除文件夹里面的文件 
             delFolder(path+"/"+ tempList[i]);//再删除空文件夹 
             flag = true; 
          } 
       } 

       return flag; 
    } 

      /*** 
    * 删除文件夹 
     * @param folderPath 文件夹完整绝对路径 
     */ 
    public static  void delFolder(String folderPath) { 
         // Empties folderPath, then deletes the folder itself; a missing folder is a no-op because
         // both steps just return false.
         try { 
            delAllFile(folderPath); //删除完里面所有内容 
            String filePath = folderPath; 
            filePath = filePath.toString(); 
            java.io.File myFilePath = new java.io.File(filePath); 
            myFilePath.delete(); //删除空文件夹 

         } catch (Exception e) { 
           e.printStackTrace();  
      } 
    }
    
    public static void delAllCacheFiles() {
    	String pkgPath = Cache_Dir + "/Resources";
    	delFolder(pkgPath);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is added to the window, so it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        // Set before needUnpackAPK, whose version check reads the cached init.xml through
        // Cache_Dir.
        Cache_Dir = getFilesDir().getAbsolutePath();
        
        // true means no cached library was found, so the bundled one is loaded.
        if (needUnpackAPK()) {
        	activePvzsequel(false);        	
        } else {
        	activePvzsequel(true);
        }
    }

	/**
	 * Created during construction, so it handles messages on the thread that created the activity.
	 * EVENT_UNPACK_FINISHED calls join on m_unzipApk, loads the cached library, starts the game
	 * and clears s_Instance; any exception is caught and printed.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg)
		{
			try {
				switch (msg.what) {
				case EVENT_UNPACK_FINISHED: {
					  //开始加载so
					  s_Instance.m_unzipApk.join();
					  s_Instance.activePvzsequel(true);
					  
					  s_Instance = null;
					  break;
				}
				
				case EVENT_UNPACK_PROGRESS: {
					break;
				}					
				}
			} catch(Exception e) {
				System.out.println("LanuchActivity mHanlder handleMessage Exception.....");
				e.printStackTrace();
			}
		}
	
	};
}
