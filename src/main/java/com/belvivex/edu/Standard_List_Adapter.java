package com.belvivex.edu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Standard_List_Adapter extends BaseAdapter {
    Activity activity;
    ArrayList<HashMap<String, String>> data;

    public Standard_List_Adapter(Activity activity, ArrayList<HashMap<String, String>> data) {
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
        if (vi == null)
            vi = activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);
        ((TextView) vi.findViewById(R.id.txtName)).setText(data.get(position).get(Standerd_Select.Key_StandardName));
        ((TextView) vi.findViewById(R.id.txtDetail)).setText(data.get(position).get(Standerd_Select.Key_RateName)
                + "  " + data.get(position).get(Standerd_Select.Key_Rate));
        return vi;
    }
}
