package com.dalraro.pinche.widgets;

import com.dalraro.pinche.source.messages.MessageBean;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息时间排序
 */

public class TimeSortClass implements Comparator{
    /**
     * Orders MessageBeans by the push_time string in their extra data, compared character by
     * character. Missing or unparsable JSON is treated as an empty push_time. Any other element type
     * throws ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        MessageBean user1 = (MessageBean) o1;
        MessageBean user2 = (MessageBean) o2;
        JSONObject jsonObject1 = null;
        JSONObject jsonObject2 = null;
        int result = 0;
        String data1 = "";
        String data2 = "";
        try {
            jsonObject1 = new JSONObject(user1.getExtraData());
            data1 = jsonObject1.optString("push_time", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject2 = new JSONObject(user2.getExtraData());
            data2 = jsonObject2.optString("push_time", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = data1.compareTo(data2);
        return result;
    }
}
