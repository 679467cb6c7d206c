/*
 * Fetches the share image address and count from the passenger API for the stored token, then
 * reports the outcome to the caller's callback once the queued network call completes. Every
 * failure path ends in getFailed with no detail: transport error, non-2xx status, unreadable body,
 * malformed JSON or a false status flag.
 */
package com.dalraro.pinche.source.user;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.source.PassengerServiceAPI;
import com.dalraro.pinche.source.ServiceGenerator;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvitedRemoteDataSource implements InvitedDataSource{

    private final SPManager mSPManager;
    private final Gson mGson;
    private static InvitedDataSource INSTANCE;

    public InvitedRemoteDataSource(@NonNull SPManager _SPManager) {
        mSPManager = _SPManager;
        mGson = new GsonBuilder().setDateFormat("yyyy-HH-dd HH:mm:ss").create();
    }

    /**
     * Lazily created singleton: the first caller's SPManager is kept and any later argument is
     * ignored.
     */
    public static InvitedDataSource getInstance(@NonNull SPManager _SPManager) {
        if (INSTANCE == null){
            INSTANCE = new InvitedRemoteDataSource(_SPManager);
        }
        return INSTANCE;
    }

    @Override
    public void getImageNum(@NonNull final GetImageNumCallback getImageNumCallback) {

        PassengerServiceAPI service = ServiceGenerator.createService(PassengerServiceAPI.class);
        // The token is read from SPManager at request time, so a token saved after this object was
        // built is still used.
        Call<ResponseBody> imagenum=service.getImageNum(getToken());

        imagenum.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        // getBoolean throws JSONException if "status" is missing or not
                        // boolean-like, which lands in the catch below and reports failure.
                        boolean status = jsonObject.getBoolean("status");
                        if (status){
                            String total = jsonObject.getString("total");
                            String pic = jsonObject.getString("pic");
                            // Argument order matters: "pic" goes to shareImgUrl and "total" to
                            // num, e.g. {"status":true,"total":"3","pic":"u"} gives
                            // getSuccess("u", "3").
                            getImageNumCallback.getSuccess(pic,total);
                            System.out.println(string);
                        }else {
                            getImageNumCallback.getFailed();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getImageNumCallback.getFailed();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getImageNumCallback.getFailed();
                    }
                } else {
                    getImageNumCallback.getFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getImageNumCallback.getFailed();
            }
        });
    }

    public String getToken(){
        return mSPManager.getToken();
    }
}
