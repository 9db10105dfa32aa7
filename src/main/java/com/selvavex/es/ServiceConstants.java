/*
 * Holds process-wide static settings that init fills once: the configuration, base directory,
 * servlet context, cache flags, and a map from each service key to its configured class name.
 * EsServices reads CONFIG and SERVICESMAP from here.
 */
package com.selvavex.es;

import com.selvavex.es.services.EsServices;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.commons.configuration.Configuration;
import org.apache.log4j.Logger;

public class ServiceConstants {
	protected static final Logger logCtx = Logger.getLogger(ServiceConstants.class);
	
	/**
	 * Null until init runs. EsServices.initMapping falls back to it only when no mapping was set.
	 */
	public static Map SERVICESMAP  = null;
	public static Configuration CONFIG  = null;	
	public static String SYSTEM_BASE_DIR;	
	public static ServletContext SERVLETCONTEXT;	
	public static boolean CACHE_REQUIRED ;
	public static long CACHE_TIME ;

	
	
	
	/**
	 * 서버 구동시 상수값들을 셋팅하는 함수 
	 * 
	 * @param config
	 * @throws Exception
	 */
	public static  void init(Configuration config, String base_dir, ServletContext sc) throws Exception {
		try{
			logCtx.info("서비스 데몬을 위한 상수값을 셋팅 시작합니다.");
		
			SERVICESMAP = new HashMap();
			CONFIG= config;
			SYSTEM_BASE_DIR = base_dir;		
			SERVLETCONTEXT = sc;		
	 		
	 		CACHE_REQUIRED  = CONFIG.getBoolean("es.services.cache_required");
	 		CACHE_TIME = CONFIG.getLong("es.services.cache_time");

	 		
			logCtx.info("서비스 클래스를 셋팅합니다.");
	 		Iterator maps = CONFIG.getList("es.services.maps").iterator();
	 		while(maps.hasNext()) {
	 			String key = (String)maps.next();	 			
	 			// Key "mail" reads "es.services.mail.classname", and a repeated key overwrites the
	 			// earlier entry.
	 			SERVICESMAP.put(key,  CONFIG.getString(EsServices.SERVICE_PREFIX+key+EsServices.CLASSNAME_SUFFIX));	 			
	 		}
			logCtx.info("서비스 데몬을 위한 상수값을 셋팅 완료했습니다.");
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}

	}
	

}
