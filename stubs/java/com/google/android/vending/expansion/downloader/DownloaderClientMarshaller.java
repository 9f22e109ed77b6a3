package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Stand-in for the expansion-file downloader library's marshaller between an activity and the
 * download service. Both run in this process here, so a connected client is registered with the
 * service class directly instead of through a Messenger.
 */
public class DownloaderClientMarshaller
{
	/** Starts the download service, handing it the intent that brings the user back. */
	public static void startDownloadServiceIfRequired( Context context, PendingIntent notificationClient, Class< ? > serviceClass )
	{
		Intent intent = new Intent( context, serviceClass );
		intent.putExtra( DownloaderService.EXTRA_PENDING_INTENT, notificationClient );
		context.startService( intent );
	}

	public static IStub CreateStub( final IDownloaderClient client, final Class< ? > serviceClass )
	{
		return new IStub()
		{
			@Override
			public void connect( Context context )
			{
				DownloaderService.connectClient( serviceClass, client );
			}

			@Override
			public void disconnect( Context context )
			{
				DownloaderService.disconnectClient( serviceClass, client );
			}
		};
	}
}
