/*
 * Builds a five-button direction pad (up, down, left, right and a centre key) from ImageViews
 * inside an inner RelativeLayout, and reports presses to the hosting Context, which is cast to
 * SweeperCallBack. initLayout, run by every constructor, decodes the normal and focused bitmaps,
 * sizes each button to its focused bitmap and sizes the inner panel from their combined
 * dimensions. onLayout then shrinks the panel and every button by one common ratio when this view
 * is smaller than the panel, and never enlarges them. One touch listener serves all five buttons:
 * on press it shows the focused image and sends a command number, and on release or cancel it
 * restores the normal image and sends the view. All ten bitmaps are recycled when the view is
 * detached from its window.
 */
package com.example.diqee.diqeenet.sweeper_moudle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.diqee.diqeenet.APP.Interface.SweeperCallBack;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.R;

/**
 * MyControlLayout
 */
public class MyControlLayout extends RelativeLayout {

    /**
     * The five buttons live in the inner layout, not directly in this view, and the touch listener
     * tells them apart by the ids set in initLayout.
     */
    private ImageView mImageViewUp;
    private ImageView mImageViewMid;
    private ImageView mImageViewDown;
    private ImageView mImageViewLeft;
    private ImageView mImageViewRight;

    /**
     * The same instance is set on the inner layout, so onLayout resizes the panel by changing its
     * width and height in place.
     */
    private RelativeLayout.LayoutParams bodyLayoutParams;
    /**
     * Kept as floats so that repeated scaling keeps fractions, while bodyLayoutParams holds the
     * truncated int sizes.
     */
    private float contentWidth;
    private float contentHeight;

    private Bitmap upNormal;// 向上箭头
    private Bitmap midNormal;// 中间区域
    private Bitmap downNormal;// 向下箭头
    private Bitmap leftNormal;// 向左箭头
    private Bitmap rightNormal;// 向右箭头

    /**
     * The focused bitmaps set the bounds of each button and of the panel, and onDraw paints the
     * mid and down ones directly.
     */
    private Bitmap upFocused;
    private Bitmap midFocused;
    private Bitmap downFocused;
    private Bitmap leftFocused;
    private Bitmap rightFocused;

    private SweeperCallBack sweeperCallBack;

    /**
     * Set to the width of the focused mid bitmap divided by 256, so spaceWidth and spaceHeight
     * grow with that bitmap.
     */
    private float scale;

    // 是否持续长按—默认为false
    private boolean longClicked = false;

    // 修正图片对位偏移
    private float spaceHeight = 0;
    private float spaceWidth = 0;

    /**
     * The command sent on press: 1 up, 2 mid, 3 down, 4 left, 5 right.
     */
    private int commandByte;

    // controlLaout图片布置参数
    private RelativeLayout.LayoutParams mLayoutParamsUp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Each instance is attached to its ImageView and later rescaled in place by SetZoomBitMap, so
     * a change shows on the next layout pass.
     */
    private RelativeLayout.LayoutParams mLayoutParamsMid = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private RelativeLayout.LayoutParams mLayoutParamsDown = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private RelativeLayout.LayoutParams mLayoutParamsLeft = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private RelativeLayout.LayoutParams mLayoutParamsRight = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Every constructor ends in initLayout, so the Context must implement SweeperCallBack, for
     * example an Activity; any other Context makes the cast throw ClassCastException.
     */
    public MyControlLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public MyControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public MyControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * Paints the focused mid and down bitmaps at their own size in the top-left corner; children
     * are drawn after onDraw, so these lie beneath the buttons.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Alpha 100 out of 255 makes both bitmaps translucent.
        Paint paint = new Paint();
        paint.setAlpha(100);

        // The source rectangle is the whole bitmap and the destination has the same size at 0,0,
        // so the bitmap is drawn unscaled.
        canvas.drawBitmap(midFocused, new Rect(0, 0, midFocused.getWidth(),
                        midFocused.getHeight()),
                new Rect(0, 0, (midFocused.getWidth()),
                        (midFocused.getHeight())), paint);
        canvas.drawBitmap(downFocused,
                new Rect(0, 0, downFocused.getWidth(), downFocused
                        .getHeight()), new Rect(0, 0, (downFocused.getWidth()),
                        (downFocused.getHeight())), paint);
        super.onDraw(canvas);
    }



    /**
     * Must run before the first layout pass, because onLayout reads bodyLayoutParams and the five
     * params that this method creates and fills.
     */
    public void initLayout(Context context) {

        sweeperCallBack = (SweeperCallBack) context;
        RelativeLayout mBobyRelativeLayout = new RelativeLayout(context);

        // 初始化控制方向组件
        mImageViewUp = new ImageView(mBobyRelativeLayout.getContext());
        mImageViewMid = new ImageView(mBobyRelativeLayout.getContext());
        mImageViewDown = new ImageView(mBobyRelativeLayout.getContext());
        mImageViewLeft = new ImageView(mBobyRelativeLayout.getContext());
        mImageViewRight = new ImageView(mBobyRelativeLayout.getContext());

        // 给组件设置id
        mImageViewUp.setId(Integer.parseInt("100001"));
        mImageViewMid.setId(Integer.parseInt("100002"));
        mImageViewDown.setId(Integer.parseInt("100003"));
        mImageViewLeft.setId(Integer.parseInt("100004"));
        mImageViewRight.setId(Integer.parseInt("100005"));

        // 初始化OK键图片
        midFocused = BitmapFactory.decodeResource(getResources(),R.drawable.mainmid_fource);

        // 用选中时图片,初始化上，下.左，右 图片
        upFocused = BitmapFactory.decodeResource(getResources(),R.drawable.mainup_fouse);
        downFocused = BitmapFactory.decodeResource(getResources(),R.drawable.maindown_fouse);
        leftFocused = BitmapFactory.decodeResource(getResources(),R.drawable.mainleft_fouse);
        rightFocused = BitmapFactory.decodeResource(getResources(),R.drawable.mainright_fouse);

        // 初始化默认上，下.左，右，OK键 图片
        upNormal = BitmapFactory.decodeResource(getResources(),R.drawable.mainup_normal);
        midNormal = BitmapFactory.decodeResource(getResources(),R.drawable.mainmid_normal);
        downNormal = BitmapFactory.decodeResource(getResources(),R.drawable.maindown_normal);
        leftNormal = BitmapFactory.decodeResource(getResources(),R.drawable.mainleft_normal);
        rightNormal = BitmapFactory.decodeResource(getResources(),R.drawable.mainright_normal);

        // 默认图片设置到组件上
        mImageViewUp.setImageBitmap(upNormal);
        mImageViewMid.setImageBitmap(midNormal);
        mImageViewDown.setImageBitmap(downNormal);
        mImageViewLeft.setImageBitmap(leftNormal);
        mImageViewRight.setImageBitmap(rightNormal);

        // Worked example: a focused mid bitmap 256 px wide gives scale 1, spaceWidth 84 and
        // spaceHeight 83; one 128 px wide gives 0.5, 42 and 41.5.
        scale = ((float) midFocused.getWidth()) / 256;
        // 布局总体大小
        contentWidth = midFocused.getWidth() + leftFocused.getWidth() + rightFocused.getWidth();
        contentHeight = midFocused.getHeight() + upFocused.getHeight() + downFocused.getHeight();

        spaceWidth = scale * 84;
        spaceHeight = scale * 83;

        // 减去多余像素
        contentWidth -= spaceWidth;
        contentHeight -= spaceHeight;


        // 设置布局参数：居中
        mLayoutParamsMid.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 设置布局参数：上居中
        mLayoutParamsUp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mLayoutParamsUp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 设置布局参数：下居中
        mLayoutParamsDown.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayoutParamsDown.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 设置布局参数：左居中
        mLayoutParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLayoutParamsLeft.addRule(RelativeLayout.CENTER_VERTICAL);
        // 设置布局参数：右居中
        mLayoutParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLayoutParamsRight.addRule(RelativeLayout.CENTER_VERTICAL);


        // Sizes come from the focused bitmaps, while the ImageViews first show the normal bitmaps
        // inside these bounds.
        mLayoutParamsUp.width = upFocused.getWidth();
        mLayoutParamsUp.height = upFocused.getHeight();
        mLayoutParamsMid.width = midFocused.getWidth();
        mLayoutParamsMid.height = midFocused.getHeight();
        mLayoutParamsDown.width = downFocused.getWidth();
        mLayoutParamsDown.height = downFocused.getHeight();
        mLayoutParamsLeft.width = leftFocused.getWidth();
        mLayoutParamsLeft.height = leftFocused.getHeight();
        mLayoutParamsRight.width = rightFocused.getWidth();
        mLayoutParamsRight.height = rightFocused.getHeight();

        // 将布局参数设置到各自的ImageView上
        mImageViewMid.setLayoutParams(mLayoutParamsMid);
        mImageViewUp.setLayoutParams(mLayoutParamsUp);
        mImageViewDown.setLayoutParams(mLayoutParamsDown);
        mImageViewLeft.setLayoutParams(mLayoutParamsLeft);
        mImageViewRight.setLayoutParams(mLayoutParamsRight);

        mImageViewDown.setPadding(0, 0, 0, 2);
        mImageViewRight.setPadding(0, 2, 0, 1);

        // 将五个ImageView放入 RelativeLayout 中显示
        bodyLayoutParams = new RelativeLayout.LayoutParams((int) contentWidth,(int) contentHeight);
        // 设置布局参数：居中
        bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBobyRelativeLayout.setLayoutParams(bodyLayoutParams);

        // RelativeLayout中各组件深度，先加的在底部
        mBobyRelativeLayout.addView(mImageViewMid);
        mBobyRelativeLayout.addView(mImageViewUp);
        mBobyRelativeLayout.addView(mImageViewDown);
        mBobyRelativeLayout.addView(mImageViewLeft);
        mBobyRelativeLayout.addView(mImageViewRight);

        // The inner panel is the only child added here and is centred in this view by
        // bodyLayoutParams.
        this.addView(mBobyRelativeLayout);


        // 设置标签和触摸监听
        mImageViewUp.setTag((byte)0x01);
        mImageViewUp.setOnTouchListener(imageButtonTouchListener);
        mImageViewMid.setTag(5);
        mImageViewMid.setOnTouchListener(imageButtonTouchListener);
        mImageViewDown.setTag((byte)0x02);
        mImageViewDown.setOnTouchListener(imageButtonTouchListener);
        mImageViewLeft.setTag((byte)0x03);
        mImageViewLeft.setOnTouchListener(imageButtonTouchListener);
        mImageViewRight.setTag((byte)0x04);
        mImageViewRight.setOnTouchListener(imageButtonTouchListener);


    }

    /**
     * 按照缩放比例来设置图片大小
     */
    private void SetZoomBitMap(float sx,float sy){
        mLayoutParamsUp.width =  (int) (mLayoutParamsUp.width*sx);
        mLayoutParamsUp.height =  (int) (mLayoutParamsUp.height*sy);
        mLayoutParamsMid.width =  (int) (mLayoutParamsMid.width*sx);
        mLayoutParamsMid.height =  (int) (mLayoutParamsMid.height*sy);
        mLayoutParamsDown.width =  (int) (mLayoutParamsDown.width*sx);
        mLayoutParamsDown.height =  (int) (mLayoutParamsDown.height*sy);
        mLayoutParamsLeft.width =  (int) (mLayoutParamsLeft.width*sx);
        mLayoutParamsLeft.height =  (int) (mLayoutParamsLeft.height*sy);
        mLayoutParamsRight.width =  (int) (mLayoutParamsRight.width*sx);
        mLayoutParamsRight.height =  (int) (mLayoutParamsRight.height*sy);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {

        // Children are laid out with the current params before they are rescaled below; a
        // rescale asks for another layout pass.
        super.onLayout(changed, left, top, right, bottom);

        //判断父容器大小是否大于 控制面板大小
        int pw = getWidth();
        int ph = getHeight();

        //获取宽高的缩放系数
        float rw = 1;
        float rh = 1;
        // Example: this view is 300 wide and the panel 372, so rw is about 0.806; with a height of
        // 500 against 355, rh stays 1.
        if (pw < bodyLayoutParams.width) {
            rw = (float) pw / (float) bodyLayoutParams.width;
        }
        if (ph < bodyLayoutParams.height) {
            rh = (float) ph / (float) bodyLayoutParams.height;
        }

        //取最小的系数,保证按紧缩比例缩放图片
        float ratio = rw < rh ? rw : rh;

        //计算新的contentWidth与contentHeight
        contentWidth = contentWidth * ratio;
        contentHeight = contentHeight * ratio;

        //按新的contentWidth与contentHeight设置控制面板大小
        bodyLayoutParams.width = (int) contentWidth;
        bodyLayoutParams.height = (int) contentHeight;

        //按比例缩放各图片的布局参数
        SetZoomBitMap(ratio,ratio);
        // The children were laid out with the old sizes: a shrunk panel asks for another layout
        // pass, after this one, in which it fits (ratio 1, so no further pass).
        if (ratio < 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * ImageView设置长按点击触摸监听
     */
    private OnTouchListener imageButtonTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only down, up and cancel are handled. ACTION_MOVE falls to the default branch.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Set on press and cleared on release or cancel.
                    longClicked = true;
                    if (v.getId() == Integer.parseInt("100001")) {
                        // Loads the drawable from resources rather than reusing the focused bitmap
                        // fields.
                        mImageViewUp.setImageResource(R.drawable.mainup_fouse);
                        commandByte = 1;
                    } else if (v.getId() == Integer.parseInt("100002")) {
                        commandByte = 2;
                        mImageViewMid.setImageResource(R.drawable.mainmid_fource);
                    } else if (v.getId() == Integer.parseInt("100003")) {
                        commandByte = 3;
                        mImageViewDown.setImageResource(R.drawable.maindown_fouse);
                    } else if (v.getId() == Integer.parseInt("100004")) {
                        commandByte = 4;
                        mImageViewLeft.setImageResource(R.drawable.mainleft_fouse);
                    } else if (v.getId() == Integer.parseInt("100005")) {
                        commandByte = 5;
                        mImageViewRight.setImageResource(R.drawable.mainright_fouse);
                    }
                    // The listener is set only on the five buttons, so one branch above has set
                    // commandByte before this call.
                    sweeperCallBack.onItemClick(commandByte);
                    LogUtil.i("--- > ACTION_DOWN:" + v.getId());
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel takes the release path, so a button is not left highlighted when the
                // gesture is taken away, for example by a parent view intercepting it.
                case MotionEvent.ACTION_CANCEL:
                    longClicked = false;
                    if (v.getId() == Integer.parseInt("100001")) {
                        mImageViewUp.setImageResource(R.drawable.mainup_normal);
                    } else if (v.getId() == Integer.parseInt("100002")) {
                        mImageViewMid.setImageResource(R.drawable.mainmid_normal);
                    } else if (v.getId() == Integer.parseInt("100003")) {
                        mImageViewDown.setImageResource(R.drawable.maindown_normal);
                    } else if (v.getId() == Integer.parseInt("100004")) {
                        mImageViewLeft.setImageResource(R.drawable.mainleft_normal);
                    } else if (v.getId() == Integer.parseInt("100005")) {
                        mImageViewRight.setImageResource(R.drawable.mainright_normal);
                    }
                    // Release passes the View itself rather than a command number, so the callback
                    // must tell the buttons apart from the view.
                    sweeperCallBack.actionUp(v);
                    LogUtil.i("--- > ACTION_UP:" + v.getId());
                    break;
                default:
                    break;
            }
            // Returning true consumes ACTION_DOWN; without it this view would not receive the
            // later ACTION_UP or ACTION_CANCEL.
            return true;
        }
    };

    /**
     * set the bitmap recycled
     */
    @Override
    protected void onDetachedFromWindow() {
        // Recycles each focused and normal bitmap and clears its field after the superclass has
        // detached the view.
        super.onDetachedFromWindow();
        // The isRecycled check skips a bitmap already recycled, and clearing the field makes a
        // second detach skip it entirely.
        if (midFocused != null) {
            if (!midFocused.isRecycled()) {
                midFocused.recycle();
            }
            midFocused = null;
        }
        if (midNormal != null) {
            if (!midNormal.isRecycled()) {
                midNormal.recycle();
            }
            midNormal = null;
        }
        if (upFocused != null) {
            if (!upFocused.isRecycled()) {
                upFocused.recycle();
            }
            upFocused = null;
        }
        if (upNormal != null) {
            if (!upNormal.isRecycled()) {
                upNormal.recycle();
            }
            upNormal = null;
        }
        if (downFocused != null) {
            if (!downFocused.isRecycled()) {
                downFocused.recycle();
            }
            downFocused = null;
        }
        if (downNormal != null) {
            if (!downNormal.isRecycled()) {
                downNormal.recycle();
            }
            downNormal = null;
        }
        if (leftFocused != null) {
            if (!leftFocused.isRecycled()) {
                leftFocused.recycle();
            }
            leftFocused = null;
        }
        if (leftNormal != null) {
            if (!leftNormal.isRecycled()) {
                leftNormal.recycle();
            }
            leftNormal = null;
        }
        if (rightFocused != null) {
            if (!rightFocused.isRecycled()) {
                rightFocused.recycle();
            }
            rightFocused = null;
        }
        if (rightNormal != null) {
            if (!rightNormal.isRecycled()) {
                rightNormal.recycle();
            }
            rightNormal = null;
        }
        LogUtil.d("view destory...");
    }


}
