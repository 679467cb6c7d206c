/*
 * Performs a blocking HTTP GET and returns the whole body as one string, or null if anything
 * fails; it must run off the main thread, as the update tasks do in doInBackground.
 */
package com.dalraro.pinche.common.update;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    public static String get(String url){
        HttpURLConnection connection = null;
        InputStream in = null;
        BufferedReader reader = null;
        String result = null;
        try {
            URL mUrl = new URL(url);
            connection = (HttpURLConnection) mUrl.openConnection();
            connection.setRequestMethod("GET");
            in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line=null;
            // Lines are appended without their breaks, so multi-line JSON still parses but line
            // structure is lost.
            while ((line=reader.readLine())!=null){
                sb.append(line);
            }
            result = sb.toString();
        }catch (Exception e){
            Log.e(Constants.TAG,"http post error");
        }finally {
            // Close errors are ignored so cleanup always reaches disconnect.
            if (reader!=null){
                try {
                    reader.close();
                }catch (IOException ignored){

                }
            }
            if (in!=null){
                try{
                    in.close();
                }catch (IOException ignored){

                }
            }
            if (connection!=null){
                connection.disconnect();
            }
        }
        return result;
    }
}
