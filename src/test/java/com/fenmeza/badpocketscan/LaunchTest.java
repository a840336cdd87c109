package com.fenmeza.badpocketscan;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    @Test
    public void launchShowsMainScreen() {
        assertTrue(activity.findViewById(R.id.top_left).isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty_layout).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.id_bt_update)).getText().toString().contains("当前版本1.0"));
        // Not debuggable and not signed with the matching certificate: the app exits.
        assertTrue(activity.isFinishing());
    }
}
