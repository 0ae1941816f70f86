/*
 * Starts the app: creates the activity's BA and root panel, runs the globals setup once per
 * process, and then passes resume, pause and back presses on to b4xpages.
 */
package Prisalix.Mench;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * The activity Android starts. It sets up the process globals once per process, then hands the
 * activity to the page manager, which shows b4xmainpage first.
 */
public class main extends Activity {
/**
 * Static, so it outlives activity recreation within one process.
 */
private static android.app.Application process;
public BA activityBA;
public PanelWrapper _activity = null;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
activityBA = new BA(this, this, "Prisalix.Mench.main");
_activity = new PanelWrapper();
_activity.Initialize(activityBA, "");
setContentView(_activity.getObject());
try {
// A new Application object means a new process.
if (process != getApplication()) {
process = getApplication();
g._process_globals();
g._vars._initialize(activityBA);
 }
b4xpages._initialize(activityBA, _activity);
 } catch (Exception e) {
// Checked exceptions from the B4A subs are rethrown unchecked, since onCreate cannot declare them.
throw BA.asRuntime(e);
 }
}
@Override
protected void onResume() {
super.onResume();
b4xpages._activity_resume(activityBA);
}
@Override
protected void onPause() {
super.onPause();
b4xpages._activity_pause(activityBA);
}
@Override
public void onBackPressed() {
// When b4xpages does not take the press, the default behaviour finishes the activity.
if (!b4xpages._activity_backpressed(activityBA)) {
super.onBackPressed();
 }
}
}
