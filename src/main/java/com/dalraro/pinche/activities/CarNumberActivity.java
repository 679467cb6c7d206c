/*
 * Plate-number entry screen. Tapping the prefix opens a selector dialog that fills in province and
 * city, and the second field holds the rest in capitals. The save menu item returns both parts
 * joined by a space through setResult with RESULT_CODE, or shows a format toast when the rest is
 * not five characters after trimming.
 */
package com.dalraro.pinche.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalraro.pinche.R;
import com.dalraro.pinche.widgets.CarNumberSelector;

public class CarNumberActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.car_number_selector)
    TextView mCarNumberFirst;
    @BindView(R.id.car_number_last)
    EditText mCarNulberLast;


    public static int RESULT_CODE = 10111;
    public static String RESULT_DATA = "car_no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // setFilters replaces any filters set in the layout, so AllCaps is the only one left;
        // typed letters turn upper case, for example "ab123" becomes "AB123".
        InputFilter inputFilter = new InputFilter.AllCaps();
        mCarNulberLast.setFilters(new InputFilter[]{inputFilter});

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("车牌号");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_car_number;
    }

    @OnClick(R.id.car_number_selector)
    public void onCarNumberClicked() {
        final CarNumberSelector carNumberSelector = CarNumberSelector.getInstance();
        carNumberSelector.setOnNumberSelectListener(new CarNumberSelector.OnNumberSelectListener() {
            @Override
            public void onNumberSelected(String province, String city) {
                // The prefix is the two parts concatenated, for example province "粤" and city "B"
                // give "粤B".
                mCarNumberFirst.setText(province + city);
            }
        });
        carNumberSelector.show(getSupportFragmentManager(), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_save:
            boolean valid = checkData();
            if (valid) {
                Intent data = new Intent();
                // The result is prefix, a space, then the rest, for example "粤B 12345". Only the
                // rest is checked; the prefix is not.
                data.putExtra(RESULT_DATA, mCarNumberFirst.getText().toString() + ' ' + mCarNulberLast.getText().toString());
                // RESULT_CODE (10111) is passed as the result code, so the caller must compare
                // against this value rather than RESULT_OK.
                setResult(RESULT_CODE, data);
                finish();
            } else {
                Toast.makeText(this, "车牌号格式不正确", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // After handling save, the call still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }


    private boolean checkData() {
        // The trimmed text must be exactly 5 characters. "12345" and " 12345 " pass; "1234" and
        // "123456" fail.
        String last = mCarNulberLast.getText().toString().trim();
        return last.length() == 5;

    }

}
