/*
 * Stores push messages in the SQLite message table through a DbHelper, and also fetches
 * ActiviceBean items over HTTP. addMessage first calls checkMessage to look for a row with the
 * same entry id and type, and calls updateMessage instead when one exists, so that pair stays
 * unique through this path. Reads build MessageBean objects from cursor rows and hand them to the
 * callback before returning. getActivice is the exception: its callback comes later, from
 * Retrofit's enqueue.
 */
package com.dalraro.pinche.source.messages;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.source.DbHelper;
import com.dalraro.pinche.source.ServiceGenerator;
import com.dalraro.pinche.source.ad.ActiviceBean;
import com.dalraro.pinche.source.ad.AdServiceAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Concrete implementation of a data source as a db.
 * <p/>
 */
public class MessagesLocalDataSource implements MessagesDataSource {

    /**
     * Single shared instance created lazily by getInstance; once set, it is returned for every
     * later call, whatever Context is passed then.
     */
    private static MessagesLocalDataSource INSTANCE;

    private final DbHelper mDbHelper;

    /**
     * Writable handle opened once in the constructor; deletes, updates, read marking, the unread
     * count and findMessages all use it, while findMessage and checkMessage ask the helper for a
     * handle on each call.
     */
    private final SQLiteDatabase mDb;
    /**
     * Used only in getActivice, to turn each slide JSON object into an ActiviceBean.
     */
    private final Gson mGson;

    /**
     * The database is opened at construction, so a failure to open it surfaces here rather than on
     * first use.
     */
    public MessagesLocalDataSource(Context context) {
        mDbHelper = new DbHelper(context);
        mDb = mDbHelper.getWritableDatabase();
        mGson = new GsonBuilder().setDateFormat("yyyy-HH-dd HH:mm:ss").create();
    }

    public static MessagesDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MessagesLocalDataSource(context);
        }
        return INSTANCE;
    }

    @Override
    public void addMessage(MessageBean message) {
        // The int type is passed as a string argument, so type 3 becomes "3"; a null result means
        // no row holds this entry id with this type.
        String _id = checkMessage(message.getId(), "" + message.getType());
        // A row with the same id and type already exists. Updating instead of inserting avoids a
        // duplicate. The update matches on the _id checkMessage returned, which is first copied
        // onto the message.
        if (_id == null) {
            // No match: insert a new row with every column, including the _id the caller set on
            // the message.
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID, message.get_id());
            values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_ENTRY_ID, message.getId());
            values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TITLE, message.getTitle());
            values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DESCRIPTION, message.getAlert());
            values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TYPE, message.getType());
            values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_SOUND, message.getSound());
            values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DATA, message.getExtraData());
            // The boolean is stored as 1 or 0, which getUnReadCount and findMessages rely on when
            // they compare against "0" and 1.
            values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_READ, message.isRead());
            db.insert(MessagesPersistenceContract.MessageEntry.TABLE_NAME, null, values);
        } else {
            message.set_id(_id);
            updateMessage(message);
        }
    }

    @Override
    public void deleteMessage(String _id) {
        try {
            // Deletes by the primary _id column, not by entry id; any exception is caught and
            // discarded, so the caller is not told whether a row was removed.
            String selection = MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID + " = ?";
            String[] selectionArgs = {_id};
            mDb.delete(MessagesPersistenceContract.MessageEntry.TABLE_NAME, selection, selectionArgs);
        } catch (Exception e) {
        }
    }

    @Override
    public void deleteMessageList(List<String> id) {
        try {
            // One delete is issued per _id, in list order. An exception stops the loop, leaving
            // earlier deletes applied and later ids untouched. An empty list deletes nothing, and
            // a null list throws inside the try and is likewise discarded.
            for (int i = 0; i < id.size(); i++) {
                String selection = MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID + " = ?";
                String[] selectionArgs = {id.get(i)};
                mDb.delete(MessagesPersistenceContract.MessageEntry.TABLE_NAME, selection, selectionArgs);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void updateMessage(MessageBean message) {
        // Matches on _id, so the bean must carry the row's _id. Every other column is overwritten,
        // including read, so a bean holding an older read value resets the flag.
        String selection = MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID + " = ? ";
        String[] selectionArgs = {message.get_id()};
        ContentValues values = new ContentValues();
        values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_ENTRY_ID, message.getId());
        values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TITLE, message.getTitle());
        values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DESCRIPTION, message.getAlert());
        values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TYPE, message.getType());
        values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_SOUND, message.getSound());
        values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DATA, message.getExtraData());
        values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_READ, message.isRead());
        mDb.update(
                MessagesPersistenceContract.MessageEntry.TABLE_NAME, values, selection, selectionArgs);

    }

    @Override
    public void readMessage(MessageBean message) {
        try {
            ContentValues values = new ContentValues();
            values.put(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_READ, true);
            // Only the read column changes. The _id is matched with LIKE, so SQLite's LIKE rules
            // apply: ASCII case is ignored, and % and _ act as wildcards.
            String selection = MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID + " LIKE ?";
            String[] selectionArgs = {message.get_id()};
            mDb.update(MessagesPersistenceContract.MessageEntry.TABLE_NAME, values, selection, selectionArgs);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public int getUnReadCount() {
        Cursor c = null;
        int count = 0;
        try {
            String[] projection = {
                    MessagesPersistenceContract.MessageEntry.COLUMN_NAME_READ,};

            // Counts rows whose read column equals "0", that is those stored from false; only the
            // number of rows is used.
            String selection = MessagesPersistenceContract.MessageEntry.COLUMN_NAME_READ + " = ?";
            String[] selectionArgs = {"0"};
            c = mDb.query(
                    MessagesPersistenceContract.MessageEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, null);
            // For example, five unread rows return 5; a null cursor or no match leaves 0.
            if (c != null && c.getCount() > 0) count = c.getCount();
            if (c != null) c.close();
        } catch (IllegalStateException e) {
        }
        return count;
    }

    @Override
    public void findMessages(LoadMessagesCallback loadMessagesCallback) {
        Cursor c = null;
        // messagebean collects rows in cursor order, and smessagebean receives them reversed, so
        // the caller gets the last returned row first.
        List<MessageBean> messagebean = new ArrayList<MessageBean>();
        List<MessageBean> smessagebean = new ArrayList<MessageBean>();
        try {
            String[] projection = {
                    MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID,
                    MessagesPersistenceContract.MessageEntry.COLUMN_NAME_ENTRY_ID,
                    MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TITLE,
                    MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DESCRIPTION,
                    MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TYPE,
                    MessagesPersistenceContract.MessageEntry.COLUMN_NAME_SOUND,
                    MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DATA,
                    MessagesPersistenceContract.MessageEntry.COLUMN_NAME_READ
            };

            // No selection and no sort order: every row comes back in whatever order SQLite
            // returns.
            c = mDb.query(
                    MessagesPersistenceContract.MessageEntry.TABLE_NAME, projection, null, null, null, null, null);

            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String _id = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID));
                    String id = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_ENTRY_ID));
                    String title = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TITLE));
                    String description = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DESCRIPTION));
                    int type = c.getInt(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TYPE));
                    String sound = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_SOUND));
                    String data = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DATA));
                    // read is true only when the stored value is exactly 1; 0 or NULL read as
                    // false.
                    boolean read = (c.getInt(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_READ)) == 1);


                    MessageBean bean = new MessageBean();
                    bean.set_id(_id);
                    bean.setId(id);
                    bean.setTitle(title);
                    bean.setAlert(description);
                    bean.setType(type);
                    bean.setSound(sound);
                    bean.setExtraData(data);
                    bean.setRead(read);
                    messagebean.add(bean);
                }
                // Example: rows A, B, C from the cursor are handed over as C, B, A.
                for (int i = messagebean.size() - 1; i >= 0; i--) {
                    smessagebean.add(messagebean.get(i));
                }
                loadMessagesCallback.loadSuccess(smessagebean);
            } else {
                // With no rows the callback still reports success, with an empty list rather than
                // null.
                loadMessagesCallback.loadSuccess(messagebean);
            }
            if (c != null) c.close();
        } catch (IllegalStateException e) {
            // An IllegalStateException from the query, the cursor or the success callback itself
            // is reported as loadFailed with its message and code -1.
            loadMessagesCallback.loadFailed(e.getMessage(), -1);
        }
    }

    @Override
    public void findMessage(String _id, LoadMessageCallback loadMessageCallback) {
        // Takes a readable handle from the helper rather than mDb, and matches _id with LIKE as
        // readMessage does.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();


        String[] projection = {
                MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID,
                MessagesPersistenceContract.MessageEntry.COLUMN_NAME_ENTRY_ID,
                MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TITLE,
                MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DESCRIPTION,
                MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TYPE,
                MessagesPersistenceContract.MessageEntry.COLUMN_NAME_SOUND,
                MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DATA,
                MessagesPersistenceContract.MessageEntry.COLUMN_NAME_READ
        };

        String selection = MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID + " LIKE ?";
        String[] selectionArgs = {_id};
        Cursor c = db.query(
                MessagesPersistenceContract.MessageEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, null);
        MessageBean bean = null;
        if (c != null && c.getCount() > 0) {
            // Only the first row is read, so a pattern matching several rows still yields one
            // bean.
            c.moveToFirst();
            String _iid = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID));
            String id = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_ENTRY_ID));
            String title = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TITLE));
            String description = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DESCRIPTION));
            int type = c.getInt(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TYPE));
            String sound = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_SOUND));
            String data = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_DATA));
            boolean read = (c.getInt(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME_READ)) == 1);

            bean = new MessageBean();
            bean.set_id(_iid);
            bean.setId(id);
            bean.setTitle(title);
            bean.setAlert(description);
            bean.setType(type);
            bean.setSound(sound);
            bean.setExtraData(data);
            bean.setRead(read);

        }
        if (c != null) c.close();
        // No matching row reports loadFailed with a fixed text and code -1, never success with
        // null.
        if (bean != null) {
            loadMessageCallback.loadSuccess(bean);
        } else {
            loadMessageCallback.loadFailed("无数据", -1);
        }
    }

    @Override
    public String checkMessage(String id, String type) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String _id = null;
        String[] projection = {
                MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID
        };

        // Both conditions must hold; for example, entry id "42" with type "1" does not find a row
        // holding entry id "42" and type 2. Only the first matching row's _id is returned, or null
        // when none match.
        String selection = MessagesPersistenceContract.MessageEntry.COLUMN_NAME_ENTRY_ID + " = ? AND " +
                MessagesPersistenceContract.MessageEntry.COLUMN_NAME_TYPE + " = ? ";
        String[] selectionArgs = {id, type};
        Cursor c = db.query(
                MessagesPersistenceContract.MessageEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            _id = c.getString(c.getColumnIndexOrThrow(MessagesPersistenceContract.MessageEntry.COLUMN_NAME__ID));
            c.close();
        } else {
            if (c != null) c.close();
        }
        return _id;
    }

    @Override
    public void getActivice(final ActiviceCallback getActiviceCallback) {
        AdServiceAPI orderApiService =
                ServiceGenerator.createService(AdServiceAPI.class);

        // Builds a Retrofit service on each call and sends the request with the argument "show";
        // enqueue runs it asynchronously and returns at once.
        Call<ResponseBody> call = orderApiService.getActivice("show");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only a successful HTTP response whose JSON status is true reaches loadSuccess. A
                // false status, an unsuccessful response, an IOException or JSONException (only
                // printed) and onFailure all end without calling the callback, so the caller hears
                // nothing in those cases.
                if (response.isSuccessful()) {
                    try {
                        String responseBody = response.body().string();

                        JSONObject jsonOjb = new JSONObject(responseBody);
                        boolean status = jsonOjb.getBoolean("status");
                        if (status) {
                            JSONObject result = jsonOjb.getJSONObject("result");
                            int total = result.getInt("total");
                            ArrayList<ActiviceBean> orderBeen = new ArrayList<ActiviceBean>();
                            // With total 0 the slides array is not read and an empty list is
                            // delivered. Otherwise the list length follows the slides array, not
                            // total: total 5 with three slides gives three beans.
                            if (total > 0) {
                                JSONArray data = result.getJSONArray("slides");
                                for (int i = 0; i < data.length(); i++) {
                                    // Each slide object is turned back into a JSON string and
                                    // converted by Gson into an ActiviceBean.
                                    ActiviceBean aorderBean = mGson.fromJson(data.getJSONObject(i).toString(), ActiviceBean.class);
                                    orderBeen.add(aorderBean);
                                }
                            }

                            getActiviceCallback.loadSuccess(orderBeen);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
