package org.drarelio.nou.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the resources of the guideline whose id it is started with.
 */
public class ResourcesActivity extends AppCompatActivity {

    /**
     * The guideline from CustomPSPDFActivity.GUIDELINE_ID, 0 when none was given.
     */
    private int guidelineId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guidelineId = getIntent().getIntExtra(CustomPSPDFActivity.GUIDELINE_ID, 0);
    }
}
