/*
 * Shows a one-off advertising dialog. On creation it clears the home-ad flag in SPManager; on view
 * creation it binds the views and requests the pop-up ad, then loads the returned image into the
 * image view. A failed request, an unreadable reply, status:false or an empty image_url dismisses
 * it through close. A tap on the image opens the ad link, if there is one, in WebViewActivity and
 * then dismisses; the cancel button only dismisses.
 */
package com.dalraro.pinche.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.WebViewActivity;
import com.dalraro.pinche.source.APIService;
import com.dalraro.pinche.source.ServiceGenerator;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home pop-up ad, shown once per app start. The image comes from the pop_up_ad request; a tap
 * opens its link. Without an ad the dialog closes.
 */
public class AdDialog extends DialogFragment {

    @BindView(R.id.iv_ad)
    ImageView mIVAD;
    private Unbinder mBind;
    private String mLink;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is written before any request is made, so it is false even when the ad fails to
        // load and the dialog closes at once.
        SPManager.getInstance(getContext()).saveHomeAd(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ad, container, false);
        mBind = ButterKnife.bind(this, view);
        loadAd();
        return view;
    }

    private void loadAd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "show");
        ServiceGenerator.createService(APIService.class).popAd(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any exception here, including a null body or a reply without result or
                    // image_url, ends in close().
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject result = json.getJSONObject("result");
                    String image = result.getString("image_url");
                    // status is checked only after result and image_url are read, so a
                    // status:false reply that lacks those keys closes through the catch instead.
                    if (!json.getBoolean("status") || image.isEmpty()) {
                        close();
                        return;
                    }
                    // optString gives "" when image_link is absent, and onAdClicked treats "" as
                    // no link.
                    mLink = result.optString("image_link");
                    // The reply can arrive after onDestroyView has unbound the views and set mIVAD
                    // to null; in that case loading the image is skipped.
                    if (mIVAD != null) {
                        Picasso.with(getContext()).load(image).into(mIVAD);
                    }
                } catch (Exception e) {
                    close();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                close();
            }
        });
    }

    private void close() {
        // Nothing is dismissed once the fragment is no longer attached, for example when a reply
        // arrives after the user has closed it. dismissAllowingStateLoss also allows closing after
        // the activity has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView and clears the bound view fields.
        mBind.unbind();
    }

    @OnClick(R.id.iv_ad)
    public void onAdClicked() {
        if (mLink != null && !mLink.isEmpty()) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("weburl", mLink);
            startActivity(intent);
        }
        dismiss();
    }

    @OnClick(R.id.action_cancel)
    public void onCancelClicked() {
        dismiss();
    }
}
