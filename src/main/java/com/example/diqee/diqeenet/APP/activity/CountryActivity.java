/*
 * Builds a ListView in code from two parallel string arrays, country names and dialling codes,
 * with one row per name showing the name and its code. A tap returns both values for that position
 * with RESULT_OK and closes the screen; leaving by Back sets no result here.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

/**
 * purpose：area choice of the register screen: a list of countries; a tap returns its dialling
 * code ("code") and name ("country")
 */
public class CountryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] countries = getResources().getStringArray(R.array.country_names);
        final String[] codes = getResources().getStringArray(R.array.country_codes);
        // Rows follow the length of the names array; the codes array needs at least as many
        // entries, or codes[i] throws ArrayIndexOutOfBoundsException.
        String[] rows = new String[countries.length];
        for (int i = 0; i < rows.length; i++) {
            // Example: name "Xland" and code "+99" make the row "Xland  +99".
            rows[i] = countries[i] + "  " + codes[i];
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both arrays directly, since the adapter keeps the rows in array
                // order.
                Intent data = new Intent();
                data.putExtra("code", codes[position]);
                data.putExtra("country", countries[position]);
                // The caller receives this Intent in onActivityResult for the request it started
                // this screen with.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
