/*
 * Static access point for app-wide services: one shared PhonePrefs engine, the two RunnerCenter
 * looper instances, database sessions, image loading through Glide and Fresco, notifications, an
 * uploader and several manager singletons. Most getters forward to a service's own singleton or
 * constructor. The version code and the DaoMaster are built lazily and cached in static fields.
 * The calls that use the engine's context or database need the engine to have them set first.
 */
package com.fenvonor.robot.phone.core;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.fenvonor.robot.app.biz.AccountManager;
import com.fenvonor.robot.app.biz.ContentManager;
import com.fenvonor.robot.app.util.NotificationHelper;
import com.fenvonor.robot.app.util.upload.QiniuUploader;
import com.fenvonor.robot.phone.business.BookContentManager;
import com.fenvonor.robot.phone.engine.core.NetworkTask;
import com.fenvonor.robot.phone.engine.core.PhonePrefs;
import com.fenvonor.robot.phone.engine.core.RunnerCenter;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.db.dao.DaoMaster;
import com.fenvonor.robot.phone.db.dao.DaoSession;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class ServiceLocator {

	/**
	 * Created once when the class loads and shared by every caller.
	 */
	private static PhonePrefs engine = new PhonePrefs();
	private static DaoMaster daoMaster;
	private static int cachedVersionCode;

	public static PhonePrefs getEngine() {
		return engine;
	}

	public static RunnerCenter getRunnerCenter() {
		return RunnerCenter.getInstance();
	}

	public static RunnerCenter getSecondaryRunnerCenter() {
		return RunnerCenter.getSecondaryInstance();
	}


	/**
	 * Each call returns a new NetworkTask rather than a shared one.
	 */
	public static NetworkTask newScheduler() {
		return new NetworkTask();
	}

	public static int getVersionCode() {
		try{
			// Zero or below means not read yet, so a failed lookup leaves 0 and is retried on the
			// next call.
			if (cachedVersionCode <= 0) {
				cachedVersionCode = ToastUtil.getVersionCode(getEngine().getContext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return cachedVersionCode;
	}

	public static DaoSession getDaoSession() {
		if(daoMaster==null){
			// Built once over the engine's database; each call still returns a new session.
			daoMaster=new DaoMaster(getEngine().getDatabase());
		}
		return daoMaster.newSession();
	}

	public static RequestManager getImageManager(Context context) {
		return Glide.with(context);
	}

	public static void loadResImage(SimpleDraweeView imageView,int resId){
		if (imageView != null) {
			// The resource id becomes the path of a res-scheme URI, which Fresco loads from app
			// resources; animations start automatically.
			Uri uri = new Uri.Builder()
					.scheme("res")
					.path(String.valueOf(resId))
					.build();
			imageView.setController(Fresco.newDraweeControllerBuilder()
					.setUri(uri)
					.setAutoPlayAnimations(true)
					.build());
		}
	}

	public static NotificationHelper createLoader(Context context) {
		return new NotificationHelper(context);
	}

	public static QiniuUploader getStatsMonitor() {
		return QiniuUploader.getEngine();
	}

	public static void cancelNotifications(Context context) {
		((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
	
	public static AccountManager getAccountManager(){
		return AccountManager.getInstance();
	}

	public static BookContentManager getBusinessManager(){
		return BookContentManager.getInstance();
	}

	public static ContentManager getContentManager(){
		return ContentManager.getInstance();
	}
}
