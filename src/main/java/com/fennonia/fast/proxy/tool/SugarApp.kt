/*
 * Sets up the application process. attachBaseContext publishes the base context and the instance
 * into companion fields before onCreate runs, so static readers such as ContextHolder can reach
 * them. onCreate does ad, storage, IP sync, referrer, activity tracking and polling setup only in
 * the main process, then wires AppCore, moves a user rule file, starts logging and recopies
 * bundled acl assets after an app update. refreshConnectionStats copies per-slot counters from
 * AdSpaceTracker into the AdRegistry configs, first resetting the counters once a day has passed.
 */
package com.fennonia.fast.proxy.tool

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Process
import app.ads.AdRegistry
import app.ads.AdSpace
import app.adstats.AdSpaceTracker
import app.base.ActivityLauncher
import app.base.AppCore
import app.base.LogTree
import app.boot.DirectBoot
import app.core.ActivityTracker
import app.data.DataStore
import app.event2.EventService
import app.profile.CoroutineHolder
import app.profile.InstallReferrerListener
import app.referrer.ReferrerClient
import app.service.ServiceState
import app.startup.AppInitializer
import com.google.android.gms.internal.ads.AdsSdk
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class SugarApp : Application(), androidx.work.Configuration.Provider {
	companion object {
		@SuppressLint("StaticFieldLeak")
		lateinit var context: Context
		@SuppressLint("StaticFieldLeak")
		lateinit var instance: SugarApp
		
		// 全局连接状态
		@JvmField
		var connectionState: ServiceState = ServiceState.Idle
		var lastError: String = ""
		
		/**
		 * 统一刷新所有广告配置的加载次数和展示次数
		 */
		fun refreshConnectionStats() {
			val lastResetTime = AdSpaceTracker.store.getLong(-1L, "last_reset_ad_count_time")
			// 距上次重置超过一天则重置计数
			if (System.currentTimeMillis() - lastResetTime >= 24 * 60 * 60 * 1000L) {
				AdSpaceTracker.resetCounts()
			}
			// The reset above runs outside this lock, but the ten copies below run under one lock
			// on AdSpaceTracker, so code synchronizing on the same object does not see them half
			// done.
			synchronized(AdSpaceTracker) {
				AdRegistry.getAdConfig(AdSpace.I_CONNECTED).apply {
					loadCount = AdSpaceTracker.iConnected.loadCount()
					shownCount = AdSpaceTracker.iConnected.shownCount()
				}
				AdRegistry.getAdConfig(AdSpace.I_DISCONNECTED).apply {
					loadCount = AdSpaceTracker.iDisconnected.loadCount()
					shownCount = AdSpaceTracker.iDisconnected.shownCount()
				}
				AdRegistry.getAdConfig(AdSpace.I_LOADING).apply {
					loadCount = AdSpaceTracker.iLoading.loadCount()
					shownCount = AdSpaceTracker.iLoading.shownCount()
				}
				AdRegistry.getAdConfig(AdSpace.I_BACK_RESULT_PROFILES).apply {
					loadCount = AdSpaceTracker.iBackResultProfiles.loadCount()
					shownCount = AdSpaceTracker.iBackResultProfiles.shownCount()
				}
				AdRegistry.getAdConfig(AdSpace.I_INTO_PROFILES).apply {
					loadCount = AdSpaceTracker.iIntoProfiles.loadCount()
					shownCount = AdSpaceTracker.iIntoProfiles.shownCount()
				}
				AdRegistry.getAdConfig(AdSpace.I_SPARE).apply {
					loadCount = AdSpaceTracker.iSpare.loadCount()
					shownCount = AdSpaceTracker.iSpare.shownCount()
				}

				// The N_ slots follow the same copy pattern as the I_ slots above.
				AdRegistry.getAdConfig(AdSpace.N_MAIN).apply {
					loadCount = AdSpaceTracker.nMain.loadCount()
					shownCount = AdSpaceTracker.nMain.shownCount()
				}
				AdRegistry.getAdConfig(AdSpace.N_RESULT).apply {
					loadCount = AdSpaceTracker.nResult.loadCount()
					shownCount = AdSpaceTracker.nResult.shownCount()
				}
				AdRegistry.getAdConfig(AdSpace.N_PROFILES).apply {
					loadCount = AdSpaceTracker.nProfiles.loadCount()
					shownCount = AdSpaceTracker.nProfiles.shownCount()
				}
				AdRegistry.getAdConfig(AdSpace.N_SPARE).apply {
					loadCount = AdSpaceTracker.nSpare.loadCount()
					shownCount = AdSpaceTracker.nSpare.shownCount()
				}
			}
		}
	}
	
	/**
	 * The holder is only built on the first read of value, and Kotlin's default lazy makes that
	 * first build synchronized.
	 */
	@JvmField val profileStore: Lazy<CoroutineHolder> = lazy { CoroutineHolder() }
	private val settings = AppCore

	/** The application context, for callers that read it as SugarApp.ContextHolder.getContext(). */
	object ContextHolder {
		fun getContext(): Context = context
	}
	
	/**
	 * The system calls this before onCreate, so context and instance are set before anything in
	 * onCreate reads them; context holds the base context, not this Application.
	 */
	override fun attachBaseContext(base: Context) {
		super.attachBaseContext(base)
		context = base
		instance = this
	}
	
	override fun onCreate() {
		super.onCreate()
		AppInitializer.init(this)

		val myPid = Process.myPid()
		val processName = packageManager.getApplicationInfo(packageName, 0).processName
		// 仅在主进程中执行的初始化
		val isMain =
			(getSystemService(ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses.find { it.pid == myPid }?.processName == processName
		if (isMain) {
			AdsSdk.initialize(this)
			MMKV.initialize(this)
			
			val scope = CoroutineScope(Job() + Dispatchers.Main)
			// The scope itself is bound to Main, so this launch moves the IP sync onto IO.
			scope.launch(Dispatchers.IO) {
				EventService.syncIp()
			}
			refreshConnectionStats()
			ReferrerClient(this).apply { startConnection(InstallReferrerListener(this)) }
			registerActivityLifecycleCallbacks(ActivityTracker())
			EventService.startPollJob()
			
		}
		AppCore.app = this
		AppCore.editingClass = ActivityLauncher(SugarMainActivity::class)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			
			com.google.android.material.datepicker.e_2.b(AppCore.storageContext, this)
			// When a readable file exists, its text is written to the target for the
			// custom-rules-user name and the source is deleted, so this move runs once while the
			// delete succeeds.
			File(noBackupFilesDir, "custom-rules-user.acl").apply {
				if (canRead()) {
					com.github.shadowsocks.acl.a_2.a_3.a("custom-rules-user").writeText(readText())
					delete()
				}
			}
		}
		
		System.setProperty("kotlinx.coroutines.debug", "on")
		Timber.plant(LogTree())
		// DirectBoot runs only on API 24 and up, with the DataStore flag set and the user already
		// unlocked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && DataStore.userAboveN()) {
			if (AppCore.user.isUserUnlocked) {
				DirectBoot.onUserUnlocked()
			}
		}
		
		// 应用更新后重新复制内置的 acl 文件
		val time = DataStore.publicStore.pairDao.get("assetUpdateTime")?.a() ?: -1L
		if (time != AppCore.packageInfo.lastUpdateTime) {
			try {
				// Each asset under acl is copied flat into noBackupFilesDir, overwriting any file
				// of the same name.
				for (file in assets.list("acl")!!) {
					assets.open("acl/$file").use { input ->
						File(AppCore.storageContext.noBackupFilesDir, file).outputStream().use { output -> input.copyTo(output) }
					}
				}
			} catch (e: IOException) {
				Timber.w(e)
			}
			// The stamp is saved even after an IOException, so a failed copy is not retried until
			// the next update.
			SaveUpdateTimeStamp(AppCore.packageInfo.lastUpdateTime)
			
		}
		
		// Runs again on every configuration change.
		AppCore.reloadAll()
	}
	
	/**
	 * WorkManager reads this getter, which asks AppCore for a configuration on each read.
	 */
	override val workManagerConfiguration: androidx.work.Configuration
		get() = settings.workConfiguration()
	
	private fun SaveUpdateTimeStamp(timestamp: Long) {
		DataStore.publicStore.apply {
			pairDao.put(
				com.github.shadowsocks.database.a_2().apply {
					a = "assetUpdateTime"
					b = 4
					// ByteBuffer writes the long in big-endian order as eight bytes, so 1 becomes
					// seven zero bytes followed by 01.
					c = ByteBuffer.allocate(8).putLong(timestamp).array()
				}
			)
			// Listeners on the public store are told that the key changed after the put.
			notifyChanged("assetUpdateTime")
		}
	}
	
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		AppCore.reloadAll()
	}
}
