/*
 * A screen that shows the wrong-version layout and wires its upgrade button to a
 * WrongVersionClickListener bound to this activity. It holds no state of its own.
 */
package com.dravadex.android.wobble;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.dravadex.android.wobble2.R;

import unnamed.WrongVersionClickListener;

public class WrongVersionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wrong_version_activity);
        ((Button)findViewById(R.id.upgradeBtn)).setOnClickListener(new WrongVersionClickListener(this));
    }
}
