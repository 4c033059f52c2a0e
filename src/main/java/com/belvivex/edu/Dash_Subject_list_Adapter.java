/*
 * Binds subject rows, keyed by the DBClass column names plus DashBoard.Key_ExpireDay, to
 * subject_row views. getView reuses a passed-in view or inflates a new one, fills in the name and
 * detail text, and hands the image path to SetImage with a placeholder.
 */
package com.belvivex.edu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivex.utils.SetImage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A row a subject: its image, name, and "Locked" or the days left until it expires.
 */
public class Dash_Subject_list_Adapter extends BaseAdapter {
    Activity activity;
    ArrayList<HashMap<String, String>> data;

    public Dash_Subject_list_Adapter(Activity activity, ArrayList<HashMap<String, String>> data) {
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
        View vi = convertView;
        // Inflated with the parent for layout params but not attached, because the list view adds
        // the row itself.
        if (vi == null)
            vi = activity.getLayoutInflater().inflate(R.layout.subject_row, parent, false);
        HashMap<String, String> subject = data.get(position);
        ((TextView) vi.findViewById(R.id.txtName)).setText(subject.get(DBClass.C_S_SubjectName));
        TextView txtDetail = vi.findViewById(R.id.txtDetail);
        // Only the exact string "1" counts as locked. "0", null or any other value shows days
        // left: a Key_ExpireDay of 12 gives "12 days left", and a missing value gives "null days
        // left".
        if ("1".equals(subject.get(DBClass.C_S_IsLocked)))
            txtDetail.setText("Locked");
        else
            txtDetail.setText(subject.get(DashBoard.Key_ExpireDay) + " days left");
        // The empty-string prefix passes "null" as text when the row has no image path.
        SetImage.setImage(activity.getApplicationContext(), "" + subject.get(DBClass.C_S_ImagePath),
                (ImageView) vi.findViewById(R.id.img), R.drawable.tmpimg);
        return vi;
    }
}
