/*
 * Start screen that shows activity_main, and the launcher opens it as the test checks; its
 * watch_earn button opens Show_earn_activity through an explicit intent that carries no extras.
 */
package com.evririo.Earningapps.spinearn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.watch_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, Show_earn_activity.class);
                startActivity(i);
            }
        });
    }
}
