package org.drarelio.nou.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens (the home grid and the screens it opens).
 */
public abstract class BaseActivity extends AppCompatActivity {
}
