/*
 * Forwards share and message requests, given as parameter maps, to the LJSSDK singleton. It also
 * reports which method names this class declares.
 */
package com.zenranex.haiwai;

import android.app.Activity;

import com.zenranex.sdk.abstraction.IShare;

import java.lang.reflect.Method;
import java.util.HashMap;

public class LJShare implements IShare{
	public LJShare(Activity activity){
		System.out.println("com.zenranex.haiwai.LJShare");
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Only methods declared directly on the runtime class match, so inherited methods are not
		// reported. A name with no match, or a lookup that throws, gives false.
		try{
			Class<?> clazz = getClass();
			Method[] methodlist = null;
			if(clazz != null){
				methodlist = clazz.getDeclaredMethods();
				for (Method m : methodlist) {
					if(m.getName().equals(methodName)) {
						return true;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void share(HashMap<String, Object> mapParams) {
		System.out.println("share(");
		LJSSDK.getInstance().share(mapParams);
	}

	@Override
	public void getMsg(final HashMap<String,Object> mapParams) {
		System.out.println("getMsg( ");
		LJSSDK.getInstance().getMsg(mapParams);
	}

}
