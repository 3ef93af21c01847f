/*
 * An AppCompatActivity with nothing added.
 */
package com.brarezo.videoplayerkc.status;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
