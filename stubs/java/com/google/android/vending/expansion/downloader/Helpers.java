package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the expansion-file downloader library's helpers: where expansion files live, what
 * they are called, and the text for a download state.
 */
public class Helpers
{
	/** main.&lt;version&gt;.&lt;package&gt;.obb, or patch. for a patch file. */
	public static String getExpansionAPKFileName( Context c, boolean mainFile, int versionCode )
	{
		return ( mainFile ? "main." : "patch." ) + versionCode + "." + c.getPackageName() + ".obb";
	}

	/** &lt;external storage&gt;/Android/obb/&lt;package&gt; */
	public static String getSaveFilePath( Context c )
	{
		return Environment.getExternalStorageDirectory() + "/Android/obb/" + c.getPackageName();
	}

	/** True when the file is in the save folder with exactly fileSize bytes. */
	public static boolean doesFileExist( Context c, String fileName, long fileSize, boolean deleteFileOnMismatch )
	{
		File file = new File( getSaveFilePath( c ), fileName );
		if ( !file.exists() ) return false;
		if ( file.length() == fileSize ) return true;
		if ( deleteFileOnMismatch ) file.delete();
		return false;
	}

	public static String getDownloaderStateText( int state )
	{
		switch ( state )
		{
		case IDownloaderClient.STATE_FAILED_UNLICENSED:
			return "Download failed: this copy of the game could not be licensed";
		default:
			return "Download state " + state;
		}
	}
}
