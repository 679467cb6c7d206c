/*
 * Shows a bottom sheet list of fixed colour names and reports the tapped name to a listener set
 * beforehand. The tapped position indexes into the same array the adapter displays, so the
 * reported text always matches the row that was tapped.
 */
package com.dalraro.pinche.certification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalraro.pinche.R;

/**
 * 车身颜色选择: a bottom sheet listing the colours; a tap reports the colour name.
 */
public class ColorSelector extends BottomSheetDialogFragment {

    /**
     * Both the rows shown and the names reported come from this one array. Adding or reordering
     * entries changes both at once, with no other mapping to update.
     */
    private static final String[] COLORS = {"白色", "黑色", "银色", "灰色", "红色", "蓝色", "金色", "棕色", "绿色", "黄色", "其他"};

    /**
     * Not saved with the fragment's state. After the fragment is recreated it is null until set
     * again.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_color_selector, container, false);
        ListView listView = (ListView) view.findViewById(R.id.color_listView);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, COLORS));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made while no listener is set do nothing.
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(COLORS[position]);
                }
            }
        });
        return view;
    }

    public interface OnItemClickedListener {
        void onItemClicked(String name);
    }
}
