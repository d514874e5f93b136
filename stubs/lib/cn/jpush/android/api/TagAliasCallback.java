// Stand-in for the JPush client SDK 3.x (cn.jpush.android.api), which is not served and needs native
// code and its servers: told the result of setting an alias (0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
