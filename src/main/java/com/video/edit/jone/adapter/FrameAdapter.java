/*
 * Offers 18 frame thumbnails for a single choice and maps the chosen thumbnail to a full-size
 * frame image. The thumbnail list passed to the super constructor and bigFrameIds are parallel:
 * the thumbnail at index i pairs with the big frame at index i.
 */
package com.video.edit.jone.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class FrameAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {
    /**
     * Must keep the same order and length as the thumbnail list; for example, index 2 holds
     * ic_frame_b03 for thumbnail ic_frame03.
     */
    private final ArrayList<Integer> bigFrameIds = new ArrayList<>(Arrays.asList(R.mipmap.ic_frame_b01,
            R.mipmap.ic_frame_b02, R.mipmap.ic_frame_b03, R.mipmap.ic_frame_b04, R.mipmap.ic_frame_b05,
            R.mipmap.ic_frame_b06, R.mipmap.ic_frame_b07, R.mipmap.ic_frame_b08, R.mipmap.ic_frame_b09,
            R.mipmap.ic_frame_b10, R.mipmap.ic_frame_b11, R.mipmap.ic_frame_b12, R.mipmap.ic_frame_b13,
            R.mipmap.ic_frame_b14, R.mipmap.ic_frame_b15, R.mipmap.ic_frame_b16, R.mipmap.ic_frame_b17,
            R.mipmap.ic_frame_b18));

    public FrameAdapter() {
        super(R.layout.item_frame, new ArrayList<>(Arrays.asList(R.mipmap.ic_frame01, R.mipmap.ic_frame02,
                R.mipmap.ic_frame03, R.mipmap.ic_frame04, R.mipmap.ic_frame05, R.mipmap.ic_frame06,
                R.mipmap.ic_frame07, R.mipmap.ic_frame08, R.mipmap.ic_frame09, R.mipmap.ic_frame10,
                R.mipmap.ic_frame11, R.mipmap.ic_frame12, R.mipmap.ic_frame13, R.mipmap.ic_frame14,
                R.mipmap.ic_frame15, R.mipmap.ic_frame16, R.mipmap.ic_frame17, R.mipmap.ic_frame18)));
    }

    @Override
    public void convert(BaseViewHolder holder, Integer iconId) {
        setFrameImage(holder, iconId);
    }

    protected void setFrameImage(BaseViewHolder holder, int iconId) {
        holder.setImageResource(R.id.iv_item, iconId);
    }

    /**
     * Reads bigFrameIds at selectedPosition, which is 0 unless changed; a value outside 0..17
     * makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public final int getBigFrame() {
        return bigFrameIds.get(selectedPosition);
    }
}
