package com.ralratec.shiverpo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IStub;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Makes sure the expansion file is there before the game draws. When it is delivered,
 * downloadingComplete is set and the activity finishes; otherwise the download service is started
 * and the state it reports is shown until the download completes.
 */
public class DownloaderActivity extends Activity implements IDownloaderClient
{
	public static AtomicBoolean downloadingComplete = new AtomicBoolean( false );

	private IStub mDownloaderClientStub;
	private TextView mStatusText;

	/** True when main.EXP_FILE_VERSION.package.obb of exactly EXP_FILE_SIZE bytes is in place. */
	static boolean expansionFilesDelivered( Context c )
	{
		String fileName = Helpers.getExpansionAPKFileName( c, true, ArgoApp.EXP_FILE_VERSION );
		return Helpers.doesFileExist( c, fileName, ArgoApp.EXP_FILE_SIZE, false );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		if ( expansionFilesDelivered( this ) )
		{
			downloadingComplete.set( true );
			finish();
			return;
		}
		mStatusText = new TextView( this );
		setContentView( mStatusText );
		// The download service's notification brings the user back here.
		PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, new Intent( this, getClass() ),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
		DownloaderClientMarshaller.startDownloadServiceIfRequired( this, pendingIntent, ADownloaderService.class );
		mDownloaderClientStub = DownloaderClientMarshaller.CreateStub( this, ADownloaderService.class );
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if ( mDownloaderClientStub != null ) mDownloaderClientStub.connect( this );
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if ( mDownloaderClientStub != null ) mDownloaderClientStub.disconnect( this );
	}

	@Override
	public void onDownloadStateChanged( int newState )
	{
		if ( newState == STATE_COMPLETED )
		{
			downloadingComplete.set( true );
			finish();
			return;
		}
		mStatusText.setText( Helpers.getDownloaderStateText( newState ) );
	}
}
