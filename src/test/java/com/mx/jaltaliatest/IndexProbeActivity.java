package com.mx.jaltaliatest;

import android.app.Activity;

import com.normenia.android.mxcore.annotation.URDUri;

/**
 * Takes the /index route in tests while the app's MainActivity is not in the build (the app's own class, listed
 * first, wins once it is).
 */
@URDUri(path = "/index")
public class IndexProbeActivity extends Activity {
}
