/*
 * Shows a four-page swipeable introduction, each page an inflated layout holding a bitmap decoded
 * from a drawable, and moves on to LogoActivity when the start button on the fourth page is
 * pressed. onCreate binds the pager field, then initViews builds the pages, adapter, button and
 * page listener, then initDots collects the indicator image views. initDots relies on the page
 * list that initViews fills, so their order matters. As the pager reports a newly selected page,
 * onPageSelected repaints the indicators, and onDestroy releases the four bitmaps that initViews
 * decoded.
 */
package com.example.diqee.diqeenet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.diqee.diqeenet.APP.Adapter.ViewPagerAdapter;
import com.example.diqee.diqeenet.APP.Utils.ReadBitmap;

import java.util.ArrayList;
import java.util.List;

public class Guide extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Kept as fields only so onDestroy can recycle them; each one backs one page's image view.
     */
    private Bitmap bitMap1, bitMap2, bitMap3, bitMap4;

    private ViewPagerAdapter vpAdapter;
    private List<View> views;

    /**
     * Indicator view ids in page order, so index i is the dot for pager position i. Its four
     * entries match the four pages added in initViews.
     */
    private int[] ids = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};
    private ImageView[] dots;
    @Bind(R.id.viewpager1) ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 20 and above, adds the translucent status flag to the window attributes before
        // the content view is set.
        if (Build.VERSION.SDK_INT > 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        setContentView(R.layout.guide);
        // Must run after setContentView so the pager view exists, because initViews dereferences
        // vp when it sets the adapter.
        ButterKnife.bind(this);
        initViews();
        initDots();

    }

    private void initViews() {
        bitMap1 = ReadBitmap.readBitMap(Guide.this, R.drawable.one);
        bitMap2 = ReadBitmap.readBitMap(Guide.this, R.drawable.two);
        bitMap3 = ReadBitmap.readBitMap(Guide.this, R.drawable.three);
        bitMap4 = ReadBitmap.readBitMap(Guide.this, R.drawable.four);

        LayoutInflater inflater = LayoutInflater.from(this);
        View page1 = inflater.inflate(R.layout.one, null, false);
        View page2 = inflater.inflate(R.layout.two, null, false);
        View page3 = inflater.inflate(R.layout.four, null, false);
        View page4 = inflater.inflate(R.layout.three, null, false);

        ImageView imageView1 = (ImageView) page1.findViewById(R.id.vp_image1);
        ImageView imageView2 = (ImageView) page2.findViewById(R.id.vp_image2);
        ImageView imageView3 = (ImageView) page3.findViewById(R.id.vp_image3);
        ImageView imageView4 = (ImageView) page4.findViewById(R.id.vp_image4);

        imageView1.setImageBitmap(bitMap1);
        imageView2.setImageBitmap(bitMap2);
        imageView3.setImageBitmap(bitMap3);
        imageView4.setImageBitmap(bitMap4);

        views = new ArrayList<View>();
        views.add(page1);
        views.add(page2);
        views.add(page3);
        views.add(page4);

        vpAdapter = new ViewPagerAdapter(views, this);
        vp.setAdapter(vpAdapter);

        // The start button lives in the fourth page's layout, so it is looked up in page4 rather
        // than in the activity.
        Button start_btn = (Button) page4.findViewById(R.id.start_btn);
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Guide.this.startActivity(new Intent(Guide.this, LogoActivity.class));
                // Finishing removes the guide from the back stack, so pressing Back from
                // LogoActivity does not return here.
                finish();
            }
        });

        // Registers this activity so that onPageSelected drives the indicator dots.
        vp.setOnPageChangeListener(this);
    }

    /**
     * The array is sized from the page list, so this must run after initViews. The dots are found
     * in the activity's own layout, not in the pages.
     */
    private void initDots() {
        dots = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            dots[i] = (ImageView) findViewById(ids[i]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlights only the dot whose index equals the selected position. For example, position
        // 2 paints dots[2] with sdred and the other three with sd.
        for (int index = 0; index < ids.length; index++) {
            if (position == index) {
                dots[index].setImageResource(R.drawable.sdred);
            } else {
                dots[index].setImageResource(R.drawable.sd);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound pager, then recycles each still-live bitmap and drops its reference.
        // The null and isRecycled checks let each step skip a bitmap that is already gone.
        ButterKnife.unbind(this);
        if (bitMap1 != null) {
            if (!bitMap1.isRecycled())
                bitMap1.recycle();
            bitMap1 = null;
        }
        if (bitMap2 != null) {
            if (!bitMap2.isRecycled())
                bitMap2.recycle();
            bitMap2 = null;
        }
        if (bitMap3 != null) {
            if (!bitMap3.isRecycled())
                bitMap3.recycle();
            bitMap3 = null;
        }
        if (bitMap4 != null) {
            if (!bitMap4.isRecycled())
                bitMap4.recycle();
            bitMap4 = null;
        }
    }
}
