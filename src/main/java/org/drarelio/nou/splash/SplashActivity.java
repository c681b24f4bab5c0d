package org.drarelio.nou.splash;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Minimal splash screen so that the push service compiles; the splash screen itself is written in
 * another branch.
 */
public class SplashActivity extends AppCompatActivity {
}
