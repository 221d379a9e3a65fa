package com.gardanex.ingenium.yourcoaching.View;

import androidx.appcompat.app.AppCompatActivity;

/** The test attempt screen of the larger app; opened with the test's extras. */
public class ActivityHomeWorkAttempt extends AppCompatActivity {
}
