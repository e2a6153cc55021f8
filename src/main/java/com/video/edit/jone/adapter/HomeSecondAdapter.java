/*
 * Binds home list rows into home_itme2, showing only an image, loaded by Glide with the launcher
 * icon as a placeholder, and the item's title.
 */
package com.video.edit.jone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.entity.DataModel;

public class HomeSecondAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {


    public HomeSecondAdapter() {
        super(R.layout.home_itme2);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
    }
}
