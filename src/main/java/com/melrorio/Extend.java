/*
 * Singleton facade for channel extension features. It reads channel and developer settings from
 * AppConfig and reports events through EventUploader. Feature calls go to plugins through
 * PluginManager and to the channel adapter built by AdapterFactories. All adapter-backed calls
 * share the one adapter created with the instance. The call methods notify plugins before the
 * adapter runs, so plugins see each call.
 */
package com.melrorio;

import android.app.Activity;
import android.util.Log;

import com.melrorio.apiadapter.IAdapterFactory;
import com.melrorio.plugin.PluginManager;
import com.melrorio.plugin.PluginNode;
import com.melrorio.utility.AdapterFactories;
import com.melrorio.utility.AppConfig;
import com.melrorio.utility.DeviceIdentifier;
import com.melrorio.utility.EventUploader;

public class Extend {
	/**
	 * Channel adapter made once in the constructor; every adapter-backed call below goes through
	 * its extension interface.
	 */
	private IAdapterFactory adapterFactory = null;
	private static Extend instance = null;

	// 构造方法
	private Extend() {
		adapterFactory = AdapterFactories.create();
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static Extend getInstance() {
		if (null == instance) {
			instance = new Extend();
		}
		return instance;
	}

	/**
	 * 获取渠道类型
	 */
	public int getChannelType() {
		return AppConfig.getInstance().getChannelType();
	}

	/**
	 * 获取父渠道类型
	 */
	public int getParentChannelType() {
		// An empty parent_channelcode setting falls back to the channel's own type. Otherwise the
		// setting is parsed, so "12" gives 12, and a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		return AppConfig.getInstance().getConfigValue("parent_channelcode").equals("")?AppConfig.getInstance().getChannelType():Integer.valueOf(AppConfig.getInstance().getConfigValue("parent_channelcode"));
	}

	/**
	 * 获取开发者配置信息
	 * 
	 * @param key
	 */
	public String getExtrasConfig(String key) {
		return AppConfig.getInstance().getConfigValue(key);
	}

	/**
	 * 获取设备id
	 */
	public String getDeviceID(Activity activity) {
		String ret = "";
		// Any exception from the identifier lookup is logged, and the method then returns the
		// empty string.
		try {
			ret=DeviceIdentifier.of(activity).getDeviceId();
		} catch (Exception e) {
			Log.e("quick", "getDeviceID erro"+e.toString());
		}
		return ret;
	}

	/**
	 * 获取oaid
	 */
	public String getOAID(Activity activity) {
		String ret = "";
		try {
			ret=AppConfig.getInstance().getOaid();
		} catch (Exception e) {
			Log.e("quick", "getOaid erro"+e.toString());
		}
		return ret;
	}

	/**
	 * 辅助功能是否被支持判断，实名制总是返回支持
	 * 
	 * @param funcType 参见 FuncType
	 */
	public boolean isFunctionSupported(int funcType) {
		// Real-name registration reports support without asking the adapter; every other type is
		// answered by the adapter.
		if(funcType == FuncType.REAL_NAME_REGISTER
		) {
			return true;
		}
		return adapterFactory.adtExtend().isFunctionSupported(funcType);
	}

	/**
	 * 数据上传
	 * @param activity
	 * @param eventCode
	 * @param eventParams
	 */
	public void uploadNode(Activity activity, String eventCode,String eventParams){
		// Passes null as the device ID; the four-argument overload lets callers supply one.
		EventUploader.upload(activity,eventCode,eventParams, null);

	}

	/**
	 * 数据上传
	 * @param activity
	 * @param eventCode
	 * @param eventParams
	 * @param deviceID
	 */
	public void uploadNode(Activity activity, String eventCode,String eventParams,String deviceID){
		EventUploader.upload(activity,eventCode,eventParams,deviceID);
	}

	public void callPlugin(Activity activity, int funcType, Object... infos) {
		Log.d("BaseLib1", "callPlugin  funcType : " + funcType);
		PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, funcType, infos);
	}

	public void callPlugin(Activity activity, int funcType,BaseCallBack callBack, Object... infos) {
		Log.d("BaseLib2", "callPlugin  funcType : " + funcType);

		// Unlike the overload above, this one hands the callback to the plugins together with the
		// arguments.
		PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION,callBack, activity, funcType, infos);
	}

	/**
	 * 广告插件调用
	 * @param activity
	 * @param funcType
	 * @param callBack
	 * @param infos
     */
	public void callPluginAD(Activity activity, int funcType,BaseCallBack callBack, Object... infos) {
		Log.d("BaseLib3", "callPlugin  funcType : " + funcType);
		// Dispatches exactly as the callback overload of callPlugin does; only the log tag
		// differs.
		PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION,callBack, activity, funcType, infos);
	}
/**
 * 广告调用
 * @param activity
 * @param funcType
 * @param adParams
 * @param callBack
 * @param infos
 */
	public void callAD(Activity activity, int funcType, String  adParams,BaseCallBack callBack, Object... infos) {
		Log.d("BaseLib3", "callPlugin  funcType : " + funcType);
		// Uses the separate ad dispatch path with the CALL_AD node, passing the ad parameter
		// string alongside the callback.
		PluginManager.getInstance().dispatchAd(activity,PluginNode.CALL_AD,funcType,adParams,callBack, infos);
	}
	/**
	 * 辅助功能封装调用
	 * 
	 * @param activity
	 * @param funcType
	 *            参见 FuncType
	 */
	public String callFunction(Activity activity, int funcType) {
		// Plugins are notified with no extra arguments before the adapter runs the function; the
		// return value comes only from the adapter.
		PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, funcType);
		return adapterFactory.adtExtend().callFunction(activity, funcType);
	}

	/**
	 * @param activity
	 * @param funcType
	 *            参见 FuncType
	 * @param infos
	 *            各功能类型对应的参数
	 */
	public void callFunctionWithParams(Activity activity, int funcType, Object... infos) {
		PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, funcType, infos);
		adapterFactory.adtExtend().callFunctionWithParams(activity, funcType, infos);
	}

	/**
	 * 辅助功能封装调用,有回调的，参考FuncType
	 *
	 * @param activity
	 * @param funcType
	 */
	public void callFunctionWithParamsCallBack(final Activity activity, int funcType,
			final BaseCallBack callBack,Object... infos) {
		// Plugins receive the arguments but not the callback; only the adapter gets the callback.
		PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, funcType, infos);
		// 实名制时额外把用户信息传给插件
		if (funcType == FuncType.REAL_NAME_REGISTER) {
			// For real-name registration, a second plugin dispatch under code 10087 carries the
			// current user's info as a single-element argument array before the adapter call.
			PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, 10087, new Object[]{User.getInstance().getUserInfo()});
		}
		adapterFactory.adtExtend().callFunctionWithParamsCallBack(activity, funcType, callBack, infos);
	}

}
