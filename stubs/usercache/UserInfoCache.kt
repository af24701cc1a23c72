// Stand-in for the host's user info cache: serves the users the host put in; an unknown uid emits an error.
package usercache

import com.yy.core.user.bean.ZyUserInfo
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

class UserInfoCache {
    private val users = ConcurrentHashMap<Long, ZyUserInfo>()

    fun put(user: ZyUserInfo) {
        users[user.uid] = user
    }

    fun getUserInfo(uid: Long): Single<ZyUserInfo> = Single.defer {
        users[uid]?.let { Single.just(it) } ?: Single.error<ZyUserInfo>(NoSuchElementException("no user info for $uid"))
    }
}
