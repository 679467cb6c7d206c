/*
 * Fetches the price for a trip between two positions through a lazily created shared instance and
 * reports the result through LoadPriceCallback.
 */
package com.dalraro.pinche.model;

import com.dalraro.pinche.source.order.DistancePriceBean;
import com.dalraro.pinche.source.ServiceGenerator;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingKiloPriceModel {
    private static LoadingKiloPriceModel INSTANCE;

    private LoadingKiloPriceModel() {
    }

    public static LoadingKiloPriceModel getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoadingKiloPriceModel();
        }
        return INSTANCE;
    }

    /**
     * Sends the two positions as origin_location and destination_location to distance/price and
     * returns at once; the callback fires later. A 2xx response passes the parsed integer price to
     * onLoadSuccess. A non-2xx response passes its HTTP status message to onLoadFailed. A
     * transport error, such as no network, passes the exception message to onLoadFailed.
     */
    public void getPrice(String startPosition, String endPosition, final LoadPriceCallback pLoadPriceCallback) {
        final APIService lService = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> lStringStringHashMap = new HashMap<>();
        lStringStringHashMap.put("origin_location", startPosition);
        lStringStringHashMap.put("destination_location", endPosition);
        Call<DistancePriceBean> lKiloPriceBeanCall = lService.getDistancePrice(lStringStringHashMap);
        lKiloPriceBeanCall.enqueue(new Callback<DistancePriceBean>() {
            @Override
            public void onResponse(Call<DistancePriceBean> call, Response<DistancePriceBean> response) {
                if (response.isSuccessful()) {
                    pLoadPriceCallback.onLoadSuccess(response.body().getPrice());
                } else {
                    pLoadPriceCallback.onLoadFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<DistancePriceBean> call, Throwable t) {
                pLoadPriceCallback.onLoadFailed(t.getMessage());
            }
        });
    }

    public interface LoadPriceCallback {
        void onLoadSuccess(int price);

        void onLoadFailed(String pMessage);
    }
}
