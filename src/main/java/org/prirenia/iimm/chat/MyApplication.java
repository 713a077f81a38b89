/*
 * Holds process-wide state in static fields and builds shared services only when they are first
 * needed. onCreate only records the instance and the application context. The SDK, crash-handler,
 * storage-path, media-observer and image-cache setup lives in initSdks, which has to be called
 * later and does its work at most once per process because of the static isInitialized flag.
 * Static helpers such as getXmppPort, getSessionKey, getCurrentUserId and getSaltedPassword2 read
 * instance, appContext or preferences, so they depend on onCreate having run. The video proxy is
 * created on its first request by getProxyServer and then kept on the application object for
 * reuse.
 */
package org.prirenia.iimm.chat;

import androidx.multidex.MultiDex;

import com.danikula.videocache.Config;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.TotalSizeLruDiskUsage;
import com.danikula.videocache.headers.EmptyHeadersInjector;
import com.danikula.videocache.sourcestorage.DatabaseSourceInfoStorage;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.List;
import java.util.Objects;

import app.chat.util.ChatUtils;
import app.chat.core.LocationHelper;
import app.chat.core.AppLifecycleTracker;
import app.chat.core.AppReference;
import app.chat.core.BitmapCache;
import app.chat.im.core.ServiceManager;
import app.chat.media.PrivacyStore;
import app.prefs.LoginUserPrefs;
import app.web.handlers.ProxyFileNameGenerator;
import app.ui.base.AppSession;
import app.util.UiUtils;
import app.util.AppComponentModule;
import app.util.CrashHandler;
import app.chat.core.im.DefaultConfig;
import app.chat.core.im.push.ConfigCenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.prirenia.iimm.chat.db.SQLiteHelper;

public class MyApplication extends Application 
{
	public static boolean 	isPushReady;
	public static boolean 	isServiceReady;
	/**
	 * 是否允许多设备登录
     */
	public static boolean 	isMultipleDevicesEnabled 	= true;
	public static boolean 	isNetworkEnabled 			= true;
	/**
	 * 支持的登录平台名称数组
     */
	public static String[] platformNames ={"ios", "pc", "mac", "web"};
	/**
	 * 上下文对象
     */
	public static Context appContext;
	/**
	 * 会话管理对象
     */
	public static AppSession userManager;
	
    /**
     * Static guard that initSdks checks and sets at its top, so any later call in the same process
     * returns at once.
     */
    public static boolean isInitialized  = false;
    
	public ServiceManager serviceManager;
	/**
	 * 图片缓存对象
     */
    public LruCache<String, Bitmap> imageCache;
    
    /**
     * getSessionKey returns this value as it stands only while instance is null; once instance is
     * set, getSessionKey overwrites it with an empty string.
     */
    public static String sessionKey;
    
    /**
     * 空的占位符
     */
    public static String emptyPlaceholder = "Empty";
    /**
     * 兼容模式字符串
     */
    public static String compatibleMode = "compatible";
    /** The jid of the room last created from the contacts. */
    public static String createdRoomJid;

    /**
     * MyApplication 单例对象
     */
    public static MyApplication instance=null;
    
    
    /**
     * Built with the no-argument Handler constructor when the class is initialized, so it binds to
     * the looper of the thread that first loads this class.
     */
    public static Handler mainHandler = new Handler();
    
    
    /**
     * Zero means not loaded yet; getXmppPort reads the preference only while the value is still
     * zero.
     */
    public static int cachedXmppPort = 0;
    /**
     * 获取 App 的 xmpp 端口号
     */
    public static int getXmppPort()
    {
    	// Before onCreate sets instance there is no Context for reading preferences, so the last
    	// cached value is returned, which is 0 at start.
    	if(instance==null){
    		return cachedXmppPort;
    	}
    	// A stored port of 0 looks the same as "not loaded", so in that case the preference is
    	// read again on every call.
    	if(cachedXmppPort==0)
    	{
    		cachedXmppPort = UiUtils.getIntPrefOrDefault(instance, "valid_xmpp_port", 0);
    	}
    	return cachedXmppPort;
    }
    
    /**
     * Created by getProxyServer on its first call; later callers get the same object.
     */
    public HttpProxyCacheServer proxyServer;
    public int pendingCount=0;
	
    public boolean isAppInForeground = false;

    public int retryCount;

    /**
     * configPath fills both the internal* and the external* fields from getExternalFilesDir, so
     * both groups point at the same app-specific external directories; a field stays null when
     * that call returns null.
     */
    public String internalMusicPath;
    public String internalPicturesPath;
    public String internalMoviesPath;
    public String basePath;
    public String externalPicturesPath;
    public String externalMusicPath;
    public String externalMoviesPath;
    public String externalDownloadsPath;
    
    /**
     * Created by getChatManager on its first call, with this application as the context.
     */
    public LocationHelper chatManager;
    
    public static String getCurrentUserId() 
    {
        // The user id is read through the AppSession bound to appContext, so this relies on
        // onCreate having set appContext.
        AppSession s = AppSession.getInstance(appContext);
        return s.getUserId();
    }

    /**
     * 获取代理服务器
     * @param context 上下文对象
     * @return 代理服务器对象
     */
    public static HttpProxyCacheServer getProxyServer(Context context) 
    {
        // The cast needs the process's application object to be a MyApplication; any other type
        // makes it throw ClassCastException.
        MyApplication application = (MyApplication) context.getApplicationContext();
        
        HttpProxyCacheServer lsProxy = application.proxyServer;
        
        // Only the first call builds the server; the result is stored in proxyServer at the end of
        // this block.
        if (lsProxy == null) 
        {
        	// Source info for cached URLs is kept in a database that is tied to the application
        	// context.
        	DatabaseSourceInfoStorage originalRequestMap = new DatabaseSourceInfoStorage(application);
        	Logger logger = LoggerFactory.getLogger("StorageUtils");
        	
        	/* 优先使用外部存储上的应用缓存目录 */
        	String storageState = "";
        	// A NullPointerException from the storage-state query leaves storageState empty, which
        	// sends the code to the internal cache fallback below.
        	try
        	{
        		storageState = Environment.getExternalStorageState();
        	}
        	catch(NullPointerException ex)
        	{
        		
        	}
        	File cacheDir;
        	// Only the "mounted" state uses Android/data/<package>/cache on external storage; if
        	// that folder is missing and can't be created, the code moves on to the next choice.
        	if("mounted".equals(storageState))
        	{
        		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        		cacheDir = new File(new File(dataDir, application.getPackageName()), "cache");
        		if(!cacheDir.exists() && !cacheDir.mkdirs())
        		{
        			logger.warn("Unable to create external cache directory");
        			cacheDir = null;
        		}
        	}
        	else
        	{
        		cacheDir = null;
        	}
        	// The fallback order is the external app cache, then getCacheDir(), then a fixed
        	// /data/data/<package>/cache/ path.
        	if(cacheDir == null)
        	{
        		cacheDir = application.getCacheDir();
        	}
        	if(cacheDir == null)
        	{
        		String cachePath = "/data/data/" + application.getPackageName() + "/cache/";
        		logger.warn("Can't define system cache directory! '" + cachePath + "%s' will be used.");
        		cacheDir = new File(cachePath);
        	}
				
			// Cached video files go into a video-cache subfolder of whichever directory was chosen
			// above.
			File reserveCacheDir = new  File(cacheDir, "video-cache");
			new TotalSizeLruDiskUsage(512*1024*1024L);

			EmptyHeadersInjector headerInjector = new EmptyHeadersInjector();

			// 1024*1024*1024L caps the total cache at 1,073,741,824 bytes (1 GiB), computed as a
			// long; when the total goes over that, the least recently used files are evicted
			// first.
			TotalSizeLruDiskUsage totalSizeDiskUsage = new TotalSizeLruDiskUsage(1024*1024*1024L);
			ProxyFileNameGenerator originFileNameGenerator = new ProxyFileNameGenerator();

			// The Config bundles the cache folder, the file-name generator, the size policy, the
			// source-info store and the header injector; EmptyHeadersInjector adds no extra
			// request headers.
			Config lsConfig = new Config(reserveCacheDir, originFileNameGenerator, totalSizeDiskUsage, originalRequestMap, headerInjector);
            lsProxy = new HttpProxyCacheServer(lsConfig);
            application.proxyServer = lsProxy;
        }
        return lsProxy;
    }

    /**
     * 获取会话密钥
     * @return 会话密钥
     */
    public static String getSessionKey() 
    {
    	// With no instance, the static sessionKey is returned unchanged. Otherwise it is reset to
    	// an empty string, a session is required to exist, and that empty string is returned.
    	if(instance==null)
    	{
    		return sessionKey;
    	}
    	else
    	{
	    	sessionKey = "";
	
	    	AppSession session = AppSession.getSessionOrNull(appContext);
	    	// Throws NullPointerException when no session exists for appContext.
	    	Objects.requireNonNull(session);
	    	
	    	return sessionKey;
    	}
    }

    /**
     * 获取用户 id
     * @return 用户 id
     */
    public static String getUserId2() {
    	AppSession s = AppSession.getInstance(appContext);
    	return s.getUserId();
    }

    /**
     * 获取登录用的密码，有盐值时返回加盐摘要后的结果
     * @return 用户密码
     */
    public static String getSaltedPassword2() 
    {
    	AppSession session = AppSession.getInstance(appContext);
    	String saltedStr = session.getPassword();
    			
    	// Needs instance to be set, because the preference store is looked up through it.
    	String salt = LoginUserPrefs.getInstance(instance).prefs.getString("salt", null);
    	
    	// With a non-empty salt the result is md5Hex(md5Hex(salt + md5Hex(password + salt))); for
    	// example, password "p" and salt "s" hash "ps" first, then "s" followed by that digest,
    	// then that result once more. A null or empty salt returns the stored password as it is.
    	if(!TextUtils.isEmpty(salt)) {
    		//加盐后多次 MD5
    		saltedStr = ChatUtils.md5Hex(ChatUtils.md5Hex(salt + ChatUtils.md5Hex(saltedStr + salt)));
    	}
    	
		return saltedStr;
    }
    
    /**
     * 获取 LocationHelper 对象，首次调用时创建
     */
    public LocationHelper getChatManager()
    {
    	// Created once on the first call and reused after that; initSdks does not create it.
    	if(chatManager==null)
    	{
    		chatManager = new LocationHelper(this);
    	}
    	return chatManager;
    }
	
    /**
     * 用户允许多设备登录时打开多设备开关
     */
	public void updateMultipleDevices() 
	{
		// This only switches the flag on: any setting other than 1 leaves isMultipleDevicesEnabled
		// as it was, and it starts out true.
		if(PrivacyStore.getPrivacySetting(this).getMultipleDevices() == 1)
		{
			isMultipleDevicesEnabled = true;
		}
	}

	/**
	 * 保存二次验证设置
	 * @param userId 用户id
	 * @param	authSetting 二次验证状态
	 */
	public void setSecondaryAuthEnabled(String userId, int authSetting)
	{
		// The key is a fixed prefix followed by userId, so each user has a separate flag; only an
		// authSetting of 1 stores true.
		UiUtils.saveBoolean(this, "is_secondary_auth_set"+userId,authSetting==1);
	}
	
	@Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before any class from a secondary dex file is loaded,
        // which is why it sits in attachBaseContext and not in onCreate.
        MultiDex.install(this);
    }
	
	
	public void initSdks()
	{
		// The flag is set before any step runs, so a failure partway through still blocks a second
		// attempt in the same process.
		if(isInitialized)
		{
			return;
		}
		isInitialized = true;
		
		/* 1.地图SDK */
    	try
    	{
    		// Both map and location privacy agreements are set here; any exception is ignored so
    		// startup goes on.
    		SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
    		LocationClient.setAgreePrivacy(true);
    	}
    	catch(Exception ex)
    	{
    		
    	}
    	/* 2.推送SDK，只在主进程中初始化 */
    	try
    	{
	    	// Counts as the main process by default when the process list can't be read. Otherwise
	    	// the current pid's process is main only when its name equals the package name, so a
	    	// process whose name has a suffix after the package skips push setup.
	    	boolean isMainProc=true;
	    	try
	    	{
				int pid = Process.myPid();
				ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
				if(am!=null)
				{
					List<RunningAppProcessInfo> mRunningProcess = am.getRunningAppProcesses();
					if(mRunningProcess!=null)
					{
						for (RunningAppProcessInfo amProcess : mRunningProcess)
						{
							if (amProcess.pid == pid) 
							{
								isMainProc = getPackageName().equals(amProcess.processName);
							    break;
							}
						}
					}
				}
	    	}
	    	catch(Exception ex)
	    	{
	    		
	    	}
	    	if(isMainProc) 
	    	{
    			//初始化推送服务
	    		JPushInterface.setDebugMode(false);
	    		JPushInterface.init(getApplicationContext());
		    }
    	}
    	catch(Throwable ignored) {
    		
    	}
    	
		// ChatUtils.appContext must be set before the crash handler and Bugly calls below, which
		// read it.
		ChatUtils.appContext = getApplicationContext();
    	
        //异常处理
        CrashHandler handler=CrashHandler.instance;
        handler.context = ChatUtils.appContext;
        // The previous default handler is stored on the CrashHandler before the CrashHandler
        // replaces it as the process-wide default.
        handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        
    	/* 3.腾讯 Bugly */
    	try {
    		CrashReport.initCrashReport(ChatUtils.appContext, "YOUR_BUGLY_APP_ID",false);
    		CrashReport.setIsDevelopmentDevice(ChatUtils.appContext,false);
    		CrashReport.setAppChannel(ChatUtils.appContext, "chat");
    		CrashReport.setAppVersion(ChatUtils.appContext, "2.0.0.20260407-20260407");
		} catch (Throwable e) {
			
		}
    	
    	
    	try 
    	{
    		// A constructor failure is swallowed and leaves serviceManager null.
    		serviceManager = new ServiceManager(this);
		}
    	catch(Exception ex)
		{
			
		}
    	try 
    	{
    		// Errors while copying the database are ignored so the steps below still run.
    		SQLiteHelper.copyDatabaseFile(this);
		} 
    	catch(Exception ex)
    	{
    		
    	}
    	configPath();

    	registerActivityLifecycleCallbacks(new AppLifecycleTracker(this));
    	AppComponentModule.prepare();
		AppComponentModule info=new AppComponentModule(this);
        info.appReference = new AppReference(this);
    	
    	AppComponentModule.prepare();
    	// The media list is emptied and the timestamp reset before the observers start watching
    	// for image changes.
    	info.mediaItems.clear();
    	info.lastUpdateTime = System.currentTimeMillis();
    	info.internalObserver = info.new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, info.listener);
    	info.externalObserver = info.new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, info.listener);
    	// Both observers share one listener, one for internal and one for external MediaStore
    	// images. With notifyForDescendants set to false, only changes to these exact URIs or
    	// their ancestors trigger them.
    	info.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, info.internalObserver);
    	info.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, info.externalObserver);
    	
    	//记录应用启动次数
    	int times=UiUtils.getIntPrefOrDefault(instance, "app_launch_count", 0);
        // The launch counter is read, incremented and written back each time initSdks does its
        // work, which the guard limits to once per process start.
        times++;
        UiUtils.saveInt(instance, "app_launch_count", times);
    	
        // After the multi-device flag is refreshed, the bitmap cache is sized at one eighth of the
        // maximum heap in kilobytes; for example, a 268435456-byte heap gives 268435456 / 1024 / 8
        // = 32768.
        updateMultipleDevices();

        //获取当前系统运行内存最大值
        int lruMaxSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;

        //创建LRU缓存
        imageCache = new BitmapCache(this,lruMaxSize);
        
        ChatUtils.setAppLocale(this,ChatUtils.getCurrentLanguage(this));
        
        ConfigCenter cc  = ConfigCenter.getInstance();
        cc.messageHandler=new DefaultConfig();
    }

	/**
	 * Each block asks for an app-specific external directory, creates it when it is missing and
	 * stores its absolute path; when getExternalFilesDir returns null, the matching field is left
	 * unchanged.
	 */
	private void configPath()
    {
    	/* 应用程序外部文件目录 */
    	File externalTarget = getExternalFilesDir(null);
    	if(externalTarget != null)
    	{
			if(!externalTarget.exists())
			{
			    externalTarget.mkdirs();
			}
			basePath = externalTarget.getAbsolutePath();
    	}
    	/* 图片目录 */
    	externalTarget = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    	if(externalTarget != null)
    	{
			if(!externalTarget.exists())
			{
				externalTarget.mkdirs();
			}
			externalPicturesPath = externalTarget.getAbsolutePath();
    	}
    	/* 音乐目录 */
    	externalTarget = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
    	if(externalTarget != null)
    	{
			if(!externalTarget.exists())
			{
				externalTarget.mkdirs();
			}
			externalMusicPath = externalTarget.getAbsolutePath();
    	}
    	/* 视频目录 */
    	externalTarget = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    	if(externalTarget != null)
    	{
			if(!externalTarget.exists())
			{
				externalTarget.mkdirs();
			}
			externalMoviesPath = externalTarget.getAbsolutePath();
    	}
    	/* 下载目录 */
    	externalTarget = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    	if(externalTarget != null)
    	{
			if(!externalTarget.exists())
			{
				externalTarget.mkdirs();
			}
			externalDownloadsPath = externalTarget.getAbsolutePath();
    	}
    	
    	/* 应用程序外部文件目录 */
    	File internalTarget = getExternalFilesDir(null);
    	// The internal* fields are filled only when the base app directory is available; otherwise
    	// none of them is set.
    	if(internalTarget != null)
    	{
    		if(!internalTarget.exists())
    		{
				internalTarget.mkdirs();
    		}
			internalTarget.getAbsolutePath(); 
			
        	/* 图片目录 */
	    	internalTarget = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
	    	if(internalTarget != null)
	    	{
    			if(!internalTarget.exists())
    			{
					internalTarget.mkdirs();
    			}
	    		internalPicturesPath = internalTarget.getAbsolutePath();
	    	}
	    	/* 音乐目录 */
	    	internalTarget = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
	    	if(internalTarget != null)
	    	{
    			if(!internalTarget.exists())
    			{
					internalTarget.mkdirs();
    			}
	    		internalMusicPath = internalTarget.getAbsolutePath();
	    	}
	    	/* 视频目录 */
	    	internalTarget = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
	    	if(internalTarget != null)
	    	{
    			if(!internalTarget.exists())
    			{
					internalTarget.mkdirs();
    			}
	    		internalMoviesPath = internalTarget.getAbsolutePath();
	    	}
	    	/* 下载目录 */
	    	internalTarget = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	    	if(internalTarget != null)
	    	{
    			if(!internalTarget.exists())
    			{
					internalTarget.mkdirs();
    			}
	    		internalTarget.getAbsolutePath();
	    	}
    	}
    }
	
    /**
     * 保存会话设置到本地
     * @param userId 当前登录用户id
     * @param isReadStatusOpen 聊天界面已读状态
     * @param isSendCard 是否允许发送名片
     * @param isAllowNormalConference 是否允许普通成员召开会议
     * @param isAllowSendCourse 是否允许发起上课
     * @param shutUpTime 大于0时表示全体禁言
     */
	public void saveConversationSettings(String userId,int isReadStatusOpen,int isSendCard,
		   int isAllowNormalConference,int isAllowSendCourse,long shutUpTime) 
	{
		// Each flag is stored under a fixed prefix plus userId. A value of 1 stores true and any
		// other value stores false, while the all-members-muted flag is true for any shutUpTime
		// above 0.
		UiUtils.saveBoolean(this, "is_show_read"+userId,isReadStatusOpen==1);
		UiUtils.saveBoolean(this, "is_send_card"+userId,isSendCard==1);
		UiUtils.saveBoolean(this, "is_allow_normal_conference"+userId,isAllowNormalConference==1);
		UiUtils.saveBoolean(this, "is_allow_normal_send_course"+userId,isAllowSendCourse==1);
		UiUtils.saveBoolean(this, "group_all_shut_up"+userId,shutUpTime>0);
    }

    @Override
    public void onCreate() 
    {
        super.onCreate();
        // instance and appContext are set here before anything else, because getXmppPort,
        // getSessionKey and the user-id helpers read them; the heavier setup waits for initSdks.
        instance = this;
        appContext=getApplicationContext();
    }
    
    @Override
    public void onTerminate() 
    {
        super.onTerminate();
    }
}
