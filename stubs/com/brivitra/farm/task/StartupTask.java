// Stand-in for the task that fetched the exit prompt's promotion from its server: there is no server, so it does nothing.
package com.brivitra.farm.task;

import android.app.Activity;

public class StartupTask {
	public StartupTask(Activity activity) {
	}
}
