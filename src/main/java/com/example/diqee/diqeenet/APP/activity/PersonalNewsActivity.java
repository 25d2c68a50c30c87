/*
 * Lists the messages saved in the local LitePal database in a vertical list drawn by
 * WarnMassageAda. The rows are read once, in onCreate, so messages stored while the screen is open
 * show only when it is opened again.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.diqee.diqeenet.APP.Adapter.WarnMassageAda;
import com.example.diqee.diqeenet.APP.Bean.MassageBean;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

import org.litepal.crud.DataSupport;

/**
 * purpose：the personal centre's news: the stored push and alarm messages of the devices
 */
public class PersonalNewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_news);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_news);
        list.setLayoutManager(new LinearLayoutManager(this));
        // where() with no conditions applies no filter, so all MassageBean rows are read at once
        // on the main thread and handed to the adapter.
        list.setAdapter(new WarnMassageAda(this, DataSupport.where().find(MassageBean.class)));
    }
}
