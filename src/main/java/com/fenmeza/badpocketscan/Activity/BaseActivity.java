/*
 * Common base for the app's screens; it adds nothing to Activity.
 */
package com.fenmeza.badpocketscan.Activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
