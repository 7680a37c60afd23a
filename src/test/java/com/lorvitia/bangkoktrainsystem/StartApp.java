package com.lorvitia.bangkoktrainsystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on its host here, Robolectric, as the launcher does, and prints the home screen:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Starts the activity that the manifest names as the launcher's. */
	static Activity launch() throws ClassNotFoundException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorvitia.bangkoktrainsystem");
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity app = launch();
		System.out.println("== " + app.getTitle() + " ==");
		GridView grid = app.findViewById(R.id.gridview_main);
		for (int i = 0; i < grid.getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			ImageView icon = cell.findViewById(R.id.img_main_icon);
			System.out.println("[" + app.getResources().getResourceEntryName(
					shadowOf(icon.getDrawable()).getCreatedFromResId()) + "] "
					+ ((TextView) cell.findViewById(R.id.txt_main_name)).getText());
		}
	}
}
