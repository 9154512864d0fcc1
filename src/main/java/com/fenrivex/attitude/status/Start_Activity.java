package com.fenrivex.attitude.status;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen that the splash opens. Its start button is sized by the image size the splash
 * stored under Size_Imagew, and opens the status list.
 */
public class Start_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int size = sp.getInt("Size_Imagew", ViewGroup.LayoutParams.WRAP_CONTENT);

        Button start = findViewById(R.id.start);
        start.getLayoutParams().width = size;
        start.getLayoutParams().height = size;
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Start_Activity.this, MainActivity.class));
            }
        });
    }
}
