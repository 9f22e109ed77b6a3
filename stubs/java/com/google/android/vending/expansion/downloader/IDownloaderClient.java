package com.google.android.vending.expansion.downloader;

/**
 * Stand-in for the expansion-file downloader library's client callback: the download service
 * reports its state changes through it.
 */
public interface IDownloaderClient
{
	int STATE_COMPLETED = 5;
	int STATE_FAILED_UNLICENSED = 15;

	void onDownloadStateChanged( int newState );
}
