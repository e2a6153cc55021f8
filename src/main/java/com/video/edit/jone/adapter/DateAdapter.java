/*
 * Shows a row of days, each with a weekday and a day number, and lets one day be chosen.
 */
package com.video.edit.jone.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.entity.DateModel;

public class DateAdapter extends SingleSelectAdapter<DateModel, BaseViewHolder> {

    public DateAdapter() {
        super(R.layout.date_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DateModel dateModel) {
        baseViewHolder.setText(R.id.week, dateModel.week);
        baseViewHolder.setText(R.id.day, dateModel.day);
        // Selected state on the container lets its drawables show the choice; no start value is
        // set here, so the int field's default of 0 selects the first day.
        baseViewHolder.getView(R.id.cl).setSelected(selectedPosition == getItemPosition(dateModel));
    }
}
