/*
 * Lets one row of the spinner be turned off: setDisabledPosition stores the row and redraws,
 * isEnabled reports that row as disabled, and getDropDownView dims it to 40% opacity.
 */
package com.cylanor.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/** A spinner adapter with one row, the complication that the other spinner holds, disabled and greyed. */
public class ComplicationSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * -1 matches no row, so every row is enabled until a position is set.
     */
    private int disabledPosition = -1;

    public ComplicationSpinnerAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }

    public void setDisabledPosition(int position) {
        disabledPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return position != disabledPosition;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        view.setAlpha(isEnabled(position) ? 1f : 0.4f);
        return view;
    }
}
