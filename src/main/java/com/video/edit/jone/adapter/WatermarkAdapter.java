/*
 * Supplies eight watermark templates, each drawn with its own layout, and fills their text from a
 * location model and the current date and time. convert switches on the item type to pick the
 * fields and formats each template needs. A TickHandler on the main thread fires near each minute
 * boundary, rebinds the two clock templates and queues its next tick, so their times stay current
 * while the list is shown. Detaching from a RecyclerView drops the pending tick.
 */
package com.video.edit.jone.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.entity.WatermarkLocationModel;
import com.video.edit.jone.entity.WatermarkModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public final class WatermarkAdapter extends BaseMultiItemQuickAdapter<WatermarkModel, BaseViewHolder> {
    /**
     * Created once and never reassigned; convert reads the latitude, longitude, province and city
     * from it on every bind.
     */
    private final WatermarkLocationModel locationModel = new WatermarkLocationModel();
    /**
     * Several branches of convert share this formatter and switch its pattern with applyPattern.
     * Each branch sets the pattern it needs before formatting, so no branch relies on the pattern
     * left by the previous bind.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    private final TickHandler clockHandler;

    public WatermarkAdapter() {
        // Eight templates in a fixed order. The tick handler refreshes positions 3 and 5 by index,
        // so reordering this list would refresh the wrong rows.
        super(new ArrayList<>(Arrays.asList(new WatermarkModel(R.layout.item_watermark01),
                new WatermarkModel(R.layout.item_watermark02), new WatermarkModel(R.layout.item_watermark03),
                new WatermarkModel(R.layout.item_watermark04), new WatermarkModel(R.layout.item_watermark05),
                new WatermarkModel(R.layout.item_watermark06), new WatermarkModel(R.layout.item_watermark07),
                new WatermarkModel(R.layout.item_watermark08))));
        // Bound to the main looper, so handleMessage and its notifyItemChanged calls run on the UI
        // thread.
        this.clockHandler = new TickHandler(Looper.getMainLooper());
        // Item type and layout id are the same value, which is why convert can switch on the
        // layout ids.
        addItemType(R.layout.item_watermark01, R.layout.item_watermark01);
        addItemType(R.layout.item_watermark02, R.layout.item_watermark02);
        addItemType(R.layout.item_watermark03, R.layout.item_watermark03);
        addItemType(R.layout.item_watermark04, R.layout.item_watermark04);
        addItemType(R.layout.item_watermark05, R.layout.item_watermark05);
        addItemType(R.layout.item_watermark06, R.layout.item_watermark06);
        addItemType(R.layout.item_watermark07, R.layout.item_watermark07);
        addItemType(R.layout.item_watermark08, R.layout.item_watermark08);
        // The first tick is queued as soon as the adapter exists, before it is attached to any
        // RecyclerView.
        this.clockHandler.scheduleNextTick();
    }

    /**
     * Takes Calendar DAY_OF_WEEK. MONDAY..SATURDAY map to their names, while SUNDAY and any other
     * value give the Sunday name.
     */
    private final String getWeekdayName(int weekday) {
        switch (weekday) {
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            default:
                return "星期日";
        }
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WatermarkModel watermark) {
        String value;
        // item_watermark01 matches no case and falls to default, so its layout gets no bound text.
        switch (watermark.getItemType()) {
            case R.layout.item_watermark02:
                viewHolder.setText(R.id.tv_item2, this.locationModel.getLatitude());
                viewHolder.setText(R.id.tv_item4, this.locationModel.getLongitude());
                return;
            case R.layout.item_watermark03:
                viewHolder.setText(R.id.tv_item, this.locationModel.getProvince());
                return;
            case R.layout.item_watermark04:
                // One Calendar instance feeds both the time text and the date text, so both come
                // from the same instant.
                Calendar calendar = Calendar.getInstance();
                this.dateFormat.applyPattern("HH:mm");
                viewHolder.setText(R.id.tv_item1, this.dateFormat.format(calendar.getTime()));
                this.dateFormat.applyPattern("yyyy.MM.dd");
                value = this.dateFormat.format(calendar.getTime());
                viewHolder.setText(R.id.tv_item2, value);
                return;
            case R.layout.item_watermark05:
                Calendar calendar2 = Calendar.getInstance();
                // MONTH counts from zero. March is 2, so it prints "03".
                String format = String.format("%02d", calendar2.get(Calendar.MONTH) + 1);
                viewHolder.setText(R.id.tv_item1, format);
                viewHolder.setText(R.id.tv_item2, String.valueOf(calendar2.get(Calendar.YEAR)));
                // The day of the month is padded to two digits, so 7 prints "07".
                format = String.format("%02d", calendar2.get(Calendar.DAY_OF_MONTH));
                viewHolder.setText(R.id.tv_item3, format);
                return;
            case R.layout.item_watermark06:
                viewHolder.setText(R.id.tv_item1, this.locationModel.getCity());
                Calendar calendar3 = Calendar.getInstance();
                this.dateFormat.applyPattern("yyyy-MM-dd");
                viewHolder.setText(R.id.tv_item2, this.dateFormat.format(calendar3.getTime()));
                this.dateFormat.applyPattern("HH:mm");
                value = this.dateFormat.format(calendar3.getTime());
                viewHolder.setText(R.id.tv_item3, value);
                return;
            case R.layout.item_watermark07:
                Calendar calendar4 = Calendar.getInstance();
                viewHolder.setText(R.id.tv_item1, getWeekdayName(calendar4.get(Calendar.DAY_OF_WEEK)));
                value = String.format("%02d", calendar4.get(Calendar.DAY_OF_MONTH));
                viewHolder.setText(R.id.tv_item2, value);
                return;
            case R.layout.item_watermark08:
                viewHolder.setText(R.id.tv_item1, this.locationModel.getProvince());
                Calendar calendar5 = Calendar.getInstance();
                this.dateFormat.applyPattern("yyyy.MM.dd");
                // The date and the weekday name are joined by one space.
                value = this.dateFormat.format(calendar5.getTime()) + " " + getWeekdayName(calendar5.get(Calendar.DAY_OF_WEEK));
                viewHolder.setText(R.id.tv_item2, value);
                return;
            default:
                return;
        }
    }

    // WatermarkActivity takes this adapter off its list when destroyed, and the pending tick goes too
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes only messages with what 0, the code scheduleNextTick posts, so the tick chain
        // stops. Reattaching does not restart it, because only the constructor starts the chain.
        clockHandler.removeMessages(0);
    }

    // Refreshes the clock watermarks at the start of every minute
    private final class TickHandler extends Handler {
        TickHandler(Looper looper) {
            super(looper);
        }

        public final void scheduleNextTick() {
            // At second 45 the delay is 15000 ms, which lands near the next minute boundary.
            // Milliseconds are ignored.
            sendEmptyMessageDelayed(0, (60 - Calendar.getInstance().get(Calendar.SECOND)) * 1000L);
        }

        @Override
        public void handleMessage(Message msg) {
            // Positions 3 and 5 hold item_watermark04 and item_watermark06, the two templates that
            // print HH:mm, so only those rows are rebound each minute.
            notifyItemChanged(3);
            notifyItemChanged(5);
            // Rescheduling after each tick keeps the chain running, and each delay is measured
            // again from the current second.
            scheduleNextTick();
        }
    }
}
