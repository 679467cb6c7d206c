/*
 * Runs the driver's trip form: departure time, seat count, start place and end place are picked
 * here and then published as an order or used for a search. Each choice from a picker dialog, a
 * PlaceActivity result or the first location fix updates both a TextView and the presenter's order
 * draft through setTime, setSeats, setStartPlace or setEndPlace. The presenter answers through the
 * view methods: it opens the picker for a missing field, redraws a saved draft, or reports success
 * or an error. ldeparture and ldestination hold the same place objects as the draft so that the
 * swap button can exchange them. setPresenter must run before onViewCreated, because onViewCreated
 * calls mPresenter right away. onResume calls start, which creates the draft the setters write to.
 */
package com.dalraro.pinche.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.DriverLinesActivity;
import com.dalraro.pinche.activities.ExhibitionActivity;
import com.dalraro.pinche.activities.OwnerGrabOrderActivity;
import com.dalraro.pinche.activities.PublishActivity;
import com.dalraro.pinche.activities.ValidationActivity;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.search.PlaceActivity;
import com.dalraro.pinche.widgets.JourneySeatsSelector;
import com.dalraro.pinche.widgets.JourneyTimeSelector;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DriverPublishFragment extends Fragment implements DriverPublishContract.View
{
    /**
     * The fragment that getInstance hands out; once created it lives as long as the class, so
     * every later call returns this same fragment.
     */
    private static DriverPublishFragment INSTANCE = null;

    public static DriverPublishFragment getInstance() {
        if (INSTANCE == null)
            INSTANCE = new DriverPublishFragment();
        return INSTANCE;
    }

    /**
     * Set in onAttach and used for every intent, toast and dialog below; it is null before the
     * fragment is attached.
     */
    private Context mContext;
    private DriverPublishContract.Presenter mPresenter;
    /**
     * These hold the place objects behind the texts in mDestination and mDeparture.
     * onActivityResult and setLocation update them, and showSwitching swaps them so it can hand
     * the right object back to the draft.
     */
    private LoadingPlaceModel.PlaceBean ldestination;
    private LoadingPlaceModel.PlaceBean ldeparture;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @BindView(R.id.et_start_time)
    TextView mStartTime;
    @BindView(R.id.et_seats)
    TextView mSeats;
    @BindView(R.id.et_departure)
    TextView mDeparture;
    @BindView(R.id.et_destination)
    TextView mDestination;
    @BindView(R.id.bn_publish)
    LinearLayout mPublish;
    @BindView(R.id.bn_search)
    LinearLayout mSearch;
    @BindView(R.id.iv_publish_switching)
    ImageView mSwitching;
    /**
     * This is the handle returned by ButterKnife.bind in onCreateView, and onDestroy releases it.
     */
    private Unbinder mButterBind;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_publish_manned, container, false);
        mButterBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the label is set here. The draft's seat count changes only through setSeats, so
        // publish and search still check the draft's own value.
        mSeats.setText("1座");
        // Starts an asynchronous location request with the application context. The first
        // successful fix comes back through setLocation, which fills in the departure.
        mPresenter.setLocation(getActivity().getApplicationContext());

        mStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeSelected();
            }
        });

        mSeats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSeatsSelected();
            }
        });

        mDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStartPlaceSelected();
            }
        });
        mDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndPlaceSelected();
            }
        });

        // The presenter either opens the picker for the first missing field or sends the order to
        // the repository.
        mPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.publish();
            }
        });
        mSwitching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.showSwitching();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void onResume() {
        super.onResume();
        // The same screen name goes to AVAnalytics and to the Google Analytics tracker. Then start
        // either creates an empty draft or redraws the kept one through showData.
        AVAnalytics.onFragmentStart("车主-发布");
        Tracker defaultTracker = ((App) getContext().getApplicationContext()).getDefaultTracker();
        defaultTracker.setScreenName("车主-发布");
        defaultTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mPresenter.start();
    }
    @Override
    public void onPause() {
        // This closes the AVAnalytics page span that onResume opened under the same name.
        AVAnalytics.onFragmentEnd("车主-发布");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views, then stops and destroys the presenter's location client so no
        // fix arrives after the fragment is gone.
        mButterBind.unbind();
        if (mPresenter != null) {
            mPresenter.releaseLocation();
        }
    }

    /**
     * These are snapshots of the two place texts, taken at the start of showSwitching before
     * either field is overwritten.
     */
    private String  mdestination = "";
    private String mdeparture = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both pickers open PlaceActivity, so the request code tells which end was chosen. The
        // result code must equal PlaceActivity.REQUST_PLACE_CODE, so any other result leaves the
        // field unchanged. The chosen place updates the label, the draft and the matching object
        // field together.
        if (requestCode == PublishActivity.REQUEST_CODE_START_PLACE && resultCode == PlaceActivity.REQUST_PLACE_CODE){
            Bundle b = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY);
            LoadingPlaceModel.PlaceBean lPlaceBean = b.getParcelable(PlaceActivity.RESULT_B_P_KEY);
            mDeparture.setText( CommonUtils.formatPlace(lPlaceBean));
            mPresenter.setStartPlace(lPlaceBean);
            ldeparture = lPlaceBean;
        }

        if (requestCode == PublishActivity.REQUEST_CODE_END_PLACE && resultCode == PlaceActivity.REQUST_PLACE_CODE){
            Bundle b = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY);
            LoadingPlaceModel.PlaceBean lPlaceBean = b.getParcelable(PlaceActivity.RESULT_B_P_KEY);
            mDestination.setText(CommonUtils.formatPlace(lPlaceBean));
            mPresenter.setEndPlace(lPlaceBean);
            ldestination = lPlaceBean;
        }
    }

    /**
     * Opens the time picker as a child dialog. A confirmed date is written to the draft first and
     * then shown as the formatted start time.
     */
    @Override
    public void showTimeSelected() {
        JourneyTimeSelector selector = new JourneyTimeSelector();
        selector.show(getChildFragmentManager(), null);
        selector.setOnTimeConfirmedListener(new JourneyTimeSelector.OnTimeConfirmedListener() {
            @Override
            public void onTimeConfirmed(Date selectedDate) {
                mPresenter.setTime(selectedDate);
                // formatStartTime takes a string, so the Date is first rendered in this fixed
                // pattern, with a zero-padded 24-hour time.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String new_date = df.format(selectedDate);
                mStartTime.setText(CommonUtils.formatStartTime(new_date));
            }
        });
    }

    /**
     * Opens the seat picker. The clicked count goes to the draft, and the label becomes that
     * number with the seat suffix, for example 3 gives "3座".
     */
    @Override
    public void showSeatsSelected() {
        JourneySeatsSelector selector = new JourneySeatsSelector();
        selector.show(getChildFragmentManager(), null);
        selector.setOnSeatsClickedListener(new JourneySeatsSelector.OnSeatsClickedListener() {
            @Override
            public void onSeatsClicked(int seats) {
                mPresenter.setSeats(seats);
                mSeats.setText( seats + "座");
            }
        });
    }

    /**
     * The fragment and the presenter both call this when the departure is missing. The choice
     * returns in onActivityResult under REQUEST_CODE_START_PLACE.
     */
    @Override
    public void showStartPlaceSelected() {
        Intent mIntent = new Intent(mContext, PlaceActivity.class);
        startActivityForResult(mIntent, PublishActivity.REQUEST_CODE_START_PLACE);
    }

    /**
     * Works like showStartPlaceSelected, but the result returns under REQUEST_CODE_END_PLACE and
     * fills the destination.
     */
    @Override
    public void showEndPlaceSelected() {
        Intent mIntent = new Intent(mContext, PlaceActivity.class);
        startActivityForResult(mIntent, PublishActivity.REQUEST_CODE_END_PLACE);
    }

    /**
     * Each non-empty text moves to the opposite field, and its place object becomes that end of
     * the draft. An empty text instead clears the opposite field, shows its hint and sets that end
     * of the draft to null. For example, with departure "A" and destination empty: the departure
     * shows its hint and the draft's departure becomes null, while the destination shows "A" and
     * takes the old ldeparture.
     */
    @Override
    public void showSwitching(OrderBean orderBean) {
       mdestination=mDestination.getText().toString();
       mdeparture=mDeparture.getText().toString();
        if(!mdestination.isEmpty()){
            mDeparture.setText(mdestination);
            orderBean.setDeparture(ldestination);
        }else{
            mDeparture.setText("");
            mDeparture.setHint("从哪出发");
            orderBean.setDeparture(null);
        }
        if(!mdeparture.isEmpty()){
            mDestination.setText(mdeparture);
            orderBean.setDestination(ldeparture);
        }else{
            mDestination.setText("");
            mDestination.setHint("将要去哪");
            orderBean.setDestination(null);
        }
        // The object fields are swapped in every case, so the next swap or result starts from the
        // exchanged state.
        LoadingPlaceModel.PlaceBean lTemp = ldeparture;
        ldeparture = ldestination;
        ldestination = lTemp;
    }

    /**
     * Sends a "create order" event to both analytics services and shows a toast. It then opens
     * ExhibitionActivity with the draft under "key_order" and publishtype 1. onSearch opens the
     * same screen with publishtype 0.
     */
    @Override
    public void showPublishSuccess(String cdid, OrderBean mOrderBean) {
        Tracker defaultTracker = ((App) getContext().getApplicationContext()).getDefaultTracker();
        defaultTracker.send(new HitBuilders.EventBuilder()
                .setCategory("车主").setAction("创建车单").build());
        AVAnalytics.onEvent(mContext, "车主", "创建车单");
        Toast.makeText(mContext, "发布成功，查看详情列表", Toast.LENGTH_SHORT).show();
        mOrderBean.setPublishtype(1);
        Intent intent = new Intent(mContext, ExhibitionActivity.class);
        intent.putExtra("key_order", mOrderBean);
        startActivity(intent);
    }

    /**
     * Only a message containing the driver-certification text sends the user to ValidationActivity
     * with type 2; every other message appears in the dialog.
     */
    @Override
    public void showPublishError(String s) {
        if (s.contains("车主认证")) {
            Toast.makeText(mContext, "请先进行车主认证再发布车单！", Toast.LENGTH_SHORT).show();
            Intent mIntent = new Intent(mContext, ValidationActivity.class);
            mIntent.putExtra(ValidationActivity.VALIDATION_TYPE, 2);
            mContext.startActivity(mIntent);
        }else
            showDialog(s);
    }
    @Override
    public Context getViewContext() {
        return mContext;
    }

    /**
     * Redraws the labels from a kept draft after the screen returns. Each field is shown only when
     * it is set (time non-null, seats above 0, places non-null); otherwise the label keeps its
     * current text.
     */
    @Override
    public void showData(OrderBean mOrderBean) {
        if (mOrderBean != null){
            if (mOrderBean.getDepartureTime() != null){
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String new_date = df.format(mOrderBean.getDepartureTime());
                mStartTime.setText(CommonUtils.formatStartTime(new_date));
            }

            if (mOrderBean.getSeats() > 0)
                mSeats.setText( mOrderBean.getSeats() + "座");

            if (mOrderBean.getDeparture() != null){
                mDeparture.setText(CommonUtils.formatPlace(mOrderBean.getDeparture()));
            }

            if (mOrderBean.getDestination() != null){
                mDestination.setText(CommonUtils.formatPlace(mOrderBean.getDestination()));
            }
        }
    }

    /**
     * The presenter calls this only after all four fields are present.
     */
    @Override
    public void onSearch(OrderBean mOrderBean) {
        mOrderBean.setPublishtype(0);
        Intent intent = new Intent(mContext, ExhibitionActivity.class);
        intent.putExtra("key_order", mOrderBean);
        startActivity(intent);
    }

    /**
     * The cast throws ClassCastException for a presenter that is not a
     * DriverPublishContract.Presenter.
     */
    @Override
    public void setPresenter(BasePresenter p) {
        mPresenter = (DriverPublishContract.Presenter) p;
    }


    @OnClick(R.id.lines_container)
    public void onLinesContainerClicked() {
        // go to visiting the lines
        Intent mIntent = new Intent(mContext, DriverLinesActivity.class);
        mContext.startActivity(mIntent);
    }

    @OnClick(R.id.rr_my_order)
    public void onMyOrderClicked() {
        Intent intent = new Intent(mContext, OwnerGrabOrderActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Bound through ButterKnife. The presenter runs the same field checks as publish before it
     * calls onSearch.
     */
    @OnClick(R.id.bn_search)
    public void onSearchClicked() {
        mPresenter.onSearch();
    }

    /**
     * The dialog is shown before its window content is replaced with the custom layout. The
     * message goes into that layout's text view, and the cancel view closes the dialog.
     */
    private void showDialog(final String message){
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(mContext, R.layout.dialog_publish, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView t_versionupdate = (TextView) view.findViewById(R.id.t_versionupdate);
        t_versionupdate.setText(message);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For messages containing "非法token", the installation is saved, then notify_mobile
                // is cleared and saved again, then logout runs, even after a failed save. The
                // dialog closes at once without waiting for either save.
                if (message.contains("非法token")){
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        ErrorManager.getInstance(mContext).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(mContext).logout();
                            }
                        }
                    });
                }
                dlg.dismiss();
            }
        });
        window.setContentView(view);
    }

    /**
     * Builds a place from a location fix with an empty id and the POI name, region fields, address
     * and codes. The presenter calls this for its first successful fix only.
     */
    @Override
    public void setLocation(AMapLocation amapLocation) {
        Log.e("定位结果",amapLocation.toString());
        LoadingPlaceModel.PlaceBean lPlaceBean = new LoadingPlaceModel.PlaceBean();
        lPlaceBean.setId("");
        lPlaceBean.setName(amapLocation.getPoiName());
        lPlaceBean.setProvince(amapLocation.getProvince());
        lPlaceBean.setCity(amapLocation.getCity());
        lPlaceBean.setAddress(amapLocation.getAddress());
        lPlaceBean.setCityCode(amapLocation.getCityCode());
        lPlaceBean.setAdCode(amapLocation.getAdCode());
        // Concatenating with "" turns each coordinate into its decimal string, for example 39.9
        // becomes "39.9".
        lPlaceBean.setLatitude(amapLocation.getLatitude() +"");
        lPlaceBean.setLongitude(amapLocation.getLongitude()+"");
        // The same place fills the departure, and the destination too while none has been chosen,
        // so the form starts with identical ends until one of them is changed.
        mDeparture.setText( CommonUtils.formatPlace(lPlaceBean));
        mPresenter.setStartPlace(lPlaceBean);
        ldeparture = lPlaceBean;
        if (mDestination.getText().toString().isEmpty()) {
            mDestination.setText(CommonUtils.formatPlace(lPlaceBean));
            mPresenter.setEndPlace(lPlaceBean);
            ldestination = lPlaceBean;
        }
    }
}
