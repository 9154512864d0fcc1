/*
 * Splash screen that records half the screen width in shared preferences, checks for an active
 * network, then waits two seconds before opening Start_Activity. With no network, a non-cancelable
 * retry dialog blocks the flow until a tap finds a connection. The Splashtime task builds the
 * intent on the UI thread, sleeps on a worker thread, and starts the next screen back on the UI
 * thread.
 */
package com.fenrivex.attitude.status;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class scrn_mainfirst extends AppCompatActivity {
    // Splash screen timer
    private static final int stop = 2000;
    /**
     * Written both in onCreate and by the retry button, so it always holds the latest check.
     */
    boolean con_in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.main_first_activity);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Display Size Detect using Display
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated

        // Store half the screen width as image size
        SharedPreferences.Editor editor = sp.edit();
        // Both keys get the same value: on a 1080 px wide screen each stores 540; integer division
        // drops the half pixel on odd widths.
        editor.putInt("Size_Imagew", width / 2);
        editor.putInt("Size_Imagewexit", width / 2);
        // commit writes synchronously, so the values are on disk before the splash timer starts.
        editor.commit();

        // CHeck Connection Then Move to next screen
        con_in = isNetworkConnected();
        if (!con_in) {
            final Dialog dd = new Dialog(this);
            dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Not cancelable, so back or an outside tap cannot skip the check; only the retry
            // button moves on.
            dd.setCancelable(false);
            dd.setContentView(R.layout.check_internet);
            dd.show();

            TextView tt = dd.findViewById(R.id.retrytext);
            tt.setText("Your Connection are loss And Tap to Retry ");
            Button b = dd.findViewById(R.id.btnret);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    con_in = isNetworkConnected();
                    // On success the dialog closes and the timer starts, so the two-second splash
                    // still runs after a late connection.
                    if (con_in) {
                        dd.dismiss();
                        new Splashtime().execute();
                    } else {
                        dd.dismiss();
                        dd.show();

                    }
                }
            });

        } else {
            new Splashtime().execute();
        }
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A non-null active network only means some network is up, not that the internet is
        // reachable.
        return cm.getActiveNetworkInfo() != null;
    }

    private class Splashtime extends AsyncTask {
        Intent intt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The intent is built on the UI thread before the background sleep begins.
            intt = new Intent(scrn_mainfirst.this, Start_Activity.class);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                // Runs off the UI thread, so the splash stays responsive for the full 2000 ms.
                Thread.sleep(stop);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and the next screen still opens.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            startActivity(intt);
            // Finishing removes the splash from the back stack, so back from the next screen does
            // not return here.
            finish();

        }
    }

}
