package com.gardanex.ingenium.yourcoaching.Activity.Student;

import androidx.appcompat.app.AppCompatActivity;

/** The submitted homework screen of the larger app; opened with the test's and student's extras. */
public class ActivityShowHomework extends AppCompatActivity {
}
