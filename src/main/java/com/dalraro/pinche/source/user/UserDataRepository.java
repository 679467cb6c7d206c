/*
 * Combines a remote and a local user data source behind one interface, with a single dirty flag
 * deciding which one serves getUserData. The flag starts dirty and is cleared only when a remote
 * load succeeds and the bean has been saved locally. It is set again by isDirty and by a
 * successful header upload or validation. Successful writes also call notice, which fans out to
 * registered observers. Login, banners and login codes go straight to the remote source, while
 * token reads and saving go to the local one.
 */
package com.dalraro.pinche.source.user;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserDataRepository implements UserDataSource, UserDataSource.UserDataProvider {

    private final UserDataSource mRemote;
    private final UserDataSource mLocal;
    /**
     * Observers in registration order; addObserver keeps nulls and duplicates out.
     */
    List<UserDataContentObserver> mUserDataContentObservers = new ArrayList<>();
    private static UserDataRepository INSTANCE;
    /**
     * True means the local copy may be stale; starting true forces the first getUserData of the
     * process to hit the network.
     */
    boolean mCacheIsDirty = true;

    public UserDataRepository(@NonNull UserDataSource _remote, @NonNull UserDataSource _local) {
        mRemote = _remote;
        mLocal = _local;
    }

    /**
     * The first call's sources are kept for the life of the process; later arguments are ignored.
     */
    public static UserDataRepository getInstance(@NonNull UserDataSource _remote, @NonNull UserDataSource _local) {
        if (INSTANCE == null) {
            INSTANCE = new UserDataRepository(_remote, _local);
        }
        return INSTANCE;
    }

    /**
     * Marks the cache dirty, forcing the next getUserData to go to the remote source; it returns
     * nothing.
     */
    public void isDirty() {
        mCacheIsDirty = true;
    }

    @Override
    public void uploadHeader(@NonNull File file, @NonNull UploadHeaderCallback uploadHeaderCallback) {
        mRemote.uploadHeader(file, new UploadHeaderCallback() {
            @Override
            public void uploadSuccess() {
                // Only a successful upload invalidates the cache, so the next getUserData
                // refetches from the server, the caller's included. Observers are told after.
                mCacheIsDirty = true;
                uploadHeaderCallback.uploadSuccess();
                notice();
            }

            @Override
            public void uploadFailed(String message, int errorcode) {
                uploadHeaderCallback.uploadFailed(message, errorcode);
            }
        });
    }

    @Override
    public void carValidate(@NonNull CarValidateBean carValidateBean, @NonNull CarValidateCallback carValidateCallback) {
        mRemote.carValidate(carValidateBean, new CarValidateCallback() {
            @Override
            public void validateSuccess() {
                // Same order as the header upload: invalidate, answer the caller, then tell
                // observers; a failure leaves the cache flag untouched.
                mCacheIsDirty = true;
                carValidateCallback.validateSuccess();
                notice();
            }

            @Override
            public void validateFailed(String message) {
                carValidateCallback.validateFailed(message);
            }
        });
    }

    @Override
    public void realNameValidate(@NonNull RealNameValidateBean realNameValidateBean, @NonNull RealNameValidateCallback realNameValidateCallback) {

        mRemote.realNameValidate(realNameValidateBean, new RealNameValidateCallback() {
            @Override
            public void validateSuccess() {
                mCacheIsDirty = true;
                realNameValidateCallback.validateSuccess();
                notice();
            }

            @Override
            public void validateFailed(String message) {
                realNameValidateCallback.validateFailed(message);
            }
        });
        notice();
    }

    @Override
    public void getUserData(@NonNull final UserDataCallback userDataCallback) {
        // On remote failure the flag stays set, so the next call retries the network instead of
        // falling back to the local copy.
        if (mCacheIsDirty) {
            mRemote.getUserData(new UserDataCallback() {
                @Override
                public void loadSuccess(UserBean userBean) {
                    userDataCallback.loadSuccess(userBean);
                    // The caller sees the fresh bean before it is persisted; clearing the flag
                    // last means later reads use the local copy only after it was written.
                    saveUserData(userBean);
                    mCacheIsDirty = false;
                }

                @Override
                public void loadFailed(String message) {
                    userDataCallback.loadFailed(message);
                }
            });
        } else {
            // Local reads deserialize the stored JSON and fail if nothing usable is stored.
            mLocal.getUserData(userDataCallback);
        }
    }

    @Override
    public void getBanner(@NonNull LoadBannerCallback loadBannerCallback) {
        mRemote.getBanner(loadBannerCallback);
    }

    @Override
    public void deleteUserData() {
        mLocal.deleteUserData();
    }

    @Override
    public void saveUserData(UserBean userBean) {
        mLocal.saveUserData(userBean);
    }

    @Override
    public String getToken() {
        return mLocal.getToken();
    }

    @Override
    public void login(@NonNull String username, @NonNull String password, @NonNull LoginCallback loginCallback) {
        mRemote.login(username, password, loginCallback);
    }

    @Override
    public void getLoginCode(String mobile, @NonNull LoginCodeCallback loginCodeCallback) {
        mRemote.getLoginCode(mobile, loginCodeCallback);
    }


    @Override
    public void addObserver(@NonNull UserDataContentObserver userDataContentObserver) {
        // contains uses equals, so registering the same observer twice keeps one entry.
        if (userDataContentObserver != null && !mUserDataContentObservers.contains(userDataContentObserver)) {
            mUserDataContentObservers.add(userDataContentObserver);
        }
    }

    @Override
    public void removeObserver(@NonNull UserDataContentObserver userDataContentObserver) {
        if (userDataContentObserver != null && mUserDataContentObservers.contains(userDataContentObserver)) {
            mUserDataContentObservers.remove(userDataContentObserver);
        }
    }

    @Override
    public void notice() {
        // Null entries are skipped; each remaining observer's onChange runs synchronously on the
        // calling thread.
        for (int i = 0; i < mUserDataContentObservers.size(); i++) {
            if (mUserDataContentObservers.get(i) != null) {
                mUserDataContentObservers.get(i).onChange();
            }
        }
    }


}
