// Stand-in for the Cocos2d-x engine's Lua bridge. There is no Lua VM here: each call's value is
// recorded by function id, and each release, and logged, so a run can read what Lua would have got.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";
    public static final Map<Integer, String> calls = new HashMap<>();
    public static final Set<Integer> released = new HashSet<>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "callLuaFunctionWithString: " + luaFunctionId + " = " + value);
        // Keeps only each id's last value; Lua gets each.
        calls.put(luaFunctionId, value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "releaseLuaFunction: " + luaFunctionId);
        released.add(luaFunctionId);
        return 0;
    }
}
