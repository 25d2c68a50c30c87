/*
 * Checks that BlackListAdapter, given only MAC strings, shows for each row the name SharedHelper
 * holds for that MAC, with the MAC itself in the second text view.
 */
package com.example.diqee.diqeenet.RouteMoudle.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.helper.SharedHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlackListAdapterTest {

    @Test
    public void listOnlyAdapterBindsTheSavedName() {
        Context app = RuntimeEnvironment.getApplication();
        // The name is saved before convert runs, so binding can read it.
        new SharedHelper(app).save("A4:5E:60:11:22:01", "Phone");
        BlackListAdapter adapter = new BlackListAdapter(new ArrayList<>(Arrays.asList("A4:5E:60:11:22:01")));
        View row = LayoutInflater.from(app).inflate(R.layout.blacklist_item, null);
        // convert is called directly on a row inflated by hand, so no RecyclerView or layout pass
        // is needed.
        adapter.convert(new BaseViewHolder(row), "A4:5E:60:11:22:01");
        assertEquals("Phone", ((TextView) row.findViewById(R.id.tv_router_name)).getText().toString());
        assertEquals("A4:5E:60:11:22:01", ((TextView) row.findViewById(R.id.tv_router_mac)).getText().toString());
    }
}
