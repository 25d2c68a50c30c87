/*
 * Collects a broadcast title and an optional location, then opens LiveRoomActivity and closes
 * itself. The adapter starts with an empty PoiInfo list and reports a chosen name through its item
 * callback, which stores it in address. Begin Live packs the title, that address, chat type 3 and
 * the account cached under UseCountLogin into the intent.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.search.core.PoiInfo;
import com.example.diqee.diqeenet.APP.Adapter.LiveAddressAdapter;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Views.TitleBar;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

import java.util.ArrayList;

/**
 * Starts a broadcast (reached from Direct_Seeding_ClauseActivity): a title, a location from
 * LiveAddressAdapter, then the live room of the signed-in user ("userId" is the room id). No map
 * search runs here, so the location list holds only its "no location" header.
 */
public class StartLiveActivity extends BaseActivity {
    /**
     * Starts as an empty string, so a broadcast begun without choosing a location sends "" as the
     * address, not null.
     */
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_live);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.start_live));
        titleBar.setLeftImageResource(android.R.drawable.ic_menu_revert);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText etTitle = (EditText) findViewById(R.id.et_liveTitle);
        RecyclerView rvLocation = (RecyclerView) findViewById(R.id.rv_location);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        LiveAddressAdapter adapter = new LiveAddressAdapter(this, new ArrayList<PoiInfo>());
        // Every selection overwrites the previous one, so only the last name tapped is sent.
        adapter.setOnItemClickCallBack(new LiveAddressAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(String name) {
                address = name;
            }
        });
        adapter.getHeaderView(this, rvLocation);
        rvLocation.setAdapter(adapter);

        findViewById(R.id.btn_beginLive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartLiveActivity.this, LiveRoomActivity.class);
                intent.putExtra("isLive", true);
                intent.putExtra("title", etTitle.getText().toString());
                intent.putExtra("chatType", 3);
                intent.putExtra("address", address);
                // The room id is whatever ACache holds for the login account key, passed on
                // unchecked.
                intent.putExtra("userId", ACache.get(StartLiveActivity.this).getAsString("UseCountLogin"));
                startActivity(intent);
                // Finishing after startActivity takes this form off the back stack, so leaving the
                // room does not return to it.
                finish();
            }
        });
    }
}
