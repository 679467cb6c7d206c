/*
 * Shows a feedback form with a required content field and an optional contact field. Submit sends
 * both, together with the app's token, through Retrofit's applySuggestion call. On success it
 * shows a toast and closes the host activity; otherwise it shows an error toast. On resume and
 * pause it reports the screen to AVAnalytics and to the app's Google Analytics tracker. The views
 * are bound in onCreateView and released in onDestroy.
 */
package com.dalraro.pinche.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.avos.avoscloud.AVAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.model.bean.base.BaseJsonCoverBean;
import com.dalraro.pinche.source.APIService;
import com.dalraro.pinche.source.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView; onDestroy uses it to release the view fields.
     */
    private Unbinder mButterBind;

    public CallbackFragment() {
    }

    public static CallbackFragment newInstance() {
        CallbackFragment fragment = new CallbackFragment();
        return fragment;
    }

    /**
     * Filled by the binding in onCreateView; null before it and after unbind.
     */
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.contract)
    EditText mContract;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_callback, container, false);
        mButterBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause passes the same page name to onFragmentEnd, so the start and end events pair up.
        AVAnalytics.onFragmentStart("设置-反馈");
        // The application context is cast to App, which supplies both the token and the tracker.
        App app = (App) getContext().getApplicationContext();
        Tracker tracker = app.getDefaultTracker();
        tracker.setScreenName("设置-反馈");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("设置-反馈");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bindings are kept until the fragment itself is destroyed and are released once here.
        mButterBind.unbind();
    }

    private void showError(String msg) {
        // A reply that arrives after the screen is left has no context to show it in.
        if (getActivity() == null) {
            return;
        }
        // The "" + prefix shows a null message as the text "null".
        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
    }

    private void applySuccess() {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getContext(), "发送成功!", Toast.LENGTH_SHORT).show();
        // Closing the host activity ends the feedback screen after a successful send.
        getActivity().finish();
    }

    @OnClick(R.id.submit)
    public void onContentClicked() {
        // Only the content is required; the contact text is sent as typed, even when empty.
        boolean isEmpty = mContent.getText().toString().isEmpty();
        if (isEmpty) {
            showError("内容不能为空!");
            return;
        }
        applySuggestion(mContent.getText().toString(), mContract.getText().toString());
    }

    private void applySuggestion(String advice, String contact) {
        App app = (App) getContext().getApplicationContext();
        String token = app.getToken();
        // When the token is the text "missing", nothing is sent and the user sees no message.
        if (token.equals("missing")){
            return;
        }
        // The request is queued off the main thread; its callbacks come back after the user may
        // already have left, which showError and applySuccess check for.
        Call<BaseJsonCoverBean> call = ServiceGenerator.createService(APIService.class).applySuggestion("add", token, advice, contact);
        call.enqueue(new Callback<BaseJsonCoverBean>() {
            @Override
            public void onResponse(Call<BaseJsonCoverBean> call, Response<BaseJsonCoverBean> response) {
                // Success needs both an HTTP 2xx reply and a body whose status is true; anything
                // else shows the generic failure toast.
                if (response.isSuccessful() && response.body().isStatus()) {
                    applySuccess();
                } else {
                    showError("发送失败!");
                }
            }

            @Override
            public void onFailure(Call<BaseJsonCoverBean> call, Throwable t) {
                // A transport failure shows the throwable's text after the failure message.
                showError("发送失败! "+ t.toString());
            }
        });
    }
}
