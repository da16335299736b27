// Stand-in for the VPN core's ACL helper: a_2.a_3.a(name) is the rule file of that name in the
// storage context.
package com.github.shadowsocks.acl

import app.base.AppCore
import java.io.File

class a_2 {
    companion object a_3 {
        fun a(name: String): File = File(AppCore.storageContext.noBackupFilesDir, "$name.acl")
    }
}
