package com.google.android.vending.expansion.downloader;

import android.content.Context;

/**
 * Stand-in for the expansion-file downloader library's client stub: connects a client to the
 * download service's state reports and disconnects it.
 */
public interface IStub
{
	void connect( Context context );

	void disconnect( Context context );
}
