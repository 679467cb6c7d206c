/*
 * Connects PublishManned's layout to its fields and click handlers. The constructor looks up each
 * required view in the inflated source, assigns it to the target's field, and attaches a click
 * listener that forwards to the matching handler. Views that get a listener are also kept in this
 * object's own fields so that unbind can remove those listeners. ButterKnife.bind in PublishManned
 * returns this object as the Unbinder that onDestroy calls. After that call, every bound view
 * field of the target is null.
 */
package com.dalraro.pinche.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class PublishManned_ViewBinding<T extends PublishManned> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields holds one view that received a click listener, in the order the
   * constructor binds them, so unbind can clear exactly those listeners.
   */
  private View view2131624473;

  private View view2131624233;

  private View view2131624078;

  private View view2131624079;

  private View view2131624479;

  private View view2131624475;

  private View view2131624103;

  @UiThread
  public PublishManned_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message built from this description, when the id is missing
    // from the layout. A layout change therefore fails here instead of producing a later null.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTime' and method 'onSelectTimeClicked'");
    target.mTime = Utils.castView(view, R.id.tv_time, "field 'mTime'", TextView.class);
    view2131624473 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled. A
    // double tap therefore does not open two selectors or two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to the handler's TextView parameter. That is how
        // onSelectTimeClicked receives the row it writes the time into.
        target.onSelectTimeClicked(Utils.castParam(p0, "doClick", 0, "onSelectTimeClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seats, "field 'mSeats' and method 'onSelectSeatsClicked'");
    target.mSeats = Utils.castView(view, R.id.tv_seats, "field 'mSeats'", TextView.class);
    view2131624233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSeatsClicked(Utils.castParam(p0, "doClick", 0, "onSelectSeatsClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_place, "field 'mStartPlace' and method 'onSelectStartPlaceClicked'");
    target.mStartPlace = Utils.castView(view, R.id.tv_start_place, "field 'mStartPlace'", TextView.class);
    view2131624078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStartPlaceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_place, "field 'mEndPlace' and method 'onSelectEndPlaceClicked'");
    target.mEndPlace = Utils.castView(view, R.id.tv_end_place, "field 'mEndPlace'", TextView.class);
    view2131624079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectEndPlaceClicked();
      }
    });
    // Views bound with findRequiredViewAsType only fill a field and get no listener, so they are
    // not tracked for unbind.
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bn_publish, "field 'mPublish' and method 'OnPublishClicked'");
    target.mPublish = Utils.castView(view, R.id.bn_publish, "field 'mPublish'", TextView.class);
    view2131624479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPublishClicked();
      }
    });
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", ViewGroup.class);
    target.mIVWords = Utils.findRequiredViewAsType(source, R.id.iv_words, "field 'mIVWords'", ImageView.class);
    target.mTVWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'mTVWords'", TextView.class);
    target.mIVCrossPoints = Utils.findRequiredViewAsType(source, R.id.iv_cross_points, "field 'mIVCrossPoints'", ImageView.class);
    target.mTVCrossPoints = Utils.findRequiredViewAsType(source, R.id.tv_cross_points, "field 'mTVCrossPoints'", TextView.class);
    // The remark and via-point rows only get listeners. The target has no field for them.
    view = Utils.findRequiredView(source, R.id.rl_words, "method 'onWordsClicked'");
    view2131624475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWordsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cross_points, "method 'onCrossPointsClicked'");
    view2131624103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCrossPointsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTime = null;
    target.mSeats = null;
    target.mStartPlace = null;
    target.mEndPlace = null;
    target.mPrice = null;
    target.mPublish = null;
    target.mBottom = null;
    target.mIVWords = null;
    target.mTVWords = null;
    target.mIVCrossPoints = null;
    target.mTVCrossPoints = null;

    // Removing each listener drops its reference to the target, so the fragment can no longer be
    // reached through these views.
    view2131624473.setOnClickListener(null);
    view2131624473 = null;
    view2131624233.setOnClickListener(null);
    view2131624233 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
    view2131624079.setOnClickListener(null);
    view2131624079 = null;
    view2131624479.setOnClickListener(null);
    view2131624479 = null;
    view2131624475.setOnClickListener(null);
    view2131624475 = null;
    view2131624103.setOnClickListener(null);
    view2131624103 = null;

    this.target = null;
  }
}
