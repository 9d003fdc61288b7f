/*
 * Holds one eagerly created instance that picks a home directory and reads env.properties from the
 * context class loader into a Properties map. Getters read fixed keys from that map and return
 * null when a key is absent. setEnvProperty adds or replaces entries at run time, so later getter
 * calls see the new value.
 */
package com.evvovio.framework.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * 运行环境帮助类，可以动态加载配置文件
 * 
 */
public class EnvironmentHelper
{
	/**语言配置标签**/
	private static final String LAN_CONFIG = "LAN";
	/**文件编码标签**/
	private static final String ENCODE_CONFIG = "ENCODE";
	/**存储文件后缀**/
	private static final String SUFFIX_FILE = "SF_File";
	/**框架版本标签**/
	private static final String FRAMEWORK_VERSION = "FW_VERSION";
	
	private static EnvironmentHelper instance = new EnvironmentHelper();
	
	/**运行环境所在的根目录**/
	private String homePath = "";
	/**系统运行环境配置参数，保存配置文件的数据**/
	private Properties envMap = new Properties();	
	
	/**系统运行环境配置文件路径**/
	private String envConfigFile = "com/evvovio/framework/res/config/env.properties";
	
	//实例化后就加载配置文件
    private EnvironmentHelper()
    {    	
    	// The EVVOVIO_HOME system property takes precedence; user.home is used only when it is
    	// unset.
    	this.homePath = System.getProperty("EVVOVIO_HOME");
    	if (this.homePath == null)
		{
    		this.homePath = System.getProperty("user.home");
		}
    	
    	loadFromFile();	    	
    }
    
    //获取EnvironmentHelper实例的方法
    public static EnvironmentHelper getInstance()
    {
        return instance;
    }
    
    //读取环境配置文件
    private void loadFromFile()
    {
    	try
    	{
	    	InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(envConfigFile);
	    	// If the resource is not found, in is null and load throws; the exception is printed
	    	// and envMap stays empty, so every getter returns null until setEnvProperty fills it.
	    	envMap.load(in);    	
	    	in.close();
    	}
    	catch (Exception e)
		{
    		e.printStackTrace();
		}
    }
    
    /**
     * 获取系统HOME目录
     * **/
    public String getHomePath() {
		return homePath;
	}
    
	//获取语言配置信息
	public String getLanConfig()
	{
		
		return envMap.getProperty(LAN_CONFIG);
	}
	//获取文件编码信息
	public String getEncode()
	{
		return envMap.getProperty(ENCODE_CONFIG);
	}
	//获取存储文件后缀
	public String getFILESUFFIX()
	{
		return envMap.getProperty(SUFFIX_FILE);
	}
	//获取框架版本
	public String getFrameworkVersion()
	{
		return envMap.getProperty(FRAMEWORK_VERSION);
	}
	
	/**
     * 设置一个系统主机本地参数信息,字符串类型
     * 
     * @param configkey 配置key
     * @param configvalue 配置value
	 */
    public void setEnvProperty(String configkey,String configvalue)
	{
		envMap.put(configkey, configvalue);
	}
}
