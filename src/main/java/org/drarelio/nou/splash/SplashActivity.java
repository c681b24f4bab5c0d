package org.drarelio.nou.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.drarelio.nou.R;
import org.drarelio.nou.activities.NewMainActivity;

/**
 * The launcher screen: shows its progress while the app starts, then opens the main screen and
 * leaves the back stack.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        openMainScreen();
    }

    private void openMainScreen() {
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }
}
