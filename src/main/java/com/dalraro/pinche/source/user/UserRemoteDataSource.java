/*
 * Implements the user operations that need the server. Each one builds a service through
 * ServiceGenerator, attaches the stored token or other form fields, enqueues the call and
 * translates the outcome into the matching callback. Most responses are read as raw text and
 * parsed with org.json, expecting a top-level status flag, a message and a result object; login
 * instead relies on a typed TokenBean. HTTP errors report response.message(), transport errors
 * mostly report the throwable's message, and any exception while reading or parsing is caught and
 * reported as its toString. The methods are independent and share only SPManager for the token and
 * one Gson instance.
 */
package com.dalraro.pinche.source.user;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.models.TokenBean;
import com.dalraro.pinche.source.APIService;
import com.dalraro.pinche.source.ServiceGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRemoteDataSource implements UserDataSource {

    private final SPManager mSPManager;
    private final Gson mGson;
    private static UserRemoteDataSource INSTANCE;

    public UserRemoteDataSource(@NonNull SPManager _SPManager) {
        mSPManager = _SPManager;
        mGson = new GsonBuilder().create();
    }

    /**
     * Singleton created on first call; the SPManager given then is kept and later ones are
     * ignored.
     */
    public static UserRemoteDataSource getInstance(@NonNull SPManager _SPManager) {
        if (INSTANCE == null) {
            INSTANCE = new UserRemoteDataSource(_SPManager);
        }
        return INSTANCE;
    }

    @Override
    public void uploadHeader(@NonNull File file, @NonNull final UploadHeaderCallback uploadHeaderCallback) {
        // The file is sent as one multipart part named "photo" with the file's own name as
        // filename; the token and action go as separate parameters in the map.
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photoBody = MultipartBody.Part.createFormData("photo", file.getName(), photo);
        // A new service proxy is created on every call; nothing is cached in this class.
        APIService service = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> requestParametersMap = new HashMap<>();
        requestParametersMap.put("action", "add_avatar");
        // Token read now from SPManager, so it reflects the latest login.
        requestParametersMap.put("token", getToken());
        Call<ResponseBody> add = service.uploadHeader(requestParametersMap, photoBody);
        add.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the entire body into memory and closes it, so the body
                        // can be consumed only once.
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        // result is fetched before status is checked, so a reply without a result
                        // object fails via the catch even when status is true.
                        JSONObject result = jsonObject.getJSONObject("result");
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status) {
                            uploadHeaderCallback.uploadSuccess();
                        } else {
                            // error_code is read only on failure; if result lacks it, getInt
                            // throws and the catch reports the exception text with code -1.
                            int error_code = result.getInt("error_code");
                            uploadHeaderCallback.uploadFailed(message, error_code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // -1 marks errors that do not come from the server's error_code: parse
                        // failures here, HTTP and transport failures below.
                        uploadHeaderCallback.uploadFailed(e.toString(), -1);
                    }
                } else {
                    // A non-2xx HTTP status reports the status line's reason text, and the body is
                    // not read.
                    uploadHeaderCallback.uploadFailed(response.message(), -1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers network errors and cancellation; getMessage may be null, which
                // is passed on as the message.
                uploadHeaderCallback.uploadFailed(t.getMessage(), -1);
            }
        });
    }

    @Override
    public void carValidate(@NonNull CarValidateBean carValidateBean, @NonNull final CarValidateCallback carValidateCallback) {

        APIService lService = ServiceGenerator.createService(APIService.class);

        // The bean builds the request map itself, given the current token.
        HashMap<String, String> lStringStringHashMap = carValidateBean.prepareMap(getToken());

        Call<ResponseBody> lCertification = lService.validation(lStringStringHashMap);

        lCertification.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        // As in uploadHeader, a reply without a result object is reported as
                        // failure through the catch, whatever status says.
                        JSONObject result = jsonObject.getJSONObject("result");
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status) {
                            carValidateCallback.validateSuccess();
                        } else {
                            // Validation failures carry only the server message; this callback has
                            // no error code.
                            carValidateCallback.validateFailed(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        carValidateCallback.validateFailed(e.toString());
                    }
                } else {
                    carValidateCallback.validateFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                carValidateCallback.validateFailed(t.getMessage());
            }
        });
    }

    @Override
    public void realNameValidate(@NonNull RealNameValidateBean realNameValidateBean, @NonNull final RealNameValidateCallback realNameValidateCallback) {

        APIService lService = ServiceGenerator.createService(APIService.class);
        // Real-name validation posts to the same validation endpoint as car validation; the two
        // differ only in the parameter map, e.g. action "passenger" with name and idsn.
        HashMap<String, String> lStringStringHashMap = realNameValidateBean.prepareUserCerMap(getToken());

        Call<ResponseBody> lCertification = lService.validation(lStringStringHashMap);

        lCertification.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        JSONObject result = jsonObject.getJSONObject("result");
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status) {
                            realNameValidateCallback.validateSuccess();
                        } else {
                            realNameValidateCallback.validateFailed(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        realNameValidateCallback.validateFailed(e.toString());
                    }
                } else {
                    realNameValidateCallback.validateFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures report t.toString(), which includes the exception class,
                // while the other methods use getMessage().
                realNameValidateCallback.validateFailed(t.toString());
            }
        });
    }

    @Override
    public void getUserData(@NonNull final UserDataCallback userDataCallback) {
        APIService service = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "user_base");
        parameters.put("token", getToken());
        Call<ResponseBody> user_base = service.getUserInfo(parameters);
        user_base.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        JSONObject result = jsonObject.getJSONObject("result");
                        // The bean is parsed from result before status is checked, so a malformed
                        // result fails the call even when status is false; with status false the
                        // parsed bean is discarded.
                        UserBean userBean = mGson.fromJson(result.toString(), UserBean.class);
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status) {
                            // The repository wrapping this source saves this bean locally and
                            // clears its dirty flag after this callback.
                            userDataCallback.loadSuccess(userBean);
                        } else {
                            userDataCallback.loadFailed(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        userDataCallback.loadFailed(e.toString());
                    }
                } else {
                    userDataCallback.loadFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                userDataCallback.loadFailed(t.getMessage());
            }
        });
    }

    @Override
    public void getBanner(@NonNull final LoadBannerCallback loadBannerCallback) {
        APIService service = ServiceGenerator.createService(APIService.class);

        // Banners are requested with the fixed argument "show"; no token is sent.
        Call<ResponseBody> show = service.loadBanners("show");
        show.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        JSONObject result = jsonObject.getJSONObject("result");
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status) {
                            // Each element of slides is re-serialized with toString and parsed by
                            // Gson into a BannerBean; an empty array yields an empty list, still
                            // reported as success.
                            JSONArray slids = result.getJSONArray("slides");
                            ArrayList<BannerBean> bannerBeen = new ArrayList<>();
                            // The list keeps the order of the slides array.
                            for (int i = 0; i < slids.length(); i++) {
                                String s = slids.get(i).toString();
                                BannerBean bannerBean = mGson.fromJson(s, BannerBean.class);
                                bannerBeen.add(bannerBean);
                            }
                            loadBannerCallback.loadSuccess(bannerBeen);
                        } else {
                            // On status false the server's error_code from result is passed on; a
                            // missing code throws and ends in the catch with -1.
                            int error_code = result.getInt("error_code");
                            loadBannerCallback.loadFailed(message, error_code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadBannerCallback.loadFailed(e.toString(), -1);
                    }
                } else {
                    loadBannerCallback.loadFailed(response.message(), -1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadBannerCallback.loadFailed(t.getMessage(), -1);
            }
        });
    }

    @Override
    public void deleteUserData() {

    }

    @Override
    public void saveUserData(UserBean userBean) {

    }

    @Override
    public String getToken() {
        return mSPManager.getToken();
    }

    @Override
    public void login(@NonNull String username, @NonNull String password, @NonNull final LoginCallback loginCallback) {
        // Logging in checks an SMS code: username goes in the mobile field and password in the
        // code field, with action "sms_check".
        Call<TokenBean> sms_check = ServiceGenerator.createService(UserService.class).getUserToken("sms_check", username, password);
        sms_check.enqueue(new Callback<TokenBean>() {
            @Override
            public void onResponse(Call<TokenBean> call, Response<TokenBean> response) {
                // Retrofit converts the body to TokenBean; a conversion error reaches onFailure
                // instead.
                if (response.isSuccessful()) {
                    if (response.body().isStatus()){
                        // The token is handed to the caller; this method does not store it, so
                        // persisting it is left to the callback.
                        loginCallback.loginSuccess(response.body().getResult().getToken());
                    }else {
                        // Login failures always carry -1; the server's message is passed on when
                        // the status flag is false.
                        loginCallback.loginFailed(response.body().getMessage(),-1);
                    }
                } else {
                    loginCallback.loginFailed(response.message(),-1);
                }
            }
            @Override
            public void onFailure(Call<TokenBean> call, Throwable t) {
                loginCallback.loginFailed(t.getMessage(),-1);
            }
        });
    }

    @Override
    public void getLoginCode(@NonNull String mobile, @NonNull final LoginCodeCallback loginCodeCallback) {
        APIService lService = ServiceGenerator.createService(APIService.class);

        // No token is sent; the code request identifies the user only by mobile number.
        HashMap<String, String> lStringStringHashMap = new HashMap<>();
        lStringStringHashMap.put("action", "sms");
        // mobile is passed as given; no format check is done here.
        lStringStringHashMap.put("mobile", mobile);

        Call<ResponseBody> lCode = lService.getCode(lStringStringHashMap);

        lCode.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        JSONObject result = jsonObject.getJSONObject("result");
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status) {
                            loginCodeCallback.loadSuccess();
                        } else {
                            // As with banners, a server refusal forwards its error_code;
                            // transport, HTTP and parse failures use -1.
                            int error_code = result.getInt("error_code");
                            loginCodeCallback.loadFailed(message, error_code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginCodeCallback.loadFailed(e.toString(), -1);
                    }
                } else {
                    loginCodeCallback.loadFailed(response.message(), -1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loginCodeCallback.loadFailed(t.getMessage(), -1);
            }
        });
    }
}
