/*
 * Runs as a thread that scans the APK's zip entries in order and writes each listed entry under
 * the output directory. Each match is dropped from the list, so the scan stops once both listed
 * files are found. The launcher's handler gets a message after a full scan or a caught exception.
 * If the APK is missing, only m_bFinished is set. Callers can poll isFinished for completion.
 */
package com.mirenia.pvzlegend;

import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts only the listed entries from the APK on a background thread, then posts
 * EVENT_UNPACK_FINISHED to the launcher's handler.
 */
public class UnzipAPK extends Thread{
	private LanuchActivity m_LanuchActivity;
	private String m_strAPKFileName;
	private ArrayList<String> m_ExtractFileList;
	private String m_strOutputDirectory;
	/**
	 * Set to true after the launcher message is sent, or immediately when the APK is missing.
	 */
	private Boolean m_bFinished;
	
	public UnzipAPK(LanuchActivity lanuchActivity, String strAPKFileName, String strOutputDirectory){
		m_LanuchActivity = lanuchActivity;
		m_strAPKFileName = strAPKFileName;
		m_strOutputDirectory = strOutputDirectory;
		m_bFinished = false;
		Init();
	}
	
	private void Init(){
		m_ExtractFileList = new ArrayList<String>();
		m_ExtractFileList.add("lib/armeabi/libcocos2dcpp.so");
		m_ExtractFileList.add("assets/init.xml");
	}
	
	private void ProcessFile(String name, ZipInputStream zip){
		RecursiveCreatePath(name);
		try{
			// The directory and entry name are joined directly, so the output directory must end
			// in "/".
			String path = m_strOutputDirectory + name;
			FileOutputStream fout = new FileOutputStream(new File(path));
            byte[] b = new byte[80 * 1024];
			int len=0; 
			// read returns -1 at the end of the current entry, so only this entry's bytes are
			// written.
			while ((len = zip.read(b)) != -1) { 
				fout.write(b, 0, len);
            }
			fout.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		// 内存回收
        System.gc();
	}
	
	private void RecursiveCreatePath(String name){
		// Creates each parent directory one level at a time and skips the final segment, which is
		// the file name. For "lib/armeabi/libcocos2dcpp.so" it makes out+"lib" and then
		// out+"lib/armeabi".
		String [] path = name.split("/");

		String strRelPath = m_strOutputDirectory;
		for(int i = 0; i < path.length - 1; i++){
			strRelPath += path[i];
			File dir = new File(strRelPath);
			if (!dir.exists()){
				dir.mkdir();
			}
			strRelPath += "/";
		}
	}
	
	public Boolean isFinished(){
		return m_bFinished;
	}
	
	public void run(){
		try
        {
            File fAPKFile = new File(m_strAPKFileName);
            if(fAPKFile.exists() == false){
        		System.out.println("can not find " + m_strAPKFileName);
        		m_bFinished = true;
        		return;
        	}
            
            Object [] objs = m_ExtractFileList.toArray();

            ZipInputStream zip = new ZipInputStream(new FileInputStream(fAPKFile));
            ZipEntry zipEntry = null;

            while ((zipEntry = zip.getNextEntry()) != null) {
            	if(zipEntry.isDirectory() == false){
	                String strFileName = zipEntry.getName();
	                System.out.println(strFileName);
	                for(int i = 0; i < objs.length; i++){
	                	if(strFileName.equals(objs[i])){
	                		ProcessFile(strFileName, zip);
	                		// The index i still matches the list because objs is rebuilt from the
	                		// list after every removal.
	                		m_ExtractFileList.remove(i);
	                		objs = m_ExtractFileList.toArray();
	                		break;
	                	}
	                }
	                if(objs.length == 0){
	                	break;
	                }
            	}
            }
            zip.close();
        }  
        catch(Exception e){
        }
		
		Message msg = new Message();
	    msg.what = LanuchActivity.EVENT_UNPACK_FINISHED;
	    m_LanuchActivity.mHandler.sendMessage(msg);
	    
	    m_bFinished = true;
	}
}
