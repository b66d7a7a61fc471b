// Stand-in for the FishBun image picker library's picker screen: a grid of the device's images, Done returns the chosen paths.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sangcomz.fishbun.define.Define;
import com.sangcomz.fishbun.permission.PermissionCheck;
import com.sangcomz.fishbun.util.SquareTextView;

import java.io.File;
import java.util.ArrayList;

public class PickerActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private BaseAdapter adapter;
    private SquareTextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int bar = (int) (48 * getResources().getDisplayMetrics().density);
        int side = getResources().getDisplayMetrics().widthPixels / Define.PHOTO_SPAN_COUNT;

        LinearLayout top = new LinearLayout(this);
        top.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        top.setBackgroundColor(Define.ACTIONBAR_COLOR);
        count = new SquareTextView(this);
        count.setGravity(Gravity.CENTER);
        count.setTextColor(Color.WHITE);
        count.setText("0");
        top.addView(count, new LinearLayout.LayoutParams(bar, bar));
        TextView done = new TextView(this);
        done.setText("Done");
        done.setTextColor(Color.WHITE);
        done.setPadding(bar / 3, 0, bar / 3, 0);
        done.setOnClickListener(v -> done());
        top.addView(done);

        GridView grid = new GridView(this);
        grid.setNumColumns(Define.PHOTO_SPAN_COUNT);
        adapter = new BaseAdapter() {
            public int getCount() { return paths.size(); }
            public Object getItem(int position) { return paths.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = new ImageView(PickerActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.setImageURI(Uri.fromFile(new File(paths.get(position))));
                cell.setAlpha(selected.contains(paths.get(position)) ? 0.4f : 1f);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(view, paths.get(position)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(Define.STATUSBAR_COLOR);

        if (new PermissionCheck(this).checkStoragePermission()) load();
    }

    /** Lists the device's images, newest first. */
    private void load() {
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) paths.add(c.getString(0));
            c.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(View cell, String path) {
        if (!selected.remove(path)) {
            if (selected.size() >= Define.MAX_COUNT) {
                Toast.makeText(this, Define.MESSAGE_LIMIT_REACHED, Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        cell.setAlpha(selected.contains(path) ? 0.4f : 1f);
        count.setText(String.valueOf(selected.size()));
    }

    private void done() {
        if (selected.isEmpty()) {
            Toast.makeText(this, Define.MESSAGE_NOTHING_SELECTED, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Define.INTENT_PATH, selected));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 28) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            new PermissionCheck(this).showPermissionDenied();
        }
    }
}
