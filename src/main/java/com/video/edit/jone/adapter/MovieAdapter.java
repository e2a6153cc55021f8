/*
 * Binds movie rows: two Glide images, title, description, rating text, a joined location, director
 * and type line, up to three rating stars, and a collected flag.
 */
package com.video.edit.jone.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.entity.DataModel;

public class MovieAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {


    public MovieAdapter() {
        super(R.layout.tab3_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher).into((ImageView) helper.findView(R.id.img));
        Glide.with(getContext()).load(item.img1).placeholder(R.mipmap.ic_launcher).into((ImageView) helper.findView(R.id.img1));
        helper.setText(R.id.name, item.title);
        helper.setText(R.id.des2, item.des);
        helper.setText(R.id.rangking, item.rating);
        // Joins the location, a director label with the directors, and the movie type, separated
        // by slashes.
        helper.setText(R.id.des1, item.locationName + "/导演：" + item.directors + "/" + item.movieType);

        View view2 = helper.getView(R.id.iv2);
        View view3 = helper.getView(R.id.iv3);
        View view4 = helper.getView(R.id.iv4);
        // Views are recycled, so clear the stars of a previous item first
        view2.setSelected(false);
        view3.setSelected(false);
        view4.setSelected(false);
        try {
            // Stars add up with strict thresholds: a rating of 7.5 lights iv2 and iv3, exactly 4.0
            // lights none, and 9 lights all three.
            float temp = Float.parseFloat(item.rating);
            if (temp > 4.0f) {
                view2.setSelected(true);
            }
            if (temp > 6.0f) {
                view3.setSelected(true);
            }
            if (temp > 8.0f) {
                view4.setSelected(true);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        View view = helper.getView(R.id.collect);
        // Only the value 1 counts as collected; any other value shows the icon unselected.
        view.setSelected(item.collect == 1);
    }
}
