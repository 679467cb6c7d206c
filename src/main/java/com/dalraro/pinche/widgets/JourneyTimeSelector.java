/*
 * Shows a bottom sheet with two wheel pickers for choosing a departure time: the left wheel lists
 * day labels and the right wheel lists the quarter-hour slots of the selected day. Once the view
 * exists, preparePublishTime builds an ordered map from each day label to its slot dates, and both
 * wheels are filled from that map. Picking a day on the left refills the right wheel. On confirm,
 * the left label and the right position index back into the same map to give the chosen Date to
 * the registered listener before the sheet closes.
 */
package com.dalraro.pinche.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalraro.pinche.R;
import com.dalraro.pinche.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class JourneyTimeSelector extends BottomSheetDialogFragment {

    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.confirm)
    public View mConfirm;
    @BindView(R.id.picker_left)
    public WheelPicker mPickerLeft;
    @BindView(R.id.picker_right)
    public WheelPicker mPickerRight;

    /**
     * Day label to its slot dates, kept in insertion order so the left wheel shows days
     * chronologically; position i on the right wheel matches index i of the selected day's list.
     */
    private LinkedHashMap<String, ArrayList<Date>> mUseTimes;
    private ArrayList<String> mMLeft;
    private OnTimeConfirmedListener mOnTimeConfirmedListener;
    private Unbinder mButterBind;

    public void setOnTimeConfirmedListener(OnTimeConfirmedListener onTimeConfirmedListener) {
        this.mOnTimeConfirmedListener = onTimeConfirmedListener;
    }

    @OnClick(R.id.confirm)
    public void onConfirmClicked() {
        if (mOnTimeConfirmedListener != null) {
            // The selected left label is the map key, and the right wheel's position indexes that
            // day's list; the two line up because formateTime filled the right wheel from that
            // same list in order.
            String curLeftItem = (String) mPickerLeft.getData().get(mPickerLeft.getCurrentItemPosition());
            mOnTimeConfirmedListener.onTimeConfirmed(mUseTimes.get(curLeftItem).get(mPickerRight.getCurrentItemPosition()));
        }
        // Runs even when no listener is set, so confirming without a listener behaves like cancel.
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result=inflater.inflate(R.layout.widget_journey_time_selector, container, false);
        // The Unbinder is kept so onDestroy can clear the bound view fields.
        mButterBind=ButterKnife.bind(this,result);
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMLeft = new ArrayList<>();
        mUseTimes=preparePublishTime();
        for (String time:mUseTimes.keySet()) {
            mMLeft.add(time);
        }
        mPickerLeft.setData(mMLeft);
        try {
            // When the first slot already falls on the next day, the map has no today key, so
            // formateTime receives null and its loop throws; the catch then fills the wheel with
            // tomorrow's slots instead.
            mPickerRight.setData(formateTime(mUseTimes.get("今天")));
        }
        catch (Exception e){
            mPickerRight.setData(formateTime(mUseTimes.get("明天")));
        }
        mPickerLeft.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // data is the selected day label, used directly as the map key.
                mPickerRight.setData(formateTime(mUseTimes.get(data)));
            }


        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mButterBind.unbind();
    }

    /**
     * 生成发布时间列表
     */
    private LinkedHashMap<String,ArrayList<Date>> preparePublishTime(){
        LinkedHashMap<String,ArrayList<Date>> result=new LinkedHashMap<>();
        Calendar mCalendar = Calendar.getInstance();
        int day1 = mCalendar.get(Calendar.DAY_OF_MONTH);
        int minute=mCalendar.get(Calendar.MINUTE);
        // Minutes to the next quarter hour, from 1 to 15 and never 0: at 10:07 it is 8, at 10:00
        // it is 15. Adding 30 more places the first slot 31 to 45 minutes ahead on a quarter hour,
        // e.g. 10:07 becomes 10:45.
        int min_re=15-minute%15;
        mCalendar.add(Calendar.MINUTE, min_re + 30);
        //发布滞后等于当前时间加上 min_re+30，秒并不计算在内
        mCalendar.set(Calendar.SECOND, 0);//把设置时间的秒设为0
        int day2 = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Example: at 23:20, min_re is 10 and the first slot is 00:00 of the next day, so the
        // labels start from tomorrow.
        if (day1 != day2) {//如果推迟后的时间已到第二天，则从明天开始
            for (int i=0;i<3;i++){
                // The calendar is shared across iterations: each call leaves it at midnight of the
                // following day, so the next day's list starts at 00:00.
                ArrayList<Date> temp=calculateStepDate(mCalendar);
                switch (i){
                    case 0:
                        result.put("明天",temp);
                        break;
                    case 1:
                        result.put("后天",temp);
                        break;
                    case 2:
                        result.put("大后天",temp);
                        break;
                }
            }
        }
        else {//如果是同一天（今天）。选择今天的时间
            for (int i=0;i<3;i++){
                ArrayList<Date> temp=calculateStepDate(mCalendar);
                switch (i){
                    case 0:
                        result.put("今天",temp);
                        break;
                    case 1:
                        result.put("明天",temp);
                        break;
                    case 2:
                        result.put("后天",temp);
                        break;
                }
            }
        }
        return result;
    }

    private ArrayList<String> formateTime(List<Date> list) {
        ArrayList<String> result = new ArrayList<>();
        for (Date time : list) {
            // One formatted hour-and-minute string per Date, in the same order, so wheel positions
            // still index the Date list.
            result.add(CommonUtils.formatDateTString("HH时mm分", time));
        }
        return result;
    }


    private ArrayList<Date> calculateStepDate(Calendar calendar){
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        ArrayList<Date> result = new ArrayList<>();
        // Collects 15-minute steps until the day of month changes; the first day starts at the
        // passed time, and later days run from 00:00 up to the last slot before midnight.
        while (calendar.get(Calendar.DAY_OF_MONTH) == curDay) {
            result.add(calendar.getTime());
            calendar.add(Calendar.MINUTE, 15);
        }
        return  result;
    }

    public interface OnTimeConfirmedListener{
        void onTimeConfirmed(Date date);
    }
}
