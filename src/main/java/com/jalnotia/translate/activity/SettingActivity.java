package com.jalnotia.translate.activity;

import android.support.v7.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
}
