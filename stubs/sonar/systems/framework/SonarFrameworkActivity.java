/*
 * Stand-in for the Sonar Systems game framework's activity, which wraps the game engine's
 * activity and its ad and sign-in services. That framework is not served by any registry; this
 * plain Activity is only what lets AppActivity build and start under Robolectric.
 */
package sonar.systems.framework;

import android.app.Activity;

public class SonarFrameworkActivity extends Activity {
}
