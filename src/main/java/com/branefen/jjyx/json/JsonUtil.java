/*
 * Turns server JSON replies into the app's bean objects. Most of the public static parse methods
 * follow one pattern: read "code", and when it is non-zero copy code and msg into the bean and
 * stop; otherwise fill the bean's nested inner objects from "data", and on a JSONException set
 * code to 1. The user parsers first decrypt the "user" string with the "secrect" value from the
 * same reply, then parse the plaintext as a second JSON object. A reflective path through the
 * singleton's fromJson maps a flat JSON object onto the primitive and String fields of a class
 * with a no-argument constructor, and keeps the parsed object in an instance field that getInt and
 * getDouble read afterwards.
 */
package com.branefen.jjyx.json;

import android.text.TextUtils;
import android.util.Log;

import com.branefen.jjyx.bean.CanuseCommonBean;
import com.branefen.jjyx.bean.CanuseCommonBean.VoucherItem;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.bean.Order.voucherItem;
import com.branefen.jjyx.bean.PayRecord;
import com.branefen.jjyx.bean.PayRecord.OrderItem;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.bean.PersonCentre.ServieItem;
import com.branefen.jjyx.bean.SignUrl;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.UrlCryptoUtil;
import com.branefen.jjyx.utils.JjyxLog;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来解析返回json种类的操作
 * 
 */
public class JsonUtil {
	/**
	 * Created lazily by getInstance; the private constructor leaves that as the only way to obtain
	 * an instance.
	 */
	private static JsonUtil instance;
	/**
	 * Last object parsed by fromJson; getInt and getDouble read from it, so they only see data
	 * after a fromJson call, and each later call replaces it (null when that input failed to
	 * parse).
	 */
	private JSONObject jsonObject;
	private static final String TAG = "jsonUtil";
	/**
	 * Returns the same instance on every call after the first.
	 */
	public static JsonUtil getInstance() {
		if (instance == null) {
			instance = new JsonUtil();
		}
		return instance;
	}

	private JsonUtil() {
	}

	/**
	 * Returns null instead of throwing when the text is not a JSON object, so fromJson hands null
	 * to toBean and ends up returning null.
	 */
	private JSONObject createJsonObject(String jsonString) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			Log.e(TAG, "create jsonobject exception");
			e.printStackTrace();
		}
		return jsonObject;
	}

	public <T> T fromJson(String jsonString, Class<T> c) {
		jsonObject = createJsonObject(jsonString);
		return toBean(jsonObject, c);
	}

	/**
	 * Returns -1 only when no object is held; a missing or non-numeric key still throws
	 * JSONException from getInt.
	 */
	private int getInt(String key) throws JSONException {
		if (jsonObject != null) {
			return jsonObject.getInt(key);
		}
		return -1;
	}

	/**
	 * As getInt: -1 when no object is held, JSONException for a missing or non-numeric key.
	 */
	private double getDouble(String key) throws JSONException {
		if (jsonObject != null) {
			return jsonObject.getDouble(key);
		}
		return -1;
	}

	/**
	 * Creates the instance through the no-argument constructor and fills only fields declared on
	 * that class itself, not inherited ones. Only int, double, String and long fields are set;
	 * others keep their defaults. Missing keys take the opt defaults: 0 for int and long, NaN for
	 * double, empty string for String. Example: {"uid":7} on a class with int uid and String name
	 * gives uid 7 and name "".
	 */
	private <T> T toBean(JSONObject json, Class<T> claz) {
		if (json != null) {
			try {
				T t = claz.newInstance();
				Field[] fields = claz.getDeclaredFields();
				Field f = null;

				for (int i = 0, len = fields.length; i < len; i++) {
					f = fields[i];
					f.setAccessible(true);
					Log.e(TAG, "f.getType()==" + f.getType());
					Type type = f.getGenericType();
					json.opt(f.getName());
					// Comparing the generic type with the primitive class objects matches only
					// fields declared with exactly those types; Integer or Long wrapper fields are
					// passed over.
					if (type.equals(int.class)) {
						f.setInt(t, json.optInt(f.getName()));
					} else if (type.equals(double.class)) {
						f.setDouble(t, json.optDouble(f.getName()));
					} else if (type.equals(String.class)) {
						f.set(t, json.optString(f.getName()));
					} else if (type.equals(long.class)) {
						// The long is boxed here and Field.set unboxes it again for a primitive
						// long field.
						f.set(t, json.optLong(f.getName()));
					} 
				}
				return t;
			} catch (Throwable e) {
				// Instantiation and access failures escape as they are, without a checked wrapper,
				// so toBean needs no throws clause.
				throw rethrow(e);
			}
		}
		return null;
	}

	/**
	 * Lists public fields, inherited ones included, as one "name=value" line each; a public field
	 * uid holding 5 adds "uid=5\n". Static fields are read regardless of obj.
	 */
	private static String describeFields(Class<?> objClz, Object obj) throws IllegalAccessException {
		StringBuffer stringBuffer = new StringBuffer();
		Field[] fields;
		fields = objClz.getFields();
		for (int i = 0, len = fields.length; i < len; i++) {
			stringBuffer.append(fields[i].getName() + "=" + fields[i].get(obj)).append("\n");
		}
		return stringBuffer.toString();
	}
	
	//对返回值进行解析
	public static User parseUser(String jsonString){
		User user = new User();
		JSONObject json;
		try {
			json = new JSONObject(jsonString);
			int code = json.optInt("code");
			if (code != 0) {//如果code不为0,直接返回
				user.code = code;
				user.msg = json.optString("msg");
				return user;
			}
			//获取data的值
			JSONObject data = json.getJSONObject("data");
			String secrect = data.optString("secrect");
			user.setSecrect(secrect);
			String user_info = data.optString("user");
			// The "user" value is decrypted with the key sent beside it, and the plaintext must
			// itself be a JSON object or parsing fails with code 1.
			user_info = UrlCryptoUtil.decryptUrl(user_info, secrect);
			JjyxLog.logInfo("解密==="+user_info.length());
			JSONObject json_user_info = new JSONObject(user_info);
			long expires = json_user_info.optLong("expires");
			user.setToken(json_user_info.optString("token"));
			user.setmName(json_user_info.optString("username"));
			user.setUid(json_user_info.optInt("uid"));
			// A missing "type" defaults to 1 here, whereas parseUserWithType defaults it to 0.
			user.setUserType(json_user_info.optInt("type",1));
			user.setmPass(json_user_info.optString("passwd"));
		} catch (JSONException e) {
			e.printStackTrace();
			// An answer that can't be read is a system error, never a success.
			user.code = 1;
		}
		
		return user;
	}
	
	//对返回值进行解析
	public static User parseUserBasic(String jsonString){
		User user = new User();
		JSONObject json;
		try {
			json = new JSONObject(jsonString);
			int code = json.optInt("code");
			if (code != 0) {//如果code不为0,直接返回
				user.code = code;
				user.msg = json.optString("msg");
				return user;
			}
			//获取data的值
			JSONObject data = json.getJSONObject("data");
			String secrect = data.optString("secrect");
			user.setSecrect(secrect);
			String user_info = data.optString("user");
			user_info = UrlCryptoUtil.decryptUrl(user_info, secrect);
			JjyxLog.logInfo("解密==="+user_info.length());
			JSONObject json_user_info = new JSONObject(user_info);
			long expires = json_user_info.optLong("expires");
			user.setToken(json_user_info.optString("token"));
			user.setUid(json_user_info.optInt("uid"));
		} catch (JSONException e) {
			e.printStackTrace();
			user.code = 1;
		}
		
		return user;
	}
	
	//对返回值进行解析
	public static List<String> parseNameContentList(String jsonString){
		List<String> list = new ArrayList<String>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonString);
			JSONObject jsonObject = null;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				String name = jsonObject.optString("name");
				String content = jsonObject.optString("content");
				sb.append(name).append("_").append(content);
				list.add(sb.toString());
				// Empties the reused buffer so the next entry does not start with the previous
				// text.
				sb.setLength(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//对返回值进行解析
		public static User parseUserWithType(String jsonString){
			User user = new User();
			JSONObject json;
			try {
				json = new JSONObject(jsonString);
				int code = json.optInt("code");
				if (code != 0) {//如果code不为0,直接返回
					user.code = code;
					user.msg = json.optString("msg");
					return user;
				}
				//获取data的值
				JSONObject data = json.getJSONObject("data");
				String secrect = data.optString("secrect");
				user.setSecrect(secrect);
				String user_info = data.optString("user");
				user_info = UrlCryptoUtil.decryptUrl(user_info, secrect);
				JjyxLog.logInfo("解密==="+user_info.length());
				JSONObject json_user_info = new JSONObject(user_info);
				long expires = json_user_info.optLong("expires");
				user.setToken(json_user_info.optString("token"));
				user.setUid(json_user_info.optInt("uid"));
				user.setUserType(json_user_info.optInt("type",0));
			} catch (JSONException e) {
				e.printStackTrace();
				user.code = 1;
			}
			
			return user;
		}
	
	//对返回值进行解析
	public static Order parseOrder(String jsonString){
		Order order = new Order();
		JSONObject json;
		try {
			json = new JSONObject(jsonString);
			int code = json.optInt("code");
			if (code != 0) {//如果code不为0,直接返回
				order.code = code;
				order.msg = json.optString("msg");
				return order;
			}
			//获取data的值
			order.setData(order.new Data());
			JSONObject data = json.optJSONObject("data");
			order.getData().setOrderid(data.optString("orderid"));
			order.getData().setAmount(data.optInt("amount"));
			order.getData().setItem_id(data.optString("item_id"));
			order.getData().setItem_name(data.optString("item_name"));
			order.getData().setPaylist(order.new Paylist());
			JSONObject jsonObject = data.optJSONObject("paylist");
			JSONObject ali = jsonObject.optJSONObject("ali");
			JSONObject bank = jsonObject.optJSONObject("bank");
			JSONObject wx = jsonObject.optJSONObject("wx");
			order.getData().getPaylist().setAli(order.new Ali());
			order.getData().getPaylist().getAli().setEnabled(ali.optInt("enabled"));
			order.getData().getPaylist().getAli().setPayid(ali.optString("payid"));
			order.getData().getPaylist().setBank(order.new Bank());
			order.getData().getPaylist().getBank().setEnabled(bank.optInt("enabled"));
			order.getData().getPaylist().getBank().setPayid(bank.optString("payid"));
			order.getData().getPaylist().setWx(order.new Wx());
			order.getData().getPaylist().getWx().setEnabled(wx.optInt("enabled"));
			order.getData().getPaylist().getWx().setPayid(wx.optString("payid"));
			order.getData().setVoucher(order.new Voucher());
			JSONObject voucherJsonObject = data.optJSONObject("voucher");
			order.getData().getVoucher().setEnabled(voucherJsonObject.optInt("enabled"));
			JSONArray voucherlistJsonArray = voucherJsonObject.optJSONArray("voucherlist");
			ArrayList<voucherItem> voucherlist = order.getData().getVoucher().voucherlist;
			order.getData().getVoucher().setVoucherlist(voucherlist);
			if (voucherlistJsonArray == null) {
				return order;
			}
			// Each pass appends a new item and fills it through get(i), so list position i lines
			// up with array element i as long as the list starts empty.
			for (int i = 0; i < voucherlistJsonArray.length(); i++) {
				order.getData().getVoucher().getVoucherlist().add(order.new voucherItem());
				JSONObject voucherItemJsonObject = voucherlistJsonArray.optJSONObject(i);
				order.getData().getVoucher().getVoucherlist().get(i).setVoucherid(voucherItemJsonObject.optString("voucherid"));
				order.getData().getVoucher().getVoucherlist().get(i).setDesc(voucherItemJsonObject.optString("desc"));
				// A missing money value reads as NaN.
				order.getData().getVoucher().getVoucherlist().get(i).setMoney(voucherItemJsonObject.optDouble("money"));
			}
			  
		} catch (JSONException e) {
			e.printStackTrace();
			order.code = 1;
		}
		return order;
	}
	
	//对返回值进行解析
		public static SignUrl parseSignUrl(String jsonString){
			SignUrl signUrl = new SignUrl();
			JSONObject json;
			try {
				json = new JSONObject(jsonString);
				int code = json.optInt("code");
				if (code != 0) {//如果code不为0,直接返回
					signUrl.code = code;
					signUrl.msg = json.optString("msg");
					return signUrl;
				}
				//获取data的值
				signUrl.setData(signUrl.new Data());
				JSONObject data = json.optJSONObject("data");
				signUrl.getData().setOrderid(data.optString("orderid"));
				JSONObject pay = data.optJSONObject("pay");
				signUrl.getData().setPay(signUrl.new Pay());
				signUrl.getData().getPay().setIswap(pay.optInt("iswap"));
				String callback = pay.optString("callbackurl", "");
				if (!TextUtils.isEmpty(callback)) {
					callback = UrlCryptoUtil.decryptUrlWithSecretAlt(callback);
					signUrl.getData().getPay().setCallbackurl(callback);
				}
				signUrl.getData().getPay().setPayurl(pay.optString("payurl"));
				signUrl.getData().getPay().setPayid(pay.optString("payid"));
				
			} catch (JSONException e) {
				e.printStackTrace();
				signUrl.code = 1;
			}
			return signUrl;
		}
		
		
		//对返回值进行解析
		public static PersonCentre parsePersonCentre(String jsonString){
			PersonCentre personCentre = new PersonCentre();
			JSONObject json;
			try {
				json = new JSONObject(jsonString);
				int code = json.optInt("code");
				if (code != 0) {//如果code不为0,直接返回
					personCentre.code = code;
					personCentre.msg = json.optString("msg");
					return personCentre;
				}
				//获取data的值
				personCentre.setData(personCentre.new Data());
				JSONObject data = json.optJSONObject("data");
				personCentre.getData().setIsadult(data.optInt("isadult"));
				personCentre.getData().setVoucher_expire(data.optString("voucher_expire"));
				personCentre.getData().setVoucher_unused(data.optString("voucher_unused"));
				personCentre.getData().setVoucher_used(data.optString("voucher_used"));
				personCentre.getData().setCardid(data.optString("cardid"));
				personCentre.getData().setName(data.optString("name"));
				personCentre.getData().setMobile(data.optString("mobile"));
				JSONArray servieceJsonArray = data.optJSONArray("service");
				ArrayList<ServieItem> service = personCentre.getData().service;
				personCentre.getData().setService(service);
				if (servieceJsonArray == null) {
					return personCentre;
				}
				for (int i = 0; i < servieceJsonArray.length(); i++) {
					personCentre.getData().getService().add(personCentre.new ServieItem());
					JSONObject servieJsonObject = servieceJsonArray.optJSONObject(i);
					personCentre.getData().getService().get(i).setContent(servieJsonObject.optString("content"));
					personCentre.getData().getService().get(i).setName(servieJsonObject.optString("name"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				personCentre.code = 1;
			}
			return personCentre;
		}
		
		//对返回值进行解析
				public static CanuseCommonBean parseCanuseCommonBean(String jsonString){
					CanuseCommonBean canuseCommonBean = new CanuseCommonBean();
					JSONObject json;
					try {
						json = new JSONObject(jsonString);
						int code = json.optInt("code");
						if (code != 0) {//如果code不为0,直接返回
							canuseCommonBean.code = code;
							canuseCommonBean.msg = json.optString("msg");
							return canuseCommonBean;
						}
						//获取data的值
						canuseCommonBean.setData(canuseCommonBean.new  Data());
						JSONObject data = json.optJSONObject("data");
						JSONArray voucherJsonArray = data.optJSONArray("voucher");
						ArrayList<VoucherItem> voucher = canuseCommonBean.getData().voucher;
						canuseCommonBean.getData().setVoucher(voucher);
						
						canuseCommonBean.getData().setTotal(data.optInt("total"));
						if (voucherJsonArray == null) {
							return canuseCommonBean;
						}
						for (int i = 0; i < voucherJsonArray.length(); i++) {
							canuseCommonBean.getData().getVoucher().add(canuseCommonBean.new VoucherItem());
							JSONObject voucherJsonObject = voucherJsonArray.optJSONObject(i);
							canuseCommonBean.getData().getVoucher().get(i).setName(voucherJsonObject.optString("name"));
							canuseCommonBean.getData().getVoucher().get(i).setDesc(voucherJsonObject.optString("desc"));
							canuseCommonBean.getData().getVoucher().get(i).setMoney(voucherJsonObject.optString("money"));
							canuseCommonBean.getData().getVoucher().get(i).setEtime(voucherJsonObject.optString("etime"));
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						canuseCommonBean.code = 1;
					}
					return canuseCommonBean;
				}
				
				//对返回值进行解析
				public static PayRecord parsePayRecord(String jsonString){
					PayRecord payRecord = new PayRecord();
					JSONObject json;
					try {
						json = new JSONObject(jsonString);
						int code = json.optInt("code");
						if (code != 0) {//如果code不为0,直接返回
							payRecord.code = code;
							payRecord.msg = json.optString("msg");
							return payRecord;
						}
						//获取data的值
						payRecord.setData(payRecord.new Data());
						JSONObject data = json.optJSONObject("data");
						JSONArray orderJsonArray = data.optJSONArray("order");
						ArrayList<OrderItem> order = payRecord.getData().order;
						payRecord.getData().setOrder(order);
						payRecord.getData().setTotal(data.optInt("total"));
						if (orderJsonArray == null) {
							return payRecord;
						}
						for (int i = 0; i < orderJsonArray.length(); i++) {
							payRecord.getData().getOrder().add(payRecord.new OrderItem());
							JSONObject orderJsonObject = orderJsonArray.optJSONObject(i);
							payRecord.getData().getOrder().get(i).setOrderid(orderJsonObject.optString("orderid"));
							payRecord.getData().getOrder().get(i).setCtime(orderJsonObject.optString("ctime"));
							payRecord.getData().getOrder().get(i).setMoney(orderJsonObject.optDouble("money"));
							payRecord.getData().getOrder().get(i).setNomal(payRecord.new Nomal());
							JSONObject nomalJsonObject = orderJsonObject.optJSONObject("nomal");
							payRecord.getData().getOrder().get(i).getNomal().setAmount(nomalJsonObject.optString("amount"));
							payRecord.getData().getOrder().get(i).getNomal().setPayid(nomalJsonObject.optString("payid"));
							payRecord.getData().getOrder().get(i).setVoucher(payRecord.new Voucher());
							JSONObject voucherJsonObject = orderJsonObject.optJSONObject("voucher");
							payRecord.getData().getOrder().get(i).getVoucher().setAmount(voucherJsonObject.optString("amount"));
							payRecord.getData().getOrder().get(i).getVoucher().setPayid(voucherJsonObject.optString("payid"));
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						payRecord.code = 1;
					}
					return payRecord;
				}

	// rethrows any throwable unchanged, without wrapping it in a checked exception
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
		// With E inferred as RuntimeException at the call site and the cast erased, the original
		// throwable, checked or not, is thrown as is; the RuntimeException return type only lets
		// callers write throw rethrow(e) so the compiler sees that branch end.
		throw (E) thrown;
	}
}
