/*
 * An activity that adds no behaviour of its own to AppCompatActivity.
 */
package com.dortatia.titikshapublicschool.activity;

import androidx.appcompat.app.AppCompatActivity;

public class OtherDownloadActivity extends AppCompatActivity {
}
