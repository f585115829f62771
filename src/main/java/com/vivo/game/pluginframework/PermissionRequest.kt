/*
 * Builds a chained permission request. The caller sets the permissions and callbacks, then start
 * sorts the permissions by whether they are already held. If none are missing, only the granted
 * callback fires. Otherwise the missing ones go to PermissionActivity, and its result listener
 * checks them again and reports the granted and denied lists through separate callbacks.
 */
package com.vivo.game.pluginframework

import com.vivo.casualgamecenter.core.utils.permission.PermissionActivity

/**
 * 此操作类封装权限申请的一些常用操作，提供的 API 都是链式调用。
 */
class PermissionRequest(private val mSource: HelperInterface) {

    private var permissions: Array<String>? = null

    // 存储已赋予的权限
    private val grantedList = arrayListOf<String>()

    // 存储已拒绝的权限
    private val deniedList = arrayListOf<String>()

    private var granted: ICallBack<List<String>>? = null

    private var denied: ICallBack<List<String>>? = null

    fun setPermissions(group: Array<String>): PermissionRequest {
        this.permissions = group
        return this
    }

    fun onDenied(callBack: ICallBack<List<String>>): PermissionRequest {
        this.denied = callBack
        return this
    }

    fun onGranted(callBack: ICallBack<List<String>>?): PermissionRequest {
        this.granted = callBack
        return this
    }

    fun start() {
        classifyPermissions()
        if (deniedList.size == 0) {
            granted?.onResult(grantedList)
        } else {
            // 有未被赋予权限的，说明要去申请权限
            PermissionActivity.start(mSource.context, deniedList.toTypedArray(),
                requestListener
            )
        }
    }

    /**
     * 把已申请的权限分类，区分是已赋予的权限，还是已拒绝的权限，方便回调时区别处理
     */
    private fun classifyPermissions() {
        // 每次调用前要重置数据
        grantedList.clear()
        deniedList.clear()
        // With no permissions set, both lists stay empty and start reports an empty granted list.
        permissions?.forEach {
            if (PermissionHelper.hasPermission(mSource.context, it)) {
                grantedList.add(it)
            } else {
                deniedList.add(it)
            }
        }
    }

    /**
     * 接收权限申请页面返回的权限，分类后回调
     */
    private val requestListener = object : StringArrayCallback {

        override fun onArgsReady(permissions: Array<String>) {
            // 将已赋予权限和已拒绝权限重新归类，方便分别进行回调处理
            val deniedArray = arrayListOf<String>()
            permissions.forEach {
                if (PermissionHelper.hasPermission(mSource.context, it)) {
                    // Newly granted permissions are appended to grantedList, so the granted
                    // callback receives those held at start plus these; holding A and then
                    // granting B gives [A, B].
                    grantedList.add(it)
                } else {
                    deniedArray.add(it)
                }
            }
            var callBack = granted
            // Each callback fires only for a non-empty list, so either one, both or neither may
            // run.
            if (grantedList.size > 0 && callBack != null) {
                callBack.onResult(grantedList)
            }
            callBack = denied
            if (deniedArray.size > 0 && callBack != null) {
                callBack.onResult(deniedArray)
            }
        }
    }
}
