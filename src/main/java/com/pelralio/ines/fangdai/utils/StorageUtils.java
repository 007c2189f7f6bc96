/*
 * Returns the external storage root path with a trailing "/" when storage is mounted; otherwise it
 * returns null, which callers must handle.
 */
package com.pelralio.ines.fangdai.utils;

import android.os.Environment;

public class StorageUtils {
	/**
	 * 获得SD卡的路径  
	 * @return
	 */
	public static String getStoragePath(){
		String sdDir = null;  
		boolean sdCardExist = Environment.getExternalStorageState().equals(  
				android.os.Environment.MEDIA_MOUNTED);                                                                                         
		if (sdCardExist){                                  
			sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();  
			sdDir+="/";
			return sdDir;
		}
		return null;
	}
}
