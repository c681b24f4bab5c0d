package org.drarelio.nou.activities;

import android.os.Bundle;

import org.drarelio.nou.R;

/**
 * The About screen of the home grid: what the app is for.
 */
public class AboutDrarelioActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set; this screen keeps no state of its own.
        setContentView(R.layout.fragment_about);
    }
}
