/*
 * Restarts the expansion download when the download service's alarm fires. The pending intent
 * carried under EXTRA_PENDING_INTENT is passed back unchanged, and the marshaller starts
 * ADownloaderService only if a download is still required.
 */
package com.ralratec.shiverpo;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The download service's alarm (ADownloaderService.getAlarmReceiverClassName): restarts the
 * download service when it fires.
 */
public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive( Context context, Intent intent )
	{
		PendingIntent client = intent.getParcelableExtra( DownloaderService.EXTRA_PENDING_INTENT );
		DownloaderClientMarshaller.startDownloadServiceIfRequired( context, client, ADownloaderService.class );
	}
}
