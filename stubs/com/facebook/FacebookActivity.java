package com.facebook;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Facebook's sign-in screen: no sign-in can be made here, so it answers cancelled.
 */
public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
