/*
 * Runs the screen for posting a carpool trip. Taps on the time, seat, place, remark and via-point
 * rows open a picker or another activity, and each chosen value is shown in its row and written
 * into the PublishBean held by the PublishTravelModel singleton. Results from the other activities
 * come back through onActivityResult. The fragment registers itself as the bean's place-change
 * callback; that callback fetches a price for the start and end coordinates and reveals the bottom
 * bar that shows it. Publishing asks PublishTravelModel to publish with the user's token and
 * closes the host activity on success. The callback is registered in onViewCreated and removed,
 * together with the view bindings, in onDestroy.
 */
package com.dalraro.pinche.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingKiloPriceModel;
import com.dalraro.pinche.model.LoadingPlaceModel.PlaceBean;
import com.dalraro.pinche.model.LoadingUserInfoModel;
import com.dalraro.pinche.model.PublishTravelModel;
import com.dalraro.pinche.model.PublishTravelModel.PublishBean;
import com.dalraro.pinche.model.PublishTravelModel.PublishCallback;
import com.dalraro.pinche.search.PlaceActivity;
import com.dalraro.pinche.widgets.JourneySeatsSelector;
import com.dalraro.pinche.widgets.JourneyTimeSelector;

import java.util.Date;

/**
 * 发布拼车 Fragment
 */
public class PublishManned extends Fragment implements
    PublishBean.OnPlaceChangedCallback,
    PublishCallback{

    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_seats)
    TextView mSeats;
    @BindView(R.id.tv_start_place)
    TextView mStartPlace;
    @BindView(R.id.tv_end_place)
    TextView mEndPlace;
    @BindView(R.id.tv_price)
    TextView mPrice;
    @BindView(R.id.bn_publish)
    TextView mPublish;

    @BindView(R.id.bottom)
    ViewGroup mBottom;

    @BindView(R.id.iv_words)
    ImageView mIVWords;
    @BindView(R.id.tv_words)
    TextView mTVWords;

    @BindView(R.id.iv_cross_points)
    ImageView mIVCrossPoints;
    @BindView(R.id.tv_cross_points)
    TextView mTVCrossPoints;

    /**
     * Host context taken in onAttach. It is used for intents, toasts and the user-info lookup.
     */
    private Context mContext;

    private Unbinder mButterBind;
    /**
     * This is the model's own bean. PublishWordsActivity also reads it, to prefill its text from
     * the remark set here.
     */
    private PublishBean mPublishBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.publish_manned, container, false);
        mButterBind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here, after ButterKnife has bound the views, means the place callback can
        // update the price views.
        mPublishBean = PublishTravelModel.getInstance().getPublishBean();
        mPublishBean.setOnPlaceChangedCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is cleared before unbind so the singleton's bean no longer refers to this
        // fragment once its bound view fields have been set to null.
        mPublishBean.setOnPlaceChangedCallback(null);
        mButterBind.unbind();
    }

    /**
     * The selector is shown with no tag, and the listener is attached after it is shown. The
     * confirmed date is formatted for the row and stored as the start time.
     */
    @OnClick(R.id.tv_time)
    public void onSelectTimeClicked(final TextView time) {
        final JourneyTimeSelector journeyTimeSelector = new JourneyTimeSelector();
        journeyTimeSelector.show(getChildFragmentManager(), null);
        journeyTimeSelector.setOnTimeConfirmedListener(new JourneyTimeSelector.OnTimeConfirmedListener() {
            @Override
            public void onTimeConfirmed(Date selectedDate) {
                time.setText(CommonUtils.formatDepartTime(selectedDate));
                mPublishBean.setStartTime(selectedDate);
            }
        });
    }

    @OnClick(R.id.tv_seats)
    public void onSelectSeatsClicked(final TextView mSeats) {
        final JourneySeatsSelector journeySeatsSelector = new JourneySeatsSelector();
        journeySeatsSelector.show(getChildFragmentManager(), null);
        journeySeatsSelector.setOnSeatsClickedListener(new JourneySeatsSelector.OnSeatsClickedListener() {
            @Override
            public void onSeatsClicked(int seats) {
                // For example, choosing 3 shows "3 座". The parameter is the clicked seats row
                // passed in by the binding, not the field of the same name.
                mSeats.setText(seats + " 座");
                mPublishBean.setSeats(seats);
            }
        });
    }

    /**
     * The start and end pickers open the same PlaceActivity. Only the request code tells
     * onActivityResult which row the returned place fills.
     */
    @OnClick(R.id.tv_start_place)
    public void onSelectStartPlaceClicked() {
        Intent mIntent = new Intent(mContext, PlaceActivity.class);
        startActivityForResult(mIntent, PublishActivity.REQUEST_CODE_START_PLACE);
    }

    @OnClick(R.id.tv_end_place)
    public void onSelectEndPlaceClicked() {
        Intent mIntent = new Intent(mContext, PlaceActivity.class);
        startActivityForResult(mIntent, PublishActivity.REQUEST_CODE_END_PLACE);
    }

    @OnClick(R.id.rl_words)
    public void onWordsClicked() {
        Intent lIntent = new Intent(mContext, PublishWordsActivity.class);
        startActivityForResult(lIntent, PublishActivity.REQUEST_CODE_WORDS);
    }

    @OnClick(R.id.rl_cross_points)
    public void onCrossPointsClicked() {
        Intent lIntent = new Intent(mContext, PublishCrossPointsActivity.class);
        startActivityForResult(lIntent, PublishActivity.REQUEST_CODE_CROSS);
    }

    @OnClick(R.id.bn_publish)
    public void OnPublishClicked() {
        // Publishing does nothing until the start point, end point, a non-zero seat count and a
        // start time are all set. The remark, via points and price are not checked.
        if (mPublishBean.getStartPoint() == null ||
            mPublishBean.getEndPoint() == null ||
            mPublishBean.getSeats() == 0 ||
            mPublishBean.getStartTime() == null) {
            return;
        }

        // The outcome arrives through publishSuccess or publishFailed on this fragment.
        String lToken = LoadingUserInfoModel.getInstance(mContext).getToken();
        PublishTravelModel.getInstance().publishTravel(lToken, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block needs both the request code sent and the result code the child sets. For
        // example, cancelling PublishWordsActivity returns no result rather than 10131, so the
        // remark is left unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PublishActivity.REQUEST_CODE_START_PLACE
            && resultCode == PlaceActivity.REQUST_PLACE_CODE) {
            PlaceBean lPlaceBean = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY)
                .getParcelable(PlaceActivity.RESULT_B_P_KEY);
            dealWithStartPlace(lPlaceBean);
        }

        if (requestCode == PublishActivity.REQUEST_CODE_END_PLACE
            && resultCode == PlaceActivity.REQUST_PLACE_CODE) {
            PlaceBean lPlaceBean = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY)
                .getParcelable(PlaceActivity.RESULT_B_P_KEY);
            dealWithEndPlace(lPlaceBean);
        }

        if (requestCode == PublishActivity.REQUEST_CODE_WORDS
            && resultCode == PublishWordsActivity.RESULT_CODE) {
            String words = data.getStringExtra(PublishWordsActivity.KEY_WORDS);
            dealWithRemark(words);
        }

        if (requestCode == PublishActivity.REQUEST_CODE_CROSS
            && resultCode == PublishCrossPointsActivity.RESULT_CODE) {
            String words = data.getStringExtra(PublishCrossPointsActivity.KEY_CROSS);
            dealWithCrossPoints(words);
        }
    }

    /**
     * Stores the text, then tints the remark label and icon with the primary color to show that a
     * remark has been set.
     */
    private void dealWithRemark(String pWords) {
        mPublishBean.setRemark(pWords);
        mTVWords.setTextColor(getResources().getColor(R.color.ios_colorPrimary));
        mIVWords.getDrawable().setColorFilter(getResources().getColor(R.color.ios_colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    private void dealWithCrossPoints(String pWords) {
        mPublishBean.setCrossPoints(pWords);
        mTVCrossPoints.setTextColor(getResources().getColor(R.color.ios_colorPrimary));
        mIVCrossPoints.getDrawable().setColorFilter(getResources().getColor(R.color.ios_colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    /**
     * A null place is ignored, leaving both the row and the bean unchanged. Otherwise the row
     * shows the city and the name, for example "Beijing · Station".
     */
    private void dealWithStartPlace(PlaceBean pPlaceBean) {
        if (pPlaceBean != null) {
            mStartPlace.setText(pPlaceBean.getCity() + " · " + pPlaceBean.getName());
            mPublishBean.setStartPoint(pPlaceBean);
        }
    }

    private void dealWithEndPlace(PlaceBean pPlaceBean) {
        if (pPlaceBean != null) {
            mEndPlace.setText(pPlaceBean.getCity() + " · " + pPlaceBean.getName());
            mPublishBean.setEndPoint(pPlaceBean);
        }
    }

    /**
     * Nothing is requested until both places are known. Each point is sent as
     * "longitude,latitude"; for example, longitude 116.4 and latitude 39.9 become "116.4,39.9".
     */
    @Override
    public void onPlaceChanged(PlaceBean startPlace, PlaceBean endPlace) {
        if (startPlace != null && endPlace != null) {
            LoadingKiloPriceModel.getInstance().getPrice(startPlace.getLongitude() + "," + startPlace.getLatitude(),
                endPlace.getLongitude()+","+endPlace.getLatitude(),
                new LoadingKiloPriceModel.LoadPriceCallback() {
                    @Override
                    public void onLoadSuccess(int price) {
                        // The price is stored before the view check. This way the bean keeps it
                        // even when the response arrives after unbind has set the views to null.
                        mPublishBean.setPrice(price);
                        if (mPrice == null || mBottom == null) {
                            return;
                        }
                        mPrice.setText(price+"");
                        mBottom.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(String message) {
                        Toast.makeText(mContext, ""+message, Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }

    @Override
    public void publishSuccess() {
        // getActivity returns null once the fragment is detached, so the check avoids calling
        // finish on null.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void publishFailed(String message, int errorCode) {
        // The error code is not used and only the message is shown. The "" + turns a null message
        // into the text "null".
        Toast.makeText(mContext, ""+message, Toast.LENGTH_SHORT).show();
    }
}
