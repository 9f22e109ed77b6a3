package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the expansion-file downloader library's download service. Before a download it
 * checks the licence of this copy with the licence server; there is no licence server to reach
 * here, so the check always refuses, and the service reports STATE_FAILED_UNLICENSED to its
 * connected clients and stops without downloading.
 */
public abstract class DownloaderService extends Service
{
	public static final String EXTRA_PENDING_INTENT = "EPI";

	private static final Map< Class< ? >, List< IDownloaderClient > > sClients =
			new HashMap< Class< ? >, List< IDownloaderClient > >();

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	public static void connectClient( Class< ? > serviceClass, IDownloaderClient client )
	{
		clientsOf( serviceClass ).add( client );
	}

	public static void disconnectClient( Class< ? > serviceClass, IDownloaderClient client )
	{
		clientsOf( serviceClass ).remove( client );
	}

	private static List< IDownloaderClient > clientsOf( Class< ? > serviceClass )
	{
		List< IDownloaderClient > clients = sClients.get( serviceClass );
		if ( clients == null )
		{
			clients = new ArrayList< IDownloaderClient >();
			sClients.put( serviceClass, clients );
		}
		return clients;
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		Log.w( "DownloaderService", "licence check for key " + getPublicKey() + " (salt of "
				+ getSALT().length + " bytes) refused: no licence server" );
		for ( IDownloaderClient client : new ArrayList< IDownloaderClient >( clientsOf( getClass() ) ) )
			client.onDownloadStateChanged( IDownloaderClient.STATE_FAILED_UNLICENSED );
		stopSelf( startId );
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind( Intent intent )
	{
		return null;
	}
}
