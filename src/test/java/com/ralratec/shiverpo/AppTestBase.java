package com.ralratec.shiverpo;

import android.content.Context;
import android.content.Intent;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
	static ActivityController< ArgoApp > launch() throws Exception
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
