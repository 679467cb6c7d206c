/*
 * Builds a passenger's ride order from user choices and shows the results the presenter reports
 * back. A tap on a bound view opens a time or seat selector, or the place picker through
 * startActivityForResult. Each choice is written to its text field and passed to the presenter's
 * matching setter, so the screen and the order stay in step. The presenter calls back into the
 * view methods here: setPrice, setLocation, showPublishSuccess or showPublishFailed,
 * loadPriceFailed, onSearch and showSwitching. setPresenter must be called before onResume,
 * because onResume calls start() without a null check.
 */
package com.dalraro.pinche.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dalraro.pinche.activities.ExhibitionActivity;
import com.dalraro.pinche.activities.PassengerOrdersActivity;
import com.dalraro.pinche.activities.PublishActivity;
import com.dalraro.pinche.activities.ValidationActivity;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.search.PlaceActivity;
import com.dalraro.pinche.widgets.JourneySeatsSelector;
import com.dalraro.pinche.widgets.JourneyTimeSelector;

import java.util.Date;

/**
 * 乘客端-创建订单界面
 */

public class PassengerPublishFragment extends BaseFragment
    implements PassengerPublishContract.View {
  /**
   * Shared instance handed out by getInstance, so every caller gets the same fragment object along
   * with its presenter and field state.
   */
  private static PassengerPublishFragment INSTANCE;
  @BindView(R.id.container) ViewGroup mContainer;
  @BindView(R.id.et_start_time) TextView mStartTime;
  @BindView(R.id.et_seats) TextView mSeats;
  @BindView(R.id.et_departure) TextView mDeparture;
  @BindView(R.id.et_destination) TextView mDestination;
  @BindView(R.id.bn_publish) LinearLayout mReverse;
  @BindView(R.id.bn_search) LinearLayout mSearch;
  @BindView(R.id.tv_per_price) TextView mPerPrice;
  @BindView(R.id.iv_publish_switching) ImageView mSwitching;
  @BindView(R.id.tv_per_in) TextView mPerPriceInfor;
  @BindView(R.id.tv_publish) TextView mPublish;
  @BindView(R.id.tv_search) TextView mSearcht;
  @BindView(R.id.ll_shuoming) LinearLayout shuoMing;
  /**
   * Place beans taken from the order in showSwitching just before the swap; each side is then
   * given the other's bean.
   */
  private LoadingPlaceModel.PlaceBean ldeparture;
  private LoadingPlaceModel.PlaceBean ldestination;
  private PassengerPublishContract.Presenter mPresenter;
  private Context mContext;
  private Unbinder mBind;//View的注册器
  /**
   * Field texts captured in showSwitching; they start empty so an empty check works before any
   * swap.
   */
  private String mdestination = "";
  private String mdeparture = "";

  public PassengerPublishFragment() {
  }

  /**
   * Creates the fragment on the first call and returns that same object afterwards; no arguments
   * bundle is attached.
   */
  public static PassengerPublishFragment getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new PassengerPublishFragment();
    }
    return INSTANCE;
  }

  /**
   * The context is kept for toasts, intents and dialogs, so those calls work only between attach
   * and detach.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The inflated view is not attached to the container here, because the fragment manager adds
    // the returned view itself.
    View inflate = inflater.inflate(R.layout.fragment_publish_reserve, container, false);
    // Binding fills the view fields and wires the click methods; the returned Unbinder is held so
    // onDestroy can release them.
    mBind = ButterKnife.bind(this, inflate);
    //直接初始化view实例, 而不是findView

    return inflate;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The host activity is given to the presenter's setLocation; this is skipped when no presenter
    // has been set yet.
    if (mPresenter != null) {
      mPresenter.setLocation(getActivity());
    }
    // The publish button is wired here rather than by annotation, because its binding has a field
    // but no click method.
    mReverse.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mPresenter.publish();
      }
    });
  }

  /**
   * Swaps departure and destination in both the text fields and the order. Example: departure "A",
   * destination "B" becomes departure "B" with the old destination bean, and destination "A" with
   * the old departure bean. If one side was empty, the other side is cleared, shows its hint, and
   * its place in the order is set to null.
   */
  @Override public void showSwitching(OrderBean orderBean) {
    // Both texts and both beans are read before either field is overwritten; reading them later
    // would copy a value that had already been swapped.
    mdestination = mDestination.getText().toString();
    mdeparture = mDeparture.getText().toString();
    ldeparture = orderBean.getDeparture();
    ldestination = orderBean.getDestination();
    if (!mdestination.isEmpty()) {//终点有内容
      mDeparture.setText(mdestination);
      orderBean.setDeparture(ldestination);
    } else {
      mDeparture.setText("");
      mDeparture.setHint("从哪出发");
      orderBean.setDeparture(null);
    }
    if (!mdeparture.isEmpty()) {
      mDestination.setText(mdeparture);
      orderBean.setDestination(ldeparture);
    } else {
      mDestination.setText("");
      mDestination.setHint("将要去哪");
      orderBean.setDestination(null);
    }
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * Handles results from the place picker. The request code tells which field the result is for,
   * and the result is used only when the result code equals PlaceActivity.REQUST_PLACE_CODE; any
   * other result, such as leaving the picker, changes nothing. The place arrives as a Parcelable
   * inside a Bundle that is itself stored in the intent's extras.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == PublishActivity.REQUEST_CODE_START_PLACE
        && resultCode == PlaceActivity.REQUST_PLACE_CODE) {
      Bundle placeBundle = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY);
      LoadingPlaceModel.PlaceBean lPlaceBean =
          (LoadingPlaceModel.PlaceBean) placeBundle.getParcelable(PlaceActivity.RESULT_B_P_KEY);
      // The same bean is formatted for display and handed to the presenter, so the visible text
      // matches the order.
      mDeparture.setText(CommonUtils.formatPlace(lPlaceBean));
      mPresenter.setDeparture(lPlaceBean);
    }
    if (requestCode == PublishActivity.REQUEST_CODE_END_PLACE
        && resultCode == PlaceActivity.REQUST_PLACE_CODE) {
      Bundle placeBundle = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY);
      LoadingPlaceModel.PlaceBean lPlaceBean =
          (LoadingPlaceModel.PlaceBean) placeBundle.getParcelable(PlaceActivity.RESULT_B_P_KEY);
      mDestination.setText(CommonUtils.formatPlace(lPlaceBean));
      mPresenter.setDestination(lPlaceBean);
    }
  }

  /**
   * The analytics screen label opened here is closed with the same label in onPause. A screen view
   * is also sent to the Google Analytics tracker, and the presenter is restarted on every resume.
   */
  @Override public void onResume() {
    super.onResume();
    AVAnalytics.onFragmentStart("乘客-创建订单");
    Tracker tracker = ((App) getContext().getApplicationContext()).getDefaultTracker();
    tracker.setScreenName("乘客-创建订单");
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
    mPresenter.start();
  }

  @Override public void onPause() {
    super.onPause();
    AVAnalytics.onFragmentEnd("乘客-创建订单");
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // After unbind every bound view field is null and the click listeners are removed, so no view
    // may be touched after this point.
    mBind.unbind();
    if (mPresenter != null) {
      mPresenter.clearCache();
    }
  }

  @Override public void setPresenter(BasePresenter presenter) {
    // The cast means any presenter that does not implement the passenger publish contract fails
    // here with a ClassCastException.
    mPresenter = (PassengerPublishContract.Presenter) presenter;
  }

  /**
   * A new selector is created for each tap; only a confirmed time updates the field and the
   * presenter.
   */
  @Override public void showTimeSelector() {
    JourneyTimeSelector journeyTimeSelector = new JourneyTimeSelector();
    journeyTimeSelector.setOnTimeConfirmedListener(new JourneyTimeSelector.OnTimeConfirmedListener() {
      @Override public void onTimeConfirmed(Date selectedDate) {
        // The date is first rendered as "yyyy-MM-dd HH:mm", and that string is then passed to
        // formatStartTime for display.
        mStartTime.setText(CommonUtils.formatStartTime(
            CommonUtils.formatDateTString("yyyy-MM-dd HH:mm", selectedDate)));
        mPresenter.setTime(selectedDate);
      }
    });
    journeyTimeSelector.show(getChildFragmentManager(), null);
  }

  @Override public void showSeatsSelector() {
    JourneySeatsSelector journeySeatsSelector = new JourneySeatsSelector();
    journeySeatsSelector.show(getChildFragmentManager(), null);
    journeySeatsSelector.setOnSeatsClickedListener(
        new JourneySeatsSelector.OnSeatsClickedListener() {
          @Override public void onSeatsClicked(int seats) {
            // Example: choosing 3 shows "3人" and stores 3 seats in the presenter.
            mSeats.setText(seats + "人");
            mPresenter.setSeats(seats);
          }
        });
  }

  /**
   * The chosen place comes back in onActivityResult under REQUEST_CODE_START_PLACE; the
   * destination picker below uses REQUEST_CODE_END_PLACE.
   */
  @Override public void showDepartureSelector() {
    Intent mIntent = new Intent(mContext, PlaceActivity.class);
    startActivityForResult(mIntent, PublishActivity.REQUEST_CODE_START_PLACE);
  }

  @Override public void showDestinationSelector() {
    Intent mIntent = new Intent(mContext, PlaceActivity.class);
    startActivityForResult(mIntent, PublishActivity.REQUEST_CODE_END_PLACE);
  }

  @Override public void showPublishSuccess(OrderBean orderBean) {
    // Publish type 1 marks a published order, while onSearch sets 0. The "type" extra is set to
    // "publish" only on this path.
    orderBean.setPublishtype(1);

    Toast.makeText(mContext, "发布成功，进入列表查看", Toast.LENGTH_SHORT).show();
    Intent intent = new Intent(mContext, ExhibitionActivity.class);
    intent.putExtra("key_order", orderBean);
    intent.putExtra("type", "publish");
    mContext.startActivity(intent);
  }

  /**
   * The response is chosen by substrings of the message. An identity-verification message shows a
   * toast and opens ValidationActivity. An invalid-token message saves the installation twice and
   * then logs out. Any other message is shown in a dialog.
   */
  @Override public void showPublishFailed(String message, int errorCode) {
    if (message.contains("乘客身份认证")) {
      Toast.makeText(mContext, "请先进行车主认证再发布车单！", Toast.LENGTH_SHORT).show();
      Intent auth = new Intent(mContext, ValidationActivity.class);
      mContext.startActivity(auth);
    } else if (message.contains("非法token")) {
      // For an invalid token: save the installation, then clear notify_mobile and save again.
      // Logout follows both saves; a failed save skips straight to logout.
      AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
        @Override public void done(AVException e) {
          if (e == null) {
            AVInstallation.getCurrentInstallation().put("notify_mobile", "");
            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
              @Override public void done(AVException e) {
                ErrorManager.getInstance(mContext).logout();
              }
            });
          } else {
              ErrorManager.getInstance(mContext).logout();
          }
        }
      });
    } else {
      showDialog(message);
    }
  }

  /**
   * Uses the same invalid-token logout sequence as showPublishFailed; any other price failure only
   * shows a retry toast.
   */
  @Override public void loadPriceFailed(String message) {
    if (message.contains("非法token")) {
      AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
        @Override public void done(AVException e) {
          if (e == null) {
            AVInstallation.getCurrentInstallation().put("notify_mobile", "");
            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
              @Override public void done(AVException e) {
                ErrorManager.getInstance(mContext).logout();
              }
            });
          } else {
              ErrorManager.getInstance(mContext).logout();
          }
        }
      });
    } else {
      Toast.makeText(mContext, "获取价位失败，请稍后重试！", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * A price arriving turns on both the publish and search buttons, restyles them with the submit
   * background and white text, and reveals the price rows. Example: 25.0 is shown as "￥25.0",
   * because the double is concatenated directly.
   */
  @Override public void setPrice(double price) {//设置价格
    if (mPerPrice != null) {
      mPerPrice.setText("￥" + price);
    }
    mReverse.setClickable(true);
    mReverse.setBackground(getResources().getDrawable(R.drawable.publish_submit));
    mPublish.setTextColor(getResources().getColor(R.color.white));

    mSearch.setClickable(true);
    mSearch.setBackground(getResources().getDrawable(R.drawable.publish_submit));
    mSearcht.setTextColor(getResources().getColor(R.color.white));
    mPerPriceInfor.setVisibility(View.VISIBLE);
    mPerPrice.setVisibility(View.VISIBLE);
    shuoMing.setVisibility(View.VISIBLE);
  }

  @Override public void onSearch(OrderBean order) {//点击搜索按钮 跳转结果列表页
    // Type 0 marks a search, and unlike showPublishSuccess no "type" extra is added.
    order.setPublishtype(0);
    Intent intent = new Intent(mContext, ExhibitionActivity.class);
    intent.putExtra("key_order", order);
    mContext.startActivity(intent);
  }

  @OnClick(R.id.et_seats) public void onSeatsClicked() {
    //点击选择人数
    showSeatsSelector();
  }

  @OnClick(R.id.et_departure) public void onDepartureClicked() {
    //点击选择始发点
    showDepartureSelector();
  }

  @OnClick(R.id.et_destination) public void onDestinationClicked() {
    //点击选择目的地
    showDestinationSelector();
  }

  @OnClick(R.id.et_start_time) public void onStartTimeClicked() {
    //点击选择时间
    showTimeSelector();
  }

  @OnClick(R.id.bn_search) public void onSearchClicked() {
    // Search goes through the presenter, which holds the order being built.
    mPresenter.search();
  }

  /**
   * Handles the swap tap by delegating to the presenter; the overload showSwitching(OrderBean)
   * above performs the view-side swap.
   */
  @OnClick(R.id.iv_publish_switching) public void showSwitching() {
    //起点，终点切换
    mPresenter.showSwitching();
  }

  @OnClick(R.id.orders_container) public void onOrdersContainerClicked() {
    //查看我的订单
    Intent intent = new Intent(mContext, PassengerOrdersActivity.class);
    // The displayed texts of the four fields and the price are passed as string extras, keyed by
    // the field names.
    intent.putExtra("mStartTime",mStartTime.getText().toString());
    intent.putExtra("mSeats",mSeats.getText().toString());
    intent.putExtra("mDeparture",mDeparture.getText().toString());
    intent.putExtra("mDestination",mDestination.getText().toString());
    intent.putExtra("mPerPrice",mPerPrice.getText().toString());
    startActivity(intent);
  }

  private void showDialog(String msg) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    // The dialog is shown before its window content is replaced, so the custom layout takes the
    // place of the layout the dialog builds for itself.
    final AlertDialog dlg = builder.create();
    dlg.show();
    Window window = dlg.getWindow();
    View view = View.inflate(mContext, R.layout.dialog_publish, null);
    TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
    TextView t_versionupdate = (TextView) view.findViewById(R.id.t_versionupdate);
    // The message text is placed in the layout's t_versionupdate view, and the cancel view
    // dismisses the dialog.
    t_versionupdate.setText(msg);
    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dlg.dismiss();
      }
    });
    window.setContentView(view);
  }

  @Override
  public void setLocation(AMapLocation amapLocation) {//获取当前起始位置
    // The id is left empty, and the latitude and longitude are turned into strings by
    // concatenation; for example, 39.9 becomes "39.9".
    LoadingPlaceModel.PlaceBean lPlaceBean = new LoadingPlaceModel.PlaceBean();
    lPlaceBean.setId("");
    lPlaceBean.setName(amapLocation.getPoiName());
    lPlaceBean.setProvince(amapLocation.getProvince());
    lPlaceBean.setCity(amapLocation.getCity());
    lPlaceBean.setAddress(amapLocation.getAddress());
    lPlaceBean.setCityCode(amapLocation.getCityCode());
    lPlaceBean.setAdCode(amapLocation.getAdCode());
    lPlaceBean.setLatitude(amapLocation.getLatitude() + "");
    lPlaceBean.setLongitude(amapLocation.getLongitude() + "");
    mDeparture.setText(CommonUtils.formatPlace(lPlaceBean));
    mPresenter.setDeparture(lPlaceBean);
    // If no destination has been chosen yet, it starts out as the same place as the departure.
    if (mDestination.getText().toString().isEmpty()) {
      mDestination.setText(CommonUtils.formatPlace(lPlaceBean));
      mPresenter.setDestination(lPlaceBean);
    }
  }
}
