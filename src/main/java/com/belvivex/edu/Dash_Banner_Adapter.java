/*
 * Adapts banner rows to plain image views. Each row's DashBoard.Key_BannerImagePath value goes to
 * SetImage with tmpimg as the placeholder, and views the list passes back are reused.
 */
package com.belvivex.edu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvivex.utils.SetImage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The dashboard's banner images, stored copies first (SetImage).
 */
public class Dash_Banner_Adapter extends BaseAdapter {
    Activity activity;
    ArrayList<HashMap<String, String>> data;

    public Dash_Banner_Adapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on convertView being a view this adapter built. A new view gets
        // CENTER_CROP once, and a reused one keeps it.
        ImageView img = (ImageView) convertView;
        if (img == null) {
            img = new ImageView(activity);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The empty-string prefix turns a missing key into the text "null" instead of a null
        // argument.
        SetImage.setImage(activity.getApplicationContext(), "" + data.get(position).get(DashBoard.Key_BannerImagePath), img, R.drawable.tmpimg);
        return img;
    }
}
