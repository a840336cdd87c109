/*
 * Builds its screen in code as a single centred TextView: the app name, then on the next line the
 * version from PhoneUtil.getVersion(), which is blank if that lookup failed.
 */
package com.fenmeza.badpocketscan.wxapi;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.fenmeza.badpocketscan.Activity.BaseActivity;
import com.fenmeza.badpocketscan.R;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getString(R.string.app_name) + "\n" + PhoneUtil.getVersion());
        setContentView(textView);
    }
}
