package com.ralratec.shiverpo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** What the tests share: the app started as the launcher starts it, and what the engine received. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	static Context context()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** The package's launcher activity, built from its launch intent and created. */
	@SuppressWarnings("unchecked")
	protected static ActivityController< ArgoApp > launch() throws Exception
	{
		Intent intent = context().getPackageManager().getLaunchIntentForPackage( context().getPackageName() );
		Class< ArgoApp > launcher = (Class< ArgoApp >) Class.forName( intent.getComponent().getClassName() );
		return Robolectric.buildActivity( launcher, intent ).create();
	}

	/** The lines the engine stand-in logged, one a native call. */
	static List< String > engineLog() throws Exception
	{
		File log = new File( context().getFilesDir(), "engine.log" );
		return log.exists() ? Files.readAllLines( log.toPath() ) : Collections.< String >emptyList();
	}

	/** Runs what is due on the main looper. */
	static void idle()
	{
		shadowOf( Looper.getMainLooper() ).idle();
	}

	/** The next activity started: a placement's tag, else the class's simple name, else action and data. */
	static String next( Activity activity )
	{
		Intent i = shadowOf( activity ).getNextStartedActivity();
		if ( i == null ) return null;
		if ( i.hasExtra( "placementTag" ) ) return i.getStringExtra( "placementTag" );
		return i.getComponent() != null ? i.getComponent().getClassName().replaceAll( ".*\\.", "" ) : i.getAction() + " " + i.getDataString();
	}

	static String str( String name )
	{
		Resources r = context().getResources();
		return r.getString( r.getIdentifier( name, "string", context().getPackageName() ) );
	}

	/** Whether the achievement of this string name is recorded locally. */
	static boolean recorded( String name )
	{
		return context().getSharedPreferences( "NEVOPREF_" + str( "app_id" ), 0 ).getBoolean( str( name ), false );
	}

	static boolean logged( String tag, String message )
	{
		return ShadowLog.getLogsForTag( tag ).stream().anyMatch( item -> item.msg.equals( message ) );
	}

	/** A private field, looked up through the object's superclasses. */
	static Object field( Object object, String name ) throws Exception
	{
		for ( Class< ? > c = object.getClass(); ; c = c.getSuperclass() )
		{
			try
			{
				Field f = c.getDeclaredField( name );
				f.setAccessible( true );
				return f.get( object );
			}
			catch ( NoSuchFieldException e )
			{
				if ( c.getSuperclass() == null ) throw e;
			}
		}
	}
}
