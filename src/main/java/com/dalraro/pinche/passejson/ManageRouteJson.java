/*
 * Parses JSON response strings into route beans, a single location string, or a joined
 * city-and-name label. Each static method works alone and catches JSONException, returning an
 * empty list or empty string instead of throwing.
 */
package com.dalraro.pinche.passejson;

import com.dalraro.pinche.beans.RouteBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageRouteJson {
	/**
	 * 获取路线信息列表
	 */
	public static List<RouteBean> getRouteList(String result) {
		// Returned as is, so callers get an empty list when the message differs or parsing fails
		// before any route is read.
		List<RouteBean> routeList = new ArrayList<RouteBean>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			String message = jsonObj.getString("message");
			// Any other message leaves the list empty without reading "result".
			if ("路线列表获取成功！".equals(message)) {
				JSONObject obj = jsonObj.getJSONObject("result");
				JSONArray array = obj.getJSONArray("route");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonArray = array.getJSONObject(i);
					String departureCity = jsonArray.getString("departure_city");
					String departureAddress = jsonArray.getString("departure_address");
					String departureLon = jsonArray.getString("departure_lon");
					String departureLat = jsonArray.getString("departure_lat");
					String destinatCity = jsonArray.getString("destinat_city");
					String destinatAddress = jsonArray.getString("destinat_address");
					String destinatLon = jsonArray.getString("destinat_lon");
					String destinatLat = jsonArray.getString("destinat_lat");
					// A missing key in any route throws and ends the loop, but routes added before
					// that element stay in the list.
					String id = jsonArray.getString("id");
					RouteBean routeBean=new RouteBean(departureCity, departureAddress, departureLon, departureLat, destinatCity, destinatAddress, destinatLon, destinatLat, id);
					routeList.add(routeBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return routeList;
	}
	
	/**
	 * 从地理编码结果中获取第一个位置的经纬度
	 */
	public static String getLon(String result) {
		// Stays empty when parsing fails or "geocodes" has no element, since reading index 0 then
		// throws.
		String lonAndLat = "";
		try {
			JSONObject jsonObj = new JSONObject(result);
			JSONArray geocodes = jsonObj.getJSONArray("geocodes");
			JSONObject obj = geocodes.getJSONObject(0);
			lonAndLat = obj.getString("location");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lonAndLat;
	}
	
	/**
	 * 拼接城市与名称
	 */
	public static String getNoPayResult(String result) {
		String noPayResut = "";
		try {
			JSONObject jsonObj = new JSONObject(result);
			String city = jsonObj.getString("city");
			String name = jsonObj.getString("name");
			// For city "A" and name "B" this yields "A•B"; a missing key leaves the empty string.
			noPayResut = city + "•" + name;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return noPayResut;
	}
}
