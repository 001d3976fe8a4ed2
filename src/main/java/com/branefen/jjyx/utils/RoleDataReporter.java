/*
 * Sends a game role's server and character fields to the game-data endpoint and leaves the reply
 * to RoleReportCallback. The map is named header, but it goes into the same argument position as
 * the param maps passed to HttpManager.post elsewhere.
 */
package com.branefen.jjyx.utils;

import com.branefen.jjyx.bean.GameRoleData;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报角色数据.
 */
public class RoleDataReporter {
	public static void reportRoleData(final GameRoleData data) {
		// Logs every field at error level, which JjyxLog prints only in debug builds.
		JjyxLog.logError("uid:" + data.getUid() + "..sid:" + data.getSid() + "..sname:" + data.getSname() + "..role_id:" + data.getRole_id() + "..role_name:" + data.getRole_name() + "..role_level:" + data.getRole_level() + "..role_ctime:" + data.getRole_ctime());
		Map<String, String> header = new HashMap<String, String>();
		header.put("uid", data.getUid());
		header.put("sid", data.getSid());
		header.put("sname", data.getSname());
		header.put("role_id", data.getRole_id());
		header.put("role_name", data.getRole_name());
		// Level and creation time are turned into text by concatenation because the map holds only
		// strings.
		header.put("role_level", data.getRole_level() + "");
		header.put("role_ctime", data.getRole_ctime() + "");

		HttpManager.getInstance().post(ApiConfig.GAME_DATA_PATH, header, null,
				new RoleReportCallback());
	}
}
