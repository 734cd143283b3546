// Stand-in for the support library's AppCompatActivity (an AAR that cannot go on a Maven class
// path). BaseActivity uses only plain Activity API, so a plain Activity is enough.
package android.support.v7.app;

import android.app.Activity;

/**
 * Plain Activity here, whereas the support library's AppCompatActivity extends FragmentActivity
 * and adds action bar and theme support.
 */
public class AppCompatActivity extends Activity {
}
