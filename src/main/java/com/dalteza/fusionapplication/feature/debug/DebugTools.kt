/*
 * Holds debug helpers: a per-endpoint cache of signed-in users kept as JSON in the debug_prefs
 * preferences, a picker that switches between those users by erasing app data and relaunching, and
 * a lazily built feature flag provider. The logging hooks, interceptor list and startup hook do
 * nothing or return empty results, and showDebugTools always returns false.
 */
package com.dalteza.fusionapplication.feature.debug

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.dalteza.fusionapplication.common.Selection
import com.dalteza.fusionapplication.common.SelectionDialogFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getActivity
import com.dalteza.fusionapplication.utility.featureflag.FeatureFlagProvider
import com.github.briritra.Venom
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.Interceptor

object DebugTools {
    /**
     * Identifies a cached account by its user model plus the base URL and client id it signed in
     * with; as a data class, two entries are equal when all three match.
     */
    data class UserInfo(val user: UserModel, val endpoint: String, val clientIds: String)

    private var firebaseId: String? = null

    private fun setCachedUsers(context: Context, value: ArrayList<UserInfo>) {
        val stringBuilder = getDebugPreferences(context).edit()
        val gsonBuilder = Gson().toJson(value)
        stringBuilder.putString("user_info", gsonBuilder)
        stringBuilder.apply()
    }

    private fun setHttpMonitoringEnabled(context: Context, value: Boolean) {
        val editor = getDebugPreferences(context).edit()
        editor.putBoolean("http_monitoring", value)
        editor.apply()
    }

    private fun setLeakMonitoringEnabled(context: Context, value: Boolean) {
        val editor = getDebugPreferences(context).edit()
        editor.putBoolean("leak_monitoring", value)
        editor.apply()
    }

    @JvmStatic
    fun getDebugInterceptors(context: Context) = arrayListOf<Interceptor>()

    /**
     * Adds or replaces the current user in the cache, matching on endpoint plus email address, and
     * saves the list. It then returns the list without the current user, so the picker offers only
     * other accounts. It throws if no user details are saved.
     */
    private fun getUsers(context: Context): ArrayList<UserInfo> {
        val user = Utility.getCbreConfig(context).userDetails
        val cachedUserList = getCachedUsers(context)
        val currentUser = UserInfo(
            user = user!!,
            endpoint = AppConsts.BASE_URL,
            clientIds = AppConsts.clientID
        )
        cachedUserList
            .indexOfFirst { cached ->
                cached.endpoint == currentUser.endpoint &&
                        cached.user.emailAddress == user.emailAddress
            }
            .takeIf { index -> index >= 0 }
            ?.let {
                cachedUserList[it] = currentUser
            } ?: cachedUserList.add(currentUser)

        setCachedUsers(context, cachedUserList)
        // Removal works by data-class equality, which matches the entry just inserted.
        cachedUserList.remove(currentUser)
        return cachedUserList
    }

    @JvmStatic
    fun onAppStartup(application: Application) {

    }

    /**
     * The cache is read before eraseAllData and written back afterwards, so cached accounts
     * survive the erase. A null user means a new sign-in: the endpoint and client id stay as they
     * are, and no user details are stored before the relaunch.
     */
    private fun selectUser(user: UserInfo?, context: Activity) {
        val cbreConfig = Utility.getCbreConfig(context)
        val cachedUserList = getCachedUsers(context)
        Utility.eraseAllData(context)
        setCachedUsers(context, cachedUserList)

        user?.let {
            AppConsts.BASE_URL = it.endpoint
            // The API base is rebuilt from the chosen endpoint by appending api/, which keeps both
            // URLs in step.
            AppConsts.BASE_URL_API = AppConsts.BASE_URL + "api/"
            AppConsts.clientID = it.clientIds
            cbreConfig.saveUserDetails(it.user)
        }
        // Relaunch the app from its launcher activity
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        launchIntent?.let {
            // Finishing this activity and starting the launch intent with CLEAR_TOP restarts the
            // app from its launcher screen with the new settings.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.finish()
            context.startActivity(it)
        }
    }

    private fun onChangeUser(context: Context) {
        val activity: FragmentActivity = context.getActivity() ?: return
        val users = getUsers(context)
        val options = arrayListOf(Selection("Add new user", null)) +
                users.map { user ->
                    Selection(user.user.emailAddress, user.endpoint)
                }

        // Option 0 is Add new user, so each later index is shifted by one: with two cached users,
        // picking index 2 selects users[1].
        SelectionDialogFragment
            .newInstance(options) { selectedIndex ->
                if (selectedIndex == 0) {
                    // Add new user
                    selectUser(null, activity)
                } else {
                    selectUser(users[selectedIndex - 1], activity)
                }

            }
            .show(activity.supportFragmentManager, null)
    }

    private fun stopVenom() {
        Venom.getGlobalInstance().stop()
    }

    private fun startVenom() {
        Venom.getGlobalInstance().start()
    }

    private fun getDebugPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("debug_prefs", Context.MODE_PRIVATE)
    }

    private fun getCachedUsers(context: Context): ArrayList<UserInfo> {
        val listType = object : TypeToken<ArrayList<UserInfo>>() {}.type
        val jsonString = getDebugPreferences(context).getString("user_info", "")
        // A null result from Gson is replaced by an empty list, so callers can always add to or
        // remove from the returned list.
        return Gson().fromJson(jsonString, listType) ?: arrayListOf()
    }

    fun logFirebaseAnalytics(message: String, payload: Bundle? = null) {

    }

    fun logError(message: String, payload: String?) {

    }

    fun logHostAnalytics(message: String, payload: AnalyticsModel?) {

    }

    fun logScreenTracking(fragment: Class<CbreFragment>) {

    }

    fun logSegmentAnalytics(message: String, payload: Map<String, Any>) {

    }

    fun showDebugTools(context: Context): Boolean {
        return false
    }
    /**
     * Built on first access from ContextWrapper.appContext, so that context must be set before
     * featureFlags is first read.
     */
    val featureFlags: FeatureFlagProvider by lazy { FeatureFlagProvider(ContextWrapper.appContext) }

}
