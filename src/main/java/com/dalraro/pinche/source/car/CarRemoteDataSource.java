/*
 * Fetches car brands, and the categories of a chosen brand, from the pc/cartype endpoint and hands
 * the results to CarDataSource callbacks. Both methods build a service, put an action value (plus
 * the brand id for categories) into the query map, and enqueue the call so it runs asynchronously.
 * Each reply is read as text, and a true status flag leads to parsing result. A false flag, an
 * unsuccessful HTTP code, a read error or malformed JSON is reported through loadFailed with code
 * -1. getInstance lazily creates one shared instance.
 */
package com.dalraro.pinche.source.car;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.source.APIService;
import com.dalraro.pinche.source.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarRemoteDataSource implements CarDataSource {
    /**
     * Created on the first getInstance call and reused afterwards; the private constructor leaves
     * getInstance as the way to obtain it.
     */
    private static CarRemoteDataSource INSTANCE;
    /**
     * Used only by getCategories to map the result JSON onto CarCategoryBean.
     */
    private final Gson mGson = new GsonBuilder().create();
    private CarRemoteDataSource(){}
    public static CarRemoteDataSource getInstance(){
        if(INSTANCE==null){
            INSTANCE = new CarRemoteDataSource();
        }
        return INSTANCE;
    }
    @Override
    public void getBrands(final LoadBrandsCallback loadBrandsCallback) {
        APIService service = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "getcarbrand");
        Call<ResponseBody> responseBodyCall = service.loadCars(parameters);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Collects brands in A-to-Z group order, keeping server order within a group; it
                // stays empty if result holds no letter arrays.
                ArrayList<BrandBean> chooseCarStyleBeans = new ArrayList<>();
                if (response.isSuccessful()) {
                    try {
                        // string() consumes the body, so the text is kept in a local and reused as
                        // the failure message when status is false.
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        boolean status = jsonObject.getBoolean("status");
                        if (status) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            // brands are grouped by their first letter, 'A' to 'Z'
                            for (int i = 0; i < 26; i++) {
                                // Adding 65 turns the loop index into an uppercase ASCII letter: i
                                // = 0 gives 'A', i = 25 gives 'Z'.
                                final String letter = String.valueOf((char) (i + 65));
                                try {
                                    // optJSONArray returns null instead of throwing when a letter
                                    // is missing or not an array, so absent groups are skipped.
                                    JSONArray jsonArray = result.optJSONArray(letter);
                                    if (jsonArray == null) {
                                        continue;
                                    }
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        BrandBean brandBean = new BrandBean();
                                        // getJSONObject and getString throw if an entry or its
                                        // name, logo or id is missing; that lands in the catch for
                                        // this letter while later letters still load.
                                        JSONObject jsonObje = jsonArray.getJSONObject(j);
                                        String name = jsonObje.getString("name");
                                        String logo = jsonObje.getString("logo");
                                        String id = jsonObje.getString("id");
                                        // Each brand records the letter of the group it came from,
                                        // not a letter taken from its name.
                                        brandBean.setFirstLetter(letter);
                                        brandBean.setName(name);
                                        brandBean.setId(id);
                                        brandBean.setLogo(logo);
                                        chooseCarStyleBeans.add(brandBean);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    loadBrandsCallback.loadFailed(e.getMessage(), -1);
                                }
                            }
                            // Reached after all 26 letters are tried, with whatever brands were
                            // collected.
                            loadBrandsCallback.loadSuccess(chooseCarStyleBeans);
                        } else {
                            // A false status passes the whole raw response text as the message.
                            loadBrandsCallback.loadFailed(string, -1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        loadBrandsCallback.loadFailed(e.getMessage(), -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadBrandsCallback.loadFailed(e.getMessage(), -1);
                    }
                } else {
                    try {
                        String string = response.errorBody().string();
                        loadBrandsCallback.loadFailed(string, -1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        loadBrandsCallback.loadFailed(e.getMessage(), -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and other failures before a usable response arrives end here.
                loadBrandsCallback.loadFailed(t.getMessage(), -1);
            }
        });
    }

    @Override
    public void getCategories(String brandId, final LoadCategoriesCallback loadCategoriesCallback) {
        APIService service = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        // Same endpoint as getBrands; the action value and the added brand_id select the category
        // lookup.
        parameters.put("action", "getcartype");
        parameters.put("brand_id", brandId);
        Call<ResponseBody> responseBodyCall = service.loadCars(parameters);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        boolean status = jsonObject.getBoolean("status");
                        if (status) {
                            // getString turns the result object back into JSON text so Gson can
                            // map it onto CarCategoryBean by field name.
                            String result = jsonObject.getString("result");
                            CarCategoryBean carCategoryBean = mGson.fromJson(result, CarCategoryBean.class);
                            loadCategoriesCallback.loadSuccess(carCategoryBean);
                        } else {
                            loadCategoriesCallback.loadFailed(string, -1);
                        }
                    } catch (IOException e) {
                        loadCategoriesCallback.loadFailed(e.getMessage(), -1);
                    } catch (JSONException e) {
                        loadCategoriesCallback.loadFailed(e.getMessage(), -1);
                    }
                } else {
                    try {
                        String string = response.errorBody().string();
                        loadCategoriesCallback.loadFailed(string, -1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        loadCategoriesCallback.loadFailed(e.getMessage(), -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadCategoriesCallback.loadFailed(t.getMessage(), -1);
            }
        });
    }
}
