// Part of a small replacement for the lzy ImagePicker library, written for this app's callers:
// a grid of the device's images (and a camera cell when ImagePicker.setShowCamera is on); the
// image tapped is cropped when ImagePicker.setCrop is on and returned under
// ImagePicker.EXTRA_RESULT_ITEMS. Back returns nothing.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.diqee.diqeenet.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds one flat grid of the images the MediaStore lists, newest first, and hands a tapped file
 * or a camera photo to pick(), which crops without asking and finishes with one item; unlike the
 * lzy library's grid, it has no folders, no multi-select and no preview.
 */
public class ImageGridActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;

    private final List<String> paths = new ArrayList<>();
    private ImagePicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        if (picker.isShowCamera()) {
            paths.add(null); // the camera cell
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.slibs_picker_title);
        title.setTextSize(18);
        int padding = dp(12);
        title.setPadding(padding, padding, padding, padding);
        layout.addView(title);
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int position) {
                return paths.get(position) == null ? 1 : 0;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String path = paths.get(position);
                if (path == null) {
                    TextView camera = new TextView(ImageGridActivity.this);
                    camera.setText(R.string.slibs_picker_camera);
                    camera.setGravity(Gravity.CENTER);
                    camera.setBackgroundColor(Color.DKGRAY);
                    camera.setTextColor(Color.WHITE);
                    camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    return camera;
                }
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, path, image, size, size);
                }
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (path != null) {
                    pick(BitmapFactory.decodeFile(path), path);
                    return;
                }
                try {
                    // No EXTRA_OUTPUT file is passed, so the photo comes back only as the small
                    // bitmap under "data", whereas the lzy library has the camera write the
                    // full-size photo to a file.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ImageGridActivity.this, R.string.slibs_picker_no_camera, Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Object photo = data.getExtras().get("data");
            if (photo instanceof Bitmap) {
                pick((Bitmap) photo, null);
            }
        }
    }

    /** Returns the image: cropped to a new file when crop is on (or it came from the camera), else its own file. */
    private void pick(Bitmap bitmap, String path) {
        if (bitmap != null && (picker.isCrop() || path == null)) {
            if (picker.isCrop()) {
                bitmap = crop(bitmap);
            }
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            File file = new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                path = file.getAbsolutePath();
            } catch (IOException e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (path == null) return;
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result code here is RESULT_OK, whereas the lzy library's grid answers with
        // ImagePicker.RESULT_CODE_ITEMS.
        setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    /** The centre of the image in the crop frame's shape, scaled to the output size. */
    private Bitmap crop(Bitmap source) {
        float ratio = (float) picker.getFocusWidth() / picker.getFocusHeight();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width > height * ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        // The largest centred area in the frame's shape is cut out with no user adjustment, unlike
        // the library's crop screen, where the user moves and scales the image; for example, a
        // 1200×800 image with an 800×800 frame keeps the 800×800 block that starts at x = 200.
        Bitmap centre = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(centre, picker.getOutPutX(), picker.getOutPutY(), true);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
