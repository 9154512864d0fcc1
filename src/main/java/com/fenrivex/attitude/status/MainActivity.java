package com.fenrivex.attitude.status;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The status list. It fills dtitle from the statuses string-array, shows each status rendered from
 * HTML, and a tap opens ststus_detail_Activity at the tapped index.
 */
public class MainActivity extends AppCompatActivity {

    // Read by ststus_detail_Activity and its pager
    public static ArrayList<status_item> dtitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dtitle.clear();
        ArrayList<CharSequence> shown = new ArrayList<>();
        for (String status : getResources().getStringArray(R.array.statuses)) {
            dtitle.add(new status_item(status));
            shown.add(Html.fromHtml(status));
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intt = new Intent(MainActivity.this, ststus_detail_Activity.class);
                intt.putExtra("storyno", i);
                startActivity(intt);
            }
        });
        setContentView(list);
    }
}
