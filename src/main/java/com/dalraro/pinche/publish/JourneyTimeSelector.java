/*
 * Shows a bottom sheet with two linked wheels, a day key on the left and quarter-hour times on the
 * right, and reports the chosen Date. onViewCreated builds mUseTimes with preparePublishTime, puts
 * its keys on the left wheel and the first day's times on the right wheel. It then reloads the
 * right wheel whenever the left selection changes. Confirm indexes the selected day's Date list
 * with the right wheel's position, so the two wheels must stay in step.
 */
package com.dalraro.pinche.publish;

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

    private OnTimeConfirmedListener mOnTimeConfirmedListener;
    /**
     * Maps each day key to its slot times. Insertion order keeps the left wheel in day order. The
     * map is rebuilt on every onViewCreated.
     */
    private LinkedHashMap<String, ArrayList<Date>> mUseTimes;
    private ArrayList<String> mMLeft;

    public void setOnTimeConfirmedListener(OnTimeConfirmedListener onTimeConfirmedListener) {
        mOnTimeConfirmedListener = onTimeConfirmedListener;
    }

    @OnClick(R.id.confirm)
    public void onConfirmClicked() {
        if (mOnTimeConfirmedListener != null) {
            String key = (String) mPickerLeft.getData().get(mPickerLeft.getCurrentItemPosition());
            // Depends on the right wheel showing this key's list, which the left wheel's listener
            // keeps true. The position then picks the same Date whose text is displayed.
            mOnTimeConfirmedListener.onTimeConfirmed(mUseTimes.get(key).get(mPickerRight.getCurrentItemPosition()));
        }
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        dismiss();
    }

    private Unbinder mButterBind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_journey_time_selector, container, false);
        mButterBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMLeft = new ArrayList<>();
        mUseTimes = preparePublishTime();
        for (String day : mUseTimes.keySet()) {
            mMLeft.add(day);
        }
        mPickerLeft.setData(mMLeft);
        // The first key is 今天 unless the first slot already fell on the next day. In that case get
        // returns null, formateTime throws while iterating it, and the catch loads 明天, which is
        // then the first key.
        try {
            mPickerRight.setData(formateTime(mUseTimes.get("今天")));
        } catch (Exception e) {
            mPickerRight.setData(formateTime(mUseTimes.get("明天")));
        }
        mPickerLeft.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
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
     * Returns three day keys, each mapped to its quarter-hour slots. One Calendar is shared by the
     * three calculateStepDate calls, and each call leaves it at 00:00 of the following day. So the
     * first list runs from the first slot to 23:45, and the other two start at 00:00.
     */
    private LinkedHashMap<String, ArrayList<Date>> preparePublishTime() {
        LinkedHashMap<String, ArrayList<Date>> userTime = new LinkedHashMap<>();
        Calendar calendar = Calendar.getInstance();

        int originDay = calendar.get(Calendar.DAY_OF_MONTH);
        int originMinute = calendar.get(Calendar.MINUTE);
        // Example: at 10:07, 7 % 15 is 7, so the step is 8 + 30 = 38 minutes and the first slot is
        // 10:45. At 10:15 the step is 15 + 30, giving 11:00. The first slot always lands on a
        // quarter hour at least 31 minutes ahead.
        int minuteDiffMod = 15 - originMinute % 15;
        calendar.add(Calendar.MINUTE, minuteDiffMod + 30);
        calendar.set(Calendar.SECOND, 0);
        int stepDay = calendar.get(Calendar.DAY_OF_MONTH);
        ArrayList<Date> mLastTimes;
        // Example: 23:40 moves to 00:15, so today has no slots left and the keys start from 明天.
        if (originDay != stepDay) {
            for (int i = 0; i < 3; i++) {
                mLastTimes = calculateStepDate(calendar);
                switch (i) {
                    case 0:
                        userTime.put("明天", mLastTimes);
                        break;
                    case 1:
                        userTime.put("后天", mLastTimes);
                        break;
                    case 2:
                        userTime.put("大后天", mLastTimes);
                        break;
                }
            }
        } else {
            for (int i = 0; i < 3; i++) {
                mLastTimes = calculateStepDate(calendar);
                switch (i) {
                    case 0:
                        userTime.put("今天", mLastTimes);
                        break;
                    case 1:
                        userTime.put("明天", mLastTimes);
                        break;
                    case 2:
                        userTime.put("后天", mLastTimes);
                        break;
                }
            }
        }

        return userTime;
    }

    private ArrayList<String> formateTime(List<Date> mUseTimes) {
        ArrayList<String> result = new ArrayList<>();
        for (Date date : mUseTimes) {
            // The strings are built in list order, so a right-wheel position indexes both this
            // list and the matching Date list.
            result.add(CommonUtils.formatDateTString("HH时mm分", date));
        }
        return result;
    }

    private ArrayList<Date> calculateStepDate(Calendar calendar) {
        int dayInStep = calendar.get(Calendar.DAY_OF_MONTH);
        ArrayList<Date> mLastTimes = new ArrayList<>();
        // Stops at the first time whose day of month differs and leaves the calendar there for the
        // next call.
        while (calendar.get(Calendar.DAY_OF_MONTH) == dayInStep) {
            mLastTimes.add(calendar.getTime());
            calendar.add(Calendar.MINUTE, 15);
        }
        return mLastTimes;
    }

    public interface OnTimeConfirmedListener {
        void onTimeConfirmed(Date time);
    }

}
